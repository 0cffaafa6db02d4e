package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookread.text.CommentActivity;
import com.tormelin.download.DownloadData;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

/**
 * Runs ndaction urls for one activity.
 */
public class NdActionExecutor {
    public final Activity activity;

    public NdActionExecutor(Activity activity) {
        this.activity = activity;
    }

    public static NdActionExecutor from(Activity activity) {
        return new NdActionExecutor(activity);
    }

    public boolean execute(String url) {
        return execute(null, url, null, null);
    }

    /**
     * Runs url when it is an ndaction with a registered action, and returns true. Any other url
     * goes to the callback, whose answer is returned (false without one).
     */
    public boolean execute(WebView view, String url, NdAction.NdDispatchCallback callback, NdActionHandler handler) {
        NdAction.Entity entity = NdAction.Entity.parse(url, null);
        if (entity != null && execute(view, entity, handler)) {
            return true;
        }
        return callback != null && callback.onDispatched(view, url);
    }

    public boolean execute(NdAction.Entity entity) {
        return execute(null, entity, null);
    }

    public boolean execute(WebView view, NdAction.Entity entity, NdActionHandler handler) {
        NdAction action = NdAction.findAction(activity, entity.getActionName());
        if (action == null) {
            return false;
        }
        action.handle(view, entity, handler);
        return true;
    }

    /**
     * Opens the coin shop.
     */
    public void gotoRecharge() {
        execute(NdAction.Builder.build("tocoinshop", ""));
    }

    /**
     * Opens the help and feedback page.
     */
    public void contactService() {
        execute(NdAction.Builder.build("tofaq", ""));
    }

    /**
     * True when a user is signed in; otherwise opens the sign-in screen and returns false.
     */
    public static boolean checkLogin(Activity activity) {
        if (SessionManage.hasSession()) {
            return true;
        }
        if (activity != null) {
            activity.startActivity(new Intent(activity, SwitchAccountActivity.class));
        }
        return false;
    }

    /**
     * An action that needs the server can run: the activity is alive and there is a network.
     */
    public static boolean canExecute(Activity activity) {
        return !Utils.isActivityDestroyed(activity) && NetUtil.isNetworkAvailable();
    }

    public static void download(Activity activity, DownloadData data) {
        NdAction action = NdAction.findAction(activity, "download");
        if (action instanceof DownloadNdAction) {
            ((DownloadNdAction) action).startDownload(data, new NdAction.Entity(""), null);
        }
    }

    /**
     * Runs a readuserdo url; stateType, when given, goes in as its "state_type".
     */
    public static void executeReadUserDo(Activity activity, String url, String stateType, NdActionHandler handler,
                                         ReaduserdoNdAction.OnReadUserDoListener listener) {
        NdAction.Entity entity = NdAction.Entity.parse(url, null);
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(stateType)) {
            entity.putParameter("state_type", stateType);
        }
        runUserDo(activity, entity, handler, listener);
    }

    /**
     * Runs a readuserdo reply url; the comment screen shows userName as the one replied to.
     */
    public static void executeReply(Activity activity, String url, String userName, NdActionHandler handler,
                                    ReaduserdoNdAction.OnReadUserDoListener listener) {
        NdAction.Entity entity = NdAction.Entity.parse(url, null);
        if (entity == null) {
            return;
        }
        entity.putParameter(CommentActivity.USER_NAME_KEY, userName);
        runUserDo(activity, entity, handler, listener);
    }

    public static void runUserDo(Activity activity, NdAction.Entity entity, NdActionHandler handler,
                                 ReaduserdoNdAction.OnReadUserDoListener listener) {
        NdAction action = NdAction.findAction(activity, entity.getActionName());
        if (action == null) {
            return;
        }
        if (action instanceof ReaduserdoNdAction) {
            ((ReaduserdoNdAction) action).setListener(listener);
        }
        action.handle(null, entity, handler);
    }

    /**
     * Runs a readajax entity, handing its pull request to listener.
     */
    public static void execute(NdAction.Entity entity, ReadAjaxNdAction.OnReadAjaxListener listener) {
        ReadAjaxNdAction action = new ReadAjaxNdAction();
        action.setReadAjaxListener(listener);
        action.handle(null, entity, null);
    }
}
