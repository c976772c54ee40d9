/*
 * Hosts the email compose screen. It reads the known contacts, the initial To recipients and an
 * optional sender from the launching intent. It builds a Dagger component for each activity
 * instance to obtain its presenter, and wires three token fields that share one contact-filtering
 * adapter. Subject and body edits are pushed to the presenter as they happen, so the presenter
 * always holds the current draft text. The Send menu item hands the current To, Cc and Bcc tokens
 * to the presenter, which reports back through the ComposeEmailView callbacks only while the view
 * is attached between onStart and onStop.
 */
package com.galtaro.reachsfa.screen.email;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.BaseActivity;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.Arrays;

import javax.inject.Inject;

public class ComposeEmailActivity extends BaseActivity implements ComposeEmailView {

    /**
     * Intent extra keys: ARG_CONTACTS and ARG_TO_PARTICIPANTS must carry Parcelable arrays of
     * Contact, and ARG_SENDER carries an optional string.
     */
    public static final String ARG_CONTACTS = "arg_contacts";
    public static final String ARG_TO_PARTICIPANTS = "arg_to_participants";
    public static final String ARG_SENDER = "arg_sender";

    @Inject
    public ComposeEmailPresenter mPresenter;

    private EditText subjectField;
    private EditText emailField;

    private ContactsCompletionView toField;
    private ContactsCompletionView ccField;
    private ContactsCompletionView bccField;

    ImageButton showBccButton;
    private View bccHolder;
    private ErrorHandler errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_email);

        errorHandler = ErrorMessageHandler.create(this, this);

        showUpButton(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        bccHolder = findViewById(R.id.bccHolder);
        subjectField = (EditText) findViewById(R.id.etSubject);
        emailField = (EditText) findViewById(R.id.etEmail);

        // Injection must run before mPresenter is first used below. Each onCreate builds a new
        // component, so a recreated activity gets a fresh presenter instance.
        ComposeEmailComponent component = DaggerComposeEmailComponent.builder().setComponent(ReachApplication.getAppComponent()).setModule(new ComposeEmailModule()).build();
        component.inject(this);

        // Both array extras are required, because a missing one comes back null and the length
        // access throws. Arrays.copyOf with Contact[].class turns the Parcelable[] into a real
        // Contact[], which a plain cast cannot do. Any element that is not a Contact throws
        // ArrayStoreException.
        Parcelable[] allContacts = getIntent().getParcelableArrayExtra(ARG_CONTACTS);
        Contact[] cts = Arrays.copyOf(allContacts, allContacts.length, Contact[].class);

        Parcelable[] to = getIntent().getParcelableArrayExtra(ARG_TO_PARTICIPANTS);
        Contact[] toc = Arrays.copyOf(to, to.length, Contact[].class);

        // A missing ARG_SENDER gives null, and the presenter then falls back to the email of the
        // user in the repository settings.
        String sender = getIntent().getStringExtra(ARG_SENDER);
        mPresenter.setSender(sender);

        // Both watchers share one class and tell the fields apart by view id.
        subjectField.addTextChangedListener(new FieldTextWatcher(subjectField));
        emailField.addTextChangedListener(new FieldTextWatcher(emailField));

        // Create Adapter

        FilteredArrayAdapter<Contact> adapter = new FilteredArrayAdapter<Contact>(this, android.R.layout.simple_list_item_1, cts) {
            @Override
            protected boolean keepObject(Contact object, String keyword) {
                String word = keyword.toLowerCase();
                return object.getDisplayName().toLowerCase().startsWith(word) || object.getEmailAddress().toLowerCase().startsWith(word);
            }
        };

        // Configure Views

        toField = (ContactsCompletionView) findViewById(R.id.completeTo);
        // One adapter instance, and so one contact list, backs To, Cc and Bcc.
        toField.setAdapter(adapter);

        ccField = (ContactsCompletionView) findViewById(R.id.completeCc);
        ccField.setAdapter(adapter);

        bccField = (ContactsCompletionView) findViewById(R.id.completeBcc);
        bccField.setAdapter(adapter);

        toField.clear();

        for (Contact contact : toc) {
            toField.addObject(contact);
        }

        showBccButton = (ImageButton) findViewById(R.id.btnShowBcc);
        // Bcc starts hidden. The first tap swaps the button for the Bcc row, and nothing in this
        // class hides the row again.
        showBccButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBccButton.setVisibility(View.GONE);
                bccHolder.setVisibility(View.VISIBLE);
            }
        });

        // The prefixes and the allowDuplicates(false) calls run only on first creation; when the activity is
        // recreated from saved state this block is skipped.
        if (savedInstanceState == null) {
            toField.setPrefix("To ");
            toField.allowDuplicates(false);
            ccField.setPrefix("Cc ");
            ccField.allowDuplicates(false);
            bccField.setPrefix("Bcc ");
            bccField.allowDuplicates(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop bound the window in which presenter
        // callbacks reach this view; results that arrive while stopped are dropped by the
        // presenter.
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_compose_email, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if(item.getItemId() == R.id.menuSend) {
            // Sends the tokens present at the moment of the tap, and returns true so the item is
            // not passed further up.
            mPresenter.sendEmail(toField.getObjects(), ccField.getObjects(), bccField.getObjects());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onEmailHasSentSuccessfully() {
        // The confirmation is shown before finish() closes the screen.
        showMessage(R.string.email_has_been_sent);
        finish();
    }

    @Override
    public void onEmailSendingFailed(InteractorException error) {
        errorHandler.handle(error);
    }

    /**
     * Forwards every edit of the subject or body field to the matching presenter setter, so after
     * each change the presenter's draft matches the text. Until a field is edited, its presenter
     * value stays unset.
     */
    private class FieldTextWatcher implements TextWatcher {

        private final EditText editText;

        FieldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Views other than etEmail and etSubject fall through and are ignored.
            switch(editText.getId()) {
                case R.id.etEmail: {
                    mPresenter.setBody(editable.toString());
                } break;
                case R.id.etSubject: {
                    mPresenter.setSubject(editable.toString());
                } break;
            }
        }
    }
}
