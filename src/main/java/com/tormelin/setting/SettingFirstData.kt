package com.tormelin.setting

import com.tormelin.R
import com.tormelin.frameutil.ResourceExtractor

/** What the first settings page shows: the row titles and the account's bound email, phone and linked accounts. */
class SettingFirstData {
    var readSettingTitle: String? = ResourceExtractor.getString(R.string.common_label_setting)
    var readSettingSubTitle: String? = null
    var accountConnectTitle: String? = ResourceExtractor.getString(R.string.account_label)
    var accountConnectSubTitle: String? = ResourceExtractor.getString(R.string.unbind_phone)
    var emailTitle: String? = ResourceExtractor.getString(R.string.email_login_entry)
    var emailSubTitle: String? = ResourceExtractor.getString(R.string.usergrade_edit_bingding_email)
    var resetPwdTitle: String? = ResourceExtractor.getString(R.string.usergrade_edit_reset_passward_title)
    var accountSecurityTitle: String? = ResourceExtractor.getString(R.string.usergrade_label)
    var clearCacheTitle: String? = ResourceExtractor.getString(R.string.clear_cache_title)
    var notificationTitle: String? = ResourceExtractor.getString(R.string.push_permission3)
    var helpCallBackTitle: String? = ResourceExtractor.getString(R.string.help)
    var netcheckTitle: String? = ResourceExtractor.getString(R.string.netcheck_title)
    var termsTitle: String? = ResourceExtractor.getString(R.string.common_service_policy)
    var aboutTitle: String? = ResourceExtractor.getString(R.string.about_title)
    var phoneTitle: String? = ResourceExtractor.getString(R.string.edit_phone_text5)

    var account: String? = null
    var isAutoAccount = false
    var phone: String? = null
    var email: String? = null
    var emailBound = false
    /** The email as shown: with its bound or unverified state. */
    var emailInfo: String? = null
    /** The id of a linked third-party account, if any. */
    var linkedAccount: String? = null
    var fbLinked = false
    var googleLinked = false
    var lineLinked = false
    var twLinked = false
}
