/*
 * Holds one fragment's account card and, together with the repository from the app component,
 * passes it to a new AccountCardProductsPresenterImpl each time a presenter is provided.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products;

import com.galtaro.reachsfa.model.AccountContacts;
import com.galtaro.reachsfa.network.ReachRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountCardProductsModule {

    private final AccountContacts accountCard;

    public AccountCardProductsModule(AccountContacts accountCard) {
        this.accountCard = accountCard;
    }

    @Provides
    AccountCardProductsPresenter providePresenter(ReachRepository networkService) {
        return new AccountCardProductsPresenterImpl(networkService, accountCard);
    }


}
