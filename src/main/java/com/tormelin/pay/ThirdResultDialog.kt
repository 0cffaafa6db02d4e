/*
 * Modal dialog that lets the user confirm or dismiss a third-party payment, styled for day or
 * night mode. The host sets dayMode, successListener and dismissListener2 before showing it.
 * Confirming fires the success listener, clears the global one and sets RESULT_OK on the host
 * activity. Every dismissal, from either button, then calls dismissListener2, which the host uses
 * to finish itself.
 */
package com.tormelin.pay

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.ThirdResultDialogLayoutBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.pay.PayUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.GradientDrawableFactory

/**
 * 支付结果弹窗
 */
class ThirdResultDialog : BaseDialogFragment() {


    companion object {
        const val resultTag = "THIRD_RESULT"

    }

    /**
     * Invoked from onDismiss after the base class has handled the dismissal, so it runs whichever
     * button closed the dialog.
     */
    var dismissListener2: OnDismissListener? = null

    var successListener: PayUtils.PaySuccessListener? = null

    /**
     * Read only in onContentViewCreated, so it must be set before the dialog is shown; later
     * changes do not restyle the views.
     */
    var dayMode = true


    private var binding: ThirdResultDialogLayoutBinding? = null


    override fun getLayoutRes(): Int {
        return R.layout.third_result_dialog_layout
    }

    override fun onContentViewCreated(contentView: View?) {
        if (contentView == null) {
            return
        }
        widthRatio = 0.8f
        gravityBottom = false
        // Together with isDismissOnBack returning false, this leaves the two buttons as the only
        // way to close the dialog.
        canceledOnTouchOutside = false
        ViewModeWorker.applyViewMode(contentView, dayMode)
        binding = ThirdResultDialogLayoutBinding.bind(contentView)
        binding?.apply {
            root.setBackground(
                GradientDrawableFactory.create(
                    activity,
                    if (dayMode) Color.parseColor("#FFFFFF") else Color.parseColor("#3b3b3b"),
                    0,
                    0,
                    Utils.dpToPxCtx(7f)
                )
            )
            btnOk.setBackground(
                GradientDrawableFactory.create(activity,
                    if (dayMode)
                        intArrayOf(
                            Color.parseColor("#f966a9"),
                            Color.parseColor("#f94698")
                        )
                    else
                        intArrayOf(
                            Color.parseColor("#c75186"),
                            Color.parseColor("#c7397a")
                        ),
                    GradientDrawable.Orientation.LEFT_RIGHT, 0, 0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 18f)
                )
            )
            cancelButton.setBackground(
                GradientDrawableFactory.create(
                    activity,
                    if (dayMode) Color.parseColor("#ededed") else Color.parseColor("#33ffffff"),
                    0, 0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 18f)
                )
            )
            // Result is set before dismiss, and dismiss leads to the host finishing, so RESULT_OK
            // is in place when the host activity closes.
            btnOk.setOnClickListener {
                successListener?.onSuccess()
                PayUtils.clearPaySuccessListener()
                activity?.setResult(Activity.RESULT_OK)
                dismiss()
            }
            // No result is set here, so the host finishes with whatever result it already had, by
            // default canceled.
            cancelButton.setOnClickListener {
                dismiss()
            }
        }

    }

    override fun isDismissOnBack(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // Dropped when the view goes away, so the listener is not held past the view's lifetime.
        successListener = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener2?.onDismissed(this)
    }

}
