// Stand-in for Kinesis Video archived media's HLSFragmentSelector: how the fragments played over HLS are chosen.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

public class HLSFragmentSelector {
    private String fragmentSelectorType;
    private HLSTimestampRange timestampRange;

    public String getFragmentSelectorType() {
        return fragmentSelectorType;
    }

    public void setFragmentSelectorType(String fragmentSelectorType) {
        this.fragmentSelectorType = fragmentSelectorType;
    }

    public HLSTimestampRange getTimestampRange() {
        return timestampRange;
    }

    public void setTimestampRange(HLSTimestampRange timestampRange) {
        this.timestampRange = timestampRange;
    }
}
