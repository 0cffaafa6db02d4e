/*
 * Builds analytics events for the AdMob ad lifecycle and sends each one to an optional
 * EventListener as an event name plus a Bundle. Every logger writes a flow_seq step number that
 * places the event in the lifecycle: 1 and 2 for SDK init, 3 for request, 4 for load success, 5
 * for load failure, 10 for open success with revenue, 11 for open failure, 12 for close and 13 for
 * reward earned. The ad-level loggers reuse the caller's Bundle when one is given and otherwise
 * start an empty one, then add the unit id and response details. With a null listener the bundle
 * is still built, but nothing is sent.
 */
package com.tormelin.advertise.admob

import com.tormelin.frame.FrameConst
import android.os.Build
import android.os.Bundle
import com.tormelin.EventListener
import com.tormelin.advertise.AdType
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

class AdmobLogHelper {

    companion object {

        /**
         * These are the keys written into event bundles, and listeners read event details by these
         * names.
         */
        const val flowSeqKey = "flow_seq"
        const val flowMemKey = "flow_mem"
        const val flowThreadKey = "flow_thread"
        const val flowModelKey = "flow_model"

        const val adSourceKey = "ad_source"
        const val errorCodeKey = "error_code"
        const val adValueKey = "ad_value"
        const val adResponseIdKey = "ad_response_id"
        const val adUnitIdKey = "ad_unit_id"
        const val adTypeKey = "ad_type"


        /**
         * These are the event names passed to EventListener.onEvent, one for each lifecycle step.
         */
        const val sdkInitStartEvent = "admob_sdk_init_start"
        const val sdkInitCompleteEvent = "admob_sdk_init_complete"
        const val adLoadSuccessEvent = "admob_ad_load_success"
        const val adRequestEvent = "admob_ad_request"
        const val adLoadFailEvent = "admob_ad_load_fail"
        const val adOpenFailEvent = "admob_ad_open_fail"
        const val adOpenSuccessEvent = "admob_ad_open_success"
        const val adCloseEvent = "admob_ad_close"
        const val rewardEarnEvent = "admob_reward_earn"

        /**
         * This single instance is exposed to Java as a static field. The class declares no
         * instance members, so every logger is reached through the companion.
         */
        @JvmField
        val instance = AdmobLogHelper()

        @JvmStatic
        fun logSdkInitStart(listener: EventListener?) {
            // SDK init events carry only flow_seq, and each call builds a fresh bundle, so nothing
            // from earlier events is carried in.
            val bundle = Bundle()
            bundle.putInt(flowSeqKey, 1)
            listener?.onEvent(sdkInitStartEvent, bundle)
        }

        @JvmStatic
        fun logSdkInitComplete(listener: EventListener?) {
            val bundle = Bundle()
            bundle.putInt(flowSeqKey, 2)
            listener?.onEvent(sdkInitCompleteEvent, bundle)
        }

        @JvmStatic
        fun logAdRequest(
            adType: AdType,
            unitId: String?,
            bundle: Bundle?,
            listener: EventListener?
        ) {
            // When the caller passes a bundle, it is written into directly, so keys it already
            // holds are kept or overwritten, never cleared.
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putInt(flowSeqKey, 3)
            // Build.MODEL is the device model string; only the request and load-success events
            // record it.
            bundle.putString(flowModelKey, Build.MODEL)
            bundle.putString(adUnitIdKey, unitId)
            bundle.putString(adTypeKey, adType.name)
            listener?.onEvent(adRequestEvent, bundle)
        }

        @JvmStatic
        fun logLoadSuccess(
            bundle: Bundle?,
            unitId: String?,
            info: ResponseInfo?,
            listener: EventListener?
        ) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putInt(flowSeqKey, 4)
            // info may be null, in which case the safe calls store null under ad_source and
            // ad_response_id.
            bundle.putString(adSourceKey, info?.mediationAdapterClassName)
            bundle.putString(adResponseIdKey, info?.responseId)
            bundle.putString(adUnitIdKey, unitId)
            bundle.putString(flowModelKey, Build.MODEL)
            listener?.onEvent(adLoadSuccessEvent, bundle)
            // When FrameConst.DEBUG is true, the unit id and the response info text are also shown
            // through ApiConstant.showDebugMessage; a null info prints as "null".
            if (FrameConst.DEBUG) ApiConstant.showDebugMessage(
                Config.appContext,
                unitId,
                info.toString()
            )
        }

        /**
         * 当广告加载失败时
         */
        @JvmStatic
        fun logLoadFail(bundle: Bundle?, error: LoadAdError, unitId: String?, listener: EventListener?) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putInt(flowSeqKey, 5)
            // Only the numeric error code goes into the bundle; the full error text reaches only
            // the debug message.
            bundle.putInt(errorCodeKey, error.code)
            bundle.putString(adUnitIdKey, unitId)
            listener?.onEvent(adLoadFailEvent, bundle)
            if (FrameConst.DEBUG) ApiConstant.showDebugMessage(
                Config.appContext,
                unitId,
                error.toString()
            )
        }

        /**
         * 当广告展示失败时
         */
        @JvmStatic
        fun logOpenFail(
            bundle: Bundle?,
            unitId: String?,
            info: ResponseInfo,
            adError: AdError,
            listener: EventListener?
        ) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            // Here info is a required parameter, so unlike the load loggers, the adapter name and
            // response id are read without safe calls.
            bundle.putInt(flowSeqKey, 11)
            bundle.putString(adSourceKey, info.mediationAdapterClassName)
            bundle.putString(adResponseIdKey, info.responseId)
            bundle.putInt(errorCodeKey, adError.code)
            bundle.putString(adUnitIdKey, unitId)
            listener?.onEvent(adOpenFailEvent, bundle)
            // This debug message shows the response info text, not adError.
            if (FrameConst.DEBUG) ApiConstant.showDebugMessage(
                Config.appContext,
                unitId,
                info.toString()
            )
        }

        /**
         * 广告打开成功时，记录广告收益
         */
        @JvmStatic
        fun logOpenSuccess(
            bundle: Bundle?,
            unitId: String?,
            value: AdValue?,
            info: ResponseInfo?,
            listener: EventListener?
        ) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putInt(flowSeqKey, 10)
            // ad_value is added only when an AdValue arrives. valueMicros is the revenue in
            // millionths of the currency unit, so 2500 means 0.0025.
            if (value != null) {
                bundle.putLong(adValueKey, value.valueMicros)
            }
            bundle.putString(adSourceKey, info?.mediationAdapterClassName)
            bundle.putString(adResponseIdKey, info?.responseId)
            bundle.putString(adUnitIdKey, unitId)
            listener?.onEvent(adOpenSuccessEvent, bundle)
        }

        /**
         * 当广告关闭时
         */
        @JvmStatic
        fun logAdClose(
            bundle: Bundle?,
            unitId: String?,
            info: ResponseInfo,
            listener: EventListener?
        ) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            // Because the bundle is reused, flow_seq 10 from an earlier logOpenSuccess call on the
            // same bundle is replaced by 12. The ad_value written by that call stays, so a close
            // event from AdmobInterstitialResult carries the revenue if the paid event fired
            // first.
            bundle.putInt(
                flowSeqKey,
                12
            )
            bundle.putString(adSourceKey, info.mediationAdapterClassName)
            bundle.putString(adResponseIdKey, info.responseId)
            bundle.putString(adUnitIdKey, unitId)
            listener?.onEvent(adCloseEvent, bundle)
        }

        /**
         * 奖励发放
         */
        @JvmStatic
        fun logRewardEarn(
            bundle: Bundle?,
            unitId: String?,
            info: ResponseInfo?,
            listener: EventListener?
        ) {
            var bundle = bundle
            if (bundle == null) {
                bundle = Bundle()
            }
            // Reward earned is step 13. It writes the same fields as close, but it accepts a null
            // info and reads it with safe calls.
            bundle.putInt(
                flowSeqKey,
                13
            )
            bundle.putString(adSourceKey, info?.mediationAdapterClassName)
            bundle.putString(adResponseIdKey, info?.responseId)
            bundle.putString(adUnitIdKey, unitId)
            listener?.onEvent(rewardEarnEvent, bundle)
        }
    }


}
