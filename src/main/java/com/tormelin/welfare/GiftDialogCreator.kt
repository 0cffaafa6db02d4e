/*
 * Builds the auto-exchange gift dialog for DialogFragmentHelper, binding a view holder tied to the
 * given activity and filling it with the page header, which may be null.
 */
package com.tormelin.welfare

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.welfare.dialog.AutoExchangeGiftDialog

class GiftDialogCreator(val header: WelfarePageHeaderVo?) : DialogFragmentHelper.DialogFragmentCreator {

    override fun create(activity: FragmentActivity?): DialogFragment? {
        // Without an activity no dialog is created.
        activity ?: return null
        return AutoExchangeGiftDialog().apply {
            this.viewHolder = AutoExchangeGiftDialog.DialogViewHolder(activity).apply {
                setData2(this@GiftDialogCreator.header)
            }
        }
    }
}
