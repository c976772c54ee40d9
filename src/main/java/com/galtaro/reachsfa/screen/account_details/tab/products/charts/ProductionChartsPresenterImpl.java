/*
 * Loads an account's product revenue for the current and previous year and turns it into chart
 * entries. initialize must be called before loadProductions, since the request uses accountId and
 * buildEntries uses chartColors. loadProductions shows progress and asks the repository for both
 * years; on success or failure it hides progress and reports only if a view is attached.
 * buildEntries merges rows per product code into one current-year entry linked to a previous-year
 * entry, then assigns colors and percentages.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.charts;

import com.galtaro.reachsfa.application.ConnectivityChecker;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.AccountProduct;
import com.galtaro.reachsfa.mvp.BasePresenter;
import com.galtaro.reachsfa.network.ReachRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductionChartsPresenterImpl extends BasePresenter<ProductionChartsView> implements ProductionChartsPresenter {

    private final ReachRepository apiManager;
    private final int currentYear;

    private long accountId;
    private int[] chartColors;

    public ProductionChartsPresenterImpl(ReachRepository apiManager, ConnectivityChecker connectionChecker) {
        this.apiManager = apiManager;

        // The year is fixed when the presenter is built, so the request and the grouping use that
        // year for the presenter's whole life.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void initialize(long accountId, int[] chartColors) {
        this.accountId = accountId;
        this.chartColors = chartColors;
    }

    @Override
    public void loadProductions() {
        if (getView() != null) {
            getView().showProgressIndicator();
        }

        // Both years are requested in one call: for current year Y the array is {Y - 1, Y}.
        apiManager.getAccountProducts(accountId, new Integer[] { currentYear - 1, currentYear }, new Callback<List<AccountProduct>>() {
            @Override
            public void onSuccess(List<AccountProduct> accountProducts) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onProductionsLoaded(buildEntries(accountProducts));
                }
            }

            @Override
            public void onError(InteractorException error) {
                if (getView() != null) {
                    getView().hideProgressIndicator();
                    getView().onProductionsLoadingError(error);
                }
            }
        });
    }

    /**
     * Worked example for current year Y: product A has rows (Y, 100), (Y, 50) and (Y-1, 30), and
     * product B has the row (Y-1, 20). The first loop gives A an amount of 150 for Y with a zero
     * Y-1 entry. The second loop adds 30 to A's previous and creates B with 0 for Y and a previous
     * of 20. allSales is 150, so A gets 100 percent and B gets 0.
     */
    private List<ProductionEntry> buildEntries(List<AccountProduct> accountProducts) {
        Map<String, ProductionEntry> products = new HashMap<>();

        for (AccountProduct accProduct : accountProducts) {
            if (accProduct.getProductYear() == currentYear) {
                if (products.containsKey(accProduct.getProductCode())) {
                    ProductionEntry entry = products.get(accProduct.getProductCode());

                    entry.setAmount(entry.getAmount() + accProduct.getRevenueUsd());
                    entry.setPrevious(new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), 0, currentYear -1));
                } else {
                    ProductionEntry entry = new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), accProduct.getRevenueUsd(), accProduct.getProductYear());

                    entry.setPrevious(new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), 0, currentYear -1));
                    products.put(accProduct.getProductCode(), entry);
                }
            }
        }

        // This pass runs after all current-year rows are merged, so last-year amounts attach to
        // existing entries; a product seen only last year gets a zero current-year entry whose
        // previous holds the amount.
        for (AccountProduct accProduct : accountProducts) {
            if (accProduct.getProductYear() == currentYear - 1) {
                if (products.containsKey(accProduct.getProductCode())) {
                    ProductionEntry entry = products.get(accProduct.getProductCode());

                    if (entry.getPrevious() == null) {
                        entry.setPrevious(new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), accProduct.getRevenueUsd(), accProduct.getProductYear()));
                    } else {
                        entry.getPrevious().setAmount(entry.getPrevious().getAmount() + accProduct.getRevenueUsd());
                    }
                } else {
                    ProductionEntry entry = new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), accProduct.getRevenueUsd(), accProduct.getProductYear());
                    ProductionEntry next = new ProductionEntry(accProduct.getProductCode(), accProduct.getProductName(), 0, accProduct.getProductYear() + 1);

                    next.setPrevious(entry);
                    products.put(accProduct.getProductCode(), next);
                }
            }
        }

        // HashMap has no defined order, so the list order, and with it colors and slice positions,
        // can differ between loads.
        ArrayList<ProductionEntry> entries = new ArrayList<>(products.values());

        double allSales = 0;

        for (ProductionEntry entry : entries)
            allSales += entry.getAmount();

        for (int i = 0; i < entries.size(); i++) {
            ProductionEntry entry = entries.get(i);

            // Colors cycle by index: with 3 colors, entries 0 to 4 get colors 0, 1, 2, 0, 1;
            // chartColors must be set and non-empty.
            entry.setColor(chartColors[i % chartColors.length]);
            // Rounded share of the current-year total: 150 of 400 is 37.5, which rounds to 38; if
            // all amounts are 0, 0/0 is NaN and Math.round gives 0.
            entry.setPercent((int)Math.round(entry.getAmount() / allSales * 100));
        }

        return entries;
    }

}
