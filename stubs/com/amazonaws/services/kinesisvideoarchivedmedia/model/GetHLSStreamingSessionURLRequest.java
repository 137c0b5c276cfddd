// Stand-in for Kinesis Video archived media's GetHLSStreamingSessionURLRequest: which stream and stretch of it to play over HLS.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

public class GetHLSStreamingSessionURLRequest {
    private String playbackMode;
    private String streamName;
    private HLSFragmentSelector hlsFragmentSelector;

    public String getPlaybackMode() {
        return playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public HLSFragmentSelector getHLSFragmentSelector() {
        return hlsFragmentSelector;
    }

    public void setHLSFragmentSelector(HLSFragmentSelector hlsFragmentSelector) {
        this.hlsFragmentSelector = hlsFragmentSelector;
    }
}
