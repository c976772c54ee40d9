/*
 * Shows a pending or completed confirmation for a check-in, then closes itself through the host
 * navigator. The type argument set by the two factory methods picks the message and icon. On each
 * resume the presenter is attached, a 300 ms overshoot animation scales in the icon and fades in
 * the message, and at its end the presenter schedules the close. The presenter later calls
 * onWidgetShouldBeClosed, which asks the host to finish the check-in, so by then the host must
 * have been attached as a CheckInNavigator.
 */
package com.galtaro.reachsfa.widget.marked_as;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.widget.CheckInItem;
import com.galtaro.reachsfa.widget.fill_in.CheckInNavigator;

import javax.inject.Inject;

public class CheckInMarkedAsFragment extends BaseFragment implements CheckInMarkedAsView {

    @Inject
    public CheckInMarkedAsPresenter mPresenter;

    /**
     * Set in onAttached and cleared in onDetach; onWidgetShouldBeClosed calls through it.
     */
    private CheckInNavigator fillInView;

    private ImageView iconView;
    private TextView messageView;

    public CheckInMarkedAsFragment() {
        // Required empty public constructor
    }


    public static BaseFragment newPendingInstance() {
        CheckInMarkedAsFragment widget = new CheckInMarkedAsFragment();
        Bundle bundle = new Bundle();
        // Type 0 selects the pending message and icon in onCreateView.
        bundle.putInt("arg_type", 0);
        widget.setArguments(bundle);
        return widget;
    }

    public static BaseFragment newCompletedInstance() {
        CheckInMarkedAsFragment widget = new CheckInMarkedAsFragment();
        Bundle bundle = new Bundle();
        // Type 1 selects the completed look; onCreateView treats any value other than 0 the same
        // way.
        bundle.putInt("arg_type", 1);
        widget.setArguments(bundle);
        return widget;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onResume first attaches the presenter; each creation
        // builds a new component and so gets a new presenter.
        DaggerCheckInMarkedAsComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new CheckInMarkedAsModule())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in_step_marked_as, container, false);
        messageView = (TextView) view.findViewById(R.id.tvCheckInFeedback);
        iconView = (ImageView) view.findViewById(R.id.ivCheckInFeedback);
        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to 0, the pending look.
        int type = args != null ? args.getInt("arg_type", 0) : 0;
        if (type == 0) {
            messageView.setText(R.string.marked_as_pending);
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pending_feedback));
        } else {
            messageView.setText(R.string.marked_as_completed);
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_completed_feedback));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause keeps the presenter bound only while the
        // fragment is resumed.
        mPresenter.attachView(this);
        // Progress runs from 0 to 1 over 300 ms; the overshoot interpolator with tension 3 carries
        // it past 1 before it settles, so the icon briefly scales above full size.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                iconView.setScaleX(progress);
                iconView.setScaleY(progress);
                messageView.setAlpha(progress);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Both views are made visible as the animation begins, so they appear while
                // scaling up from 0.
                iconView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
                // The close is scheduled from the end of the animation, so the confirmation is
                // fully shown before the presenter's delay starts.
                mPresenter.scheduleClose();
            }

            public void onAnimationCancel(Animator animation) {
                // Keeps both views visible if the animation is cancelled.
                iconView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new OvershootInterpolator(3.0F));
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onWidgetShouldBeClosed() {
        // Called by the presenter after its delay; hands control back to the host to end the
        // check-in flow.
        fillInView.finishCheckIn();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once detached, the presenter's pending close finds no view and does not reach this
        // fragment.
        mPresenter.detachView();
    }

    @Override
    protected void onAttached(MvpView view) {
        // The host view is cast unchecked; any host that is not a CheckInNavigator throws
        // ClassCastException here.
        this.fillInView = (CheckInNavigator) view;
    }

    @Override
    public void onDataLoaded(CheckInItem checkInItem) {

    }

    @Override
    public void onDetach() {
        // Cleared so the fragment does not keep a reference to the host after detaching.
        fillInView = null;
        super.onDetach();
    }

}
