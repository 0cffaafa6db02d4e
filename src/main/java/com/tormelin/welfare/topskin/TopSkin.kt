package com.tormelin.welfare.topskin

/**
 * Colours of the welfare center's header: LIGHT draws white icons and text (over a dark
 * background picture), DARK draws them dark (over a light one).
 */
enum class TopSkin(
    val topImgColor: Int,
    val topEXtendColor: Int,
    val titleColor: Int,
    val itemTitleColor: Int,
    val itemSubTitleColor: Int,
    val itemArrowColor: Int
) {
    LIGHT(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), 0xCCFFFFFF.toInt(), 0x99FFFFFF.toInt()),
    DARK(0xFF333333.toInt(), 0xFF333333.toInt(), 0xFF333333.toInt(), 0xFF333333.toInt(), 0xFF999999.toInt(), 0xFF999999.toInt())
}
