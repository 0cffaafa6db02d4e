/*
 * A dialog fragment for the watch-to-free popup that the back key and outside taps cannot dismiss.
 * It passes chapter checks, progress updates and exposure to its view holder, and returns false or
 * does nothing while no holder exists. Closing it asks RechargeUnlockDataHelper to load the next
 * dialog.
 */
package com.tormelin.bookread.text.advertise

import android.app.Dialog
import android.os.Bundle
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.Utils
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder

/**
 * 视频广告免广告弹窗
 *
 */
class WatchAdvertiseFreeChapterDialog :
    BaseDialogFragmentWithViewHolder<WatchAdFreeData, WatchAdvertiseFreeChapterDialogViewHolder>() {

    override fun isDismissOnBack() = false


    fun canUnlockChapter(info: BookChapterInfo?): Boolean {
        return viewHolder?.isSameChapter(info) ?: false
    }

    fun updateProgress(progress: Int) {
        viewHolder?.setProgressLevel(progress)
    }

    fun exposeContent() {
        viewHolder?.expose()
    }

    /**
     * The dialog is dismissed first. The follow-up dialog is loaded with the holder's chapter info
     * only if the activity is still alive.
     */
    override fun onClose() {
        dismissAllowingStateLoss()
        val activity=activity
        if(Utils.isActivityDestroyed(activity)) return
        activity ?: return
        RechargeUnlockDataHelper.loadDialog(activity,viewHolder?.chapterInfo,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing gravityBottom keeps this dialog from sitting at the bottom of the screen.
        gravityBottom = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        applyCanceledOnTouchOutside(dialog, false)
        return dialog
    }
}
