/*
 * Turns a failed HTTP response into an exception that carries a status enum and, when the error
 * body parses, the server's ErrorResponse. Its message uses the server's text if there is one and
 * otherwise falls back to the numeric status. ErrorMessageHandler reads both parts to choose what
 * to show.
 */
package com.galtaro.reachsfa.interactor.error;

import com.galtaro.reachsfa.network.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import retrofit2.Response;

public class ApiError extends InteractorException {

    private static final Gson gson = new Gson();

    private final ApiStatus status;
    private final ErrorResponse body;

    public ApiError(int statusCode) {
        status = ApiStatus.fromCode(statusCode);
        body = null;
    }

    public ApiError(int statusCode, ErrorResponse body) {
        status = ApiStatus.fromCode(statusCode);
        this.body = body;
    }


    /**
     * Reads the whole error body as text, joins the lines without separators, and parses the
     * result as an ErrorResponse with the shared Gson. A missing body, a null parse result, or a
     * read or parse failure of the caught kinds gives an ApiError with the status only.
     */
    public static ApiError fromResponse(final Response response) {
        if (response.errorBody() == null) {
            return new ApiError(response.code());
        }

        try {
            String jsonData = null;
            final Reader errorCharStream = response.errorBody().charStream();
            final BufferedReader reader = new BufferedReader(errorCharStream);
            final StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            jsonData = builder.toString();

            final ErrorResponse body = gson.fromJson(jsonData, ErrorResponse.class);
            if (body != null) {
                return new ApiError(response.code(), body);
            } else {
                return new ApiError(response.code());
            }
        } catch (JsonIOException | JsonSyntaxException | IOException | IllegalStateException ex) {
            ex.printStackTrace();
            return new ApiError(response.code());
        }

    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }

    /**
     * This does not loop only because toString is overridden below. Throwable's own toString calls
     * getLocalizedMessage, which would lead back here.
     */
    @Override
    public String getMessage() {
        return this.toString();
    }

    @Override
    public String toString() {
        if (body != null) {
            return body.getMessage();
        }

        // Unlisted codes map to OTHER, so a 502 response with no parsed body reads as ApiError:
        // -1.
        return "ApiError: " + status.getCode();
    }

    public ApiStatus getStatus() {
        return status;
    }

    public ErrorResponse getBody() {
        return body;
    }

    public enum ApiStatus {
        OTHER(-1, "Other"),
        BAD_REQUEST_400(400, "Bad request"),
        UNAUTHORIZED_401(401, "Unauthorized"),
        FORBIDDEN_403(403, "Forbidden"),
        NOT_FOUND_404(404, "Not found"),
        INTERNAL_SERVER_ERROR_500(500, "Internal server error"),
        SERVICE_UNAVAILABLE_503(503, "Service temporary unavailable");

        private final int mStatusCode;
        private final String mGeneralDescription;

        ApiStatus(int code, String generalDescription) {
            mStatusCode = code;
            mGeneralDescription = generalDescription;
        }

        /**
         * Scans the seven constants in order, and the first matching code wins. Anything
         * unmatched, such as 429, becomes OTHER.
         */
        public static ApiStatus fromCode(int statusCode) {
            for (ApiStatus status : ApiStatus.values()) {
                if (status.getCode() == statusCode) {
                    return status;
                }
            }

            return OTHER;
        }

        public int getCode() {
            return mStatusCode;
        }

        public String getDescription() {
            return mGeneralDescription;
        }
    }
}
