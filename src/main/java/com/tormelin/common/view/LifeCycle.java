package com.tormelin.common.view;

/** A view that follows the life of its screen. */
public interface LifeCycle {
    void resume();

    void pause();

    void destroy();
}
