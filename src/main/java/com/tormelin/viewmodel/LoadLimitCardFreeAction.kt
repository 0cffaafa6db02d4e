/*
 * Fetches the 202 response for a book id and card type. Only a response whose resultState is 10000
 * is kept on the view model, followed by a call to flushResponse202. A null response or any other
 * state leaves the view model as it was.
 */
package com.tormelin.viewmodel

import com.tormelin.HttpBuilderFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter

/**
 * 获取限免卡信息 202
 */
internal class LoadLimitCardFreeAction(
    private val bookId: String,
    private val cardType: Int,
    private val viewModel: TextViewerViewModel
) {

    suspend fun run(){
        val netWriter = NetWriter()
        netWriter.append("bookid", bookId)
        netWriter.append("type", cardType)
        val url = netWriter.url(202)
        val response: ProtocolData.Response202? = HttpBuilderFactory.createBuilder<ProtocolData.Response202>(HttpHelper)
            .setDataClass(ProtocolData.Response202::class.java)
            .setForcePull(true)
            .setTag(202)
            .setUrl(url)
            .setSyncRequest(true)
            .get()
        if (response?.resultState == 10000) {
            // The response is stored before flushResponse202 runs, so the new value is already in
            // place during that call.
            viewModel.response202 = response as ProtocolData.Response202?
            viewModel.flushResponse202()
        }
    }


}
