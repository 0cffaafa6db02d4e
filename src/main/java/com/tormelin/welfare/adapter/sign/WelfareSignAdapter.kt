/*
 * Adapter for the sign-in list. Each item's itemType picks one of four holders, and every holder
 * shares the single callback passed in here.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter

import java.util.ArrayList

class WelfareSignAdapter(
    context: Context?,
    viewType: Int = 0,
    val callBack: SignAdapterCallBack,
) : AbsRecycleViewAdapter<WelfareSignItem, SignBaseHolder>(context) {

    companion object {
        const val TYPE_SIGN = 0
        const val TYPE_ALREADY = 1
        const val TYPE_MAKE_UP = 2
        const val TYPE_BIG_REWARD = 3
    }

    var viewType: Int = viewType


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignBaseHolder {
        // Values 1 to 3 pick their dedicated holders. TYPE_SIGN and any unknown value fall back to
        // SignHolder.
        return when (viewType) {
            TYPE_ALREADY -> SignAlreadyHolder(context, parent, this)
            TYPE_MAKE_UP -> SignMakeUpHolder(context, parent, this)
            TYPE_BIG_REWARD -> SignBigRewardHolder(context, parent, this)
            else -> SignHolder(context, parent, this)
        }
    }

    /**
     * Implemented by the host. SignBigRewardHolder calls onBigRewardClick with its row's grand
     * reward.
     */
    interface SignAdapterCallBack {
        fun onSignRewardClick(
            view: View,
            rewards: ArrayList<WelfareSignRewardInfoVo>?,
        ): Boolean

        /**
         * 大奖点击
         */
        fun onBigRewardClick(view: View, info: WelfareFullSignRewardInfoVo)

        fun onDataChanged()
    }

    /**
     * The type comes from each item, not from the viewType property.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }
}
