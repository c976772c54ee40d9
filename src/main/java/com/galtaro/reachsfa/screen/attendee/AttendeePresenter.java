/*
 * The contract the attendee screen uses: load stores the source and the preselected ids, filter
 * narrows the list by name, and the single-select flag switches the picking mode.
 */
package com.galtaro.reachsfa.screen.attendee;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import java.util.List;

interface AttendeePresenter extends
        Presenter<AttendeeView> {

    void load(RelatedToType type, long relatedToId, List<Contact> existingAttendees,
              long[] ids);

    void filter(String filter);

    void setSingleSelect(boolean enabled);

    boolean isSingleSelect();
}
