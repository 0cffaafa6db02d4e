/*
 * Runs a read-task popup where the user repeatedly triggers an action (tracked as "观看"), claims
 * rewards for finished steps, and waits through a cold-down between actions. The outer holder
 * lazily creates a ReadTaskViewHolder and binds it in initView. It writes Video3TaskInfo into
 * those views and reacts to clicks and touches, while an AdvertiseColdDownManager supplies the
 * cold-down state. The countdown is a Runnable that reposts itself every 100 ms and is kept in
 * pendingRunnable2, and it is deferred to onLoadEnd when the popup is not visible. ProgressAdapter
 * draws the steps in a flow layout, and the companion requests the task info with tag 5210.
 */
package com.tormelin.bookread.text

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.ToastHelper
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.window.AbsPopupWindow
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.AccountUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.setting.SettingContent
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.dialog.DialogAnimHelper
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.syreno.android.compat.CdViewCompat
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import java.lang.ref.WeakReference

/**
 * The data property read throughout is inherited from DialogViewStubHolder, not declared here;
 * most methods return early while it is null.
 */
class ReadTaskDialogViewHolder(val activity: Activity) :
    DialogViewStubHolder<ProtocolData.Video3TaskInfo>(activity, R.layout.pop_read_task) {
    /**
     * Assigned in initView; refreshTaskState, scheduleColdDown and cancelPendingRefresh
     * dereference it with !!, so they need initView to have run first.
     */
    var coldDownManager: AdvertiseColdDownManager? = null
    /**
     * Created on demand by ensureTaskViewHolder; onLoadStart and onLoadEnd read it directly and do
     * nothing while it is still null.
     */
    var taskViewHolder: ReadTaskViewHolder? = null

    /**
     * 阅读页面延时更新work
     */
    var pendingRunnable2: Runnable? = null

    /**
     * Pulses the action button from onLoadEnd until onLoadStart clears the animation.
     */
    val animHelper = DialogAnimHelper()
    override fun bindData2(view: View?, data: ProtocolData.Video3TaskInfo?) {
        if (data == null) {
            return
        }

        // First binding passes true, so the button and cold-down state are refreshed before the
        // views are filled.
        bindTaskInfo(data, true)
    }

    /**
     * refreshTaskState reads the inherited data, not this argument, so a reset only reflects the
     * new values once data already holds them. The exposure event is posted 300 ms later on a
     * reset bind and 100 ms later otherwise, through a WeakReference so the pending post does not
     * keep this holder reachable.
     */
    fun bindTaskInfo(data: ProtocolData.Video3TaskInfo, needResetProgress: Boolean) {
        if (needResetProgress) {
            refreshTaskState()
        }

        val holder = ensureTaskViewHolder()

        holder.titleView?.let { com.tormelin.utilfile.view.TextUtils.asyncBuildAndSetText(it) { data.title } }
        holder.subTitleView?.let { com.tormelin.utilfile.view.TextUtils.asyncBuildAndSetText(it) { data.subTitle } }

        holder.progressAdapter?.setDataArray(data.taskItemList)

        // The click handler reads the task info back from this tag rather than from the data
        // property.
        holder.actionButton?.setTag(R.id.style_click_wrap_data, data)
        holder.giftView?.text = data.balanceGift.toString()
        holder.priceView?.text = data.balanceMoney.toString()
        holder.jifenView?.text = data.balanceJiFen.toString()

        holder.messageView?.let { com.tormelin.utilfile.view.TextUtils.asyncBuildAndSetText(it) { data.message } }
        val reference = WeakReference(this)
        FrameConst.postDelayed(Runnable {
            reference.get()?.trackTaskEvent(true, null)
        }, if (needResetProgress) 300 else 100)
        AnalyticsAdHelper.reportExpose(holder.actionButton, data.link)
    }

    fun createTaskViewHolder(): ReadTaskViewHolder {
        return ReadTaskViewHolder()
    }

    override fun initView(view: View) {
        ensureTaskViewHolder().bind(view)

        coldDownManager = AdvertiseColdDownManager.instance
        // Refreshes the cold-down clock before any state refresh reads remainTime.
        AdvertiseColdDownManager.refreshColdDownTime()
        // The dark mask shows only outside day mode.
        ensureTaskViewHolder().updateMaskVisibility()

        ensureTaskViewHolder().closeView?.setOnClickListener {
            closeListener?.onClose()
        }

        // Both views are captured once here, so these listeners keep the instances bound at this
        // point.
        val messageView = ensureTaskViewHolder().messageView
        val tipView = ensureTaskViewHolder().tipView
        tipView?.setOnClickListener { v: View ->
            messageView?.visibility =
                if (messageView?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        ensureTaskViewHolder().earnMoreView?.setOnClickListener {
            val response_5210 = AccountUtils.getUserInfo()
            // Prefers the account's readPageTaskCenterUrl and falls back to the stored
            // URL_TASK_CENTER value, which defaults to an empty string.
            if (response_5210?.bonusLink == null || TextUtils.isEmpty(response_5210.bonusLink.readPageTaskCenterUrl)) {
                ActionFactory.executeAction(this.activity, KVFactory.getDefault().getString("URL_TASK_CENTER", ""))
            } else {
                ActionFactory.executeAction(
                    it,
                    response_5210.bonusLink.readPageTaskCenterUrl
                )
            }
        }

        // Any touch on the root hides an open message; returning false leaves the event
        // unconsumed.
        ensureTaskViewHolder().rootView?.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (messageView?.visibility == View.VISIBLE) {
                messageView.visibility = View.GONE
            }
            false
        }

        // Guards in order: one click per 1000 ms per button, nothing once progress equals
        // progressAll, and a toast while the cold-down mask level is above zero.
        ensureTaskViewHolder().actionButton?.setOnClickListener { button ->
            if (!Utils.isClickAllowed(
                    button.hashCode(),
                    1000
                )
            ) {
                return@setOnClickListener
            }

            if (data == null || data!!.progress == data!!.progressAll) {
                return@setOnClickListener
            }

            // progress is the clip level from setProgressLevel; a positive value means a cold-down
            // mask is showing.
            if (ensureTaskViewHolder().progress > 0) {
                ToastHelper.showToast(R.string.watch_freezing_toast)
                return@setOnClickListener
            }

            val data2 = button.getTag(R.id.style_click_wrap_data) as ProtocolData.Video3TaskInfo
            trackTaskEvent(false, "观看")

            val reference = WeakReference(this)
            // When the launched action reports a result, the step counter advances; the weak
            // reference lets the holder be collected meanwhile.
            ActionFactory.executeActionForResult(activity, data2.link) {
                reference.get()?.advanceProgress()
            }
        }

        // The message starts hidden and is only shown by tapping the tip view.
        if (messageView != null) {
            messageView.visibility = View.GONE
        }

        val progressList = ensureTaskViewHolder().progressList!!
        val taskTouchListener = TaskTouchListener(progressList, this)
        // Touching the step list also hides the message. A tap on a finished, unclaimed step
        // claims its reward; other touches return false, which keeps scrolling working.
        progressList.setOnTouchListener { v, event ->
            val message = ensureTaskViewHolder().messageView
            if (message?.visibility == View.VISIBLE) {
                message.visibility = View.GONE
            }
            taskTouchListener.onTouch(v, event)
        }

        // Opens the cold-down dialog with whole seconds left, e.g. 65400 ms gives 65; it is
        // skipped without cold-down info, when remainTime is negative, or when the activity is
        // destroyed.
        ensureTaskViewHolder().coldTimeView?.setOnClickListener {
            if (coldDownManager?.coldInfo == null) {
                return@setOnClickListener
            }
            val remainTime = coldDownManager?.remainTime
            if (remainTime != null && remainTime < 0L) {
                return@setOnClickListener
            }
            if (Utils.isActivityDestroyed(activity)) {
                return@setOnClickListener
            }
            if (remainTime != null) {
                AdvertiseColdDownDialog.show(activity, (remainTime / 1000).toInt())
            }
        }
    }

    /**
     * 更新单个任务信息
     */
    fun setTaskDetailRewarded(task: ProtocolData.Video3TaskDetail?) {
        val viewHolder = ensureTaskViewHolder()

        if (task == null) {
            return
        }
        val data = data ?: return

        // Only a finished, unclaimed step with the same id is credited, and marking it claimed
        // makes a repeat call add nothing. Example: jifen balance 20 plus a step's getJiFen of 5
        // gives 25.
        for (item in data.taskItemList) {
            if (item.id != task.id) {
                continue
            }

            if (!item.hasFinished || item.hasGetReward) {
                continue
            }

            item.hasGetReward = true
            data.balanceJiFen += item.getJiFen
            data.balanceGift += item.getGiftNum
        }

        viewHolder.jifenView?.text = data.balanceJiFen.toString()
        viewHolder.giftView?.text = data.balanceGift.toString()

        // Rebinding the visible rows swaps the icon to the claimed one and stops its scale
        // animation.
        AbsRecycleViewHelper.refreshVisibleItems(viewHolder.progressList)

        BookReadReceiver.notifyReadTaskChanged()
    }

    override fun onLoadStart() {
        taskViewHolder ?: return
        taskViewHolder?.actionButton?.let {
            // Stops the pulse started in onLoadEnd.
            animHelper.clearViewAnimation(it)
        }
    }

    /**
     * Errors are ignored. resultState 10000 rebinds without a state reset, any other non-null
     * response shows its errMsg, and a null response does nothing.
     */
    fun requestTaskInfo() {
        fetchTaskInfoAsync(object : HttpCallback<ProtocolData.Response_5210>() {

            override fun onError(requestId: Int, exception: Throwable?) {

            }

            override fun onPulled(response: ProtocolData.Response_5210?) {
                if (response != null && response.resultState == 10000) {
                    bindTaskInfo(response.video3TaskInfo, false)
                } else if (response != null) {
                    ToastHelper.showToast(response.errMsg)
                }
            }
        })
    }

    override fun onLoadEnd() {
        // Runs a cold-down refresh deferred while the popup was hidden, then clears the field.
        pendingRunnable2?.run {
            run()
            pendingRunnable2 = null
        }

        taskViewHolder ?: return

        taskViewHolder?.actionButton?.let {
            // Starts the pulse that onLoadStart clears.
            animHelper.startPulse(it)
        }
    }

    /**
     * Counts one more completed step on the bound data, notifies the cold-down manager before
     * refreshTaskState, then redraws the button and cold-down from that state.
     */
    fun advanceProgress() {
        data?.run {
            progress++
        }
        coldDownManager?.onAdRewarded()

        refreshTaskState()
    }

    /**
     * 取消pendingRunnable
     */
    fun cancelPendingRefresh() {
        // Only acts when a refresh is pending: it removes the posted runnable, clears it and stops
        // the manager's countdown.
        pendingRunnable2?.run {
            FrameConst.removeCallbacks(activity, this)
            pendingRunnable2 = null

            coldDownManager!!.stopCountDown()
        }
    }

    /**
     * Sends an exposure event when isExpose is true, otherwise a click event, for the action
     * button. Chapter info is added when the activity is a BookChapterInfoProvider, and
     * click_content only when non-empty.
     */
    fun trackTaskEvent(isExpose: Boolean, clickContent: String?) {
        val view = ensureTaskViewHolder().actionButton ?: return

        val chapterInfo: BookChapterInfo? =
            (activity as? BookChapterInfoProvider)?.currentBookChapterInfo
        // Without data the sensors payload is an empty string.
        val sensorsData = if (data == null) "" else data!!.sensorsData
        val jsonObject =
            ObjectPoolCenter.getInstance(JSONObject::class.java).create()
        AnalyticsHelper.appendChapterInfo(chapterInfo, jsonObject)

        if (!StringUtil.isEmpty(clickContent)) {
            jsonObject["click_content"] = clickContent
        }

        TrackPositionHelper2.putSensorsData(sensorsData, jsonObject)

        AnalyticsHelper.trackElement(
            view,
            SaConst.READ_TASK_DIALOG.id,
            jsonObject.toJSONString(),
            isExpose,
            null
        )
        // The pooled JSONObject goes back to the pool after serialization, so it must not be used
        // past this point.
        ObjectPoolCenter.getInstance(JSONObject::class.java).release(jsonObject)
    }

    /**
     * 根据当期进度及冷却状态更新状态
     */
    fun refreshTaskState() {
        // Task mode holds while progress differs from progressAll. At 2/5 the button is enabled
        // with level 0; at 5/5 it is disabled with level 10000 and no cold-down is shown.
        if (data == null) {
            return
        }

        val coldDownInfo = coldDownManager!!.coldInfo
        val isTaskMode = if (data!!.progress != data!!.progressAll) true else false

        ensureTaskViewHolder().showActionButton(enabled = isTaskMode)

        if (!isTaskMode) {
            return
        }

        if (coldDownInfo == null) {
            return
        }

        if (coldDownManager!!.remainTime <= 0) { //<=0的认为已经冷却完成
            return
        }

        // Reached only in task mode with cold-down info and time left; this switches the views for
        // the cold-down mode, then starts the ticking.
        ensureTaskViewHolder().bindColdInfo(coldDownInfo)

        scheduleColdDown(coldDownInfo)
    }

    /**
     * 刷新冷却倒计时，未显示时延后到显示后再执行
     */
    fun scheduleColdDown(coldInfo: AdvertiseColdDownManager.ColdInfo) {
        // While hidden, the tick is stored rather than posted, and onLoadEnd runs it later.
        if (!isVisible) {
            pendingRunnable2 = Runnable { scheduleColdDown(coldInfo) }
            return
        }

        pendingRunnable2 = null
        val remainTime = coldDownManager!!.remainTime
        val holder = ensureTaskViewHolder()
        // Mode 1 shows mm:ss text, e.g. 125000 ms gives 125 s and "02:05". Other modes shrink the
        // mask: 15000 ms left of a 30000 duration gives level 5000.
        if (coldInfo.mode == 1) {
            holder.coldTimeView?.let {
                val seconds = remainTime / 1000
                it.text = FormatStringUtils.format("%02d:%02d", seconds / 60, seconds % 60)
            }
        } else {
            holder.setProgressLevel((10000 * remainTime / coldInfo.duration).toInt())
        }

        // Reposts itself every 100 ms while time remains; once it reaches zero or below,
        // showActionButton(true) re-enables the button and resets the level to 0.
        if (remainTime > 0L) {
            val runnable = Runnable { scheduleColdDown(coldInfo) }
            pendingRunnable2 = runnable
            FrameConst.postDelayed(activity, runnable, 100L)
        } else {
            holder.showActionButton(true)
        }
    }


    /**
     * Every caller goes through here, so the same instance is used once created.
     */
    fun ensureTaskViewHolder(): ReadTaskViewHolder {
        if (taskViewHolder == null) {
            taskViewHolder = createTaskViewHolder()
        }

        return taskViewHolder!!
    }


    /**
     * Steps are inflated with no parent, so layout params on the item root are not applied from
     * the layout file.
     */
    class ProgressAdapter(context: Context) :
        AbsRecycleViewAdapter<ProtocolData.Video3TaskDetail, ProgressAdapter.ViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_read_task_step,
                null
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            item: ProtocolData.Video3TaskDetail,
            position: Int,
            viewType: Int
        ) {
            super.onBindViewHolder(holder, item, position, viewType)

            // Finished but unclaimed steps get a scale animation when animations are enabled;
            // clearing first prevents recycled rows from keeping an old animation.
            val shouldAnimate = !item.hasGetReward && item.hasFinished
            holder.iconView.clearAnimation()
            if (shouldAnimate && FrameConst.isAnimationEnabled()) {
                val scaleAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.animate_scale_2) as ScaleAnimation
                holder.iconView.startAnimation(scaleAnimation)
            }

            // The gap connector is hidden only after the last step.
            if (position == this.itemCount - 1) {
                holder.gapView.visibility = View.GONE
            } else {
                holder.gapView.visibility = View.VISIBLE
            }
        }

        class ViewHolder(itemView: View) :
            AbsRecycleViewHolder<ProtocolData.Video3TaskDetail>(itemView) {
            var iconView: ImageView = itemView.findViewById(R.id.icon)
            var gapView: View = itemView.findViewById(R.id.gap)

            init {
                // A two-state background for the gap line, switched through isSelected in
                // bindData.
                val drawable = GradientDrawableFactory.createSelector(
                    GradientDrawableFactory.create(
                        itemView.context,
                        Color.parseColor("#E9E9E9"),
                        0,
                        0,
                        Utils.dpToPx(1.5f)
                    ),
                    GradientDrawableFactory.create(
                        itemView.context,
                        Color.parseColor("#FF65AA"),
                        0,
                        0,
                        Utils.dpToPx(FrameConst.appContext, 1.5f)
                    )
                )
                CdViewCompat.setBackground(gapView, drawable)
            }

            override fun bindData(item: ProtocolData.Video3TaskDetail, position: Int) {
                val hasGetReward = item.hasGetReward
                // Unclaimed steps pick their icon by taskGainType: 1 and 2 have their own icons
                // and any other value uses the coin icon; claimed steps all use the checked icon.
                val resId = if (!hasGetReward) {
                    when ((item.taskGainType)) {
                        1 -> R.drawable.icon_checked_in_points_not
                        2 -> R.drawable.icon_gift_read_task
                        else -> R.drawable.icon_coin_read_task
                    }
                } else {
                    R.drawable.icon_check_in_points
                }

                iconView.setImageResource(
                    resId
                )

                // Marks the connector selected once the step's reward is claimed.
                gapView.isSelected = hasGetReward
            }
        }
    }

    /**
     * Holds the popup's views and the two ClipDrawables that draw the cold-down; bind must run
     * before showActionButton, bindColdInfo or setProgressLevel, which use !!.
     */
    class ReadTaskViewHolder() : AbsPopupWindow.ViewHolder {
        var rootView: View? = null
        var priceView: TextView? = null
        var jifenView: TextView? = null
        var giftView: TextView? = null
        var coldTimeView: TextView? = null
        var earnMoreView: TextView? = null
        var titleView: TextView? = null

        var subTitleView: TextView? = null
        var watchAdView: TextView? = null
        var tipView: View? = null
        var messageView: TextView? = null
        var actionButton: View? = null
        var progressList: RecyclerView? = null
        var progressAdapter: ProgressAdapter? = null
        var progressDrawable: ClipDrawable? = null
        var buttonDrawable: ClipDrawable? = null
        var contentPanel: View? = null
        var centerPanel: View? = null
        var balancePanel: View? = null
        var closeView: View? = null
        var maskView: View? = null
        var mastActionView: View? = null


        /**
         * Clip level from 0 to 10000 shared by both drawables; a positive value blocks the action
         * click.
         */
        var progress = 0

        /**
         * 冷却相关view切换
         * @param enabled
         */
        public fun showActionButton(enabled: Boolean) {
            // Always shows the button and hides the cold-down text. Enabled means level 0, a full
            // button with no mask; disabled means level 10000, the button fully clipped and the
            // mask full.
            actionButton!!.visibility = View.VISIBLE
            actionButton!!.setEnabled(enabled)
            setProgressLevel(if (enabled) 0 else 10000)
            watchAdView!!.visibility = View.VISIBLE
            coldTimeView!!.visibility = View.GONE
        }

        fun bindColdInfo(coldInfo: AdvertiseColdDownManager.ColdInfo?) {
            if (coldInfo == null) {
                return
            }
            // Mode 0 shows the watch label with level 0; mode 1 shows the cold-down text with
            // level 10000; any other mode hides both labels and uses level 10000.
            watchAdView!!.visibility =
                if (coldInfo.mode == 0) View.VISIBLE else View.GONE
            setProgressLevel(if (coldInfo.mode == 0) 0 else 10000)
            coldTimeView!!.visibility =
                if (coldInfo.mode == 1) View.VISIBLE else View.GONE
        }

        fun setProgressLevel(level: Int) {
            // Both drawables move in opposite directions: level 3000 gives the button 7000 and the
            // mask 3000.
            progress = level
            buttonDrawable!!.level = 10000 - progress
            progressDrawable!!.level = progress
        }

        fun updateMaskVisibility() {
            // Reads the current day or night setting each time it is called.
            maskView?.visibility =
                if (SettingContent.getInstance().isDayMode()) View.GONE else View.VISIBLE
        }

        override fun bind(view: View) {
            rootView = view
            val context = view.context
            priceView = view.findViewById(R.id.new_price);
            maskView = view.findViewById(R.id.mask)
            giftView = view.findViewById(R.id.gift);
            coldTimeView = view.findViewById(R.id.text_big_cold_time);
            watchAdView = view.findViewById(R.id.text_watch_ad);
            messageView = view.findViewById(R.id.message);

            balancePanel = view.findViewById(R.id.panel_balance)
            balancePanel?.background = GradientDrawableFactory.create(
                context,
                Color.WHITE,
                0,
                0,
                Utils.dpToPx(13f)
            )

            tipView = view.findViewById(R.id.tip);
            jifenView = view.findViewById(R.id.jifen);
            titleView = view.findViewById(R.id.title);
            subTitleView = view.findViewById(R.id.sub_title);
            earnMoreView = view.findViewById(R.id.txt_earn_more)
            earnMoreView?.paint?.isUnderlineText = true

            actionButton = view.findViewById(R.id.btn_action);
            closeView = view.findViewById(R.id.close);
            mastActionView = view.findViewById(R.id.mast_action);
            progressList = view.findViewById(R.id.progress)

            // Steps wrap across lines and are centred horizontally.
            val layoutManager = FlowLayoutManager()
            layoutManager.setAlignment(Alignment.CENTER) // 设置水平居中对齐
            layoutManager.isAutoMeasureEnabled = true // 启用自动测量
            progressList?.setLayoutManager(layoutManager)

            progressAdapter = ProgressAdapter(view.context)
            progressList?.setAdapter(progressAdapter)

            // Three dp on every side of each step, so neighbouring steps sit six dp apart.
            val space = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(3f)
            progressList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemView: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(space, space, space, space)
                }
            })

            progress = 0
            // The mask is clipped from the right and the button from the left, so together they
            // split the button width at the progress level.
            progressDrawable = ResourceExtractor.getDrawable(R.drawable.mask_read_task_btn_ad).let {
                ClipDrawable(it, Gravity.RIGHT, ClipDrawable.HORIZONTAL)
            }
            progressDrawable!!.setLevel(progress);
            mastActionView?.setBackground(progressDrawable);

            buttonDrawable =
                ResourceExtractor.getDrawable(R.drawable.bg_read_task_pop_button)
                    .let {
                        ClipDrawable(it, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    }
            // Starts with the button fully shown, since progress was just reset to 0.
            buttonDrawable!!.setLevel(10000 - progress);
            actionButton?.setBackground(buttonDrawable);

            centerPanel = view.findViewById(R.id.panel_center)
            centerPanel?.background = GradientDrawableFactory.create(
                context,
                Color.WHITE,
                0,
                0,
                Utils.dpToPx(7f)
            )

            contentPanel = view.findViewById(R.id.panel_content)
            val margin = Utils.dpToPx(12f)
            if (contentPanel != null) {
                contentPanel!!.background = GradientDrawableFactory.create(
                    context,
                    Color.parseColor("#F9EBF1"),
                    0,
                    0,
                    floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        margin.toFloat(),
                        margin.toFloat(),
                        margin.toFloat(),
                        margin.toFloat()
                    )
                )
            }

            // Lets the popup's layout extend under the status bar.
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    companion object {
        /**
         * Each read issues a new blocking request, because a null callback makes the fetch
         * synchronous.
         */
        val fetchTaskInfo: ProtocolData.Response_5210?
            get() = fetchTaskInfoAsync(null)

        /**
         * Forces a network pull with tag 5210. It is synchronous only when callback is null; with
         * a callback, the response is delivered through it.
         */
        fun fetchTaskInfoAsync(callback: HttpCallback<ProtocolData.Response_5210>?): ProtocolData.Response_5210? {
            val netWriter = NetWriter()

            val builder = HttpBuilderFactory.createBuilder<ProtocolData.Response_5210>(HttpHelper)
            builder.setDataClass(ProtocolData.Response_5210::class.java)
            builder.setTag(5210)
            val requestBuilder = builder.setUrlBuilder(netWriter)
            requestBuilder.setForcePull(true)
            requestBuilder.setSyncRequest(callback == null)
            requestBuilder.setCallback(callback)
            return requestBuilder.get() as ProtocolData.Response_5210?
        }
    }

}
