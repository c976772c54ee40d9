/*
 * Plain mutable holder behind OpportunityDraft, with no checks or derived values: each setter
 * stores the reference it is given and each getter returns it. The module creates a new one per
 * call, and the component caches one for the presenter.
 */
package com.galtaro.reachsfa.screen.pipeline.new_oppo;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Competitor;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.model.OpportunityDetails;

import java.util.ArrayList;
import java.util.Date;

class OpportunityDraftImpl implements OpportunityDraft {

    /**
     * Starts as an empty details object, so getDetails is non-null before any load unless
     * setDetails is later given null; every other field starts null.
     */
    private OpportunityDetails details = new OpportunityDetails();

    private Account account;

    private Customer customer;

    /**
     * The caller's array is kept, not copied, so later changes to it show in the draft.
     */
    private Competitor[] competitors;

    /**
     * Likewise the list is shared with whoever set it; it stays null until setProducts is called.
     */
    private ArrayList<OpportunityProduct> products;

    private Contact contact;

    private OpportunityStage stage;

    private Date date;

    @Override
    public OpportunityDetails getDetails() {
        return details;
    }

    @Override
    public void setDetails(OpportunityDetails details) {
        this.details = details;
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public void setCustomer(Customer prospect) {
        this.customer = prospect;
    }

    @Override
    public Competitor[] getCompetitors() {
        return competitors;
    }

    @Override
    public void setCompetitors(Competitor[] competitor) {
        this.competitors = competitor;
    }

    @Override
    public ArrayList<OpportunityProduct> getProducts() {
        return products;
    }

    @Override
    public void setProducts(ArrayList<OpportunityProduct> products) {
        this.products = products;
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    @Override
    public void setContact(Contact contact) {
        this.contact = contact;
    }



    @Override
    public OpportunityStage getStage() {
        return stage;
    }

    @Override
    public void setStage(OpportunityStage stage) {
        this.stage = stage;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }


}
