/*
 * A welfare list row that hands its content to a WelfareSignViewStubHolder built on the layout's
 * content stub. Binding and exposure both go straight to that holder, which shares this row's view
 * callback.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.databinding.WelfareItemSignBinding
import com.tormelin.welfare.WelfareViewCallBack

class WelfareSignViewHolder(context: Context, val viewCallBack: WelfareViewCallBack, parent: ViewGroup) :
    WelfareHolder(context, R.layout.welfare_item_sign, parent), Exposable {

    private val binding = WelfareItemSignBinding.bind(itemView)

    /**
     * This is created once per row holder and reused for every later bindData call.
     */
    private val stubHolder = WelfareSignViewStubHolder(binding.contentStub, viewCallBack)

    override fun expose() {
        stubHolder.expose()
    }

    override fun bindData(item: WelfareAdapterItem?, position: Int) {
        stubHolder.bindItem(item)
    }

}
