// Stand-in for the maps SDK class Image, written for this app: holds a bitmap and reports its size.
package com.here.android.mpa.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class Image {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Loads a drawable of the app through the context the engine was started with. */
    public void setImageResource(int id) throws IOException {
        Bitmap decoded = BitmapFactory.decodeResource(MapEngine.getContext().getResources(), id);
        if (decoded == null) {
            throw new IOException("not an image: " + id);
        }
        bitmap = decoded;
    }

    public long getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public long getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
