/*
 * Contract for the opportunity cache: refresh loads a list that getItems reads, and per-item
 * lookups report asynchronously through callbacks. In the implementation shown, onLoading and
 * onFinished bracket only the network lookups, while cache hits go straight to onResult or
 * onSuccess.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;

import java.util.List;

public interface ItemCache {

    boolean isLoaded();

    List<OpportunityDetails> getItems();

    void refresh();

    void clear();

    void checkItem(long id, ToggleCallback callback);

    void loadItem(long id, ItemCallback callback);

    void updateItem(OpportunityDetails item);

    interface ItemCallback {

        void onLoading();

        void onSuccess(OpportunityDetails item);

        void onError(InteractorException error);

        void onFinished();
    }

    interface ToggleCallback {

        void onLoading();

        void onResult(boolean result);

        void onError(InteractorException error);

        void onFinished();
    }
}
