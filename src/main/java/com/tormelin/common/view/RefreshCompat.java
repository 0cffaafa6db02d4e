package com.tormelin.common.view;

import android.view.View;

/** A container that shows its content, a loading state or an error state. */
public interface RefreshCompat {
    void showLoading(boolean haveNote);

    void hideLoading();

    boolean isLoadingVisible();

    void showError();

    void hideError();

    boolean isErrorVisible();

    void showContent();

    void hideContent();

    boolean isContentVisible();

    void setContentView(View contentView);
}
