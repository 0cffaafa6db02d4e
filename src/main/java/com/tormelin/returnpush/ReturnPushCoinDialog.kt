/*
 * Shows a bottom-anchored, full-width dialog that cannot be cancelled by the user, holding charge
 * info for the current chapter. It reports the outcome to an exit-reading listener. createAndShow
 * configures the dialog and lets DialogFragmentHelper run an updater that builds and fills the
 * view holder. From onCreate to onDestroy the dialog is registered with PayUtils. A pay or charge
 * success sends a reader refresh, dismisses the dialog and calls onContinue then onCancel, while a
 * plain close calls only onCancel.
 */
package com.tormelin.returnpush

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.BookReadReceiver
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.netprotocol.data.TagChargeInfoDto
import kotlin.jvm.JvmStatic

class ReturnPushCoinDialog : BaseDialogFragmentWithViewHolder<TagChargeInfoDto, ReturnPushCoinViewHolder>(),
        PayUtils.PaySuccessListener {
    /**
     * Gets onCancel on close, and onContinue followed by onCancel after payment; when null, those
     * callbacks are skipped.
     */
    var listener: ExitReadingPopupWindow.Listener? = null

    fun interface OnDataSelete {
        fun onDataSelect(position: Int, data: String?)
    }

    override fun onClose() {
        // dismissAllowingStateLoss does not throw if the activity has already saved its state.
        dismissAllowingStateLoss()
        listener?.onCancel()
    }

    companion object {
        /**
         * Used both as the tag passed to updateAndShow and as the value returned by
         * getFragmentTag.
         */
        const val TAG12 = "return_coin_tag"

        @JvmStatic
        fun createAndShow(activity: AppCompatActivity, response: TagChargeInfoDto, listener1: ExitReadingPopupWindow.Listener, chapterInfo: BookChapterInfo?): BaseDialogFragment {
            val dialog = ReturnPushCoinDialog()
            dialog.listener = listener1
            dialog.gravityBottom = true
            dialog.matchWidth = true
            // Back presses and outside touches do not dismiss it, so it closes only through
            // onClose or a payment success.
            dialog.setCancelable(false)

            DialogFragmentHelper.updateAndShow(activity, dialog, object : DialogFragmentHelper.DialogFragmentUpdater<ReturnPushCoinDialog> {
                override fun update(activity: FragmentActivity, dialogFragment: ReturnPushCoinDialog) {
                    // The view holder gets the response before the chapter info, which onSuccess
                    // later reads back for the refresh.
                    val viewHolder = ReturnPushCoinViewHolder(activity)
                    viewHolder.setData2(response)
                    viewHolder.bookChapterInfo = chapterInfo
                    dialog.viewHolder = viewHolder
                }
            }, TAG12)

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the removal in onDestroy.
        PayUtils.addPaySuccessListener(this)
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, so PayUtils stops calling it once the
        // fragment is destroyed.
        PayUtils.removePaySuccessListener(this)
        super.onDestroy()
    }

    override fun onSuccess() {
        // The refresh is sent before dismissal; if no view holder was attached, a null chapter is
        // passed.
        BookReadReceiver.sendRefresh(false, 48, viewHolder?.bookChapterInfo)
        // Any throwable from dismissing or from the listener is only printed, so it never reaches
        // whoever reported the payment.
        try {
            dismissAllowingStateLoss()
            listener?.onContinue()
            listener?.onCancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * A cancelled payment leaves the dialog open and the listener untouched.
     */
    override fun onPayCancel() {
    }

    override fun getFragmentTag(): String {
        return TAG12
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        // A charge success is handled the same way as a pay success, and its result is ignored.
        onSuccess()
    }
}
