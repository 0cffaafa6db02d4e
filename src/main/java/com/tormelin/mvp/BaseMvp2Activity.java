/*
 * Base activity that ties a presenter of type P to the activity lifecycle and implements IView on
 * top of BaseActivity. onCreate builds the presenter through the subclass's createPresenter and
 * forwards onCreate to it. Later onContentChanged and onDestroy calls go to it as well. The IView
 * calls map to toasts, the waiting indicator and the static ActionFactory executor.
 */
package com.tormelin.mvp;

import android.content.Context;
import android.os.Bundle;

import com.tormelin.common.ToastHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.ActionFactory;

public abstract class BaseMvp2Activity<P extends IPresent> extends BaseActivity implements IView {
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
    public void showErrorMessage(int errorCode) {
        // Shows the raw code behind a fixed prefix, e.g. 404 becomes "errorCode:404".
        ToastHelper.showToast("errorCode:" + errorCode);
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
        // The executor is a static hook, and when none is installed the path is silently ignored.
        ActionFactory.ActionExecutor executor = ActionFactory.actionExecutor;
        if (executor != null) {
            executor.execute(this, path);
        }
    }

    @Override
    public Context getContext() {
        return BaseMvp2Activity.this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Guarded because a content change can be reported while the presenter field is still
        // unassigned.
        if (presenter != null) {
            presenter.onContentChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must not return null, because onCreate is called on the result straight
        // away.
        presenter = createPresenter();
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class destroys the activity, so it still
        // works with a live activity.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
