/*
 * Builds the settings screen. The activity inflates its layout and gives a SettingFirstHolder a
 * SettingViewCallBack and the shared SettingFirstData, then fills that data from the current
 * session. loadUserInfo reads the session off the main thread, writes the account, email, phone
 * and linked-account fields on the main thread, and asks the holder to refresh. Results from
 * screens opened for result either patch the holder's email text, reload the session fields or
 * close the screen. The holder reaches the activity only through the callback, which holds the
 * activity weakly.
 */
package com.tormelin.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.tormelin.R
import com.tormelin.bookshelf.usergrade.MailBindingActivity
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.share.ShareFactory
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackExpose
import com.tormelin.utils.dialog.DialogUtil
import com.tormelin.zone.sessionmanage.SessionManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 设置
 */
@TrackExpose(pageId = "100238")
class SettingFirstPageActivity : BaseActivity() {

    /**
     * One instance is given to the holder through setData2 and is updated in place by
     * loadUserInfo, so the holder sees new values once it is told to refresh.
     */
    private val settingData by lazy { SettingFirstData() }

    private var holder: SettingFirstHolder? = null

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // Nothing is started when Utils reports the context's activity destroyed; a null
            // context that gets past this check starts nothing because of the safe call below.
            if (Utils.isActivityDestroyed(context)) return

            val intent = Intent(context, SettingFirstPageActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * 加载用户数据
     */
    fun loadUserInfo() {
        // Holding the holder weakly keeps the background coroutine from holding it alive. It is
        // checked before and after the thread switch, and the refresh is skipped once the holder
        // is gone.
        val weakHolder = WeakReference(holder)
        // The coroutine is a child of the lifecycle scope's job, so it is cancelled at destroy.
        // The session read runs on Dispatchers.Default, off the main thread; settingData is
        // written on the main thread.
        lifecycle.coroutineScope.launch(Dispatchers.Default) {
            // With no session, no field changes and the holder is not refreshed.
            val userSessionInfo = SessionManage.sessionInfo ?: return@launch
            if (weakHolder.get() == null) return@launch
            withContext(Dispatchers.Main) {
            // Each flag is true only when that linked account's id is non-null and non-empty.
            settingData.fbLinked = !userSessionInfo.facebookOpenId.isNullOrEmpty()
            settingData.googleLinked = !userSessionInfo.googleOpenId.isNullOrEmpty()
            settingData.lineLinked = !userSessionInfo.lineOpenId.isNullOrEmpty()
            settingData.twLinked = !userSessionInfo.twitterOpenId.isNullOrEmpty()
            settingData.email = userSessionInfo.email
            // Only a bind state of exactly 1 counts as bound.
            settingData.emailBound = userSessionInfo.emailBindState == 1
            settingData.account = userSessionInfo.account
            settingData.isAutoAccount = userSessionInfo.autoAccount
            settingData.phone = userSessionInfo.phone
            // Takes the first non-empty id in Facebook, Google, LINE, Twitter order. For example,
            // a null Facebook id and a Google id of "g1" give "g1"; all empty gives null.
            settingData.linkedAccount = listOf(userSessionInfo.facebookOpenId, userSessionInfo.googleOpenId,
                userSessionInfo.lineOpenId, userSessionInfo.twitterOpenId).firstOrNull { !it.isNullOrEmpty() }

            // The email text gets the bound or not-bound label in brackets, chosen by emailBound.
            // A null or empty email gives an empty string with no label.
            settingData.emailInfo =
                if (!userSessionInfo.email.isNullOrEmpty()) {
                    if (settingData.emailBound) {
                        "${userSessionInfo.email}(${ResourceExtractor.getString(R.string.binded)})"
                    } else {
                        "${userSessionInfo.email}(${ResourceExtractor.getString(R.string.usergrade_edit_none_email)})"
                    }
                }else{
                    ""
                }

                // The refresh runs after every field above is written, so the holder is updated
                // once with all of them set.
                val h = weakHolder.get() ?: return@withContext
                h.updateTitle()
                h.updateItemVisibility()
                h.updateSubtitle()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the share API first, whatever the request code.
        ShareFactory.getShareApi(this).onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 1010 is the code bindEmail uses. The returned address replaces the email text as it
            // is, without the label loadUserInfo adds, and only the title is refreshed.
            1010 -> {
                //绑定邮箱
                data?.let {
                    it.extras!!.getString("eMail")?.let {
                        holder?.data?.emailInfo = it
                        holder?.updateTitle()
                    }
                }
            }
            1011 -> {
                loadUserInfo()
            }
            // The settings screen closes only when the started screen returned RESULT_OK with
            // data; a cancel or missing data reloads the session fields instead.
            1100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    finish()
                } else {
                    loadUserInfo()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_setting_first_page_layout)

        // Each callback goes through this weak reference, so a call made after the activity is
        // collected does nothing.
        val activityReference = WeakReference(this)
        holder = SettingFirstHolder(findViewById(R.id.setting_stub), object : SettingViewCallBack {
            override fun getLifecycleScope(): LifecycleCoroutineScope {
                return lifecycle.coroutineScope
            }

            override fun startActivity(intent: Intent) {
                activityReference.get()?.startActivity(intent)
            }

            override fun showChangeHint() {
                activityReference.get()?.apply {
                    showChangeHint()
                }
            }

            override fun showWaiting() {
                activityReference.get()?.apply { showWaiting(0) }
            }

            override fun executeNdAction(url: String?) {
                activityReference.get()?.apply { executeNdAction(url) }
            }

            override fun hideWaiting() {
                activityReference.get()?.apply { hideWaiting() }
            }

            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                activityReference.get()?.apply { startActivityForResult(intent, requestCode) }
            }
        })

        holder?.setData2(settingData)

        // This must run after holder is assigned; called earlier, its weak reference would hold
        // null and the load would stop before setting any field.
        loadUserInfo()
    }

    /**
     * 绑定邮箱
     */
    private fun bindEmail() {
        // A non-empty stored action takes priority and is run instead of the built-in screen. With
        // no action and the email already bound, nothing happens.
        val bindEmailAction = KVFactory.getDefault().getString("BIND_EMAIL_ACTION", "")
        if (!StringUtil.isEmpty(bindEmailAction))
            executeNdAction(bindEmailAction)
        else if (!settingData.emailBound) {
            val intent = Intent(this, MailBindingActivity::class.java)
            intent.putExtra("eMail", settingData.email)
            startActivityForResult(intent, 1010)
        }
    }

    /**
     * 展示账号切换提示
     */
    private fun showChangeHint() {
        val utils = DialogUtil(
            this,
            "",
            ResourceExtractor.getString(R.string.still_switch_hint),
            getString(R.string.still_switch),
            getString(R.string.edit_phone_text4)
        )
        utils.listener = object : DialogUtil.ClickListenerInterface {

            override fun doButton1() {
                utils.dismiss()
                // The first button goes on to account switching through the holder.
                holder?.openSwitchAccount()
            }

            override fun doButton2() {
                // The second button offers binding instead: phone binding when the show_bind_phone
                // flag is true, otherwise the email route in bindEmail. The dialog is dismissed
                // after either one.
                if (resources.getBoolean(R.bool.show_bind_phone)) {
                    val i = Intent(
                        this@SettingFirstPageActivity,
                        PhoneBindingActivity::class.java
                    )
                    i.putExtra("account", settingData.account)
                    i.putExtra("phone", settingData.phone)
                    startActivity(i)
                } else {
                    bindEmail()
                }
                utils.dismiss()
            }
        }

        // The dialog is not shown once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed)
            utils.show()
    }

    /**
     * These are the operations the holder needs from its host. The activity's implementation
     * forwards each one to itself through a weak reference.
     */
    interface SettingViewCallBack {
        fun getLifecycleScope(): LifecycleCoroutineScope
        fun startActivity(intent: Intent)
        fun showChangeHint()
        fun showWaiting()
        fun executeNdAction(url: String?)
        fun hideWaiting()
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

}
