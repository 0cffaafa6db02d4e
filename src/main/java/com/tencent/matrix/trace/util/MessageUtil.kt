package com.tencent.matrix.trace.util

import com.tencent.matrix.trace.database.AnrInfoData
import com.tencent.matrix.trace.database.EvilMethodData
import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.util.GsonHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The upload bodies: an ANR with the main-thread messages around it, and a batch of slow methods.
 */
object MessageUtil {

    fun getAnrInfoJson(anrInfo: AnrInfoData, messages: List<HistoryMessageData>): JSONObject {
        return JSONObject(GsonHelper.toJson(anrInfo)).put("messages", JSONArray(GsonHelper.toJson(messages)))
    }

    fun getEvilMethodJson(list: List<EvilMethodData>): JSONArray = JSONArray(GsonHelper.toJson(list))
}
