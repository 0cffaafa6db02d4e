/*
 * Builds the same SignResultDialog as the check-in creator, but fills its view holder from a
 * reward list given by the caller. With no activity it returns null and no dialog is made.
 */
package com.tormelin.welfare

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.dialog.SignResultDialog

class TaskRewardDialogCreator(private val list: ArrayList<WelfareSignRewardInfoVo>) : DialogFragmentHelper.DialogFragmentCreator {
    override fun create(activity: FragmentActivity?): DialogFragment? {
        if (activity == null) return null
        return SignResultDialog().apply {
            viewHolder = SignResultDialog.DialogViewHolder(activity).apply {
                setData2(list)
            }
        }
    }
}
