/*
 * Renders the visits dashboard page: a new-accounts count and three pie charts (prospects vs
 * accounts, planned vs unplanned, completed vs target), each in its own container. Data arrives as
 * a VisitsLoadedEvent, delivered on the main thread only between onStart and onStop, when the
 * fragment is registered with the default EventBus. showSummary picks personal or team wording
 * from the scope read out of the arguments, shows the empty view only when every section lacks
 * data, and fills each non-empty section. A swipe asks the loader stored by onFragmentSelected to
 * reload. The spans built in onCreateView and the font loaded in onAttached are shared by all
 * titles and charts.
 */
package com.galtaro.reachsfa.screen.dashboard.visits;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.interactor.dashboard.CompletedVsTargetData;
import com.galtaro.reachsfa.model.CompletedVsTarget;
import com.galtaro.reachsfa.model.DashboardReport;
import com.galtaro.reachsfa.model.CompletionSummary;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.dashboard.DashboardPageFragment;
import com.galtaro.reachsfa.screen.dashboard.DashboardLoader;
import com.galtaro.reachsfa.screen.dashboard.DashboardScope;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.CustomTypefaceSpan;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitsChartsFragment extends DashboardPageFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until onFragmentSelected runs, so a swipe before then does nothing; the weak
     * reference also lets the loader be collected, after which a swipe does nothing as well.
     */
    private WeakReference<DashboardLoader> dashboardCallback;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loaded in onAttached and used only as the value-label typeface in styleDataSet and
     * styleDataSetWide.
     */
    private Typeface fontMedium;
    /**
     * Both spans apply the same medium font and are reused by every styled title this fragment
     * builds.
     */
    private TypefaceSpan labelSpan, valueSpan;
    /**
     * Assigned by showSummary in both scope branches before showVisits reads it; showVisits takes
     * its length, so it must be set before that call.
     */
    private String completedPhrase;

    /**
     * Stores the scope as its gadget-type int under "arg_type"; onCreateView maps it back with
     * DashboardScope.fromGadgetType.
     */
    public static VisitsChartsFragment newInstance(DashboardScope dashboardType) {

        Bundle args = new Bundle();
        args.putInt("arg_type", dashboardType.getGadgetType());
        VisitsChartsFragment fragment = new VisitsChartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default that holds when the fragment was created without arguments.
     */
    private DashboardScope scope = DashboardScope.PERSONAL;

    private TextView soFarText;
    private TextView completedText;
    private TextView accountsText;
    private TextView plannedTitle;
    private TextView hadTitle, targetTitle, visitedTitle;
    private PieChart plannedChart;
    private PieChart completedChart;
    private PieChart accountsChart;
    private LinearLayout plannedContainer, prospectsContainer;
    private LinearLayout completedContainer;
    private LinearLayout newAccountsContainer;
    private TextView accountsCountText;
    private View contentView;
    private View emptyView;

    /**
     * Binds the views, wires the swipe listener, builds the styled empty-state message and reads
     * the scope; the numbered title ids map to the roles given by the field names.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts_visits, container, false);
        prospectsContainer = (LinearLayout) view.findViewById(R.id.llVisitsProspectsVsAccounts);
        completedContainer = (LinearLayout) view.findViewById(R.id.llVisitsCompletedVsTarget);
        plannedContainer = (LinearLayout) view.findViewById(R.id.llVisitsPlannedVsUnplanned);

        newAccountsContainer = (LinearLayout) view.findViewById(R.id.llNewAccounts);

        accountsCountText = (TextView) view.findViewById(R.id.tvAccountsCount);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        hadTitle = (TextView) view.findViewById(R.id.tvTitle1);
        plannedTitle = (TextView) view.findViewById(R.id.tvTitle2);
        visitedTitle = (TextView) view.findViewById(R.id.tvTitle3);
        accountsText = (TextView) view.findViewById(R.id.tvTitle4);
        targetTitle = (TextView) view.findViewById(R.id.tvTitle5);
        completedText = (TextView) view.findViewById(R.id.tvTitle6);
        soFarText = (TextView) view.findViewById(R.id.tvTitle7);
        plannedChart = (PieChart) view.findViewById(R.id.pieChartPlannedVsUnplanned);
        accountsChart = (PieChart) view.findViewById(R.id.pieChartAccountsVsProspects);
        completedChart = (PieChart) view.findViewById(R.id.pieChartCompletedVsTarget);
        contentView = view.findViewById(R.id.scrollViewContent);
        emptyView = view.findViewById(R.id.empty);

        TextView emptyText = (TextView) view.findViewById(R.id.tvEmptyDashboardLine1);

        // The font path comes from a string resource and is resolved against the activity's
        // assets, so the activity must be attached here.
        valueSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
        labelSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium)));
        Spannable emptyTitle = new SpannableStringBuilder("You have no visits yet");
        // The same span objects are reused across titles; within one Spannable the second label
        // range gets a wrapped copy, because setSpan with an already attached span moves it.
        emptyTitle.setSpan(labelSpan, 0, "You have ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTitle.setSpan(valueSpan, "You have ".length(), "You have ".length() + "no visits".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTitle.setSpan(CharacterStyle.wrap(labelSpan), "You have ".length() + "no visits".length(), emptyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        emptyText.setText(emptyTitle);


        Bundle arguments = getArguments();
        if (arguments != null) {
            // An absent key falls back to value 0 mapped by DashboardScope.fromGadgetType; with no
            // arguments at all scope stays PERSONAL.
            scope = DashboardScope.fromGadgetType(arguments.getInt("arg_type", 0));
        }


        return view;
    }

    /**
     * Loaded here rather than in onCreateView because only the chart data sets need it, and they
     * are styled later, when data arrives.
     */
    @Override
    protected void onAttached(MvpView mvpView) {
        fontMedium = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_medium));
    }

    @Override
    public void showProgressIndicator() {
        // Also turned off by showSummary, so each delivered result clears the spinner.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgressIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFragmentSelected(DashboardLoader dashboardCallback) {
        this.dashboardCallback = new WeakReference<>(dashboardCallback);
    }

    /**
     * Asks for a forced visits reload; nothing here shows the result, which only appears once a
     * VisitsLoadedEvent is delivered.
     */
    @Override
    public void onRefresh() {
        if (dashboardCallback != null) {
            DashboardLoader loader = dashboardCallback.get();
            if (loader != null) {
                loader.loadVisits(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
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
     * Uses VisitsPieChartRenderer and a fixed, non-interactive look: a 46% white hole inside a 66%
     * translucent ring, a start angle of 270 so the first slice begins at the top, and 24 px of
     * extra top and bottom offset for the outside labels.
     */
    private void styleMainChart(PieChart pieChart) {
        pieChart.setRenderer(new VisitsPieChartRenderer(pieChart, pieChart.getAnimator(), pieChart.getViewPortHandler()));
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(5.f, 24.f, 5.f, 24.f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(40);

        pieChart.setHoleRadius(46f);
        pieChart.setTransparentCircleRadius(66f);

        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(270.f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
    }

    /**
     * Same settings as styleMainChart except that it installs TargetPieChartRenderer; it is used
     * only for the completed-vs-target chart.
     */
    private void styleSecondaryChart(PieChart pieChart) {
        pieChart.setRenderer(new TargetPieChartRenderer(pieChart, pieChart.getAnimator(), pieChart.getViewPortHandler()));
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setExtraOffsets(5.f, 24.f, 5.f, 24.f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(40);

        pieChart.setHoleRadius(46f);
        pieChart.setTransparentCircleRadius(66f);

        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(270.f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
    }

    /**
     * Draws values outside the slices on short leader lines (0.6 and 0.2) in the dark color and
     * medium font; a selection shift of 0 keeps slices from moving out.
     */
    private void styleDataSet(PieDataSet set) {
        set.setSliceSpace(0f);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setDrawValues(true);
        set.setValueLinePart1Length(0.6f);
        set.setValueLinePart2Length(0.2f);

        set.setValueLineColor(ContextCompat.getColor(getContext(), R.color.dark));

        set.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        set.setValueTextSize(12);
        set.setValueTypeface(fontMedium);

        set.setSelectionShift(0f);
    }

    /**
     * Same as styleDataSet but with longer leader lines (1 and 0.5), used for the two-line
     * completed/to-complete labels.
     */
    private void styleDataSetWide(PieDataSet set) {
        set.setSliceSpace(0f);
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.setDrawValues(true);
        set.setValueLinePart1Length(1f);
        set.setValueLinePart2Length(0.5f);

        set.setValueLineColor(ContextCompat.getColor(getContext(), R.color.dark));

        set.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        set.setValueTextSize(12);
        set.setValueTypeface(fontMedium);

        set.setSelectionShift(0f);
    }

    /**
     * Runs on the main thread because showSummary changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VisitsLoadedEvent event) {
        showSummary(event.getStats());
    }

    /**
     * Sets the scope-specific titles, works out which sections are empty, switches the empty view
     * and then shows or hides each section on its own.
     */
    private void showSummary(CompletedVsTargetData stats) {
        hideProgressIndicator();

        if (this.scope == DashboardScope.PERSONAL) {
            hadTitle.setText(R.string.charts_you_had);
            visitedTitle.setText(R.string.charts_yor_visited);
            completedPhrase = "you have completed";
            targetTitle.setText(R.string.charts_completed_vs_actual_personal);
        } else {
            // In team scope the name comes from the stats filter; buildHighlightedTitle uses "my
            // team" when it is null.
            String teamName = stats.getFilter().getName();
            hadTitle.setText(buildHighlightedTitle(teamName, " had"));
            visitedTitle.setText(buildHighlightedTitle(teamName, " visited"));
            completedPhrase = "the team has completed";
            targetTitle.setText(buildHighlightedTitle(teamName, "'s target is"));
        }

        // A section counts as empty when its object is null or all its numbers are zero; a zero or
        // negative count hides the new-accounts row.
        boolean noNewAccounts = stats.getCount() <= 0;
        boolean noDetails = stats.getDetails() == null || (stats.getDetails().getTotal() == 0 && stats.getDetails().getAccounts() == 0 && stats.getDetails().getProspects() == 0);
        boolean noSummary = stats.getSummary() == null || (stats.getSummary().getTotal() == 0 && stats.getSummary().getPlanned() == 0 && stats.getSummary().getUnplanned() == 0);
        boolean noTarget = stats.getTarget() == null || (stats.getTarget().getTarget() == 0 && stats.getTarget().getCompleted() == 0);

        // The empty view appears only when all four sections are empty; the content is then made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (noNewAccounts && noDetails && noSummary && noTarget) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        // Each of these is passed on only when its empty flag is false, which also means it is
        // non-null.
        CompletionSummary summary = stats.getSummary();
        DashboardReport details = stats.getDetails();
        CompletedVsTarget target = stats.getTarget();

        if (noNewAccounts) {
            newAccountsContainer.setVisibility(View.GONE);
        } else {
            newAccountsContainer.setVisibility(View.VISIBLE);
            // A count of exactly 1 uses the singular string; any count above 1 uses the formatted
            // plural, e.g. 3 gives new_account_count with 3.
            accountsCountText.setText(stats.getCount() > 1 ? getString(R.string.new_account_count, stats.getCount()) : getString(R.string.one_new_account));
        }

        if (noDetails) {
            prospectsContainer.setVisibility(View.GONE);
        } else {
            prospectsContainer.setVisibility(View.VISIBLE);
            showProspectsAndAccounts(details);
        }

        if (noSummary) {
            plannedContainer.setVisibility(View.GONE);
        } else {
            plannedContainer.setVisibility(View.VISIBLE);
            showPlannedVsUnplanned(summary);
        }

        if (noTarget) {
            completedContainer.setVisibility(View.GONE);
        } else {
            completedContainer.setVisibility(View.VISIBLE);
            showVisits(target);
        }

    }

    /**
     * Builds "This month <name><end>" in three styled runs. For name "North" and end " had" (20
     * chars): label font on 0–11, medium font plus accent color on 11–16, and a wrapped label span
     * on 16–20. The wrap is needed because labelSpan is already attached at 0–11.
     */
    private Spannable buildHighlightedTitle(String teamName, String end) {
        String customerName = teamName == null ? "my team" : teamName;
        String month = "This month ";
        String beginning = month + customerName + end;
        Spannable title = new SpannableStringBuilder(beginning);
        title.setSpan(labelSpan, 0, month.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(valueSpan, month.length(), month.length() + customerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.accent)), month.length(), month.length() + customerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(CharacterStyle.wrap(labelSpan), month.length() + customerName.length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * Fills both caption lines from target and completed, then draws a pie with a completed slice
     * and, only when completed is below target, a second slice labelled with the target.
     */
    private void showVisits(CompletedVsTarget stats) {
        styleSecondaryChart(completedChart);
        int target = stats.getTarget();
        int completed = stats.getCompleted();

        // Only exactly 1 gets the singular; a target of 0 reads "0 visits, ".
        String visitsToAchieve = target != 1 ? String.format(Locale.getDefault(), "%d visits, ", target) : "1 visit, ";
        Spannable targetMessage = new SpannableStringBuilder(visitsToAchieve + completedPhrase);
        targetMessage.setSpan(valueSpan, 0, visitsToAchieve.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetMessage.setSpan(labelSpan, visitsToAchieve.length(), visitsToAchieve.length() + completedPhrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        completedText.setText(targetMessage);

        String visitsCompleted = completed != 1 ? String.format(Locale.getDefault(), "%d visits ", completed) : "1 visit ";
        Spannable completedMessage = new SpannableStringBuilder(visitsCompleted + "so far");
        completedMessage.setSpan(valueSpan, 0, visitsCompleted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        completedMessage.setSpan(labelSpan, visitsCompleted.length(), visitsCompleted.length() + "so far".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        soFarText.setText(completedMessage);


        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completed, visitsCompletedText(completed)));
        int toDo = target - completed > 0 ? target : 0;
        if (toDo > 0) {
            entries.add(new PieEntry(toDo, visitsToCompleteText(target)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        styleDataSetWide(dataSet);

        ArrayList<Integer> colors = new ArrayList<>();

        // Colors follow entry order; when only one entry exists, only the completed color is used.
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_visits_completed));
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_visits_to_complete));


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        completedChart.setData(data);

        // undo all highlights
        completedChart.highlightValues(null);

        completedChart.invalidate();
        // Animates the slices in over 500 ms after the redraw.
        completedChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * This and the next three helpers use the singular only for exactly 1; 0 and any other value
     * use the plural format with the default locale.
     */
    private String visitsToCompleteText(int total) {
        return total == 1 ? "1 visit\nto complete" : String.format(Locale.getDefault(), "%d visits\nto complete", total);
    }

    private String visitsCompletedText(int completed) {
        return completed == 1 ? "1 visit\ncompleted" : String.format(Locale.getDefault(), "%d visits\ncompleted", completed);
    }

    private String prospectsText(int value) {
        return value == 1 ? "1 prospect" : String.format(Locale.getDefault(), "%d prospects", value);
    }

    private String accountsText(int value) {
        return value == 1 ? "1 account" : String.format(Locale.getDefault(), "%d accounts", value);
    }

    /**
     * Writes the caption as "<accounts>, <prospects>" and draws prospects as the first slice and
     * accounts as the second, matching the color order below.
     */
    private void showProspectsAndAccounts(DashboardReport stats) {
        accountsText.setText(String.format("%s, %s", accountsText(stats.getAccounts()), prospectsText(stats.getProspects())));
        styleMainChart(accountsChart);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(stats.getProspects(), prospectsText(stats.getProspects())));
        entries.add(new PieEntry(stats.getAccounts(), accountsText(stats.getAccounts())));

        PieDataSet dataSet = new PieDataSet(entries, "");
        styleDataSet(dataSet);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(getContext(), R.color.chart_visits_prospects));
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_visits_accounts));


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        accountsChart.setData(data);

        // undo all highlights
        accountsChart.highlightValues(null);

        accountsChart.invalidate();

        accountsChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }

    private void showPlannedVsUnplanned(CompletionSummary stats) {
        // The resource string is formatted with the total and the unplanned count, in that order.
        plannedTitle.setText(getString(R.string.dashboard_planned_vs_unplanned, stats.getTotal(), stats.getUnplanned()));

        styleMainChart(plannedChart);

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Unplanned comes first so that it gets chart_pipeline_unplanned, the first color added
        // below.
        entries.add(new PieEntry(stats.getUnplanned(), String.format(Locale.getDefault(), "%d unplanned", stats.getUnplanned())));
        entries.add(new PieEntry(stats.getPlanned(), String.format(Locale.getDefault(), "%d planned", stats.getPlanned())));

        PieDataSet dataSet = new PieDataSet(entries, "");
        styleDataSet(dataSet);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(getContext(), R.color.chart_pipeline_unplanned));
        colors.add(ContextCompat.getColor(getContext(), R.color.chart_pipeline_planned));


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.dark));
        plannedChart.setData(data);

        // undo all highlights
        plannedChart.highlightValues(null);

        plannedChart.invalidate();

        plannedChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }
}
