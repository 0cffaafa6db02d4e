/*
 * Either sends the user to sign in again or reports the login state, depending on whether a
 * WebView is supplied.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.common.ToastHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

public class LoginNdAction extends NdAction {

    public LoginNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        // When called from a page, an existing session is cleared with applySession(null) before
        // SwitchAccountActivity opens for a result with request code 10.
        if (webView != null) {
            if (SessionManage.hasSession()) {
                SessionManage.applySession(null);
            }
            Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
            getActivity().startActivityForResult(intent, 10);
        } else {
            if (SessionManage.hasSession()) {
                ToastHelper.showToast(com.tormelin.R.string.login_successed);
            } else {
                ToastHelper.showToast(com.tormelin.R.string.login_again);
            }
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        // Passing a null WebView always takes the toast branch, which shows a success or
        // log-in-again message according to hasSession.
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "login";
    }
}
