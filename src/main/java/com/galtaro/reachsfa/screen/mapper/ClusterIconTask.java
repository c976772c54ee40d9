/*
 * Builds HERE cluster styles whose icon shows the cluster size, for each count from 2 up to
 * clusterCount. reset walks the counts. For each one, loadOrRenderIcon either decodes a cached PNG
 * from the "clusters" folder of the app cache, or first has renderIconToFile draw the number onto
 * a copy of the base drawable and save it. Each decoded bitmap becomes an ImageClusterStyle on the
 * shared ClusterTheme, and a count whose icon could not be produced is skipped.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.log.LogStore;
import com.here.android.mpa.cluster.ClusterTheme;
import com.here.android.mpa.cluster.ImageClusterStyle;
import com.here.android.mpa.common.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class ClusterIconTask extends BaseInteractor<Void> {

    private int clusterCount;
    private ClusterTheme clusterTheme;
    private Context context;

    public ClusterIconTask(
            Context context,
            ClusterTheme theme,
            int clusterCount,
            LogStore log,
            TaskRunner taskRunner,
            MainThreadPoster resultExecutor,
            Callback<Void> callback
    ) {

        super(log, taskRunner, resultExecutor, callback);

        this.clusterCount = clusterCount;
        this.context = context;
        this.clusterTheme = theme;
    }

    public Void reset() throws InteractorException {

        File iconFolder = new File(context.getCacheDir(), "clusters");

        // The folder is created on first use; if it is missing and mkdirs fails, nothing can be
        // cached, so the whole run aborts with IconException.
        if ((!iconFolder.exists() && !iconFolder.mkdirs())) {
            throw new IconException();
        }

        // Density scales the sizes and offsets below into pixels; e.g. at density 2.0 the text
        // size 21.3 becomes 42.6 px.
        float scale = context.getResources().getDisplayMetrics().density;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.icons));
        textPaint.setTextAlign(Paint.Align.CENTER);

        Bitmap baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cluster);

        // Counts start at 2, so with clusterCount below 2 no style is set and the theme is left
        // unchanged.
        for (int i = 2; i <= this.clusterCount; i++) {
            // Load image from cache
            Bitmap image = loadOrRenderIcon(iconFolder, baseBitmap, textPaint, scale, i);

            if (image != null) {
                // Create HERE image instance
                Image mapImage = new Image();
                // Set bitmap as image source
                mapImage.setBitmap(image);
                // Pass loaded image to the cluster style
                ImageClusterStyle imageClusterStyle = new ImageClusterStyle(mapImage);
                // Add cluster style to the cluster theme
                try {
                    // A range from i to i gives each exact count its own icon; an
                    // IllegalArgumentException from the theme becomes IconException, so callers
                    // see one failure type.
                    this.clusterTheme.setStyleForDensityRange(i, i, imageClusterStyle);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    throw new IconException();
                }
            }

        }

        return null;
    }

    private Bitmap loadOrRenderIcon(File iconFolder, Bitmap baseBitmap, Paint textPaint, float scale, int i) throws IconException {

        // Files are keyed only by the count, e.g. 12 gives "12.png", and an existing file is
        // decoded as it is rather than redrawn.
        File file = new File(iconFolder, String.format(Locale.getDefault(), "%d.png", i));

        if (!file.exists()) {
            // A false result (the file already existed at creation, or encoding failed) makes this
            // return null, so reset skips the count instead of failing.
            if (!renderIconToFile(file, baseBitmap, textPaint, scale, i)) {
                return null;
            }
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private boolean renderIconToFile(File file, Bitmap baseBitmap, Paint textPaint, float scale, int i) throws IconException {

        // Canvas can only draw into a mutable bitmap, and copying keeps the shared base bitmap
        // free of earlier numbers.
        Bitmap iconBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        String text = String.valueOf(i);

        Canvas canvas = new Canvas(iconBitmap);

        // Three or more digits use 16.3 instead of 21.3; the shared Paint is resized on every call
        // because it is reused across counts.
        if (i < 10) {
            textPaint.setTextSize(21.3f * scale);
        } else if (i < 100) {
            textPaint.setTextSize(21.3f * scale);
        } else {
            textPaint.setTextSize(16.3f * scale);
        }

        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        // xPos centres the text bounds horizontally, and yPos puts the baseline half the text
        // height below the middle; textOffset then shifts right by 10, 15 or 20 scaled units for
        // one, two or more digits.
        int xPos = (baseBitmap.getWidth() - textRect.width()) / 2;
        int yPos = (baseBitmap.getHeight() + textRect.height()) / 2;

        float textOffset = i < 10 ? 10f * scale : (i < 100 ? 15f * scale : 20f * scale);
        canvas.drawText(text, (int) (xPos + textOffset), yPos, textPaint);

        boolean created = false;
        try {
            if (!file.createNewFile()) {
                return false;
            }
            created = true;

            FileOutputStream out = new FileOutputStream(file);

            boolean written = iconBitmap.compress(Bitmap.CompressFormat.PNG, 20, out);
            out.flush();
            out.close();
            // A failed encode leaves a partial file, which is removed so a later run renders the
            // count again.
            if (!written) {
                file.delete();
                return false;
            }
        } catch (Exception e) {
            if (created) {
                file.delete();
            }
            Log.e("error", "Error when saving image to cache. ", e);
            throw new IconException();
        }

        return true;
    }

    @Override
    public Void compute() throws InteractorException {
        return reset();
    }

    public class IconException extends InteractorException {
    }
}
