package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.screen.address_map.AddressSearchMapActivity;
import com.galtaro.reachsfa.screen.address_search.AddressSearchActivity;
import com.galtaro.reachsfa.screen.address_update.AddressUpdateActivity;
import com.galtaro.reachsfa.screen.mapper.marked.MarkedPlacesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An address is picked by place search (or map, or marks), described, and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddressUpdateActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    /** The device is there, with the permissions granted and the maps started as the app does. */
    static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ReachApplication.getAppComponent().getSyncManager().initialize();
    }

    @Test
    public void aSearchedPlaceBecomesTheAddressWithItsDescription() {
        deviceAt(52.5200, 13.4050); // Berlin
        Address start = new Address();
        start.setCity("Dubai");
        start.setStreet("Street 8");
        Intent intent = IntentFactory.createAddressUpdateIntent(RuntimeEnvironment.getApplication(), start, true);
        ActivityController<AddressUpdateActivity> controller = Robolectric.buildActivity(AddressUpdateActivity.class, intent).setup();
        AddressUpdateActivity update = controller.get();
        TextView shown = (TextView) update.findViewById(R.id.tvAddress);
        assertEquals("Dubai, Street 8", shown.getText().toString());

        update.findViewById(R.id.btnSelectAddressUsingMap).performClick();
        Intent map = shadowOf(update).getNextStartedActivity();
        assertEquals(AddressSearchMapActivity.class.getName(), map.getComponent().getClassName());
        update.findViewById(R.id.btnUseAddressFromMarks).performClick();
        assertEquals(MarkedPlacesActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        shown.performClick();
        Intent search = shadowOf(update).getNextStartedActivity();
        assertEquals("Dubai, Street 8", search.getStringExtra(AddressSearchActivity.ARG_QUERY));

        // the search screen, asked for "hauptbahnhof": Berlin's station is nearest, Hamburg's next
        search.putExtra(AddressSearchActivity.ARG_QUERY, "hauptbahnhof");
        AddressSearchActivity places = Robolectric.buildActivity(AddressSearchActivity.class, search).setup().get();
        RecyclerView results = (RecyclerView) places.findViewById(R.id.rvAddresses);
        for (int i = 0; i < 50 && results.getAdapter().getItemCount() == 0; i++) {
            TestApp.pump(100);
        }
        assertEquals(2, results.getAdapter().getItemCount());
        AccountCardActivityTest.row(results, 0).performClick();
        assertTrue(places.isFinishing());
        Intent picked = shadowOf(places).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());

        controller.pause().stop().restart();
        shadowOf(update).receiveResult(search, Activity.RESULT_OK, picked);
        controller.resume();
        assertEquals("Berlin, Moabit, Europaplatz, 1, 10557", shown.getText().toString());
        ((EditText) update.findViewById(R.id.etAddressDescription)).setText("Main entrance");
        shadowOf(update).clickMenuItem(R.id.menuDone);
        assertTrue(update.isFinishing());
        Address result = shadowOf(update).getResultIntent().getParcelableExtra("result_address");
        assertEquals("Europaplatz", result.getStreet());
        assertEquals("Main entrance", result.getDescription());
        assertEquals(52.525084, result.getLatitude(), 1e-6);
    }
}
