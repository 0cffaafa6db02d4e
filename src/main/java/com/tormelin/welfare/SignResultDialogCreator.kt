/*
 * Builds a SignResultDialog whose view holder shows the check-in reward list from a 5302 response.
 * With no activity it returns null, and no dialog is made.
 */
package com.tormelin.welfare

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.welfare.dialog.SignResultDialog

class SignResultDialogCreator(private val response: ProtocolData.Response_5302) : DialogFragmentHelper.DialogFragmentCreator {
    override fun create(activity: FragmentActivity?): DialogFragment? {
        if (activity == null) return null
        return SignResultDialog().apply {
            viewHolder = SignResultDialog.DialogViewHolder(activity).apply {
                // The list is read when the dialog is created, not when this creator is
                // constructed.
                setData2(response.checkInRewardList)
            }
        }
    }
}
