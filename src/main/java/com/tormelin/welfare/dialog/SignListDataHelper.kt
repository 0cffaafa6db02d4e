package com.tormelin.welfare.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tormelin.databinding.WelfareSignGainItemLayout715Binding

/** Lays the sign-in dialog's reward items out in a Flow, one item per reward. */
class SignListDataHelper {

    /** Rebuilds the items so that there are exactly count of them, in the given bindings list. */
    fun bindItems(
        count: Int,
        bindings: ArrayList<WelfareSignGainItemLayout715Binding>,
        inflater: LayoutInflater,
        parentLayout: ConstraintLayout,
        flow: Flow
    ) {
        parentLayout.removeAllViews()
        parentLayout.addView(flow)
        bindings.clear()
        val ids = IntArray(count)
        for (i in 0 until count) {
            val item = WelfareSignGainItemLayout715Binding.inflate(inflater, parentLayout, false)
            val id = View.generateViewId()
            item.root.id = id
            parentLayout.addView(item.root)
            ids[i] = id
            bindings.add(item)
        }
        flow.referencedIds = ids
        val set = ConstraintSet()
        set.clone(parentLayout)
        for (id in ids) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        set.applyTo(parentLayout)
    }
}
