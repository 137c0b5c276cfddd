/*
 * Mutable float rectangle given by its four edges, held in public fields that callers may read or
 * write directly. Width and height are right minus left and bottom minus top, so they turn
 * negative if the edges are swapped; clean() zeros all four edges, and isClean() tests for exactly
 * that state.
 */
package com.tutk.core.util;

public class floatRect {
    public floatRect() {
        this(0, 0, 0, 0);
    }

    public void clean() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public floatRect(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public float getHeight() {
        return bottom - top;
    }

    public float getWidth() {
        return right - left;
    }

    public boolean isClean() {
        return left == 0 && top == 0 && right == 0 && bottom == 0;
    }

    @Override
    public String toString() {
        return String.format("left = %f , top = %f , right = %f, bottom = %f", left, top, right, bottom);
    }

    public float left, top, right, bottom;
}
