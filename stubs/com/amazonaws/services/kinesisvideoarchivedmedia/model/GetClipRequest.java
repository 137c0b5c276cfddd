// Stand-in for Kinesis Video archived media's GetClipRequest: which stream and stretch of it to fetch as a clip.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

public class GetClipRequest {
    private String streamName;
    private ClipFragmentSelector clipFragmentSelector;

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public ClipFragmentSelector getClipFragmentSelector() {
        return clipFragmentSelector;
    }

    public void setClipFragmentSelector(ClipFragmentSelector clipFragmentSelector) {
        this.clipFragmentSelector = clipFragmentSelector;
    }
}
