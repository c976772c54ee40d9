/*
 * Holds the state of one visit check-in and round-trips it through JSON with a shared Gson
 * instance: toString writes the item out and fromJson rebuilds it. An item is built from a
 * Communication plus a target address, a window length, a related-to type and an order index. The
 * step field tracks progress through the Step enum, which two registered adapters store in JSON as
 * its integer value. Contact names are joined into one comma-separated string at construction, so
 * the item keeps no Contact list.
 */
package com.galtaro.reachsfa.widget;

import android.text.TextUtils;

import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CheckInItem {

    /**
     * Both a serializer and a deserializer are registered for Step, so Step fields are written and
     * read as the integer from getValue, not as the constant name. Changing those integers makes
     * previously saved JSON read back as a different step, or fail.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Step.class, new CheckInStepSerializer())
            .registerTypeAdapter(Step.class, new CheckInStepDeserializer())
            .create();

    private long checkOutTime;
    /**
     * Items built by the constructor start at FILL_IN_INFO.
     */
    private Step step = Step.FILL_IN_INFO;
    private String outcome;
    private long visitId;
    private final String communicationRef;
    private String notes;
    private final String contactNames;
    private Address address;
    private Address originAddress;
    private Address targetAddress;
    private long startTime;
    private final long windowMillis;
    private RelatedToType relatedTo;
    private long orderIndex;

    public CheckInItem(Communication communication, Address targetAddress, long windowMillis, RelatedToType relatedTo,
                       long orderIndex) {
        visitId = communication.getId();
        communicationRef = communication.getSubject();
        notes = communication.getOpportunityTitle();

        List<String> names = new ArrayList<>();
        // An empty contact list gives an empty contactNames string; contacts shown as A and B give
        // "A, B".
        for (Contact contact : communication.getContacts()) {
            names.add(contact.getDisplayName());
        }

        contactNames = TextUtils.join(", ", names);
        address = communication.getAddress();
        startTime = communication.getOpportunityId();
        this.targetAddress = targetAddress;
        // originAddress starts equal to targetAddress and has no setter, so it keeps the
        // constructor's target even after setTargetAddress replaces that field.
        originAddress = targetAddress;
        this.windowMillis = windowMillis;
        this.relatedTo = relatedTo;
        this.orderIndex = orderIndex;
    }

    /**
     * Rebuilds an item from the string produced by toString, using the same Gson so Step is parsed
     * from its integer form.
     */
    public static CheckInItem fromJson(String json) {
        return gson.fromJson(json, CheckInItem.class);
    }

    public String getCommunicationRef() {
        return communicationRef;
    }

    public Address getOriginAddress() {
        return originAddress;
    }

    public long getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(long checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public long getVisitId() {
        return visitId;
    }

    public long getWindowMillis() {
        return windowMillis;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(Address targetAddress) {
        this.targetAddress = targetAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        // This string is the serialization format, not only a debug string; fromJson expects
        // exactly this output.
        return gson.toJson(this);
    }

    public RelatedToType getRelatedTo() {
        return relatedTo;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public String getContactNames() {
        return contactNames;
    }

    public enum Step {
        FILL_IN_INFO(0),
        CHECKED_OUT(1),
        FILL_OUTCOME(2),
        MARKED_AS_PENDING(3),
        MARKED_AS_COMPLETED(4);

        private final int mValue;

        Step(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear scan over the five constants. A value outside 0 to 4 throws
         * IllegalArgumentException, which surfaces from fromJson when stored JSON holds an unknown
         * step.
         */
        public static Step fromValue(int value) {
            for (Step step : Step.values()) {
                if (step.getValue() == value) {
                    return step;
                }
            }
            throw new IllegalArgumentException("Incorrect check-in widget step");
        }
    }
}
