/*
 * Wraps an AsyncViewStub for the VIP benefits list. Once the stub inflates, initView creates a
 * VipPowerViewHolder on the view, and bindData2 forwards each list to it; bindOnAttach is turned
 * on at construction.
 */
package com.tormelin.vip.view

import android.view.View
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.VipBenefitsDto

class VipPowerAsyncViewHolder(viewStub: AsyncViewStub) :
    AsyncViewStubHolder<List<VipBenefitsDto>>(viewStub) {
    var powerViewHolder: VipPowerViewHolder? = null
    init {
        bindOnAttach = true
    }

    override fun initView(view: View) {
        powerViewHolder = VipPowerViewHolder(view)
    }

    override fun bindData2(view: View?, dataList: List<VipBenefitsDto>?) {
        powerViewHolder?.bind(dataList)
    }
}
