/*
 * Shows the card offer from the charge info as a bottom-anchored, full-width dialog that the user
 * cannot dismiss with back or an outside tap. createAndShow builds the dialog, gives it the exit
 * listener, and lets the helper attach a view holder carrying the data and the current chapter.
 * While it exists, the dialog is registered for pay-success events. A successful charge sends a
 * reader refresh for that chapter, dismisses the dialog and calls the listener's onContinue, then
 * onCancel.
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

class ReturnPushCardDialog : BaseDialogFragmentWithViewHolder<TagChargeInfoDto, ReturnPushCardViewHolder>(), PayUtils.PaySuccessListener{

    /**
     * Set by createAndShow; null means close and success only dismiss.
     */
    var listener: ExitReadingPopupWindow.Listener? = null

    interface OnDataSelete {
        fun onDataSelected(position: Int, data: String?)
    }

    fun initData() {
    }

    /**
     * A close leaves the dialog and reports a cancel to the reader's exit listener.
     */
    override fun onClose() {
        dismissAllowingStateLoss()
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with removal in onDestroy, so a destroyed dialog gets no further
        // charge callbacks.
        PayUtils.addPaySuccessListener(this)
    }

    override fun onDestroy() {
        PayUtils.removePaySuccessListener(this)
        super.onDestroy()
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }

    override fun onSuccess() {
        // The chapter comes from the holder and is null if no holder was attached.
        var bookChapterInfo=viewHolder?.bookChapterInfo;
        BookReadReceiver.sendRefresh(false, 48, bookChapterInfo)
        try {
            // Dismissal is allowed after state was saved, so the listener calls below still run.
            // Otherwise onPaySuccess always precedes onClose.
            dismissAllowingStateLoss()
            listener?.onContinue()
            listener?.onCancel()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun getFragmentTag(): String {
        return TAG11
    }

    companion object {
        const val TAG11 = "return_card_tag"

        @JvmStatic
        fun createAndShow(
            activity: AppCompatActivity,
            response: TagChargeInfoDto,
            listener1: ExitReadingPopupWindow.Listener,
            info: BookChapterInfo?
        ): BaseDialogFragment {
            // Configured before showing so the base dialog uses these layout and cancel settings.
            val dialog = ReturnPushCardDialog().apply {
                this.listener = listener1
                gravityBottom = true
                matchWidth = true
                isCancelable = false
            }

            DialogFragmentHelper.updateAndShow(
                activity,
                dialog,
                object :
                    DialogFragmentHelper.DialogFragmentUpdater<ReturnPushCardDialog> {
                    override fun update(
                        activity: FragmentActivity,
                        dialogFragment: ReturnPushCardDialog
                    ) {
                        var holder = ReturnPushCardViewHolder(activity)
                        holder.setData2(response)
                        holder.bookChapterInfo=info
                        // The holder goes to the dialog created above, which is the same instance
                        // that updateAndShow passes as dialogFragment.
                        dialog.viewHolder = holder
                    }
                },
                TAG11
            )

            return dialog
        }
    }
}
