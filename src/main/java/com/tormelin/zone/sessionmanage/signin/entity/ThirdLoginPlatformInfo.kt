package com.tormelin.zone.sessionmanage.signin.entity

import com.tormelin.R

/**
 * A sign-in platform offered on the switch-account page (901 Facebook, 902 Line, 903 Twitter,
 * 905 Google), with its icon and title. loginType is the value stored under "auth_last" after a
 * sign-in with it.
 */
class ThirdLoginPlatformInfo(val platformType: Int) {

    val loginType: Int
        get() = platformType

    val iconRes: Int
        get() = when (platformType) {
            901 -> R.drawable.bind_facebook
            902 -> R.drawable.bind_line
            903 -> R.drawable.bind_twitter
            905 -> R.drawable.bind_google
            else -> 0
        }

    val titleRes: Int
        get() = when (platformType) {
            901 -> R.string.title_facebook
            902 -> R.string.title_line
            903 -> R.string.title_twitter
            905 -> R.string.title_google
            else -> 0
        }
}
