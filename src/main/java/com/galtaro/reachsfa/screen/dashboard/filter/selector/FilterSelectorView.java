/*
 * Shows a filter row in one of two states: a hint with an action button, or a label and value with
 * the same button. showHint and setValue switch states by toggling view visibility and setting
 * hasValue, and the button's click handler reads hasValue to call either onPrimaryAction or
 * onSecondaryAction on the listener.
 */
package com.galtaro.reachsfa.screen.dashboard.filter.selector;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;

public class FilterSelectorView extends LinearLayout {

    private TextView label;
    private TextView hint;
    private TextView value;
    private TextView editButton;

    /**
     * False until setValue runs, so a click before either state method has been called goes to
     * onPrimaryAction.
     */
    private boolean hasValue;
    private SelectorListener listener;

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this
     * constructor carries the TargetApi marker.
     */
    @TargetApi(21)
    public FilterSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public FilterSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FilterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterSelectorView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views exist and the click handler is wired before
     * any state method can run.
     */
    private void initViews() {
        inflate(getContext(), R.layout.filter_selector, this);
        label = (TextView) findViewById(R.id.tvLabel);
        hint = (TextView) findViewById(R.id.tvHint);
        value = (TextView) findViewById(R.id.tvValue);
        editButton = (TextView) findViewById(R.id.btnEdit);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    if (hasValue) listener.onSecondaryAction();
                    else listener.onPrimaryAction();
                }
            }
        });
    }

    public void showHint(String buttonText, String hintText) {
        editButton.setText(buttonText);
        hint.setText(hintText);
        editButton.setVisibility(VISIBLE);
        hint.setVisibility(VISIBLE);
        value.setVisibility(GONE);
        label.setVisibility(GONE);
        hasValue = false;
    }

    public void setValue(String labelText, String labelValue, String editText) {
        label.setText(labelText);
        value.setText(labelValue);
        editButton.setText(editText);
        editButton.setVisibility(VISIBLE);
        hint.setVisibility(GONE);
        value.setVisibility(VISIBLE);
        label.setVisibility(VISIBLE);
        hasValue = true;
    }

    public void setSelectorListener(SelectorListener selectorListener) {
        listener = selectorListener;
    }


    /**
     * Callback for the button: onPrimaryAction while the hint is shown, onSecondaryAction once a
     * value is shown.
     */
    public interface SelectorListener {
        void onSecondaryAction();
        void onPrimaryAction();
    }
}
