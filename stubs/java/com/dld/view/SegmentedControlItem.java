// Stand-in for the unserved SegmentedControlView library: one segment's label.
package com.dld.view;

/**
 * A segment of a {@link SegmentedControlView}, shown by its name.
 */
public class SegmentedControlItem {
    private final String mName;

    public SegmentedControlItem(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
