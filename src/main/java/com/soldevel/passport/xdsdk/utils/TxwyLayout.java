package com.soldevel.passport.xdsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes drawn for a screen of the given width and height to the display's.
 */
public class TxwyLayout {
    public static final TxwyLayout L1080P = new TxwyLayout(1920, 1080);

    private final int width;
    private final int height;

    public TxwyLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int w(int size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / width;
    }

    public int h(int size) {
        return size * Resources.getSystem().getDisplayMetrics().heightPixels / height;
    }

    /** Text keeps its shape, so it follows the smaller of the two scales. */
    public float getFontSize(int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return size * Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height);
    }
}
