/*
 * Shows one account's per-product revenue as a list and a pie chart. onCreate looks up views,
 * reads the chart colors, injects the presenter through a new DaggerProductionChartsComponent and
 * passes it the account id and colors. onStart attaches this view and starts a load, and onStop
 * detaches it. The presenter calls back with progress, an error or the product entries.
 * onProductionsLoaded either shows the empty view or fills the list, title and chart from the same
 * list, so row i and slice i describe the same product, and tapping a row opens a comparison of
 * that product's two years.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.dialog.ComparisonDialog;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ProductionChartsActivity extends BaseActivity implements ProductionChartsView {

    /**
     * Intent extra key for the account id; it is read with getLong, so a missing key yields 0.
     */
    public static final String ARG_ACCOUNT_ID = "arg_account_id";

    @Inject
    public ProductionChartsPresenter mPresenter;

    private int[] chartColors;
    private Typeface boldFont;
    private Typeface regularFont;

    private RecyclerView productionsList;
    private PieChart pieChart;
    private ViewGroup emptyView;
    private NestedScrollView scrollView;
    private TextView distributionTitle;

    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_charts);

        errorHandler = ErrorMessageHandler.create(this, this);
        boldFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_bold));
        regularFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_regular));
        showUpButton(true);
        distributionTitle = (TextView) findViewById(R.id.tvRevenueDistribution);
        // Colors are read before injection because they go to the presenter at initialize and also
        // color the slices, so both sides cycle through the same array.
        chartColors = getResources().getIntArray(R.array.chart_colors);
        pieChart = (PieChart) findViewById(R.id.pieChart);
        productionsList = (RecyclerView) findViewById(R.id.rvProductions);
        emptyView = (ViewGroup) findViewById(R.id.empty);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        productionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productionsList.addItemDecoration(new ListDividerDecoration(this, R.drawable.divider_with_padding_16));
        productionsList.setNestedScrollingEnabled(false);

        // Injection must come before mPresenter is used below; a new component per onCreate means
        // a new presenter per activity instance.
        DaggerProductionChartsComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new ProductionChartsModule())
                .build()
                .inject(this);

        // Get passed parameters
        Bundle extras = getIntent().getExtras();
        // Without extras initialize is skipped, leaving the presenter with no account id or
        // colors.
        if (extras != null) {
            long accountId = extras.getLong(ARG_ACCOUNT_ID);

            mPresenter.initialize(accountId, chartColors);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The view is attached before loading because the presenter calls back only when getView()
        // is non-null; a load runs on each start, so returning to the screen refetches and
        // re-renders.
        mPresenter.attachView(this);
        mPresenter.loadProductions();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After detaching, the presenter's callbacks find no view and drop their results, so a
        // response arriving after stop is not shown.
        mPresenter.detachView();
    }

    @Override
    public void onProductionsLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void onProductionsLoaded(final List<ProductionEntry> productionEntries) {
        // An empty list hides the scroll content and shows the empty view; a non-empty list does
        // the reverse and rebuilds the adapter and chart.
        if (productionEntries.size() == 0) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            ProductRevenueAdapter adapter = new ProductRevenueAdapter(productionEntries);
            adapter.setOnProductClickListener(new ProductRevenueAdapter.OnProductClickListener() {
                @Override
                public void onProductClicked(ProductionEntry entry) {
                    // getPrevious() is set on every entry the presenter builds, so it is non-null
                    // here; the dialog gets the earlier year's label and amount, then this
                    // entry's, plus its color.
                    ComparisonDialog.makeDialog(entry.getSubtitle(), entry.getName(),
                            String.format(Locale.getDefault(), "in %d", entry.getPrevious().getYear()),
                            entry.getPrevious().getAmount(),
                            String.format(Locale.getDefault(), "in %d", entry.getYear()),
                            entry.getAmount(), entry.getColor())
                            .show(getSupportFragmentManager(), "comparison");
                }
            });
            // Every entry the presenter returns carries the current year, so the first entry's
            // year stands for all of them.
            distributionTitle.setText(String.format(Locale.getDefault(), "Revenue distribution in %d", productionEntries.get(0).getYear()));
            productionsList.setAdapter(adapter);

            // Render chart
            pieChart.setRenderer(new OutsideLabelPieRenderer(pieChart, pieChart.getAnimator(), pieChart.getViewPortHandler()));
            // With percent values on, each slice's value is its share of the total, and the
            // PercentFormatter set in populatePieChart adds the percent sign.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setExtraOffsets(20, 20, 20, 20);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);

            pieChart.setTransparentCircleColor(Color.BLACK);
            pieChart.setTransparentCircleAlpha(40);

            pieChart.setHoleRadius(46f);
            pieChart.setTransparentCircleRadius(62f);

            pieChart.setDrawCenterText(true);

            pieChart.setRotationAngle(0);
            // disable rotation of the chart by touch
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);

            populatePieChart(productionEntries);

            pieChart.animateY(500, Easing.EasingOption.EaseInOutQuad);

            pieChart.setEntryLabelColor(ContextCompat.getColor(this, R.color.icons));
            pieChart.setEntryLabelTypeface(boldFont);
            pieChart.setEntryLabelTextSize(14f);
        }
    }

    /**
     * Builds one slice per entry in list order, labelled with its 1-based position: three entries
     * get labels 1, 2 and 3. Each amount is cast from double to float for the chart.
     */
    private void populatePieChart(List<ProductionEntry> productionEntries) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < productionEntries.size(); i++)
            entries.add(new PieEntry((float)productionEntries.get(i).getAmount(), String.valueOf(i + 1)));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setDrawValues(true);
        dataSet.setValueLinePart1Length(0.62f);
        dataSet.setValueLinePart2Length(0.0f);
        dataSet.setValueLineColor(ContextCompat.getColor(this, R.color.dark));
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.dark));

        dataSet.setSelectionShift(10f);

        // use the configured chart colors
        ArrayList<Integer> colors = new ArrayList<>();

        // The data set picks colors by index modulo their count, as the presenter did with
        // chartColors[i % length], so slice i gets entry i's color; with four colors the fifth
        // slice reuses the first.
        for (int c : chartColors)
            colors.add(c);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        // Value text is transparent, so the percent values are laid out but not seen.
        data.setValueTextColor(ContextCompat.getColor(this, android.R.color.transparent));
        data.setValueTypeface(regularFont);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(R.string.please_wait_a_moment);
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

}
