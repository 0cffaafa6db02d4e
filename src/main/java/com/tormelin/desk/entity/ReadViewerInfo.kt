package com.tormelin.desk.entity

/**
 * What the reader is doing when a new chapter is read; the widget guide is not offered over
 * the highlight or an ad.
 */
class ReadViewerInfo(@JvmField var type: Int) {
    @JvmField
    var autoScroll: Boolean = false

    @JvmField
    var listening: Boolean = false

    var isLighting: Boolean = false
    var isShowingAd: Boolean = false
}
