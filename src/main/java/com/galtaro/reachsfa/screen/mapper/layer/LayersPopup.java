/*
 * A map-layers control: a filter button toggles an animated popup holding map and satellite
 * buttons and four switches for traffic, accounts, prospects and marked places. The choices live
 * in the boolean fields and mapMode, not in the widgets; updateSwitches copies them into the
 * switches each time the popup opens, and onCheckedChanged copies switch changes back. The
 * listener hears of traffic and mode changes at once, while the three visibility choices reach it
 * together through onPopupWillDismiss when hiding starts. The filter button's icon shows how many
 * of the four options are on.
 */
package com.galtaro.reachsfa.screen.mapper.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;

public class LayersPopup extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Every call site checks for a null listener, so callbacks happen only once one is set.
     */
    public interface PopupListener {
        void onTrafficOptionChanged(boolean show);
        void onPopupWillShow();
        void onPopupWillDismiss(boolean showAccounts, boolean showProspects, boolean showMarkedPlaces);
        void onMapModeSelected();
        void onSatelliteModeSelected();

    }

    private ViewGroup popupContainer;

    private TextView mapButton;
    private TextView satelliteButton;

    private SwitchCompat trafficSwitch;
    private SwitchCompat accountsSwitch;
    private SwitchCompat prospectsSwitch;
    private SwitchCompat markedPlacesSwitch;

    private TextView filterButton;

    /**
     * Set when showPopup starts and cleared when hidePopup starts, so it follows the requested
     * state rather than the animation; the filter button click and onAnimationEnd both read it.
     */
    private boolean filtersExpanded = false;

    private boolean showTrafficInformation;
    private boolean showMyAccounts;
    private boolean showMyProspects;
    private boolean showMyMarkedPlaces;
    private MapMode mapMode = MapMode.MAP;

    private PopupListener popupListener;

    public LayersPopup(Context context) {
        super(context);
        initView();
    }

    public LayersPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LayersPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setShowTrafficInformation(boolean showTrafficInformation) {
        this.showTrafficInformation = showTrafficInformation;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * The map and satellite buttons reflect a new value only after the next updateSwitches call.
     */
    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    public boolean isShowMyMarkedPlaces() {
        return showMyMarkedPlaces;
    }

    public void setShowMyMarkedPlaces(boolean showMyMarkedPlaces) {
        this.showMyMarkedPlaces = showMyMarkedPlaces;
        // Only the icon is refreshed; the switch picks up the new value the next time the popup
        // opens and updateSwitches runs.
        updateFilterButton();
    }

    public boolean isShowMyProspects() {
        return showMyProspects;
    }

    public void setShowMyProspects(boolean showMyProspects) {
        this.showMyProspects = showMyProspects;
        updateFilterButton();
    }

    public boolean isShowMyAccounts() {
        return showMyAccounts;
    }

    public void setShowMyAccounts(boolean showMyAccounts) {
        this.showMyAccounts = showMyAccounts;
        updateFilterButton();
    }

    public boolean isFiltersExpanded() {
        return filtersExpanded;
    }

    public PopupListener getPopupListener() {
        return popupListener;
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    /**
     * All three constructors call this, and every other method uses the views looked up here.
     */
    private void initView() {
        inflate(getContext(), R.layout.filter_layout, this);

        popupContainer = (ViewGroup) findViewById(R.id.filterPopup);

        mapButton = (TextView) findViewById(R.id.btnMap);
        satelliteButton = (TextView) findViewById(R.id.btnSatellite);
        trafficSwitch = (SwitchCompat) findViewById(R.id.switchTraffic);
        accountsSwitch = (SwitchCompat) findViewById(R.id.switchAccounts);
        prospectsSwitch = (SwitchCompat) findViewById(R.id.switchProspects);
        markedPlacesSwitch = (SwitchCompat) findViewById(R.id.switchMarkedPlaces);

        filterButton = (TextView) findViewById(R.id.btnFilters);
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switches get their checked-change listener only through updateSwitches, so
                // none is attached before the popup first opens.
                if (!isFiltersExpanded()) {
                    showPopup();
                    updateSwitches();
                } else {
                    hidePopup();
                }
            }
        });

        mapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateSwitches then disables the button of the chosen mode, so it can't be
                // picked again.
                mapMode = MapMode.MAP;
                updateSwitches();
                if (popupListener!=null){
                    popupListener.onMapModeSelected();
                }
            }
        });

        satelliteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mapMode = MapMode.SATELLITE;
                updateSwitches();
                if (popupListener!=null){
                    popupListener.onSatelliteModeSelected();
                }
            }
        });


        updateFilterButton();

    }

    private void updateSwitches() {
        // Listeners are detached while the switches are set from the fields, so these programmatic
        // changes never reach onCheckedChanged and never fire onTrafficOptionChanged again.
        trafficSwitch.setOnCheckedChangeListener(null);
        accountsSwitch.setOnCheckedChangeListener(null);
        prospectsSwitch.setOnCheckedChangeListener(null);
        markedPlacesSwitch.setOnCheckedChangeListener(null);

        trafficSwitch.setChecked(showTrafficInformation);
        accountsSwitch.setChecked(showMyAccounts);
        prospectsSwitch.setChecked(showMyProspects);
        markedPlacesSwitch.setChecked(showMyMarkedPlaces);

        trafficSwitch.setOnCheckedChangeListener(this);
        accountsSwitch.setOnCheckedChangeListener(this);
        prospectsSwitch.setOnCheckedChangeListener(this);
        markedPlacesSwitch.setOnCheckedChangeListener(this);

        // The current mode's button is disabled; e.g. in MAP only the satellite button can be
        // pressed.
        if (mapMode == MapMode.MAP) {
            mapButton.setEnabled(false);
            satelliteButton.setEnabled(true);
        } else {
            mapButton.setEnabled(true);
            satelliteButton.setEnabled(false);
        }

    }

    public void hidePopup() {
        // Cleared before animating, so a tap during the shrink reopens the popup and
        // onAnimationEnd then leaves it visible.
        filtersExpanded = false;
        updateFilterButton();

        popupContainer.setVisibility(VISIBLE);
        // The pivot sits 20 dp left of the container's right edge, level with the filter button's
        // bottom; e.g. width 600 px at density 2 gives pivot X 560 px, the point the popup grows
        // from and shrinks toward.
        popupContainer.setPivotX(popupContainer.getWidth()-20*getResources().getDisplayMetrics().density);
        popupContainer.setPivotY(filterButton.getBottom());

        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One value drives scale and alpha, so the popup fades as it shrinks.
                Float val = (Float) animation.getAnimatedValue();
                popupContainer.setScaleX(val);
                popupContainer.setScaleY(val);
                popupContainer.setAlpha(val);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reports the three visibility choices as they stand when hiding starts; traffic
                // is left out because each traffic switch change was already reported.
                if (popupListener != null) {
                    popupListener.onPopupWillDismiss(showMyAccounts, showMyProspects, showMyMarkedPlaces);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden on end or cancel so the zero-scale container does not keep taking
                // touches, unless the popup was reopened meanwhile.
                if (!filtersExpanded) {
                    popupContainer.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                popupContainer.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Same tension and 300 ms duration as showPopup, so opening and closing match.
        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(300);
        animator.start();
    }


    /**
     * The left drawable reflects how many options are on; the right one is an up chevron while
     * expanded, otherwise the plain chevron.
     */
    public void updateFilterButton() {
        filterButton.setCompoundDrawablesWithIntrinsicBounds(getFilterIconRes(), 0,
                filtersExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron, 0);
    }

    private void showPopup() {

        filtersExpanded = true;
        updateFilterButton();

        popupContainer.setVisibility(VISIBLE);
        popupContainer.setPivotX(popupContainer.getWidth()-20*getResources().getDisplayMetrics().density);
        popupContainer.setPivotY(filterButton.getBottom());

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float val = (Float) animation.getAnimatedValue();
                popupContainer.setScaleX(val);
                popupContainer.setScaleY(val);
                popupContainer.setAlpha(val);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The screen is tracked on every opening, not just the first.
                AnalyticsTracker.sendScreen("FilterMapView");
                if (popupListener != null) {
                    popupListener.onPopupWillShow();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(300);

        animator.start();

    }

    @DrawableRes
    private int getFilterIconRes() {

        // Counts the enabled options, 0 to 4; e.g. accounts and traffic on gives 2 and ic_layer2,
        // so the fallback return below is not reached.
        int choicesCount = 0;
        if (showMyAccounts) {
            choicesCount+=1;
        }
        if (showMyProspects) {
            choicesCount+=1;
        }
        if (showMyMarkedPlaces) {
            choicesCount+=1;
        }
        if (showTrafficInformation) {
            choicesCount+=1;
        }
        switch (choicesCount) {
            case 0: return R.drawable.ic_layers;
            case 1: return R.drawable.ic_layer1;
            case 2: return R.drawable.ic_layer2;
            case 3: return R.drawable.ic_layer3;
            case 4: return R.drawable.ic_layer4;
        }

        return R.drawable.ic_layers;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Fields change only when a listener is set; without one, the next updateSwitches puts the
        // switches back to the stored values.
        if (popupListener != null) {


            int btnID = buttonView.getId();
            switch (btnID) {
                case R.id.switchTraffic:
                    showTrafficInformation = isChecked;
                    // Traffic is the only switch reported at once; the others wait for
                    // onPopupWillDismiss.
                    popupListener.onTrafficOptionChanged(isChecked);
                    break;
                case R.id.switchAccounts:
                    showMyAccounts = isChecked;
                    break;
                case R.id.switchProspects:
                    showMyProspects = isChecked;
                    break;
                case R.id.switchMarkedPlaces:
                    showMyMarkedPlaces = isChecked;
                    break;

            }

            // Keeps the icon count in step with the switch that just changed.
            updateFilterButton();
        }

    }
}
