/*
 * Shows a map image loaded from a URL, with a progress layout that reports loading and failure.
 * Each constructor runs initView, which inflates the layout into this view and caches the child
 * views, the initial progress label and an alert icon. loadMap lazily builds one Picasso instance
 * per view, resets the progress views and starts the load. The Picasso callback then restyles the
 * progress layout and forwards the outcome to the caller's callback.
 */
package com.galtaro.mapimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtaro.mapimageview.AppResources.DrawableRes;
import com.galtaro.mapimageview.AppResources.IdRes;
import com.galtaro.mapimageview.AppResources.LayoutRes;
import com.galtaro.mapimageview.AppResources.StringRes;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * View for displaying the map.
 */
public class MapImageView extends LinearLayout {

    private ImageView mapImage;

    private View mapProgressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Label as it came from the layout, captured once so each load can restore it after an error
     * has replaced it.
     */
    private CharSequence progressInitialText;
    private Drawable alertIcon;
    /**
     * Null until the first loadMap call builds it; kept for the lifetime of this view afterward.
     */
    private Picasso picasso;

    public MapImageView(Context context) {
        super(context);

        initView(context);
    }

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes.map_image_view, this);

        alertIcon = ActivityCompat.getDrawable(context, DrawableRes.ic_alert);
        // Bounds are set from the drawable's intrinsic size because setCompoundDrawables, unlike
        // its WithIntrinsicBounds variant, draws nothing for a drawable whose bounds were never
        // set.
        alertIcon.setBounds(0, 0, alertIcon.getIntrinsicWidth(), alertIcon.getIntrinsicHeight());

        mapImage = findViewById(IdRes.ivMap);
        mapProgressLayout = findViewById(IdRes.plMapProgressLayout);
        progressBar = findViewById(IdRes.pbProgressBar);
        progressText = findViewById(IdRes.tvProgressBar);
        progressInitialText = progressText.getText();

    }

    /**
     * Starts a load of mapURL into the map image, shows the progress state, and reports the
     * outcome to callback. The first call builds a Picasso instance backed by an OkHttp3
     * downloader, which later calls reuse. callback is called on every outcome, so it must not be null.
     */
    public void loadMap(String mapURL, final Callback callback) {
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(getContext());
            builder.downloader(new OkHttp3Downloader(getContext()));
            picasso = builder.build();
        }

        // These four steps return the progress views to the loading state, since a previous
        // outcome may have hidden the text, replaced it with the error string or attached the
        // alert icon.
        progressText.setText(progressInitialText);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setCompoundDrawables(null, null, null, null);
        picasso.load(mapURL).into(mapImage, new Callback() {
            @Override
            public void onSuccess() {
                mapProgressLayout.setBackgroundResource(DrawableRes.normal_border);
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressText.setCompoundDrawables(null, null, null, null);
                callback.onSuccess();
            }

            @Override
            public void onError() {
                mapProgressLayout.setBackgroundResource(DrawableRes.error_border);
                progressText.setText(StringRes.could_not_load_the_map);
                progressBar.setVisibility(View.GONE);
                // The alert icon goes to the left of the text and can be drawn because initView
                // gave it bounds.
                progressText.setCompoundDrawables(alertIcon, null, null, null);
                callback.onError();
            }
        });
    }
}
