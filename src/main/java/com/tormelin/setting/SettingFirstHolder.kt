/*
 * Drives the first settings page: it fills a lazily inflated layout from SettingFirstData and
 * sends each row's click to a screen or action through viewCallBack. initView styles the layout,
 * registers this holder as the one click listener for every row and only then stores binding. Most
 * other methods return early while binding is null. bindData2 sets the static titles and then runs
 * the three update methods, which read the holder's data property. Work that must stay off the
 * main thread (cache size, app version) runs on the callback's lifecycle scope with
 * Dispatchers.Default and comes back on Main through a WeakReference to this holder.
 */
package com.tormelin.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.tormelin.AboutActivity
import com.tormelin.ApplicationInit
import com.tormelin.PackCompatConfig
import com.tormelin.R
import com.tormelin.bookshelf.usergrade.MailBindingActivity
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity
import com.tormelin.bookshelf.usergrade.ResetPasswardActivity
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.databinding.ActSettingFirstPageContentLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.storage.KVFactory
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.CDWebViewActivity
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingFirstHolder(stub: AsyncViewStub?, val viewCallBack: SettingFirstPageActivity.SettingViewCallBack) : AsyncViewStubHolder<SettingFirstData>(stub), View.OnClickListener {

    /**
     * Null until initView finishes. Nearly every method checks it first, so calls made before
     * inflation do nothing.
     */
    var binding: ActSettingFirstPageContentLayoutBinding? = null

    override fun initView(view: View) {
        val binding = ActSettingFirstPageContentLayoutBinding.bind(view)
        // The phone row is shown only when the packaged boolean resource show_bind_phone is true.
        val isWhitePack = ResourceExtractor.getBoolean(R.bool.show_bind_phone)
        binding.phoneGroup.layout.visibility = if (isWhitePack) View.VISIBLE else View.GONE
        // One grey divider drawable, 0 wide and 0.5dp tall, is shared by both row groups below.
        val tempDrawable =
            GradientDrawableFactory.create(binding.root.context, Color.parseColor("#e5e5e5"), 0, 0, 0)
        tempDrawable.setSize(
            Utils.dpToPxCtx(0f),
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0.5f)
        )
        binding.userOpGroup.dividerDrawable = tempDrawable
        binding.userOpGroup.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Insets each middle divider by 12dp, so the lines do not run edge to edge.
        binding.userOpGroup.dividerPadding =
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12f)
        binding.appSettingGroup.setDividerDrawable(tempDrawable)
        binding.appSettingGroup.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        binding.appSettingGroup.dividerPadding = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12f)
        // Gives the switch-account button a left-to-right pink gradient background.
        binding.switchBtn.background = GradientDrawableFactory.create(
            binding.root.context,
            intArrayOf(Color.parseColor("#f966a9"), Color.parseColor("#f94698")),
            GradientDrawable.Orientation.LEFT_RIGHT,
            0,
            0,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 25f)
        )
        binding.readSettingGroup.layout.setOnClickListener(this)
        binding.emailGroup.layout.setOnClickListener(this)
        binding.accountConnectGroup.setOnClickListener(this)
        binding.resetPwdGroup.layout.setOnClickListener(this)
        binding.clearCacheGroup.layout.setOnClickListener(this)
        binding.notificationGroup.layout.setOnClickListener(this)
        binding.helpCallBackGroup.layout.setOnClickListener(this)
        binding.netcheckGroup.layout.setOnClickListener(this)
        binding.aboutGroup.layout.setOnClickListener(this)
        binding.termsGroup.layout.setOnClickListener(this)
        binding.accountSecurityGroup.layout.setOnClickListener(this)
        binding.phoneGroup.layout.setOnClickListener(this)
        binding.switchBtn.setOnClickListener(this)
        val ctx = binding.root.context
        // The account-connect group is made visible here whatever the data later says. Only its
        // inner link strip and subtitle are toggled in updateItemVisibility.
        binding.accountConnectGroup.visibility = View.VISIBLE
        binding.aboutGroup.subTitle.setTextColor(Color.parseColor("#fd39a3"))
        // Assigned after all setup so that updateAppVersion, called next, finds a non-null binding
        // and can start its lookup.
        this.binding = binding
        updateAppVersion()
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        // Repeated clicks on the same view id are dropped when Utils.isClickAllowed rejects them
        // for the 500 interval.
        if (!Utils.isClickAllowed(v.id, 500)) {
            return
        }
        when (v.id) {
            // With user_exit_check_phone false, email and linkedAccount are joined with null read
            // as "". For example, email null and linkedAccount "x" gives "x", so the switch screen
            // opens.
            R.id.switch_btn -> {
                // Without a bound phone (or bound email/account) the user is prompted instead of switching
                if (TextUtils.isEmpty(if (ResourceExtractor.getBoolean(R.bool.user_exit_check_phone)) data!!.phone else "${data!!.email ?: ""}${data!!.linkedAccount ?: ""}")) {
                    viewCallBack.showChangeHint()
                } else {
                    openSwitchAccount()
                }
            }
            R.id.read_setting_group -> {
                val intent = Intent(v.context, SettingAll::class.java)
                v.context.startActivity(intent)
            }
            R.id.account_connect_group -> {
                // The safe cast passes null to launch when the view's context is not an Activity.
                com.tormelin.bookshelf.usergrade.BindAccountActivity.launch(v.context as? Activity)
            }
            R.id.email_group -> {
                handleEmailClick()
            }
            R.id.reset_pwd_group -> {
                openResetPassword()
            }
            R.id.account_security_group -> {
                AccountSecurityActivity.start(v.context)
            }
            R.id.clear_cache_group -> {
                startClearCache()
            }
            R.id.notification_group -> {
                NotificationSettingActivity.launch(v.context as? Activity)
            }
            R.id.help_call_back_group -> {
                openHelpCenter()
            }
            R.id.netcheck_group -> {
                openNetCheck()
            }
            R.id.about_group -> {
                openAbout()
            }
            R.id.terms_group -> {
                TermsActivity.launch(v.context)
            }
            R.id.phone_group -> {
                openPhoneBinding(v)
            }
        }
    }

    /**
     * A null argument leaves the views untouched. The three update calls at the end read the
     * holder's data property, not this parameter.
     */
    override fun bindData2(view: View?, data: SettingFirstData?) {
        if (null == data) {
            return
        }
        binding?.run {
            this.readSettingGroup.title.text = data.readSettingTitle
            this.readSettingGroup.subTitle.text = data.readSettingSubTitle
            this.accountConnectTitle.text = data.accountConnectTitle
            this.accountConnectSubTitle.text = data.accountConnectSubTitle
            this.emailGroup.title.text = data.emailTitle
            this.emailGroup.subTitle.text = data.emailSubTitle
            this.resetPwdGroup.title.text = data.resetPwdTitle
            this.accountSecurityGroup.title.text = data.accountSecurityTitle
            this.clearCacheGroup.title.text = data.clearCacheTitle
            this.notificationGroup.title.text = data.notificationTitle
            this.helpCallBackGroup.title.text = data.helpCallBackTitle
            this.netcheckGroup.title.text = data.netcheckTitle
            this.termsGroup.title.text = data.termsTitle
            this.aboutGroup.title.text = data.aboutTitle
            this.phoneGroup.title.text = data.phoneTitle

            updateTitle()
            updateItemVisibility()
            updateSubtitle()
        }
    }

    /**
     * The email subtitle is replaced by emailInfo only when that value is non-empty. Otherwise it
     * keeps the emailSubTitle set in bindData2.
     */
    fun updateTitle() {
        if (null == data) {
            return
        }
        if (null == binding) {
            return
        }
        if (data?.emailInfo?.isNotEmpty() == true) {
            binding?.emailGroup?.subTitle?.text = data?.emailInfo
        }
    }

    /**
     * Same rule as updateTitle, for the phone row: a non-empty phone replaces the subtitle.
     */
    fun updateSubtitle() {
        if (null == data) {
            return
        }
        if (null == binding) {
            return
        }
        if (data?.phone?.isNotEmpty() == true) {
            binding?.phoneGroup?.subTitle?.text = data?.phone
        }
    }

    /**
     * A flag hides its icon only when it is exactly false, so a null flag counts as linked.
     */
    fun updateItemVisibility() {
        if (binding == null || data == null) {
            return
        }
        binding?.run {
            this.linkTw.visibility = if (data?.twLinked != false) View.VISIBLE else View.GONE
            this.linkLine.visibility = if (data?.lineLinked != false) View.VISIBLE else View.GONE
            this.linkFb.visibility = if (data?.fbLinked != false) View.VISIBLE else View.GONE
            this.linkGoogle.visibility = if (data?.googleLinked != false) View.VISIBLE else View.GONE

            // The link strip shows if any flag is true or null. The plain subtitle shows only when
            // all four flags are false. For example, fbLinked=false, twLinked=false,
            // lineLinked=false, googleLinked=null still shows the strip.
            if (data?.fbLinked != false || data?.twLinked != false || data?.lineLinked != false || data?.googleLinked != false) {
                this.accountConnectLinkLl.visibility = View.VISIBLE
                this.accountConnectSubTitle.visibility = View.GONE
            } else {
                this.accountConnectLinkLl.visibility = View.GONE
                this.accountConnectSubTitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A stored BIND_EMAIL_ACTION string wins and is executed as an action. Otherwise the binding
     * screen opens, with request code 1010, only while the email is unbound. A bound email with no
     * stored action makes the click do nothing.
     */
    private fun handleEmailClick() {
        if (null == binding) {
            return
        }
        val ac = KVFactory.getDefault().getString("BIND_EMAIL_ACTION", "")
        if (!StringUtil.isEmpty(ac)) {
            viewCallBack.executeNdAction(ac)
        } else if (!data!!.emailBound) {
            val intent = Intent(binding!!.root.context, MailBindingActivity::class.java)
            intent.putExtra("eMail", data?.email)
            viewCallBack.startActivityForResult(intent, 1010)
        }
    }

    /**
     * Opens the web view on the FAQ address passed under the "code_visit_url" extra.
     */
    fun openHelpCenter() {
        if (null == binding) {
            return
        }
        val intent = Intent(binding!!.root.context, CDWebViewActivity::class.java)
        intent.putExtra("code_visit_url", PackCompatConfig.getFaqUrl())
        viewCallBack.startActivity(intent)
    }

    fun openNetCheck() {
        if (null == binding) {
            return
        }
        val intent = Intent(binding!!.root.context, NetCheckActivity::class.java)
        viewCallBack.startActivity(intent)
    }

    /**
     * Shows the waiting indicator, measures the cache on a background dispatcher, then decides on
     * the main thread what to do. The WeakReference keeps the coroutine from holding the holder
     * alive.
     */
    fun startClearCache() {
        viewCallBack.showWaiting()
        val sr = WeakReference(this)
        viewCallBack.getLifecycleScope().launch(SupervisorJob() + Dispatchers.Default) {
            // Called only for its side effect: the size is read afterwards from the static
            // ClearCacheActivity.cacheSize.
            ClearCacheActivity.computeCacheSize(null, null)

            withContext(Dispatchers.Main) {
                sr.get()?.handleClearCacheResult(ClearCacheActivity.cacheSize > 0)
            }
        }
    }

    /**
     * A cache size above zero opens the clear-cache screen. Zero shows the "cache empty" toast
     * instead.
     */
    private fun handleClearCacheResult(clearSizeResult: Boolean) {
        if (null == binding) {
            return
        }
        viewCallBack.hideWaiting()

        if (clearSizeResult) {
            val intent = Intent(binding!!.root.context, ClearCacheActivity::class.java)
            viewCallBack.startActivity(intent)
        } else {
            com.tormelin.common.ToastHelper.showToast(R.string.tv_cache_empty)
        }
    }

    /**
     * The binding is captured before launching, so the background lookup uses the views that
     * existed at call time. Main-thread writes go through the weak reference's current binding.
     */
    fun updateAppVersion() {
        val layoutBinding = binding ?: return
        val sr = WeakReference(this)
        viewCallBack.getLifecycleScope().launch(SupervisorJob() + Dispatchers.Default) {
            var localVer = ""
            try {
                // The version lookup runs off the main thread. If it throws, localVer stays "", so
                // the subtitle reads just "V"; "1.2.3" would give "V1.2.3".
                localVer = layoutBinding.root.context.applicationContext.packageManager
                    .getPackageInfo(layoutBinding.root.context.packageName, 0).versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                val vm = sr.get() ?: return@withContext
                vm.binding?.aboutGroup?.subTitle?.text = "V$localVer"
            }
        }
    }

    /**
     * Needs both binding and data. It forwards the account and its auto-account flag and waits for
     * a result under request code 1013.
     */
    fun openResetPassword() {
        if (null == binding || data == null) {
            return
        }
        val intent = Intent(binding!!.root.context, ResetPasswardActivity::class.java)
        intent.putExtra("account", data!!.account)
        intent.putExtra("isAutoAccount ", data!!.isAutoAccount)
        viewCallBack.startActivityForResult(intent, 1013)
    }

    /**
     * Opened for a result with request code 1100, so the page can react when the switch finishes.
     */
    fun openSwitchAccount() {
        if (null == binding) {
            return
        }
        val intent = Intent(binding!!.root.context, SwitchAccountActivity::class.java)
        viewCallBack.startActivityForResult(intent, 1100)
    }

    fun openAbout() {
        if (null == binding) {
            return
        }
        val intent = Intent(binding!!.root.context, AboutActivity::class.java)
        viewCallBack.startActivity(intent)
    }

    /**
     * Needs no binding because it uses the clicked view's context. Phone and account may be sent
     * as null extras, and the result comes back under code 1011.
     */
    fun openPhoneBinding(v: View) {
        val intent = Intent(v.context, PhoneBindingActivity::class.java)
        intent.putExtra("phone", data?.phone)
        intent.putExtra("account", data?.account)
        viewCallBack.startActivityForResult(intent, 1011)
    }
}
