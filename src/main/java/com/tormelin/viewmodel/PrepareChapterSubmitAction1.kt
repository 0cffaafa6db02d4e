/*
 * Passes a chapter to completeChapterLoad, unless the weakly held view model has already been
 * collected.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

internal class PrepareChapterSubmitAction1(
    private val weakReference: WeakReference<TextViewerViewModel>,
    private val chapterIndex: Int,
    private val bookChapterInfo: Ref.ObjectRef<BookChapterInfo?>
) {

    suspend fun run() {
        val viewModel = weakReference.get()
        if (viewModel != null) {
            // The element is read only here, so any later change to the shared ref is seen, and it
            // may be null.
            viewModel.completeChapterLoad(chapterIndex, bookChapterInfo.element)
        }
    }
}
