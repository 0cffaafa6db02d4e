/*
 * Binds one task item from a WelfareAdapterItem into a list row and drives its action button.
 * bindData lays out the title, subtitle, rewards, corner mark and three expandable sub-panels,
 * then calls updateButton, which picks the button background, text and icon from the task's style
 * type and status. Two timers can change the button afterwards. One is a per-holder
 * CountDownWorker that expose starts through handleCountDownWork. The other is the shared
 * AdvertiseColdDownManager, whose updates fill a clip-drawable layer. Listener registration and
 * the breathing animation both need the resumed flag, set from the activity lifecycle, and the
 * attached flag, set from window attach events.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.CountdownView
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.WelfareItemTaskBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils as FrameUtils
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.pay.CountDownWorker
import com.tormelin.welfare.DailyReadTaskProgressViewStubHolder
import com.tormelin.welfare.ReadBookTaskViewStubHolder
import com.tormelin.welfare.TaskPlayGameViewStubHolder
import com.tormelin.welfare.WelfareGameViewCallBack
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.widgets.CustomCountDowView

import java.lang.ref.WeakReference
import java.util.regex.Matcher

/**
 * The holder is itself the click, countdown-view, game, exposure, lifecycle and ad cold-down
 * listener, so a single instance is registered in each place; outward task events go to
 * viewCallBack.
 */
class WelfareTaskViewHolder(context: Context, viewCallBack: WelfareViewCallBack) : WelfareHolder(context, R.layout.welfare_item_task, null), View.OnClickListener, CountdownView.CountDownListener<CustomCountDowView>, WelfareGameViewCallBack, Exposable, LifecycleEventObserver, AdvertiseColdDownManager.AdvertiseColdDownListener {
    val viewCallBack: WelfareViewCallBack

    var binding: WelfareItemTaskBinding = WelfareItemTaskBinding.bind(itemView)

    /**
     * Gets data only in bindData, and only when rewards are shown, so a hidden strip keeps its
     * previous list.
     */
    val rewardAdapter: WelfareTaskRewardAdapter = WelfareTaskRewardAdapter(context, 0)

    private val dailyTaskHolder: DailyReadTaskProgressViewStubHolder = DailyReadTaskProgressViewStubHolder(binding.dailyTaskPanel, viewCallBack)

    private val readBookHolder: ReadBookTaskViewStubHolder = ReadBookTaskViewStubHolder(binding.bookTaskPanel, viewCallBack)

    /**
     * Receives this holder as its game callback, so onGameClick can add the bound task before
     * forwarding.
     */
    private val gameTaskHolder: TaskPlayGameViewStubHolder = TaskPlayGameViewStubHolder(binding.gameTaskPanel, this)

    /**
     * Stores the last value passed to showPanel, even when the value matches no panel.
     */
    var panelType = 0

    init {
        this.viewCallBack = viewCallBack
        binding.reward.setAdapter(rewardAdapter)

        // Adds an 8dp horizontal gap between reward items.
        binding.reward.addItemDecoration(SimpleHGapItemDecorator(0, Utils.dpToPxCtx(8f), 0))

        binding.action.setOnClickListener(this)
        // Registers with a 1000 ms interval; onInterval ignores the ticks and only onEnd acts.
        binding.countDown.setOnCountdownListener(1000, this)

        val holder = this
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // 绑定生命周期
                AndroidCompatUtils.getActivity(view)?.let {
                    if (it is LifecycleOwner) {
                        // Adding an observer to an already resumed lifecycle delivers ON_RESUME
                        // synchronously while attached is still false, so that
                        // resumeAdvertiseCountDown call returns early; the posted call below runs
                        // after attached is set and registers the listener.
                        it.lifecycle.addObserver(this@WelfareTaskViewHolder)
                    }
                }
                holder.attached = true
                // Through the weak reference, the posted runnable does nothing if the holder was
                // collected before it runs.
                val reference = WeakReference(this@WelfareTaskViewHolder)
                FrameConst.post(view, Runnable { reference.get()?.resumeAdvertiseCountDown() })
            }

            override fun onViewDetachedFromWindow(view: View) {
                // 解除绑定
                AndroidCompatUtils.getActivity(view)?.let {
                    if (it is LifecycleOwner) {
                        it.lifecycle.removeObserver(this@WelfareTaskViewHolder)
                    }
                }
                holder.attached = false
                val reference = WeakReference(this@WelfareTaskViewHolder)
                // On leaving the window, the posted call removes the cold-down listener, stops
                // both timers and clears the animation.
                FrameConst.post(view, Runnable { reference.get()?.pauseCountDown() })
            }
        })

        val title = binding.title
        val max = ResourceExtractor.getDimension(R.dimen.text_size_16).toInt()
        val min = ResourceExtractor.getDimension(R.dimen.text_size_10).toInt()
        TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        // Shrinks the title uniformly from text_size_16 down to text_size_10 in 1-unit steps when
        // it doesn't fit; these values are treated as pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, min, max, 1, TypedValue.COMPLEX_UNIT_PX)
    }

    /**
     * 广告冷却进度的回调
     */
    override fun onColdDownUpdate(millisUntilFinished: Long, totalTime: Long) {
        // 如果不是显示的时候，不执行动画
        if (!resumed || !attached) return
        // Handles each cold-down update while this holder is registered; it is ignored unless the
        // page is resumed and the row attached.
        val task = getData()?.task ?: return
        // Only tasks with style 6 or 7 in status 0 show the cold-down fill.
        if ((task.taskStyleType != 6 && task.taskStyleType != 7) || task.taskStatus != 0) return

        // A style 6 task with its own countdown shows countdown text instead, so the fill is left
        // alone.
        if (task.taskStyleType == 6 && task.taskStatus == 0 && task.hasCountDown) return

        // On the first update, updateButton swaps the background for countDownLayer because
        // coldDownTime is then positive; progressRunning stops this from repeating on every tick.
        if (!progressRunning) {
            progressRunning = true
            // 刷新按钮状态
            updateButton(getData())
        }

        // 算出广告位置的倒计时
        val millis: Int = (10000 * millisUntilFinished / totalTime).toInt()
        // The level rises as time runs out: with 3000 of 10000 ms left, millis is 3000 and level
        // is 7000, so the left 70% of the clip is drawn over the base layer.
        val level = 10000 - millis

        // 更新广告进度
        countDownDrawable?.setLevel(level)
        // countDownDrawable is the same instance held inside countDownLayer, so changing its level
        // redraws the button background.
        countDownDrawable?.invalidateSelf()

        // At zero the flag is reset, so the next cold-down refreshes the button again;
        // startButtonAnimation still checks coldDownTime itself.
        if (millisUntilFinished == 0L) {
            progressRunning = false

            // 开启按钮动画
            startButtonAnimation()
        }
    }

    /**
     * Called on each CountDownWorker tick to show the remaining time on the button.
     */
    fun setCountDownText(millisUntilFinished: Long) {
        if (binding == null || binding.action == null) {
            return
        }
        binding.actionText.setText(formatCountDown(millisUntilFinished))
    }

    /**
     * 格式化倒计时字符串
     */
    private fun formatCountDown(millisUntilFinished: Long): String {
        // Splits the time into hours, minutes and seconds: 3725000 ms is 3725 s, which gives
        // 01:02:05. Hours are capped at 99, so 400000 s (111 h) shows as 99:06:40.
        val seconds = millisUntilFinished / 1000
        val hour: Int = (seconds / 3600).toInt()

        val formatHour = if (99 <= hour) 99 else hour
        val minute = (seconds % 3600) / 60
        val second = seconds % 60

        return FormatStringUtils.format("%02d:%02d:%02d", formatHour, minute, second)
    }

    /**
     * 倒计时跳动的回调
     */
    override fun onInterval(view: CustomCountDowView?, countdown: Long) {}

    /**
     * 倒计时结束的回调
     */
    override fun onEnd(view: CustomCountDowView?) {
        val task = getData()?.task
        // Runs when the countdown view reaches zero and only asks viewCallBack to refresh the
        // task, which is null if no data is bound.
        viewCallBack?.onTaskRefresh(task)
    }

    fun refreshTask() {
        // Clears the countdown, redraws the button, tries the animation and notifies viewCallBack.
        refreshTaskItem(true)
    }

    /**
     * Passing false redraws only this row, without asking viewCallBack to refresh.
     */
    fun refreshTaskItem(needCallCallBack: Boolean) {
        val task = getData()?.task ?: return
        task.clearCountDown()

        // 更新按钮
        updateButton(getData())
        // startButtonAnimation applies its own gates, so this call may do nothing.
        startButtonAnimation()
        if (needCallCallBack) {
            viewCallBack?.onTaskRefresh(getData()?.task)
        }
    }


    fun showPanel(type: Int) {
        this.panelType = type
        // Types 11, 12 and 14 expand the read-book, daily-task and game panels; any other value is
        // only stored.
        when (type) {
            11 -> {
                readBookHolder.expand()
            }

            12 -> {
                dailyTaskHolder.expand()
            }

            14 -> {
                gameTaskHolder.expand()
            }
        }
    }

    /**
     * Loaded once, on first use, and reused for every start.
     */
    private val scaleAnimaction: Animation by lazy {
        AnimationUtils.loadAnimation(itemView.getContext(), R.anim.animate_scale)
    }

    override fun onGameClick(view: View, gameTaskInfoVo: GameTaskInfoVo) {
        // Forwards a game click from gameTaskHolder together with the bound task, which may be
        // null.
        if (viewCallBack != null) {
            viewCallBack!!.onGameTaskClick(view, getData()?.task, gameTaskInfoVo)
        }
    }

    /**
     * Rebinds the whole row. Finished tasks (status 2) pass null to all three sub-panel holders,
     * and panelTaskInfo shows only if one of them reports showing. The countdown view is started
     * later by handleCountDownWork, not here.
     */
    override fun bindData(data: WelfareAdapterItem?, pos: Int) {
        val dataHashCode = data?.itemId ?: -1

        // When the base-class check returns true for this item id, the rest of the binding is
        // skipped and running timers are left as they are.
        if (checkAndBindDataHashCode(dataHashCode)) return

        // Timers from the previously bound item are stopped before the early return on a missing
        // task.
        this.stopCountDown()

        binding.countDown.cancelTick()

        val task: TaskVo = data?.task ?: return

        val isTakeAction = task.taskStyleType == 3
        // Style 3 gets the meal background and image; other styles get a different background and
        // no image.
        binding.bg.setBackgroundResource(if (isTakeAction) R.drawable.bg_task_meal_full else R.drawable.bg_ffffff_8)
        binding.bg.setImageResource(if (isTakeAction) R.drawable.bg_task_meal else 0)

        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(R.dimen.text_size_15))
        binding.title.text = task.title

        var subTitle: CharSequence = ViewHelper.highlightText(binding.subTitle.context, task.subhead, Color.parseColor("#ff773b"), false, false, Utils.dpToPx(12f).toInt())
        if (task.taskStyleType == 6) {
            // For style 6, a gift icon 10dp square, shifted 1dp down, is inserted at the start of
            // the first highlighted match.
            val matcher: Matcher? = ViewHelper.getMatcher(task.subhead, ViewHelper.HIGHLIGHT_PATTERN)
            if (matcher?.find() == true) {
                val start = matcher.start()
                matcher.end()
                val drawable = ResourceExtractor.getDrawable(R.drawable.icon_gift_read_task)
                drawable.setBounds(0, FrameUtils.dpToPx(ApplicationInit.appContext, 1f), FrameUtils.dpToPx(ApplicationInit.appContext, 10f), FrameUtils.dpToPx(ApplicationInit.appContext, 1f) + FrameUtils.dpToPx(ApplicationInit.appContext, 10f))
                subTitle = ViewHelper.insertDrawable(subTitle, start, drawable, null, false, true)
            }
            // Style 6 rows also report exposure of btnNdaction.
            AnalyticsAdHelper.reportExpose(binding.root, task.btnNdaction)
        }
        binding.subTitle.text = subTitle
        val taskFinish = task.taskStatus == 2
        if (taskFinish) {
            binding.actTop.visibility
            binding.iconDone.visibility = View.VISIBLE
            binding.title.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.actTop.visibility
            binding.iconDone.visibility = View.GONE
            binding.title.setTextColor(Color.parseColor("#191919"))
        }

        // 显示福利
        var visibility = if (!taskFinish && !task.rewards.isEmpty()) View.VISIBLE else View.GONE
        // Rewards show only for unfinished tasks with a non-empty list.
        binding.reward.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            rewardAdapter.setDataArray(task.rewards)
        }

        // The corner mark is loaded into iconTask only while it is shown.
        var cornerMarkVisibility = !task.cornerMark.isEmpty() && !taskFinish
        binding.iconTask.visibility = if (cornerMarkVisibility) View.VISIBLE else View.GONE
        if (cornerMarkVisibility) {
            val cornerMark = task.cornerMark
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(cornerMark, 0, binding.iconTask)
        }

        // 阅读任务
        readBookHolder.bind(if (taskFinish) null else task.books)

        //游戏任务
        gameTaskHolder.bind(if (taskFinish) null else task.gameTasks)

        // 日常任务
        dailyTaskHolder.bind(if (taskFinish) null else task)

        // 任务面板是否显示
        binding.panelTaskInfo.visibility = if (readBookHolder.isShowing() || gameTaskHolder.isShowing() || dailyTaskHolder.isShowing()) View.VISIBLE else View.GONE

        // 判断倒计时是否显示, 配合布局的约束使用
        var countDownVisibility = task.taskStyleType == 3 && task.countDown > 0
        // The countdown view shows only for style 3 with countDown above zero; the subtitle
        // constraints below depend on this.
        binding.countDown.visibility = if (countDownVisibility) View.VISIBLE else View.GONE


        // 倒计时的时候把Width变成可变
        (binding.subTitle.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // With a countdown, the subtitle wraps up to 160dp and drops its right-to-right
            // constraint (-1 is ConstraintLayout's UNSET) so the countdown sits beside it;
            // otherwise it matches the parent and is constrained to the item's right.
            if (countDownVisibility) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                rightToRight = -1

                binding.subTitle.setMaxWidth(FrameUtils.dpToPx(ApplicationInit.appContext, 160f))
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                rightToRight = itemView.id

                binding.subTitle.setMaxWidth(0)
            }
        }
        // The duration is one second longer than countDown: a countDown of 5 gives 6000 ms.
        if (countDownVisibility) {
            // 设置倒计时时长
            binding.countDown.setDurationMillis((task.countDown + 1) * 1000L)
        }
        // 更新按钮
        updateButton(data)
    }

    /**
     * 更新按钮的一系列状态
     * 分为准备开始阅读、去玩游戏以及其他
     * 如果是阅读则显示对应显示相关的icon和广告相关倒计时
     */
    fun updateButton(data: WelfareAdapterItem?) {
        // In status 0 the style decides. Style 6 or 7 shows countdown text while countDown is
        // positive; otherwise it shows the cold-down layer while the ad cold-down runs, or
        // bg_fb5a9c_16. Style 4 shows game progress, and other styles use bg_fb5a9c_16. Status 1
        // uses bg_ff943b_16, and any other status uses bg_f2f2f2_16 with grey text.
        val task = data?.task ?: return
        if (binding.action == null) {
            return
        }
        task ?: return

        val weakReference = WeakReference(this)

        // 阅读
        val isReadBook = task!!.taskStyleType == 6 || task!!.taskStyleType == 7

        // 玩游戏
        val isPlayGame = task.taskStyleType == 4

        // 文字后带箭头
        val isMainPlace = task.taskStyleType == 5

        // 清除背景
        binding.action.foreground = null
        // Both layers are reset first, because the branches below set only a background and a
        // recycled row could keep an old foreground.
        binding.action.background = null

        // 按钮文字
        var text: CharSequence = task.btnText

        // 是否正在显示倒计时文字
        var isCountingDown = false

        // 任务状态
        when (task.taskStatus) {
            0 -> {
                if (isMainPlace) {
                    // Style 5 in status 0 gets an arrow appended after the button text.
                    text = ViewHelper.appendDrawable(text, ResourceExtractor.getDrawable(R.drawable.btn_more_arrow))
                }
                // 开始阅读
                if (isReadBook) {
                    binding.action.setBackgroundResource(R.drawable.bg_f2f2f2_16)

                    // 设置倒计时的文字
                    if (task.countDown > 0) {
                        // 倒计时中的文案颜色
                        binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
                        // Remaining time is measured from countDownEndTime against the wall clock,
                        // so a rebind shows the current value.
                        val time = task.countDownEndTime - System.currentTimeMillis()
                        text = formatCountDown(time)
                        isCountingDown = true
                    }
                    else {
                        // 广告倒计时是否结束
                        if (AdvertiseColdDownManager.coldDownTime() > 0L) {
                            // The cold-down clip and its layer are built once and reused;
                            // onColdDownUpdate changes the level on this same clip.
                            if (null == countDownDrawable) {
                                countDownDrawable = ClipDrawable(ResourceExtractor.getDrawable(R.drawable.bg_fb5a9c_16), Gravity.LEFT, ClipDrawable.HORIZONTAL)
                            }
                            if (null == countDownLayer) {
                                val drawables = arrayOf(ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16), countDownDrawable)
                                countDownLayer = LayerDrawable(drawables)
                            }
                            binding.action.setBackground(countDownLayer)
                        }
                        else {
                            binding.action.setBackgroundResource(R.drawable.bg_fb5a9c_16)
                        }
                        binding.actionText.setTextColor(Color.WHITE)
                    }
                }
                // 如果是玩游戏
                else if (isPlayGame) {
                    // The progress fill appears only after some progress on tasks that need more
                    // than one step; zero progress or a one-step goal shows the plain base.
                    if (task.taskProgress != 0 && task.taskConditionValue > 1) {
                        // 完成任务
                        if (task.taskProgress == task.taskConditionValue) {
                            binding.action.setBackground(ResourceExtractor.getDrawable(R.drawable.bg_ff943b_16))
                        }
                        // 任务进行中
                        else {
                            if (null == progressDrawable) {
                                progressDrawable = ClipDrawable(ResourceExtractor.getDrawable(R.drawable.bg_ff943b_16), Gravity.LEFT, ClipDrawable.HORIZONTAL)
                            }
                            if (null == progressLayer) {
                                val drawables = arrayOf(ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16), progressDrawable)
                                progressLayer = LayerDrawable(drawables)
                            }
                            // The level scales progress to the range 0..10000: 2 of 5 gives 4000,
                            // a 40% fill.
                            progressDrawable?.setLevel(10000 * task.taskProgress / task.taskConditionValue)
                            binding.action.setBackground(progressLayer)
                        }
                    }
                    // 开始游玩
                    else {
                        binding.action.setBackground(ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16))
                    }
                    binding.actionText.setTextColor(Color.WHITE)
                }

                // 其他
                else {
                    binding.action.setBackgroundResource(R.drawable.bg_fb5a9c_16)
                    binding.actionText.setTextColor(Color.WHITE)
                }
            }

            1 -> {
                binding.action.setBackgroundResource(R.drawable.bg_ff943b_16)
                binding.actionText.setTextColor(Color.WHITE)
            }

            else -> {
                binding.action.setBackgroundResource(R.drawable.bg_f2f2f2_16)
                binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
            }
        }

        // 显示icon
        val showIcon = isReadBook && task.taskStatus == 0 && !isCountingDown
        // The icon, and with it the breathing animation, stays only for style 6 or 7 in status 0
        // without countdown text; in every other case the animation is cleared.
        if (!showIcon) {
            clearButtonAnimation()
        }
        binding.actionIcon.setVisibility(if (showIcon) View.VISIBLE else View.GONE)

        // 更新按钮的文字
        binding.actionText.setText(text)
    }

    fun clearButtonAnimation() {
        // With animations disabled none are started, so there is nothing to clear.
        if (!FrameConst.isAnimationEnabled()) return
        binding.action.clearAnimation()
    }

    override fun onClick(v: View?) {
        if (viewCallBack == null) {
            return
        }
        val task: TaskVo = getData()?.task ?: return
        // Only the action button is registered with this listener.
        when (v?.id) {
            R.id.action -> {
                viewCallBack!!.onTaskClick(v, task)
            }
        }
    }

    /**
     * 倒计时前的准备
     */
    fun handleCountDownWork(task: TaskVo?) {
        // Called from expose. It starts the countdown view if bindData made it visible. For a
        // style 6 task in status 0 with a pending countdown it starts the worker, but an already
        // active worker is left running.
        if (task == null) {
            return
        }
        // 倒计时
        if (binding.countDown.visibility == View.VISIBLE) {
            binding.countDown.stopVisibilityCheck()
            binding.countDown.startTicking()
        }
        if (task.taskStyleType == 6 && task.taskStatus == 0) {
            if (task.hasCountDown && !countDownWorker.isActive()) {
                val time = task.countDownEndTime - System.currentTimeMillis()
                stopCountDown()
                val weakReference = WeakReference(this)
                countDownWorker.start(itemView, time, object : CountDownWorker.Callback {
                    override fun onFinish() {
                        // The callbacks hold the holder weakly; once it has been collected they
                        // return without effect.
                        val holder: WelfareTaskViewHolder = weakReference.get() ?: return

                        // When the worker ends, the row is redrawn and viewCallBack is told to
                        // refresh the task.
                        holder.refreshTaskItem(true)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val holder: WelfareTaskViewHolder? = weakReference.get()
                        holder ?: return

                        // 刷新按钮的倒计时文案
                        holder.setCountDownText(millisUntilFinished)
                    }
                })
            } else {
                // 开启呼吸的动画
                startButtonAnimation()
            }
        }
    }

    private fun stopCountDown() {
        // Cancels the worker, and cancels the countdown view's ticking only while that view is
        // visible.
        if (countDownWorker.isActive()) {
            countDownWorker.cancel()
        }

        if (binding.countDown.visibility == View.VISIBLE) {
            binding.countDown.cancelTick()
        }
    }

    /**
     * 启动动画的开启
     */
    fun startButtonAnimation() {
        // 如果不是显示的时候，不执行动画
        if (!FrameConst.isAnimationEnabled()) return

        // Animation needs animations enabled, the page resumed, the row attached, the icon on
        // screen and no ad cold-down running; during a cold-down any current animation is cleared
        // instead.
        if (!resumed || !attached) {
            return
        }
        // 图标未显示时不执行动画
        if (!binding.actionIcon.isShown) return

        val isCountDown = AdvertiseColdDownManager.coldDownTime() > 0L
        if (isCountDown) {
            clearButtonAnimation()
            return
        }

        // An animation already set is left running, so repeated calls do not restart it.
        if (binding.action.animation == null) {
            binding.action.startAnimation(scaleAnimaction)
        }
    }

    fun pauseCountDown() {
        // Undoes resumeAdvertiseCountDown; it runs on ON_PAUSE and after detaching.
        AdvertiseColdDownManager.removeListener(this)

        stopCountDown()

        // 清除按钮的动画
        clearButtonAnimation()
    }

    /**
     * 开启倒计时
     */
    fun resumeAdvertiseCountDown() {
        // Registers for cold-down updates only when both flags hold; ON_RESUME and the post-attach
        // call each set one of them first.
        if (!resumed || !attached) return

        // 广告的页面如果此Frame在激活状态 则开启广告的倒计时
        AdvertiseColdDownManager.addListener(this)

        // 刷新按钮
        refreshCountDownState()
    }

    fun refreshCountDownState() {
        // 广告冷却结束后刷新按钮
        if (progressRunning && AdvertiseColdDownManager.coldDownTime() <= 0L) {
            progressRunning = false
            updateButton(getData())
        } else {
            val task: TaskVo? = getData()?.task
            // A task with its own countdown is redrawn so that its countdown text matches the
            // current time.
            if (task != null && task!!.hasCountDown) {
                updateButton(getData()) // 重置刷新按钮状态
            }
        }
    }

    /**
     * Started in handleCountDownWork and cancelled in stopCountDown; each holder has one worker.
     */
    private val countDownWorker = CountDownWorker(0)

    /**
     * True from the first cold-down update until the cold-down reaches zero or
     * refreshCountDownState sees that it ended.
     */
    private var progressRunning = false

    /**
     * The game-progress clip and its layer are built once in updateButton and reused across binds.
     */
    private var progressDrawable: ClipDrawable? = null

    private var progressLayer: LayerDrawable? = null

    /**
     * 广告的countDownDrawable
     */
    private var countDownDrawable: ClipDrawable? = null

    /**
     * 广告的countDownlayer
     */
    private var countDownLayer: LayerDrawable? = null

    /**
     * 当前panel是否恢复, 如果在前台
     */
    private var resumed = false


    /**
     * On exposure, starts the countdown work for the bound task and tracks the element with the
     * task's sensorsData; nothing happens without a task.
     */
    override fun expose() {
        if (null == itemView) return
        getData()?.task?.apply {
            // 开始倒计时任务
            handleCountDownWork(this)
            AnalyticsHelper.trackElement(itemView, SaConst.TaskElement.id, sensorsData, true, null)
        }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // 前台暂停
        if (Lifecycle.Event.ON_PAUSE == event) {
            // The flag is cleared before pausing, so onColdDownUpdate and startButtonAnimation
            // stay inactive.
            resumed = false
            //暂停倒计时
            pauseCountDown()
        }
        // 前台开启
        else if (Lifecycle.Event.ON_RESUME == event) {
            // The flag is set before resumeAdvertiseCountDown, which checks it.
            resumed = true
            //开启倒计时
            resumeAdvertiseCountDown()
        }
    }

    /**
     * 是否Attached
     */
    var attached = false
}
