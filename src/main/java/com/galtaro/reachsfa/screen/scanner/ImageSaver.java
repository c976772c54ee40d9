/*
 * Writes a camera JPEG into the document folder, then reloads it to straighten and reshape it
 * before writing the final JPEG over the same file. The raw bytes are saved first so ExifInterface
 * can read their orientation tag. The decoded bitmap is rotated by that tag and, when a preview
 * size is given, cropped to the preview's aspect ratio through resizeBitmap. It returns the file's
 * base name, and failures in these steps surface as ImageSaveException, an InteractorException.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.util.Log;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.screen.scanner.storage.DocumentStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaver {

    public String saveImage(byte[] bytes, Camera.Size previewSize) throws ImageSaveException {
        File folder = DocumentStorage.getDocumentFolder();

        // An existing folder is reused; mkdirs is tried only when the folder is absent, and its
        // failure stops the save before any file is written.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new ImageSaveException("Can't create directory to save image.");
        }

        // The name has one-second resolution, and only this base name, without folder or
        // extension, is returned.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = df.format(new Date());
        String fileName = "Document_" + formattedDate;

        String filePath = folder.getPath() + File.separator + fileName + ".jpg";

        final File file = new File(filePath);
        try {
            // A failure opening the file lands in the outer catch; this first write exists only so
            // ExifInterface can read the tag from a file path.
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                outStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                throw new ImageSaveException("An error occurred during saving picture to file.");
            } finally {
                outStream.close();
            }

            // Decoded from the in-memory bytes rather than from the file; if decoding fails,
            // decodeByteArray returns null, a later bitmap call throws, and the outer catch
            // reports it.
            Bitmap bitmapImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            ExifInterface ei = new ExifInterface(file.toString());
            Log.d("EXIF value", String.valueOf(ei.getAttribute(ExifInterface.TAG_ORIENTATION)));
            // A missing tag reads as ORIENTATION_UNDEFINED, which the switch turns by 90 degrees,
            // as it does ORIENTATION_NORMAL.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Other orientation values (mirrored ones) leave the image as it is
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmapImage = rotateBitmap(bitmapImage, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmapImage = rotateBitmap(bitmapImage, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmapImage = rotateBitmap(bitmapImage, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    bitmapImage = rotateBitmap(bitmapImage, 90);
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    bitmapImage = rotateBitmap(bitmapImage, 90);
                    break;
            }

            if (previewSize != null) {
                float bWidth = bitmapImage.getWidth();
                float bHeight = bitmapImage.getHeight();
                float pHeight = previewSize.height;
                float pWidth = previewSize.width;

                // aspBitmap is height over width, and aspPreview is preview width over height; for
                // example, a bitmap 1000 wide and 2000 high gives 2.0, and a 640 by 480 preview
                // gives 1.333.
                double aspBitmap = bHeight / bWidth;
                double aspPreview = pWidth / pHeight;
                int newWidth;
                int newHeight;
                // In the example, 2.0 is not below 1.333, so the height stays 2000 and the width
                // becomes round(2.0*1000/1.333), which is 1500.
                if (aspBitmap < aspPreview) {
                    newWidth = (int) bWidth;
                    // Here the bitmap is flatter than the preview, so the width is kept and the
                    // height becomes aspPreview times the width.
                    newHeight = (int) Math.round(aspPreview * bHeight / aspBitmap);
                } else {
                    newHeight = (int) bHeight;
                    newWidth = (int) Math.round(aspBitmap * bWidth / aspPreview);
                }

                bitmapImage = resizeBitmap(bitmapImage, newWidth, newHeight);
            }

            // This reopens the same file for writing and truncates it. The raw bytes written above
            // have already been read back for EXIF, and the processed JPEG is compressed into this stream.
            FileOutputStream imageOutStringStream = new FileOutputStream(file);
            try {
                // compress returns false rather than throwing on failure, so this check turns a
                // false result into an exception; quality 100 is the highest JPEG setting.
                if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, imageOutStringStream)) {
                    throw new ImageSaveException("An error occurred during saving picture to file.");
                }
            } finally {
                imageOutStringStream.close();
            }

        } catch (Exception e) {
            // Catches everything from the try, including an ImageSaveException raised inside it,
            // and throws a new one carrying the path and the original message.
            throw new ImageSaveException("File" + filePath + "not saved: " + e.getMessage());
        }
        return fileName;
    }

    /**
     * Scales the bitmap to cover the target box, centres it and crops the overflow: 1000 by 2000
     * into 1500 by 2000 gives scale max(1.5, 1.0) = 1.5 and a 1500 by 3000 image drawn at top
     * -500, so 500 pixels are cut from both the top and the bottom.
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleX = newWidth / (float) width;
        float scaleY = newHeight / (float) height;
        float scale = Math.max(scaleX, scaleY);
        float scaledWidth = scale * width;
        float scaledHeight = scale * height;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(bitmap, null, targetRect, null);

        return dest;
    }

    /**
     * createBitmap moves the rotated result so that it starts at zero; 90 or 270 degrees swap
     * width and height, and the true flag turns on filtering.
     */
    private static Bitmap rotateBitmap(Bitmap bitmapImage, int degree) {
        int w = bitmapImage.getWidth();
        int h = bitmapImage.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        return Bitmap.createBitmap(bitmapImage, 0, 0, w, h, mtx, true);
    }

    private class ImageSaveException extends InteractorException {
        ImageSaveException(String detailMessage) {
            super(detailMessage);
        }
    }
}
