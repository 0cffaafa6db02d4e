/*
 * Fills the widget's four book slots, each a cover image and title pair, from bookItems. onPrepare
 * walks the slots in order. A slot with a book gets its title, a shared tap target and a drawn
 * background; the first empty slot gets an add button that opens the store; later empty slots are
 * cleared. Cover URLs gathered in that pass are loaded afterwards by loadCovers, which draws them
 * over the backgrounds. coverSize and cornerRadius are set by the first bound book and reused by
 * cover loading.
 */
package com.tormelin.desk.subviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.drawable.toBitmap
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.BookCoverBgFactory
import com.tormelin.desk.ChangduDeskHelper
import com.tormelin.desk.DeskUtils
import com.tormelin.desk.appwidget.BaseAppWidgetViews
import com.tormelin.desk.entity.IBookItem
import com.tormelin.extend.Utils
import com.tormelin.frameutil.ResourceExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookAppWidgetViews(context: Context, parent : BaseAppWidgetViews, var bookItems: ArrayList<IBookItem>? = null) : BaseAppWidgetViews(context, parent) {

    override fun getLayoutId(): Int = R.layout.book_shelf_app_widget_layout_content_book_layout

    /**
     * A slot's index in this list is its slot number. onPrepare's loop over 0 until 4 and every
     * viewIds[index] lookup rely on it holding four pairs.
     */
    private var viewIds  = arrayListOf<Pair<Int, Int>>(
        (R.id.iv_book_cover_1 to R.id.tv_book_title_1),
        (R.id.iv_book_cover_2 to R.id.tv_book_title_2),
        (R.id.iv_book_cover_3 to R.id.tv_book_title_3),
        (R.id.iv_book_cover_4 to R.id.tv_book_title_4)
    )
    /**
     * Width and height come from the add-button drawable's intrinsic size. bindBookItem sets them
     * before any cover load reads them with !!.
     */
    private var coverSize : Pair<Int, Int>? = null

    /**
     * Set from coverSize in bindBookItem. It is used as the corner radius for fetched covers and
     * for gradient backgrounds.
     */
    private var cornerRadius : Float? = null

    private fun loadCoversSync(covers: ArrayList<Pair<Int,String>>){
        if (covers.isEmpty()){
            return
        }
        DrawablePulloverFactory.createDrawablePullover().resumeIfNeed()
        covers.forEach {
            val pullover = DrawablePulloverFactory.createDrawablePullover()
            // Each fetch blocks this thread and asks for coverSize with the radius cut to an int,
            // e.g. 10.5 becomes 10. The result replaces the background on the same image view.
            setCoverBitmap(
                it.first,
                pullover.pullDrawabeSync(context, it.second, coverSize!!.first, coverSize!!.second, (cornerRadius ?: 0f).toInt())
            )
        }
    }

    private fun loadCovers(covers: ArrayList<Pair<Int,String>>){
        if (covers.isEmpty()){
            return
        }
        // Off the main thread, covers load in place and updateWidget is not called here. On the
        // main thread, the blocking loads move to Dispatchers.Default and the widget is pushed
        // once all covers are set.
        if (!DeskUtils.isMainThread()) {
            loadCoversSync(covers)
        } else {
            Utils.getGlobalScope().launch(Dispatchers.Default) {
                loadCoversSync(covers)
                updateWidget()
            }
        }
    }

    fun setEmptyItem(index : Int, showAddButton : Boolean = false) {
        val (coverViewId, titleViewId) = viewIds[index]

        if (showAddButton) {
            remoteViews.setImageViewResource(
                coverViewId,
                R.drawable.book_shelf_app_widget_book_item_add
            )

            // 书城按钮
            val uriBundle = ChangduDeskHelper.createUriBundle(
                "ndaction:tobookstore()", "widget-书城"
            )
            // The request code is index + 100101, so slots 0 to 3 get 100101 to 100104. A book
            // bound in the same slot uses the same code.
            val pendingIntent = createClickPendingIntent(uriBundle, index + 100101)
            remoteViews.setOnClickPendingIntent(coverViewId, pendingIntent)
        } else {
            // A null image and null click targets leave the slot with no picture and no tap
            // action.
            remoteViews.setImageViewBitmap(coverViewId, null)
            remoteViews.setOnClickPendingIntent(coverViewId, null)
        }
        remoteViews.setTextViewText(titleViewId, "")
        remoteViews.setOnClickPendingIntent(titleViewId, null)
    }

    fun bindItem(index : Int, item: IBookItem?, showAddButton : Boolean = false) {
        if (item == null) {
            setEmptyItem(index, showAddButton)
        } else {
            bindBookItem(index, item)
        }
    }

    override fun onPrepare() {
        val books = bookItems ?: arrayListOf()
        var isAddButtonHasSet = false
        val covers = arrayListOf<Pair<Int,String>>()
        for (index in 0 until 4) {
            val item = if (index < books.size) {
                books[index]
            } else {
                null
            }
            (item == null && !isAddButtonHasSet).let {
                if (it) isAddButtonHasSet = true
                it
            }.let {
                if (item != null) {
                    // Items with an empty cover URL keep only their background. URLs are collected
                    // before bindItem runs, but loading waits until after the loop, when coverSize
                    // has been set.
                    item.coverUrl.takeIf { url -> url.isNotEmpty() }?.let { url -> covers.add(viewIds[index].first to url) }
                }
                bindItem(index, item, it)
            }
        }
        loadCovers(covers)
    }

    fun setCoverBitmap(viewId : Int, b : Bitmap?, updateWidget: Boolean = false){
        remoteViews.setImageViewBitmap(
            viewId, b
        )
        if (updateWidget) {
            updateWidget()
        }
    }

    fun setCoverDrawable(viewId : Int, d : Drawable?, updateWidget: Boolean = false){
        try {
            (d as? GradientDrawable)?.apply {
                // Only gradient drawables get the rounded corners; other drawables are rasterized
                // as they are.
                cornerRadius = this@BookAppWidgetViews.cornerRadius ?: 0f
            }
            val bitmap = d?.toBitmap(coverSize!!.first, coverSize!!.second)
            setCoverBitmap(viewId, bitmap, updateWidget)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindBookItem(index : Int, book : IBookItem) {
        val (coverViewId, titleViewId) = viewIds[index]

        var uriBundle = ChangduDeskHelper.createUriBundle(book.action, "widget-跳书")
        val pendingIntent = createClickPendingIntent(uriBundle, index + 100101)
        // 书名设置
        remoteViews.setTextViewText(
            titleViewId,
            book.name
        )
        // 书名设置点击
        remoteViews.setOnClickPendingIntent(titleViewId, pendingIntent)

        if (coverSize == null) {
            val x = ResourceExtractor.getDrawable(R.drawable.book_shelf_app_widget_book_item_add)
            coverSize = x.intrinsicWidth to x.intrinsicHeight
        }

        if (cornerRadius == null) {
            // One ninth of the cover width, e.g. a width of 90 px gives a radius of 10.
            cornerRadius = coverSize!!.first.toFloat() / 9
        }

        // Drawn right away; loadCovers may later replace it with the fetched cover.
        setCoverDrawable(
            coverViewId,
            BookCoverBgFactory.createCoverBg()
        )

        // 图片点击
        remoteViews.setOnClickPendingIntent(coverViewId, pendingIntent)
    }
}
