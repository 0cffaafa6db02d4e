/*
 * Claims a finished task's reward synchronously under tag 5307 and routes the reply by dataType.
 * Type 1 shows a failure toast, 2 posts a reward list to taskResult, and 3 and 4 post a popup to
 * taskPopData. Only a resultState of 10000 with non-null data goes on to reload page data.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.welfare.dialog.TaskStepResultDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 任务完成，去领取任务奖励
 */
internal suspend fun WelfareViewModel.requestTaskRewardDataBody(
    taskId: Int,
    taskType: Int,
    dataType: Int = 0,
    appGameId: Long? = null,
) {
    val rewardWriter =
        NetWriter().apply {
            append("taskId", taskId)
            append("taskType", taskType)
            append("dataType", dataType)
            // gameId is sent only when appGameId is given.
            appGameId?.let {
                append("gameId", it)
            }
        }
    val url = rewardWriter.url(5307)
    val builder = httpHelper.newBuilder<ProtocolData.Response_5307>()
    builder.setDataClass(ProtocolData.Response_5307::class.java)
    builder.setTag(5307)
    builder.setUrl(url)
    builder.setSyncRequest(true)
    val responseData = builder.get() as ProtocolData.Response_5307?
    if (responseData?.resultState == 10000) {
        val data = responseData.data ?: return
        when (data.dataType) {
            1 -> {
                // The toast is shown on Dispatchers.Main, while the other branches use postValue,
                // which works from any thread.
                withContext(Dispatchers.Main) {
                    // 领取任务奖励失败
                    rewardCollectionFailedToast()
                }
            }

            2 -> {
                // A missing or empty reward list posts nothing, but the page still reloads.
                if (!data.rewardPopup?.rewards.isNullOrEmpty()) {
                    val list = data.rewardPopup.rewards.map {
                        WelfareSignRewardInfoVo(it.rewardText, it.img)
                    }
                    taskResult.postValue(ArrayList(list))
                }
            }

            3, 4 -> {
                // Only dataType 4 sets the final flag to true.
                taskPopData.postValue(
                    TaskStepResultDialog.TaskResultWrapper(taskId, taskType, data, data.dataType == 4)
                )
            }
        }
        // 更新福利页面数据
        loadPageData(false)
    }
}
