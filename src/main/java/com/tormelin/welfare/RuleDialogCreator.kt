/*
 * Builds the welfare rule dialog for DialogFragmentHelper, returning null without an activity and
 * otherwise binding a view holder to it with the header's content text.
 */
package com.tormelin.welfare

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.welfare.dialog.WelfareRuleDialog

class RuleDialogCreator(val header: WelfarePageHeaderVo?) : DialogFragmentHelper.DialogFragmentCreator {

    override fun create(activity: FragmentActivity?): DialogFragment? {
        activity ?: return null
        return WelfareRuleDialog().apply {
            this.viewHolder = WelfareRuleDialog.DialogViewHolder(activity).apply {
                // Both header and its content must be non-null here, or the !! throws.
                setData2(this@RuleDialogCreator.header?.content!!)
            }
        }
    }
}
