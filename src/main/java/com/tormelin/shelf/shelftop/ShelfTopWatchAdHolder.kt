/*
 * Drives the reward card at the top of the bookshelf, switching it between watch-ad,
 * receive-reward, book-cooldown and ad-free countdown looks. bindData2 sets the title and click
 * listener, then calls refreshState, which picks a look from data.hasGetReward and the shared
 * AdvertiseColdDownManager. Countdown timers are reused across refreshes, and updateCountdown
 * turns a remaining-millisecond value into either mm:ss text or lottie progress. Animators are
 * built once in initView, paused by onLoadStart and resumed by onLoadEnd. A refresh requested
 * while loading is held in pendingAction and run when loading ends.
 */
package com.tormelin.shelf.shelftop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.HttpBuilderFactory
import com.tormelin.advertise.RewardAdvertiseTimeHelper
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.bookread.text.AdvertiseColdDownDialog
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.bookread.text.menu.reminder.ReminderTextJoiner
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.bookshelf.ShelfTopAdGuideHelper
import com.tormelin.common.ToastHelper
import com.tormelin.common.view.CustomCountDownTimer
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.ShelfTopAdItemLayoutBinding
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.kotlin.common.PreDrawAdapter
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.storage.KVFactory
import com.tormelin.taghandler.FontCTagHandler
import com.tormelin.utilfile.view.setOnSafeClickListener
import com.tormelin.zone.ndaction.NdActionHandler
import java.lang.ref.WeakReference

/**
 * Every method that touches views goes through binding, which stays null until initView runs, so
 * calls made before inflation return early or do nothing.
 */
class ShelfTopWatchAdHolder(
    private val shelfAct: BookShelfActivity,
    viewStub: AsyncViewStub,
    val holderEvent: BookShelfTopGroupViewHolder.HolderEvent,
    val reload: ShelfAdViewHolder.IReload,
) : AsyncViewStubHolder<ProtocolData.WatchVideoItem>(viewStub) {

    /**
     * The handlers here take the holder as an argument, so the listeners set in initView stay
     * one-line forwards.
     */
    companion object {
        fun refreshOnMain(holder: ShelfTopWatchAdHolder) {
            holder.refreshState()
        }

        fun showGuide(reference: WeakReference<Activity>) {
            val activity = reference.get()
            if (activity != null) {
                ShelfTopAdGuideHelper.showGuide(activity)
            }
        }

        @JvmStatic
        fun onColdDownClick2(holder: ShelfTopWatchAdHolder, view: View) {
            // remainTime is in milliseconds and integer division truncates, so 1999 ms gives 1 and
            // 999 ms gives 0; below one second no exposure is reported and no dialog opens.
            val coldDown = (holder.coldDownManager.remainTime / 1000).toInt()
            if (coldDown > 0) {
                holder.holderEvent.reportExposure()
                if (!Utils.isActivityDestroyed(holder.shelfAct)) {
                    AdvertiseColdDownDialog.show(holder.shelfAct, coldDown)
                }
            }
        }

        @JvmStatic
        //点击广告
        fun onLinkClick(holder: ShelfTopWatchAdHolder, view: View) {
            // Clicks on the same view id within 1000 ms are dropped.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.id, 1000)) {
                return
            }
            holder.holderEvent.reportExposure()
            val data = holder.data
            // The link runs with actionHandler, which is null after onDestroy.
            if ((null != data) && !Utils.isActivityDestroyed(holder.shelfAct)) {
                ActionFactory.executeAction(holder.shelfAct, data!!.link, holder.actionHandler)
            }
        }

        @JvmStatic
        fun onFreezeClick(holder: ShelfTopWatchAdHolder, view: View) {
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.id, 1000)) {
                return
            }
            holder.holderEvent.reportExposure()
            ToastHelper.showToast(R.string.watch_freezing_toast)
        }

        @JvmStatic
        fun onReceiveClick(holder: ShelfTopWatchAdHolder, view: View) {
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.id, 1000)) {
                return
            }
            // The exposure report comes before the request, so it is sent even when data is null
            // and requestReward returns at once.
            holder.holderEvent.reportExposure()
            //领取奖励
            holder.requestReward()

        }

        @JvmStatic
        fun onContainerClick(binding: ShelfTopAdItemLayoutBinding, view: View) {
            // This throttle is keyed on the root view's hashCode with an 800 ms window, apart from
            // the child throttles keyed on view id.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(view.hashCode(), 800)) {
                return
            }
            // isVisible is true only for VISIBLE, so an INVISIBLE lottieView, as in the watch and
            // book-cooldown looks, does not get the forwarded click.
            if (binding.watchView.isVisible) {
                binding.watchView.performClick()
            }
            if (binding.receiveView.isVisible) {
                binding.receiveView.performClick()
            }
            if (binding.lottieView.isVisible) {
                binding.lottieView.performClick()
            }
            if (binding.panelBigCold.isVisible) {
                binding.panelBigCold.performClick()
            }
        }

    }
    private var binding: ShelfTopAdItemLayoutBinding? = null
    private var actionHandler: NdActionHandler? = null
    var tagHandler: FontCTagHandler? = null
    var countDownTimer: CustomCountDownTimer? = null
    private var floatAnimator: ObjectAnimator? = null
    private var scaleAnimatorSet: AnimatorSet? = null
    /**
     * Only the latest deferred refresh is kept, and onLoadEnd clears it before running it, so it
     * runs at most once.
     */
    private var pendingAction: Runnable? = null
    /**
     * The manager is a shared instance, so remaining time and cooldown info may change outside
     * this holder.
     */
    private val coldDownManager = AdvertiseColdDownManager.instance

    /**
     * Does nothing without data. The callback holds the holder through a WeakReference, so a
     * pending request does not keep a destroyed shelf alive.
     */
    private fun requestReward() {
        val data = this.data
        if (data == null) {
            return
        }
        val netWriter = NetWriter().apply {
            append("taskId", data!!.taskId)
        }
        val weakReference = WeakReference(this)
        HttpBuilderFactory.createBuilder<ProtocolData.Response_3505>(HttpHelper).apply {
            setDataClass(ProtocolData.Response_3505::class.java)
            // Forces a network pull for the 3505 reward request, which is tagged with the same
            // number.
            setForcePull(true)
            setTag(3505)
        }.setUrlBuilder(netWriter).apply {
            setCallback(RewardCallback(weakReference))
        }.get()
    }

    private fun showWatchState() {
        val binding = this.binding ?: return
        // lottieView stays INVISIBLE rather than GONE so it keeps its layout space, and progress
        // 1.0 leaves it in its finished frame.
        binding.lottieView?.visibility = View.INVISIBLE
        binding.lottieView?.progress=1.0F
        binding.panelBigCold?.visibility = View.GONE
        binding.receiveLottie?.visibility = View.GONE
        binding.receiveView?.visibility = View.GONE
        binding.watchView?.visibility = View.VISIBLE
        resumeScaleAnimation()
    }

    private fun showReceivedState() {
        // The countdown is cancelled first so a running timer stops updating views that are being
        // hidden.
        countDownTimer?.cancel()
        binding?.receiveLottie?.visibility = View.VISIBLE
        binding?.receiveView?.visibility = View.VISIBLE
        binding?.watchView?.visibility = View.GONE
        binding?.lottieView?.visibility = View.INVISIBLE
        binding?.panelBigCold?.visibility = View.GONE
        resumeFloatAnimation()
    }

    /**
     * Hides every state view first and then shows only the ones the chosen branch needs. Cooldown
     * type 1 uses the book-cooldown panel with one-second ticks. Any other case uses the ad-free
     * time with 50 ms ticks so lottie progress moves smoothly. When the remaining time is zero or
     * less, both branches fall back to showWatchState.
     */
    private fun showColdDownState() {
        countDownTimer?.cancel()
        binding?.receiveView?.visibility = View.GONE
        binding?.receiveLottie?.visibility = View.GONE
        binding?.watchView?.visibility = View.GONE
        binding?.panelBigCold?.visibility = View.GONE
        binding?.lottieView?.visibility = View.GONE

        val info = coldDownManager.coldInfo
        if (info != null && info.type == 1) {
            val time = coldDownManager.remainTime
            // 书籍冷却
            if (time > 0) {
                binding?.lottieView?.visibility = View.INVISIBLE
                binding?.panelBigCold?.visibility = View.VISIBLE
                // A single timer is created once and later restarted with the new duration and
                // interval, so refreshes never leave two timers running.
                if (countDownTimer == null) {
                    countDownTimer = createCountDownTimer(time, 1000).apply {
                        start()
                    }
                } else {
                    countDownTimer?.restart(time, 1000)
                }
            } else {
                showWatchState()
            }
        } else {
            // 免广告时间
            val freeAdTime: Long = RewardAdvertiseTimeHelper.getRemainTime()
            if (freeAdTime > 0) {
                binding?.lottieView?.visibility = View.VISIBLE
                if (countDownTimer == null) {
                    countDownTimer = createCountDownTimer(freeAdTime, 50).apply {
                        start()
                    }
                } else {
                    countDownTimer?.restart(freeAdTime, 50)
                }
            } else {
                showWatchState()
            }
        }
    }


    /**
     * Does nothing until both binding and data exist. A received reward shows canReceivePoints
     * with the receive label; otherwise notReceivePoints with the watch-ad label. In both cases
     * the joined text is highlighted in the same color.
     */
    override fun bindData2(view: View?, data: ProtocolData.WatchVideoItem?) {
        val binding = this.binding
        if (binding != null && data != null) {
            val powerTxt = if (data!!.hasGetReward) {
                val txt = ReminderTextJoiner.joinStrings(
                    ResourceExtractor.getString(R.string.watch_receive_button),
                    " [", ResourceExtractor.getString(R.string.bookshelf_sub_points, data!!.canReceivePoints), "]"
                )
                 ViewHelper.highlightText(
                    shelfAct,
                    txt,
                    Color.parseColor("#ffc149"),
                    false,
                    false,
                    0
                )
            } else {
                 val txt = ReminderTextJoiner.joinStrings(
                    ResourceExtractor.getString(R.string.book_shelf_watch_ad),
                     " [",
                    ResourceExtractor.getString(R.string.bookshelf_sub_points , data!!.notReceivePoints),
                     "]"
                )
                ViewHelper.highlightText(
                    shelfAct,
                     txt,
                    Color.parseColor("#ffc149"),
                    false,
                    false,
                    0
                )
            }
            binding.titleView.setText(powerTxt)
            // The listener gets the data of this bind, so a later bind replaces it with fresh
            // data.
            binding.actionArea.setOnSafeClickListener(AttachDataClickListener(data, this))
            refreshState()
        }
    }

    /**
     * The timer holds the holder only weakly, so a running countdown does not keep it alive.
     */
    fun createCountDownTimer(millisInFuture: Long, countDownInterval: Long): CustomCountDownTimer {
        val weakReference = WeakReference(this)
        return ShelfTopCountDownTimer(millisInFuture, countDownInterval, weakReference)
    }

    fun refreshState() {
        val data = this.data ?: return
        isVisible()
        // While loading, the refresh is deferred to onLoadEnd and the guide check below is skipped
        // too.
        if (this.loading) {
            pendingAction = Runnable { refreshOnMain(this) }
            return
        } else if (data!!.hasGetReward) {
            showReceivedState()
        } else {
            showColdDownState()
            // An ad exposure is reported only on the non-received path, so each such refresh
            // reports once.
            AnalyticsAdHelper.reportExpose(view, data!!.link)
        }

        // The guide is shown only when the resource flag allows it and the stored GUIDE_SHOWN_KEY
        // is still false. It is posted later through a weak activity reference, so a finishing
        // activity is not kept alive.
        if (!ResourceExtractor.getBoolean(R.bool.show_shelf_top_ad_guide)) {
            return
        }
        if (KVFactory.getDefault().getBoolean(ShelfTopAdGuideHelper.GUIDE_SHOWN_KEY, false)) {
            return
        }
        val activityWeakReference = WeakReference(this.shelfAct as Activity)
        FrameConst.post(this.shelfAct, Runnable { showGuide(activityWeakReference) })

    }


    /**
     * Builds an endless reversing 1200 ms movement from 5 px on one side of the current
     * translationY to 5 px on the other, but does not start it; resumeFloatAnimation starts it the
     * first time.
     */
    fun startFloatAnimation() {
        val binding = this.binding ?: return
        val translationY = binding.receiveView.translationY
        val upY = translationY + 5.0f
        val downY = translationY - 5.0f
        val animator =
            ObjectAnimator.ofFloat(binding.receiveView, "translationY", upY, translationY, downY)
        this.floatAnimator = animator
        animator.duration = 1200
        this.floatAnimator?.repeatMode = ObjectAnimator.REVERSE
        this.floatAnimator?.repeatCount = ObjectAnimator.INFINITE
    }

    /**
     * Sets up the child click listeners, the container forwarder and both animators, none of which
     * start running here. The action handler is created last with a weak reference to this holder.
     */
    override fun initView(view: View) {
        binding = ShelfTopAdItemLayoutBinding.bind(view)
        binding?.let {
            it.panelBigCold.setOnClickListener { view -> // 书架冷却
                onColdDownClick2(this@ShelfTopWatchAdHolder, view)
            }
            it.watchView.setOnClickListener { view -> //点击广告
                onLinkClick(this@ShelfTopWatchAdHolder, view)
            }
            it.lottieView.setOnClickListener { view ->
                onFreezeClick(this@ShelfTopWatchAdHolder, view)
            }
            it.receiveView.setOnClickListener { view ->
                onReceiveClick(this@ShelfTopWatchAdHolder, view)
            }
            tagHandler = FontCTagHandler()

            it.root.setOnClickListener { view -> // 点击容器
                onContainerClick(it, view)
            }
            startScaleAnimation()
            startFloatAnimation()

        }
        actionHandler = ShelfTopActionHandler(WeakReference(this))
    }

    /**
     * Sets up a scale pulse from 1.1 to 1.2 on both axes of watchView, one second each way,
     * reversing forever. It is stored unstarted for resumeScaleAnimation.
     */
    fun startScaleAnimation() {
        val binding = this.binding ?: return
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.watchView, View.SCALE_X, 1.1f, 1.2f)
        scaleXAnimator.run {
            duration = 1000L
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.watchView, View.SCALE_Y, 1.1f, 1.2f)
        scaleYAnimator.run {
            duration = 1000L
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }
        val animatorSet = AnimatorSet()
        this.scaleAnimatorSet = animatorSet
        animatorSet.playTogether(scaleYAnimator, scaleXAnimator)
    }

    /**
     * The manager is updated before refreshState, so the new state is read from its updated
     * values.
     */
    fun onAdRewarded() {
        coldDownManager.onAdRewarded()
        refreshState()
    }

    fun stopColdDownManager() {
        this.coldDownManager?.stopCountDown()
    }

    fun refresh() {
        this.refreshState()
    }

    /**
     * When the cooldown panel shows, the time is formatted as minutes and seconds, e.g. 125400 ms
     * gives 125 s, shown as "02:05". Otherwise lottie progress is the elapsed share of
     * WATCH_AD_FREEZE_TIME seconds, default 15. For example 7500 ms left of 15000 gives 1 - 0.5 =
     * 0.5, rising toward 1 as time runs out.
     */
    fun updateCountdown(millisUntilFinished: Long) {
        val binding = this.binding ?: return
        if (binding.panelBigCold.visibility == View.VISIBLE) {
            val longSecond = (millisUntilFinished / 1000).toLong()
            binding.coldTimeView.text = FormatStringUtils.format(
                "%02d:%02d",
                longSecond / 60L,
                longSecond % 60
            )
        } else {
            val progress = 1.0f - ((millisUntilFinished * 1.0f) / (KVFactory.getDefault()
                .getInt("WATCH_AD_FREEZE_TIME", 15) * 1000L))
            binding.lottieView.progress = progress
        }
    }

    /**
     * Skipped when initView never ran. Stops the timer and animators and drops any queued handler
     * messages, so no callback updates views after destruction.
     */
    override fun onDestroy() {
        if (this.binding == null) {
            return
        }
        countDownTimer?.cancel()
        this.binding?.receiveLottie?.clearAnimation()
        this.binding?.lottieView?.clearAnimation()
        this.binding?.watchView?.clearAnimation()
        if (this.scaleAnimatorSet != null) {
            this.scaleAnimatorSet?.cancel()
            this.scaleAnimatorSet = null
        }
        this.floatAnimator?.cancel()
        this.binding?.receiveView?.clearAnimation()
        if (this.actionHandler != null) {
            this.actionHandler?.removeCallbacksAndMessages(null as Any?)
            this.actionHandler = null
        }
    }

    /**
     * Any change away from VISIBLE pauses animations the same way loading does, but nothing
     * resumes them here.
     */
    override fun onVisibilityChanged(visibility: Int) {
        if (visibility != View.VISIBLE) {
            onLoadStart()
        }
    }

    fun reloadShelf() {
        this.reload.onReload()
    }

    override fun onInflatedReady() {
        val binding = this.binding?.root ?: return
        // The action is deferred until the root view is about to draw, on the main thread.
        PreDrawAdapter.callOnPreDrawActionOnMainThread(binding, ViewCreatedPreDrawAction(binding))
    }

    /**
     * Lottie views are paused only when visible. The animator pauses are no-ops for animators that
     * never started.
     */
    override fun onLoadStart() {
        val binding = this.binding ?: return
        if (binding.receiveLottie?.visibility == View.VISIBLE) {
            binding.receiveLottie?.pauseAnimation()
        }
        pauseFloatAnimation()
        if (binding.lottieView?.visibility == View.VISIBLE) {
            binding.lottieView?.pauseAnimation()
        }
        pauseScaleAnimation()
    }

    /**
     * A deferred refresh takes precedence and sets the views itself. Otherwise everything is
     * paused first, then only the animations whose views are VISIBLE resume, so hidden views do
     * not keep animating.
     */
    override fun onLoadEnd() {
        val binding = this.binding ?: return
        val action = this.pendingAction
        this.pendingAction = null
        if (action != null) {
            action.run()
        } else {
            pauseFloatAnimation()
            pauseScaleAnimation()
            if (binding.receiveLottie.visibility == View.VISIBLE) {
                binding.receiveLottie.resumeAnimation()
                resumeFloatAnimation()
            }
            if (binding.lottieView.visibility == View.VISIBLE) {
                binding.lottieView.resumeAnimation()
            }
            if (binding.watchView.visibility == View.VISIBLE) {
                resumeScaleAnimation()
            }
        }
    }

    fun resumeFloatAnimation() {
        // With animations disabled globally, nothing starts or resumes.
        if (!FrameConst.isAnimationEnabled()) {
            return
        }
        val objectAnimator = this.floatAnimator ?: return
        // The first call starts the animator; later calls resume it from where it was paused.
        if (objectAnimator.isStarted) {
            objectAnimator.resume()
        } else {
            objectAnimator.start()
        }
    }

    fun resumeScaleAnimation() {
        if (!FrameConst.isAnimationEnabled()) {
            return
        }
        val animatorSet = this.scaleAnimatorSet ?: return
        if (animatorSet.isStarted) {
            // Resumes a started set. A set that was never started is started and then resumed.
            animatorSet.resume()
        } else {
            animatorSet.start()
            animatorSet.resume()
        }
    }

    fun pauseFloatAnimation() {
        val objectAnimator = this.floatAnimator
        // Does nothing if the animator was never built or never started.
        if (objectAnimator == null || !objectAnimator.isStarted) {
            return
        }
        objectAnimator.pause()
    }

    fun pauseScaleAnimation() {
        val animatorSet = this.scaleAnimatorSet
        // Does nothing if the set was never built or never started.
        if (animatorSet == null || !animatorSet.isStarted) {
            return
        }
        animatorSet.pause()
    }

}
