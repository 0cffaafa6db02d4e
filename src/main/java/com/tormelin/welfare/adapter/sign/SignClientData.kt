/*
 * One gift on a sign-in day: a remote image and name, or local resources for the placeholder.
 */
package com.tormelin.welfare.adapter.sign

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormelin.R

data class SignClientData(
    val giftUrl: String? = "",
    val name: String? = "",
    @DrawableRes val localRes: Int = R.drawable.welfare_sign_item_small_box,
    @StringRes val localTitle: Int = R.string.checkin_gift_button
) {
    companion object {
        /**
         * Data-class equality means any gift with empty image and name and default resources
         * equals EMPTY.
         */
        val EMPTY = SignClientData("", "")
    }
}
