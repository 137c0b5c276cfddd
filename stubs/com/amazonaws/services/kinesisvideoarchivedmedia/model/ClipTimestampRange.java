// Stand-in for Kinesis Video archived media's ClipTimestampRange: the stretch of time a clip covers.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

import java.util.Date;

public class ClipTimestampRange {
    private Date startTimestamp;
    private Date endTimestamp;

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Date endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
