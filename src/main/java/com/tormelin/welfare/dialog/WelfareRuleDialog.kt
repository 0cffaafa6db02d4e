/*
 * Shows a rule text in a centred, white dialog with 18dp rounded corners, and the text scrolls
 * inside its TextView. Touching outside does not cancel it, and the close button reports through
 * closeListener.
 */
package com.tormelin.welfare.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.R
import com.tormelin.databinding.WelfareGiftRuleDialogBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WelfareRuleDialog :
    BaseDialogFragmentWithViewHolder<String, WelfareRuleDialog.DialogViewHolder>() {

    class DialogViewHolder(val activity: FragmentActivity) :
        DialogViewStubHolder<String>(activity, R.layout.welfare_gift_rule_dialog) {
        var binding: WelfareGiftRuleDialogBinding? = null

        /**
         * A null or empty string leaves the text already in contentText. The movement method is
         * set on every bind, so long rules scroll within the view.
         */
        override fun bindData2(view: View?, data: String?) {
            if (binding != null) {
                if (!data.isNullOrEmpty()) {
                    binding!!.contentText.text = data
                }
                binding!!.contentText.movementMethod = ScrollingMovementMethod.getInstance()
            }
        }

        override fun initView(view: View) {
            binding = WelfareGiftRuleDialogBinding.bind(view)

            // The background is built in code: white with an 18dp corner radius.
            binding!!.root.background = GradientDrawableFactory.create(
                activity,
                Color.WHITE,
                0,
                0,
                Utils.dpToPxCtx(18f)
            )
            binding!!.closeButton.setOnClickListener { onCloseClick(this, it) }
        }

        @SensorsDataInstrumented
        private fun onCloseClick(holder: DialogViewHolder, v: View) {
            holder.closeListener?.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the width ratio and turns off bottom gravity once super.onCreate has run.
        widthRatio = 0.85f
        gravityBottom = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)
        // Applied to the dialog that super builds, so taps outside the content do not dismiss it.
        applyCanceledOnTouchOutside(result, false)

        return result
    }
}
