/*
 * Holds one row of the welfare list as a type code plus nullable payload fields; the task
 * constructor fills only task, module and itemId.
 */
package com.tormelin.welfare.adapter

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareModuleVo
import com.tormelin.welfare.adapter.sign.WelfareSignDto
import com.tormelin.zone.bookstore.BookStoreData1

class WelfareAdapterItem {
    var type: Int = 0

    var itemId: Int? = -1

    var signDto: WelfareSignDto? = null

    var task: TaskVo? = null

    var banners: List<ProtocolData.BannerDto>? = null

    var module: WelfareModuleVo? = null

    var children: List<WelfareAdapterItem>? = null

    var bookStoreData: BookStoreData1? = null

    constructor()

    constructor(type: Int, taskVo: TaskVo, moduleVo: WelfareModuleVo?) {
        this.type = type
        this.task = taskVo
        this.module = moduleVo
        // The id comes from the task's hashCode, so tasks that compare equal share an itemId; the
        // no-arg constructor leaves it at -1.
        this.itemId = taskVo.hashCode()
    }

    companion object {
        const val TYPE_MASK: Int = 0x0100_0000
    }
}
