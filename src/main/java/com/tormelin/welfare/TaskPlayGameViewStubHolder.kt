/*
 * Lays out game tasks from a ViewStub as a three-column top row plus a horizontal pager of further
 * rows of three, with a page indicator. initView must run before bindData, since it assigns the
 * lateinit binding and the three adapters and links the pager's page changes to the indicator.
 * bindData copies the list into dataList, pads it with a shared placeholder up to three items and
 * gives the first three to the top grid. It splits the rest into pages for the pager, keeping the
 * previously selected page when that page still exists.
 */
package com.tormelin.welfare

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.databinding.PanelTaskPlayGameBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.welfare.adapter.WelfareTaskGameListAdapter
import com.tormelin.welfare.adapter.WelfareTaskGameTopAdapter
import com.tormelin.widgets.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.bookstore.CommonIndicatorAdapter
import kotlin.math.min

class TaskPlayGameViewStubHolder(
    viewStub: ViewStub, val callBack: WelfareGameViewCallBack
) : ViewStubHolder<List<GameTaskInfoVo>>(viewStub) {

    lateinit var bind: PanelTaskPlayGameBinding
    lateinit var indicatorAdapter: CommonIndicatorAdapter<List<GameTaskInfoVo>>
    lateinit var gameTopAdapter: WelfareTaskGameTopAdapter
    lateinit var gameListAdapter: WelfareTaskGameListAdapter

    val columnCount = 3
    /**
     * Reused across binds; the bindData parameter of the same name shadows it, hence the this@
     * qualifiers there.
     */
    var dataList = ArrayList<GameTaskInfoVo>(10)
    /**
     * One shared empty instance fills every padding slot.
     */
    val placeholder = GameTaskInfoVo()

    override fun bindData(
        viewStub: View?,
        dataList: List<GameTaskInfoVo>?
    ) {
        val source = dataList ?: return
        // Reading selectPosition inside try falls back to page 0 on any exception, including
        // access before indicatorAdapter is initialized.
        val pageIndex = try {
            indicatorAdapter.selectPosition
        } catch (e: Exception) {
            0
        }
        this.dataList.clear()
        this@TaskPlayGameViewStubHolder.dataList.addAll(source)

        val flatList = this@TaskPlayGameViewStubHolder.dataList
        // pad with placeholders so the top row is always full
        val padCount = columnCount - flatList.size
        if (padCount > 0) {
            repeat(padCount) { flatList.add(placeholder) }
        }
        // After padding, flatList holds at least three items, so the top row always takes exactly
        // three.
        val topPageCount = min(columnCount, flatList.size)
        val topList = ArrayList<GameTaskInfoVo>()
        val pageList = ArrayList<List<GameTaskInfoVo>>()
        topList.addAll(flatList.subList(0, topPageCount))

        // Items beyond the top row are split into pages of three. With 8 items, 5 remain,
        // pageCount is (5-1)/3+1 = 2, and the pages are indices 3 to 5 and 6 to 7. With 3 or fewer
        // items nothing remains, and the pager and indicator are hidden.
        val listPageCount = (flatList.size - columnCount)
        if (listPageCount > 0) {
            val pageCount = (listPageCount - 1) / columnCount + 1
            // pages start after the top row
            for (i in 1..pageCount) {
                if (i * columnCount >= flatList.size) break
                val fromIndex = i * columnCount
                val toIndex = min(fromIndex + columnCount, flatList.size)
                pageList.add(flatList.subList(fromIndex, toIndex))
            }
            bind.gameList.visibility = View.VISIBLE
            // The indicator shows only for two or more pages.
            bind.indicator.visibility = if (pageCount > 1) View.VISIBLE else View.GONE
            // The old page index is clamped into range: a negative index becomes 0 and one past
            // the last page becomes the last, so index 1 with a single new page gives 0.
            val tmpPageIndex = pageIndex.takeIf { it >= 0 } ?: 0
            val currentPageIndex =
                if (tmpPageIndex > pageCount - 1) pageCount - 1 else tmpPageIndex
            gameListAdapter.setDataArray(pageList)
            // Jumps without animation, so restoring the page after a rebind does not scroll
            // visibly.
            bind.gameList.setCurrentItem(currentPageIndex, false)
            indicatorAdapter.setDataArray(
                pageList,
                if (pageCount > 1) getPageItems(currentPageIndex) else null
            )
        } else {
            bind.gameList.visibility = View.GONE
            bind.indicator.visibility = View.GONE
        }
        gameTopAdapter.setDataArray(topList)
    }

    fun getPageItems(position: Int): List<GameTaskInfoVo>? {// 计算出第几页之后再获取
        // Returns null for positions outside the pager's items, and the page-change callback then
        // passes that null to the indicator.
        if (position < 0 || position >= gameListAdapter.itemCount) return null
        return gameListAdapter.getItem(position)
    }

    override fun hasData(data: List<GameTaskInfoVo>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun initView(view: View) {
        bind = PanelTaskPlayGameBinding.bind(view)

        val indicatorSize = Utils.dpToPxCtx(5f)
        indicatorAdapter = CommonIndicatorAdapter(
            view.context,
            Color.parseColor("#ff70aa"),
            Color.parseColor("#e6e6e6"),
            indicatorSize,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5f),
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5f),
            indicatorSize
        )
        bind.indicator.adapter = indicatorAdapter
        bind.indicator.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5f),
                0
            )
        )

        // The grid uses columnCount so the top row matches the three items bindData puts there.
        bind.gameTop.layoutManager = GridLayoutManager(view.context, columnCount)
        gameTopAdapter = WelfareTaskGameTopAdapter(view.context, callBack)
        bind.gameTop.adapter = gameTopAdapter

        RecyclerViewHelper.addPagerScrollHandler(bind.gameList)
        gameListAdapter = WelfareTaskGameListAdapter(view.context, callBack)
        bind.gameList.adapter = gameListAdapter
        AbsRecycleViewHelper.setupRecyclerView(bind.gameList)
        bind.gameList.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        bind.gameList.registerOnPageChangeCallback(object : OnPageChangeCallBack2() {
            override fun onPageChanged(position: Int) {
                val itemData = getPageItems(position)
                // The indicator redraws only when setSelectItem returns true.
                if (indicatorAdapter.setSelectItem(itemData)) {
                    indicatorAdapter.notifyDataSetChanged()
                }
            }
        })
    }

}
