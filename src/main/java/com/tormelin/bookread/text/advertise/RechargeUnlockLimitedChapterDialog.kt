/*
 * A dialog fragment shows a HalfScreenExtraAdPopVo for one chapter through a
 * RechargeUnlockLimitedChapterDialogViewHolder. show() looks up the fragment by a fixed tag, so a
 * null vo closes an existing dialog instead of opening a new one. Neither the back key nor an
 * outside touch closes the dialog.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo

class RechargeUnlockLimitedChapterDialog :
    BaseDialogFragmentWithViewHolder<HalfScreenExtraAdPopVo, RechargeUnlockLimitedChapterDialogViewHolder>() {

    companion object {
        /**
         * The same tag is used to find an existing dialog and to register a new one.
         */
        private const val TAG3 = "RECHARGE_UNLOCK_DIALOG"

        fun getTag(): String {
            return TAG3
        }

        fun show(
            activity: Activity?,
            vo: HalfScreenExtraAdPopVo?,
            chapterInfo: BookChapterInfo?,
        ) {
            chapterInfo ?: return
            // With no chapter info or a non-FragmentActivity, nothing happens, not even a
            // dismissal of an open dialog.
            val activity = activity as? FragmentActivity ?: return
            val fragment = activity.supportFragmentManager.findFragmentByTag(TAG3)
            if (vo == null) {
                if (fragment is BaseDialogFragment) {
                    // Allowing state loss lets the dismissal go through even after the activity
                    // has saved its state.
                    fragment.dismissAllowingStateLoss()
                }
                return
            }

            DialogFragmentHelper.show(
                activity,
                object : DialogFragmentHelper.DialogFragmentCreator {
                    override fun create(activity: FragmentActivity?): DialogFragment? {
                        // The holder receives its chapter and popup data before it is attached to
                        // the new fragment.
                        activity ?: return null
                        val holder = RechargeUnlockLimitedChapterDialogViewHolder(activity)
                        holder.setChapterInfo(chapterInfo)
                        holder.setData2(vo)
                        val newFragment = RechargeUnlockLimitedChapterDialog()
                        newFragment.setViewHolder(holder)
                        return newFragment
                    }
                }, TAG3
            )
        }
    }

    /**
     * Returning false keeps the back key from closing the dialog.
     */
    override fun isDismissOnBack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setGravityBottom(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val question = super.onCreateDialog(savedInstanceState)
        // Together with isDismissOnBack, this leaves only the dialog's own views or show(null) to
        // close it.
        applyCanceledOnTouchOutside(question, false)
        return question
    }
}
