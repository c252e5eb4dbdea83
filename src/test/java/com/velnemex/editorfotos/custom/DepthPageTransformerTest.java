/*
 * Runs DepthPageTransformer on one 200-by-100 view at positions in each range and reads alpha,
 * translation X and both scales back as one string.
 */
package com.velnemex.editorfotos.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DepthPageTransformerTest {
    private final View page = new View(RuntimeEnvironment.getApplication());

    private String transform(float position) {
        new DepthPageTransformer().transformPage(page, position);
        return page.getAlpha() + " " + page.getTranslationX() + " " + page.getScaleX() + " " + page.getScaleY();
    }

    @Test
    public void transformsPageInEachRangeOfPosition() {
        page.layout(0, 0, 200, 100);
        // At 0.5 the expected values are alpha 1 − 0.5, translation −0.5 × 200 and scale 0.875,
        // which 0.75 + 0.25 × 0.5 gives.
        assertEquals("0.5 -100.0 0.875 0.875", transform(0.5f));
        assertEquals("1.0 0.0 1.0 1.0", transform(-0.5f));
        assertEquals("0.0 0.0 1.0 1.0", transform(1.5f));
        // Sets translation and scale first, so the −1.5 case shows that outside −1 to 1 only alpha
        // changes.
        transform(0.5f);
        assertEquals("0.0 -100.0 0.875 0.875", transform(-1.5f));
    }
}
