package com.briravik.android.eventdef;

import h.e.a.a.a.a.m1;

/**
 * Store the dimensions of a rectangular bounding box.
 *
 * Stored as two integers.
 *
 * Protobuf type {@code Dimensions}
 */
public interface DimensionsOrBuilder extends
        m1 {

    /**
     * <code>uint32 width = 1;</code>
     * @return The width.
     */
    int getWidth();

    /**
     * <code>uint32 height = 2;</code>
     * @return The height.
     */
    int getHeight();
}
