package com.briravik.android.internal;

import h.e.a.a.a.a.l1;

/**
 * Protocol for sending protobuffer requests and receiving parsed protobufferable responses.
 *
 * @param <REQ> the request type
 * @param <RES> the response type
 */
public interface ProtobufRequestSender<REQ extends l1, RES extends l1> {

  /**
   * Sends a protobuffer request.
   *
   * @param request the request to send.
   */
  void send(ProtobufRequest<REQ, RES> request);
}
