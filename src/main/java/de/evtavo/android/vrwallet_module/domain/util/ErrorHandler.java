/*
 * Turns failures of backend calls into user-facing error resource ids and builds failure reports
 * for the logs. getErrorCode reads the error body of a Retrofit HttpException and parses it with
 * Gson into one of two response shapes, chosen by the HTTP status. It then maps the first message
 * id to a code through mapErrorCode, while plain IOExceptions map to a network error. handleError
 * builds a text report from the method name, the exception message and, for HTTP errors, a copy of
 * the body. It sends that report to Log2, Crashlytics and NordaRex.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import de.evtavo.android.vrwallet_module.data.model.MessageListResponse;
import de.evtavo.android.vrwallet_module.data.model.StatusMessage;
import de.evtavo.android.vrwallet_module.data.model.StatusMessageResponse;

import java.io.IOException;
import java.util.List;

import app.resources3.ResourceIds;
import nordarex.NordaRex;
import okhttp3.ResponseBody;
import util.CrashlyticsLogger;
import util.Log2;

public class ErrorHandler {

  private static final String TAG = "i";

  /**
   * Clones the bytes already buffered in the body's source and wraps them in a new body with the
   * same content type and length. Reading the copy leaves the original buffered bytes in place.
   */
  private static ResponseBody copyRequest(ResponseBody request) {
    okio.Buffer headers = request.source().getBuffer().clone();
    return ResponseBody.create(request.contentType(), request.contentLength(), headers);
  }

  /**
   * A null or empty id gives the generic error, because "".contains matches only the empty string.
   * Known ids map to their own resource, and KUO_2030 and KUO_2040 share one message. Any other
   * id, such as KUO_1234, falls through to the generic error.
   */
  public static int mapErrorCode(String ingressId) {
    if (ingressId == null || "".contains(ingressId)) {
      return ResourceIds.errorGeneric;
    }
    switch (ingressId) {
      case "KUO_9001":
        return ResourceIds.errorKuo9001;
      case "KUO_9076":
        return ResourceIds.errorKuo9076;
      case "KUO_2030":
      case "KUO_2040":
        return ResourceIds.errorKuo2030;
      case "KUO_2020":
        return ResourceIds.errorKuo2020;
      case "KUO_2027":
        return ResourceIds.errorKuo2027;
      case "KUO_2013":
        return ResourceIds.errorKuo2013;
      case "KUO_2037":
        return ResourceIds.errorKuo2037;
      case "KUO_7018":
        return ResourceIds.errorKuo7018;
      case "KUO_7019":
        return ResourceIds.errorKuo7019;
      case "KUO_7020":
        return ResourceIds.errorKuo7020;
      case "KUO_7032":
        return ResourceIds.errorKuo7032;
    }
    return ResourceIds.errorGeneric;
  }

  /**
   * Returns a string resource id, one of the special codes 103, 104 or 105, or -1 when no message
   * can be derived. A message id containing Bestellung, Wiederherstellung or Digitalisierung gets
   * its special code before the KUO lookup, checked in that order. Any other throwable that is not
   * an IOException gives -1.
   */
  public static int getErrorCode(Throwable throwable) {
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      try {

        // Reading the body with string() consumes it. A missing body, a null list or an empty list
        // all yield -1.
        List<StatusMessage> messageList = extractMessages(httpException);
        if (messageList == null || messageList.size() < 1) {
          return -1;
        }

        String messageId = messageList.get(0).getMessageId();
        if (messageId != null && messageId.contains("Bestellung")) {
          return 103;
        }
        if (messageId != null && messageId.contains("Wiederherstellung")) {
          return 104;
        }
        if (messageId != null && messageId.contains("Digitalisierung")) {
          return 105;
        }
        return mapErrorCode(messageId);

      } catch (IOException ex) {
        Log2.logException(TAG, "Failed to parse error message.", ex);
        return -1;
      } catch (JsonSyntaxException ex) {
        Log2.logException(TAG, "ErrorBody was not in the expected format for ErrorResponse.", ex);
        return -1;
      } catch (NullPointerException ex) {
        if (httpException.code() == 500) {
          Log2.logException(TAG, "ErrorResponse has no message list", ex);
          return ResourceIds.errorKuo9001;
        } else {
          Log2.logException(TAG, "ErrorBody was not in the expected format for ErrorResponse.", ex);
          return -1;
        }
      }
    } else if (throwable instanceof IOException) {
      return ResourceIds.errorNetwork;
    }
    return -1;
  }

  /**
   * Used for every status except 417. The message list is read through MessageListResponse.
   */
  private static List<StatusMessage> parseMessageList(String errorBodyString) {
    Gson gson = new Gson();
    MessageListResponse errorResponse = gson.fromJson(errorBodyString, MessageListResponse.class);

    return errorResponse.getListMeldungen();
  }

  /**
   * Used only for status 417. The list is read through StatusMessageResponse and its own getter.
   */
  private static List<StatusMessage> parseStatusList(String errorBodyString) {
    Gson gson = new Gson();
    StatusMessageResponse errorResponse = gson.fromJson(errorBodyString, StatusMessageResponse.class);

    return errorResponse.getStatusMessageListe();
  }

  /**
   * Only reports the failure; it returns nothing and does not rethrow. The branches differ only in
   * the report text. HTTP errors append a newline and the copied body, and IOExceptions are
   * labelled as network or conversion errors.
   */
  public static void handleError(String methodName, Throwable throwable) {
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      String errorBodyString = "eBanking call '" + methodName + "' failed: " + '\n'
              + httpException.getMessage();
      try {
        // The body is copied before reading, so the original body's buffered bytes remain for a
        // later read.
        if (httpException.response().errorBody() != null) {
          errorBodyString += '\n' + copyRequest(httpException.response().errorBody()).string();
        }
      } catch (IOException ex) {
        Log2.logException(TAG, "Failed to parse error message.", ex);
      }

      Log2.logDebug(TAG, errorBodyString);
      CrashlyticsLogger.getInstance().logEvent(errorBodyString);
      NordaRex.log("ErrorHandler: " + errorBodyString);

    } else if (throwable instanceof IOException) {
      String errorBodyString = "eBanking call '" + methodName + "' failed: " +
          "A network or conversion error happened -> " + throwable.getMessage();

      Log2.logException(TAG, errorBodyString, throwable);
      CrashlyticsLogger.getInstance().logEvent(errorBodyString);
      NordaRex.log("ErrorHandler: " + errorBodyString);
    } else {
      String errorBodyString = "eBanking call '" + methodName + "' failed: " + '\n' + throwable.getMessage();

      Log2.logException(TAG, errorBodyString, throwable);
      CrashlyticsLogger.getInstance().logEvent(errorBodyString);
      NordaRex.log("ErrorHandler: " + errorBodyString);
    }
  }

  /**
   * Status 417 selects the status-message shape and any other status selects the message-list
   * shape, so a 400 body goes through parseMessageList.
   */
  private static List<StatusMessage> extractMessages(HttpException httpException) throws IOException {
    if (httpException.response().errorBody() == null) {
      return null;
    }
    ResponseBody errorBody = httpException.response().errorBody();
    String errorBodyString = errorBody.string();
    List<StatusMessage> messageList = null;
    if (httpException.code() == 417) {
      messageList = ErrorHandler.parseStatusList(errorBodyString);
    } else {
      messageList = ErrorHandler.parseMessageList(errorBodyString);
    }
    return messageList;
  }
}
