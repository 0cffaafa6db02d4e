/*
 * Fills a home-screen widget with up to four books. loadBooks takes shelf rows that have a book id
 * and delFlag 0, newest readTime first, then tops the list up from recent reading history,
 * skipping books already in it. Both the per-widget callback and updateAll load that list and hand
 * it to ShelfWidgetViews. Its onPrepare fills the widget_content container with a discover view
 * when the list is empty and a book view otherwise. The per-widget callback moves the database
 * reads onto the IO dispatcher; updateAll does them on the caller's thread.
 */
package com.tormelin.desk

import android.appwidget.AppWidgetManager
import android.content.Context
import com.tormelin.R
import com.tormelin.db.AppDBHelper
import com.tormelin.desk.appwidget.AppWidgetApi
import com.tormelin.desk.appwidget.BaseAppWidgetViews
import com.tormelin.desk.entity.BookItem
import com.tormelin.desk.entity.IBookItem
import com.tormelin.desk.subviews.BookAppWidgetViews
import com.tormelin.desk.subviews.DiscoverAppWidgetViews
import com.tormelin.favorite.data.HistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The shelf widget: the four books read last (shelf books first, then the reading history), or
 * a button to the book store when there are none.
 */
class BookShelfAppWidgetProvider : ChangduAppWidgetProvider() {

    override fun onAppWidgetUpdated(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        // Without a context nothing can be drawn; the application context is taken so the
        // background work does not hold the context it was handed.
        context ?: return
        val appContext = context.applicationContext
        DeskUtils.globalScope.launch(Dispatchers.IO) {
            update(appContext, appWidgetId, loadBooks())
        }
    }

    companion object {
        private const val MAX_BOOKS = 4

        /** Updates every placed shelf widget; call off the main thread. */
        @JvmStatic
        fun updateAll(context: Context) {
            val ids = AppWidgetApi.getWidgetIds(context, BookShelfAppWidgetProvider::class.java)
            if (ids == null || ids.isEmpty()) {
                return
            }
            val books = loadBooks()
            ids.forEach { update(context, it, books) }
        }

        private fun update(context: Context, widgetId: Int, books: ArrayList<IBookItem>) {
            ShelfWidgetViews(context, widgetId, books).refresh()
        }

        /**
         * Example: with two valid shelf books, history is asked for eight recent rows, and the
         * first two of those not already listed fill the free places. Duplicates are judged by
         * BookItem's equality.
         */
        private fun loadBooks(): ArrayList<IBookItem> {
            val books = ArrayList<IBookItem>()
            AppDBHelper.getBookShelfItemDao().queryAll()
                .filter { !it.bookId.isNullOrEmpty() && it.delFlag == 0 }
                .sortedByDescending { it.readTime }
                .forEach { if (books.size < MAX_BOOKS) books.add(BookItem(it)) }
            if (books.size < MAX_BOOKS) {
                AppDBHelper.getHistoryDao().queryRecent(MAX_BOOKS * 2)
                    .filter { !it.bookID.isNullOrEmpty() }
                    .forEach {
                        val item = BookItem(HistoryData(it))
                        if (books.size < MAX_BOOKS && !books.contains(item)) books.add(item)
                    }
            }
            return books
        }
    }

    /** The widget's frame, holding the books or the book-store button. */
    private class ShelfWidgetViews(context: Context, widgetId: Int, val books: ArrayList<IBookItem>) :
        BaseAppWidgetViews(context, widgetId) {

        override fun getLayoutId(): Int = R.layout.book_shelf_app_widget_layout

        override fun onPrepare() {
            val content = if (books.isEmpty()) DiscoverAppWidgetViews(context, this) else BookAppWidgetViews(context, this, books)
            content.refresh()
            // Removing the old children first keeps repeated refreshes from stacking a second
            // content view in the container.
            remoteViews.removeAllViews(R.id.widget_content)
            remoteViews.addView(R.id.widget_content, content.getViews())
        }
    }
}
