/*
 * Combines the drag slider with previous and next arrows and an unsuccessful toggle, so the user
 * can step an opportunity through an ordered list of stages. Every entry point leads into
 * updateStage. It stores the stage, redraws the bar colour, label and arrow visibility, and
 * notifies the SliderCallback only for user actions, so setStage calls from code stay silent. The
 * variants list sets the order: it defaults to every OpportunityStage value, and setVariants
 * replaces it and jumps to its first entry. refreshUi also remembers the last stage other than
 * UNSUCCESSFUL, so the toggle can undo a failure.
 */
package com.galtaro.reachsfa.screen.pipeline.slider;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.OpportunityStage;

import java.util.Arrays;
import java.util.List;

public class OpportunitySliderView extends LinearLayout {

    private OpportunitySlider slider;
    private TextView unsuccessfulButton;
    private ImageView previousButton;
    private ImageView nextButton;

    private SliderCallback sliderCallback;
    private boolean editable = true;
    /**
     * Stage order used for stepping and arrow visibility; Arrays.asList gives a fixed-size list
     * backed by the values array.
     */
    private List<OpportunityStage> variants = Arrays.asList(OpportunityStage.values());
    private OpportunityStage stage = OpportunityStage.IDENTIFIED;
    /**
     * refreshUi sets this to every stage that is not UNSUCCESSFUL; it is null only before the
     * first refresh, which init performs, and the toggle handler checks for that.
     */
    private OpportunityStage lastNonFailedStage = null;
    private View bar;

    public OpportunitySliderView(Context context) {
        super(context);
        init();
    }

    public OpportunitySliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpportunitySliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpportunitySliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setUnsuccessfulVisible(boolean visible) {
        unsuccessfulButton.setVisibility(visible? VISIBLE : GONE);
    }

    private void init() {
        // All child views are looked up right after inflating, because refreshUi at the end of
        // init uses every one of them, so that call must stay last.
        inflate(getContext(), R.layout.oppo_slider_view, this);
        bar = findViewById(R.id.oppo_slider_bar);

        slider = (OpportunitySlider) findViewById(R.id.oppo_slider_bar_button);
        unsuccessfulButton = (TextView) findViewById(R.id.btnSetUnsuccessful);
        previousButton = (ImageView) findViewById(R.id.btnStagePrevious);
        nextButton = (ImageView) findViewById(R.id.btnStageNext);

        previousButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                goToPreviousStage();
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                goToNextStage();
            }
        });

        slider.setCallback(new OpportunitySlider.Callback() {
            @Override public void onSwipePrevious() {
                goToPreviousStage();
            }

            @Override public void onSwipeNext() {
                goToNextStage();
            }

            @Override public void onDragStart() {
                if (sliderCallback != null) {
                    sliderCallback.onDragStart();
                }
            }

            @Override public void onDragEnd() {
                if (sliderCallback != null) {
                    sliderCallback.onDragEnd();
                }
            }
        });

        unsuccessfulButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Toggle: in UNSUCCESSFUL it restores the remembered stage, otherwise it marks the
                // opportunity UNSUCCESSFUL; both count as user actions and notify the callback.
                if (lastNonFailedStage != null && stage == OpportunityStage.UNSUCCESSFUL) {
                    updateStage(lastNonFailedStage, true);
                } else {
                    updateStage(OpportunityStage.UNSUCCESSFUL, true);
                }
            }
        });

        refreshUi();
    }

    private void goToNextStage() {
        // indexOf returns -1 for a stage not in variants, so next then moves to the first variant;
        // at the last entry the index equals size and nothing happens.
        int index = variants.indexOf(stage) + 1;
        if (index < variants.size()) {
            updateStage(variants.get(index), true);
        }
    }

    private void goToPreviousStage() {
        // At the first entry, or for a stage not in the list, the index drops below 0 and nothing
        // happens.
        int index = variants.indexOf(stage) - 1;
        if (index >= 0) {
            updateStage(variants.get(index), true);
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, recomputing the track from this view's width and snapping the
        // slider back to centre without animation.
        slider.setMaxX(getWidth());
        slider.moveToCenter();
    }

    public OpportunityStage getStage() {
        return stage;
    }

    public void setStage(OpportunityStage stage) {
        // Applies a stage without notifying the callback, so stages set from outside do not come
        // back as change events.
        updateStage(stage, false);
    }

    private void updateStage(OpportunityStage stage, boolean userAction) {
        if (userAction && !editable) {
            return;
        }
        this.stage = stage;
        refreshUi();
        if (userAction && sliderCallback != null) {
            sliderCallback.onStageSelected(stage);
        }
    }

    public void setVariants(List<OpportunityStage> variants) {
        this.variants = variants;

        // An empty list leaves the current stage as it was, and refreshUi then gets -1 from
        // indexOf.
        if (variants.size() > 0) {
            setStage(variants.get(0));
        }
    }

    private void refreshUi() {
        setStageColor(stage.getColor());
        slider.setText(stage.getName());

        int index = variants.indexOf(stage);
        // Example with four variants: index 0 hides previous and index 3 hides next; a stage not
        // in the list (-1) hides previous and shows next, unless the list is empty.
        previousButton.setVisibility(index > 0 && index < variants.size() ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(index >= variants.size() - 1 ? INVISIBLE : VISIBLE);

        if (stage != OpportunityStage.UNSUCCESSFUL) {
            lastNonFailedStage = stage;
            unsuccessfulButton.setText(R.string.button_set_unsuccessful);
        } else {
            unsuccessfulButton.setText(R.string.button_move_to_prev_stage);
        }
    }

    private void setStageColor(int color) {
        // The background is reset to the shape resource before tinting; the cast needs that
        // resource to inflate to a GradientDrawable, and color is a colour resource id resolved
        // through ContextCompat.
        bar.setBackgroundResource(R.drawable.oppo_stage_bar_background);
        ((GradientDrawable) bar.getBackground()).setColor(ContextCompat.getColor(getContext(), color));
    }

    public void setSliderCallback(SliderCallback sliderCallback) {
        this.sliderCallback = sliderCallback;
    }

    /**
     * A slider that is not editable ignores the arrows, swipes and the unsuccessful toggle; stages
     * set from code still apply.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        previousButton.setEnabled(editable);
        nextButton.setEnabled(editable);
        unsuccessfulButton.setEnabled(editable);
    }

    public interface SliderCallback {
        void onDragStart();
        void onStageSelected(OpportunityStage stage);
        void onDragEnd();
    }

}
