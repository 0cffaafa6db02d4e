/*
 * Contract through which a presenter talks to its screen: show messages or a loading state, hide
 * waiting, run an action path, and get a Context.
 */
package com.tormelin.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

public interface IView {
    void showStringMessage(@StringRes int errorStr);

    void showErrorMessage(int errorCode);

    void showMessage(String msg);

    void showLoading();

    void hideWaiting();

    void executeAction(String url);

    Context getContext();
}
