package com.velnemex.editorfotos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Deletes the file that the Uri names; true only when it was deleted.
     */
    public static boolean deleteFile(Uri uri) {
        return new File(uri.getPath()).delete();
    }

    /**
     * Decodes the image that the Uri names. A missing file throws FileNotFoundException.
     */
    public static Bitmap toBitmapFromUri(Context context, Uri uri) throws FileNotFoundException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        try {
            input.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }
}
