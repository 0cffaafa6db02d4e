/*
 * Fills a ReturnPushVipDialog when DialogFragmentHelper calls update. It builds a DialogViewHolder
 * for the activity and sets the chapter info and listener before calling setData2 with the charge
 * response. It then attaches the holder to the dialog fragment it was given.
 */
package com.tormelin.returnpush

import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.TagChargeInfoDto

internal class VipDialogUpdater(
        private val chapterInfo: BookChapterInfo?,
        private val listener: ExitReadingPopupWindow.Listener,
        private val response: TagChargeInfoDto
) : DialogFragmentHelper.DialogFragmentUpdater<ReturnPushVipDialog> {
    override fun update(activity: FragmentActivity, dialogFragment: ReturnPushVipDialog) {
        val viewHolder = ReturnPushVipDialog.DialogViewHolder(activity)
        viewHolder.chapterInfo = chapterInfo
        viewHolder.listener = listener
        viewHolder.setData2(response)
        dialogFragment.viewHolder = viewHolder
    }
}
