/*
 * Wraps Google's User Messaging Platform consent SDK behind the UserMessagePlatformApi interface,
 * and registers it with AutoService so it can be loaded as a service. init must run first to fetch
 * ConsentInformation. Until then, each consent call returns early or reports false.
 * requestConsentInfoUpdate refreshes the consent state and reports canRequestAds to a listener.
 * showConsentForm calls requestConsentInfoUpdate first when consent has not yet been marked
 * obtained, then loads and shows the form. isAvailable reads the stored IAB TCF string straight
 * from the default shared preferences.
 */
package com.tormelin.admobusermessageplatform

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.tormelin.ump.UserMessagePlatformActionListener
import com.tormelin.ump.UserMessagePlatformApi
import com.tormelin.ump.UserMessagePlatformLoadListener
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.auto.service.AutoService
import java.lang.ref.WeakReference

@AutoService(UserMessagePlatformApi::class)
class UserMessagePlatformImpl : UserMessagePlatformApi {

    companion object {

        const val TAG = "UserMessagePlatformImpl"

        /**
         * isDebug lives in the companion, so every instance shares it, and it also forces
         * isConsentRequired to return true.
         */
        var isDebug: Boolean = false
    }

    var initialized: Boolean = false
    private val testDeviceIds = ArrayList<String>()
    private lateinit var consentInformation: ConsentInformation

    private var context: Context? = null
    /**
     * Set to true by a successful update whose status is OBTAINED. Cleared by a failed update. Set
     * to true unconditionally after showConsentForm's own update finishes. While it is true,
     * showConsentForm skips the update.
     */
    private var consentObtained: Boolean = false
    var needShowByCd = true

    override fun setDebugMode(isDebugEnabled: Boolean, testIds: List<String>?) {
        isDebug = isDebugEnabled
        testDeviceIds.clear()
        if (testIds != null) {
            testDeviceIds.addAll(testIds)
        }
    }

    override fun init(context: Context) {
        if (isDebug) Log.i(TAG, "==============init()=========context=" + context + "=====")
        // The application context is stored rather than the given context, so no Activity passed
        // in is kept here.
        this.context = context?.applicationContext
        if (context != null) {
            consentInformation = UserMessagingPlatform.getConsentInformation(context.applicationContext)
            // initialized only becomes true here. It guards consentInformation, a lateinit
            // property that would throw if it were read before this assignment.
            initialized = true
        }
    }

    override fun reset() {
        if (!initialized) return
        consentInformation.reset()
    }

    override fun requestConsentInfoUpdate(activity: Activity, loadListener: UserMessagePlatformLoadListener?) {
        if (!initialized) {
            if (isDebug) Log.i(TAG, "==============not init==============")
            return
        }

        val requestBuilder = ConsentRequestParameters.Builder()
        // Debug settings apply only when debug is on and at least one test id was given; they
        // force the EEA geography and register each test device hashed id. Otherwise the request
        // tags the user as not under the age of consent.
        val params = if (isDebug && testDeviceIds.isNotEmpty()) {
            val debugSettings = ConsentDebugSettings.Builder(activity).apply {
                setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                testDeviceIds.forEach { addTestDeviceHashedId(it) }
            }.build()
            requestBuilder.setConsentDebugSettings(debugSettings).build()
        } else {
            requestBuilder.setTagForUnderAgeOfConsent(false).build()
        }
        if (isDebug) Log.i(
            TAG,
            "==============requestConsentInfoUpdate=" + consentInformation.canRequestAds() + "============="
        )
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            object : ConsentInformation.OnConsentInfoUpdateSuccessListener {
                override fun onConsentInfoUpdateSuccess() {
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                        consentObtained = true
                    }
                    if (isDebug) Log.i(
                        TAG,
                        "==============onConsentInfoUpdateSuccess=" + consentInformation.canRequestAds() + "============="
                    )
                    // Both success and failure report canRequestAds to the listener, so a caller
                    // cannot tell the two outcomes apart from this callback alone.
                    loadListener?.onLoaded(consentInformation.canRequestAds())
                }
            },
            object : ConsentInformation.OnConsentInfoUpdateFailureListener {
                override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
                    consentObtained = false
                    if (isDebug) Log.i(
                        TAG,
                        "==============onConsentInfoUpdateFailure=" + consentInformation.canRequestAds() + "============="
                    )
                    loadListener?.onLoaded(consentInformation.canRequestAds())
                }
            })
    }

    override fun canRequestAds(): Boolean {
        if (!initialized) return false
        val consentStatus = consentInformation.consentStatus
        if (!consentObtained && isDebug) Log.i(
            TAG,
            "==============not requestConsentInfoUpdate==" + consentInformation.consentStatus + "============"
        )
        return consentInformation.canRequestAds()
    }

    override fun showConsentForm(
        activity: Activity,
        listener: UserMessagePlatformActionListener
    ) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) return

        // The form is shown from a callback that can run after an asynchronous update, so the
        // activity is held weakly. If it has been collected by then, the lambda does nothing.
        val weakAct = WeakReference(activity)

        val showConsentForm = {
            weakAct.get()?.let { act ->
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(act) { error ->
                    if (isDebug) Log.i(
                        TAG,
                        "=========================error=" + (error?.message) + "========="
                    )
                    val canRequestAds = consentInformation.canRequestAds()
                    listener?.onComplete(canRequestAds)
                }
            }
        }

        if (consentObtained) {
            showConsentForm()
        } else {
            requestConsentInfoUpdate(activity, object : UserMessagePlatformLoadListener {
                override fun onStart() {
                    // ignore
                }

                override fun onLoaded(canRequestAds: Boolean) {
                    // Marked obtained whatever the update result was, so later calls show the form
                    // directly without another update.
                    consentObtained = true
                    showConsentForm()
                }
            })
        }
    }

    override fun isAvailable(): Boolean {
        val context = this.context ?: return false
        try {
            val string = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("IABTCF_PurposeConsents", "")

            // 第一位对应 Purpose 1 的同意状态
            if (!string.isNullOrEmpty()) {
                // Returns true only when the first character is "1": "1011" gives true and "0111"
                // gives false. A missing or empty value falls through to false, and so does any
                // exception.
                return string.first().toString() == "1"
            }
        } catch (e: Throwable) {
        }
        return false
    }

    override fun setPersonalizedAds(needShow: Boolean) {
        needShowByCd = needShow
        if (isDebug) {
            Log.i(TAG, "==============setNeedShowByCd()=========show=" + needShow + "=====")
        }
    }

    /**
     * In debug mode, consent is always reported as required. Otherwise, this returns the value
     * last passed to setPersonalizedAds, which is true by default.
     */
    override fun isConsentRequired(): Boolean = when {
        isDebug -> true
        else -> needShowByCd
    }
}
