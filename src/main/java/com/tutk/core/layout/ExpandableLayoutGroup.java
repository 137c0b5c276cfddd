/*
 * Lets one registered ExpandableLayoutItem stay open at a time: items report to this group, which
 * first forwards each event to an optional outer listener and, on an open, hides the previously
 * open item. That hide is animated, and the item ignores it while still animating.
 */
package com.tutk.core.layout;

public class ExpandableLayoutGroup implements ExpandableLayoutItem.OnStatusChangedListener {

    private ExpandableLayoutItem.OnStatusChangedListener statusListener;
    private ExpandableLayoutItem expandedLayout;

    public ExpandableLayoutGroup() {
    }

    public void addToGroup(ExpandableLayoutItem layout) {
        // Overwrites any listener the item already had.
        layout.setOnStatusChangedListener(this);
    }

    @Override
    public void onClosed(ExpandableLayoutItem view) {
        if (statusListener != null) statusListener.onClosed(view);
        if (expandedLayout == view) this.expandedLayout = null;
    }

    @Override
    public void onOpened(ExpandableLayoutItem view) {
        if (statusListener != null) statusListener.onOpened(view);
        if (expandedLayout != null) expandedLayout.hide();
        expandedLayout = view;
    }

    public void setOnStatusChangedListener(ExpandableLayoutItem.OnStatusChangedListener listener) {
        statusListener = listener;
    }
}
