/*
 * Shows a VIP book list screen with a row of tabs on top and a refreshable, pageable book list
 * below, both filled from VipBookListViewModel's LiveData streams. onCreate starts async inflation
 * of the layout, and onContentCreate then binds the views, wires the click, scroll, refresh and
 * load-more handlers to the view model, stores the binding, requests data and observes the
 * streams. Tab clicks call switchTab, pull-to-refresh calls reloadCurrentTab and load-more calls
 * loadMoreData, while the observers update the adapters, the empty-state view, the refresh footer
 * and the waiting indicator. The binding field is shared by the setup code, the observers and
 * onDestroy.
 */
package com.tormelin.vip.booklist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.SmartBarUtils
import com.tormelin.databinding.ActivityVipBookListLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.tracking.TrackExpose
import com.tormelin.vip.booklist.adapter.VipBookListAdapter
import com.tormelin.vip.booklist.adapter.VipListTabAdapter
import com.tormelin.vip.booklist.bean.BookInfo
import com.tormelin.vip.booklist.bean.TabData
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.search.SearchHelper
import java.lang.ref.WeakReference

@TrackExpose(pageId = "100649")
class VipBoolListActivity : BaseActivity() {

    /**
     * Constructed directly on first access, so each activity instance owns its own view model
     * object.
     */
    private val viewModel by lazy { VipBookListViewModel(application) }

    private val tabAdapter by lazy { VipListTabAdapter(this, 0) }

    private val bookAdapter by lazy { VipBookListAdapter(this) }

    /**
     * Stays null until onContentCreate finishes wiring, which is why the observers and onDestroy
     * reach it through safe calls.
     */
    private var binding: ActivityVipBookListLayoutBinding? = null

    companion object {

        const val TITLE_KEY = "title_key"

        /**
         * Returns without launching when the context's activity is already destroyed, and a null
         * title is stored as an empty string.
         */
        fun start(context: Context, title: String? = "") {
            if (com.tormelin.frame.Utils.isActivityDestroyed(context)) {
                return
            }
            val intent = Intent(context, VipBoolListActivity::class.java)
            intent.putExtra(TITLE_KEY, title ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Refreshes the book list's visible items, both when scrolling comes to rest and 300 ms after
     * a new book list arrives.
     */
    private fun resetRecycleDelayed() {
        AbsRecycleViewHelper.refreshVisibleItems(binding?.bookList)
    }

    /**
     * Lazy so that the same listener instance added in onContentCreate is the one removed in
     * onDestroy.
     */
    private val bookScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resetRecycleDelayed()
                }
            }
        }
    }

    override fun onContentCreate(contentView: View) {
        val binding = ActivityVipBookListLayoutBinding.bind(contentView)
        // The listener lambdas read the view model through this weak reference; the lazy field
        // still holds it strongly, so get() returns it while the activity lives.
        val weakViewModel = WeakReference(viewModel)

        binding.backButton.setImageDrawable(
            ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_selector_light)
        )

        binding.backButton.setOnClickListener {
            finish()
        }

        val title = intent.getStringExtra(TITLE_KEY)
        binding.titleText.text = title

        binding.tabList.adapter = tabAdapter

        binding.searchButton.setImageDrawable(
            GradientDrawableFactory.tintDrawable(
                binding.root.context,
                Color.WHITE,
                R.drawable.ic_fans_search
            )
        )

        binding.searchButton.setOnClickListener {
            var bundle = Bundle()
            bundle.putInt("isviparea", 1)
            SearchHelper.startSearch(this@VipBoolListActivity, bundle)
        }

        val statusBarHeight = SmartBarUtils.getNavigationBarPaddingTop(this@VipBoolListActivity)
        binding.topStatusView.minimumHeight = statusBarHeight

        // A click on the tab that is already selected does nothing; otherwise the waiting
        // indicator shows until the bookDataList observer hides it.
        tabAdapter.setItemClickListener { v ->
            val tagData = v.getTag(R.id.style_click_wrap_data) as? TabData ?: return@setItemClickListener
            if (!tabAdapter.isSelected(tagData)) {
                showWaiting(0)
                weakViewModel.get()?.switchTab(tagData)
                tabAdapter.setSelectItem(tagData)
                tabAdapter.notifyDataSetChanged()
                // 切换Tab后，内容滑到顶
                binding.bookList.scrollToPosition(0)
            }
        }

        val hGap = Utils.dpToPxCtx(19f)
        var itemDecorator = SimpleHGapItemDecorator(
            hGap,
            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5f),
            hGap
        )
        binding.tabList.addItemDecoration(itemDecorator)

        // Runs the book's href action only when the tag holds a BookInfo, but stops tracking on
        // the containing BookViewHolder in either case.
        bookAdapter.setItemClickListener {
            val bookInfo = it.getTag(R.id.style_click_wrap_data) as? BookInfo
            if (bookInfo != null) {
                ActionFactory.executeAction(it, bookInfo.href)
            }
            val holder = binding.bookList.findContainingViewHolder(it)
            if (holder is VipBookListAdapter.BookViewHolder)
                holder.stopTracking()
        }

        binding.bookList.adapter = bookAdapter

        binding.bookList.addOnScrollListener(bookScrollListener)

        val hGap12 = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20f)
        val itemGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f)
        val vGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30f)
        itemDecorator = SimpleHGapItemDecorator(hGap12, itemGap, vGap)
        binding.bookList.addItemDecoration(itemDecorator)

        // Load more starts enabled here; the loadMoreSwitch observer later turns it on or off as
        // pages run out.
        binding.refreshGroup.setEnableAutoLoadMore(true)
        binding.refreshGroup.setEnableLoadMore(true)
        binding.refreshGroup.setEnableRefresh(true)
        binding.refreshGroup.setEnableOverScrollBounce(false)
        binding.refreshGroup.setOnLoadMoreListener {
            weakViewModel.get()?.loadMoreData()
        }
        binding.refreshGroup.setOnRefreshListener {
            weakViewModel.get()?.reloadCurrentTab()
        }

        // Assigned only after all views are wired, so observers and onDestroy see null until setup
        // completes.
        this.binding = binding

        // Data is requested before the observers attach; LiveData hands an observer the latest
        // value once it becomes active, so an early result is still shown.
        viewModel.requestData()

        viewModel.tabDataList.observe(this@VipBoolListActivity) { result ->
            tabAdapter.setDataArray(result)

            // The first tab becomes selected and only its row is redrawn; indexOf yields 0 here
            // because defaultTab is the list's first element.
            val defaultTab = result[0]
            tabAdapter.setSelectItem(defaultTab)
            tabAdapter.notifyItemChanged(result.indexOf(defaultTab))
        }

        // Hides the waiting indicator for the first load, tab switches and pages alike; a null or
        // empty result shows the no-book layout.
        viewModel.bookDataList.observe(this@VipBoolListActivity) { result ->
            hideWaiting()
            bookAdapter.setDataArray(result as List<BookInfo?>)
            this@VipBoolListActivity.binding?.hasNotBookLayout?.visibility =
                if (result.isNullOrEmpty()) View.VISIBLE else View.GONE
            delayWork({
                resetRecycleDelayed()
            }, 300)
        }

        // true clears the no-more-data state and enables load more; false shows the no-more-data
        // footer and disables further loading.
        viewModel.loadMoreSwitch.observe(this@VipBoolListActivity) { start ->
            this@VipBoolListActivity.binding?.apply {
                refreshGroup.setNoMoreData(!start)
                refreshGroup.setEnableLoadMore(start)
            }
        }

        // The emitted value is ignored; both finish calls are made so whichever of refresh or load
        // more is running ends.
        viewModel.loadFinishStatus.observe(this@VipBoolListActivity) { start ->
            this@VipBoolListActivity.binding?.apply {
                refreshGroup.finishRefresh()
                refreshGroup.finishLoadMore()
            }
        }

        viewModel.loading.observe(this@VipBoolListActivity) { start ->
            if (start) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableFlingExit()
        // View setup continues in onContentCreate once this layout has been inflated.
        inflateAsync(R.layout.activity_vip_book_list_layout, null)
    }

    override fun onDestroy() {
        // Detaches the scroll listener before the base class tears the activity down.
        binding?.bookList?.removeOnScrollListener(bookScrollListener)
        super.onDestroy()
    }


}
