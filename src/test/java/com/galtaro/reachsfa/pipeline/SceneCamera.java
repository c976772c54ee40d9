package com.galtaro.reachsfa.pipeline;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The device camera pointed at a scene: a light sheet of paper with lines of text on a dark desk,
 * in the sensor's landscape orientation. Robolectric's camera hands takePicture an empty picture;
 * this one hands it the scene as a JPEG, and {@link #frame()} gives a preview frame (NV21) of the
 * same scene.
 */
@Implements(Camera.class)
public class SceneCamera extends ShadowCamera {

    /** The brightness of the scene at (x, y) of a 640x480 view of it. */
    private static int luma(double x, double y) {
        boolean paper = x >= 170 && x < 470 && y >= 100 && y < 380;
        boolean ink = x >= 200 && x < 430 && y >= 140 && y < 350 && (y - 140) % 35 < 6;
        return !paper ? 50 : ink ? 30 : 235;
    }

    /** A 640x480 NV21 preview frame of the scene (the camera's default preview size). */
    static byte[] frame() {
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                nv21[y * 640 + x] = (byte) luma(x, y);
            }
        }
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        return nv21;
    }

    /** The scene as a 1280x960 JPEG (the camera's default picture size). */
    static byte[] picture() {
        BufferedImage image = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 960; y++) {
            for (int x = 0; x < 1280; x++) {
                int v = luma(x / 2.0, y / 2.0);
                image.setRGB(x, y, v << 16 | v << 8 | v);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(), null);
        }
    }
}
