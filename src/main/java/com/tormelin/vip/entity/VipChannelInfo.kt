/*
 * Holds a channel name; map lookups use identity since equals isn't overridden.
 */
package com.tormelin.vip.entity

class VipChannelInfo {
    var channelName=""
}
