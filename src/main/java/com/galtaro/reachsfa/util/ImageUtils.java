package com.galtaro.reachsfa.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Image helpers; decoding goes through ImageFileLoader's memory-bounded sampling.
 */
public class ImageUtils extends ImageFileLoader {

    /**
     * Decodes the image file, or returns null when it can't be read.
     */
    public static Bitmap decodeFile(File imageFile) {
        return decodeSampledBitmap(imageFile);
    }
}
