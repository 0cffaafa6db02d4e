/*
 * Turns the sign-in info into one item per date, plus a trailing full-sign item when a full-sign
 * reward exists. Each date keeps only rewards with rType 0, capped to its slot count.
 */
package com.tormelin.welfare.adapter.sign

import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo

object SignDataHelper {
    fun buildSignItems(data: WelfareCenterSignInfoVo): List<WelfareSignItem> {
        // This is the number of dates, not the last index; isEnd compares against it minus one.
        val lastIndex=data.dateInfos.size
        val signFullExtra=data.fullSignReward!=null
        return data.dateInfos.mapIndexed{index,it->
            val isEnd=index==lastIndex-1
            val isMakeUp=it.stat==0
            val readySign= when{
                it.stat==2-> true
                else->false
            }

            // rewardList is asserted non-null, so a date without a list throws.
            val clientData=it.rewardList!!.filter {
                reward->
                reward.rType==0
            }.map {
                reward->
                SignClientData(reward.img,reward.numStr)
            }.let {
                ArrayList(it)
            }
            val options= arrayListOf<SignClientData>()
            val targetCount= when{
                isEnd && (!signFullExtra)-> 4
                else-> 2
            }
            // more rewards than slots: show the first ones followed by a placeholder gift
            options.run {
                // With targetCount 2 and three rewards, options becomes the first reward then
                // EMPTY, so it never exceeds targetCount.
                if (clientData.size>targetCount){
                    addAll(clientData.subList(0, targetCount-1))
                    add(SignClientData.EMPTY)
                }else{
                    addAll(clientData)
                }
            }
            // First argument: 0 for stat 0, 2 for stat 2, 1 otherwise. Second: 4 on the final date
            // without a full-sign reward, else the option count.
            val itemData=WelfareSignItem(when{
                isMakeUp-> 0
                readySign-> 2
                else->1
            },when{
                isEnd && (!signFullExtra)-> 4
                else-> options.size
            }).apply {
                this.dateInfo=it
                this.clientDataList=options
                this.fullSigned=it.isToday
            }
            itemData
        } .toMutableList().apply {
            if (signFullExtra){
                // The extra item is marked selected once the full-sign reward has been collected.
                this.add(WelfareSignItem(3,1).apply {
                    this.fullSignReward=data.fullSignReward
                    this.selected=data.fullSignReward.hasGet
                })
            }
        }.toList()
    }
}
