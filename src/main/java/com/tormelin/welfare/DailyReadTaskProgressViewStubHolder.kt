/*
 * Displays a horizontal row of ladder task cells from a TaskVo and fills a progress line up to
 * where the task's progress falls among those cells. initView creates the binding, adapter, layout
 * manager and ProgressItemDecorator, and bindData relies on them. bindData passes the ladder list
 * to the adapter. It then turns taskProgress into a percentage using the same dp gap table the
 * decorator applies to the list, so the filled length lines up with the drawn cells. Cell clicks
 * reach onClick, which forwards only items with taskStatus 1 to the callback.
 */
package com.tormelin.welfare

import android.graphics.Rect
import android.view.View
import android.view.ViewStub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.databinding.PanelDailyTaskBinding
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.adapter.WelfareTaskProgressAdapter
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper

import kotlin.math.min

class DailyReadTaskProgressViewStubHolder (
    viewStub: ViewStub,
    val callBack: WelfareViewCallBack
) : ViewStubHolder<TaskVo>(viewStub), View.OnClickListener {

    /**
     * Assigned only in initView, so initView must run before bindData touches this or the other
     * lateinit fields.
     */
    lateinit var bind: PanelDailyTaskBinding

    lateinit var adapter: WelfareTaskProgressAdapter

    lateinit var linearLayoutManager: LinearLayoutManager // LinearLayoutManager: 水平的线性布局

    lateinit var progressItemDecorator: ProgressItemDecorator // 用于设置 item 之间的间隔

    override fun bindData(view:View?, vo: TaskVo?) {
        if(vo == null){
            return
        }
        // A null ladder list returns before the adapter and progress line are updated, so both
        // keep what the previous bind set.
        val datas = vo.ladderTaskProgress ?: return
        adapter.setDataArray(datas)

        var precent = 0 //已完成宽度占总宽度的百分比

        //计算进度条总宽度
        val itemCount = datas.size
        // These widths are raw dp values from offsetTable and are never converted to pixels; only
        // their ratio feeds the percentage.
        val totalWidth = progressItemDecorator.computeTotalWidth(itemCount)

        if (totalWidth > 0) {
            var accumulatedWidth = 0

            // 当前格子下标
            var index = 0
            // Set when the loop runs past the last cell or meets a null cell; either case gives
            // 100 percent.
            var infinite = false

            // 累加已完成格子的宽度，遍历完或遇到空数据时按满进度计算
            while (true) {
                if (index < itemCount) {
                    //当前格子及其间隔所占的宽度
                    val gapWidth = progressItemDecorator.getItemOffset(index, itemCount)

                    val data = datas[index]

                    if (data != null) {
                        // Cells before the first one with taskStatus 0 count in full; this cell
                        // counts only the fraction of its own step that progress has covered, and
                        // the loop stops here.
                        if (data.taskStatus == 0) {
                            // 当前要计算的格子
                            val preTodayLadderDailyVo = datas.getOrNull(index - 1)

                            //与前一梯度计算差值（即，当前格子需完成的梯度数量）
                            val needValue = data.needValue - (preTodayLadderDailyVo?.needValue ?: 0)

                            // Example with ladders needing 10 and 30 and taskProgress 20:
                            // needValue = 30 - 10 = 20, finished = 20 - 10 = 10, so half of this
                            // cell's width is added.
                            val finished = vo.taskProgress - (preTodayLadderDailyVo?.needValue ?: 0)

                            val currBlockProgress = if (finished > needValue) needValue else finished

                            accumulatedWidth += currBlockProgress * gapWidth / needValue

                            break
                        }

                        accumulatedWidth += gapWidth

                        // 下一格
                        index++
                        continue
                    }
                }
                infinite = true
                break
            }

            // Integer division truncates. With 3 cells, totalWidth is 316, cell 0 is 53 and cell 1
            // adds 10 * 105 / 20 = 52, so accumulatedWidth is 105 and precent = 10500 / 316 = 33.
            precent = 100 * (if (infinite) totalWidth else accumulatedWidth) / totalWidth
        }

        bind.progressLine.setProgress(precent)
    }

    override fun hasData(vo: TaskVo?): Boolean {
        if(vo == null){
            return false
        }
        return vo.ladderTaskProgress?.isNotEmpty() ?: false
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        val data = this.data

        // Only items with taskStatus 1 reach the callback; clicks on any other status are ignored.
        if (data.taskStatus != 1) {
            return
        }

        callBack?.onTaskClick(v, data)
    }

    override fun initView(v: View) {
        bind = PanelDailyTaskBinding.bind(v)

        adapter = WelfareTaskProgressAdapter(v.context, callBack)
        adapter.setItemClickListener(this)
        bind.progressList.adapter = adapter
        AbsRecycleViewHelper.setMaxRecycledViews(bind.progressList, 0, 10)

        linearLayoutManager = LinearLayoutManager(v.context, RecyclerView.HORIZONTAL, false)
        progressItemDecorator = ProgressItemDecorator()
        // The decorator reads the adapter's item count on every layout pass, so gaps adapt when
        // setDataArray changes the list size.
        bind.progressList.addItemDecoration(progressItemDecorator)
        bind.progressList.layoutManager = linearLayoutManager
    }

    /**
     * 设置 item 之间的间隔
     */
    class ProgressItemDecorator : RecyclerView.ItemDecoration() {

        val gapDecorator = SimpleHGapItemDecorator(0, 0, 0)
        val cellWidth = 48 // 格子宽度
        val offsetTable = arrayOf( //index：item 个数 - 1   头部、item 之间、尾部的间隔（单位：dp）
            // 前间隔 item 之间的间隔 后间隔
            intArrayOf(134, 0, 134),
            intArrayOf(55, 110, 55),
            intArrayOf(29, 57, 29),
            intArrayOf(15, 31, 15),
            intArrayOf(10, 21, 10)
        )

        // 计算某个格子在进度条上所占的宽度
        fun getItemOffset(index: Int, itemCount: Int): Int {
            // Counts above five reuse the last row, so eight items still use 10, 21 and 10.
            val offsetArray = offsetTable[min(itemCount, offsetTable.size) - 1]
            val offset = offsetArray[0]

            // 第一个格子：前间隔 + 半个格子宽度
            return if (index == 0) {
                // Counting only half of the first cell puts full progress for cell 0 at its
                // centre; with 3 items this gives 29 + 24 = 53.
                offset + cellWidth / 2
            } else {
                // 其余格子：item 之间的间隔 + 格子宽度
                offsetArray[1] + cellWidth
            }
        }

        /**
         * 计算进度条总宽度
         */
        fun computeTotalWidth(itemCount: Int): Int {
            if(itemCount <= 0) {
                return 0
            }
            val offsetArray = offsetTable[min(itemCount, offsetTable.size) - 1]

            // For 3 items: 29 + 29 + 48 * 3 + 57 * 2 = 316.
            return offsetArray[0] + // 前间隔
                    offsetArray[2] + // 后间隔

                    cellWidth * itemCount + // 所有格子的宽度

                    // item 之间的间隔
                    offsetArray[1] * (itemCount - 1)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 按 item 个数设置间隔
            val itemCount = parent.adapter?.itemCount ?: return
            // Uses the same row choice as computeTotalWidth and getItemOffset, which keeps the
            // drawn gaps consistent with the progress math.
            val offsetArray = offsetTable[min(itemCount, offsetTable.size) - 1]

            // The three dp gaps are converted to pixels and handed to gapDecorator, which then
            // fills outRect for this view.
            gapDecorator.setGaps(
                Utils.dpToPxCtx(offsetArray[0].toFloat()),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, offsetArray[1].toFloat()),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, offsetArray[2].toFloat())
            )
            gapDecorator.getItemOffsets(outRect, view, parent, state)
        }
    }
}
