/*
 * Token field for email recipients. Each Contact token is drawn as an inflated chip showing the
 * display name and its initials. Free text the user commits becomes a Contact whose first name and
 * email address are both that text.
 */
package com.galtaro.reachsfa.screen.email;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.attendeeview.InitialsFormatter;
import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Contact;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView {

    @Override
    protected View getViewForObject(Object object) {
        // Every token object must be a Contact, or the cast throws ClassCastException.
        Contact contact = (Contact) object;
        return createTokenView(contact);
    }

    @Override
    protected Object defaultObject(String s) {
        return buildContact(s);
    }

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected View createTokenView(Contact contact) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Inflating against the parent with attachToRoot false gives the chip the parent's layout
        // params without adding it to the parent.
        View otherView = l.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
        TextView initials = (TextView) otherView.findViewById(R.id.tvInitials);

        ((TextView) otherView.findViewById(R.id.tvName)).setText(contact.getDisplayName());
        initials.setText(InitialsFormatter.initialsOf(contact.getDisplayName()));
        return otherView;
    }

    protected Contact buildContact(String s) {
        Contact contact = new Contact();

        contact.setFirstName(s);
        contact.setLastName("");
        contact.setEmailAddress(s);

        return contact;
    }
}
