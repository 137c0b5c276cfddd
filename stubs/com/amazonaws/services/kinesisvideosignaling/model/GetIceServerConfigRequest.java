// Stand-in for Kinesis Video signaling's GetIceServerConfigRequest: the channel and client asking for ICE servers.
package com.amazonaws.services.kinesisvideosignaling.model;

public class GetIceServerConfigRequest {
    private String channelARN;
    private String clientId;

    public String getChannelARN() {
        return channelARN;
    }

    public GetIceServerConfigRequest withChannelARN(String channelARN) {
        this.channelARN = channelARN;
        return this;
    }

    public GetIceServerConfigRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
