/*
 * Forwards a chapter to completeChapterLoad if the weakly referenced view model still exists, and
 * otherwise does nothing.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

internal class PrepareChapterSubmitAction2(
    private val weakReference: WeakReference<TextViewerViewModel>,
    private val chapterIndex: Int,
    private val bookChapterInfo: Ref.ObjectRef<BookChapterInfo?>
){

    suspend fun run() {
        val viewModel = weakReference.get()
        if (viewModel != null) {
            // The shared ref's element is read at run time rather than at construction, and it can
            // be null.
            viewModel.completeChapterLoad(chapterIndex, bookChapterInfo.element)
        }
    }
}
