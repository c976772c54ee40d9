package com.galtaro.reachsfa.network.azure.graph.interactors;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.azure.graph.AzureCredentials;
import com.galtaro.reachsfa.network.azure.graph.AzureLoginAPI;
import com.galtaro.reachsfa.network.azure.graph.TokenResponse;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches an access token synchronously using the stored credentials; the token string is what the
 * callback receives.
 */
public class FetchTokenInteractor extends BaseInteractor<String>
{
    private final AzureLoginAPI loginApi;
    private final AzureCredentials credentials;

    public FetchTokenInteractor(
            AzureCredentials credentials, AzureLoginAPI loginApi,
            LogStore logStore, TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster, Callback<String> callback)
    {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.loginApi = loginApi;
        this.credentials = credentials;
    }

    protected String reset() throws InteractorException
    {
        final Call<TokenResponse> tokenCall = this.loginApi.getToken(
                this.credentials.getTenantDomain(),
                this.credentials.getClientId(),
                this.credentials.getClientSecret(),
                this.credentials.getGrantType(),
                this.credentials.getScope());
        try
        {
            // Blocking call, so this must run off the main thread; the task runner passed to the
            // base class is what provides that.
            Response<TokenResponse> response = tokenCall.execute();
            if(!response.isSuccessful())
            {
                // A non-2xx status becomes an InteractorException carrying only the HTTP reason
                // phrase, not the status code or the error body.
                throw new InteractorException(response.message());
            }
            else
            {
                // Assumes a successful response always has a body; a null body would throw a
                // NullPointerException that is not caught here.
                return response.body().getAccessToken();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new InteractorException(e);
        }
    }

    @Override
    protected String compute() throws InteractorException
    {
        return reset();
    }
}
