/*
 * Android fragment that edits an opportunity draft through EditOpportunityPresenter, which Dagger
 * injects once the view exists. Each widget edit is pushed into the presenter, then the options
 * menu is invalidated so Save follows isFormValid. The presenter calls back through
 * EditOpportunityView to fill the form and set up the stage slider. It also asks the fragment to
 * open picker activities; their results return in onActivityResult under request codes 1001
 * (competitors), 1002 (products) and 1003 (contact). The attached MvpView acts as both
 * OpportunityView and EditOpportunityHost. It is told when injection is done and receives
 * progress, messages and the saved record. The presenter is attached in onStart and detached in
 * onStop.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.attendeeview.AttendeeView;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.dialog.DatePickerFragment;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.RecordReference;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityDraft;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityView;
import com.galtaro.reachsfa.screen.pipeline.slider.OpportunitySliderView;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.galtaro.reachsfa.util.BlockingScrollView;
import com.galtaro.reachsfa.util.ViewUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class EditOpportunityFragment extends BaseFragment implements ErrorListener, EditOpportunityView {

    /**
     * Shared by all instances; it uses the default date style of the device locale.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance();

    public static EditOpportunityFragment newInstance() {
        return new EditOpportunityFragment();
    }

    /**
     * Stays null until onViewCreated runs injection, yet every listener set in onCreateView
     * dereferences it when it fires.
     */
    @Inject public EditOpportunityPresenter mPresenter;
    /**
     * Both references are set in onAttached and cleared in onDetach.
     */
    private EditOpportunityHost host;
    private OpportunityView presenter;

    private ImageView icon;
    private TextView detailsPrimary;
    private TextView detailsSecondary;
    private EditText titleInput;
    private EditText probabilityInput;
    private EditText tradeDateInput;
    private LinearLayout attendeesContainer;
    private TextView contactPersonButton;
    private BlockingScrollView scrollView;
    private OpportunitySliderView stageSlider;
    private TextView productsButton;
    private TextView productsText;
    private TextView competitorsText;
    private TextView competitorsButton;

    private ErrorHandler errorHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorHandler = ErrorMessageHandler.create(getContext(), this);
        DaggerEditOpportunityComponent.builder()
                .setApplicationComponent(ReachApplication.getAppComponent())
                .setModule(new EditOpportunityModule())
                .build().inject(this);

        // The host is told only after injection, so anything it calls right away, such as
        // setDataSource, finds mPresenter set.
        host.onEditOpportunityFragmentIsReady(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_opportunity_edit, container, false);

        detailsPrimary = (TextView) rootView.findViewById(R.id.tvDetails1);
        detailsSecondary = (TextView) rootView.findViewById(R.id.tvDetails2);
        icon = (ImageView) rootView.findViewById(R.id.ivMark);
        probabilityInput = (EditText) rootView.findViewById(R.id.etProbabilityToGain);
        titleInput = (EditText) rootView.findViewById(R.id.etTitle);
        tradeDateInput = (EditText) rootView.findViewById(R.id.etExpectingTradeDate);
        attendeesContainer = (LinearLayout) rootView.findViewById(R.id.llAttendees);
        contactPersonButton = (TextView) rootView.findViewById(R.id.btnEditContactPerson);

        competitorsButton = (TextView) rootView.findViewById(R.id.btnEditCompetitors);
        competitorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's reply paths for this request are onCompetitorsShouldBeOpened and
                // onCompetitorsLoadingFailed.
                mPresenter.loadCompetitors();
            }
        });

        productsButton = (TextView) rootView.findViewById(R.id.btnEditProducts);
        productsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.openProducts();
            }
        });

        scrollView = (BlockingScrollView) rootView.findViewById(R.id.scrollView);

        stageSlider = (OpportunitySliderView) rootView.findViewById(R.id.opportunityStageSlider);
        // Scrolling is paused during a drag so the scroll view does not take over the touch
        // gesture from the slider.
        stageSlider.setSliderCallback(new OpportunitySliderView.SliderCallback() {
            @Override
            public void onDragStart() {
                scrollView.setScrollingEnabled(false);
            }

            @Override
            public void onDragEnd() {
                scrollView.setScrollingEnabled(true);
            }

            @Override
            public void onStageSelected(OpportunityStage stage) {
                mPresenter.setStage(stage);
                // Invalidating the menu reruns onPrepareOptionsMenu, which re-checks whether Save
                // is enabled; the other edit handlers below do the same.
                getActivity().invalidateOptionsMenu();
            }
        });

        productsText = (TextView) rootView.findViewById(R.id.tvProducts);
        competitorsText = (TextView) rootView.findViewById(R.id.tvCompetitors);

        contactPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.selectContactPerson();
            }
        });

        titleInput.addTextChangedListener(titleWatcher);
        probabilityInput.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry, because the editable.replace below fires afterTextChanged
            // again.
            private boolean updating = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (updating) {
                    return;
                }

                String text = editable.toString();

                // Removes every non-digit, including the "%" added by the previous pass. For
                // example, "45%" becomes 45 and "250" is clamped to 100. An empty string, or a
                // digit run too long for a long, throws NumberFormatException and becomes 0.
                text = text.replaceAll("\\D","");
                long newProbability;
                try {
                    newProbability = Long.parseLong(text);
                } catch (NumberFormatException e) {
                    newProbability = 0;
                }

                if (newProbability < 0) {
                    newProbability = 0;
                }
                if (newProbability > 100L) {
                    newProbability = 100L;
                }
                // The clamped probability goes to the presenter through setOpportunityId.
                mPresenter.setOpportunityId(newProbability);

                getActivity().invalidateOptionsMenu();
                updating = true;

                // Zero shows as an empty field; other values get a percent sign, so typing 7
                // displays "7%".
                text = newProbability > 0 ? String.valueOf(newProbability) + "%" : "";
                editable.replace(0, editable.length(), text, 0, text.length());

                updating = false;
            }
        });
        tradeDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must return a non-null date, since getTime is called on it just below. The
                // picker receives this date and the current time, both in milliseconds.
                final Date currentDate = mPresenter.getExpectedTradeDate();

                DatePickerFragment datePickerFragment =
                        DatePickerFragment.newInstance("Trading date", currentDate.getTime(),
                                (new Date()).getTime());
                datePickerFragment.setOnDateSelected(new DatePickerFragment.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // Starting from the current date keeps its time of day and replaces only
                        // year, month and day. The month from the picker is used directly as the
                        // Calendar.MONTH value, which is zero-based.
                        Calendar selectedCalendar = new GregorianCalendar();
                        selectedCalendar.setTime(currentDate);
                        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
                        selectedCalendar.set(Calendar.MONTH, month);
                        selectedCalendar.set(Calendar.YEAR, year);

                        mPresenter.setExpectedTradeDate(selectedCalendar.getTime());
                        getActivity().invalidateOptionsMenu();
                    }
                });
                datePickerFragment.show(getFragmentManager(), "date_picker");
            }
        });

        ViewUtils.setTintColor(tradeDateInput, R.color.divider_dark);
        ViewUtils.setTintColor(titleInput, R.color.divider_dark);
        ViewUtils.setTintColor(probabilityInput, R.color.divider_dark);

        ViewUtils.setTintColor(competitorsButton, R.color.divider_dark);
        ViewUtils.setTintColor(productsButton, R.color.divider_dark);

        return rootView;
    }

    private void updateContactPerson(Contact contact) {
        // A 4 dp margin converted to pixels, for example 8 px at density 2.0, and passed as the
        // second argument of setMargins.
        float markRightMargin = 4 * getResources().getDisplayMetrics().density;
        // The container is cleared every time, so it holds at most one attendee chip.
        attendeesContainer.removeAllViews();

        if (contact == null) {
            contactPersonButton.setText(R.string.button_select_contact_person);
            contactPersonButton.setVisibility(View.VISIBLE);
        } else {
            contactPersonButton.setVisibility(View.GONE);

            AttendeeView attendeeView = new AttendeeView(getContext());
            attendeeView.setTag(contact.getId());
            attendeeView.setShowCloseButton(true);
            attendeeView.setListener(new AttendeeView.OnCloseListener() {
                @Override
                public void onClose() {
                    // Closing the chip clears the contact. The cast fixes which setContact
                    // overload receives the null.
                    mPresenter.setContact((Contact) null);
                }
            });
            attendeeView.setName(contact.getDisplayName());
            attendeeView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewUtils.setMargins(attendeeView, 0, (int)markRightMargin, 0, 0);
            attendeesContainer.addView(attendeeView);
        }
    }

    @Override
    public void onContactPersonFromAccountShouldBeSelected(Account account, Contact primaryContact) {
        // Preselects the primary contact if there is one, otherwise nothing. The chosen contact
        // comes back under request 1003.
        long[] selectedRecipients = primaryContact != null ? new long[] { primaryContact.getId() } : new long[0];
        Intent contactSelectionIntent = IntentFactory.createSingleAttendeeSelectionIntent(getContext(),
                selectedRecipients, RelatedToType.ACCOUNT, account.getAccountId(), true);
        startActivityForResult(contactSelectionIntent, 1003);
    }

    @Override
    public void onContactPersonFromCustomerShouldBeSelected(Customer customer, Contact primaryContact) {
        long[] selectedRecipients = primaryContact != null ? new long[] { primaryContact.getId() } : new long[0];
        // Same flow as the account case, but the lookup uses the prospect type and the customer
        // id.
        Intent contactSelectionIntent = IntentFactory.createSingleAttendeeSelectionIntent(getContext(),
                selectedRecipients, RelatedToType.PROSPECT, customer.getId(), true);

        startActivityForResult(contactSelectionIntent, 1003);
    }

    @Override
    protected void onAttached(MvpView view) {
        // The attached view must implement both OpportunityView and EditOpportunityHost, or these
        // casts throw ClassCastException.
        presenter = (OpportunityView) view;
        host = (EditOpportunityHost) presenter;
    }

    @Override
    public void onDetach() {
        host = null;
        presenter = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Because the presenter attaches in onStart and detaches in onStop, its view callbacks
        // reach this fragment only while it is started.
        mPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        mPresenter.detachView();

        super.onStop();
    }

    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every change and sends the trimmed title. onDataSourceLoaded takes this
            // watcher off while it sets the title from code.
            mPresenter.setOpportunityName(editable.toString().trim());
            getActivity().invalidateOptionsMenu();
        }
    };

    @Override
    public void setDataSource(OpportunityDraft dataItem) {
        // The presenter answers by calling onDataSourceLoaded and setupUIForEdit as it needs.
        mPresenter.setFormData(dataItem);
    }

    @Override
    public void onDataSourceLoaded(OpportunityDraft dataItem) {
        Account account = dataItem.getAccount();
        Customer customer = dataItem.getCustomer();
        OpportunityDetails opportunityDetails = dataItem.getDetails();

        // A customer-only draft shows the prospect icon with the customer's primary contact name,
        // or else the primary contact from its contact list. An account-only draft shows the
        // account icon and formatted account details. If both or neither are set, the header is
        // left as it was.
        if (account == null && customer != null) {
            detailsPrimary.setText(customer.getName());
            icon.setImageDrawable(ActivityCompat.getDrawable(getContext(), R.drawable.ic_p_circle));
            if (customer.getPrimaryContactName() != null) {
                detailsSecondary.setText(customer.getPrimaryContactName());
                detailsSecondary.setVisibility(View.VISIBLE);
            } else {
                Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());
                if (contact != null) {
                    detailsSecondary.setText(contact.getDisplayName());
                    detailsSecondary.setVisibility(View.VISIBLE);
                } else {
                    detailsSecondary.setVisibility(View.GONE);
                }
            }
        } else if (account != null && customer == null) {
            detailsPrimary.setText(account.getCustomer().getName());
            detailsSecondary.setVisibility(View.VISIBLE);
            icon.setImageDrawable(ActivityCompat.getDrawable(getContext(), R.drawable.ic_a_circle));
            detailsSecondary.setText(getString(R.string.acc_no, account.getAccountName(), account.getAccountNumber()));
        }

        if (dataItem.getProducts() != null && dataItem.getProducts().size() > 0) {
            productsText.setVisibility(View.VISIBLE);

            List<String> names = new ArrayList<>();
            for (OpportunityProduct p : dataItem.getProducts()) {
                // Each product reads "name (sub-name)", and the list is joined with ", ", e.g. "X
                // (Y), Z (W)".
                names.add(String.format(Locale.getDefault(), "%s (%s)", p.getProductName(), p.getSubProductName()));
            }
            productsText.setText(TextUtils.join(", ", names));
            productsButton.setText(R.string.edit_products_button);
        } else {
            productsText.setVisibility(View.GONE);
            productsButton.setText(R.string.products_button);
        }

        if (opportunityDetails.getCompetitors() != null && opportunityDetails.getCompetitors().length() > 0) {
            competitorsText.setText(opportunityDetails.getCompetitors());
            competitorsText.setVisibility(View.VISIBLE);
            competitorsButton.setText(R.string.button_edit_competitors);
        } else {
            competitorsButton.setText(R.string.button_competitors);
            competitorsText.setText("");
            competitorsText.setVisibility(View.GONE);
        }

        if (opportunityDetails.getTitle() != null) {
            // The title is set only when it differs, and with the watcher removed, so loading does
            // not echo the title back into the presenter.
            if (!titleInput.getText().toString().equals(opportunityDetails.getTitle())) {
                titleInput.removeTextChangedListener(titleWatcher);
                titleInput.setText(opportunityDetails.getTitle());
                titleInput.addTextChangedListener(titleWatcher);
            }
        }
        // The probability watcher stays attached here. It receives "40", passes 40 back through
        // setOpportunityId and shows "40%"; a zero shows an empty field.
        probabilityInput.setText(String.valueOf(opportunityDetails.getProbabilityToGain()));

        if (opportunityDetails.getStage() != null) {
            stageSlider.setStage(opportunityDetails.getStage());
        }
        // The expected trade date must be non-null, because DateFormat.format is called on it.
        onExpectingTradeDateChanged(opportunityDetails.getExpectingTradeDate());
        updateContactPerson(dataItem.getContact());
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks Save when returning to the screen, for example after a picker activity closes.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCompetitorsShouldBeOpened(Competitor[] competitors, String selectedCompetitorsIds) {
        Intent editCompetitorsIntent = IntentFactory.createEditCompetitorsIntent(getContext(),
                competitors, selectedCompetitorsIds);
        startActivityForResult(editCompetitorsIntent, 1001);
    }

    @Override
    public void showProgressIndicator() {
        host.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        host.hideProgressIndicator();
    }

    @Override
    public void onCompetitorsLoadingFailed(InteractorException e) {
        errorHandler.handleWithPrefix(getString(R.string.competitors_loading_failed), e);
    }

    @Override
    public void onProductsShouldBeOpened(ArrayList<OpportunityProduct> opportunityProducts) {
        Intent editProductsIntent = IntentFactory.createProductsIntent(getContext(), opportunityProducts, true);
        startActivityForResult(editProductsIntent, 1002);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuSave = menu.findItem(R.id.menuSave);
        if (menuSave != null) {
            // Save is enabled only when the presenter reports a valid form; if the menu has no
            // Save item, nothing changes.
            menuSave.setEnabled(mPresenter.isFormValid());
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs its own request code, RESULT_OK and non-null data. Any other
        // combination, including a cancelled picker, goes to super.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            //edit products
            ArrayList<OpportunityProduct> selectedProducts =
                    data.getParcelableArrayListExtra("result_opportunity_products");

            if (selectedProducts != null) {
                mPresenter.setProducts(selectedProducts);
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            //edit competitors
            String selectedCompetitorsIds = data.getStringExtra("result_competitors");
            if (selectedCompetitorsIds != null) {
                // The competitors string is passed to the presenter through setDescription.
                mPresenter.setDescription(selectedCompetitorsIds);
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null) {
            //edit contact
            Contact selectedContact = data.getParcelableExtra("result_contact");
            if (selectedContact != null) {
                mPresenter.setContact(selectedContact);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onExpectingTradeDateChanged(Date expectingTradeDate) {
        String newTradeDate = DATE_FORMAT.format(expectingTradeDate);
        tradeDateInput.setText(newTradeDate);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onErrorOccurredDuringSaving() {
        // The text is fixed; the failure details are not shown.
        host.showErrorMessage("An error occurred during saving opportunity");
    }

    @Override
    public void onSaved(RecordReference reference, String objectiveId) {
        // The reference number is shown through the long-message call before the host is told
        // about the saved record.
        host.showLongErrorMessage("Opportunity saved: " + reference.getReferenceNumber());
        host.onOpportunitySaved(reference, objectiveId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_new_opportunity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSave) {
            mPresenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupUIForEdit(OpportunityDraft dataItem) {
        // A positive id marks an existing record, so the title changes to the edit title; new
        // drafts keep the current title.
        if (dataItem.getDetails().getId() > 0) {
            getBaseActivity().setTitle(getString(R.string.activity_edit_opportunity));
        }

        // Stage choices: an unsuccessful draft offers only UNSUCCESSFUL. An account draft at or
        // past CONFIRMED offers CONFIRMED, TRADING and COMPLETED; below that it offers every
        // stage. A draft without an account offers the four early stages plus UNSUCCESSFUL. The
        // checks compare enum ordinals, so they depend on declaration order.
        if (dataItem.getDetails().getStage() != null && dataItem.getDetails().getStage() == OpportunityStage.UNSUCCESSFUL) {

            ArrayList<OpportunityStage> variants = new ArrayList<>();
            variants.add(OpportunityStage.UNSUCCESSFUL);
            stageSlider.setVariants(variants);

        } else if (dataItem.getAccount() != null) {

            if (dataItem.getDetails().getStage() != null
                    && dataItem.getDetails().getStage().ordinal() >= OpportunityStage.CONFIRMED.ordinal()) {
                ArrayList<OpportunityStage> variants = new ArrayList<>();
                variants.add(OpportunityStage.CONFIRMED);
                variants.add(OpportunityStage.TRADING);
                variants.add(OpportunityStage.COMPLETED);
                stageSlider.setVariants(variants);
            } else {
                stageSlider.setVariants(Arrays.asList(OpportunityStage.values()));
            }
        } else {

            ArrayList<OpportunityStage> variants = new ArrayList<>();
            variants.add(OpportunityStage.IDENTIFIED);
            variants.add(OpportunityStage.APPROACHED);
            variants.add(OpportunityStage.PROPOSAL);
            variants.add(OpportunityStage.UNSUCCESSFUL);
            stageSlider.setVariants(variants);
        }

        // At or past CONFIRMED the slider is locked, so an account draft at TRADING sees three
        // stages and cannot move between them.
        if (dataItem.getDetails().getStage() != null
                && dataItem.getDetails().getStage().ordinal() >= OpportunityStage.CONFIRMED.ordinal()) {
            stageSlider.setEditable(false);
        }

        // The slider position comes from the draft's own stage, which is separate from the details
        // stage used for the checks above.
        if (dataItem.getStage() != null) {
            stageSlider.setStage(dataItem.getStage());
        }
    }

    @Override
    public void onNoInternetConnection() {
        getBaseActivity().showMessage(R.string.no_internet_error_message);
    }

    @Override
    public void notifyAboutError(String message) {
        getBaseActivity().showMessage(message);
    }
}
