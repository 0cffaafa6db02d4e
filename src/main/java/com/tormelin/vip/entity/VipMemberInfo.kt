package com.tormelin.vip.entity

/**
 * The member block of the VIP page. memberType is the user's VIP state: 0 never a member,
 * 1 member, 2 membership expired.
 */
class VipMemberInfo {
    var memberName: String? = null
    var memberFace: String? = null
    var memberFaceBoxUrl: String? = null
    var memberText: String? = null
    var memberType = 0

    fun isFree() = memberType == 0

    fun isVipActive() = memberType == 1
}
