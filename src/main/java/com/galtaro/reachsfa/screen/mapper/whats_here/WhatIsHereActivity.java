/*
 * Lists what lies at a map spot in three collapsible sections: visits, accounts or prospects, and
 * marked places. The lists arrive as parcelable intent extras and go to an injected presenter in
 * onCreate. Every onStart attaches this view and asks the presenter to deliver them again. Tapping
 * a row opens a detail screen for a result, and an OK result from any of them, or a VisitIdEvent
 * on the default EventBus, finishes this screen with RESULT_OK. The subscription lasts from
 * onCreate to onDestroy, while the presenter is attached only between onStart and onStop.
 */
package com.galtaro.reachsfa.screen.mapper.whats_here;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.CommunicationStyler;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.mapper.marked.MarkedPlacesAdapter;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.widget.VisitIdEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatIsHereActivity extends BaseActivity implements WhatIsHereView {


    /**
     * Extra keys: each must hold a parcelable ArrayList, of visits, WhatIsHereItem rows and marked
     * places respectively.
     */
    public static final String ARG_VISITS = "arg_visits";
    public static final String ARG_ITEMS = "arg_items";
    public static final String ARG_MARKED_PLACES = "arg_marked_places";

    private RecyclerView visitsList;
    private RecyclerView accountsList;
    private TextView visitsButton;
    private TextView accountsButton;
    private TextView markedPlacesButton;
    /**
     * Each section starts expanded; its button flips the flag and runs the list's animation.
     */
    private boolean expandVisits = true;
    private boolean expandAccounts = true;
    private boolean expandMarkedPlaces = true;
    private View visitsDivider;
    private View visitsTopDivider;
    private View accountsDivider;
    /**
     * Divider below the visits list; it is hidden along with the accounts section when there are
     * no items.
     */
    private View visitsBottomDivider;
    private View markedPlacesDivider;
    private View markedPlacesBottomDivider;

    /**
     * Filled by the component injection in onCreate; null before that.
     */
    @Inject
    public WhatIsHerePresenter mPresenter;
    private RecyclerView markedPlacesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_here);
        showUpButton(true);
        // Injection must finish before setData below uses mPresenter.
        DaggerWhatIsHereComponent.builder()
                .appComponent(ReachApplication.getAppComponent())
                .whatIsHereModule(new WhatIsHereModule())
                .build().inject(this);
        visitsList = (RecyclerView) findViewById(R.id.rvVisits);
        accountsList = (RecyclerView) findViewById(R.id.rvAccountsProspects);
        markedPlacesList = (RecyclerView) findViewById(R.id.rvMarkedPlaces);
        visitsTopDivider = findViewById(R.id.divider1);
        visitsBottomDivider = findViewById(R.id.divider2);
        visitsDivider = findViewById(R.id.dividerVisits);
        accountsDivider = findViewById(R.id.dividerAccountsProspect);
        markedPlacesDivider = findViewById(R.id.dividerMarkedPlaces);
        markedPlacesBottomDivider = findViewById(R.id.dividerMarkedPlacesBottom);
        visitsButton = (TextView) findViewById(R.id.btnVisits);
        accountsButton = (TextView) findViewById(R.id.btnAccountsProspects);
        markedPlacesButton = (TextView) findViewById(R.id.btnMarkedPlaces);

        // Without extras the screen shows an error and finishes; finish only schedules the close,
        // so execution continues, the registration below still runs, and onDestroy removes it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<Communication> visits = bundle.getParcelableArrayList(ARG_VISITS);
            // Each key must be present, because getParcelableArrayList returns null for an absent
            // key.
            ArrayList<WhatIsHereItem> items = bundle.getParcelableArrayList(ARG_ITEMS);
            ArrayList<MarkedPlace> markedPlaces = bundle.getParcelableArrayList(ARG_MARKED_PLACES);
            mPresenter.setData(visits, items, markedPlaces);
        } else {
            showMessage(R.string.something_went_wrong);
            finish();
        }
        // The isRegistered check stops a second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so setResult and finish run on the UI thread; any VisitIdEvent
     * posted while this screen is registered closes it with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VisitIdEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onStart() {
        // Order matters: the view is attached before deliverData, which reports back to it, and it
        // is detached again in onStop.
        super.onStart();
        mPresenter.attachView(this);
        mPresenter.deliverData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, matching the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called through deliverData on every onStart. The divider decoration is added to each list
     * only once. All three lists must be non-null; an empty list hides its header and dividers.
     */
    @Override
    public void onDataLoaded(ArrayList<Communication> visits, ArrayList<WhatIsHereItem> items,
                             ArrayList<MarkedPlace> markedPlaces) {


        // Each non-empty section gets a fresh vertical layout manager and adapter; auto-measure
        // lets the list take its full content height, and nested scrolling is turned off for it.
        if (visits.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager
                    .VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            visitsList.setLayoutManager(linearLayoutManager);
            if (visitsList.getItemDecorationCount() == 0) {
                visitsList.addItemDecoration(new ListDividerDecoration(this, R.drawable
                        .divider_with_padding_45));
            }
            visitsList.setNestedScrollingEnabled(false);
            // Rows get a CommunicationStyler for their status look; a tap opens visit details by
            // id under request code 1001.
            CommunicationAdapter communicationAdapter = new CommunicationAdapter(visits, new
                    CommunicationStyler(this));
            communicationAdapter.setOnItemClickListener(new CommunicationAdapter
                    .OnCommunicationClickListener() {
                @Override
                public void onItemClick(Communication communication) {
                    startActivityForResult(IntentFactory.createVisitDetailsIntent
                            (WhatIsHereActivity.this,
                                    communication
                                            .getId()), 1001);
                }
            });
            visitsList.setAdapter(communicationAdapter);
        } else {
            visitsButton.setVisibility(View.GONE);
            visitsDivider.setVisibility(View.GONE);
            visitsTopDivider.setVisibility(View.GONE);
        }

        if (items.size() > 0) {
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this,
                    LinearLayoutManager
                    .VERTICAL, false);
            linearLayoutManager1.setAutoMeasureEnabled(true);
            accountsList.setLayoutManager(linearLayoutManager1);
            if (accountsList.getItemDecorationCount() == 0) {
                accountsList.addItemDecoration(new ListDividerDecoration(this, R.drawable
                        .divider_with_padding_45));
            }
            accountsList.setNestedScrollingEnabled(false);
            // Account and prospect taps both use request code 1002, so onActivityResult treats
            // them alike.
            WhatIsHereAdapter itemAdapter = new WhatIsHereAdapter(items);
            itemAdapter.setOnItemClickListener(new WhatIsHereAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WhatIsHereItem item) {
                    // type 1 opens the account screen, any other type the prospect screen
                    if (item.getType() == 1) {
                        startActivityForResult(IntentFactory.createAccountExpandedIntent
                                        (WhatIsHereActivity.this,
                                                item.getId()),
                                1002);
                    } else {
                        startActivityForResult(IntentFactory.createProspectExpandedIntent
                                        (WhatIsHereActivity.this,
                                                item.getId()),
                                1002);
                    }
                }
            });
            accountsList.setAdapter(itemAdapter);
        } else {
            // No items: the accounts header, its divider and the divider under the visits list are
            // hidden.
            accountsButton.setVisibility(View.GONE);
            accountsDivider.setVisibility(View.GONE);
            visitsBottomDivider.setVisibility(View.GONE);
        }

        if (markedPlaces.size() > 0) {
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this,
                    LinearLayoutManager
                            .VERTICAL, false);
            linearLayoutManager2.setAutoMeasureEnabled(true);
            markedPlacesList.setLayoutManager(linearLayoutManager2);
            if (markedPlacesList.getItemDecorationCount() == 0) {
                markedPlacesList.addItemDecoration(new ListDividerDecoration(this, R.drawable
                        .divider_with_padding_45));
            }
            markedPlacesList.setNestedScrollingEnabled(false);
            // A tap passes the whole marked place to the details intent under request code 1003;
            // selection changes are ignored here.
            MarkedPlacesAdapter markedPlacesAdapter = new MarkedPlacesAdapter(markedPlaces);
            markedPlacesAdapter.setPlaceClickListener(new MarkedPlacesAdapter.MarkedPlaceListener() {
                @Override
                public void onPlaceClicked(MarkedPlace place) {
                    startActivityForResult(IntentFactory.createMarkDetailsIntent
                            (WhatIsHereActivity.this, place), 1003);
                }

                @Override
                public void onSelectionChanged() {

                }
            });
            markedPlacesList.setAdapter(markedPlacesAdapter);
        } else {
            // No marked places: the header and both marked-place dividers are hidden.
            markedPlacesButton.setVisibility(View.GONE);
            markedPlacesDivider.setVisibility(View.GONE);
            markedPlacesBottomDivider.setVisibility(View.GONE);
        }

        // Collapse hides the divider at once and shrinks the list; expand shows the list first and
        // the divider only after the grow animation ends, so the divider never shows over a
        // half-grown list. For example, a first tap sets expandVisits to false and shows the
        // expand icon, and a second tap restores the collapse icon.
        visitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandVisits) {
                    expandVisits = false;
                    visitsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_expand, 0);
                    visitsDivider.setVisibility(View.GONE);
                    animateCollapse(visitsList);

                } else {
                    expandVisits = true;
                    visitsDivider.setVisibility(View.GONE);
                    visitsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_collapse, 0);
                    animateExpand(visitsList, new Runnable() {
                        @Override
                        public void run() {
                            visitsDivider.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        // Same toggle as visits, for the accounts list and its single divider.
        accountsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandAccounts) {
                    expandAccounts = false;
                    accountsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_expand, 0);
                    accountsDivider.setVisibility(View.GONE);
                    animateCollapse(accountsList);
                } else {
                    expandAccounts = true;
                    accountsDivider.setVisibility(View.GONE);
                    accountsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_collapse, 0);
                    animateExpand(accountsList, new Runnable() {
                        @Override
                        public void run() {
                            accountsDivider.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        // Same toggle again, but the marked places section hides and restores two dividers
        // together.
        markedPlacesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandMarkedPlaces) {
                    expandMarkedPlaces = false;
                    markedPlacesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_expand, 0);
                    markedPlacesDivider.setVisibility(View.GONE);
                    markedPlacesBottomDivider.setVisibility(View.GONE);
                    animateCollapse(markedPlacesList);
                } else {
                    expandMarkedPlaces = true;
                    markedPlacesDivider.setVisibility(View.GONE);
                    markedPlacesBottomDivider.setVisibility(View.GONE);
                    markedPlacesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .ic_collapse, 0);
                    animateExpand(markedPlacesList, new Runnable() {
                        @Override
                        public void run() {
                            // Both dividers come back only once the list has fully grown.
                            markedPlacesDivider.setVisibility(View.VISIBLE);
                            markedPlacesBottomDivider.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * An OK result from a detail screen closes this screen at once: since Android 9 it arrives
     * after onStart. Other codes and non-OK results fall through to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three request codes passes the detail screen's OK on to this screen's caller
        // the same way; a cancelled detail screen leaves this one open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shrinks the view to zero height from its top edge over 300 ms, then removes it from layout
     * with GONE so the sections below move up.
     */
    private void animateCollapse(final View view) {
        view.setPivotY(0);
        view.animate().scaleY(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs only if the shrink ends normally; an expand started mid-collapse cancels
                // it, so the list is not hidden afterwards.
                view.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Makes the view visible first so the growth can be seen, then grows it from the top edge over
     * 300 ms, from the scale 0 a previous collapse left, back to full height; endAction must be
     * non-null and runs when the growth ends.
     */
    private void animateExpand(final View view, final Runnable endAction) {
        view.setVisibility(View.VISIBLE);
        view.setPivotY(0);
        view.animate().scaleY(1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                endAction.run();
            }
        });
    }


}
