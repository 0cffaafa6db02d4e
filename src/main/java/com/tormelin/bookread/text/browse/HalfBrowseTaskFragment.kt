/*
 * Runs a browse-to-unlock ad task in a fragment with no view of its own. show attaches it under
 * BROWSE_ACT_KEY, onCreate opens the ad's action link, and onPause and onResume time how long the
 * user stays away. If that time passes the ad's browsingSeconds, requestBrowseComplete reports it
 * with request 1037, unlocks any rewarded chapters, refreshes the reader and opens the follow-up
 * popups; otherwise the unlock popup is shown again. The ad data and chapter info are set only by
 * show and are not kept in the saved instance state.
 */
package com.tormelin.bookread.text.browse

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.AndroidCompatUtils
import com.tormelin.HttpBuilderFactory
import com.tormelin.bookread.text.BookReadReceiver
import com.tormelin.bookread.text.WatchADUnlockReadDialog
import com.tormelin.bookread.text.advertise.RechargeUnlockLimitedChapterDialog
import com.tormelin.bookread.text.advertise.WatchAdFreeData
import com.tormelin.bookread.text.advertise.WatchAdvertiseFreeChapterManager
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.payment.PaymentFlowHelper
import com.tormelin.zone.ndaction.NdAction
import java.lang.ref.WeakReference

class HalfBrowseTaskFragment : Fragment() {

    private var adFreeData: WatchAdFreeData? = null
    private var chapterInfo: BookChapterInfo? = null

    private var activity: FragmentActivity? = null
    /**
     * Wall-clock time of the last onPause, in milliseconds. It is zero until the first pause,
     * which lets onResume skip the resume that follows show.
     */
    private var pauseTime: Long = 0
    /**
     * Built in onCreate and handed to the unlock popup, so that closing the popup removes this
     * fragment.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /** 标记当前准备跳转/在外部打开浏览链接，回到应用后再处理浏览完成 */
    private var browserOpened: Boolean = false

    companion object {

        const val FRAGMENT_TAG = "HalfBrowseTaskFragment"

        const val BROWSE_ACT_KEY = "browse_act_key"

        /**
         * Removes any fragment already under BROWSE_ACT_KEY and adds the new one in the same
         * transaction, so one browse task is attached per activity. commitAllowingStateLoss lets
         * this commit even after the activity has saved its state.
         */
        fun show(
            activity: FragmentActivity?,
            adFreeData: WatchAdFreeData?,
            chapterInfo: BookChapterInfo?
        ) {
            if (activity == null) return
            if (Utils.isActivityDestroyed(activity)) return
            val halfBrowseFragment = HalfBrowseTaskFragment()
            // These are set directly on the instance rather than passed as arguments, so they are
            // lost if the system recreates the fragment.
            halfBrowseFragment.adFreeData = adFreeData
            halfBrowseFragment.chapterInfo = chapterInfo
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(BROWSE_ACT_KEY)
            val transaction = fragmentManager.beginTransaction()
            fragment?.let {
                transaction.remove(it)
            }
            transaction.add(halfBrowseFragment, BROWSE_ACT_KEY)
            transaction.commitAllowingStateLoss()
        }

        fun show(
            activity: FragmentActivity?,
            admobAd: AdmobAdDto20018?,
            chapterInfo: BookChapterInfo?
        ) {
            // A null ad shows nothing. Any other ad is converted to WatchAdFreeData and passed to
            // the other overload.
            if (admobAd == null) return
            show(activity, WatchAdFreeData.fromAdmobAd(admobAd), chapterInfo)
        }

        fun removeFragment(activity: FragmentActivity?) {
            if (Utils.isActivityDestroyed(activity)) return
            val fragmentManager = activity!!.supportFragmentManager
            // Does nothing when no browse fragment is attached, so a second dismiss has no effect.
            val fragment = fragmentManager.findFragmentByTag(BROWSE_ACT_KEY) ?: return
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun refreshBookReader() {
        BookReadReceiver.sendRefresh(true, 1, null)
    }

    private fun initDismissListener() {
        // The listener holds the fragment only weakly, so a popup that outlives the fragment does
        // not keep it in memory. If the fragment has been collected, the dismiss is skipped.
        val weakReference = WeakReference(this)
        dismissListener = DialogInterface.OnDismissListener {
            weakReference.get()?.dismiss()
        }
    }

    fun showRechargeDialog(extraRechargePop: HalfScreenExtraAdPopVo?) {
        RechargeUnlockLimitedChapterDialog.show(activity, extraRechargePop, chapterInfo)
    }

    fun showWatchAdDialog(extraAdPop: HalfScreenExtraAdPopVo?) {
        // No dialog is shown when chapter info is missing, because the dialog needs its book and
        // chapter ids.
        val chapterInfo = this.chapterInfo ?: return
        val bookId = chapterInfo.bookId
        val chapterId = chapterInfo.chapterId
        WatchADUnlockReadDialog.show(activity, extraAdPop, bookId, chapterId)
    }

    fun showUnlockPopup(unlockPop: HalfScreenUnlockPopVo?) {
        WatchAdvertiseFreeChapterManager.showOrUpdateData(
            activity,
            WatchAdFreeData.fromUnlockPop(unlockPop),
            true,
            chapterInfo,
            dismissListener
        )
    }

    private fun dismiss() {
        removeFragment(activity)
    }

    fun handleAdAction() {
        val adFreeData = this.adFreeData ?: return
        // Stops when there is no ad data or the link cannot be parsed. In that case browserOpened
        // stays false and onResume never completes the task.
        val entity = NdAction.Entity.parse(adFreeData.actionLink, null) ?: return

        // 判断是否是去浏览器
        if (entity.actionName == "tobrowser") {
            browserOpened = true
        }

        // Every parsed link is executed, but only a tobrowser action arms the timing check in
        // onResume.
        ActionFactory.executeAction(activity, adFreeData.actionLink)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val hostActivity = AndroidCompatUtils.getActivity(context)
        if (hostActivity is FragmentActivity) {
            this.activity = hostActivity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. A restored fragment does not reopen the link or rebuild the
        // listener.
        if (savedInstanceState == null) {
            handleAdAction()
            initDismissListener()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val startTime = this.pauseTime
        val adFreeData = this.adFreeData
        // The first resume after show has a pauseTime of 0 and is skipped. Timing counts only once
        // the user has left for the link.
        if (adFreeData == null || startTime <= 0) return

        // ★ 仅当明确标记“去了外部浏览器/浏览页”，且用时达标，才算浏览完成
        if (browserOpened) {
            // Cleared before the time check so that a later resume is not counted again.
            browserOpened = false

            // 判断浏览时长
            val duration = System.currentTimeMillis() - startTime
            // The duration is in milliseconds. For example, with a pause at 1000 and a resume
            // at 6000, the duration is 5000 and is compared against browsingSeconds in milliseconds.
            if (duration > adFreeData.browsingSeconds * 1000L) {
                requestBrowseComplete()
            } else {
                // Reopens the unlock popup with the same ad data so the user can try again, then
                // removes this fragment.
                WatchAdvertiseFreeChapterManager.showOrUpdateData(
                    activity,
                    this.adFreeData,
                    true,
                    this.chapterInfo,
                    this.dismissListener
                )
                dismiss()
            }
        }
    }

    fun requestBrowseComplete() {
        // Sends bookId, chapterId and extraParam as request 1037 with a forced pull. Missing
        // chapter info or ad data sends null values rather than stopping the request.
        val netWriter = NetWriter()
        val bookId = chapterInfo?.bookId
        netWriter.append("bookId", bookId)
        netWriter.append("chapterId", chapterInfo?.chapterId)
        netWriter.append("extraParam", adFreeData?.extraParam)

        val url = netWriter.url(1037)
        // The callback holds the fragment weakly. If the fragment is gone when the response
        // arrives, chapters are still unlocked and the toast still shows, but the reader refresh,
        // the popups and the removal are skipped.
        val weakReference = WeakReference(this)
        HttpBuilderFactory.createBuilder<ProtocolData.Response_1037>(HttpHelper)
            .setDataClass(ProtocolData.Response_1037::class.java)
            .setTag(1037)
            .setUrl(url)
            .setForcePull(true)
            .setCallback(object : HttpCallback<ProtocolData.Response_1037>() {
                override fun onPulled(response: ProtocolData.Response_1037?) {
                    // A result state of 10000 counts as success. Any other state only shows the
                    // toast below.
                    if (response != null && response.resultState == 10000) {
                        if (response.rewardType == 1) {
                            val cidListStr = response.rewardChapterIds
                            // Reward chapter ids arrive as one comma-separated string. For
                            // example, "12,13" becomes two ids, which are passed to unlockChapters
                            // for this book.
                            val list: List<String> = cidListStr?.split(",") ?: emptyList()
                            try {
                                list.toTypedArray().run {
                                    if (size > 0) {
                                        PaymentFlowHelper.unlockChapters(
                                            bookId,
                                            0,
                                            *this
                                        )
                                    }
                                }
                            } catch (_: Throwable) {}
                        }
                        // The reader refresh and the three follow-up popups run in this order, and
                        // the fragment is removed last.
                        weakReference.get()?.apply {
                            refreshBookReader()
                            showUnlockPopup(response.unlockPop)
                            showWatchAdDialog(response.extraAdPop)
                            showRechargeDialog(response.extraRechargePop)
                            dismiss()
                        }
                    }
                    // Runs after every pulled response, whether it succeeded or not, showing the
                    // server's errMsg.
                    ToastHelper.showToast(response?.errMsg)
                }

                override fun onError(errorCode: Int, throwable: Throwable?) {
                    // A failed request removes the fragment without unlocking anything or showing
                    // any popup.
                    weakReference.get()?.dismiss()
                }
            })
            .get()
    }
}
