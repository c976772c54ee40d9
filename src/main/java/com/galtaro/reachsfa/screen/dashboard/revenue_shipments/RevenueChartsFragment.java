/*
 * Shows a dashboard page of revenue per category, with each category drawn as a pair of bars for
 * its actual and target amounts on one shared scale. A DashboardLoader from onFragmentSelected
 * reloads on pull-to-refresh. The result comes back as a ShipmentsDataEvent on the EventBus while
 * the fragment is started, and bindRevenue rebuilds the subtitle, empty state and bars from its
 * RevenueReport. The fixed title and empty-state texts are styled once in onCreateView.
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
import com.galtaro.reachsfa.screen.dashboard.DashboardLoader;
import com.galtaro.reachsfa.screen.dashboard.DashboardPageFragment;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;
import com.galtaro.reachsfa.screen.dashboard.chart_widget.BarChartWidget;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RevenueChartsFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Formats every amount on this page. onCreate sets its currency to USD before onStart
     * registers for events.
     */
    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);

    private SwipeRefreshLayout swipeRefreshLayout;

    private View emptyView;
    private View scrollViewContent;
    private TextView subtitleView;
    private LinearLayout chartContainer;
    private TypefaceSpan boldSpan;
    private WeakReference<DashboardLoader> dashboardRef;
    private TypefaceSpan mediumSpan;
    /**
     * With this PERSONAL default, bindRevenue hides the subtitle.
     */
    private DashboardScope type = DashboardScope.PERSONAL;

    /**
     * Stores the scope as its gadget-type int under "arg_type"; onCreateView reads it back.
     */
    public static RevenueChartsFragment newInstance(DashboardScope type) {
        RevenueChartsFragment f = new RevenueChartsFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type.getGadgetType());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currencyFormat.setCurrency(Currency.getInstance("USD"));
        mediumSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
        boldSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_charts_revenue_shipments, container, false);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        scrollViewContent = root.findViewById(R.id.scrollViewContent);

        TextView title1 = root.findViewById(R.id.tvTitle1);
        subtitleView = root.findViewById(R.id.tvTitle2);
        chartContainer = root.findViewById(R.id.llChartContainer);
        // The legend swatches use the same color resources that setupBar1 and setupBar2 receive
        // below, so the production legend matches the actual bar and the target legend matches the
        // target bar.
        root.findViewById(R.id.vProductionLegend).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_revenue_production));
        root.findViewById(R.id.vTargetLegend).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_revenue_target));

        emptyView = root.findViewById(R.id.empty);
        TextView emptyTextView1 = root.findViewById(R.id.tvEmptyDashboardLine1);
        // This local mediumSpan hides the field of the same name, which is why the title below
        // uses this.mediumSpan to reach the field.
        CustomTypefaceSpan regularSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_regular)));
        CustomTypefaceSpan mediumSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
        // For example, the text "You have no revenue in" gets the regular span on characters 0 to
        // 9 and medium on 9 to 19. A wrapped copy of the regular span covers " in", because one
        // span object can be set only once.
        Spannable wordToSpan = new SpannableStringBuilder("You have " + "no revenue" + " in");
        wordToSpan.setSpan(regularSpan, 0, "You have ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(mediumSpan, "You have ".length(), "You have ".length() + "no revenue".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(CharacterStyle.wrap(regularSpan), "You have ".length() + "no revenue".length(), wordToSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        emptyTextView1.setText(wordToSpan);

        // "Current quarter " is 16 characters, so boldSpan covers 0 to 16 and the field mediumSpan
        // covers 16 to 23.
        wordToSpan = new SpannableStringBuilder("Current quarter " + "revenue");
        wordToSpan.setSpan(boldSpan, 0, "Current quarter ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(this.mediumSpan, "Current quarter ".length(), "Current quarter ".length() + "revenue".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        title1.setText(wordToSpan);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as 0 and is passed to fromGadgetType; with no arguments at all,
            // the PERSONAL default stays.
            type = DashboardScope.fromGadgetType(args.getInt("arg_type", 0));
        }

        return root;
    }

    @Override
    protected void onAttached(MvpView parent) {

    }

    @Override
    public void showProgressIndicator() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFragmentSelected(DashboardLoader parent) {
        dashboardRef = new WeakReference<>(parent);
    }

    @Override
    public void onRefresh() {
        if (dashboardRef != null) {
            DashboardLoader dashboard = dashboardRef.get();
            if (dashboard != null) {
                // bindRevenue runs only when a ShipmentsDataEvent is posted; this call returns no
                // data.
                dashboard.loadRevenueAndShipments(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps register from being called twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * EventBus delivers this on the UI thread, so bindRevenue can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShipmentsDataEvent event) {
        bindRevenue(event.getData());
    }

    private void bindRevenue(RevenueReport data) {
        hideProgressIndicator();

        if (type == DashboardScope.PERSONAL) {
            subtitleView.setVisibility(View.GONE);
        } else {
            // In team scope the subtitle reads "of " plus the name; for example, "of Sales East"
            // puts boldSpan on 0 to 3 and mediumSpan with the accent color on 3 to 13. A null name
            // becomes "my team".
            String name = data.getFilter().getName();
            if (name == null) {
                name = "my team";
            }
            final Spannable wordToSpan = new SpannableStringBuilder("of " + name);
            wordToSpan.setSpan(boldSpan, 0, "of ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(mediumSpan, "of ".length(), "of ".length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.accent)), "of ".length(), "of ".length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            subtitleView.setText(wordToSpan);
        }

        // A null or empty list shows the empty view, and INVISIBLE keeps the content's layout
        // space.
        if (data.getRevenues() == null || data.getRevenues().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollViewContent.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollViewContent.setVisibility(View.VISIBLE);
        }

        // The largest actual or target amount becomes one shared scale for every bar. For example,
        // actuals 50 and 80 with targets 100 and 60 give maxRevenue 100, so the first category's
        // bars fill 0.5 and 1.0.
        float maxActual = 0f;
        float maxTarget = 0f;

        List<CategoryTotal> categoryTotals = data.getRevenues();
        for (CategoryTotal t : categoryTotals) {
            maxActual = Math.max(maxActual, t.getActual());
            maxTarget = Math.max(maxTarget, t.getTarget());
        }

        float maxRevenue = Math.max(maxTarget, maxActual);

        // Cleared so that a repeated bind replaces the bars instead of adding more.
        chartContainer.removeAllViews();

        for (CategoryTotal category : categoryTotals) {
            BarChartWidget widget = new BarChartWidget(chartContainer.getContext());
            // The title joins the category name with both amounts formatted by currencyFormat, as
            // "name - actual vs. target".
            widget.setTitle(String.format(Locale.getDefault(), "%s - %s vs. %s", category.getName(), currencyFormat.format(category.getActual()), currencyFormat.format(category.getTarget())));
            widget.setSubTitle(null);
            // Both bar backgrounds get the transparent color resource, while setupBar1 and
            // setupBar2 below take the production and target color resources.
            widget.setBar1BackgroundColor(R.color.transparent);
            widget.setBar2BackgroundColor(R.color.transparent);
            // If every amount is zero, maxRevenue stays 0 and both fractions are set to 0 instead
            // of dividing by zero.
            widget.setupBar1(maxRevenue > 0 ? category.getActual() / maxRevenue : 0, R.color.chart_revenue_production);
            widget.setupBar2(maxRevenue > 0 ? category.getTarget() / maxRevenue : 0, R.color.chart_revenue_target);
            chartContainer.addView(widget);
        }
    }
}
