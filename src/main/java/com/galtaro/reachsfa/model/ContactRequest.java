/*
 * Builds the JSON body sent for a contact by copying fields from a Contact. Gson writes the role
 * flags under keys such as isBilling. Optional text fields are replaced by empty strings when
 * null. Name, email and phone are copied as they are and may stay null.
 */
package com.galtaro.reachsfa.model;

import com.google.gson.annotations.SerializedName;

public class ContactRequest {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("title")
    private String title;

    @SerializedName("position")
    private String position;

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

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("address")
    private Address address;

    public ContactRequest(Contact contact) {
        firstName = contact.getFirstName();
        lastName = contact.getLastName();
        // A null title, position, second phone or mobile becomes an empty string. Because of this,
        // these keys are serialized with a value instead of being left out.
        title = (contact.getTitle() != null) ? contact.getTitle() : "";
        position = (contact.getPosition() != null) ? contact.getPosition() : "";
        emailAddress = contact.getEmailAddress();
        phone = contact.getPhone();
        phone2 = (contact.getPhone2() != null) ? contact.getPhone2() : "";
        mobile = (contact.getMobile() != null) ? contact.getMobile() : "";
        billing = contact.isBilling();
        decisionMaker = contact.isDecisionMaker();
        dayToDay = contact.isDayToDay();
        // The customer id comes from the attached Customer when there is one. Otherwise it falls
        // back to the contact's own customerId field.
        customerId = (contact.getCustomer() != null) ? contact.getCustomer().getId() : contact.getCustomerId();
        address = contact.getAddress();
    }
}
