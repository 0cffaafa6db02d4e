/*
 * Drives the top section of the book shelf screen from a Response_3525. Once the async stub
 * inflates, initView binds the layout and builds one child holder per sub-area, and bindData2 then
 * gives each child its slice of the response and records an analytics event. The shared
 * holderEvent lets children report exposure and start delayed reloads through the IReload callback
 * after a successful recharge. onLoadStart/onLoadEnd and onActivityPause/onActivityResume pass
 * loading and paused state down to the children. Children are null until initView, so calls made
 * before inflation do nothing because they use safe calls.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.ChapterPaySVipViewHolder
import com.tormelin.bookread.text.readfile.ChapterPayVipAbsViewHolder
import com.tormelin.bookread.text.readfile.PayInfoCardNewHolder
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.SignInBookShelfBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frame.pay.PayUtils.ChargeSuccessResult
import com.tormelin.frame.pay.PayUtils.PaySuccessListener
import com.tormelin.frameutil.ActionFactory
import com.tormelin.netprotocol.ProtocolData.Response_3525
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack
import com.tormelin.zone.ndaction.RequestPayNdAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 书架顶部模块
 */
class BookShelfTopGroupViewHolder(
    shelfAct: BookShelfActivity,
    viewStub: AsyncViewStub,
    reload: ShelfAdViewHolder.IReload,
) : AsyncViewStubHolder<Response_3525>(viewStub),
    CountdownView.CountDownListener<CustomCountDowView> {
    /**
     * Created only in initView; every use goes through a safe call, so nothing here is touched
     * before the stub inflates.
     */
    private var svipHolder: ChapterPaySVipViewHolder? = null
    private var payInfoCardHolder: PayInfoCardNewHolder? = null

    private var watchAdHolder: ShelfTopWatchAdHolder? = null
    private var rechargeHolder: ShelfTopRechargeHolder? = null
    private var bannerHolder: ShelfTopBannerHolder? = null
    private var bookHolder: ShelfTopBookHolder? = null
    private var limitCardHolder: ShelfTopLimitCardHolder? = null

    private val shelfActivity = shelfAct
    val viewStub11 = viewStub
    val reload = reload
    /**
     * Read by holderEvent.onRechargeSuccess, which returns early when the referent is cleared or
     * the activity is destroyed.
     */
    val activityRef: WeakReference<BookShelfActivity>
    private var binding: SignInBookShelfBinding? = null

    init {
        activityRef = WeakReference<BookShelfActivity>(shelfAct)
    }

    /**
     * One instance is shared by the recharge, watch-ad, book, limit-card and banner children built
     * in initView, and by the pay-success listeners in the SVIP and card click handlers.
     */
    private val holderEvent = object : HolderEvent {
        override fun onRechargeSuccess() {
            val activity = activityRef.get()
            if (Utils.isActivityDestroyed(activity)) {
                return
            }
            // Reload three times after a successful recharge, stopping as soon as the page is no longer resumed
            activity?.lifecycleScope?.launch {
                // The delays add up, so reloads fall at about 2 s, 5 s and 10 s after success. A
                // check that finds the activity below RESUMED ends the coroutine, which also
                // cancels every later reload. Because it runs in lifecycleScope, it is also
                // cancelled when the activity is destroyed.
                delay(2000L)
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onReload()
                delay(3000L)
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onReload()
                delay(5000L)
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                reload.onReload()
            }
        }

        // Makes the same call as bindData2 except that the last flag is false; it sends nothing
        // until a response has been bound.
        override fun reportExposure() {
            if (data == null) {
                return
            }
            AnalyticsHelper.trackClick(
                binding?.root,
                null,
                0,
                "",
                (data as Response_3525).sensorsData,
                SaConst.SHELF_TOP_SOURCE.id,
                false
            )
        }
    }

    /**
     * Does nothing before inflation or for a null item. A null topRes still reaches every child as
     * null values rather than skipping them.
     */
    override fun bindData2(view: View?, item: Response_3525?) {
        if (!isInflated) {
            return
        }
        if (item == null) {
            return
        }
        watchAdHolder?.setData2(item.videoTaskInfo)

        bookHolder?.sensorsData = item.sensorsData
        bookHolder?.bind(item.topRes?.topBooks)
        rechargeHolder?.paySource = item.topRes?.paySource
        rechargeHolder?.setData2(item.topRes?.chargeItem)
        payInfoCardHolder?.setData2(item.topRes?.cardInfo)
        svipHolder?.setData2(item.topRes?.svipItem)
        limitCardHolder?.bind(item.topRes?.cardFreeBearLimit)

        bannerHolder?.sensorsData = item.sensorsData
        bannerHolder?.bind(item.topRes?.topBookActivity)

        // An analytics event is recorded on every bind with the final flag true, the same call
        // that reportExposure makes with false.
        AnalyticsHelper.trackClick(
            binding?.root,
            null,
            0,
            "",
            item.sensorsData,
            SaConst.SHELF_TOP_SOURCE.id,
            true
        )
    }

    /**
     * This class is registered as the SVIP holder's countDownListener in initView, so a finished
     * countdown reloads the whole module; per-tick intervals are ignored.
     */
    override fun onEnd(v: CustomCountDowView?) {
        reload.onReload()
    }

    override fun onInterval(v: CustomCountDowView?, l: Long) {
    }

    /**
     * Only the recharge, pay-card and SVIP children receive expose; the other four children are
     * left out.
     */
    override fun onExposed() {
        rechargeHolder?.expose()
        payInfoCardHolder?.expose()
        svipHolder?.expose()
    }

    /**
     * Called from onItemExpose. It sends the holder's viewType as the index along with the item's
     * recharge sensors data, and returns silently when the holder or its data is null.
     */
    private fun reportVipItemClick(holder: ChapterPayVipAbsViewHolder?) {
        val vipDto = holder?.data ?: return
        AnalyticsHelper.trackClick(
            binding?.root, index = holder.viewType,
            sensorsData = vipDto.rechargeSensorsData,
            elementID = SaConst.SHELF_TOP_SOURCE.id
        )
    }

    /**
     * Unlike reportVipItemClick, this also returns when binding is null, which is the case before
     * initView.
     */
    private fun reportCardItemClick(holder: AsyncViewStubHolder<CardInfo>?) {
        val bind = binding ?: return
        val cardDto = holder?.data ?: return
        AnalyticsHelper.trackClick(
            bind.root, index = holder.viewType,
            sensorsData = cardDto.rechargeSensorsData,
            elementID = SaConst.SHELF_TOP_SOURCE.id
        )
    }

    /**
     * True when the video task is flagged to show and present; otherwise true only if topRes
     * exists. Example: showVideo true, videoTaskInfo null, topRes null gives false; showVideo
     * false with topRes present gives true.
     */
    fun hasTopContent(item: Response_3525?): Boolean {
        return if (item?.showVideo == true && item.videoTaskInfo != null) {
            true
        } else item?.topRes != null
    }

    /**
     * Runs when the stub inflates. A single RechargeDiscountHelper is shared by the SVIP and
     * pay-card holders.
     */
    override fun initView(view: View) {
        val bind = SignInBookShelfBinding.bind(view)
        binding = bind
        val vipGroupStub = bind.vipGroupStub
        svipHolder = ChapterPaySVipViewHolder(vipGroupStub)
        val discountHelper = RechargeDiscountHelper(
            getActivity16(),
            RechargeDiscountHelper.sourceShelfTop
        )
        svipHolder?.setDiscountHelper(discountHelper)
        svipHolder?.setStyle(ChapterPaySVipViewHolder.STYLE_DEFAULT)
        svipHolder?.countDownListener = this@BookShelfTopGroupViewHolder
        svipHolder?.setItemClickListener(object :
            ChapterPayVipAbsViewHolder.VipItemClickListener {
            override fun onItemClick(holder: ChapterPayVipAbsViewHolder?) {
                val vipHolder = holder ?: return
                val parentView = vipHolder.view
                val data = vipHolder.data

                // The fields come from the clicked item, but paySource comes from this module's
                // bound response, so it is null if no response has been bound yet.
                val action =
                    RequestPayNdAction.Builder().setCode(data.code)
                        .setShopItemId(data.shopItem.toString()).setItemId(data.itemId)
                        .setMoney(data.price).setActualPrice(data.actualPrice)
                        .setPaySource((this@BookShelfTopGroupViewHolder.data as Response_3525?)?.topRes?.paySource)
                        .setId(data.id.toInt())
                        .setRechargeSensorsData(data.rechargeSensorsData)
                        .setCustomData(data.customData)
                        .setElementId(SaConst.SHELF_TOP_SOURCE.id)
                        .buildUrl()
                // A new listener is registered on every click, before the action is executed.
                // onChargeSuccess forwards to onSuccess, so both callbacks start the same delayed
                // reload sequence.
                PayUtils.addPaySuccessListener(object : PaySuccessListener {
                    override fun onPayStart() {
                    }

                    override fun onSuccess() {
                        holderEvent.onRechargeSuccess()
                    }

                    override fun onChargeSuccess(result: ChargeSuccessResult?) {
                        onSuccess()
                    }
                })
                ActionFactory.executeAction(parentView, action)
            }

            // Item exposure is reported through reportVipItemClick, which records it as a click
            // event.
            override fun onItemExpose(holder: ChapterPayVipAbsViewHolder?) {
                reportVipItemClick(holder)
            }
        })

        val rechargeGroupStub = bind.rechargeGroupStub
        // The recharge child gets reload and holderEvent directly; no click callback is attached
        // here.
        rechargeHolder = ShelfTopRechargeHolder(rechargeGroupStub, reload, holderEvent)

        val bundleGroupStub = bind.bundleGroupStub
        // The second argument is this module, which implements CountdownView.CountDownListener.
        payInfoCardHolder = PayInfoCardNewHolder(bundleGroupStub, this@BookShelfTopGroupViewHolder)
        payInfoCardHolder?.setStyle(PayInfoCardNewHolder.STYLE_DARK)
        payInfoCardHolder?.setDiscountHelper(discountHelper)
        payInfoCardHolder?.setViewHolderCallBack2(object :
            AsyncViewStubViewHolderCallBack<CardInfo, AsyncViewStubHolder<CardInfo>> {
            // Follows the same flow as the SVIP click, but keyed by cardId and shopItemId, and it
            // launches from the card holder's own view.
            override fun onItemClick(holder: AsyncViewStubHolder<CardInfo>?) {
                val cardInfo = holder?.data ?: return
                val action =
                    RequestPayNdAction.Builder().setCode(cardInfo.code)
                        .setShopItemId(cardInfo.shopItemId.toString())
                        .setItemId(cardInfo.itemId).setMoney(cardInfo.price)
                        .setActualPrice(cardInfo.actualPrice)
                        .setPaySource((this@BookShelfTopGroupViewHolder.data as Response_3525?)?.topRes?.paySource)
                        .setId(cardInfo.cardId.toInt())
                        .setRechargeSensorsData(cardInfo.rechargeSensorsData)
                        .setCustomData(cardInfo.customData)
                        .setElementId(SaConst.SHELF_TOP_SOURCE.id)
                        .buildUrl()

                PayUtils.addPaySuccessListener(object : PaySuccessListener {
                    override fun onPayStart() {}

                    override fun onSuccess() {
                        holderEvent.onRechargeSuccess()
                    }

                    override fun onChargeSuccess(result: ChargeSuccessResult?) {
                        onSuccess()
                    }
                })
                ActionFactory.executeAction(holder.view, action)
                // Runs after the pay action has been launched, so each card click also triggers
                // the exposure report for the whole module.
                holderEvent.reportExposure()
            }

            override fun onItemExpose(holder: AsyncViewStubHolder<CardInfo>?) {
                reportCardItemClick(holder)
            }
        })

        watchAdHolder = ShelfTopWatchAdHolder(
            shelfActivity,
            bind.watchAdGroupStub,
            holderEvent,
            reload
        )

        bookHolder = ShelfTopBookHolder(shelfActivity, bind.bookGroupStub, holderEvent)
        limitCardHolder = ShelfTopLimitCardHolder(bind.limitCardGroupStub, reload, holderEvent);
        bannerHolder = ShelfTopBannerHolder(bind.bannerGroupStub, holderEvent)
    }

    /**
     * Every child gets its loading state; the banner is paused rather than marked as loading.
     */
    override fun onLoadStart() {
        bookHolder?.onLoadStart()
        rechargeHolder?.markLoading()
        watchAdHolder?.markLoading()
        payInfoCardHolder?.markLoading()
        svipHolder?.markLoading()
        bannerHolder?.paused = true
    }

    /** The carousels stop and the watch-ad animations pause while the shelf is not in front. */
    fun onActivityPause() {
        bookHolder?.paused = true
        bannerHolder?.paused = true
        watchAdHolder?.onLoadStart()
    }

    /**
     * Reverses onActivityPause for the same three children.
     */
    fun onActivityResume() {
        bookHolder?.paused = false
        bannerHolder?.paused = false
        watchAdHolder?.onLoadEnd()
    }

    /**
     * Clears the loading state for every child that onLoadStart touched and unpauses the book and
     * banner children.
     */
    override fun onLoadEnd() {
        watchAdHolder?.markLoaded()
        rechargeHolder?.markLoaded()
        bookHolder?.paused = false
        payInfoCardHolder?.markLoaded()
        svipHolder?.markLoaded()
        bannerHolder?.paused = false
    }

    /**
     * Callbacks shared by the child holders: one starts the reload sequence after a recharge, the
     * other reports exposure with the current response's sensors data.
     */
    interface HolderEvent {
        fun onRechargeSuccess()

        fun reportExposure()
    }
}
