/*
 * Reports a browse task's outcome and turns the reply into a result popup. It sends the task id,
 * type 1 and a completion flag synchronously under tag 5231. It then posts the reply data to
 * taskPopData, or calls requestTaskRewardData when the data is absent.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.welfare.BrowseThirdPageData
import com.tormelin.welfare.dialog.TaskStepResultDialog
import java.lang.ref.WeakReference

/**
 * 上报浏览任务结果
 */
internal suspend fun WelfareViewModel.requestBrowseResultBody(
    weak: WeakReference<WelfareViewModel>,
    browseData: BrowseThirdPageData,
    resumeTime: Long
) {
    // Skips the request if the reference has been cleared.
    weak.get() ?: return
    val writer = NetWriter().apply {
        append("taskId", browseData.taskId)
        append("type", 1)
        // The comparison is strict, so a resumeTime equal to requiredTime is sent as not complete.
        append("complete", if (resumeTime > browseData.requiredTime) 1 else 0)
    }
    val url = writer.url(5231)
    val builder = httpHelper.newBuilder<ProtocolData.Response_5231>()
    builder.setDataClass(ProtocolData.Response_5231::class.java)
    builder.setTag(5231)
    builder.setUrl(url)
    builder.setSyncRequest(true)
    val response = builder.get() as ProtocolData.Response_5231?
    if (response?.resultState == 10000) {
        response.data?.let {
            taskPopData.postValue(
                TaskStepResultDialog.TaskResultWrapper(
                    it.taskId, it.taskType, it, false
                )
            )
        } ?: requestTaskRewardData(browseData.taskId, browseData.taskType)
    }
}
