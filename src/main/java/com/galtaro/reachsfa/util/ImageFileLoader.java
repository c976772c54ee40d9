package com.galtaro.reachsfa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Class designed to load images from files (particularly) in a memory-efficient way,
 * by downsampling the image while decoding it.
 */
public class ImageFileLoader {

    /**
     * Load a decoded bitmap downsampled to fit in a quarter of the available memory
     *
     * @param imageFile   File containing the image
     * @return the resulting decoded bitmap
     */
    public static Bitmap decodeSampledBitmap(File imageFile) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            // open the stream so we can load dimension of the bitmap from
            FileInputStream imageStream = new FileInputStream(imageFile);
            try {
                BitmapFactory.decodeStream(imageStream, null, options);
            } finally {
                imageStream.close();
            }

            // 25% of the available application memory
            int maxImageWidth = (int) (Runtime.getRuntime().maxMemory() / 100L * 25L);

            // start inSampleSize from 1 and progressively increase by 2x
            // until it get to be small enough as specified
            int inSample = 1;
            // Estimates 4 bytes per pixel against the byte budget in maxImageWidth. Example:
            // 4000x3000 is 48,000,000 bytes; a 128 MiB heap gives a budget of 33,554,425, so
            // inSample becomes 2 (12,000,000 bytes).
            while (options.outWidth / inSample * (options.outHeight / inSample) * 4 > maxImageWidth) {
                inSample *= 2;
            }

            // now load the real options with the sampling rate
            BitmapFactory.Options realOption = new BitmapFactory.Options();
            realOption.inSampleSize = inSample;

            // A fresh stream is needed because the first one was consumed and closed.
            imageStream = new FileInputStream(imageFile);
            try {
                bitmap = BitmapFactory.decodeStream(imageStream, null, realOption);
            } finally {
                imageStream.close();
            }
        } catch (IOException e) {
            // ignore, and return the bitmap decoded so far
        }
        // Null when the file can't be opened or decoded.
        return bitmap;
    }

}
