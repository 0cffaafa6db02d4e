/*
 * Hosts a Video3TaskInfo dialog drawn by ReadTaskDialogViewHolder. The dialog wraps its content
 * height, is not pinned to the bottom and is not cancelled by outside touches.
 */
package com.tormelin.bookread.text

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.ProtocolData

class ReadTaskDialog :
    BaseDialogFragmentWithViewHolder<ProtocolData.Video3TaskInfo, ReadTaskDialogViewHolder>() {

    companion object {
        const val TAG_READ_TASK = "read_task"
    }

    override fun isWrapHeight() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so this value is the one in force.
        gravityBottom = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        applyCanceledOnTouchOutside(dialog, false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels the holder's pending refresh so none runs after the dialog closes.
        viewHolder?.cancelPendingRefresh()
    }
}
