/*
 * Lets the user pick attendees from a contact list and returns them to the caller as an activity
 * result, either many contacts with checkboxes or a single contact person. onCreate injects the
 * presenter, reads the launch extras and passes them to mPresenter.load, which only stores them.
 * Fetching or showing the list waits until onResume attaches the view. The presenter replies
 * through onDataSourceLoaded, which builds the AttendeeAdapter, and onDataSourceChanged, which
 * pushes search results into that adapter. Selection changes come back from the adapter to refresh
 * the title and the Done item, and tapping Done packs the selection into the result Intent.
 */
package com.galtaro.reachsfa.screen.attendee;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.screen.timeline.ListDividerDecoration;
import com.galtaro.reachsfa.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AttendeeListActivity extends BaseActivity implements
        ErrorListener, AttendeeView {

    /**
     * Keys the caller sets on the launch Intent. A non-null ARG_ATTENDEES list takes precedence
     * over the account and customer ids, and ARG_SELECTED_IDS preselects contacts.
     */
    public static final String ARG_ATTENDEES = "attendees";
    public static final String ARG_CUSTOMER_ID = "customer_id";
    public static final String ARG_ACCOUNT_ID = "account_id";
    public static final String ARG_SELECTED_IDS = "selected_ids";
    public static final String ARG_SELECTED_CONTACTS = "selected_contacts";
    public static final String ARG_SINGLE_SELECT = "arg_single_select";

    private RecyclerView recyclerView;
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView noResultsView;
    private LinearLayout warningLayout;

    /**
     * Rebuilt in every onDataSourceLoaded call, so it stays null until the first load arrives;
     * updateTitle and onPrepareOptionsMenu both check for that.
     */
    private AttendeeAdapter adapter;
    @Inject
    public AttendeePresenter mPresenter;

    private ErrorHandler interactor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee);
        showUpButton(true);

        interactor = ErrorMessageHandler.create(this, this);
        // Injection must finish before any mPresenter call below, and each injection gets a newly
        // built AttendeePresenterImpl from AttendeeModule.
        AttendeeComponent component = AttendeeComponentImpl.builder()
                .appComponent(ReachApplication.getAppComponent())
                .attendeeModule(new AttendeeModule())
                .build();
        component.inject(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvAttendees);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this,
                R.drawable.divider_with_padding_64));

        clearButton = (ImageView) findViewById(R.id.btnClear);

        // Choice of source: an explicit attendee list wins, then a positive account id, and
        // otherwise the customer id is loaded as a prospect. getLong returns 0 for a missing key,
        // so when no account id is given the customer branch runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<Contact> attendees = extras
                    .getParcelableArrayList(ARG_ATTENDEES);
            long[] selectedIds = extras.getLongArray(ARG_SELECTED_IDS);
            if (attendees != null) {
                // A null type and a zero id mark the list as already known, so the presenter never
                // fetches it.
                mPresenter.load(null, 0, attendees, selectedIds);
            } else {
                long accountId = extras.getLong(ARG_ACCOUNT_ID);
                if (accountId > 0) {
                    mPresenter.load(RelatedToType.ACCOUNT, accountId,
                            null, selectedIds);
                } else {
                    long customerId = extras.getLong(ARG_CUSTOMER_ID);
                    mPresenter.load(RelatedToType.PROSPECT, customerId,
                            null, selectedIds);
                }
            }
            mPresenter.setSingleSelect(extras.getBoolean(ARG_SINGLE_SELECT));
        }

        warningLayout = (LinearLayout) findViewById(R.id.llWarning);
        // The warning banner only applies to multi-select; in single-select it is hidden at once
        // instead of being animated away.
        if (mPresenter.isSingleSelect()) {
            warningLayout.setVisibility(View.GONE);
        }

        ImageButton closeButton = (ImageButton) findViewById(R.id.btnCloseWarning);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideWarningBanner();
            }
        });

        noResultsView = (TextView) findViewById(R.id.tvNoResults);
        searchEditText = (EditText) findViewById(R.id.etSearch);
        // Any editor action, such as the search key, only hides the keyboard. Returning true
        // consumes it, and filtering has already happened as the text changed.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                KeyboardUtils.hideKeyboard(AttendeeListActivity.this, v);
                return true;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every keystroke. An empty field brings back every contact, since
                // every name contains the empty string.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
                mPresenter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through onTextChanged, which hides this button and
                // restores the full list.
                searchEditText.setText("");
            }
        });

        // Runs before any adapter exists, so the multi-select title first shows a count of 0.
        updateTitle();
    }

    // Refreshes the title with the selection state and re-evaluates the "done" menu item.
    private void updateTitle() {
        if (mPresenter.isSingleSelect()) {
            setTitle(getString(R.string.activity_choose_a_contact_person));
        }
        else {
            setTitle(getString(R.string.activity_title_attendees,
                    adapter != null ? adapter.getSelectedCount() : 0L));
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.menuDone);
        if (doneMenuItem != null) {
            // Done stays disabled until at least one contact is selected, which also keeps
            // onOptionsItemSelected from reaching a null adapter.
            doneMenuItem.setEnabled(adapter != null
                    && adapter.getSelectedCount() > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void hideWarningBanner() {
        // The (int) cast applies to the product, after the multiply, so a density of 1.5 starts
        // the banner at 84 px and a density of 3.0 starts it at 168 px.
        final int initialHeight = (int) (getResources()
                .getDisplayMetrics().density * 56);
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // Shrinks the banner by rewriting its layout height on each frame; requestLayout
                // makes the new height take effect.
                warningLayout.getLayoutParams().height = value;
                warningLayout.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                warningLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching in onResume and detaching in onPause limit presenter callbacks, and its
        // event-bus subscription, to the time the screen is visible. Attaching again redelivers
        // data that is already loaded, which rebuilds the adapter.
        mPresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.detachView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_attendees, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.menuDone) {
            // Returns the first shown contact whose id is selected, under result_contact, or null
            // if no shown row is selected.
            if (mPresenter.isSingleSelect()) {
                Intent data = new Intent();
                data.putExtra("result_contact", adapter.getSelectedContact());
                setResult(RESULT_OK, data);
                finish();
            }
            else {
                Intent data = new Intent();
                // These keys match the values of ARG_SELECTED_IDS and ARG_SELECTED_CONTACTS. Ids
                // come in selection order, and contacts are looked up in the list currently shown.
                data.putExtra("selected_ids", adapter.getSelectedIds());
                data.putExtra("selected_contacts", adapter.getSelectedContacts());
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    public void onDataSourceChanged(List<Contact> data, String filter) {
        adapter.updateContacts(data);
        noResultsView.setVisibility(data.size() > 0 ? View.GONE
                : View.VISIBLE);
        // The message is set even while it is hidden, and it embeds the filter text as the user
        // typed it.
        noResultsView.setText(getString(R.string.no_attendees_result, filter));
    }

    @Override
    public void onDataSourceLoaded(List<Contact> data, Set<Long> selectedIds) {
        // The new adapter holds the presenter's own selectedIds set, so taps change that same set
        // and a later rebuild keeps the selection.
        adapter = new AttendeeAdapter(data, selectedIds, mPresenter.isSingleSelect());
        adapter.setListener(new AttendeeAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateTitle();
            }
        });
        recyclerView.setAdapter(adapter);
        updateTitle();
    }

    @Override
    public void showProgressIndicator() {
        showProgressDialog(getString(R.string.please_wait_a_moment));
    }

    @Override
    public void hideProgressIndicator() {
        hideProgressDialog();
    }

    @Override
    public void onAttendeesLoadingError(InteractorException e) {
        interactor.handle(e);
    }

    @Override
    public void notifyAboutError(String errorText) {
        showMessage(errorText);
    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        AnalyticsTracker.sendScreen("InviteAttendees");
    }
}
