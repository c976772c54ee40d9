/*
 * Runs as a BaseInteractor whose computed result is a String. It locates the .jpg file for
 * fileName in the document folder, streams it through Base64 into a sibling .base64 file and
 * returns fileName. Failures surface as InteractorException, mostly as DocumentConvertingException
 * carrying an ErrorType that the preview screen turns into a message.
 */
package com.galtaro.reachsfa.screen.scanner.preview;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.scanner.storage.DocumentStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DocumentSaveTask extends BaseInteractor<String> {

    private final String fileName;
    private final Context context;

    DocumentSaveTask(
            String fileName,
            Context context,
            LogStore logStore,
            TaskRunner taskRunner,
            MainThreadPoster mainThreadPoster,
            Callback<String> callback) {
        super(logStore, taskRunner, mainThreadPoster, callback);
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    protected String compute() throws InteractorException {
        // compute delegates entirely to reset, so the chain is compute → reset → encodeBase64.
        return reset();
    }

    protected String reset() throws InteractorException {
        File documentFolder = DocumentStorage.getDocumentFolder();
        // If the folder can't be made here, a plain InteractorException is thrown, not the typed
        // one.
        if (!documentFolder.exists()) {
            if (!documentFolder.mkdirs()) {
                throw new InteractorException("Can't create document folder.");
            }
        }

        StringBuilder sourceBuilder = new StringBuilder(documentFolder.getPath());
        sourceBuilder.append(File.separator);
        sourceBuilder.append(fileName);
        sourceBuilder.append(".jpg");

        // For fileName "scan1", the file read is <folder>/scan1.jpg and the one written is
        // <folder>/scan1.base64.
        return encodeBase64(sourceBuilder.toString());
    }

    private String encodeBase64(String source) throws DocumentConvertingException {
        File documentFolder = DocumentStorage.getDocumentFolder();
        // The folder is checked again; a failure at this point is typed
        // CANT_CREATE_DOCUMENT_FOLDER.
        if (!documentFolder.exists()) {
            if (!documentFolder.mkdirs()) {
                throw new DocumentConvertingException(ErrorType.CANT_CREATE_DOCUMENT_FOLDER);
            }
        }

        StringBuilder sourceBuilder = new StringBuilder(documentFolder.getPath());
        sourceBuilder.append(File.separator);
        sourceBuilder.append(fileName);
        sourceBuilder.append(".base64");

        FileOutputStream outputStream;
        try {
            // The output file is opened, truncating any earlier one, before the source is read.
            outputStream = new FileOutputStream(sourceBuilder.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new DocumentConvertingException(ErrorType.ERROR_SAVING_BASE64_DOCUMENT);
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(source));

            // Reading uses 8192-byte chunks, so a 20000-byte file arrives as 8192, 8192 and 3616
            // bytes. NO_WRAP then yields one unbroken line of 4·⌈20000/3⌉ = 26668 characters.
            byte[] inputBuffer = new byte[8192];
            int bytesRead = -1;

            Base64OutputStream base64OutputStream =
                    new Base64OutputStream(outputStream, Base64.NO_WRAP);

            while ((bytesRead = inputStream.read(inputBuffer)) != -1) {
                base64OutputStream.write(inputBuffer, 0, bytesRead);
            }
            // Closing writes the final encoded group with its padding and closes the underlying
            // file stream; without it the tail of the output would be missing.
            base64OutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            throw new DocumentConvertingException(ErrorType.ERROR_SAVING_BASE64_DOCUMENT);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
        // Returns the bare fileName, not either path.
        return fileName;
    }

    /**
     * This class throws only CANT_CREATE_DOCUMENT_FOLDER and ERROR_SAVING_BASE64_DOCUMENT; the
     * preview activity maps every value.
     */
    public enum ErrorType {
        CANT_CREATE_DOCUMENT_FOLDER,
        ERROR_DECODING_BITMAP,
        ERROR_SAVING_PDF_DOCUMENT,
        ERROR_SAVING_BASE64_DOCUMENT,
        FAILED
    }

    /**
     * Carries only its ErrorType and no message, so callers tell failures apart through
     * getErrorType.
     */
    public static class DocumentConvertingException extends InteractorException {

        private final ErrorType errorType;

        public DocumentConvertingException(ErrorType errorType) {
            this.errorType = errorType;
        }

        public ErrorType getErrorType() {
            return errorType;
        }
    }
}
