package com.tormelin.shelfpop

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.zone.ndaction.NdActionHandler

/**
 * The shelf's card offer pop-up (ndaction chargealert, type 2). Its view holder closes it after a
 * payment.
 */
class ShelfCardDialog : BaseDialogFragmentWithViewHolder<ChargeAlertBundleData, ShelfCardDialogViewHolder>() {

    companion object {
        const val TAG = "shelf_card_dialog"

        /** data: the offer as JSON; type and handler come from the action that shows it. */
        @JvmStatic
        fun show(activity: AppCompatActivity, data: String, type: String, handler: NdActionHandler?) {
            val bundleData = runCatching { JSON.parseObject(data, ChargeAlertBundleData::class.java) }.getOrNull() ?: return // a malformed offer is not shown
            val dialog = ShelfCardDialog()
            dialog.viewHolder = ShelfCardDialogViewHolder(activity).apply { setData2(bundleData) }
            DialogFragmentHelper.showDialogFragment(activity, dialog, TAG)
        }
    }
}
