/*
 * Handles "__dynamic" actions whose parameter string holds an optional message and an optional
 * nested action. execute parses the string into the message and actionText fields. With a message,
 * a dialog is posted through messageHandler and its confirm button runs the nested action;
 * otherwise the nested action runs at once. runPendingAction parses actionText into an entity,
 * looks up the matching NdAction by name and gives it this action's activity. The webView, message
 * and actionText fields are shared by execute, the handler and runPendingAction.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import androidx.appcompat.app.AlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DynamicNdAction extends NdAction {

    /**
     * 内部消息，负责显示带动作的消息。
     */
    public static final int MSG_SHOW_DIALOG = 4501;
    /**
     * 消息前缀
     */
    public static final String PREFIX_MSG = "msg";
    /**
     * 动作前缀
     */
    public static final String PREFIX_ACTION = "action";
    /**
     * 分隔符
     */
    public static final String SEPARATOR = ":";
    /**
     * 参数分隔符
     */
    public static final String DELIMITER = "$$";
    /**
     * 消息前缀（含分隔符）长度
     */
    public static final int MSG_PREFIX_LENGTH = 4;
    /**
     * 参数分隔符长度
     */
    public static final int DELIMITER_LENGTH = 2;
    /**
     * 承载弹出提示框的View
     */
    public WebView webView;
    /**
     * 提示信息
     */
    public String message = null;
    /**
     * 提示框关联的动作
     */
    public String actionText = null;

    /**
     * Bound to the main looper of the activity that getActivity() returns during construction, so
     * the dialog is built on the UI thread even when execute is called elsewhere. Only
     * MSG_SHOW_DIALOG is acted on. The message field is read when the message is handled, not when
     * it is posted.
     */
    public Handler messageHandler = new Handler(getActivity().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_DIALOG) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(R.string.msg_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.common_btn_confirm,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Confirming runs the nested action against the WebView
                                        // stored by execute.
                                        runPendingAction(webView);
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                builder.setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
                Activity activity = getActivity();
                // show() is skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    builder.show();
                }
            }
        }
    };

    public DynamicNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "__dynamic";
    }

    @Override
    public int execute(WebView webView, Entity entity,
                 NdActionHandler handler) {
        // Stored so the confirm button, which runs later, can pass the same view to the nested
        // action.
        this.webView = webView;
        parseMessage(entity.getParameterString());
        // A message takes priority, and the nested action then waits for confirmation. Without a
        // message, a parsed action runs at once; if neither was parsed, nothing happens.
        if (message != null) {
            messageHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
        } else if (actionText != null) {
            runPendingAction(webView);
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    /**
     * 执行动作
     */
    public final void runPendingAction(WebView view) {
        try {
            // Entity.parse receives the "action:" prefix built from PREFIX_ACTION and SEPARATOR.
            Entity entity = Entity.parse(actionText, PREFIX_ACTION + SEPARATOR);
            if (entity != null) {
                // The nested action is found by name and given this action's activity before
                // handle runs; it receives a null handler.
                NdAction action = NdAction.findAction(getActivity(), entity.getActionName());
                if (action != null) {
                    //初始化ndaction
                    action.setActivity(getActivity());
                    //执行动作
                    action.handle(view, entity, null);
                }
            }
        } catch (Throwable t) {
            // Any Throwable from parsing, lookup or the nested action is logged and caught here,
            // so it does not escape execute or the dialog click.
            Log.e("DynamicNdAction", "runPendingAction error", t);
        }
    }

    /**
     * 将消息分解出来，可能包含动作。
     * 例如：msg:hello world$$action:download(filename:abc)
     */
    public final void parseMessage(String action) {
        // For "msg:hello world$$action:download(filename:abc)", "$$" is found at 15. message
        // becomes substring(4, 15) = "hello world" and actionText becomes substring(17) =
        // "action:download(filename:abc)". Without "$$", everything after the first four
        // characters is the message. Strings starting with neither prefix change nothing.
        if (action.startsWith(PREFIX_MSG)) {
            int index = action.indexOf(DELIMITER);
            if (index < 0) {
                message = action.substring(MSG_PREFIX_LENGTH);
            } else if (index >= MSG_PREFIX_LENGTH) {
                message = action.substring(MSG_PREFIX_LENGTH, index);
                actionText = action.substring(index + DELIMITER_LENGTH);
            } else {
                // A "$$" inside the first four characters, as in "msg$$x" with index 3, sets
                // neither field and only shows the msg_error toast.
                ToastHelper.showToast(R.string.msg_error);
            }

        } else if (action.startsWith(PREFIX_ACTION)) {
            // A bare action string keeps its "action:" prefix, which runPendingAction passes to
            // Entity.parse.
            actionText = action;
        }
    }
}
