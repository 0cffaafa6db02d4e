package com.tormelin.common.view;

/** A paged container that tells whether it can still scroll in a direction. */
public interface PageNavigator {
    boolean canScrollHorizontally(int direction);

    boolean canScrollVertically(int direction);
}
