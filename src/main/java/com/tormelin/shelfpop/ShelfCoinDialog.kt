package com.tormelin.shelfpop

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.zone.ndaction.NdActionHandler

/**
 * The shelf's coin offer pop-up (ndaction chargealert, type 1). A finished payment closes it.
 */
class ShelfCoinDialog : BaseDialogFragmentWithViewHolder<ChargeAlertCoinData, ShelfCoinDialogViewHolder>(),
    PayUtils.PaySuccessListener {

    companion object {
        const val TAG = "shelf_coin_dialog"

        /** data: the offer as JSON; type and handler come from the action that shows it. */
        @JvmStatic
        fun show(activity: AppCompatActivity, data: String, type: String, handler: NdActionHandler?) {
            val coinData = runCatching { JSON.parseObject(data, ChargeAlertCoinData::class.java) }.getOrNull() ?: return // a malformed offer is not shown
            val dialog = ShelfCoinDialog()
            dialog.viewHolder = ShelfCoinDialogViewHolder(activity).apply { setData2(coinData) }
            DialogFragmentHelper.showDialogFragment(activity, dialog, TAG)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        PayUtils.addPaySuccessListener(this)
    }

    override fun onDestroy() {
        PayUtils.removePaySuccessListener(this)
        super.onDestroy()
    }

    override fun onPayStart() {
    }

    override fun onSuccess() {
        dismissAllowingStateLoss()
    }

    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }
}
