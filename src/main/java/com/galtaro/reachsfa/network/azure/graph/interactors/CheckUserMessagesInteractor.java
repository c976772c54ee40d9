package com.galtaro.reachsfa.network.azure.graph.interactors;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks that the user's messages can be fetched; the message content is discarded and only
 * success or failure is reported.
 */
public class CheckUserMessagesInteractor extends BaseInteractor<Void>
{
    private final String userId;
    private final AzureGraphAPI graphApi;

    public CheckUserMessagesInteractor(
            String userId,
            AzureGraphAPI graphApi,
            LogStore logStore, TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster, Callback<Void> callback)
    {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.userId = userId;
        this.graphApi = graphApi;
    }

    protected Void reset() throws InteractorException
    {
        // Requests a single message (the second argument is 1), so the call stays small while
        // still proving access.
        final Call<ResponseBody> call = this.graphApi.getUserMessages(this.userId, 1);
        try
        {
            Response<ResponseBody> response = call.execute();
            if(!response.isSuccessful())
            {
                // Any non-2xx status is reported as MessagesFailedException, so callers can tell a
                // rejected request from a network IOException.
                throw new MessagesFailedException();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new InteractorException(e);
        }

        return null;
    }

    @Override
    protected Void compute() throws InteractorException
    {
        return reset();
    }

    public static class MessagesFailedException extends InteractorException
    {
        public MessagesFailedException()
        {

        }
    }
}
