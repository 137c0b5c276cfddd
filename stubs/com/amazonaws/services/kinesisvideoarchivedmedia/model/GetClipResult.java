// Stand-in for Kinesis Video archived media's GetClipResult: a fetched clip.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

import java.io.InputStream;

public class GetClipResult {
    private InputStream payload;
    private String contentType;

    public InputStream getPayload() {
        return payload;
    }

    public void setPayload(InputStream payload) {
        this.payload = payload;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
