package com.galtaro.reachsfa.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.model.Address;
import com.galtaro.reachsfa.screen.search.new_prospect.NewProspectActivity;
import com.galtaro.reachsfa.screen.search.prospect_details.ProspectCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A prospect is created with its first contact and address, and its card opens. */
@RunWith(RobolectricTestRunner.class)
public class NewProspectActivityTest {

    @BeforeClass
    public static void backend() {
        TestApp.startBackend();
    }

    @Test
    public void aNamedProspectIsCreatedAndItsCardOpens() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<NewProspectActivity> controller = Robolectric.buildActivity(NewProspectActivity.class,
                IntentFactory.createNewProspectIntent(RuntimeEnvironment.getApplication())).setup();
        NewProspectActivity form = controller.get();
        EditText name = (EditText) form.findViewById(R.id.etProspectName);
        shadowOf(form).clickMenuItem(R.id.menuSave); // no name: nothing is sent
        assertNotNull(name.getError());
        TestApp.pump(300);
        assertNull(shadowOf(form).getNextStartedActivity());

        name.setText("Coral Bay Diving");
        ((EditText) form.findViewById(R.id.etFirstName)).setText("Nadia");
        ((EditText) form.findViewById(R.id.etLastName)).setText("Youssef");
        ((EditText) form.findViewById(R.id.etPhone)).setText("+97143009911");
        form.findViewById(R.id.tvAddress).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Address address = new Address();
        address.setCity("Dubai");
        address.setArea("Jumeirah 1");
        controller.pause().stop();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_address", address));
        controller.restart().resume();
        assertEquals("Dubai, Jumeirah 1", ((TextView) form.findViewById(R.id.tvAddress)).getText().toString());

        shadowOf(form).clickMenuItem(R.id.menuSave);
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            TestApp.pump(100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent cardIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(ProspectCardActivity.class.getName(), cardIntent.getComponent().getClassName());
        ProspectCardActivity card = Robolectric.buildActivity(ProspectCardActivity.class, cardIntent).setup().get();
        TextView title = (TextView) card.findViewById(R.id.tvTitle);
        for (int i = 0; i < 50 && title.getText().length() == 0; i++) {
            TestApp.pump(100);
        }
        assertEquals("Coral Bay Diving", title.getText().toString());
        assertEquals("Nadia Youssef", ((TextView) card.findViewById(R.id.tvDetails1)).getText().toString());
        assertFalse(card.isFinishing());
    }
}
