package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's presenter from the provider on each injection.
 */
public final class EditOpportunityFragmentMembersInjector implements MembersInjector<EditOpportunityFragment> {
    private final Provider<EditOpportunityPresenter> presenterProvider;

    public EditOpportunityFragmentMembersInjector(Provider<EditOpportunityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EditOpportunityFragment> create(Provider<EditOpportunityPresenter> presenterProvider) {
        return new EditOpportunityFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EditOpportunityFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = presenterProvider.get();
    }
}
