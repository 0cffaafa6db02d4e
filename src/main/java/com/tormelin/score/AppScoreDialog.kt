/*
 * Shows the app-evaluation response in a frameless dialog that uses the app's dialog theme. The
 * window pans for the soft keyboard, and an outside touch does not cancel it.
 */
package com.tormelin.score

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.tormelin.R
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.ProtocolData

/**
 * 应用评价弹窗
 */
class AppScoreDialog : BaseDialogFragmentWithViewHolder<ProtocolData.AppEvaluate_Response, AppScoreDialogViewHolder>() {

    override fun isWrapHeight(): Boolean {
        // Returning true turns on the base class's wrap-height option for this dialog.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = (super.onCreateDialog(savedInstanceState))
        // With ADJUST_PAN the window shifts rather than resizes, so the focused input stays
        // visible when the keyboard opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
