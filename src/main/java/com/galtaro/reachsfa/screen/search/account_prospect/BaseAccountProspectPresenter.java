/*
 * Common presenter logic for the account and prospect lists. It holds the data source, Graph
 * client and repository, remembers the current search text, and listens on EventBus while a view
 * is attached. Subclasses supply search and the per-row actions.
 */
package com.galtaro.reachsfa.screen.search.account_prospect;

import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.network.azure.graph.GraphService;
import com.galtaro.reachsfa.screen.relatedto.RelatedToType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAccountProspectPresenter extends BasePresenter<AccountProspectView>
    implements AccountProspectPresenter {

  protected final CustomerDataSource dataSource;
  protected final GraphService graphClient;
  protected final ReachRepository apiManager;
  /**
   * Set by loadData and by the subclasses' search, and reused when an ErrorEvent refreshes the
   * lists.
   */
  String searchText = "";

  BaseAccountProspectPresenter(CustomerDataSource dataSource, GraphService graphClient,
      ReachRepository apiManager) {
    this.dataSource = dataSource;
    this.graphClient = graphClient;
    this.apiManager = apiManager;
  }

  /**
   * Runs on the main thread. It shows both full cached lists, unfiltered, with the last search
   * text, and hides the activity indicator. A spinner that loadData showed is therefore dismissed
   * when an error event arrives.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ErrorEvent error) {
    if (getView() != null) {
      getView().onDataAccountsLoaded(dataSource.getContacts(), searchText);
      getView().onDataProspectsLoaded(dataSource.getCustomers(), searchText);
      getView().hideActivityIndicator();
    }
  }

  /**
   * Registers after the view is set and unregisters before it is cleared. Calling attachView twice
   * without detachView makes EventBus reject the second registration.
   */
  @Override
  public void attachView(AccountProspectView view) {
    super.attachView(view);
    EventBus.getDefault().register(this);
  }

  @Override
  public void detachView() {
    EventBus.getDefault().unregister(this);
    super.detachView();
  }

  /**
   * When the source is ready, both full lists are shown first, then search narrows the subclass's
   * list using the same text. Otherwise only the activity indicator appears. A null search reaches
   * toLowerCase in search and throws.
   */
  @Override
  public void loadData(RelatedToType type, String search) {
    searchText = search;
    if (dataSource.isReady()) {
      if (getView() != null) {
        getView().hideActivityIndicator();

        getView().onDataAccountsLoaded(dataSource.getContacts(), searchText);
        getView().onDataProspectsLoaded(dataSource.getCustomers(), searchText);
        search(search);
      }
    } else {
      if (getView() != null) {
        getView().showActivityIndicator();
      }
    }
  }

  @Override
  public abstract void search(String query);

  @Override
  public void clearCache() {
    // Only asks the data source to reload; the view is not refreshed here.
    dataSource.load();
  }
}
