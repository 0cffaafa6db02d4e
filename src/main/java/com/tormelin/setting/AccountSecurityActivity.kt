/*
 * Hosts the account security screen and runs account deletion. onCreate inflates the content
 * through AccountSecurityHolder and gives it a callback; a delete click there opens a confirm
 * dialog, and confirming calls doCancellation. That sends request 1101 on an IO coroutine. On
 * success it shows CancellationAlertPopupWindow on the main thread, and when that closes it
 * refreshes user info, returns home, shows a toast and broadcasts the account change. The
 * callbacks reach the activity only through WeakReference, so pending work does not hold it in
 * memory.
 */
package com.tormelin.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.coroutineScope

import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.bookshelf.usergrade.CancellationAlertPopupWindow
import com.tormelin.common.ActivityRouter
import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.AccountEvent
import com.tormelin.mainutil.AccountUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.tracking.TrackExpose
import com.tormelin.utils.dialog.DialogUtil

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@TrackExpose(pageId = "100455")
class AccountSecurityActivity : BaseActivity() {

    /**
     * Lets the holder report clicks back to the screen without holding a reference to the activity
     * class itself.
     */
    interface ViewCallBack {
        //注销账号
        fun onDeleteAccountClick()
    }

    companion object{
        /**
         * Returns without starting anything when Utils.isActivityDestroyed flags the context; the
         * default null context goes through the same check.
         */
        fun start(context: Context? =null){
            if (Utils.isActivityDestroyed(context)){
                return
            }
            val intent = Intent(context,AccountSecurityActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private var holder: AccountSecurityHolder? = null

    private fun doCancellation() {
        // A weak reference, so the network call and the popup callbacks do not keep a closed
        // activity in memory.
        val weakAct = WeakReference(this)
        showWaiting(0)

        // The request below is synchronous, so it runs on Dispatchers.IO, and each UI step
        // switches back to Main.
        lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.IO) {
            val url = NetWriter().url(1101)
            val data: ProtocolData.BaseResponse? =
                HttpBuilderFactory
                    .createBuilder<ProtocolData.BaseResponse>(HttpHelper)
                    .setDataClass(ProtocolData.BaseResponse::class.java)
                    .setForcePull(true)
                    .setTag(1101)
                    .setSyncRequest(true)
                    .setUrl(url)
                    .get()
            // Only resultState 10000 counts as success; a null response or any other state just
            // hides the waiting indicator.
            if (data != null && data.resultState == 10000) {
                withContext(Dispatchers.Main) {
                    // The activity may have been collected while the request ran; in that case the
                    // popup is not shown and nothing more happens.
                    val act2 = weakAct.get()
                    act2 ?: return@withContext
                    act2.hideWaiting()
                    val window = CancellationAlertPopupWindow(act2)
                    // The work after deletion waits until the user closes the alert; it first
                    // refreshes user info and continues when the fresh info arrives.
                    window.setOnDismissListener {
                        AccountUtils.refreshUserInfo(0, object :
                            AccountEvent {
                            override fun onLogin() {
                            }

                            override fun onLogout() {
                            }

                            override fun onAccountUpdated() {
                            }

                            override fun onUserInfoLoaded(response: ProtocolData.GetUserInfoResponse) {
                                // Read again because this callback fires later; goHome is skipped
                                // for a destroyed activity, but the refresh, toast and account
                                // broadcast still run.
                                val activity = weakAct.get()
                                if (!Utils.isActivityDestroyed(activity)) {
                                    ActivityRouter.goHome(activity)
                                }
                                AccountUtils.refreshUserInfo()
                                ToastHelper.showToast(R.string.after_logoff_new_visitor, Gravity.CENTER, 0)
                                AccountUtils.notifyAccountChanged()
                            }
                        })
                    }
                    window.show()
                }

            } else {
                withContext(Dispatchers.Main) {
                    weakAct.get()?.hideWaiting()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_account_security_layout)
        // Weak so the callback, which the holder keeps, does not hold on to the activity.
        val weakSelf = WeakReference(this)
        val rootView = findViewById<AsyncViewStub>(R.id.account_security_stub)
        val viewCallback = object : ViewCallBack {
            override fun onDeleteAccountClick() {
                val act = weakSelf.get()
                act ?: return
                act.showLogoffDialog()
            }
        }
        // The holder is typed on Void, so null is the only value setData2 can receive here.
        holder = AccountSecurityHolder(rootView, viewCallback).apply{
            setData2(null)
        }
    }

    private fun showLogoffDialog() {
        val dialog = DialogUtil(
            this,
            ResourceExtractor.getString(R.string.logoff),
            ResourceExtractor.getString(R.string.confirm_logoff_content),
            getString(R.string.confirm_logoff),
            getString(R.string.cancel)
        )
        dialog.setListener(object : DialogUtil.ClickListenerInterface {
            override fun doButton1() {
                // Cancellation starts before the dialog closes; doCancellation shows its own
                // waiting indicator while the request runs.
                doCancellation()
                dialog.dismiss()
            }

            override fun doButton2() {
                dialog.dismiss()
            }
        })

        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }
    }
}
