/*
 * Wraps the sign-in info for the welfare list, building its display items once at construction and
 * copying its ids and reward data.
 */
package com.tormelin.welfare.adapter.sign

import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import java.util.Objects

class WelfareSignDto(welfareCenterSignInfo: WelfareCenterSignInfoVo) {
    val info=welfareCenterSignInfo

    val items=SignDataHelper.buildSignItems(welfareCenterSignInfo)

    /**
     * Same value hashCode returns, fixed at construction from the info and its signGetReward.
     */
    val hash: Int =Objects.hash(welfareCenterSignInfo,welfareCenterSignInfo.signGetReward)

    /**
     * Enabled unless btnInfo exists with btnType 0; a missing btnInfo counts as enabled.
     */
    var btnEnabled : Boolean=welfareCenterSignInfo.btnInfo?.let {
        it.btnType!=0
    }?: true

    val signId:Int=welfareCenterSignInfo.signId

    val taskId:Int=welfareCenterSignInfo.taskId

    val taskType:Int=welfareCenterSignInfo.taskType

    val signGetReward:WelfareSignGetRewardDataVo?=welfareCenterSignInfo.signGetReward

    var remark:String?= ""

    var rewardList:ArrayList<WelfareSignRewardInfoVo>? = ArrayList()

    override fun hashCode(): Int {
        return Objects.hash(info,signGetReward)
    }
}
