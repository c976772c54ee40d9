package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.screen.account_details.AccountCardActivity;
import com.galtaro.reachsfa.screen.account_details.tab.products.product_details.ProductDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.time.LocalDate;

/** J29: a product under a leakage alert opens its details, loaded for the alert. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void aLeakageAlertOpensTheProductsDetails() {
        Intent intent = IntentFactory.createAccountCardIntent(RuntimeEnvironment.getApplication(), 1001);
        AccountCardActivity card = AccountCardActivityTest.open(AccountCardActivity.class, intent, R.id.tvAccountOutstandingAmount);
        ((ViewPager) card.findViewById(R.id.vpAccountCard)).setCurrentItem(2);
        TestApp.pump(300);
        RecyclerView products = (RecyclerView) card.findViewById(R.id.rvProducts);
        View lubricants = AccountCardActivityTest.row(products, 1); // Lubricants is under alert 7001
        View fleetCards = AccountCardActivityTest.row(products, 2);
        assertEquals(View.GONE, fleetCards.findViewById(R.id.llDowntrading).getVisibility());
        assertEquals(View.VISIBLE, lubricants.findViewById(R.id.llDowntrading).getVisibility());
        lubricants.findViewById(R.id.btnViewDetails).performClick();
        Intent details = null;
        for (int i = 0; i < 50 && details == null; i++) {
            TestApp.pump(100);
            details = shadowOf(card).getNextStartedActivity();
        }
        assertNotNull(details);

        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tvProductName)).getText().toString().contains("Lubricants"));
        // last year 144000, so 12000 a month; this year 38000 so far
        long leakage = Math.max(0, 12000L * LocalDate.now().getMonthValue() - 38000);
        assertEquals(NumberFormat.getCurrencyInstance().format(leakage),
                ((TextView) screen.findViewById(R.id.tvProductLeakageAmount)).getText().toString());
        assertEquals("12000.0", ((TextView) screen.findViewById(R.id.tvProductShipmentsAverage)).getText().toString());
    }
}
