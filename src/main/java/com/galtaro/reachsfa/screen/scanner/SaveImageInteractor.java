/*
 * Runs one image save as a BaseInteractor whose result is the saved file's base name. The
 * constructor keeps the saver, the bytes and the preview size, and passes the log store, runner,
 * poster and callback to BaseInteractor; compute delegates to ImageSaver.saveImage.
 */
package com.galtaro.reachsfa.screen.scanner;

import android.hardware.Camera;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.InteractorCallback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.log.LogStore;

class SaveImageInteractor extends BaseInteractor<String> {
    private final ImageSaver imageSaver;
    private final byte[] data;
    private final Camera.Size previewSize;

    /**
     * previewSize comes before data in the argument list, which is the reverse of the order
     * saveImage takes them.
     */
    SaveImageInteractor(ImageSaver imageSaver, Camera.Size previewSize, byte[] data, LogStore apiManager, TaskRunner reqRunner,
                        MainThreadPoster delegator, InteractorCallback<String> callback) {
        super(apiManager, reqRunner, delegator, callback);

        // The array is stored as given, not copied.
        this.data = data;
        this.imageSaver = imageSaver;
        this.previewSize = previewSize;
    }

    @Override
    protected String compute() throws InteractorException {
        // ImageSaveException extends InteractorException, so save failures leave through this
        // method's throws clause unchanged.
        return imageSaver.saveImage(data, previewSize);
    }
}
