/*
 * Entry points for checking in against a customer, an account with its contacts, an opportunity or
 * an existing communication; every outcome arrives asynchronously through the attached
 * CheckInView.
 */
package com.galtaro.reachsfa.checkin;

import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.mvp.Presenter;

public interface CheckInPresenter extends Presenter<CheckInView> {

  void checkInWithCustomer(Customer customer);

  void checkInWithAccount(Account account, Contact[] contacts);

  void checkInWithVisit(OpportunityDetails opportunity);

  void checkInWithCommunication(AccountContacts visit);
}
