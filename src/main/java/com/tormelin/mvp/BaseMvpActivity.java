/*
 * Base activity that pairs a presenter of type P with the lifecycle of the app's BaseActivity and
 * implements most of IView. The presenter is created in onCreate and then receives onCreate,
 * onContentChanged and onDestroy. Messages are shown as toasts, and action paths go to
 * executeNdAction.
 */
package com.tormelin.mvp;

import android.content.Context;
import android.os.Bundle;

import com.tormelin.BaseActivity;
import com.tormelin.common.ToastHelper;

public abstract class BaseMvpActivity<P extends IPresent> extends BaseActivity implements IView {
    public P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showStringMessage(int errorStr) {
        ToastHelper.showToast(errorStr);
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showLoading() {
        showWaiting(0);
    }

    @Override
    public void executeAction(String path) {
        executeNdAction(path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists once super.onCreate returns. ChangeLanguageActivity relies on this
        // when it calls getPresenter() right after it.
        presenter = createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Unlike onDestroy, this call assumes the presenter is already set, so content must not
        // change before onCreate assigns it.
        presenter.onContentChanged();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return BaseMvpActivity.this;
    }
}
