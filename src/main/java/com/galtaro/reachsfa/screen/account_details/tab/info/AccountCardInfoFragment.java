/*
 * Fills the account card's info tab with the account's blocked or active status, its outstanding
 * amount and its last visit date, and opens the visit-history and GCS-cases screens when their
 * buttons are tapped. onCreateView looks up the views and sets the click listeners. onViewCreated
 * then fills the views from the account card held by the AccountDetailsView given to onAttached.
 * onAttached must therefore run before the view is created or a button is tapped, and onDetach
 * drops that reference again.
 */
package com.galtaro.reachsfa.screen.account_details.tab.info;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.account_details.AccountDetailsView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

// Fragment for showing Account Info tab.
public class AccountCardInfoFragment extends BaseFragment {

    /**
     * Formats the last visit as an abbreviated weekday, an unpadded day, an abbreviated month and
     * a four-digit year, with names taken from the default locale at the time the fragment is
     * constructed.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());

    /**
     * Set in onAttached and cleared in onDetach; every data read and both click handlers go
     * through it.
     */
    private AccountDetailsView presenter;

    private TextView statusText;
    private TextView outstandingAmountText;
    private TextView lastVisitText;
    private TextView visitHistoryButton;
    private TextView gcsCasesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_account_card_tab_info, container, false);

        statusText = (TextView) view.findViewById(R.id.tvAccountActiveness);
        outstandingAmountText = (TextView) view.findViewById(R.id.tvAccountOutstandingAmount);
        lastVisitText = (TextView) view.findViewById(R.id.tvAccountLastVisit);
        gcsCasesButton = (TextView) view.findViewById(R.id.btnGCSCases);
        visitHistoryButton = (TextView) view.findViewById(R.id.btnVisitHistory);

        setupClickListeners();

        return view;
    }

    private void setupClickListeners() {
        // Both listeners read the account id when the button is tapped, not here, so the card only
        // has to be loaded by the time of the tap.
        visitHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendEvent("Account", "Open", "VisitHistory-AccountCard");

                startActivity(IntentFactory.createAccountVisitsHistoryIntent(getContext(),
                        presenter.getAccountCard().getAccount().getId()));
            }
        });

        gcsCasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.sendEvent("Account", "Open", "GCSCases-View-AccountCard");

                startActivity(IntentFactory.createGcsCasesIntent(getContext(),
                        presenter.getAccountCard().getAccount().getId()));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AccountContacts accountCard = presenter.getAccountCard();

        // With no account card yet, the views keep their layout defaults. Otherwise a blocked
        // account shows the blocked label in red, and any other account shows the active label in
        // the dark color.
        if (accountCard != null) {
            // Populate fragment with data.
            if (accountCard.getAccount().isBlocked()) {
                statusText.setText(R.string.account_card_info_blocked);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                statusText.setText(R.string.account_card_info_active);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.dark));
            }

            // The pattern groups digits by three and always shows at least one integer digit and
            // exactly two decimals. Where the default locale uses comma grouping and a dot decimal
            // separator, 1234.5 becomes "$ 1,234.50" and 0 becomes "$ 0.00".
            outstandingAmountText.setText(new DecimalFormat("$ ##,##0.00")
                    .format(accountCard.getAccount().getOutstandingAmount()));
            lastVisitText.setText(accountCard.getAccount().getLastVisitDate() != null ?
                    dateFormat.format(accountCard.getAccount().getLastVisitDate()) : "No visits yet");
        }
    }

    @Override
    protected void onAttached(MvpView view) {
        presenter = (AccountDetailsView) view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
    }

}
