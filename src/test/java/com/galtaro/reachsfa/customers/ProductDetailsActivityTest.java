package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.LocalDate;

import backend.ReachBackend;

/** A product under a leakage alert opens its details, loaded for the alert. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    private static ReachBackend backend;

    @BeforeClass
    public static void backend() {
        backend = TestApp.startBackend();
    }

    private static Intent nextStarted(Activity activity) {
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            TestApp.pump(100);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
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
        Intent details = nextStarted(card);
        assertNotNull(details);

        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tvProductName)).getText().toString().contains("Lubricants"));
        // last year 144000, so 12000 a month; this year 38000 so far
        long leakage = Math.max(0, 12000L * LocalDate.now().getMonthValue() - 38000);
        assertEquals(NumberFormat.getCurrencyInstance().format(leakage),
                ((TextView) screen.findViewById(R.id.tvProductLeakageAmount)).getText().toString());
        assertEquals("12000.0", ((TextView) screen.findViewById(R.id.tvProductShipmentsAverage)).getText().toString());
    }

    @Test
    public void anAlertWithoutAShipmentsAverageStillOpensItsDetails() throws Exception {
        // When the server sends no shipments average for the alert, its details open and show 0.
        java.lang.reflect.Field field = ReachBackend.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer server = (HttpServer) field.get(backend);
        HttpContext alert = server.createContext("/reach/api/v1/accounts/7001/AccountNotificationDetails", exchange -> {
            byte[] body = "[{\"key\":\"LeakageAmount\",\"value\":\"500\"},{\"key\":\"ShipmentsAverage\",\"value\":null}]"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        try {
            Intent intent = IntentFactory.createAccountCardIntent(RuntimeEnvironment.getApplication(), 1001);
            AccountCardActivity card = AccountCardActivityTest.open(AccountCardActivity.class, intent, R.id.tvAccountOutstandingAmount);
            ((ViewPager) card.findViewById(R.id.vpAccountCard)).setCurrentItem(2);
            TestApp.pump(300);
            AccountCardActivityTest.row((RecyclerView) card.findViewById(R.id.rvProducts), 1) // Lubricants, under alert 7001
                    .findViewById(R.id.btnViewDetails).performClick();
            Intent details = nextStarted(card);
            assertNotNull(details);

            ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get();
            assertEquals(NumberFormat.getCurrencyInstance().format(500),
                    ((TextView) screen.findViewById(R.id.tvProductLeakageAmount)).getText().toString());
            assertEquals("0.0", ((TextView) screen.findViewById(R.id.tvProductShipmentsAverage)).getText().toString());
        } finally {
            server.removeContext(alert);
        }
    }
}
