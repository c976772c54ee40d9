/*
 * Shows one product flagged as downtrading, with its leakage amount formatted as currency and its
 * average shipments. Both intent extras are required: onCreate throws a RuntimeException if the
 * product or the notification details are missing, checking the product first. The screen is also
 * reported to analytics under its own name.
 */
package com.galtaro.reachsfa.screen.account_details.tab.products.product_details;

import android.os.Bundle;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.analytics.AnalyticsTracker;
import com.galtaro.reachsfa.application.LocaleConfig;
import com.galtaro.reachsfa.interactor.notification.NotificationDetailsResult;
import com.galtaro.reachsfa.model.Product;
import com.galtaro.reachsfa.mvp.BaseActivity;

import java.text.NumberFormat;

public class ProductDetailsActivity extends BaseActivity {

    public static final String ARG_PRODUCT = "arg_product";
    public static final String ARG_NOTIFICATION_DETAILS = "arg_notification";

    private final NumberFormat currencyFormat;

    public ProductDetailsActivity() {
        // No currency is set, so the default locale's own currency is used.
        this.currencyFormat = NumberFormat.getCurrencyInstance(LocaleConfig.DEFAULT_LOCALE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        showUpButton(true);
        // Replaces the up arrow with a close icon; assumes showUpButton has already set up a
        // support action bar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        final Product product = getIntent().getParcelableExtra(ARG_PRODUCT);
        if (product == null) {
            throw new RuntimeException("Product should be set.");
        }
        ((TextView) findViewById(R.id.tvProductName)).setText(getString(R.string.product_marked_as_downtrading, product.getProductName()));

        final NotificationDetailsResult notificationDetails = getIntent().getParcelableExtra(ARG_NOTIFICATION_DETAILS);
        if (notificationDetails == null) {
            throw new RuntimeException("Notification details should be set.");
        }
        ((TextView)findViewById(R.id.tvProductLeakageAmount)).setText(currencyFormat.format(notificationDetails.getLeakageAmount()));
        ((TextView)findViewById(R.id.tvProductShipmentsAverage)).setText(String.valueOf(notificationDetails.getShipmentsAverage()));

    }

    @Override
    protected void sendGAOnScreenOpenedEvent() {
        super.sendGAOnScreenOpenedEvent();
        // Adds this screen's name after the base class's own reporting.
        AnalyticsTracker.sendScreen("NotificationDetails");
    }

}
