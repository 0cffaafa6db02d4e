/*
 * Runs third-party sign-in for a login screen and closes the screen with a result. startThirdLogin
 * asks the platform API for auth data and receives the answer in authListener. On completion,
 * registerWithThirdParty parses the data and starts RegisterAction with this object as its
 * IThirdLogin. onThirdLoginResult copies the parsed profile onto the session and hands it to
 * updateUserInfoAfterThirdRegister, which uploads the profile and then runs a LoginAction.
 * authPlatform and authLoginInfo carry state between these callbacks, and a cancel, an error or
 * the final login outcome is reported through trackLoginResult.
 */
package com.tormelin.zone.sessionmanage.signin

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent

import com.alibaba.fastjson.JSONObject
import com.tormelin.ActivityHolder
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.bookshelf.usergrade.UploadUserData2
import com.tormelin.common.ToastHelper
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.AccountUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.share.AuthListener
import com.tormelin.share.ShareConst
import com.tormelin.share.ShareFactory
import com.tormelin.share.ShareUtils
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.zone.sessionmanage.IThirdLogin
import com.tormelin.zone.sessionmanage.SessionManage
import com.tormelin.zone.sessionmanage.UserSessionInfo
import com.tormelin.zone.sessionmanage.action.ActionResult
import com.tormelin.zone.sessionmanage.action.LoginAction
import com.tormelin.zone.sessionmanage.action.RegisterAction
import com.tormelin.zone.sessionmanage.signin.entity.ThirdLoginPlatformInfo

class LoginViewModel(activityHolder: ActivityHolder) : IThirdLogin {
    /**
     * A value of 0 means no third-party flow is running. startThirdLogin and
     * registerWithThirdParty set it, and onThirdLoginResult resets it.
     */
    private var authPlatform: Int = 0
    private var authLoginInfo: ShareUtils.AuthLoginInfo? = null
    var activityHolder: ActivityHolder
    private val activity: Activity
    /**
     * Cached intent flag; it stays null until isFromPerson first reads it.
     */
    private var fromPerson: Boolean? = null

    init {
        this.activityHolder = activityHolder
        activity = activityHolder.getActivity()
    }

    private val authListener: AuthListener = object : AuthListener() {
        // A cancelled grant shows a toast and is tracked as a failed login.
        override fun onCancel(platform_type: Int, subCode: Int) {

            ToastHelper.showToast(R.string.grant_cancel)
            trackLoginResult(false, platform_type, ResourceExtractor.getString(R.string.grant_cancel))
        }

        override fun onComplete(platform_type: Int, subCode: Int, data: MutableMap<String, String>) {
            registerWithThirdParty(platform_type, data)
        }

        override fun onError(platform_type: Int, subCode: Int, ex: Throwable?) {
            // With no exception message, no toast is shown and only the tracking call below runs.
            if (ex?.message == null) {
                ex?.message
            } else {
                try {
                    // The toast joins the numeric platform type, the failure text and the message,
                    // and any exception raised while showing it is caught.
                    ToastHelper.showToast(
                        platform_type.toString() + ResourceExtractor.getString(R.string.grant_failed) + ex?.message
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null exception is tracked with an empty string. Otherwise its message, which may
            // be null, is sent.
            trackLoginResult(false, platform_type, if (ex == null) "" else ex.message)

        }
    }

    /**
     * Parses the platform's auth data and registers with its account and credential. The parsed
     * profile is kept for onThirdLoginResult.
     */
    private fun registerWithThirdParty(platform_type: Int, data: MutableMap<String, String>) {
        this.authPlatform = platform_type
        authLoginInfo = ShareUtils.parseAuthInfo(platform_type, data)
        val authTypeStr = ShareConst.getAccountType(platform_type)
        // RegisterAction gets this object as its callback and runs on the shared executor instead
        // of the calling thread.
        RegisterAction(this, true, authTypeStr, authLoginInfo!!.account, authLoginInfo!!.credential, true, false).executeOnExecutor(
            ExecutorUtil.getExecutor()
        )
    }


    override fun onThirdLoginResult(info: UserSessionInfo?) {
        // When authPlatform is 0, the profile copy and the auth_last write are skipped and info
        // goes straight to the upload.
        if (authPlatform != 0) {
            val authLoginInfo = authLoginInfo
            // On this early return, authPlatform and authLoginInfo are not reset, so they stay set
            // until the next flow overwrites them.
            if (authLoginInfo == null || info == null) {
                ToastHelper.showToast(ResourceExtractor.getString(R.string.login_failed_aginst))
                return
            }
            // Copy the third-party profile onto the session before uploading it
            info.setNickName(authLoginInfo.nickName)
            info.token = authLoginInfo.token
            info.setFaceImgName(authLoginInfo.faceImgName)
            info.setFaceImgUrl(authLoginInfo.faceImgUrl)
            info.setFaceImgExt(authLoginInfo.faceImgExt)
            // Saves the numeric type of the last platform used under the key auth_last.
            KVFactory.getDefault().putInt("auth_last", authPlatform)
        }
        updateUserInfoAfterThirdRegister(info, authPlatform)
        // Clearing both fields stops a later result from reusing this platform's profile.
        authPlatform = 0
        authLoginInfo = null
    }

    val isFromPerson: Boolean
        get() {
            // The flag is read from the launching intent once and then cached. A missing intent or
            // extra counts as false.
            if (fromPerson != null) {
                return fromPerson!!
            } else {
                var intent = activity.intent
                fromPerson =
                        intent?.getBooleanExtra("is_from_person", false) ?: false
                return fromPerson!!
            }
        }

    fun finishWithResult() {
        // With a device id and a session, the result code is 1 if the screen was opened from the
        // person screen and 0 otherwise, with no data.
        if (Utils.getDefaultDeviceId() != null && SessionManage.hasSession()) {
            activity.setResult(if (this.isFromPerson) 1 else 0)
        } else {
            // Otherwise the session is cleared, and RESULT_OK passes the auto-scroll and
            // auto-playbook extras back to the caller.
            SessionManage.applySession(null)
            val intent = Intent()
            intent.putExtra("key_auto_scroll", activity.intent.getBooleanExtra("key_auto_scroll", false))
            intent.putExtra("key_auto_playbook", activity.intent.getIntExtra("key_auto_playbook",0))
            activity.setResult(Activity.RESULT_OK, intent)
        }
        activity.finish()
    }

    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed. It closes the screen through finishWithResult, and every
        // other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return false
    }

    fun startThirdLogin(thirdLoginPlatformInfo: ThirdLoginPlatformInfo) {
        // Setting the platform before the request keeps authPlatform nonzero throughout the flow.
        authPlatform = thirdLoginPlatformInfo.platformType
        ShareFactory.getShareApi(activity).getPlatformInfo(activity, thirdLoginPlatformInfo.platformType, authListener)
    }

    fun trackLoginResult(isSuccess: Boolean, type: Int, error_parameter: String?) {
        val loginType = ShareConst.getPlatformName(type)
        // The JSONObject comes from a shared pool, so it is cleared of earlier fields before use.
        var changduLoginAction = ObjectPoolCenter.getInstance(JSONObject::class.java).create() as JSONObject?
        changduLoginAction!!.clear()
        changduLoginAction.put("login_type", loginType)
        changduLoginAction.put("is_success", isSuccess)
        changduLoginAction.put("error_parameter", error_parameter)

        TrackPositionHelper2.trackEvent(activity, "loginAction", null, changduLoginAction.toJSONString(), SaConst.Element.ID.LOGIN_ACTION)

        // The object goes back to the pool only after toJSONString has produced the payload.
        ObjectPoolCenter.getInstance(JSONObject::class.java).release(changduLoginAction)
    }

    fun updateUserInfoAfterThirdRegister(info: UserSessionInfo?, type: Int) {
        if (info == null) {
            return
        }


        // The profile is uploaded first. The login starts only in onPostExecute, after the upload
        // task finishes.
        val updateTask = object : UploadUserData2(
            activity,
            Intent(),
            info.getNickName(),
            info.token,
            info.getGender(),
            info.getSignature(),
            info.getFaceImgName(),
            info.getFaceImgUrl(),
            info.getFaceImgExt(),
            null,
            false
        ) {
            override fun onPostExecute(o: Any?) {
                val intent = Intent()
                // The new intent forwards the launching intent's auto-scroll and auto-playbook
                // extras to LoginAction.
                intent.putExtra(
                    "key_auto_scroll",
                    activity.intent.getBooleanExtra("key_auto_scroll", false)
                )

                intent.putExtra(
                    "key_auto_playbook",
                    activity.intent.getIntExtra("key_auto_playbook",0)
                )


                object : LoginAction(activityHolder, true, info, intent, true) {
                    // This runs off the main thread, so the success toast is posted with
                    // runOnUiThread, and a resultCode of 1 counts as success.
                    override fun doInBackground(vararg params: String): ActionResult {
                        var result = super.doInBackground(*params)
                        val isSuccess = result.resultCode == 1
                        if (isSuccess) {
                            AccountUtils.onLoginSuccess()
                            activity.runOnUiThread { ToastHelper.showToast(R.string.login_success) }
                        }
                        // The outcome and message are tracked on the background thread, whether
                        // the login succeeded or not.
                        trackLoginResult(isSuccess, type, result.message)
                        return result
                    }
                }.executeOnExecutor(ExecutorUtil.getExecutor())
            }
        }
        updateTask.executeOnExecutor(ExecutorUtil.getExecutor())
    }
}
