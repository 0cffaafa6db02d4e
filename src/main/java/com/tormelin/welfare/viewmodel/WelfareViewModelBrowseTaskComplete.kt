/*
 * Marks a browse task complete by sending only its id synchronously under tag 5231. It then
 * reloads the page through loadPageData(true).
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference

/**
 * 完成浏览任务
 */
internal suspend fun WelfareViewModel.completeBrowseTaskBody(
    weak: WeakReference<WelfareViewModel>,
    taskVo: TaskVo
) {
    // Returns before any request if the weakly held view model is gone.
    weak.get() ?: return
    val writer = NetWriter().apply {
        append("taskId", taskVo.taskId)
    }
    val url = writer.url(5231)
    val builder = httpHelper.newBuilder<ProtocolData.BaseResponse>()
    builder.setDataClass(ProtocolData.BaseResponse::class.java)
    builder.setTag(5231)
    builder.setUrl(url)
    builder.setSyncRequest(true)
    val response = builder.get() as ProtocolData.BaseResponse?
    weak.get()?.loadPageData(true)
}
