/*
 * Hosts the VIP screen as a ViewPager2 with one page per channel, fed by VipViewModel. Once the
 * layout has been inflated asynchronously and bound, the activity sets up the pager and adapter,
 * registers its LiveData observers and requests the channel list. Each page asks for its data
 * through requestPageData. The view model answers through pageDataPair with a channel and its
 * response, which goes to the page holder at that channel's index. A successful payment makes
 * every attached page reload, and onDestroy detaches the page listeners and the pay listener.
 */
package com.tormelin.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.databinding.ActivityVipBinding
import com.tormelin.frame.pay.PayUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.tracking.TrackExpose
import com.tormelin.vip.entity.VipChannelInfo
import com.tormelin.vip.page.VipPageAdapter
import com.tormelin.vip.page.VipPageHolder
import com.tormelin.vip.page.VipPageHost

@TrackExpose(pageId = "100648")
class VipActivity : BaseActivity(), VipPageHost, PayUtils.PaySuccessListener {
    companion object {
        const val PAGE_TAG = "VipActivityPageTAG"

        /**
         * Passes -1 as the request code; Android treats a negative code as no result wanted, so
         * this opens the screen without a result callback.
         */
        fun start(context: Activity) {
            startForResult(context, -1)
        }

        fun startForResult(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, VipActivity::class.java), requestCode)
        }
    }

    var binding: ActivityVipBinding? = null

    /**
     * ViewModel 使用 lazy 延迟初始化并直接访问 Application
     */
    private val viewModel: VipViewModel by lazy {
        VipViewModel(application)
    }
    private var pageAdapter: VipPageAdapter? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    override fun getPageLifecycle(): Lifecycle {
        return lifecycle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableFlingExit()
        inflateAsync(R.layout.activity_vip, null)
    }

    /**
     * 只有当View inflate好后才会调用
     */
    override fun onContentCreate(view: View) {
        // binding is only assigned here, so it stays null until inflation finishes, and methods
        // that read it return early while it is null.
        binding = ActivityVipBinding.bind(view)
        init()
    }

    fun init() {
        setupPager()
        initDatas()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupPager() {
        val viewPager = binding ?: return
        pageAdapter = VipPageAdapter(this, this)
        viewPager.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        viewPager.viewPager.adapter = pageAdapter
    }

    private fun initDatas() {
        PayUtils.addPaySuccessListener(this)//监听充值回调
        viewModel.channelList.observe(this) { list ->
            submitChannels(list)
        }
        viewModel.loading.observe(this) {
            if (it == null) return@observe
            if (it) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
        viewModel.pageDataPair.observe(this) {
            bindChannelResponse(it.first, it.second)
        }
        // Runs after the observers are attached, so the channel list, loading state and page data
        // it produces reach submitChannels, the waiting dialog and bindChannelResponse.
        viewModel.loadChannels()
    }

    /**
     * 支付成功回调
     * @param result
     */
    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
        onSuccess()
    }

    override fun onSuccess() {
        //支付成功后，全部通道都刷新一下
        pageAdapter?.takeIf { it.itemCount > 0 }
            ?.run {
                val pageCount = itemCount
                for (i in 0 until pageCount) {
                    getPageHolder(i)?.loadData(true)
                }
            }
    }

    private fun getCurrentPageHolder(): VipPageHolder? {
        return getPageHolder(binding?.viewPager?.currentItem ?: return null)
    }

    private fun getPageHolder(position: Int): VipPageHolder? {
        val viewPager = this.binding ?: return null
        // Finds the page view tagged with its position, then reads the holder stored under
        // style_view_holder; a page whose view is not currently in the hierarchy gives null, and
        // callers skip it.
        val view = viewPager.viewPager.findViewWithTag<View>(position) ?: return null
        return view.getTag(R.id.style_view_holder) as VipPageHolder
    }

    private fun submitChannels(channels: List<VipChannelInfo>?) {
        pageAdapter?.setDataArray(channels)
    }

    private fun bindChannelResponse(
        channelInfo: VipChannelInfo,
        data: ProtocolData.Response153?,
    ) {
        this.pageAdapter?.run {
            // The channel's index in the adapter items serves as the page position; a channel not
            // in the list gives -1.
            this@VipActivity.getPageHolder(items.indexOf(channelInfo))
                ?.onLoadPageData(data)
        }
    }

    override fun requestPageData(vipChannel: VipChannelInfo, selected: Boolean) {
        viewModel.loadPageData(vipChannel, selected)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching page listeners and unregistering the page callback only happen when the
        // adapter has pages.
        pageAdapter?.takeIf { it.itemCount > 0 }
            ?.run {
                val pageCount = itemCount
                for (i in 0 until pageCount) {
                    getPageHolder(i)?.detachScrollListener()
                }
                binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            }
        PayUtils.removePaySuccessListener(this)//取消监听
    }

    override fun onPageHostEvent() {
    }

    override fun finish() {
        super.finish()
    }
}
