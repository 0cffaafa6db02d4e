/*
 * Wraps one ranking row: a single entry, or grouped top entries.
 */
package com.tormelin.mvp.fans.data

import com.tormelin.netprotocol.ProtocolData

data class FansRankAdapterData(
    val simple: ProtocolData.FansRankResponse?,
    val tops: List<ProtocolData.FansRankResponse>? = null
)
