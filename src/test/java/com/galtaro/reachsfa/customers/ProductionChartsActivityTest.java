package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.account_details.tab.products.charts.ProductionChartsActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** This and last year's production of an account, one slice and row per product. */
@RunWith(RobolectricTestRunner.class)
public class ProductionChartsActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void productsShareTheYearsRevenueAndCompareWithLastYear() {
        Intent intent = IntentFactory.createProductionChartsIntent(RuntimeEnvironment.getApplication(), 1002);
        ProductionChartsActivity charts = AccountCardActivityTest.open(ProductionChartsActivity.class, intent, R.id.rvProductions);
        RecyclerView list = (RecyclerView) charts.findViewById(R.id.rvProductions);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            TestApp.pump(100);
        }
        // this year: fleet cards 21000, tyres 26000; last year 96000 and 30000
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((PieChart) charts.findViewById(R.id.pieChart)).getData().getDataSets().get(0).getEntryCount());
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            View row = AccountCardActivityTest.row(list, i);
            rows.put(((TextView) row.findViewById(R.id.tvName)).getText().toString(), row);
        }
        assertEquals(2, rows.size());
        rows.get("Tyres (55%)").performClick();
        TestApp.pump(200);

        DialogFragment dialog = (DialogFragment) charts.getSupportFragmentManager().findFragmentByTag("comparison");
        View view = dialog.getView();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("in " + (year - 1), ((TextView) view.findViewById(R.id.tvLeftTitle)).getText().toString());
        assertEquals("$30,000.00", ((TextView) view.findViewById(R.id.tvLeftSubTitle)).getText().toString());
        assertEquals("$26,000.00", ((TextView) view.findViewById(R.id.tvRightSubTitle)).getText().toString());
        assertEquals(View.VISIBLE, rows.get("Fleet cards (45%)").getVisibility());
    }
}
