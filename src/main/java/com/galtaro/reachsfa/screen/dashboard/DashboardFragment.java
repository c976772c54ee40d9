/*
 * Hosts the four dashboard tab pages in a ViewPager and relays their data loads, errors and
 * progress indicators to and from an injected DashboardPresenter. onCreate builds the injection
 * graph and gives the personal or team scope from the arguments to the presenter. The presenter's
 * scope then decides the titles, the page instances, the analytics names and whether the filter
 * menu is shown. Selecting a tab records the page, asks the presenter for that page's data and
 * calls the page's onFragmentSelected. The presenter is attached between onStart and onStop, and a
 * filter chosen on the filter screen is passed back to the presenter.
 */
package com.galtaro.reachsfa.screen.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.interactor.error.ErrorHandler;
import com.galtaro.reachsfa.interactor.error.ErrorListener;
import com.galtaro.reachsfa.interactor.error.ErrorMessageHandler;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.DashboardFilter;
import com.galtaro.reachsfa.model.DashboardFilterEntity;
import com.galtaro.reachsfa.mvp.BaseFragment;
import com.galtaro.reachsfa.mvp.MvpView;
import com.galtaro.reachsfa.screen.dashboard.pipeline.PipelineChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.RevenueChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.revenue_shipments.ShipmentsChartsFragment;
import com.galtaro.reachsfa.screen.dashboard.visits.VisitsChartsFragment;
import com.galtaro.reachsfa.screen.main.MainView;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Entry point for the screen which displays the dashboard with tabs.
 * There are two main modes for Dashboard screen:
 * - Personal Dashboard
 * - Team Dashboard
 */
public class DashboardFragment extends BaseFragment implements ErrorListener,
        DashboardLoader, DashboardView {

    /**
     * Argument key holding the scope's gadget-type int, read back in onCreate.
     */
    private static final String ARG_GADGET_TYPE = "arg_gadget_type";

    /**
     * Request code that onActivityResult matches to recognise a result from the filter screen.
     */
    private static final int REQUEST_FILTERS = 1001;

    /**
     * Set by the members injector during onCreate and not usable before that call.
     */
    @Inject
    public DashboardPresenter mPresenter;

    private ViewPager viewPager;

    /**
     * Page currently selected, set in onPageSelected. It stays null until the first selection
     * runs, so the progress methods check it.
     */
    private DashboardPageFragment currentPage;

    /**
     * Index of the selected tab. reloadPageData uses it to choose which page to refresh, and the
     * posted selection in onCreateView replays it.
     */
    private int currentPosition = 0;

    /**
     * Host view, set in onAttached and cleared in onDetach. Titles and error messages go through
     * it.
     */
    private MainView mainView;

    private ErrorHandler errorHandler;

    /**
     * Filter item found in onPrepareOptionsMenu. The entity callbacks update it only when it is
     * non-null.
     */
    private MenuItem filterMenuItem;

    /**
     * Builds a fragment in team mode, which shows the filter menu and uses Team analytics names.
     */
    public static BaseFragment newTeamDashboardInstance() {
        BaseFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GADGET_TYPE, DashboardScope.TEAM.getGadgetType());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment in personal mode, which keeps the filter menu hidden and uses Agent
     * analytics names.
     */
    public static BaseFragment newPersonalDashboardInstance() {
        BaseFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GADGET_TYPE, DashboardScope.PERSONAL.getGadgetType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        errorHandler = ErrorMessageHandler.create(getContext(), this);
        // Each onCreate builds a new component, so the injected presenter and its cached page data
        // belong to this fragment instance.
        DashboardComponentImpl.builder()
                .appComponent(ReachApplication.getAppComponent())
                .module(new DashboardModule())
                .build().inject(this);

        // Without arguments the scope stays PERSONAL. With arguments but no key, getInt also falls
        // back to the personal gadget type.
        DashboardScope gadgetType = DashboardScope.PERSONAL;
        Bundle args = getArguments();
        if (args != null) {
            int gadgetTypeStub = args.getInt(ARG_GADGET_TYPE, DashboardScope.PERSONAL.getGadgetType());
            gadgetType = DashboardScope.fromGadgetType(gadgetTypeStub);
        }

        // This must run before the pager builds pages, because getItem, the analytics calls and
        // the filter menu all read the scope back from the presenter.
        mPresenter.setGadgetType(gadgetType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar title follows the scope set in onCreate.
        DashboardScope gadgetType = mPresenter.getGadgetType();
        if (gadgetType == DashboardScope.PERSONAL) {
            mainView.setTitle(getString(R.string.action_my_dashboard));
        } else {
            mainView.setTitle(getString(R.string.action_my_team_dashboard));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dashboardView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        TabLayout tabLayout = (TabLayout) dashboardView.findViewById(R.id.tabs);
        viewPager = (ViewPager) dashboardView.findViewById(R.id.viewpager);

        // The listener is kept in a local so the posted Runnable below can replay a selection
        // through it.
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No-op
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // instantiateItem returns the page the FragmentPagerAdapter already holds for this
                // position, or creates it through getItem, so currentPage is the live page object.
                currentPage = (DashboardPageFragment) viewPager.getAdapter().instantiateItem(viewPager,
                        position);
                // Data is requested before the page is told it is selected. If the presenter has
                // cached data, it posts that at once instead of calling the network.
                loadPageData(DashboardPage.fromPosition(position));
                currentPage.onFragmentSelected(DashboardFragment.this);

                // Screen names pair the scope with the page class. For example, a team fragment at
                // position 2 holds a RevenueChartsFragment and sends TeamDashboardRevenue.
                if (mPresenter.getGadgetType() == DashboardScope.PERSONAL) {
                    if (currentPage instanceof PipelineChartsFragment) {
                        AnalyticsTracker.sendScreen("AgentDashboardPipeline");
                    } else if (currentPage instanceof VisitsChartsFragment) {
                        AnalyticsTracker.sendScreen("AgentDashboardVisits");
                    } else if (currentPage instanceof RevenueChartsFragment) {
                        AnalyticsTracker.sendScreen("AgentDashboardRevenue");
                    } else if (currentPage instanceof ShipmentsChartsFragment) {
                        AnalyticsTracker.sendScreen("AgentDashboardShipments");
                    }
                } else {
                    if (currentPage instanceof PipelineChartsFragment) {
                        AnalyticsTracker.sendScreen("TeamDashboardPipeline");
                    } else if (currentPage instanceof VisitsChartsFragment) {
                        AnalyticsTracker.sendScreen("TeamDashboardVisits");
                    } else if (currentPage instanceof RevenueChartsFragment) {
                        AnalyticsTracker.sendScreen("TeamDashboardRevenue");
                    } else if (currentPage instanceof ShipmentsChartsFragment) {
                        AnalyticsTracker.sendScreen("TeamDashboardShipments");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No-op
            }
        };
        viewPager.addOnPageChangeListener(pageListener);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when it holds no fragment for the position yet, so
                // the Open event from trackPageOpen fires once per page creation, not once per
                // selection.
                DashboardPageFragment fragment = null;
                switch (DashboardPage.fromPosition(position)) {
                    case PIPELINE:
                        fragment = PipelineChartsFragment.newInstance(mPresenter.getGadgetType());
                        break;
                    case VISITS:
                        fragment = VisitsChartsFragment.newInstance(mPresenter.getGadgetType());
                        break;
                    case REVENUE:
                        fragment = RevenueChartsFragment.newInstance(mPresenter.getGadgetType());
                        break;
                    case SHIPMENT:
                        fragment = ShipmentsChartsFragment.newInstance(mPresenter.getGadgetType());
                        break;
                    default:
                        break;
                }

                // fromPosition already throws for any position without a page, so reaching this
                // needs a page value that the switch above does not handle.
                if (fragment == null) {
                    throw new RuntimeException("Incorrect dashboard page type.");
                }

                trackPageOpen(DashboardPage.fromPosition(position));

                return fragment;
            }

            @Override
            public int getCount() {
                // This must match the four DashboardPage values: positions 0 to 3 map to PIPELINE,
                // VISITS, REVENUE and SHIPMENT.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence title;
                switch (DashboardPage.fromPosition(position)) {
                    case PIPELINE:
                        title = getString(R.string.fragment_charts_pipeline);
                        break;
                    case VISITS:
                        title = getString(R.string.fragment_charts_visits);
                        break;
                    case REVENUE:
                        title = getString(R.string.fragment_charts_revenue);
                        break;
                    case SHIPMENT:
                        title = getString(R.string.fragment_charts_shipments);
                        break;
                    default:
                        title = super.getPageTitle(position);
                        break;
                }
                return title;
            }
        });

        // The tabs take their labels from getPageTitle and follow the pager's selection.
        tabLayout.setupWithViewPager(viewPager);

        // ViewPager does not call onPageSelected for the page it shows first, so the selection of
        // currentPosition is replayed on the view's queue, once the adapter is set and can
        // instantiate the page.
        viewPager.post(new Runnable() {
            @Override public void run() {
                pageListener.onPageSelected(currentPosition);
            }
        });
        return dashboardView;
    }

    /**
     * Sends one Open event per page creation; the scope picks the Agent or Team category.
     */
    private void trackPageOpen(DashboardPage page) {
        if (mPresenter.getGadgetType() == DashboardScope.PERSONAL) {
            switch (page) {
                case PIPELINE:
                    AnalyticsTracker.sendEvent("AgentDashboard", "Open", "AgentDashboard-Open-Pipeline");
                    break;
                case VISITS:
                    AnalyticsTracker.sendEvent("AgentDashboard", "Open", "AgentDashboard-Open-Visits");
                    break;
                case REVENUE:
                    AnalyticsTracker.sendEvent("AgentDashboard", "Open", "AgentDashboard-Open-Revenue");
                    break;
                case SHIPMENT:
                    AnalyticsTracker.sendEvent("AgentDashboard", "Open", "AgentDashboard-Open-Shipments");
                    break;
                default:
                    break;
            }
        } else {
            switch (page) {
                case PIPELINE:
                    AnalyticsTracker.sendEvent("TeamDashboard", "Open", "TeamDashboard-Open-Pipeline");
                    break;
                case VISITS:
                    AnalyticsTracker.sendEvent("TeamDashboard", "Open", "TeamDashboard-Open-Visits");
                    break;
                case REVENUE:
                    AnalyticsTracker.sendEvent("TeamDashboard", "Open", "TeamDashboard-Open-Revenue");
                    break;
                case SHIPMENT:
                    AnalyticsTracker.sendEvent("TeamDashboard", "Open", "TeamDashboard-Open-Shipments");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The revenue and shipment tabs share one presenter load, so either tab reuses data the other
     * already fetched. No load here forces a refetch.
     */
    private void loadPageData(DashboardPage dashboardPage) {
        switch (dashboardPage) {
            case PIPELINE:
                loadPipeline(false);
                break;
            case VISITS:
                loadVisits(false);
                break;
            case REVENUE:
                loadRevenueAndShipments(false);
                break;
            case SHIPMENT:
                loadRevenueAndShipments(false);
                break;
            default:
                break;
        }
    }

    /**
     * The host must be a MainView, or the cast fails. The host's floating action button is hidden.
     */
    @Override
    protected void onAttached(MvpView view) {
        this.mainView = (MainView) view;
        this.mainView.showFAB(false);
    }

    /**
     * Drops the host reference set in onAttached.
     */
    @Override
    public void onDetach() {
        this.mainView = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching in onStart lets the presenter run reloadPageData when a filter was applied
        // while detached (before Android 9 the result arrived before onStart).
        mPresenter.attachView(this);
    }

    /**
     * While stopped, presenter callbacks find no view and skip the view calls, but the fetched
     * data is still cached and posted.
     */
    @Override
    public void onStop() {
        mPresenter.detachView();
        super.onStop();
    }

    /**
     * Progress shows on the selected page only. Before the first selection there is no page, and
     * the call does nothing.
     */
    @Override
    public void showProgressIndicator() {
        if (currentPage != null) {
            currentPage.showProgressIndicator();
        }
    }

    @Override
    public void hideProgressIndicator() {
        if (currentPage != null) {
            currentPage.hideProgressIndicator();
        }
    }

    /**
     * All three load errors go to the same ErrorMessageHandler, which was created with this
     * fragment as its listener.
     */
    @Override
    public void showPipelineLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void showVisitsLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    @Override
    public void showRevenueAndShipmentsLoadingError(InteractorException e) {
        errorHandler.handle(e);
    }

    /**
     * Shows the no-connection message through the host view.
     */
    public void onNoInternetConnection() {
        mainView.showError(getString(R.string.no_internet_error_message));
    }

    /**
     * Pages trigger loads through these loader methods. When forceLoad is true, the presenter
     * drops its cache for that data first.
     */
    @Override
    public void loadPipeline(boolean forceLoad) {
        mPresenter.loadPipeline(forceLoad);
    }

    @Override
    public void loadVisits(boolean forceLoad) {
        mPresenter.loadVisits(forceLoad);
    }

    @Override
    public void loadRevenueAndShipments(boolean forceLoad) {
        mPresenter.loadRevenueAndShipments(forceLoad);
    }

    /**
     * Shows the message through the host view.
     */
    @Override
    public void notifyAboutError(String errorMessage) {
        mainView.showError(errorMessage);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_team_dashboard, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * This runs on each menu invalidation, including the one onResume requests, so team mode
     * requests the filter entities again every time the fragment resumes. The progress action view
     * stays until onEntitiesLoaded or onEntitiesLoadingFailed clears it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        filterMenuItem = menu.findItem(R.id.menuFilters);
        if (null != filterMenuItem) {
            if (mPresenter.getGadgetType() == DashboardScope.TEAM) {
                filterMenuItem.setVisible(true);
                filterMenuItem.setActionView(R.layout.progress_for_menu);
                mPresenter.loadFilterEntities();
            } else {
                filterMenuItem.setVisible(false);
            }
        }
    }

    /**
     * An empty entity list hides the item. Otherwise the title shows the filter type when it is
     * positive, so type 3 gives "Filter: 3", and a type of zero or below gives "Filters".
     */
    @Override
    public void onEntitiesLoaded(DashboardFilterEntity[] entities, DashboardFilter currentFilter) {
        if (filterMenuItem != null) {
            filterMenuItem.setActionView(null);
            if (entities.length > 0) {
                if (currentFilter.getFilterType() > 0) {
                    filterMenuItem.setTitle(String.format(Locale.getDefault(), "Filter: %d", currentFilter.getFilterType()));
                } else {
                    filterMenuItem.setTitle("Filters");
                }
            } else {
                filterMenuItem.setVisible(false);
            }
        }
    }

    /**
     * On failure the item is hidden, so the filter screen cannot be opened until a later load
     * succeeds.
     */
    @Override
    public void onEntitiesLoadingFailed(InteractorException e) {
        if (filterMenuItem != null) {
            filterMenuItem.setActionView(null);
            filterMenuItem.setVisible(false);
        }
    }

    /**
     * The filter item only asks the presenter, which navigates only when entities are loaded and a
     * view is attached. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menuFilters:
                mPresenter.openFilters();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Launches the filter screen with the current filter and the available entities. Its result
     * comes back to onActivityResult under REQUEST_FILTERS.
     */
    @Override
    public void navigateToFiltersScreen(DashboardFilterEntity[] entities, DashboardFilter currentFilter) {
        Intent intent = IntentFactory.createFilterDashboardIntent(getContext(), currentFilter, entities);
        startActivityForResult(intent, REQUEST_FILTERS);
    }

    @Override
    public void onResume() {
        super.onResume();
        //refresh filter menu
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Refreshes the tab at currentPosition. The presenter calls this after a filter change has
     * cleared its caches, so the load goes to the network.
     */
    @Override
    public void reloadPageData() {
        loadPageData(DashboardPage.fromPosition(currentPosition));
    }

    /**
     * A cancelled result, another request code or a missing intent leaves the filter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILTERS && resultCode == Activity.RESULT_OK && data != null) {
            // The filter is read from the result intent's result_filter extra.
            DashboardFilter filter = data.getParcelableExtra("result_filter");
            // This stores the filter, clears the caches and reloads the current page.
            mPresenter.applyFilter(filter);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
