/*
 * Describes the in-progress opportunity that the presenter hands to the edit screen. It holds the
 * details, the linked account or prospect customer, competitors, products, contact, stage and
 * date, each with a getter and setter. NewOpportunityActivity opens the edit fragment only once
 * getAccount or getCustomer is non-null.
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

public interface OpportunityDraft {

    OpportunityDetails getDetails();

    void setDetails(OpportunityDetails details);

    Account getAccount();

    void setAccount(Account account);

    Customer getCustomer();

    void setCustomer(Customer prospectAccount);

    Competitor[] getCompetitors();

    void setCompetitors(Competitor[] competitor);

    ArrayList<OpportunityProduct> getProducts();

    void setProducts(ArrayList<OpportunityProduct> products);

    Contact getContact();

    void setContact(Contact contact);

    OpportunityStage getStage();

    void setStage(OpportunityStage stage);

    Date getDate();

    void setDate(Date date);
}
