/*
 * Builds the JSON shape of a contact as it is returned. It adds the id and the primary flag, which
 * the request form does not have. The address is passed in separately and is not read from the
 * contact.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("title")
    private String title;

    @SerializedName("position")
    private String position;

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("phone")
    private String phone;

    @SerializedName("phone2")
    private String phone2;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("isBilling")
    private boolean billing;

    @SerializedName("isDecisionMaker")
    private boolean decisionMaker;

    @SerializedName("isDayToDay")
    private boolean dayToDay;

    @SerializedName("isPrimary")
    private boolean primary;

    @SerializedName("address")
    private Address address;

    public ContactResponse(Contact contact, Address address) {
        id = contact.getId();
        firstName = contact.getFirstName();
        lastName = contact.getLastName();
        // Null optional strings become empty strings, the same way the request form handles them.
        title = (contact.getTitle() != null) ? contact.getTitle() : "";
        position = (contact.getPosition() != null) ? contact.getPosition() : "";
        // Unlike the request form, this does not fall back to the contact's own customerId, so the
        // id is 0 when no Customer is attached.
        customerId = (contact.getCustomer() != null) ? contact.getCustomer().getId() : 0;
        emailAddress = contact.getEmailAddress();
        phone = contact.getPhone();
        phone2 = (contact.getPhone2() != null) ? contact.getPhone2() : "";
        mobile = (contact.getMobile() != null) ? contact.getMobile() : "";
        billing = contact.isBilling();
        decisionMaker = contact.isDecisionMaker();
        dayToDay = contact.isDayToDay();
        primary = contact.isPrimary();
        // The address argument is stored as given, so a null argument leaves the address out of
        // the serialized output.
        this.address = address;
    }
}
