/*
 * Dagger module that supplies the presenter matching the related-to type given when the module is
 * built.
 */
package com.galtaro.reachsfa.screen.relatedto;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;

import dagger.Module;
import dagger.Provides;

@Module
public class RelatedToModule {

    private final RelatedToType type;

    public RelatedToModule(RelatedToType type) {
        this.type = type;
    }

    @Provides
    RelatedToPresenter providePresenter(CustomerDataSource dataSource) {
        BaseRelatedToPresenter presenter;
        // ACCOUNT gives an AccountsPresenter and PROSPECT a ProspectsPresenter; a null type fails
        // here with a NullPointerException from the enum switch.
        switch (type) {
            case ACCOUNT:
                presenter = new AccountsPresenter(dataSource);
                break;
            case PROSPECT:
                presenter = new ProspectsPresenter(dataSource);
                break;
            default:
                throw new RuntimeException("Incorrect Related To Type");

        }
        return presenter;
    }

}
