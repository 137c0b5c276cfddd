// Stand-in for Kinesis Video signaling's GetIceServerConfigResult: the ICE servers of a channel.
package com.amazonaws.services.kinesisvideosignaling.model;

import java.util.ArrayList;
import java.util.List;

public class GetIceServerConfigResult {
    private final List<IceServer> iceServerList = new ArrayList<>();

    public List<IceServer> getIceServerList() {
        return iceServerList;
    }
}
