package com.galtaro.reachsfa.network.azure.graph.interactors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.azure.graph.AzureGraphAPI;
import com.galtaro.reachsfa.network.log.LogStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads a user's thumbnail, crops and scales it to width by height, and writes it to
 * outputFile as a PNG.
 */
public class DownloadThumbnailInteractor extends BaseInteractor<Void>
{
    private final String userId;
    private final int width;
    private final int height;
    private final File outputFile;
    private final AzureGraphAPI graphApi;

    public DownloadThumbnailInteractor(
            String userId, int width, int height, File outputFile,
            AzureGraphAPI graphApi,
            LogStore logStore, TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster, Callback<Void> callback)
    {
        super(logStore, taskRunner, mainThreadPoster, callback);

        this.graphApi = graphApi;
        this.userId = userId;
        this.width = width;
        this.height = height;
        this.outputFile = outputFile;
    }

    protected Void reset() throws InteractorException
    {
        final Call<ResponseBody> call = this.graphApi.getUserThumbnail(this.userId);
        try
        {
            final Response<ResponseBody> response = call.execute();

            if(!response.isSuccessful())
            {
                // 401 and 403 get their own exception type so callers can react to missing
                // permission differently from other failures.
                if(response.code() == 401 || response.code() == 403)
                    throw new UnauthorizedThumbnailException();
                else
                    throw new InteractorException("Error");
            }

            final ResponseBody body = response.body();
            if(body == null)
                throw new InteractorException("Error");

            // decodeStream returns null for data it cannot decode; the resulting
            // NullPointerException is caught below and rethrown as an InteractorException.
            final Bitmap base = BitmapFactory.decodeStream(body.byteStream());

            final Bitmap result = ThumbnailUtils.extractThumbnail(base, this.width, this.height);
            // The source bitmap is no longer needed once the thumbnail is extracted, so its memory
            // is freed early.
            base.recycle();

            try(final FileOutputStream fos = new FileOutputStream(this.outputFile))
            {
                // PNG is lossless, so the quality value 80 has no effect on the output.
                result.compress(Bitmap.CompressFormat.PNG, 80, fos);
                // Recycled inside the try, so if compress throws, the result bitmap is left for
                // the garbage collector to reclaim.
                result.recycle();
            }
            catch (FileNotFoundException e)
            {
                throw new InteractorException(e);
            }
        }
        catch (IOException | NullPointerException e)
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

    public static class UnauthorizedThumbnailException extends InteractorException
    {
        public UnauthorizedThumbnailException()
        {

        }
    }
}
