/*
 * Shows two labeled amounts as side-by-side bars in a dialog that back presses and outside taps
 * cannot close, with the amounts formatted as US dollars. makeDialog puts the titles, values and
 * color into the fragment arguments. onCreateView inflates the layout and keeps the view
 * references. onResume sizes the window and posts bindArguments, which fills in the text, shortens
 * the smaller amount's bar with top padding and colors both bars. The subtitle is set right away,
 * but the rest waits for the posted bind because the bar math needs measured heights.
 */
package com.galtaro.reachsfa.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.LocaleConfig;

import java.text.NumberFormat;
import java.util.Currency;

public class ComparisonDialog extends DialogFragment {

    /**
     * Built per instance from LocaleConfig.DEFAULT_LOCALE. Its currency is switched to USD in
     * onCreateView, so the locale decides separators and how the dollar sign is shown, while the
     * currency is always dollars.
     */
    private final NumberFormat currencyFormat;

    private ViewGroup leftColumn;
    private ViewGroup rightColumn;

    private TextView titleView;
    private TextView leftTitleView;
    private TextView rightTitleView;

    private TextView leftSubTitleView;
    private TextView rightSubTitleView;

    private View leftColumnView;
    private View rightColumnView;

    public ComparisonDialog() {
        super();
        currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);
    }

    /**
     * Values go into the argument Bundle rather than fields, so the framework can restore them
     * when it recreates the fragment. titleColor must be a color int, because it is passed to
     * setBackgroundColor for both bars.
     */
    public static ComparisonDialog makeDialog(String title, String subTitle,
                                              String leftTitle, double leftValue,
                                              String rightTitle, double rightValue, int titleColor) {
        ComparisonDialog dialog = new ComparisonDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subTitle);
        args.putString(ARG_LEFT_TITLE, leftTitle);
        args.putString(ARG_RIGHT_TITLE, rightTitle);
        args.putDouble(ARG_LEFT_VALUE, leftValue);
        args.putDouble(ARG_RIGHT_VALUE, rightValue);
        args.putInt(ARG_COLOR, titleColor);
        dialog.setArguments(args);
        return dialog;
    }

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_SUBTITLE = "arg_sub_title";

    private static final String ARG_LEFT_TITLE = "arg_left_title";
    private static final String ARG_RIGHT_TITLE = "arg_right_title";

    private static final String ARG_LEFT_VALUE = "arg_left_value";
    private static final String ARG_RIGHT_VALUE = "arg_right_value";

    private static final String ARG_COLOR = "arg_color";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currencyFormat.setCurrency(Currency.getInstance("USD"));
        View view = inflater.inflate(R.layout.dialog_comparison, container, false);
        Dialog dialog = getDialog();

        // Back presses and outside taps are ignored, so the Close button wired below is the way to
        // dismiss the dialog.
        setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assert dialog.getWindow() != null;
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_square));

        leftColumn = (ViewGroup) view.findViewById(R.id.leftColumn);
        rightColumn = (ViewGroup) view.findViewById(R.id.rightColumn);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        TextView subTitleView = (TextView) view.findViewById(R.id.tvSubTitle);
        subTitleView.setText(getArguments().getString(ARG_SUBTITLE));

        leftTitleView = (TextView) view.findViewById(R.id.tvLeftTitle);
        leftSubTitleView = (TextView) view.findViewById(R.id.tvLeftSubTitle);

        rightTitleView = (TextView) view.findViewById(R.id.tvRightTitle);
        rightSubTitleView = (TextView) view.findViewById(R.id.tvRightSubTitle);

        leftColumnView = (View) view.findViewById(R.id.leftColumnView);
        rightColumnView = (View) view.findViewById(R.id.rightColumnView);

        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();

        assert window != null;
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The window takes 90% of the display width and 85% of its height, truncated. A 1080×1920
        // display gives a 972×1632 window.
        int width = (int) (size.x * 0.9);
        int height = (int) (size.y * 0.85);

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();

        assert getView() != null;
        // Binding is posted to the view's queue so it runs after this callback returns. The
        // padding math reads getHeight, which is 0 until the views have been laid out.
        getView().post(new Runnable() {
            @Override
            public void run() {
                bindArguments();
            }
        });
    }

    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new RuntimeException("Arguments can't be null");
        }
        String title = arguments.getString(ARG_TITLE);
        String leftTitle = arguments.getString(ARG_LEFT_TITLE);
        String rightTitle = arguments.getString(ARG_RIGHT_TITLE);
        double leftValue = arguments.getDouble(ARG_LEFT_VALUE);
        double rightValue = arguments.getDouble(ARG_RIGHT_VALUE);

        titleView.setText(title);
        leftTitleView.setText(leftTitle);
        rightTitleView.setText(rightTitle);
        leftSubTitleView.setText(currencyFormat.format(leftValue));
        rightSubTitleView.setText(currencyFormat.format(rightValue));

        // getDimension returns pixels for the current screen density, and the cast drops the
        // fraction.
        int columnMargin = (int) getResources().getDimension(R.dimen.comparison_dialog_column_margin);

        // The column with the smaller value gets top padding so its bar is shorter in proportion
        if (leftValue < rightValue) {
            // Worked example: left value 50, right value 200, a 400 px column, a 20 px margin, and
            // 80 px for the title and subtitle together. The padding is (1 − 0.25) × 300 = 225 px,
            // which leaves a 75 px bar, 25% of the 300 px space. The larger column's padding is
            // not changed here.
            int sumHeight = leftTitleView.getHeight() + leftSubTitleView.getHeight();
            double precent = (1 - leftValue / rightValue) * (leftColumn.getHeight() - columnMargin - sumHeight);
            leftColumn.setPadding(0, (int) precent, 0, 0);
        } else {
            int sumHeight = rightTitleView.getHeight() + rightSubTitleView.getHeight();
            double precent = (1 - rightValue / leftValue) * (leftColumn.getHeight() - columnMargin - sumHeight);
            rightColumn.setPadding(0, (int) precent, 0, 0);
        }

        // The same color goes on both bars. The value always comes from makeDialog's titleColor.
        int color = arguments.getInt(ARG_COLOR);
        leftColumnView.setBackgroundColor(color);
        rightColumnView.setBackgroundColor(color);
    }
}
