package com.tormelin.vip.booklist.bean

/**
 * A tab of the VIP book list (protocol 154).
 */
class TabData {
    var id = 0
    var name: String? = null
}
