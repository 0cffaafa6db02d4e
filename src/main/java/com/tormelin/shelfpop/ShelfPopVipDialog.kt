/*
 * Shows the SVIP offer held in a view holder and reports the outcome to an
 * ExitReadingPopupWindow.Listener. show builds the holder with the chapter info and data before
 * the dialog is shown, and returns the dialog. The dialog listens for payments from onCreate to
 * onDestroy. Closing calls onCancel, while a payment calls onContinue and then onCancel, and both
 * dismiss the dialog first.
 */
package com.tormelin.shelfpop

import androidx.appcompat.app.AppCompatActivity
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.pop.VipDialogData
import com.tormelin.zone.ndaction.NdActionHandler

/**
 * The SVIP offer pop-up of the shelf and of leaving the reader. Closing it cancels; a finished
 * payment closes it and tells the listener.
 */
class ShelfPopVipDialog : BaseDialogFragmentWithViewHolder<VipDialogData, ShelfPopVipViewHolder>(),
    PayUtils.PaySuccessListener {
    /**
     * When this is null, the outcome is not reported.
     */
    var listener: ExitReadingPopupWindow.Listener? = null

    companion object {
        const val TAG = "shelf_pop_vip_dialog"

        @JvmStatic
        fun show(
            activity: AppCompatActivity,
            data: VipDialogData,
            handler: NdActionHandler?,
            listener: ExitReadingPopupWindow.Listener?,
            chapterInfo: BookChapterInfo?
        ): BaseDialogFragment {
            val dialog = ShelfPopVipDialog()
            dialog.listener = listener
            dialog.viewHolder = ShelfPopVipViewHolder(activity).apply {
                bookChapterInfo = chapterInfo
                setData2(data)
            }
            DialogFragmentHelper.showDialogFragment(activity, dialog, TAG)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and removing in onDestroy limits payment callbacks to the dialog's
        // life.
        PayUtils.addPaySuccessListener(this)
    }

    override fun onDestroy() {
        PayUtils.removePaySuccessListener(this)
        super.onDestroy()
    }

    override fun onClose() {
        dismissAllowingStateLoss()
        listener?.onCancel()
    }

    override fun onPayStart() {
    }

    override fun onSuccess() {
        // dismissAllowingStateLoss lets the close go through even when the payment result arrives
        // after the activity has saved its state.
        dismissAllowingStateLoss()
        listener?.onContinue()
        listener?.onCancel()
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }
}
