package com.briravik.android.eventdef;

import h.e.a.a.a.a.m1;

/**
 * Store a single pair of coordinates on the x-y plane.
 *
 * Stored as two integers. Note that this class places no constraints on whether
 * the coordinates can be negative.
 *
 * Protobuf type {@code Point}
 */
public interface PointOrBuilder extends
        m1 {

    /**
     * <code>int32 x = 1;</code>
     * @return The x.
     */
    int getX();

    /**
     * <code>int32 y = 2;</code>
     * @return The y.
     */
    int getY();
}
