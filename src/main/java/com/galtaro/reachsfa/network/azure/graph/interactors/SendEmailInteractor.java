package com.galtaro.reachsfa.network.azure.graph.interactors;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.azure.graph.EmailMessage;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends an email through the Graph API for the given recipient, reporting only success or failure.
 */
public class SendEmailInteractor extends BaseInteractor<Void>
{
    private final String recipient;
    private final EmailMessage email;
    private final AzureGraphAPI graphApi;

    public SendEmailInteractor(
            String recipient, EmailMessage email,
            AzureGraphAPI graphApi,
            LogStore logStore, TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster, Callback<Void> callback)
    {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.recipient = recipient;
        this.email = email;
        this.graphApi = graphApi;
    }

    protected Void reset() throws InteractorException
    {
        final Call<Void> sendEmailCall = this.graphApi.sendEmail(this.recipient, this.email);
        try
        {
            final Response<Void> response = sendEmailCall.execute();

            if(!response.isSuccessful())
            {
                // Keeps the HTTP status code and reason phrase so the failure message reads like
                // "403: Forbidden".
                throw new SendEmailFailedException(response.code(), response.message());
            }

            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new InteractorException(e);
        }
    }

    @Override
    protected Void compute() throws InteractorException
    {
        return reset();
    }


    /**
     * The status code and message are kept in local fields, so getMessage from the superclass does
     * not return them; use toString or getLocalizedMessage instead.
     */
    public static class SendEmailFailedException extends InteractorException
    {
        private final int statusCode;
        private final String message;

        public SendEmailFailedException(int statusCode, String message)
        {
            this.statusCode = statusCode;
            this.message = message;
        }

        @Override
        public String toString()
        {
            return statusCode + ": " + message;
        }

        @Override
        public String getLocalizedMessage()
        {
            return toString();
        }
    }
}
