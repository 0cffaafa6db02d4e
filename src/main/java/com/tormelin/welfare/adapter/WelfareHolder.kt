/*
 * Base holder for welfare list rows bound to a WelfareAdapterItem. The constructors inflate a
 * layout without attaching it to the parent and pass the view on with 0. bindData does nothing by
 * default, so subclasses override it.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.zone.adapter.AbsRecycleViewHolder

abstract class WelfareHolder : AbsRecycleViewHolder<WelfareAdapterItem> {

    constructor(context: Context?, @LayoutRes layoutId: Int) : this(context, layoutId, null)

    constructor(context: Context?, @LayoutRes layoutId: Int, root: ViewGroup?) : this(
        LayoutInflater.from(context).inflate(layoutId, root, false)
    )

    constructor(view: View, root: ViewGroup? = null) : super(view, 0)

    override fun bindData(item: WelfareAdapterItem?, position: Int) {
    }
}
