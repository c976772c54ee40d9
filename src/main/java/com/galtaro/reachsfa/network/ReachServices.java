/*
 * Gathers the account, colleague, communication, contact, customer, dashboard, lookup,
 * notification, product and upload contracts into one interface, so a single implementation such
 * as ReachApiClient serves every caller through one injected type.
 */
package com.galtaro.reachsfa.network;

import com.galtaro.reachsfa.network.api.AccountApi;
import com.galtaro.reachsfa.network.api.ColleagueApi;
import com.galtaro.reachsfa.network.api.CommunicationApi;
import com.galtaro.reachsfa.network.api.ContactApi;
import com.galtaro.reachsfa.network.api.CustomerApi;
import com.galtaro.reachsfa.network.api.DashboardApi;
import com.galtaro.reachsfa.network.api.LookupApi;
import com.galtaro.reachsfa.network.api.NotificationApi;
import com.galtaro.reachsfa.network.api.ProductApi;
import com.galtaro.reachsfa.network.api.UploadApi;

public interface ReachServices
        extends AccountApi, ColleagueApi, CommunicationApi, ContactApi, CustomerApi, DashboardApi,
        LookupApi, NotificationApi, ProductApi, UploadApi {
}
