/*
 * Extension helpers that test for, or write, the sentinel bookIds marking "add" and "more" cards.
 */
@file:JvmName("ExitReadingBookAdapterKt")

package com.tormelin.bookread.text.pop

import com.tormelin.netprotocol.ProtocolData.Response_400262_BookInfo

/**
 * True for bookId 0 and up; both -1 and -2 give false.
 */
internal fun Response_400262_BookInfo.isRealBook()=(bookId > -1L)

internal val Response_400262_BookInfo.isAddEntry
    get() = bookId == ExitReadingBookAdapter.ADD_BOOK_ID

internal val Response_400262_BookInfo.isMoreEntry
    get() = bookId == ExitReadingBookAdapter.MORE_BOOK_ID

internal fun Response_400262_BookInfo.markAsAddEntry() {
    bookId = ExitReadingBookAdapter.ADD_BOOK_ID
}

internal fun Response_400262_BookInfo.markAsMoreEntry() {
    bookId = ExitReadingBookAdapter.MORE_BOOK_ID
}
