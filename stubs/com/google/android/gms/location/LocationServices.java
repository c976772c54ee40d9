// Plain stand-in for Google Play services' LocationServices, written for this app: the served class hands geofences to the Play services app, which Robolectric's device does not have.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationServices {

    /** Named for GoogleApiClient.Builder.addApi; the stand-in client builds no API client from it. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener listener) {
                    throw new UnsupportedOperationException("the stand-in GoogleApiClient builds no API client");
                }
            }, new Api.ClientKey<Api.Client>());

    public static final GeofencingApi GeofencingApi = new KeptGeofences();

    private LocationServices() {
    }

    /**
     * Keeps the geofences added, each with its PendingIntent. trigger() plays the part of the
     * Play services app: it sends a geofence's PendingIntent with the extras that the served
     * GeofencingEvent.fromIntent reads.
     */
    public static class KeptGeofences implements GeofencingApi {
        private static final List<Kept> kept = new ArrayList<>();

        /** The geofences kept, in the order they were added. */
        public static synchronized List<Geofence> getGeofences() {
            List<Geofence> fences = new ArrayList<>();
            for (Kept entry : kept) {
                fences.add(entry.fence);
            }
            return fences;
        }

        /**
         * Sends the PendingIntent of each kept geofence with this request id, as the Play services
         * app does on a transition (Geofence.GEOFENCE_TRANSITION_ENTER, _EXIT or _DWELL).
         *
         * @param location the triggering location, or null
         * @return how many intents were sent
         */
        public static synchronized int trigger(String requestId, int transition, Location location) {
            int sent = 0;
            for (Kept entry : kept) {
                if (!entry.fence.getRequestId().equals(requestId)) {
                    continue;
                }
                Parcel parcel = Parcel.obtain();
                ((Parcelable) entry.fence).writeToParcel(parcel, 0);
                ArrayList<byte[]> fences = new ArrayList<>();
                fences.add(parcel.marshall());
                parcel.recycle();

                Intent fillIn = new Intent();
                fillIn.putExtra("com.google.android.location.intent.extra.transition", transition);
                fillIn.putExtra("com.google.android.location.intent.extra.geofence_list", fences);
                if (location != null) {
                    fillIn.putExtra("com.google.android.location.intent.extra.triggering_location", location);
                }
                try {
                    entry.intent.send(entry.context, 0, fillIn);
                    sent++;
                } catch (PendingIntent.CanceledException e) {
                    // a cancelled intent reaches no one
                }
            }
            return sent;
        }

        @Override
        public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
            return addGeofences(client, request.getGeofences(), intent);
        }

        @Override
        public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> fences, PendingIntent intent) {
            synchronized (KeptGeofences.class) {
                for (Geofence fence : fences) {
                    remove(null, fence.getRequestId());
                    kept.add(new Kept(fence, intent, client.getContext()));
                }
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
            remove(intent, null);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
            for (String requestId : requestIds) {
                remove(null, requestId);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        /** Removes the fences added with this intent, or with this request id. */
        private static synchronized void remove(PendingIntent intent, String requestId) {
            for (Iterator<Kept> entries = kept.iterator(); entries.hasNext(); ) {
                Kept entry = entries.next();
                if (entry.intent.equals(intent) || entry.fence.getRequestId().equals(requestId)) {
                    entries.remove();
                }
            }
        }

        private static class Kept {
            final Geofence fence;
            final PendingIntent intent;
            final Context context;

            Kept(Geofence fence, PendingIntent intent, Context context) {
                this.fence = fence;
                this.intent = intent;
                this.context = context;
            }
        }
    }
}
