package com.tormelin.widgets.loading;

/** A loading indicator a screen can show over its content. */
public interface ILoading {
    void show();

    void hide();
}
