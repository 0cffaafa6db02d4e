/*
 * Shows a paged, pull-to-refresh list of activity summaries supplied by ActivityCenterViewModel.
 * The layout is inflated through inflateAsync, and onContentCreate then binds it, wires the
 * adapter, refresh and load-more listeners and LiveData observers, and asks for the first page.
 * Each list update, each scroll that comes to rest and each return from pause re-posts exposure
 * reporting for the visible cards after a 300 ms delay. When a card's countdown ends, the view
 * model is told through a weak reference.
 */
package com.tormelin.activity_center

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.activity_center.adapter.ActivityCenterAdapter
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ActActivityCenterLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo
import com.tormelin.tracking.TrackExpose
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import java.lang.ref.WeakReference

@TrackExpose(pageId = "100078")
class ActivityCenterAct : BaseActivity() {

    /**
     * Stays null until onContentCreate binds the inflated view, so every use goes through a safe
     * call and does nothing before then.
     */
    var binding: ActActivityCenterLayoutBinding? = null

    val viewModel by lazy {
        ActivityCenterViewModel(application)
    }

    private val adapter by lazy {
        // The countdown listener reaches the view model only through this weak reference; if it
        // has been cleared, onEnd does nothing.
        val reference = WeakReference(viewModel)
        ActivityCenterAdapter(this, object : CountdownView.CountDownListener<CustomCountDowView> {
            override fun onInterval(view: CustomCountDowView?, time: Long) {
            }

            override fun onEnd(view: CustomCountDowView?) {
                val vm = reference.get()
                vm?.onCountdownEnd()
            }

        })
    }

    // 列表曝光统计任务
    val exportRunnable by lazy {
        Runnable {
            // Any exception from the exposure pass is swallowed, so a failure inside the posted
            // task cannot crash the app.
            runCatching {
                AbsRecycleViewHelper.exposeVisibleItems(binding?.activityList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No view setup happens here; the adapter, listeners and observers are wired only once
        // onContentCreate receives the view.
        inflateAsync(R.layout.act_activity_center_layout, null)
    }

    override fun onContentCreate(view: View) {
        binding = ActActivityCenterLayoutBinding.bind(view)
        initView()
    }

    override fun onResumeFromPause() {
        super.onResumeFromPause()
        // Coming back to the page counts as a fresh exposure of whatever cards are visible.
        rescheduleExport()
    }

    private fun initView() {
        binding?.apply {
            activityList.adapter = adapter

            // 卡片之间的间距
            val spacing = Utils.dpToPx(13f)
            val itemDecoration = SimpleHGapItemDecorator(0, spacing, 0)
            activityList.addItemDecoration(itemDecoration)

            refreshGroup.setOnRefreshListener {
                viewModel.refresh()
            }
            // Lets the list ask for the next page when it reaches the bottom, which ends in
            // viewModel.loadMore.
            refreshGroup.setEnableAutoLoadMore(true)
            refreshGroup.setOnLoadMoreListener {
                viewModel.loadMore()
            }
            // 右上角面板：官方入口可点击，隐藏好友入口
            val rightPanel =
                LayoutInflater.from(this@ActivityCenterAct)
                    .inflate(R.layout.layout_message_right_up_panel, null)
            val iconOfficial = rightPanel.findViewById<ImageView>(R.id.iv_xiaoan)
            iconOfficial.setOnClickListener {
                executeNdAction(ResourceExtractor.getString(R.string.ndaction_url_official))
            }
            val iconFriend: View? = rightPanel.findViewById<View>(R.id.iv_friend)
            // The safe call keeps this from failing if the panel layout has no view with this id.
            iconFriend?.visibility = View.GONE

            navigationBar.setUpRightPanel(rightPanel)

            // Click, scroll and data observers are registered before the first load is requested.
            setupObservers()
            initData()
        }
    }

    private fun rescheduleExport() {
        // 延时 300ms 再执行（防抖）
        ApplicationInit.handler.removeCallbacks(exportRunnable)
        // Removing first collapses bursts into one run. For example, a list update at 0 ms and a
        // scroll stop at 100 ms give a single exposure pass at 400 ms.
        ApplicationInit.handler.postDelayed(exportRunnable, 300L)
    }

    private fun initData() {
        viewModel.loadData()
    }

    private fun setupObservers() {
        adapter.setItemClickListener { view ->
            val tag: Any = view.getTag(R.id.style_click_wrap_data)
            // Clicks on views whose tag is not a summary are ignored.
            val data = tag as? ActivityCenterSummaryVo
            if (data != null) {
                ActionFactory.executeAction(view, data.herf)
                AnalyticsHelper.trackClick(view, null, 0, null, data.sensorsData, SaConst.ACTIVITY_CENTER_ITEM.id, false)
            }
        }
        binding?.activityList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A state of 0 is RecyclerView's idle state, so exposure runs only after scrolling
                // stops.
                if (newState == 0) {
                    rescheduleExport()
                }
            }
        })

        viewModel.getActivityList().observe(this) {
            // Both are finished because this one observer receives the results of refresh and of
            // load-more.
            binding?.refreshGroup?.finishRefresh()
            binding?.refreshGroup?.finishLoadMore()
            adapter.setDataArray(it)
            val realCount: Int = adapter.getRealCount()
            // With no real items, the list is hidden and the no-data group is shown instead.
            if (realCount > 0) {
                binding?.refreshGroup?.visibility = View.VISIBLE
                binding?.hasNoDataGroup?.visibility = View.GONE
            } else {
                binding?.refreshGroup?.visibility = View.GONE
                binding?.hasNoDataGroup?.visibility = View.VISIBLE
            }

            rescheduleExport()
        }

        viewModel.getHasMore().observe(this) {
            // When the view model reports no more pages, load-more is switched to its no-more-data
            // state.
            binding?.refreshGroup?.setNoMoreData(!it)
        }

        viewModel.loading.observe(this) {
            if (it) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
    }

    companion object {
        fun start(act: Activity) {
            // Skips the launch if the calling activity has already been destroyed.
            if (Utils.isActivityDestroyed(act)) {
                return
            }

            act.startActivity(Intent(act, ActivityCenterAct::class.java))
        }
    }

}
