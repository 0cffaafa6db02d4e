/*
 * Models one sign-in entry; only itemType and giftNum take part in equals, hashCode and copy, so
 * the mutable fields below are not compared or copied.
 */
package com.tormelin.welfare.adapter.sign

import com.tormelin.netprotocol.data.WelfareCenterDateInfoVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo

data class WelfareSignItem(val itemType: Int, val giftNum: Int) {
    // 当前item是否被选择
    var selected = false

    // 当前item日期信息
    var dateInfo: WelfareCenterDateInfoVo? = null

    var fullSigned = false

    // 签满奖励信息
    var fullSignReward: WelfareFullSignRewardInfoVo? = null

    var clientDataList = arrayListOf<SignClientData>()
}
