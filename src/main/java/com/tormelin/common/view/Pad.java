package com.tormelin.common.view;

/** Padding on four sides, in pixels. */
public class Pad {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /** The same padding on all sides. */
    public Pad(int all) {
        set(all, all, all, all);
    }

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
