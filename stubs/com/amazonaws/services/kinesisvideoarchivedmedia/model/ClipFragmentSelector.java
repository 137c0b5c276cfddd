// Stand-in for Kinesis Video archived media's ClipFragmentSelector: how the fragments of a clip are chosen.
package com.amazonaws.services.kinesisvideoarchivedmedia.model;

public class ClipFragmentSelector {
    private String fragmentSelectorType;
    private ClipTimestampRange timestampRange;

    public String getFragmentSelectorType() {
        return fragmentSelectorType;
    }

    public void setFragmentSelectorType(String fragmentSelectorType) {
        this.fragmentSelectorType = fragmentSelectorType;
    }

    public ClipTimestampRange getTimestampRange() {
        return timestampRange;
    }

    public void setTimestampRange(ClipTimestampRange timestampRange) {
        this.timestampRange = timestampRange;
    }
}
