package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;

import okhttp3.RequestBody;

/**
 * API interface for account upload management
 */
public interface UploadApi {
    /**
     * Upload photo to the server
     *
     * @param accountId Account id
     * @param body      Body of the photo
     * @return Meaningless value
     * @throws InteractorException
     */
    Void uploadPhoto(long accountId, RequestBody body) throws InteractorException;

    /**
     * Upload document to the account pipeline
     *
     * @param pipelineId Pipeline to upload to
     * @param body       Document content
     * @return Meaningless value
     * @throws InteractorException
     */
    Void uploadDocument(long pipelineId, RequestBody body) throws InteractorException;

    /**
     * Uploads signature to given pipeline
     *
     * @param pipelineId Pipeline id
     * @param body       Signature data
     * @return Meaningless value
     * @throws InteractorException
     */
    Void uploadSignature(long pipelineId, RequestBody body) throws InteractorException;
}
