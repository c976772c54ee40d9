/*
 * The three contact roles, each with a numeric id used to pass selections between screens and a
 * display title.
 */
package com.galtaro.reachsfa.screen.contact.new_contact.contact_type;

public enum ContactType {
    BILLING(0, "Billing"),

    DECISION_MAKER(1, "Decision maker"),

    DAY_TO_DAY(2, "Day-to-day");

    private int mId;
    private String mTitle;

    ContactType(int id, String title) {
        mId = id;
        mTitle = title;
    }

    /**
     * Linear search by id. An id with no match, such as 3, throws a RuntimeException.
     */
    public static ContactType fromId(int id) {
        for (ContactType value : values()) {
            if (value.getId() == id) {
                return value;
            }
        }

        throw new RuntimeException("Incorrect Contact Type id");
    }

    public String getTitle() {
        return mTitle;
    }

    public int getId() {
        return mId;
    }
}
