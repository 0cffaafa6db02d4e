/*
 * Keeps a short history of opened pages as type_book_chapter strings so that a book being read can
 * be recovered once. pushActivityRecord records each page as the text viewer with its ids, the
 * book detail style page, or other. consumeRecordedBook inspects the newest entries; on a hit it
 * clears the whole history and returns the book and chapter ids joined by an underscore.
 */
package com.tormelin.recommend

import android.app.Activity
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.zone.style.StyleActivity
import java.util.Stack

internal object ActivityRecordHelper {

    const val TYPE_TEXT_VIEWER = 1
    const val TYPE_STYLE_ACTIVITY = 2
    const val TYPE_OTHER = 3

    const val MAX_RECORDS = 5
    const val RECORD_FORMAT = "%d_%s_%s"

    private var records = Stack<String>()

    /**
     * Returns false with an empty string when the history is empty or nothing matches. Only the
     * newest two entries are examined. Example: records [1_12_34, 2_0_0] yield (true, "12_34")
     * through the previous entry.
     */
    fun consumeRecordedBook(): Pair<Boolean, String> {
        if (records.isNotEmpty()) {
            val last = records.get(records.size - 1)
            val split = last.split("_")
            if (split.size == 3) {
                val recordType = split[0].toInt()
                //1.直接进入 书籍阅读页
                if (recordType == TYPE_TEXT_VIEWER) {
                    records.clear()
                    val format = "${split[1]}_${split[2]}"
                    return Pair(true, format)
                }
                //2.从书籍阅读页进入书籍详情页
                else if (recordType == TYPE_STYLE_ACTIVITY && records.size > 1) {
                    val previous = records.get(records.size - 2)
                    val previousParts = previous.split("_")
                    if (previousParts.size == 3 && previousParts[0].toInt() == TYPE_TEXT_VIEWER) {
                        records.clear()
                        val format = "${previousParts[1]}_${previousParts[2]}"
                        return Pair(true, format)
                    }
                }
            }
        }
        return Pair(false, "")
    }

    //记录打开的页面类型，满5条时只保留最近2条
    fun pushActivityRecord(act: Activity) {
        // Example: with five records, the three oldest are removed, leaving two before the push,
        // so the stack never grows past five.
        if (records.size >= MAX_RECORDS) {
            repeat(records.size - 2) {
                records.removeFirst()
            }
        }
        if (act is TextViewerActivity) {
            val bookId = act.getBookId()
            val chapterId = act.getChapterId()
            //章节锁定时按其他页面记录
            if (act.isCurrentChapterLocked) {
                records.push(String.format(RECORD_FORMAT, TYPE_OTHER, "0", "0"))
            } else {
                records.push(String.format(RECORD_FORMAT, TYPE_TEXT_VIEWER, bookId, chapterId))
            }
        } else if (act is StyleActivity && act.isBookDetail) {
            records.push(String.format(RECORD_FORMAT, TYPE_STYLE_ACTIVITY, "0", "0"))
        } else {
            records.push(String.format(RECORD_FORMAT, TYPE_OTHER, "0", "0"))
        }
    }

    fun clearRecords() {
        records.clear()
    }
}
