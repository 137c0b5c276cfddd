package com.briravik.android.internal;

import android.util.Log;

import h.e.a.a.a.a.b1;
import h.e.a.a.a.a.l1;
import h.e.a.a.a.a.x1;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * Represents a single protobuffer request to be sent over HTTP.
 *
 * @param <REQ> the request datatype.
 * @param <RES> the response datatype.
 */
public class ProtobufRequest<REQ extends l1, RES extends l1> {

  /**
   * Callback handler for handling responses.
   *
   * @param <RES> the response datatype
   */
  public interface ResponseHandler<RES extends l1> {
    /**
     * Called on request completion.
     *
     * @param url the url
     * @param response the parsed response
     * @param responseCode the responseCode
     * @param error any error thrown while making the request, or while parsing the response.
     */
    void handleResponse(int responseCode, URL url, RES response, Exception error);
  }

  private static final String TAG = "HeapProtobufRequest";
  private final REQ message;
  private final ResponseHandler<RES> handler;
  private final x1<RES> parser;

  /**
   * Constructs a new protobuffer request without a response parser.
   *
   * @param message the message to send
   * @param handler the handler for the response
   */
  public ProtobufRequest(REQ message, ResponseHandler<RES> handler) {
    // With no parser, handlers always receive a null response.
    this(message, handler, null);
  }

  /**
   * Constructs a new protobuffer request.
   *
   * @param message the message to send
   * @param handler the handler for the response
   * @param parser the parser for the response, or null
   */
  public ProtobufRequest(REQ message, ResponseHandler<RES> handler, x1<RES> parser) {

    this.message = message;
    this.handler = handler;
    this.parser = parser;
  }

  public REQ getMessage() {
    return message;
  }

  public void handleResponse(int responseCode, URL url, byte[] responseData, Exception error) {
    // Without a handler the response is neither parsed nor reported.
    if (handler != null) {
      RES response = null;
      // A transport error skips parsing; the handler gets that error with a null response.
      if (error == null) {
        try {
          // The response stays null when no parser was given or no body arrived; the handler is
          // still called.
          response = parser != null && responseData != null ? parser.a(responseData) : null;
        } catch (b1 parseException) {
          Log.e(
              TAG,
              "Failed to parse response for "
                  + url
                  + " (response code = "
                  + responseCode
                  + ").");
          // A parse failure is reported to the handler as the error rather than thrown.
          error = parseException;
        } catch (Throwable unexpected) {
          // Still notify the handler before propagating the failure
          handler.handleResponse(
              responseCode,
              url,
              null,
              unexpected instanceof Exception
                  ? (Exception) unexpected
                  : new RuntimeException(unexpected));
          // The handler has already been told, so the caller sees the original throwable.
          throw unexpected;
        }
      }
      handler.handleResponse(responseCode, url, response, error);
    }
  }

  public void writeTo(OutputStream outputStream) throws IOException {
    message.writeTo(outputStream);
  }
}
