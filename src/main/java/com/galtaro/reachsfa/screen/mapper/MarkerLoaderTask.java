/*
 * Background task that fills a HERE ClusterLayer with map markers for the chosen kinds of data and
 * reports the result. reset adds prospect, account and marked-place markers according to three
 * flags, always adds one marker per communication, and returns the layer with its marker count.
 * Each marker carries its MarkerType name as title and its record id as description, so both can
 * be read back from the marker alone. Markers go straight into the layer passed in, which is
 * shared with the caller.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.datasource.customer.CustomerDataSource;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Account;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.Customer;
import com.galtaro.reachsfa.model.MarkedPlace;
import com.galtaro.reachsfa.model.helpers.ContactUtils;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.storage.PlaceReminderStore;
import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;

import java.util.List;

public class MarkerLoaderTask extends BaseInteractor<MarkerLoaderTask.ClusterResult> {

    private boolean loadAccounts;
    private boolean loadProspects;
    private boolean showMarkedPlaces;

    private CustomerDataSource dataSource;
    private PlaceReminderStore markedPlaceRepository;
    private List<Communication> communications;

    private ClusterLayer clusterLayer;
    private Context context;

    public MarkerLoaderTask(
            boolean loadAccounts,
            boolean loadProspects,
            boolean showMarkedPlaces,
            Context context,
            ClusterLayer clusterLayer,
            List<Communication> communications,
            LogStore log,
            PlaceReminderStore markedPlaceRepository,
            CustomerDataSource customerDataSource,
            TaskRunner taskRunner,
            MainThreadPoster resultExecutor,
            Callback<ClusterResult> callback
    ) {

        super(log, taskRunner, resultExecutor, callback);

        this.context = context;
        this.loadAccounts = loadAccounts;
        this.loadProspects = loadProspects;
        this.showMarkedPlaces = showMarkedPlaces;
        this.clusterLayer = clusterLayer;

        this.markedPlaceRepository = markedPlaceRepository;
        this.dataSource = customerDataSource;

        this.communications = communications;
    }

    public ClusterResult reset() throws InteractorException {

        // Additions run in the order prospects, accounts, marked places, visits; prospects come
        // from getCustomers() and accounts from getContacts(), which returns Account records.
        if (loadProspects) {
            addProspectMarkers(dataSource.getCustomers());
        }

        if (loadAccounts) {
            addAccountMarkers(dataSource.getContacts());
        }

        if (showMarkedPlaces) {
            addMarkedPlaceMarkers();
        }

        // Visit markers have no flag and are added on every run.
        addVisitMarkers();

        // The count is the total for the whole layer, so earlier markers are included; e.g. 3
        // existing plus 5 added gives 8.
        return new ClusterResult(clusterLayer, clusterLayer.getMarkers().size());
    }

    private void addMarkedPlaceMarkers() {

        // Every marked place must have an address, since its latitude and longitude are read
        // without a check.
        for (MarkedPlace mp : markedPlaceRepository.getPlaces()) {

            MapMarker marker = new MapMarker();

            marker.setTitle(MarkerType.MARKED.name());
            marker.setDescription(String.valueOf(mp.getId()));
            marker.setCoordinate(new GeoCoordinate(mp.getAddress().getLatitude(), mp.getAddress().getLongitude()));
            MarkerIcons.setIcon(marker, R.drawable.ic_mark_shadow);

            clusterLayer.addMarker(marker);
        }

    }

    private void addAccountMarkers(List<Account> accounts) {

        for (int i = 0, cluster1Count = accounts.size(); i < cluster1Count; i++) {
            Account customer = accounts.get(i);

            // An account is placed at its billing contact's address; an account with no billing
            // contact or no address gets no marker.
            Contact contact = customer.getBillingContact();

            if (contact != null && contact.getAddress() != null) {
                MapMarker marker = new MapMarker();

                marker.setTitle(MarkerType.ACCOUNT.name());
                marker.setDescription(String.valueOf(customer.getAccountId()));
                marker.setCoordinate(new GeoCoordinate(contact.getAddress().getLatitude(), contact.getAddress().getLongitude()));
                MarkerIcons.setIcon(marker, R.drawable.ic_a_circle_white_shadow);

                clusterLayer.addMarker(marker);
            }
        }
    }

    private void addProspectMarkers(List<Customer> customers) {

        for (int i = 0, cluster2Count = customers.size(); i < cluster2Count; i++) {
            Customer customer = customers.get(i);

            // A prospect is placed at the contact chosen by ContactUtils.findPrimaryContact; no
            // contact or no address means no marker.
            Contact contact = ContactUtils.findPrimaryContact(customer.getContacts());

            if (contact != null && contact.getAddress() != null) {
                MapMarker marker = new MapMarker();

                marker.setTitle(MarkerType.PROSPECT.name());
                marker.setDescription(String.valueOf(customer.getId()));
                marker.setCoordinate(new GeoCoordinate(contact.getAddress().getLatitude(), contact.getAddress().getLongitude()));
                MarkerIcons.setIcon(marker, R.drawable.ic_p_circle_white_shadow);

                clusterLayer.addMarker(marker);
            }
        }
    }

    private void addVisitMarkers() {

        // Every communication must have an address, since its coordinates are read without a
        // check.
        for (Communication communication : communications) {

            GeoCoordinate location = new GeoCoordinate(
                    communication.getAddress().getLatitude(),
                    communication.getAddress().getLongitude()
            );

            MapMarker marker = new MapMarker();

            marker.setTitle(MarkerType.VISIT.name());
            marker.setDescription(String.valueOf(communication.getId()));
            marker.setCoordinate(location);

            // The last argument is the index of the first equal entry in communications, i.e. the
            // visit's position in list order.
            MarkerIcons.setIcon(context, marker, communication, 1.0f, communications.indexOf(communication));

            clusterLayer.addMarker(marker);
        }
    }

    @Override
    public ClusterResult compute() throws InteractorException {
        return reset();
    }

    /**
     * Pairs the filled layer with its marker count; as an inner class, each instance also holds a
     * reference to the task that created it.
     */
    public class ClusterResult {
        private ClusterLayer layer;
        private int markerCount;

        public ClusterResult(ClusterLayer layer, int markerCount) {
            this.layer = layer;
            this.markerCount = markerCount;
        }

        public ClusterLayer getLayer() {
            return layer;
        }

        public int getMarkerCount() {
            return markerCount;
        }
    }
}
