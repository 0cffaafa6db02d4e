/*
 * Turns two server responses into one model for a watch-for-free popup. fromUnlockPop always
 * builds progress mode with the browse icon and the watch-url strings. fromAdmobAd chooses by
 * showType: 1 gives non-progress mode with the ad-button icon and strings, 3 gives progress mode
 * like fromUnlockPop, and any other value gives null. In every case, the remaining count shown is
 * maxWatchNum minus currentWatchNum.
 */
package com.tormelin.bookread.text.advertise

import com.tormelin.R
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo

class WatchAdFreeData(val progressMode: Boolean) {
    var iconRes: Int = 0
    var progressText: CharSequence? = ""
    var completeText: CharSequence? = ""
    var browsingText: String? = ""
    var actionLink: String? = ""
    /**
     * This default of 10 is replaced by the source's value in every factory.
     */
    var browsingSeconds = 10
    var extraParam: String? = ""
    var sensorsData: String? = ""
    /**
     * Only fromAdmobAd sets this, so it stays null for data built from an unlock pop.
     */
    var admobAd: AdmobAdDto20018? = null

    companion object {
        /**
         * Returns null when the vo is null.
         */
        fun fromUnlockPop(vo: HalfScreenUnlockPopVo?): WatchAdFreeData? {
            vo ?: return null
            return WatchAdFreeData(true).apply {
                iconRes = R.drawable.browse_third_page_icon
                browsingText = vo.browsingText
                progressText = FormatStringUtils.format(R.string.halfscreen_watchurl_progress, vo.currentWatchNum)
                // The remaining count is computed here. For example, max 5 and current 2 fill the
                // completion text with 3.
                completeText = FormatStringUtils.format(
                    R.string.halfscreen_watchurl_complete, vo.maxWatchNum - vo.currentWatchNum)
                actionLink = vo.ndactionLink
                browsingSeconds = vo.browsingSeconds
                extraParam = vo.extraParam
                sensorsData = vo.sensorsData
            }
        }

        fun fromAdmobAd(data: AdmobAdDto20018): WatchAdFreeData? {
            return when (data.showType) {
                // showType 1 uses a fixed button label from resources instead of the server's
                // browsingText.
                1 -> WatchAdFreeData(false).apply {
                    iconRes = R.drawable.welfare_watch_ad_btn_icon
                    browsingText = ResourceExtractor.getString(R.string.halfscreenad_progresspop_button)
                    progressText = FormatStringUtils.format(R.string.halfscreenad_progresspop_title, data.currentWatchNum)
                    completeText = FormatStringUtils.format(R.string.halfscreenad_progresspop_content,
                        data.maxWatchNum - data.currentWatchNum)
                    actionLink = data.ndactionLink
                    browsingSeconds = data.browsingSeconds
                    extraParam = data.extraParam
                    sensorsData = data.sensorsData
                    admobAd = data
                }
                // showType 3 matches fromUnlockPop's fields, but it also keeps the source DTO in
                // admobAd.
                3 -> WatchAdFreeData(true).apply {
                    iconRes = R.drawable.browse_third_page_icon
                    browsingText = data.browsingText
                    progressText = FormatStringUtils.format(R.string.halfscreen_watchurl_progress, data.currentWatchNum)
                    completeText = FormatStringUtils.format(
                        R.string.halfscreen_watchurl_complete, data.maxWatchNum - data.currentWatchNum)
                    actionLink = data.ndactionLink
                    browsingSeconds = data.browsingSeconds
                    extraParam = data.extraParam
                    sensorsData = data.sensorsData
                    admobAd = data
                }
                else -> null
            }
        }
    }
}
