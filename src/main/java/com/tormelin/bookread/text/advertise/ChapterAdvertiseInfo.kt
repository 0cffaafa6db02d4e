package com.tormelin.bookread.text.advertise

import com.tormelin.netprotocol.data.Response_20002_FootLink

/**
 * What the reader offers instead of a chapter's ads: the link to remove them (chargeItem), further
 * links, and the price of removing them.
 */
class ChapterAdvertiseInfo(@JvmField val advertiseData: AdvertiseData, @JvmField val removeAdPrice: String?) {

    class AdvertiseData(@JvmField val chargeItem: Response_20002_FootLink?, @JvmField val footLinks: ArrayList<Response_20002_FootLink>?)
}
