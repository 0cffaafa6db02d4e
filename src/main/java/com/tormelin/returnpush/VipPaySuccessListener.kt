/*
 * Handles payment results for the VIP dialog's view holder. On a pay or charge success it sends a
 * reader refresh for the chapter and calls the holder's listener with onContinue then onCancel. It
 * then closes the dialog through the holder's close listener. A cancelled payment does nothing.
 */
package com.tormelin.returnpush

import com.tormelin.bookread.text.BookReadReceiver
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.pay.PayUtils
import com.tormelin.returnpush.ReturnPushVipDialog.DialogViewHolder

internal class VipPaySuccessListener(
    private val chapterInfo: BookChapterInfo,
    private val viewHolder: DialogViewHolder
) : PayUtils.PaySuccessListener {
    override fun onPayCancel() {
    }

    override fun onSuccess() {
        BookReadReceiver.sendRefresh(false, 48, chapterInfo)
        try {
            viewHolder.listener?.onContinue()
            viewHolder.listener?.onCancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // This sits outside the try, so the close still runs when a listener callback throws.
        viewHolder.closeListener?.onClose()
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }
}
