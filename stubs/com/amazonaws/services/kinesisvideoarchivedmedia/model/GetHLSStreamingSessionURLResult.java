// Stand-in for Kinesis Video archived media's GetHLSStreamingSessionURLResult: the URL of an HLS session.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

public class GetHLSStreamingSessionURLResult {
    private String hlsStreamingSessionURL;

    public String getHLSStreamingSessionURL() {
        return hlsStreamingSessionURL;
    }

    public void setHLSStreamingSessionURL(String hlsStreamingSessionURL) {
        this.hlsStreamingSessionURL = hlsStreamingSessionURL;
    }
}
