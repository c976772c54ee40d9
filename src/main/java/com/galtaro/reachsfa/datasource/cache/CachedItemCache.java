/*
 * Keeps the repository's opportunity list in memory and answers item lookups from it, falling back
 * to a single-item request when the list or the needed detail is absent. refresh runs at most one
 * list request at a time. Its callbacks drop the result when settings are missing or inactive;
 * otherwise they store the list and post a sticky event. loadItem merges each fetched item back
 * through updateItem. clear drops the list, so isLoaded turns false and later lookups go to the
 * network.
 */
package com.galtaro.reachsfa.datasource.cache;

import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.network.ReachRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CachedItemCache implements ItemCache {

    private final ReachRepository api;

    /**
     * Guards refresh against overlapping requests; either callback or clear resets it.
     */
    private boolean loading = false;
    /**
     * Null means never loaded or cleared. After a failed refresh it is an empty list instead.
     */
    private List<OpportunityDetails> items;

    public CachedItemCache(ReachRepository api) {
        this.api = api;
    }

    @Override
    public boolean isLoaded() {
        // During a refresh that follows an earlier load this is false, even though getItems still
        // returns the old list.
        return !loading && items != null;
    }

    @Override
    public List<OpportunityDetails> getItems() {
        return items;
    }

    @Override
    public void refresh() {
        if (!loading) {
            loading = true;
            api.getOpportunities(new Callback<List<OpportunityDetails>>() {

                @Override
                public void onSuccess(List<OpportunityDetails> list) {
                    loading = false;
                    // loading is cleared before this check, so a later refresh can start even when
                    // this result is dropped.
                    if (api.getSettings() == null || !api.getSettings().isActive()) {
                        return;
                    }
                    items = list;
                    // Sticky, so subscribers that register later still receive the most recent
                    // list.
                    EventBus.getDefault().postSticky(new ItemsLoadedEvent(items));
                }

                @Override
                public void onError(InteractorException error) {
                    loading = false;
                    if (api.getSettings() == null || !api.getSettings().isActive()) {
                        return;
                    }
                    // An empty list makes isLoaded true after a failure, so checkItem then answers
                    // true from the cache and loadItem fetches each item.
                    items = new ArrayList<>();
                    EventBus.getDefault().postSticky(new LoadErrorEvent(error));
                }
            });
        }
    }

    @Override
    public void checkItem(final long id, final ToggleCallback callback) {
        // The cached branch answers synchronously and never calls onLoading or onFinished.
        if (items != null) {
            boolean result = false;
            for (OpportunityDetails item : items) {
                // If id 5 is present and not UNSUCCESSFUL, onResult gets false. If it is absent or
                // UNSUCCESSFUL, onResult gets true, which matches the network branch for
                // UNSUCCESSFUL items.
                if (item.getId() == id && item.getStage() != OpportunityStage.UNSUCCESSFUL) {
                    result = true;
                    break;
                }
            }
            callback.onResult(!result);

        } else {
            callback.onLoading();

            api.getOpportunity(id, new Callback<OpportunityDetails>() {
                @Override
                public void onSuccess(OpportunityDetails item) {
                    // onFinished always comes before the result or error in both network
                    // callbacks.
                    callback.onFinished();
                    callback.onResult(item.getStage() == OpportunityStage.UNSUCCESSFUL);
                }

                @Override
                public void onError(InteractorException error) {
                    callback.onFinished();
                    callback.onError(error);
                }
            });
        }
    }

    @Override
    public void loadItem(long id, final ItemCallback callback) {
        OpportunityDetails item = null;
        if (items != null) {
            for (OpportunityDetails i : items) {
                if (i.getId() == id) {
                    item = i;
                    break;
                }
            }
        }
        // A listed item without a contact still triggers a fetch, so a hit needs both a matching
        // id and contact details.
        if (item != null && item.getContact() != null) {
            callback.onSuccess(item);

        } else {
            callback.onLoading();

            api.getOpportunity(id, new Callback<OpportunityDetails>() {
                @Override
                public void onSuccess(OpportunityDetails item) {
                    callback.onFinished();
                    // Merges the fetched item before the caller sees it. Nothing is stored while
                    // the list is null.
                    updateItem(item);
                    callback.onSuccess(item);
                }

                @Override
                public void onError(InteractorException error) {
                    callback.onFinished();
                    callback.onError(error);
                }
            });
        }
    }

    @Override
    public void clear() {
        // Resets loading so refresh can start at once. A request already in flight still reaches
        // its callback, which can repopulate items.
        loading = false;
        items = null;
    }

    @Override
    public void updateItem(OpportunityDetails item) {
        // With no list the item is dropped.
        if (items != null) {
            // Matching relies on OpportunityDetails equality, not on comparing ids.
            if (items.contains(item)) {
                int index = items.indexOf(item);
                // A known item that turned UNSUCCESSFUL leaves the list. Other known items are
                // replaced in place, and an unknown item is appended whatever its stage.
                if (item.getStage() == OpportunityStage.UNSUCCESSFUL) {
                    items.remove(index);
                } else {
                    items.set(index, item);
                }
            } else {
                items.add(item);
            }
        }
    }
}
