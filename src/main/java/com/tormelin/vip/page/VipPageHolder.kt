/*
 * Runs one VIP channel page inside a RecyclerView holder, with a navigation bar, a pull-to-refresh
 * list, an error view and a bottom buy button. Loads go through the page host, and the response
 * comes back in onLoadPageData. That method builds the list rows on an IO coroutine and hands them
 * to the adapter on the main thread. After the first successful load, a scroll listener fades the
 * bar from clear to opaque as the header row scrolls under it. The same listener shows the buy
 * button once the VIP items row passes behind the bar. Header measurements are cached in fields,
 * and resetState clears some of them on every load.
 */
package com.tormelin.vip.page

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.common.ToastHelper
import com.tormelin.databinding.LayoutVipPageBinding
import com.tormelin.dto.DtoResultConverter
import com.tormelin.extend.HttpCallback
import com.tormelin.frame.FrameConst
import com.tormelin.frameutil.FlingExit
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.utilfile.view.setVisible
import com.tormelin.vip.entity.VipChannelInfo
import com.tormelin.vip.entity.VipPageItemWrapper
import com.tormelin.vip.entity.firstItem
import com.tormelin.vip.pagelist.VipPageListAdapter
import com.tormelin.vip.view.VipButtonBuyViewHolder
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.adapter.creator.widget.NavigationView
import com.tormelin.zone.bookstore.BookStoreData1
import com.tormelin.zone.bookstore.DtoFrameView
import com.tormelin.zone.bookstore.ErrorPageViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * pageHost supplies the data request, the lifecycle whose coroutine scope runs the row building,
 * and the finish action for the back button.
 */
class VipPageHolder(val contentView: View,
                 private val pageHost: VipPageHost) :
    AbsRecycleViewHolder<VipChannelInfo>(contentView, 0) {

    private val binding = LayoutVipPageBinding.bind(contentView)

    private val navigationBar = binding.navigationBar
    private val context = contentView.context

    private val layoutManager = LinearVerticalLayoutManager(context)
    val buyButtonHolder = VipButtonBuyViewHolder(binding.layoutBottomButton)
    private val listAdapter = VipPageListAdapter(context)
    /**
     * Retrying from the error view reloads with the loading flag set, as the first load does.
     */
    private val errorHolder = ErrorPageViewHolder(binding.errorPageStub) {
        loadData(true)
    }
    private val radiusViewHeight =
        ResourceExtractor.getDimension(R.dimen.vip_page_header_radius_view_height).toInt()

    private val payLayoutMarginBottom =
        ResourceExtractor.getDimension(R.dimen.vip_page_content_pay_layout_margin_bottom).toInt()

    /**
     * Set while building rows in onLoadPageData; while false, the scroll listener leaves the buy
     * button hidden.
     */
    private var hasVipItems = false
    /**
     * Stays true after the first successful response, so later reloads do not add the scroll
     * listener again.
     */
    private var hasLoaded = false
    /**
     * Position 0 is always the VIP header row built in onLoadPageData, so the content rows start
     * at position 1.
     */
    private val contentStartIndex = 1

    /**
     * These cached sizes use zero to mean "not measured yet". resetState clears only headerHeight
     * and scrollRange, so barHeight and threshold keep their first measured values.
     */
    private var barHeight = 0
    private var headerHeight = 0
    private var scrollRange = 0

    private var threshold = 0

    /**
     * The tag is set before the null check, so the view maps back to this holder even when there
     * is no data.
     */
    override fun bindData(data: VipChannelInfo?, position: Int) {
        contentView.setTag(R.id.style_view_holder, this)
        data ?: return
        initViews(data)
    }

    private fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.recyclerView)
        TrackPositionHelper2.travelView(binding.recyclerView, true)
    }

    fun initViews(data: VipChannelInfo) {
        navigationBar.setUpLeftBg(ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate())
        navigationBar.setUpLeftListener {
            pageHost.finish()
        }

        styleTitle()

        // Every callback is empty, so reload or request calls from the adapter have no effect on
        // this page.
        listAdapter.apply {
            //设置回调Callback
            listener = object : DtoFrameView.ViewHolderCallBackListener {
                override fun onReload() {
                }

                override fun <T> requestData(
                    otherId: Int,
                    netWriter: NetWriter?,
                    cls: Class<T>?,
                    callback: HttpCallback<T>?
                ) {
                }

                override fun loadBookList(bookListViewDto: ProtocolData.BookListViewDto?) {
                }
            }
        }
        binding.recyclerView.adapter = listAdapter

        binding.recyclerView.layoutManager = layoutManager

        // Only pull-to-refresh is left on; every load-more path is disabled.
        binding.refreshLayout.setEnableNestedScroll(true)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setEnableRefresh(true)

        // A pull refresh reloads without the loading flag, because the refresh header already
        // shows progress.
        binding.refreshLayout.setOnRefreshListener {
            loadData(false)
        }

        loadData(true)
    }

    /**
     * Forwards the holder's bound data item, so it relies on bindData having run first.
     */
    fun loadData(showLoading: Boolean = false) {
        pageHost.requestPageData(data, showLoading)
    }

    fun onDetached() {
        detachScrollListener()
    }

    /**
     * Hides the error view, shows the list and jumps back to the top. The bar goes transparent
     * because the header sits fully under it there.
     */
    fun showLoading() {
        errorHolder.setData2(null)

        binding.recyclerView.setVisible(true)

        binding.recyclerView.scrollToPosition(0)
        updateBarOpacity(0f)
    }

    /**
     * A toast appears only when the response carries a non-empty message. The bar is made opaque
     * because no header shows behind it.
     */
    fun showError(response: ProtocolData.Response153?) {
        if (null != response && !TextUtils.isEmpty(response.errMsg)) {
            ToastHelper.showToast(response.errMsg)
        }
        errorHolder.setData2(ErrorPageViewHolder.ERROR_DATA)
        binding.recyclerView.setVisible(false)
        updateBarOpacity(1f)
    }

    /**
     * resetState runs first so the new header is measured again. finishRefresh runs before the
     * result check, so the spinner stops on errors too.
     */
    fun onLoadPageData(response: ProtocolData.Response153?) {
        resetState()

        binding.refreshLayout.finishRefresh()

        // A null response, or any resultState other than 10000, goes to the error view.
        if (response == null || response.resultState != 10000) {
            showError(response)
            return
        }

        navigationBar.setTitle(response.channelName)

        showLoading()

        if (!hasLoaded) {
            FrameConst.post(contentView) {
                binding.recyclerView.addOnScrollListener(onScrollListener)
            }
        }
        hasLoaded = true

        // Rows are added in a fixed order: the header wrapper, then the items wrapper if items
        // exist, then the converted book lists, then a closing wrapper. The scroll listener
        // depends on this order.
        pageHost.pageLifecycle.coroutineScope.launch(Dispatchers.IO) {
            val dataList = ArrayList<BookStoreData1>()

            dataList.add(VipPageItemWrapper(10000, response.vip))

            hasVipItems = !response.vip.items.isNullOrEmpty()

            if (hasVipItems) {
                dataList.add(VipPageItemWrapper(10001, response.vip.items))
            }

            val result = DtoResultConverter.convert(response.bookList)

            val compositeData = ArrayList<BookStoreData1>()
            BookStoreData1.appendBookLists(compositeData, result.bookList, true)
            dataList.addAll(compositeData)

            dataList.add(VipPageItemWrapper(10002))

            // This child coroutine switches to the main thread before it touches the adapter and
            // views.
            launch(Dispatchers.Main) {
                listAdapter.setDataArray(dataList)
                if (hasVipItems) {
                    buyButtonHolder.bind(response.vip.firstItem())
                }

                // The button starts hidden after every load, and only the scroll listener can show
                // it.
                buyButtonHolder.setVisible(false)

                FrameConst.post(contentView) {
                    expose()
                }
            }
        }
    }

    fun resetState() {
        headerHeight = 0
        scrollRange = 0
        hasVipItems = false
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (recyclerView.childCount <= 0)
                return

            // A position below contentStartIndex means the header row is still the first visible
            // row.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition < contentStartIndex) {
                if (barHeight <= 0) {
                    barHeight = navigationBar.height
                }

                // Here the position is 0, so child 0 is the header row.
                val item = recyclerView.getChildAt(firstVisibleItemPosition)

                // The rounded strip at the bottom of the header is not counted. With a 600px
                // header, a 40px strip and a 160px bar, headerHeight is 560 and scrollRange is
                // 400.
                if (headerHeight <= 0) {
                    headerHeight = item.height - radiusViewHeight
                }
                if (scrollRange <= 0) {
                    scrollRange = headerHeight - barHeight
                }

                // Continuing that example, a header bottom of 440 gives a visible height of 400, a
                // scroll of 160 and an alpha of 0.4.
                val visibleHeaderHeight = item.bottom - radiusViewHeight

                val scroll = headerHeight - visibleHeaderHeight

                // bar becomes opaque as the header scrolls up under it
                val alpha: Float = if (scroll > scrollRange) {
                    1f
                } else {
                    if (scroll <= 0) {
                        0f
                    } else {
                        scroll.toFloat() / scrollRange
                    }
                }

                updateBarOpacity(alpha)
            } else {
                // Once the header row is off screen, the bar stays fully opaque.
                updateBarOpacity(1f)
            }

            if (!hasVipItems)
                return

            // Position 1 is the VIP items row, which exists because hasVipItems is true.
            if (firstVisibleItemPosition < contentStartIndex) {
                buyButtonHolder.setVisible(false)
            } else if (firstVisibleItemPosition > contentStartIndex) {
                buyButtonHolder.setVisible(true)
            } else {
                // Because that row is the first visible row, it is child 0.
                val item = recyclerView.getChildAt(0)

                if (threshold <= 0) {
                    // Set to a fifth of the row height, not counting the margin. A 520px row with
                    // a 20px margin gives 100, so with a 160px bar the button appears once the row
                    // bottom is at 280 or less.
                    threshold = (item.height - payLayoutMarginBottom) / 5
                }

                val bottom = item.bottom - payLayoutMarginBottom

                // show the buy button once the vip items have scrolled up behind the bar
                buyButtonHolder.setVisible((bottom - threshold) <= barHeight)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Items are exposed only when scrolling stops. Every other scroll state sets the fling
            // flag, which nothing in this class clears.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                expose()
            } else {
                FlingExit.isFlinging = true
            }
        }
    }

    fun detachScrollListener() {
        binding.recyclerView.removeOnScrollListener(onScrollListener)
    }

    fun updateBarOpacity(alpha: Float) {
        navigationBar.setBarOpaque(alpha,true)
        // The title keeps the light color until the bar is fully opaque.
        navigationBar.setTitleColorRes(if (alpha<1) R.color.vip_page_title else R.color.vip_page_title_dark)
    }

    /**
     * If the first child is not a NavigationView holding a topBarTitle TextView, this does
     * nothing.
     */
    fun styleTitle() {
        val genericView = navigationBar.getChildAt(0)
        if (genericView is NavigationView) {
            val textView = genericView.findViewById<View>(R.id.topBarTitle)
            if (textView is TextView) {
                textView.setTextSizePx(ResourceExtractor.getDimension(R.dimen.vip_page_title))
                textView.setTypeface(null, Typeface.BOLD)
            }
        }
    }
}
