/*
 * Starts a coin recharge when the entity has no rechargepandacoin_pid. executeWithoutView stores
 * the entity and posts MSG_SHOW_RECHARGE_DIALOG to messageHandler. The handler reads the stored
 * entity's prompt text and either starts payment at once or first asks in a dialog. startPayment
 * sends a user with no session, or with a uid that is not positive, to the account switch page;
 * otherwise it opens recharge. The entity field is shared between the call and the later message,
 * so a second call before the message runs replaces the entity that the message reads.
 */
package com.tormelin.zone.ndaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.pay.PayHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.ralmetix.app.PayOrderUserInfoManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/*******************************************************
 * 充熊猫币：rechargepandacoin_pid为空时发起充值（有提示文案时先弹框确认）
 ******************************************************/
public class RechargePandaCoinNdAction extends NdAction {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;

    public static final String PID_PANDA_COIN = "1";
    public static final String PID_OTHER = "2";
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";
    public static final String secretKey = "YOUR_SECRET_KEY";
    /**
     * Message codes for messageHandler; MSG_SHOW_ERROR_TOAST expects a String in msg.obj and
     * ignores any other payload.
     */
    public static final int MSG_SHOW_RECHARGE_DIALOG = 4010;
    public static final int MSG_SHOW_ERROR_TOAST= 4020;

    public Entity entity;
    public WebView webView;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this action; posting defers the dialog until that thread handles the message.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_RECHARGE_DIALOG:
                    // Read from the entity stored by the latest executeWithoutView call.
                    String dialogMsg = entity.getParameter("message_recharge_panda_coin");

                    // An empty or missing prompt skips the dialog and goes straight to payment.
                    if (TextUtils.isEmpty(dialogMsg)) {
                        startPayment();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.hite_humoral);
                        builder.setMessage(dialogMsg);
                        builder.setPositiveButton(R.string.recharge_now, new DialogInterface.OnClickListener()
                        {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                startPayment();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, cancelListener);
                        // For a finishing or destroyed activity the dialog is not shown, and the
                        // recharge is dropped.
                        if(!(getActivity().isFinishing() || getActivity().isDestroyed())) builder.show();
                    }
                    break;

                case MSG_SHOW_ERROR_TOAST:
                    if (msg.obj != null && msg.obj instanceof String) {
                        String strMessage = (String) msg.obj;
                        ToastHelper.showToast(strMessage);
                    }
                    break;
            }
        }
    };

    /**
     * Cancel handler that only closes the dialog and reports the click to tracking.
     */
    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
    {
        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    public RechargePandaCoinNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "paypandacoin";
    }

    @Override
    public int execute(WebView web, Entity entity, NdActionHandler handler) {
        // Kept on the instance; the handler passed here is not forwarded, and executeWithoutView
        // receives null.
        webView = web;
        executeWithoutView(entity, null);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        this.entity = entity;
        // Only an empty or missing pid starts the recharge path.
        String pid = entity.getParameter("rechargepandacoin_pid");
        if (TextUtils.isEmpty(pid)) {
            if (messageHandler != null) messageHandler.sendEmptyMessage(MSG_SHOW_RECHARGE_DIALOG);
        } else if (PID_PANDA_COIN.equals(pid)) {

        } else if (PID_OTHER.equals(pid)) {

        }
        return 0;
    }

    public static void doNothing() {

    }

    //支付，充值
    public final void startPayment() {
        // Without a session, the account switch page opens for a result with request code 10, and
        // no recharge starts in this call.
        if (!SessionManage.hasSession()) {
            Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
            getActivity().startActivityForResult(intent, 10);
        } else {
            UserSessionInfo userinfo = SessionManage.sessionInfo;
            // A session whose uid is not above 0 is handled as if there were no session.
            if (userinfo != null && userinfo.getUid() > 0L){
                // The session info is handed to the pay order manager before the recharge page
                // opens.
                PayOrderUserInfoManager.getInstance().setUserInfo(userinfo);
                PayHelper.startRecharge(getActivity(), false);
            } else{
                Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
                getActivity().startActivityForResult(intent, 10);
            }

        }
    }
}
