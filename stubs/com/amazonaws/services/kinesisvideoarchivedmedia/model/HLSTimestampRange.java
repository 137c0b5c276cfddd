// Stand-in for Kinesis Video archived media's HLSTimestampRange: the stretch of time played over HLS.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

import java.util.Date;

public class HLSTimestampRange {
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
