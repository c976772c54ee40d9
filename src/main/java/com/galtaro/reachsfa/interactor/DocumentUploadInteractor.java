/*
 * Uploads a locally stored base64 file to one of three upload endpoints chosen by an integer type,
 * then deletes the local copies. compute hands off to reset, which ensures the document folder
 * exists and wraps the file at folder/name.base64 in a JSON request body that streams from disk.
 * It then sends the body through the matching UploadApi call and removes both the .base64 file and
 * a .jpg file of the same name. The value handed back is whatever the chosen upload call returns.
 */
package com.galtaro.reachsfa.interactor;

import okio.BufferedSink;

import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.interactor.base.BaseInteractor;
import com.galtaro.reachsfa.interactor.base.Callback;
import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.network.api.UploadApi;
import com.galtaro.reachsfa.network.log.LogStore;
import com.galtaro.reachsfa.screen.scanner.storage.DocumentStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Upload Document with provided properties
 *
 * {@link com.galtaro.reachsfa.interactor.base.BaseInteractor BaseInteractor}
 *
 * @see com.galtaro.reachsfa.interactor.base.Callback
 * @see TaskRunner
 * @see MainThreadPoster
 * @see com.galtaro.reachsfa.network.log.LogStore
 */
public class DocumentUploadInteractor extends BaseInteractor {

    /**
     * The fragments below frame the file bytes as a JSON string value: for name "a" the body reads
     * {"documentName":"a.jpg","Document":" then the file content, then "}. The content is inserted
     * unescaped, so it must hold no quotes or backslashes, which base64 text satisfies.
     */
    private static final String TYPE_JSON = "application/json";
    private static final String BEGIN_JSON = "{\"documentName\":\"";
    private static final String MID_JSON = "\",\"Document\":\"";
    private static final String END_JSON = "\"}";

    private final UploadApi documentService;
    private final String documentName;
    private final long documentId;
    /**
     * 1 selects uploadDocument, 2 uploadSignature and 3 uploadPhoto; any other value sends nothing
     * and reset returns null.
     */
    private final int uploadType;

    public DocumentUploadInteractor(int uploadType, long documentId, String documentName,
                                    LogStore logStore,
                                    TaskRunner taskRunner,
                                    MainThreadPoster poster, Callback<Void> callback,
                                    UploadApi documentService) {
        super(logStore, taskRunner, poster, callback);

        this.documentName = documentName;
        this.uploadType = uploadType;
        this.documentService = documentService;
        this.documentId = documentId;
    }

    @Override
    protected Void compute() throws InteractorException {
        return reset();
    }

    protected Void reset() throws InteractorException {
        Void result = null;
        File documentFolder = DocumentStorage.getDocumentFolder();
        // Throws only when the folder is absent and cannot be created; an existing folder is
        // reused as is.
        if (!documentFolder.exists() && !documentFolder.mkdirs()) {
            throw new UploadException(UploadException.ErrorType.ERROR_CREATING_DOCUMENT_FOLDER);
        }

        String documentPath = documentFolder.getPath() + File.separator + documentName + ".base64";
        File documentToUpload = new File(documentPath);

        // The name sent in the JSON ends in .jpg even though the file read from disk ends in
        // .base64.
        RequestBody requestBody = new Base64RequestBody(documentName + ".jpg", documentToUpload);

        switch (uploadType) {

            case 1:
                result = documentService.uploadDocument(documentId, requestBody);
                break;
            case 2:
                result = documentService.uploadSignature(documentId, requestBody);
                break;
            case 3:
                result = documentService.uploadPhoto(documentId, requestBody);
                break;
            default:
                break;
        }

        // Cleanup runs only after the switch completes, so if an upload call throws, both local
        // files are left in place.
        if (documentToUpload.exists()) documentToUpload.delete();
        String documentPathDefault = documentFolder.getPath() + File.separator + documentName + ".jpg";
        File documentToUploadDefault = new File(documentPathDefault);
        if (documentToUploadDefault.exists()) documentToUploadDefault.delete();

        return result;
    }

    public static class UploadException extends InteractorException {

        /**
         * reset raises ERROR_CREATING_DOCUMENT_FOLDER when the folder cannot be made.
         */
        public static enum ErrorType {
            ERROR_CREATING_DOCUMENT_FOLDER,
            FAILED
        };

        private final ErrorType errorType;

        public UploadException(ErrorType errorType) {
            this.errorType = errorType;
        }

    }

    // Streams the base64 file content wrapped in a JSON object
    private class Base64RequestBody extends RequestBody {

        private final File file;
        private final String headerJson;
        private final String footerJson;

        Base64RequestBody(String documentName, File file) {
            this.file = file;
            headerJson = BEGIN_JSON + documentName + MID_JSON;
            footerJson = END_JSON;
        }

        /**
         * Example: a 1000-byte file named "a.jpg" gives a 36-byte header plus a 2-byte footer, so
         * the length is 1038.
         */
        @Override
        public long contentLength() throws IOException {
            // Header and footer are measured in UTF-8 bytes, matching what writeTo sends.
            return file.length() + headerJson.getBytes("UTF-8").length
                    + footerJson.getBytes("UTF-8").length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(TYPE_JSON);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            InputStream in = null;
            try {
                in = new FileInputStream(file);
                sink.writeUtf8(headerJson);

                byte[] buf = new byte[8192];
                int c;
                // Copies in 8 KB chunks; c is the count read, so a short final chunk writes only c
                // bytes.
                while ((c = in.read(buf)) != -1) {
                    sink.write(buf, 0, c);
                }

                sink.writeUtf8(footerJson);
            } catch (IOException e) {
                e.printStackTrace();
                // The failure is printed and then rethrown so the request still fails, and the
                // finally block closes the stream on both paths.
                throw e;
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }

}
