package com.galtaro.reachsfa.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galtaro.reachsfa.TestApp;
import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.datasource.cache.ItemCache;
import com.galtaro.reachsfa.datasource.cache.ItemsLoadedEvent;
import com.galtaro.reachsfa.datasource.cache.LoadErrorEvent;
import com.galtaro.reachsfa.datasource.counter.ValueEvent;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSourceImpl;
import com.galtaro.reachsfa.datasource.customer.ErrorEvent;
import com.galtaro.reachsfa.datasource.pending.PendingCountEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineErrorEvent;
import com.galtaro.reachsfa.datasource.timeline.TimelineResult;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.OpportunityDetails;
import com.galtaro.reachsfa.model.TimelineEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.ReachBackend;

/** The app-wide caches and counters load for the signed-in user and deliver through EventBus. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCachesTest {

    private static ReachBackend backend;
    private final List<Object> events = new ArrayList<>();
    private AppComponent app;

    @BeforeClass
    public static void startBackend() {
        backend = TestApp.startBackend();
    }

    @Subscribe public void on(ErrorEvent e) { events.add(e); }
    @Subscribe public void on(ItemsLoadedEvent e) { events.add(e); }
    @Subscribe public void on(LoadErrorEvent e) { events.add(e); }
    @Subscribe public void on(PendingCountEvent e) { events.add(e); }
    @Subscribe public void on(ValueEvent e) { events.add(e); }
    @Subscribe public void on(TimelineResult e) { events.add(e); }
    @Subscribe public void on(TimelineErrorEvent e) { events.add(e); }

    @SuppressWarnings("unchecked")
    private <T> T event(Class<T> type) {
        for (int i = 0; i < 200; i++) {
            for (Object e : events) if (type.isInstance(e)) return (T) e;
            TestApp.pump(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + events);
    }

    private void signInAndLoadAll() {
        TestApp.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        app = ReachApplication.getAppComponent();
        EventBus.getDefault().register(this);
        app.getCustomerRepository().load();
        app.getOrderRepository().refresh();
        app.getReminderRepository().refresh();
        app.getTaskRepository().refresh();
        app.getVisitRepository().checkReady();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachSourceHoldsTheUsersDataUntilSignOut() {
        signInAndLoadAll();
        assertNull(event(ErrorEvent.class).getError());
        CustomerDataSource customers = app.getCustomerRepository();
        assertEquals(List.of(1001L, 1002L, 1003L), customers.getContacts().stream().map(Account::getAccountId).sorted().collect(Collectors.toList()));
        assertEquals(List.of(2101L, 2102L), customers.getCustomers().stream().map(Customer::getId).sorted().collect(Collectors.toList()));
        event(ItemsLoadedEvent.class);
        assertEquals(List.of(5001L, 5002L, 5003L, 5004L), app.getOrderRepository().getItems().stream().map(OpportunityDetails::getId).sorted().collect(Collectors.toList()));
        assertEquals(1, event(PendingCountEvent.class).getCount()); // visit 4004
        assertEquals(2, event(ValueEvent.class).getValue()); // notifications 7001, 7002
        List<Long> visits = new ArrayList<>();
        long previous = 0;
        for (TimelineEntry<?> entry : event(TimelineResult.class).getEntries()) {
            if (entry.getKind() != TimelineEntry.EntryKind.COMMUNICATION) continue;
            Communication visit = (Communication) entry.getItem();
            assertTrue(visit.getDateFrom().getTime() >= previous); // in time order
            previous = visit.getDateFrom().getTime();
            visits.add(visit.getId());
        }
        assertTrue(visits.toString(), visits.containsAll(List.of(4005L, 4006L, 4007L))); // today's
        assertTrue(visits.toString(), visits.stream().noneMatch(id -> id == 4004L || id == 4008L)); // not yesterday's or tomorrow's

        // An account's contacts are fetched once and kept; another user's account is not there.
        Contact[][] contacts = new Contact[1][];
        InteractorException[] missing = new InteractorException[1];
        customers.getContact(1002, new Loaded<>(c -> contacts[0] = c, e -> { }));
        customers.getContact(1004, new Loaded<>(c -> { }, e -> missing[0] = e));
        for (int i = 0; i < 100 && contacts[0] == null; i++) TestApp.pump(50);
        assertEquals("+97148002001", contacts[0][0].getPhone());
        assertTrue(missing[0] instanceof CustomerDataSourceImpl.NotFoundError);

        // Sign-out empties every source.
        ReachApplication.logout();
        TestApp.pump(1000);
        assertEquals(0, app.getTaskRepository().getValue());
        assertEquals(0, app.getReminderRepository().getCount());
        assertNull(customers.getContacts());
        assertNull(app.getOrderRepository().getItems());
        assertNull(app.getVisitRepository().getEntries());
    }

    @Test
    public void anUnreachableBackendIsReportedToTheScreens() {
        backend.stop();
        try {
            signInAndLoadAll();
            assertTrue(event(ErrorEvent.class).getError() != null);
            event(LoadErrorEvent.class);
            ItemCache items = app.getOrderRepository();
            assertTrue(items.isLoaded() && items.getItems().isEmpty()); // loaded as empty: screens stop waiting
            assertEquals(0, event(ValueEvent.class).getValue());
            assertEquals(0, event(PendingCountEvent.class).getCount());
            event(TimelineErrorEvent.class);
        } finally {
            backend = TestApp.startBackend(); // for a test that runs after this one
        }
    }

    private static final class Loaded<T> implements CustomerDataSource.LoadCallback<T> {
        private final java.util.function.Consumer<Contact[]> ok;
        private final java.util.function.Consumer<InteractorException> failed;

        Loaded(java.util.function.Consumer<Contact[]> ok, java.util.function.Consumer<InteractorException> failed) {
            this.ok = ok;
            this.failed = failed;
        }

        @Override public void onLoaded(T item, Contact[] contacts) { ok.accept(contacts); }
        @Override public void onError(InteractorException error) { failed.accept(error); }
    }
}
