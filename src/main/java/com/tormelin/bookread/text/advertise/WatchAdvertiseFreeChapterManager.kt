/*
 * Decides whether the watch-ad free-chapter dialog is shown, refreshed or dismissed, and finds its
 * single instance by tag in the activity's fragment manager. showDialogIfNeeded checks a stored
 * guide flag, the activity type, the chapter and isAwardAvailable. It then passes converted data
 * to showOrUpdateData, which either creates the dialog through DialogFragmentHelper or rebinds one
 * that is already visible. refreshTrackState forwards progress only to a visible dialog.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.storage.KVFactory

object WatchAdvertiseFreeChapterManager {
    /**
     * Every lookup and the show call use this tag, so changing it at runtime loses track of a
     * dialog that is already shown.
     */
    var tag = "WATCH_AD_DIALOG"

    /**
     * True only for showType 1 or 3 with awardType 1 and watches left; for example,
     * currentWatchNum 2 of maxWatchNum 3 passes and 3 of 3 fails.
     */
    fun isAwardAvailable(dto: AdmobAdDto20018?): Boolean {
        val showTypeMatches = if (dto == null) false else 1 == dto
            .showType || 3 == dto.showType
        return if (!showTypeMatches) {
            false
        } else dto != null && dto.awardType == 1 && dto.currentWatchNum < dto.maxWatchNum
    }


    fun showDialogIfNeeded(
        activity: Activity?,
        dto: AdmobAdDto20018?,
        canShowDialog: Boolean,
        chapterInfo: BookChapterInfo?,
    ) {
        //当引导结束之后不再显示看广告免章dialog
        val show = KVFactory.getDefault().getBoolean("HALF_SCREEN_GUIDE_ING", true)
        // The flag defaults to true, so the dialog is allowed until false is stored.
        if (!show) return
        if (activity !is FragmentActivity) return
        //章节为空不更新
        if (chapterInfo == null) return
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        // When no award is left, any BaseDialogFragment already under the tag is closed.
        if (!isAwardAvailable(dto)) {
            if (dialogFragment is BaseDialogFragment) dialogFragment.dismissAllowingStateLoss()
            return
        }

        // dto cannot be null here because isAwardAvailable returned true; this check lets the
        // compiler treat it as non-null.
        if (dto == null) return
        showOrUpdateData(
            activity,
            WatchAdFreeData.fromAdmobAd(
                dto
            ),
            canShowDialog,
            chapterInfo
        )
    }

    fun showOrUpdateData(
        activity: Activity?,
        data: WatchAdFreeData?,
        canShowDialog: Boolean,
        chapterInfo: BookChapterInfo?,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        if (activity !is FragmentActivity) return
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        if (data == null) {
            if (dialogFragment is BaseDialogFragment) dialogFragment.dismissAllowingStateLoss()
            return
        }
        // A dialog that exists but is not visible counts as none: a new one is created only when
        // canShowDialog is true, and otherwise nothing changes.
        if ((dialogFragment == null || !dialogFragment.isVisible)) {
            if (canShowDialog)
                DialogFragmentHelper.show(activity, object : DialogFragmentHelper.DialogFragmentCreator {
                                override fun create(activity: FragmentActivity?): DialogFragment? {
                                    if (activity == null) return null
                                    val viewHolder =
                                        WatchAdvertiseFreeChapterDialogViewHolder(activity)
                                    // initView reads data!!, so chapterInfo and data are set on
                                    // the holder before the fragment receives it.
                                    viewHolder.chapterInfo = chapterInfo
                                    viewHolder.setData2(data)
                                    val dialogFragment = WatchAdvertiseFreeChapterDialog()
                                    dialogFragment.viewHolder = viewHolder
                                    if (dismissListener != null) {
                                        dialogFragment.setDismissListener { fragment ->
                                            dismissListener.onDismiss(fragment.dialog)
                                        }
                                    }
                                    return dialogFragment
                                }
                            }, tag)
        } else if (dialogFragment is WatchAdvertiseFreeChapterDialog) {
            // A visible dialog is rebound only when it accepts this chapter; otherwise it keeps
            // its data and exposeContent is not called.
            if (!dialogFragment.canUnlockChapter(chapterInfo)) return
            dialogFragment.bindData(data)
            dialogFragment.exposeContent()
        }
    }

    fun refreshTrackState(activity: Activity?, progress: Int) {
        if (activity !is FragmentActivity) return
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        if (dialogFragment == null || !dialogFragment.isVisible) return
        if (dialogFragment is WatchAdvertiseFreeChapterDialog) {
            dialogFragment.updateProgress(progress)
        }
    }
}
