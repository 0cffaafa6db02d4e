/*
 * Shows a centred dialog filled from a WelfarePageHeaderVo. The fragment sets its placement and
 * width ratio in onCreate, and DialogViewHolder inflates the layout. initView binds the views,
 * draws the backgrounds and wires both buttons to closeListener. bindData2 then fills the
 * countdown and the labels. If binding is still null, bindData2 changes nothing, so it depends on
 * initView having run first.
 */
package com.tormelin.welfare.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.WelfareGiftMoneyAutoExchangeDialogBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.widgets.GradientDrawableFactory

class AutoExchangeGiftDialog :
    BaseDialogFragmentWithViewHolder<WelfarePageHeaderVo, AutoExchangeGiftDialog.DialogViewHolder>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 上下居中显示
        gravityBottom = false
        // Hands the base dialog a width ratio of 0.85.
        val w = 0.85f
        widthRatio = w
    }

    class DialogViewHolder(val activity: Activity) : DialogViewStubHolder<WelfarePageHeaderVo>(
        activity, R.layout.welfare_gift_money_auto_exchange_dialog
    ) {

        /**
         * Null until initView binds the inflated view.
         */
        var binding: WelfareGiftMoneyAutoExchangeDialogBinding? = null

        override fun bindData2(view: View?, data: WelfarePageHeaderVo?) {
            // Without data there is nothing to show, so the dialog closes instead of rendering
            // empty labels.
            if (data == null) {
                closeListener?.onClose()
                return
            }
            binding?.apply {
                // Remaining milliseconds: an end time 60000 ms ahead gives 60000. An end time
                // already passed gives a negative value, which is passed on unchanged.
                countdownView.startCountdown(
                    (data.countDownEndTime - System.currentTimeMillis())
                )
                // Renders lastExchangeText through ViewHelper.highlightText using the pink
                // #fd39a3.
                giftLabel.text = ViewHelper.highlightText(
                    activity,
                    data.lastExchangeText,
                    Color.parseColor("#fd39a3"),
                    false, false, 0
                )
                timeLabel.text = data.nextExchangeText
                okButton.text = data.popupButtonText
                tipText.text = data.exchangePopupContent
            }
        }

        override fun initView(view: View) {
            binding = WelfareGiftMoneyAutoExchangeDialogBinding.bind(view)
            binding?.apply {
                // Each background takes a colour and a dp value converted to pixels: 18dp for the
                // root, 8dp for the gift area and 22dp for the button.
                root.background = GradientDrawableFactory.create(
                    activity,
                    Color.WHITE, 0,
                    0, Utils.dpToPxCtx(18f)
                )
                giftBackground.background = GradientDrawableFactory.create(
                    activity,
                    Color.parseColor("#fff3f8"), 0,
                    0, com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        8f
                    )
                )
                okButton.background = GradientDrawableFactory.create(
                    activity,
                    Color.parseColor("#fb5a9c"), 0,
                    0, com.tormelin.frame.Utils.dpToPx(
                        ApplicationInit.appContext,
                        22f
                    )
                )
                // Both buttons only close the dialog; no exchange is triggered here.
                okButton.setOnClickListener { v: View? ->
                    closeListener?.onClose()
                }
                closeButton.setOnClickListener { v: View? ->
                    closeListener?.onClose()
                }
            }
        }
    }
}
