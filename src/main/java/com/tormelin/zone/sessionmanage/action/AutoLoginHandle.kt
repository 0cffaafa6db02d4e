/*
 * Restores a user's login in the background and reports the outcome on the main thread. autoLogin
 * runs performAutoLogin up to four times on the owner's lifecycleScope, may fetch user info, then
 * calls the callback. performAutoLogin renews a stored session, saving and applying the result;
 * with no stored session it asks for user info directly. The volatile companion flag loggingIn is
 * shared by all instances: it drops overlapping calls and is cleared before the callback runs.
 * State 1 means success; any other state counts as failure.
 */
package com.tormelin.zone.sessionmanage.action

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tormelin.ApplicationInit
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.changdulib.LogManager
import com.tormelin.changdulib.util.Utils
import com.tormelin.db.AppDBHelper
import com.tormelin.home.callback.AutoLoginCallBack
import com.tormelin.mainutil.AccountUtils
import com.tormelin.zone.sessionmanage.SessionManage
import com.tormelin.zone.sessionmanage.UserSessionInfoDao
import com.tormelin.zone.sessionmanage.UserSessionInfoHelper
import com.tormelin.zone.sessionmanage.UserSessionInfoNetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoLoginHandle {
    fun autoLogin(context: LifecycleOwner, tryLogin: Boolean, callBack: AutoLoginCallBack?) {
        // Passes tryLogin as needUserInfo, with firstInstall false.
        autoLogin(context, tryLogin, false, callBack)
    }

    fun autoLogin(
        context: LifecycleOwner,
        needUserInfo: Boolean,
        firstInstall: Boolean,
        callBack: AutoLoginCallBack?
    ) {
        // A call made while a login is running, or after the owner is destroyed, returns without
        // invoking the callback.
        if (loggingIn || context.lifecycle.currentState == Lifecycle.State.DESTROYED)
            return
        loggingIn = true
        // The job runs off the main thread and belongs to the owner's lifecycle scope.
        context.lifecycleScope.launch(Dispatchers.Default) {
            var loginInfo: ActionResult? = null
            // 失败时间隔500ms重试，最多重试3次
            for (i in 0..3) {
                // An exception counts as a failed attempt with a null result, after logging and a
                // best-effort analytics report.
                val tempLoginData = try {
                    performAutoLogin(firstInstall)
                } catch (e: Exception) {
                    LogManager.logError(e)
                    try {
                        AnalyticsSa.reportException(
                            e,
                            AppDBHelper.getDatabaseState(Utils.getAppDataDir(ApplicationInit.appContext)),
                            5,
                            "DataBase"
                        )
                    } catch (e: Exception) {
                    }
                    null
                }

                // Only a non-null result replaces the kept one, so an attempt that threw does not
                // wipe an earlier result.
                if (tempLoginData != null) {
                    loginInfo = tempLoginData
                }

                // Breaks on success or after the fourth attempt (i == 3), so no delay follows the
                // last one; e.g. failures at i = 0, 1, 2 and success at 3 end the loop at 3.
                if (tempLoginData != null && tempLoginData.state == 1 || i >= 3) {
                   break
                }

                try {
                    delay(500)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Runs only for a successful login whose caller asked for user info and whose result
            // has none, as the stored-session path never sets it.
            loginInfo?.takeIf {
                it.state == 1 && needUserInfo && it.getUserInfo() == null
            }?.run {
                try {
                    setUserInfo(AccountUtils.requestUserInfo(true))
                } catch (e: Exception) {
                    LogManager.logError(e)
                }
            }

            // Cleared before the isActive check, so a cancelled job still releases the flag.
            loggingIn = false

            // If the owner's scope was cancelled, the callback is skipped.
            if (!isActive) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                when {
                    null == callBack -> {
                    }

                    // Also covers a null loginInfo, when every attempt threw, because null?.state
                    // is not 1.
                    loginInfo?.state != 1 -> {
                        callBack.onLoginFailed()
                    }

                    else -> {
                        // Reached only when loginInfo is non-null with state 1.
                        callBack.onLoginResult(loginInfo!!.getUserInfo())
                    }
                }
            }
        }
    }


    private fun performAutoLogin(silenceLogin: Boolean): ActionResult {
        val finalResult = ActionResult()
        // When no stored session exists, this block is skipped and the elvis branch below runs.
        UserSessionInfoDao().getSessionInfo()?.run {
            val userSessionInfoNetUtil = UserSessionInfoNetUtil()
            try {
                // A non-empty sessionKey renews by session; otherwise a plain login() is made.
                val loginData =
                    if (!TextUtils.isEmpty(sessionKey)) userSessionInfoNetUtil.loginBySession(
                        userId,
                        sessionKey,
                        loginParam
                    )
                    else userSessionInfoNetUtil.login()

                if (loginData != null && loginData.resultCode == 0) {
                    var sessionInfo = this
                    if (loginData.response != null) {
                        // The updated session takes the response's vip level and acc before it is
                        // saved and applied.
                        sessionInfo =
                            UserSessionInfoHelper.updateSessionInfo(
                                sessionInfo,
                                loginData
                            )
                        val loginUserInfo = loginData.response
                        sessionInfo.vipLevel = loginUserInfo.vipLv
                        sessionInfo.acc = loginUserInfo.acc
                    }
                    UserSessionInfoDao().save(
                        sessionInfo
                    )

                    SessionManage.applySession(sessionInfo)
                    finalResult.state = 1
                } else {
                    // On failure the session reloaded from the DAO is applied again and state is
                    // 2.
                    userSessionInfoNetUtil.onLoginFailed()
                    finalResult.state = 2
                    SessionManage.applySession(UserSessionInfoDao().loadSessionInfo())
                }
            } catch (exception: Exception) {
                exception.message
                // The error is swallowed and reported as state 2, so autoLogin retries.
                finalResult.state = 2
            }
        }
            ?: try {
                AccountUtils.requestUserInfo(silenceLogin)?.run {
                    // Here 10000 is the success code; only then is the user info kept in the
                    // result.
                    if (resultState == 10000) {
                        finalResult.userInfo =this
                        finalResult.state = 1
                    } else {
                        finalResult.state = 2
                    }
                } ?: run {
                    finalResult.state = 2
                }
            } catch (e: Exception) {
                // An exception here leaves the state unset by this method, and autoLogin then
                // treats it as failure unless it equals 1.
                e.message
            }
        return finalResult
    }

    companion object {
        /**
         * Volatile so the flag written by the background job is seen on other threads; JvmField
         * lets Java read the field directly.
         */
        @JvmField
        @Volatile
        var loggingIn: Boolean = false

        val instance: AutoLoginHandle by lazy {
            AutoLoginHandle()
        }

        /**
         * Lets code outside this class set or reset the shared flag.
         */
        fun setLoggingIn(value: Boolean) {
            loggingIn = value
        }
    }

}
