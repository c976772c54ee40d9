/*
 * Shows a dashboard page that sums up a sales pipeline: the count of open opportunities, their
 * summed monthly estimated revenue, one bar per stage and a donut chart of the closing ratio. The
 * page does not fetch its own data. When the user pulls to refresh, it asks the DashboardLoader
 * handed in by onFragmentSelected to load, and results arrive as a PipelineDataEvent on the
 * EventBus while the fragment is started. bindPipeline then rebuilds every view from the event's
 * DashboardData. The scope passed to newInstance travels through the fragment arguments and
 * decides whether the header addresses the user or a named team.
 */
package com.galtaro.reachsfa.screen.dashboard.pipeline;

import android.graphics.Color;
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
import com.galtaro.reachsfa.interactor.dashboard.DashboardData;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.PipelineStage;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.dashboard.DashboardLoader;
import com.galtaro.reachsfa.screen.dashboard.DashboardPageFragment;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;
import com.galtaro.reachsfa.screen.dashboard.chart_widget.BarChartWidget;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.CustomTypefaceSpan;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.renderer.PieChartRenderer;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PipelineChartsFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built for LocaleConfig.DEFAULT_LOCALE, but onCreate pins its currency to USD, so amounts
     * keep that locale's number pattern and show the dollar currency.
     */
    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);

    private SwipeRefreshLayout swipeRefreshLayout;

    private View emptyView;
    private View scrollViewContent;
    private TextView title1;
    private TextView title2;
    private TextView sumView;
    private TextView closingRatioView;
    private TextView closingRatioDescription;
    private PieChart pieChart;
    private LinearLayout chartContainer;
    /**
     * Held weakly so this page does not keep the loader alive. It stays null until
     * onFragmentSelected runs, and until then onRefresh does nothing.
     */
    private WeakReference<DashboardLoader> dashboardRef;
    /**
     * Used when the fragment has no arguments; onCreateView overwrites it from "arg_type".
     */
    private DashboardScope type = DashboardScope.PERSONAL;
    private TypefaceSpan boldSpan;
    private TypefaceSpan mediumSpan;

    /**
     * Stores only the scope's gadget-type int under "arg_type", so the scope survives fragment
     * recreation and is restored through DashboardScope.fromGadgetType in onCreateView.
     */
    public static PipelineChartsFragment newInstance(DashboardScope type) {
        PipelineChartsFragment f = new PipelineChartsFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", type.getGadgetType());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onStart registers for events, so the currency is always set before
        // any bind formats an amount.
        currencyFormat.setCurrency(Currency.getInstance("USD"));
        // The typefaces load from the activity's assets, so getActivity() must be non-null here.
        // The family string is left empty because CustomTypefaceSpan draws with the Typeface
        // object it is given.
        mediumSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
        boldSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once and kept in fields. bindPipeline uses all of them, so it
        // depends on onCreateView having run first.
        View root = inflater.inflate(R.layout.fragment_charts_pipeline, container, false);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        emptyView = root.findViewById(R.id.empty);
        scrollViewContent = root.findViewById(R.id.scrollViewContent);

        title1 = root.findViewById(R.id.tvTitle1);
        title2 = root.findViewById(R.id.tvTitle2);
        sumView = root.findViewById(R.id.tvSum);
        closingRatioView = root.findViewById(R.id.tvClosingRatio);
        closingRatioDescription = root.findViewById(R.id.tvClosingRatioDescription);
        pieChart = root.findViewById(R.id.pieChart);
        chartContainer = root.findViewById(R.id.llChartContainer);

        Bundle args = getArguments();
        // A missing key reads as 0, which is passed on to DashboardScope.fromGadgetType.
        if (args != null) {
            // If the key is missing, 0 is read and passed to DashboardScope.fromGadgetType. Without
            // arguments the field keeps its PERSONAL default.
            type = DashboardScope.fromGadgetType(args.getInt("arg_type", 0));
        }

        return root;
    }

    /**
     * Nothing happens on attach; this page is wired to its data through onFragmentSelected and the
     * event bus instead.
     */
    @Override
    protected void onAttached(MvpView parent) {

    }

    @Override
    public void showProgressIndicator() {
        // bindPipeline turns this spinner off as its first step when data arrives.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFragmentSelected(DashboardLoader parent) {
        // Each time the page is selected, this replaces any earlier loader reference.
        dashboardRef = new WeakReference<>(parent);
    }

    @Override
    public void onRefresh() {
        // Covers two cases: the page was never selected, or the loader has already been garbage
        // collected.
        if (dashboardRef != null) {
            DashboardLoader dashboard = dashboardRef.get();
            if (dashboard != null) {
                // No data comes back from this call; bindPipeline runs only when a
                // PipelineDataEvent is posted.
                dashboard.loadPipeline(true);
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
        // While the page is stopped, events posted for it are not delivered, so only a later event
        // brings the views up to date.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so bindPipeline can touch views
     * even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PipelineDataEvent event) {
        bindPipeline(event.getData());
    }

    /**
     * Rebuilds the whole page from one DashboardData: header text, empty state, totals, bars and
     * the donut. It calls getSummary() with no null check, so it relies on a summary being present
     * even when there are no records.
     */
    private void bindPipeline(DashboardData data) {
        hideProgressIndicator();
        if (type == DashboardScope.PERSONAL) {
            title1.setText(R.string.you_have);
            closingRatioDescription.setText(R.string.closing_ratio_is_the_share_of_trading_and_completed_opportunities_in_your_pipeline);
        } else {
            // In team scope the name comes from the data's filter; a null name falls back to "my
            // team".
            String name = data.getFilter().getName();
            if (name == null) {
                name = "my team";
            }
            // For example, with the name "Sales East" the text is "At the moment Sales East has".
            // boldSpan covers characters 0 to 14, mediumSpan and the accent color cover 14 to 24,
            // and " has" from 24 to the end gets a wrapped span.
            final Spannable wordToSpan = new SpannableStringBuilder("At the moment " + name + " has");
            wordToSpan.setSpan(boldSpan, 0, "At the moment ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(mediumSpan, "At the moment ".length(), "At the moment ".length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.accent)), "At the moment ".length(), "At the moment ".length() + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // CharacterStyle.wrap is needed because one span object can sit on a Spannable only
            // once; setting boldSpan again would move its earlier range instead of adding a second
            // one.
            wordToSpan.setSpan(CharacterStyle.wrap(boldSpan), "At the moment ".length() + name.length(), wordToSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title1.setText(wordToSpan);
            closingRatioDescription.setText(R.string.closing_ratio_is_the_share_of_trading_and_completed_opportunities_in_your_teams_pipeline);
        }


        // A null or zero-length record array shows the empty view. INVISIBLE keeps the content's
        // layout space while hiding it, and the rest of the method still binds zero totals.
        if (data.getRecords() == null || data.getRecords().length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollViewContent.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollViewContent.setVisibility(View.VISIBLE);
        }

        // A copy is sorted, so the array inside DashboardData keeps its own order. A null array
        // becomes an empty list, and the loops below then do nothing.
        List<PipelineStage> pipelineOrNull = data.getRecords() == null ? new ArrayList<PipelineStage>() : new ArrayList<PipelineStage>(Arrays.asList(data.getRecords()));
        // Sorts stages by ascending getStageOrder, which sets the top-to-bottom order of the bars;
        // for example, orders 3, 1, 2 produce bars in order 1, 2, 3.
        Collections.sort(pipelineOrNull, new Comparator<PipelineStage>() {
            @Override
            public int compare(PipelineStage pipelineStage1, PipelineStage pipelineStage2) {
                return compareByRank(pipelineStage1, pipelineStage2);
            }

            public int compareByRank(PipelineStage pipelineStage1, PipelineStage pipelineStage2) {
                return pipelineStage1.getStageOrder() - pipelineStage2.getStageOrder();
            }
        });

        // Both sums are kept as longs over all stages. The count feeds title2 and each bar's "out
        // of" figure, and the revenue total feeds sumView.
        long opportunitiesCount = 0;
        long estimatedRevenue = 0;
        for (PipelineStage pipelineStage : pipelineOrNull) {
            opportunitiesCount += pipelineStage.getOpportunitiesCount();
            estimatedRevenue += pipelineStage.getMonthlyEstimatedRevenue();
        }

        title2.setText(getString(R.string.active_opportunities, opportunitiesCount));
        sumView.setText(currencyFormat.format(estimatedRevenue));

        // Cleared first so that a repeated bind replaces the bars instead of adding a second set.
        chartContainer.removeAllViews();

        for (PipelineStage pipelineStage : pipelineOrNull) {
            BarChartWidget widget = new BarChartWidget(chartContainer.getContext());
            OpportunityStage stage = pipelineStage.getStage();
            // For example, a stage named "Proposal" holding 4 of 20 opportunities gets the title
            // "Proposal - 4 out of 20".
            widget.setTitle(String.format(Locale.getDefault(), "%s - %d out of %d", stage.getName(), pipelineStage.getOpportunitiesCount(), opportunitiesCount));
            widget.setSubTitle(currencyFormat.format(pipelineStage.getProbableRevenue()));
            // The bar fills by the stage's probable revenue divided by its monthly estimated
            // revenue. The float cast makes this a fractional division, so 3000 over 12000 gives
            // 0.25 rather than 0.
            widget.setupBar1((float) pipelineStage.getProbableRevenue() / pipelineStage.getMonthlyEstimatedRevenue(), stage.getColor());
            chartContainer.addView(widget);
        }

        // %d needs getClosingRatio to be an integral type, and %% prints a literal percent sign; a
        // ratio of 35 reads "Closing ratio - 35%".
        closingRatioView.setText(String.format(Locale.getDefault(), "Closing ratio - %d%%", data.getSummary().getClosingRatio()));

        // All chart settings below are applied again on every bind, including a new renderer each
        // time.
        pieChart.setRenderer(new PieChartRenderer(pieChart, pieChart.getAnimator(), pieChart.getViewPortHandler()));
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(40);
        pieChart.setHoleRadius(42f);
        pieChart.setTransparentCircleRadius(62f);

        pieChart.setDrawCenterText(false);

        // A start angle of 270 degrees puts the first slice at the top. Rotation and tap
        // highlighting are switched off so the donut stays fixed.
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);

        // The donut has two slices, the closing ratio and what is left up to 100. For example, a
        // ratio of 35 gives slices of 35 and 65, colored in the order of the colors list below.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(data.getSummary().getClosingRatio(), ""));
        entries.add(new PieEntry(100f - data.getSummary().getClosingRatio(), ""));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Values are hidden here and also by the transparent value text color below, so the slices
        // show no labels.
        dataSet.setDrawValues(false);
        dataSet.setValueLinePart1Length(0);
        dataSet.setValueLinePart2Length(0);
        dataSet.setValueLineColor(ContextCompat.getColor(getContext(), R.color.dark));
        dataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_pipeline_closing_ration_filled));
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_pipeline_closing_ration_default));

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        pieChart.setData(pieData);

        // Clearing highlights stops any highlight from earlier data from carrying over to the new
        // data.
        pieChart.highlightValues(null);

        // invalidate redraws with the new data, then animateY plays a 500 ms ease-in-out reveal.
        pieChart.invalidate();
        pieChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }
}
