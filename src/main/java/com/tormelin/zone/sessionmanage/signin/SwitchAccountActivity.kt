/*
 * Presents a sign-in chooser: one row opens the email sign-in screen, and the third-party rows and
 * tiles pass the chosen platform to LoginViewModel. onCreate inflates the layout asynchronously.
 * Only when onContentCreate receives the view are the binding and view model created and the views
 * set up, which is why the helpers guard on the binding. onActivityResult hands every result to
 * the share API first, then passes a successful email sign-in back to this screen's caller and
 * closes. Back key, up button and finishSpecify all go through the view model.
 */
package com.tormelin.zone.sessionmanage.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import com.tormelin.ActivityType
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.databinding.ActivitySwitchAccountBinding
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.share.ShareFactory
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackExpose
import com.tormelin.utilfile.view.setStartMargin
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.sessionmanage.UserLoginActivity
import com.tormelin.zone.sessionmanage.signin.entity.ThirdLoginPlatformInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@TrackExpose(pageId = "100453")
class SwitchAccountActivity : BaseActivity() {

    companion object {
        /**
         * Key in the default key-value store for the login type of the last used platform.
         * initLoginTypeViews reads it, defaulting to 0, to decide which entry shows the last-used
         * marker.
         */
        const val authLastKey = "auth_last"

        /**
         * startForResult launches with this code, and openUserLogin also uses it for its own
         * request. onActivityResult relays only results that return with this code.
         */
        const val loginRequestCode = 10001
        fun start(context: Context) {
            val intent = Intent(context, SwitchAccountActivity::class.java)
            context.startActivity(intent)
        }

        fun startForResult(activity: Activity) {
            startForResultWithCode(activity, loginRequestCode)
        }

        fun startForResultWithCode(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SwitchAccountActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var binding: ActivitySwitchAccountBinding? = null

    private var viewModel: LoginViewModel? = null

    /**
     * Does nothing unless the launching intent carries a non-empty "show_logout_tip" extra. The
     * suffix uses the newer format string, filled with the service email, when that string is
     * non-empty, and otherwise the older plain string.
     */
    private fun showLogoutTip() {
        if (binding == null) {
            return
        }

        val tipMessage = intent.getStringExtra("show_logout_tip")
        if (TextUtils.isEmpty(tipMessage)) {
            return
        }

        val format = getString(R.string.logout_for_tip_new)
        val logoutTipMessage =
            if (TextUtils.isEmpty(format)) resources.getString(R.string.logout_for_tip) else FormatStringUtils.format(
                format,
                getString(R.string.service_email)
            )

        // The two texts are joined with no separator, so any spacing has to come from the extra or
        // the resource.
        val message = tipMessage + logoutTipMessage
        binding!!.layoutSwitchAccountLoginType.tvLogoutMsg.text = message
        binding!!.layoutSwitchAccountLoginType.tvLogoutMsg.setVisible(true)
    }

    /**
     * Inflates one icon tile with a null parent. Clicking it starts that platform's third-party
     * login through the view model, and lastLogin turns the last-used marker on or off.
     */
    private fun buildLoginTypeView(
        info: ThirdLoginPlatformInfo,
        lastLogin: Boolean
    ): View {
        val item = LayoutInflater.from(this@SwitchAccountActivity)
            .inflate(R.layout.layout_login_types_others_item, null)

        val imageView = item.findViewById<ImageView>(R.id.iv_item)
        val lastTime = item.findViewById<TextView>(R.id.tv_last_time)
        imageView.setImageResource(info.iconRes)

        lastTime.setVisible(lastLogin)

        item.setOnClickListener {
            viewModel?.startThirdLogin(info)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return item
    }

    private fun initLoginTypeViews() {
        if (binding == null) {
            return
        }

        // 其他登录方式
        val otherLoginPlatforms: MutableList<ThirdLoginPlatformInfo> =
            ArrayList<ThirdLoginPlatformInfo>()

        val shareHelper = ShareFactory.getShareApi(this@SwitchAccountActivity)
        // 允许第三方登录
        var supportFacebook = false
        // Third-party entries appear only when both the resource flag and ShareFactory's auth
        // switch allow them. Code 901 gets the dedicated row and 905 is the only code added as a
        // tile, so the tile list holds zero or one item.
        if (resources.getBoolean(R.bool.support_auth) && ShareFactory.isAuthEnabled(this@SwitchAccountActivity)) {
            supportFacebook = shareHelper.isSupportAuth(901)
            if (shareHelper.isSupportAuth(905)) {
                otherLoginPlatforms += ThirdLoginPlatformInfo(905)
            }
        }

        binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeSignIn.tvLoginTypeName.text = FormatStringUtils.format(
            R.string.login_type,
            ResourceExtractor.getString(R.string.email_login_entry)
        )
        binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeSignIn.root.setOnClickListener {
            openUserLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // With nothing stored this is 0, so no entry is marked unless its login type equals 0.
        val lastLoginPlatform = KVFactory.getDefault().getInt(authLastKey, 0)
        binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeFacebook.root.setVisible(supportFacebook)
        if (supportFacebook) {
            val facebookInfo = ThirdLoginPlatformInfo(901)
            binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeFacebook.tvLoginTypeName.text = FormatStringUtils.format(
                R.string.login_type,
                ResourceExtractor.getString(facebookInfo.titleRes)
            )

            binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeFacebook.root.setOnClickListener {
                viewModel?.startThirdLogin(facebookInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // The marker shows only when the stored value equals this platform's login type.
            binding!!.layoutSwitchAccountLoginType.layoutSwitchAccountLoginTypeFacebook.tvLastTime.setVisible(lastLoginPlatform == facebookInfo.loginType)
        }

        val loginTypeOthersNotEmpty = otherLoginPlatforms.isNotEmpty()
        binding!!.layoutSwitchAccountLoginType.layoutLoginTypesOthersTitle.setVisible(loginTypeOthersNotEmpty)
        binding!!.layoutSwitchAccountLoginType.layoutLoginTypesOthers.setVisible(loginTypeOthersNotEmpty)
        // When the list is empty, the title and container are hidden together and no coroutine is
        // started.
        if (!loginTypeOthersNotEmpty) {
            return
        }

        // Tiles are built on a background dispatcher and attached on the main one.
        // lifecycle.coroutineScope cancels this work when the activity is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.Default) {
            val addItemData = ArrayList<View>()
            for (info in otherLoginPlatforms) {
                val item = buildLoginTypeView(info, info.loginType == lastLoginPlatform)
                addItemData.add(item)
            }

            withContext(Dispatchers.Main) {
                // Clearing the container first keeps a repeated call from stacking duplicate
                // tiles.
                binding!!.layoutSwitchAccountLoginType.layoutLoginTypesOthers.removeAllViews()

                // every item except the first gets a left margin
                var index = 0
                for (item in addItemData) {
                    binding!!.layoutSwitchAccountLoginType.layoutLoginTypesOthers.addView(item)
                    // Post-increment: the first pass compares 0 and gets no margin, and every
                    // later pass gets one. With three tiles, the second and third get the start
                    // margin.
                    if (index++ != 0) {
                        item.setStartMargin(
                            ResourceExtractor.getDimension(R.dimen.switch_account_login_type_others_item_margin)
                                .toInt()
                        )
                    }
                }
            }
        }
    }


    private fun initViews() {
        if (binding == null) {
            return
        }

        binding!!.navigationBar.setBarOpaque(0.0f, true)
        // The up button finishes through the view model rather than calling finish directly.
        binding!!.navigationBar.setUpLeftListener {
            viewModel?.finishWithResult()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        showLogoutTip()
        // Turns the terms text in the privacy-policy view into links.
        LoginTermsViewModel.applyTermsLinks(binding!!.tvPrivacyPolicy)

        binding!!.layoutSwitchAccountLoginType.tvWelcome.text = FormatStringUtils.format(
            R.string.bindaccount4,
            ResourceExtractor.getString(R.string.my_app_name)
        )
    }

    private fun openUserLogin() {
        val intent = Intent(this@SwitchAccountActivity, UserLoginActivity::class.java)
        startActivityForResult(intent, loginRequestCode)
    }

    /**
     * Results from other request codes, or without RESULT_OK and data, leave this screen open,
     * after the share API has still received them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareFactory.getShareApi(this).onActivityResult(requestCode, resultCode, data)
        if (requestCode == loginRequestCode && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The view model gets the first chance at every key press, and returning true consumes the
        // event.
        if (viewModel?.handleBackKey(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getActivityType(): ActivityType? {
        return ActivityType.user_login
    }

    /**
     * Hands finishing to the view model and returns true.
     */
    override fun finishSpecify(): Boolean {
        viewModel?.finishWithResult()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views do not exist yet at this point; setup continues in onContentCreate once inflation
        // delivers the view.
        inflateAsync(R.layout.activity_switch_account, null)
    }

    override fun onContentCreate(view: View) {
        this.binding = ActivitySwitchAccountBinding.bind(view) ?: return
        // The view model is created before initViews and initLoginTypeViews because their click
        // listeners call it.
        viewModel = LoginViewModel(this)

        initViews()
        initLoginTypeViews()
    }

}
