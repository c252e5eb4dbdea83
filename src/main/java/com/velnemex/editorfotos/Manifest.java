/*
 * Holds the permission name string for this package as a nested constant.
 */
package com.velnemex.editorfotos;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.velnemex.editorfotos.permission.C2D_MESSAGE";
  }
}
