/*
 * Holder for view types that the adapter does not handle. It inflates a placeholder layout, and on
 * bind it writes a notice with its view type into that layout's text.
 */
package com.tormelin.welfare.adapter

import android.content.Context

import com.tormelin.R
import com.tormelin.databinding.WelfareTmpItemBinding
import com.tormelin.welfare.WelfareViewCallBack

class DefaultWelfareHolder(context: Context, val viewCallBack: WelfareViewCallBack) :
    WelfareHolder(context, R.layout.welfare_tmp_item, null) {

    val binding: WelfareTmpItemBinding = WelfareTmpItemBinding.bind(itemView)

    override fun bindData(item: WelfareAdapterItem?, position: Int) {

        binding.infoText.setText(" item type not implement !!!" + this.itemViewType)
    }
}
