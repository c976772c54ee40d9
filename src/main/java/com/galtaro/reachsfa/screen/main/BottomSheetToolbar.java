/*
 * Inflates a toolbar layout with a title and a close button and forwards close clicks to a single
 * registered callback. The container registers itself through setCallback; clicks before that, or
 * after a null callback is set, are ignored.
 */
package com.galtaro.reachsfa.screen.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class BottomSheetToolbar extends RelativeLayout{
    private TextView titleView;
    private ToolbarCallback callback;

    public BottomSheetToolbar(Context context) {
        super(context);
        initViews();
    }

    public BottomSheetToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomSheetToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public BottomSheetToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The close button is only held by its click listener, which reads the callback field at click
     * time, so a later setCallback takes effect without re-registering.
     */
    private void initViews() {
        inflate(getContext(), R.layout.bottom_sheet_toolbar, this);
        final ImageView closeButton = findViewById(R.id.btnCloseBottomSheet);
        titleView = findViewById(R.id.bottom_sheet_toolbar_title);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClicked();
                }
            }
        });
    }

    /**
     * Must follow construction, since titleView is found during inflation.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCallback(ToolbarCallback callback) {
        this.callback = callback;
    }

    public interface ToolbarCallback {

        void onCloseClicked();
    }
}
