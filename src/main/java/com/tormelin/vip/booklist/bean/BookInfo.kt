/*
 * A plain mutable holder for one book entry. Every field has a default, so an empty instance is
 * valid.
 */
package com.tormelin.vip.booklist.bean

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.TagInfo

/**
 * A book of the VIP book list (protocol 155).
 */
class BookInfo {
    var bookId = 0L
    var title: String? = null
    var author: String? = null
    var img: String? = null
    var introduce: String? = null
    var href: String? = null
    var tags: ArrayList<TagInfo>? = null
    var cornerMark: ProtocolData.CornerMarkDto? = null
}
