/*
 * Base for urban mobility requests. It tags the request with the default locale's language,
 * optionally gates sending on a route-id check, and then either parses a body supplied by the
 * request or sends it over the network. The base class returns network responses through
 * parseResponse and handleParsed, while local bodies go through parseAndNotify. Both paths reach
 * deliverResult or deliverError. Those methods map the outcome to a public ErrorCode or a
 * converted result and call the listener, on the main thread when settings ask for it. Subclasses
 * supply the parser, the result conversion and the reset run before each error callback.
 */
package com.nokia.maps.urbanmobility;

import com.here.a.a.a.a.ag;
import com.here.a.a.a.a.x;
import com.here.a.a.a.e;
import com.here.a.a.a.i;
import com.here.a.a.a.k;
import com.here.a.a.a.l;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.urbanmobility.AbstractRequest;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.nokia.maps.ApiClassRegistry;
import com.nokia.maps.BaseRequest;
import com.nokia.maps.FareWrapper;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.Logger;
import com.nokia.maps.MainThread;
import com.nokia.maps.MapSettings;
import com.nokia.maps.ParseException2;
import com.nokia.maps.PublicConverter;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UrbanRequest<SDKType, UMType, UMReqType extends i> extends
    BaseRequest {
  private final RequestManager.ResponseListener<SDKType> listener;
  /**
   * When null, execute skips the ConditionalTask check and sends at once.
   */
  private final int[] routeIds;
  private AtomicBoolean finished;
  private static final String TAG = UrbanRequest.class.getSimpleName();
  protected UMReqType request;
  // AbstractRequest to UrbanRequest
  private static PublicConverter<AbstractRequest, UrbanRequest> requestFactory = null;
  // UrbanRequest to AbstractRequest
  private static ImplConverter<AbstractRequest, UrbanRequest> requestTypeFactory = null;

  static {
    ApiClassRegistry.register(AbstractRequest.class);
  }

  @Override
  protected Object parseResponse(byte[] content) throws ParseException2 {
    return parseBody(content);
  }

  @Override
  protected void handleParsed(Object data) {
    deliverResult((ag) data);
  }

  protected UrbanRequest(int routeId, UMReqType request,
                         RequestManager.ResponseListener<SDKType> responseListener) {
    // The id is wrapped in a one-element array, so requests built this way always go through the
    // check in execute.
    this(new int[]{routeId}, request, responseListener);
  }

  protected UrbanRequest(int[] routeIds, UMReqType request,
                         RequestManager.ResponseListener<SDKType> responseListener) {
    // The same request.g() value also chooses, in sendRequest, between the three-argument and
    // one-argument executeOnExecutor calls.
    super(request.g());

    this.routeIds = routeIds;
    this.request = request;
    this.listener = responseListener;
    this.finished = new AtomicBoolean(false);

    // The default locale's language is read once, at construction time.
    String language = Locale.getDefault().getLanguage();
    request.b(language);
  }

  /**
   * When the check is denied, the listener gets OPERATION_NOT_ALLOWED and nothing is sent.
   */
  public void execute() {
    if (routeIds != null) {
      new ConditionalTask(routeIds) {
        @Override
        protected void onAllowed() {
          sendRequest();
        }

        @Override
        protected void onDenied() {
          UrbanRequest.this.notifyError(ErrorCode.OPERATION_NOT_ALLOWED, null);
        }
      }.start();
    } else {
      sendRequest();
    }
  }

  public void setFare(String fare) {
    this.request.c(fare);
  }

  /**
   * When request.e() is true, the body from request.f() is parsed locally with no online check.
   * When offline, NETWORK_REQUIRED reaches the listener as NETWORK_COMMUNICATION through
   * mapSearchError.
   */
  private void sendRequest() {
    if (this.request.e()) {
      parseAndNotify();
    } else if (MapEngine.isOnlineEnabled()) {
      if (this.request.g()) {
        this.executeOnExecutor(FareWrapper.getExecutor(),
            this.request.c(), this.request.d(), "application/json");
      } else {
        this.executeOnExecutor(FareWrapper.getExecutor(), this.request.c());
      }
    } else {
      deliverError(com.here.android.mpa.search.ErrorCode.NETWORK_REQUIRED);
    }
  }

  private void parseAndNotify() {
    ag<UMType> resp = null;

    try {
      resp = parseBody(this.request.f().getBytes(Charset.forName("UTF-8")));
    } catch (ParseException2 e) {
      deliverError(com.here.android.mpa.search.ErrorCode.NO_CONTENT);
      return;
    } catch (Exception e) {
      Logger.error(TAG, Logger.getStackTrace(e));
      deliverError(com.here.android.mpa.search.ErrorCode.UNKNOWN);
      return;
    }

    deliverResult(resp);
  }

  /**
   * Decodes the bytes as UTF-8. Both parser exception types are logged and rethrown as
   * ParseException2 with the same message, so callers handle a single type.
   */
  protected ag<UMType> parseBody(byte[] body) throws ParseException2 {
    try {
      String stringBody = new String(body, Charset.forName("UTF-8"));
      return getParser().a(stringBody, this.request);
    } catch (k e) {
      Logger.error(TAG, Logger.getStackTrace(e));
      throw new ParseException2(e.getMessage());
    } catch (e e) {
      Logger.error(TAG, Logger.getStackTrace(e));
      throw new ParseException2(e.getMessage());
    }
  }

  /**
   * An error in result.a wins over a body, and its message falls back to "". A result with neither
   * an error nor a body is reported as INVALID_RESPONSE.
   */
  protected void deliverResult(final ag<UMType> result) {
    dispatch(new Runnable() {
      @Override
      public void run() {
        if (result.a()) {
          x error = (x) result.a.b();
          notifyError(mapResponseError(error), error.d.c(""));
        } else if (result.b_3.c()) {
          listener.onSuccess(convertResult(result.b_3.b()));
        } else {
          notifyError(ErrorCode.INVALID_RESPONSE, null);
        }
      }
    });

    // Set after dispatch. With main-thread callbacks it can therefore become true before the
    // listener runs.
    finished.set(true);
  }

  @Override
  protected void deliverError(final com.here.android.mpa.search.ErrorCode code) {
    dispatch(new Runnable() {
      @Override
      public void run() {
        notifyError(mapSearchError(code), null);
      }
    });

    finished.set(true);
  }

  public void setBaseUrl(String url) {
    this.request.a(url);
  }

  public void setAlternativeUrl(String url) {
    this.request.d(url);
  }

  private void notifyError(ErrorCode code, String msg) {
    // reset runs before every error callback, so subclass state is cleared before the listener
    // sees the error.
    reset();
    this.listener.onError(code, msg);
  }

  // Runs the callback on the main thread when the settings ask for it, else inline.
  private static void dispatch(Runnable runnable) {
    if (MapSettings.isCallbackOnMainThread()) {
      MainThread.post(runnable);
    } else {
      runnable.run();
    }
  }

  private ErrorCode mapResponseError(x error) {
    switch (error.a) {
      case UNAUTHORIZED:
        return ErrorCode.INVALID_CREDENTIALS;

      case INVALID_PARAMETERS:
        return ErrorCode.INVALID_PARAMETERS;

      case NOT_FOUND:
        return ErrorCode.NOT_FOUND;

      // A known sub-reason picks a more specific code. A missing or unlisted sub-reason falls back
      // to ROUTING_NOT_POSSIBLE.
      case ROUTING_NOT_POSSIBLE:
        if (error.c_3.c()) {
          switch (error.c_3.b()) {
            case DEP_ARR_TOO_CLOSE:
              return ErrorCode.START_DESTINATION_TOO_CLOSE;

            case NO_STATION_NEARBY:
              return ErrorCode.NO_STATION_NEARBY;

            case NO_COVERAGE:
              return ErrorCode.NO_COVERAGE;
          }
        }

        return ErrorCode.ROUTING_NOT_POSSIBLE;

      case UNAVAILABLE_API:
        return ErrorCode.UNAVAILABLE_API;

      case INVALID_PERIOD:
        return ErrorCode.INVALID_PERIOD;

      default:
        return ErrorCode.UNKNOWN;
    }
  }

  /**
   * Six network-related codes collapse into NETWORK_COMMUNICATION, and NOT_ACCEPTABLE and
   * NO_CONTENT both become INVALID_RESPONSE. Any unlisted code, including UNKNOWN, falls through
   * to UNKNOWN.
   */
  private ErrorCode mapSearchError(com.here.android.mpa.search.ErrorCode code) {
    switch (code) {
      case NETWORK_REQUIRED:
      case SERVER_CONNECTION:
      case NETWORK_COMMUNICATION:
      case NETWORK_SERVER:
      case HTTP:
      case NETWORK_UNKNOWN:
        return ErrorCode.NETWORK_COMMUNICATION;

      case CANCEL:
      case CANCELLED:
        return ErrorCode.CANCELLED;

      case INVALID_CREDENTIALS:
      case UNAUTHORIZED:
        return ErrorCode.INVALID_CREDENTIALS;

      case SERVICE_UNAVAILABLE:
        return ErrorCode.SERVICE_UNAVAILABLE;

      case INVALID_PARAMETER:
        return ErrorCode.INVALID_PARAMETERS;

      case NOT_ACCEPTABLE:
        return ErrorCode.INVALID_RESPONSE;

      case NO_CONTENT:
        return ErrorCode.INVALID_RESPONSE;

      case OUT_OF_MEMORY:
        return ErrorCode.OUT_OF_MEMORY;

      case NOT_FOUND:
        return ErrorCode.NOT_FOUND;

      case FORBIDDEN:
      case OPERATION_NOT_ALLOWED:
        return ErrorCode.OPERATION_NOT_ALLOWED;
    }

    return ErrorCode.UNKNOWN;
  }

  public static void setFactories(PublicConverter<AbstractRequest, UrbanRequest> requestFactory,
                                  ImplConverter<AbstractRequest, UrbanRequest> requestTypeFactory) {
    UrbanRequest.requestFactory = requestFactory;
    UrbanRequest.requestTypeFactory = requestTypeFactory;
  }

  /**
   * Used by parseBody on every response, with the request passed along.
   */
  protected abstract l<UMType, UMReqType> getParser();

  /**
   * Called only on success, inside the dispatched callback.
   */
  protected abstract SDKType convertResult(UMType result);

  /**
   * Called by notifyError before each listener error callback.
   */
  protected abstract void reset();
}
