/*
 * Loads the newcomer welfare data with request 5304 and fills a pager of day cards, a pager of
 * books and a three-column category grid. The day adapter's two click listeners read the day from
 * the tapped view's tag. One runs the href of the day's first unfinished task, and the other sends
 * a 3505 claim for each finished but unclaimed task. Every claim response, successful or not,
 * reloads the whole page so the cards show the new state.
 */
package com.tormelin.welfare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tormelin.BaseActivity
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter

/**
 * The newcomer welfare page (5304): a card for each of the first days with its tasks, books to
 * start with and the categories to browse. A day's action goes to its first task not done; its
 * state button claims the rewards of the tasks done (3505).
 */
class NewerWelfareActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity?, from: Int) {
            // A null activity starts nothing. The from value goes along as an Intent extra.
            activity ?: return
            activity.startActivity(Intent(activity, NewerWelfareActivity::class.java).putExtra("from", from))
        }
    }

    private val dayTaskAdapter = DayTaskPageViewAdapter()
    private val bookAdapter = HotBookViewAdapter()
    private lateinit var categoryAdapter: CategoryInfoAdapter
    private lateinit var dayTaskPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_newer_welfare)
        dayTaskAdapter.setActionClickListener { v ->
            val day = v.getTag(R.id.style_click_wrap_data) as? ProtocolData.DayTaskContent ?: return@setActionClickListener
            // Nothing happens when every task is finished or when the first unfinished task has no
            // href.
            day.welfareInfoList?.firstOrNull { !it.hasFinished }?.href?.let { executeNdAction(it) }
        }
        dayTaskAdapter.setStateClickListener { v ->
            val day = v.getTag(R.id.style_click_wrap_data) as? ProtocolData.DayTaskContent ?: return@setStateClickListener
            // Each eligible task sends its own request and each response calls load(), so claiming
            // three tasks reloads the page three times.
            day.welfareInfoList?.filter { it.hasFinished && !it.hasGetReward }?.forEach { claim(it) }
        }
        dayTaskPager = findViewById(R.id.day_tasks)
        dayTaskPager.adapter = dayTaskAdapter
        // Each adapter is also the page transformer of its own pager.
        dayTaskPager.setPageTransformer(false, dayTaskAdapter)
        val bookPager = findViewById<ViewPager>(R.id.hot_books)
        bookPager.adapter = bookAdapter
        bookPager.setPageTransformer(false, bookAdapter)
        categoryAdapter = CategoryInfoAdapter(this)
        val categories = findViewById<RecyclerView>(R.id.categories)
        categories.layoutManager = GridLayoutManager(this, 3)
        categories.adapter = categoryAdapter
        // The page loads once here; later reloads come only from claim responses.
        load()
    }

    private fun load() {
        HttpBuilderFactory.createBuilder<ProtocolData.Response_5304>(HttpHelper)
            .setDataClass(ProtocolData.Response_5304::class.java)
            .setTag(5304)
            .setUrl(NetWriter().url(5304))
            .setForcePull(true)
            .setCallback(object : HttpCallback<ProtocolData.Response_5304>() {
                override fun onPulled(response: ProtocolData.Response_5304?) {
                    // A null response or a finishing activity stops here, so the views of a
                    // closing screen are left alone.
                    if (response == null || isFinishing) return
                    // 10000 means success; any other state shows the server's message and keeps
                    // the current content.
                    if (response.resultState != 10000) {
                        ToastHelper.showToast(response.errMsg)
                        return
                    }
                    dayTaskAdapter.setItems(response.dayTasks ?: arrayListOf())
                    // currentDay counts from 1 and pages count from 0, so day 3 selects page 2 and
                    // a day of 0 or less falls back to the first page.
                    dayTaskPager.currentItem = (response.currentDay - 1).coerceAtLeast(0)
                    bookAdapter.setItems(response.books ?: arrayListOf())
                    categoryAdapter.setDataArray(response.categories ?: arrayListOf())
                    // The books title is hidden when the book list is null or empty.
                    findViewById<View>(R.id.hot_books_title).visibility = if (response.books.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                override fun onError(errorCode: Int, throwable: Throwable?) {
                    // An error only shows a toast, and the page keeps what it already shows.
                    ToastHelper.showToast(R.string.network_request_error)
                }
            }).get()
    }

    private fun claim(task: ProtocolData.JiFenTaskItem) {
        val writer = NetWriter()
        writer.append("taskid", task.taskId)
        HttpBuilderFactory.createBuilder<ProtocolData.Response_3505>(HttpHelper)
            .setDataClass(ProtocolData.Response_3505::class.java)
            .setTag(3505)
            .setUrl(writer.url(3505))
            .setForcePull(true)
            .setCallback(object : HttpCallback<ProtocolData.Response_3505>() {
                override fun onPulled(response: ProtocolData.Response_3505?) {
                    // A null response shows no message but still leads to the reload below.
                    if (response != null && response.resultState != 10000) {
                        ToastHelper.showToast(response.errMsg)
                    }
                    // The page reloads whatever the result, so the day card shows the server's
                    // state.
                    if (!isFinishing) load()
                }

                override fun onError(errorCode: Int, throwable: Throwable?) {
                    // A failed claim request shows a toast and does not reload.
                    ToastHelper.showToast(R.string.network_request_error)
                }
            }).get()
    }
}
