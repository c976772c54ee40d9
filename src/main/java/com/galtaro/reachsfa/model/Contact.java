package com.galtaro.reachsfa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Contact person of an account or prospect. The JSON keys are those of ContactResponse, the body
 * that updates a contact, plus the linked customer and the relationship to the account.
 */
public class Contact implements Parcelable {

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

    @SerializedName("customer")
    private Customer customer;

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

    @SerializedName("relationshipToAccount")
    private RelationshipToAccount relationshipToAccount;

    public Contact() {

    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    private Contact(Parcel in) {

        id = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        position = in.readString();
        customerId = in.readLong();
        customer = in.readParcelable(Customer.class.getClassLoader());
        emailAddress = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        mobile = in.readString();
        billing = in.readByte() != 0;
        decisionMaker = in.readByte() != 0;
        dayToDay = in.readByte() != 0;
        primary = in.readByte() != 0;
        address = in.readParcelable(Address.class.getClassLoader());
        relationshipToAccount = in.readParcelable(RelationshipToAccount.class.getClassLoader());
    }

    public long getId() {

        return id;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getDisplayName() {

        return ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
    }

    public String getFullName() {

        return getDisplayName();
    }

    public String getName() {

        return getDisplayName();
    }

    public String getDisplayText() {

        return getDisplayName();
    }

    public String getContactInfo() {

        return getDisplayName();
    }

    public String getFirstName() {

        return firstName;
    }

    public void setFirstName(String firstName) {

        this.firstName = firstName;
    }

    public String getLastName() {

        return lastName;
    }

    public void setLastName(String lastName) {

        this.lastName = lastName;
    }

    public String getTitle() {

        return title;
    }

    public String getPosition() {

        return position;
    }

    public void setPosition(String position) {

        this.position = position;
    }

    public long getCustomerId() {

        return customerId;
    }

    public void setCustomerId(long customerId) {

        this.customerId = customerId;
    }

    public Customer getCustomer() {

        return customer;
    }

    public String getEmailAddress() {

        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {

        this.emailAddress = emailAddress;
    }

    public String getPhone() {

        return phone;
    }

    public void setPhone(String phone) {

        this.phone = phone;
    }

    public String getPhone2() {

        return phone2;
    }

    public void setPhone2(String phone2) {

        this.phone2 = phone2;
    }

    public String getMobile() {

        return mobile;
    }

    public void setMobile(String mobile) {

        this.mobile = mobile;
    }

    public boolean isBilling() {

        return billing;
    }

    public void setBilling(boolean billing) {

        this.billing = billing;
    }

    public boolean isDecisionMaker() {

        return decisionMaker;
    }

    public void setDecisionMaker(boolean decisionMaker) {

        this.decisionMaker = decisionMaker;
    }

    public boolean isDayToDay() {

        return dayToDay;
    }

    public void setDayToDay(boolean dayToDay) {

        this.dayToDay = dayToDay;
    }

    public boolean isPrimary() {

        return primary;
    }

    public Address getAddress() {

        return address;
    }

    public void setAddress(Address address) {

        this.address = address;
    }

    public RelationshipToAccount getRelationshipToAccount() {

        return relationshipToAccount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        return id == contact.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(position);
        dest.writeLong(customerId);
        dest.writeParcelable(customer, flags);
        dest.writeString(emailAddress);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(mobile);
        dest.writeByte((byte) (billing ? 1 : 0));
        dest.writeByte((byte) (decisionMaker ? 1 : 0));
        dest.writeByte((byte) (dayToDay ? 1 : 0));
        dest.writeByte((byte) (primary ? 1 : 0));
        dest.writeParcelable(address, flags);
        dest.writeParcelable(relationshipToAccount, flags);
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
