package com.tormelin.frameutil;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * Entry point for running an ndaction url from any screen; the application installs the executor
 * that does the work.
 */
public class ActionFactory {
    public static ActionExecutor actionExecutor;

    public interface ActionExecutor {
        void execute(Activity context, String url);

        void executeWithHandler(Activity context, String url, NdActionHandler nextHandler);
    }

    public static void executeAction(Activity activity, String url) {
        executeAction(activity, url, null);
    }

    /**
     * Ignored without an activity, a url or an installed executor.
     */
    public static void executeAction(Activity activity, String url, NdActionHandler handler) {
        if (activity == null || TextUtils.isEmpty(url) || actionExecutor == null) {
            return;
        }
        actionExecutor.executeWithHandler(activity, url, handler);
    }

    public static void executeAction(Context context, String url) {
        executeAction(AndroidCompatUtils.getActivity(context), url, null);
    }

    public static void executeAction(View view, String url) {
        executeAction(view == null ? null : AndroidCompatUtils.getActivity(view), url, null);
    }

    /**
     * Runs url and calls onReward when the action reports a granted reward (message 9088).
     */
    public static void executeActionForResult(Activity activity, String url, final Runnable onReward) {
        executeAction(activity, url, new NdActionHandler(0) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 9088) {
                    onReward.run();
                }
            }
        });
    }
}
