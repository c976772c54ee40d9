/*
 * Shows the current-quarter shipments dashboard page, with one bar chart per category comparing
 * actual against target. onFragmentSelected hands in a DashboardLoader, which is held weakly. A
 * swipe-to-refresh asks that loader to reload. Reports arrive as a ShipmentsDataEvent on the
 * default EventBus, which the fragment listens to between onStart and onStop. Each report goes
 * through renderCharts, which rebuilds the subtitle, switches between the empty view and the
 * charts, and recreates the bar widgets. The scope given to newInstance decides whether the team
 * subtitle is shown.
 */
package com.galtaro.reachsfa.screen.dashboard.revenue_shipments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.LocaleConfig;
import com.galtaro.reachsfa.interactor.dashboard.CategoryTotal;
import com.galtaro.reachsfa.interactor.dashboard.RevenueReport;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.dashboard.DashboardPageFragment;
import com.galtaro.reachsfa.screen.dashboard.chart_widget.BarChartWidget;
import com.galtaro.reachsfa.screen.dashboard.DashboardLoader;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShipmentsChartsFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The currency is replaced in onCreate, so every amount is shown in US dollars while the rest
     * of the number format follows the configured locale.
     */
    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);

    /**
     * Stays null until onFragmentSelected runs. The weak reference does not keep the loader from
     * being collected, so onRefresh checks both the reference and what it points to.
     */
    private WeakReference<DashboardLoader> pageRef;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Created in onCreate, which runs before onCreateView applies these spans to the title.
     */
    private TypefaceSpan prefixSpan;
    private TypefaceSpan valueSpan;
    private TextView subtitleView;
    private LinearLayout chartContainer;

    private View emptyView;
    private View scrollContent;

    /**
     * Stays PERSONAL when the fragment has no arguments. PERSONAL hides the subtitle in
     * renderCharts.
     */
    private DashboardScope shipmentType = DashboardScope.PERSONAL;

    /**
     * The scope is stored as its gadget-type int under "arg_type" and decoded again in
     * onCreateView. Because it lives in the arguments bundle, it survives recreation of the
     * fragment.
     */
    public static ShipmentsChartsFragment newInstance(DashboardScope type) {
        ShipmentsChartsFragment fragment = new ShipmentsChartsFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type.getGadgetType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overrides the currency that the locale would pick.
        currencyFormat.setCurrency(Currency.getInstance("USD"));

        // Needs the fragment to be attached, because the fonts are loaded from the activity's
        // assets.
        valueSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(this.getActivity().getAssets(), this.getString(R.string.font_medium)));
        prefixSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(this.getActivity().getAssets(), this.getString(R.string.font_medium)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_charts_revenue_shipments, container, false);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Pulling down calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);

        scrollContent = view.findViewById(R.id.scrollViewContent);

        TextView titleView = (TextView) view.findViewById(R.id.tvTitle1);
        subtitleView = (TextView) view.findViewById(R.id.tvTitle2);
        chartContainer = (LinearLayout) view.findViewById(R.id.llChartContainer);

        view.findViewById(R.id.vProductionLegend).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_shipments_production));
        view.findViewById(R.id.vTargetLegend).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_shipments_target));

        emptyView = view.findViewById(R.id.empty);
        TextView emptyLine1View = (TextView) view.findViewById(R.id.tvEmptyDashboardLine1);

        {
            // The regular font covers both the leading "You have " and the trailing " in"; the
            // second range gets a wrapped copy, because setSpan with an attached span moves it.
            TypefaceSpan regularFontSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(this.getActivity().getAssets(), this.getString(R.string.font_regular)));
            TypefaceSpan mediumFontSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(this.getActivity().getAssets(), this.getString(R.string.font_medium)));
            String youHaveNoShipmentsString = "You have " +
                    "no shipments" +
                    " in";
            // "You have " is 9 characters and "no shipments" is 12. So the regular font covers
            // 0–9, the medium font covers 9–21, and the regular copy covers 21–24.
            Spannable youHaveNoTransactionsSpannable = new SpannableStringBuilder(youHaveNoShipmentsString);
            youHaveNoTransactionsSpannable.setSpan(regularFontSpan, 0, "You have ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            youHaveNoTransactionsSpannable.setSpan(mediumFontSpan, "You have ".length(), "You have ".length() + "no shipments".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            youHaveNoTransactionsSpannable.setSpan(CharacterStyle.wrap(regularFontSpan), "You have ".length() + "no shipments".length(), youHaveNoTransactionsSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyLine1View.setText(youHaveNoTransactionsSpannable);
        }

        String title = "Current quarter " +
                "shipments";
        // "Current quarter " is 16 characters, so prefixSpan covers 0–16 and valueSpan covers
        // 16–25.
        Spannable titleSpannable = new SpannableStringBuilder(title);
        titleSpannable.setSpan(prefixSpan, 0, "Current quarter ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(valueSpan, "Current quarter ".length(), "Current quarter ".length() + "shipments".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(titleSpannable);

        // Arguments are read after the views exist. A missing bundle keeps the PERSONAL default,
        // and a missing key decodes from 0.
        Bundle args = getArguments();
        if (args != null) {
            shipmentType = DashboardScope.fromGadgetType(args.getInt("arg_type", 0));
        }
        return view;
    }

    /**
     * Nothing needs to be done when the view is attached.
     */
    @Override
    protected void onAttached(MvpView view) {
    }

    @Override
    public void showProgressIndicator() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefresh.setRefreshing(false);
    }

    // ==== DashboardPageFragment ====

    @Override
    public void onFragmentSelected(DashboardLoader loader) {
        // Called each time the page is selected. It replaces any loader stored earlier.
        pageRef = new WeakReference<>(loader);
    }

    // ==== SwipeRefreshLayout.OnRefreshListener ====

    @Override
    public void onRefresh() {
        // If no page was selected yet, or the loader has been collected, the pull gesture starts
        // no load.
        if (pageRef != null) {
            DashboardLoader pageLoader = pageRef.get();
            if (pageLoader != null) {
                pageLoader.loadRevenueAndShipments(true);
            }
        }
    }

    // ==== Event bus ====

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a second register call, which EventBus rejects with an exception, when
        // onStart runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no events are delivered to this fragment while
        // it is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN delivery lets renderCharts touch views no matter which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShipmentsDataEvent response) {
        renderCharts(response.getData());
    }

    private void renderCharts(RevenueReport pData) {

        // The spinner is cleared first for every report, whether it came from a pull or another
        // load.
        hideProgressIndicator();

        if (shipmentType == DashboardScope.PERSONAL) {
            subtitleView.setVisibility(View.GONE);
        }
        else {
            // For a team scope the subtitle reads "of " plus the filter name, or "my team" if the
            // name is null. For a name "East", 0–3 gets prefixSpan and 3–7 gets the medium font
            // and the accent colour.
            String title = pData.getFilter().getName();
            if (title == null) title = "my team";

            String prefix = "of ";
            Spannable titleSpannable = new SpannableStringBuilder(prefix + title);
            titleSpannable.setSpan(prefixSpan, 0, "of ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpannable.setSpan(valueSpan, "of ".length(), "of ".length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.accent)), "of ".length(), "of ".length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleView.setText(titleSpannable);
        }

        List<CategoryTotal> series = pData.getOthers();

        // A null or empty list shows the empty message. INVISIBLE keeps the scroll content's space
        // in the layout.
        if (series == null || series.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollContent.setVisibility(View.INVISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            scrollContent.setVisibility(View.VISIBLE);
        }

        // Turning null into an empty list lets the loops below run zero times while still clearing
        // old bars.
        if (series == null) {
            series = Collections.emptyList();
        }

        // Starting at 0 means negative values never raise the scale.
        float maxActual = 0;
        float maxTarget = 0;

        for (CategoryTotal item : series) {
            maxActual = Math.max(maxActual, item.getActual());
            maxTarget = Math.max(maxTarget, item.getTarget());
        }

        // Both bars share one scale: the largest actual or target value
        float max = Math.max(maxTarget, maxActual);

        // Old widgets are dropped on every render, so repeated events replace the bars instead of
        // stacking them.
        chartContainer.removeAllViews();

        for (CategoryTotal item : series) {
            BarChartWidget widget = new BarChartWidget(chartContainer.getContext());

            // The title reads category name, actual amount, then target amount, each formatted
            // with the dollar formatter.
            widget.setTitle(String.format(Locale.getDefault(), "%s - %s vs. %s", item.getName(),
                    currencyFormat.format(item.getActual()), currencyFormat.format(item.getTarget())));
            widget.setSubTitle(null);
            widget.setBar1BackgroundColor(R.color.transparent);
            widget.setBar2BackgroundColor(R.color.transparent);
            // Bars are fractions of the shared max, e.g. actual 50 against a max of 200 gives
            // 0.25. When every value is 0, max is 0 and both bars get a fraction of 0.
            widget.setupBar1(max > 0 ? item.getActual() / max : 0, R.color.chart_shipments_production);
            widget.setupBar2(max > 0 ? item.getTarget() / max : 0, R.color.chart_shipments_target);

            chartContainer.addView(widget);
        }
    }
}
