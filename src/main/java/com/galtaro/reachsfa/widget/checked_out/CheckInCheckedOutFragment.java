/*
 * Shows the checked-out step of a check-in: the visit duration, plus two buttons that record an
 * analytics event and hand control to the host CheckInNavigator to complete the visit now or
 * later. A Dagger component built in onCreate injects the presenter, which is attached in onResume
 * and detached in onPause. The duration comes from the navigator's check-in info in onViewCreated
 * rather than from the presenter's onDataLoaded callback.
 */
package com.galtaro.reachsfa.widget.checked_out;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.galtaro.reachsfa.widget.fill_in.CheckInNavigator;

import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class CheckInCheckedOutFragment extends BaseFragment implements CheckInCheckedOutView {

    /**
     * Shared, immutable formatter that prints hours:minutes:seconds, with each field padded to two
     * digits and printed even when zero, so 1 h 2 min 3 s reads 01:02:03 and an empty period reads
     * 00:00:00.
     */
    private static final PeriodFormatter durationFormatter = new PeriodFormatterBuilder()
            .printZeroAlways().minimumPrintedDigits(2).appendHours().appendSeparator(":")
            .appendMinutes().appendSeparator(":")
            .appendSeconds().toFormatter();

    @Inject
    public CheckInCheckedOutPresenter mPresenter;

    public static BaseFragment newInstance() {
        return new CheckInCheckedOutFragment();
    }

    private TextView durationText;
    private TextView completeNowButton;
    private TextView completeLaterButton;
    private CheckInNavigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new component is built in every onCreate; ReachApplication.getAppComponent() must be
        // non-null, since setAppComponent rejects null.
        DaggerCheckInCheckedOutComponent.builder()
                .setAppComponent(ReachApplication.getAppComponent())
                .setModule(new CheckedOutModule())
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_in_step_checked_out, container, false);
        durationText = rootView.findViewById(R.id.tvCheckInDuration);
        completeNowButton = rootView.findViewById(R.id.btnCheckInCompleteItNow);
        completeLaterButton = rootView.findViewById(R.id.btnCheckInLater);
        setupClickListeners();
        return rootView;
    }

    private void setupClickListeners() {
        completeNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Completion-Prompt-Now");
                // navigator is set in onAttached and cleared in onDetach; this handler assumes it
                // is still set when the click arrives.
                navigator.completeVisitNow();
            }
        });

        completeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendEvent("Visit", "Check-out", "Visit-Completion-Prompt-Later");
                navigator.completeLater();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the navigator returns null, the duration text keeps its layout default.
        CheckInItem checkInInfo = navigator.getCheckInInfo();
        if (checkInInfo != null) {
            // The period runs between two millisecond instants; for example, 0 and 3,723,000 give
            // 1 h 2 min 3 s, shown as Visit duration: 01:02:03.
            Period p = new Period(checkInInfo.getWindowMillis(), checkInInfo.getCheckOutTime());
            String formattedDuration = p.toString(durationFormatter);
            durationText.setText(String.format(Locale.getDefault(), "Visit duration: %s", formattedDuration));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching makes the presenter read the saved check-in info and call onDataLoaded if any
        // exists.
        mPresenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause means presenter callbacks reach this view only while it is resumed.
        mPresenter.detachView();
    }

    @Override
    public void onDataLoaded(final CheckInItem checkInItem) {
    }

    @Override
    protected void onAttached(MvpView mvpView) {
        // A host view that does not implement CheckInNavigator fails here with ClassCastException.
        navigator = (CheckInNavigator) mvpView;
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps the fragment from holding the detached host.
        navigator = null;
        super.onDetach();
    }
}
