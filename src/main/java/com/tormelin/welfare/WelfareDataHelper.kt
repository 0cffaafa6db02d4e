/*
 * Builds the sign reward dialog data from the full-sign reward info: the reward list is copied
 * across, and the title, button text, button state and progress remark come from the info's flags
 * and counts.
 */
package com.tormelin.welfare

import com.tormelin.R
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo

class WelfareDataHelper {
    companion object {
        fun toGetRewardData(fullData: WelfareFullSignRewardInfoVo): WelfareSignGetRewardDataVo? {
            return WelfareSignGetRewardDataVo().apply {
                rewardList=fullData.rewardList
                btnTitle= when{
                    // Three titles: finished and collected, finished but not collected, and not
                    // finished; hasGet only matters once hasFinish is true.
                    fullData.hasFinish-> if (fullData.hasGet) ResourceExtractor.getString(R.string.rewards_get_title) else ResourceExtractor.getString(R.string.signed_pop_button_get)
                    else-> ResourceExtractor.getString(R.string.signed_pop_button_no)
                }
                remark=ResourceExtractor.getString(R.string.signed_pop_schedule,fullData.currValue,fullData.needValue)
                title=ResourceExtractor.getString(R.string.signed_pop_title)
                // True only for hasFinish=true with hasGet=false.
                btnEnable=fullData.hasFinish && !fullData.hasGet
                stauts=0
            }
        }
    }
}
