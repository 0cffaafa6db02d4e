/*
 * Guide dialog bound to a ComponentsGuideVo and built by
 * BookShelfAppWidgetAddGuideDialogViewHolder; it reports no dark-mode support and no dismiss on
 * back, wraps its height and clears gravityBottom. Both show methods register it under TAG8, one
 * through show directly and one through BaseDialogFragment.showFragment.
 */
package com.tormelin.desk.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.ProtocolData

internal class BookShelfAppWidgetAddGuideDialog :
    BaseDialogFragmentWithViewHolder<ProtocolData.ComponentsGuideVo, BookShelfAppWidgetAddGuideDialogViewHolder>() {
    companion object {
        const val TAG8 = "AppWidgetAddGuideDialog"
    }

    override fun isDarkModeSupported(): Boolean {
        return false
    }

    override fun isDismissOnBack(): Boolean {
        return false
    }

    override fun createViewHolder(activity: FragmentActivity): BookShelfAppWidgetAddGuideDialogViewHolder {
        return BookShelfAppWidgetAddGuideDialogViewHolder(activity)
    }

    override fun isWrapHeight(): Boolean {
        return true;
    }

    fun showGuide(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG8)
    }

    fun showGuideSafely(fragmentManager: FragmentManager) {
        BaseDialogFragment.showFragment(fragmentManager, this, TAG8)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this value overrides any set during the base class's
        // onCreate.
        gravityBottom = false
    }
}
