package com.tormelin.bookread.text.advertise

import com.tormelin.advertise.AdvertiseTypeConverter
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.netprotocol.data.Response_20002_FootLink
import com.tormelin.zone.novelzone.ROChapterDownloadUtil

/**
 * Decides the ads of the chapters read: the chapter-end ads of the book's ad configuration, none
 * when ads are off or after a payment in this reading session; counts the ads seen in the session.
 */
class BookReadAdvertiseManager {

    /** Gives a chapter that came its ads and the offer to remove them. */
    fun onChapterLoaded(util: ROChapterDownloadUtil, chapterInfo: BookChapterInfo) {
        val response = util.getChaptersResponse()
        chapterInfo.adFree = adDisabled || paySucceeded
        if (response != null && !chapterInfo.adFree && response.hasAdConfig()) {
            chapterInfo.advertises = AdvertiseTypeConverter.convert(response.footerAdList)
        }
        val delAd = response?.menuDelAd
        if (delAd != null && delAd.isShowDelAd) {
            val link = Response_20002_FootLink()
            link.title = delAd.delAdRemark
            link.linkUrl = delAd.delAdUrl
            chapterInfo.advertiseInfo = ChapterAdvertiseInfo(ChapterAdvertiseInfo.AdvertiseData(link, null), delAd.delAdRemark)
        }
    }

    companion object {
        @JvmField
        var adDisabled = false

        @JvmField
        var paySucceeded = false

        private var exposureCount = 0

        @JvmStatic
        fun getExposureCount(): Int = exposureCount

        @JvmStatic
        fun onAdExposed() {
            exposureCount++
        }

        /** An ad was clicked: the count of ads seen starts again. */
        @JvmStatic
        fun notifyAdConsumed() {
            exposureCount = 0
        }

        /** A new book is read: the session's count and payment are forgotten. */
        @JvmStatic
        fun resetSession() {
            exposureCount = 0
            paySucceeded = false
        }
    }
}
