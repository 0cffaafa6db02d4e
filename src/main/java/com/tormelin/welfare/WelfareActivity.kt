/*
 * Runs the welfare page: it inflates the layout off the main path, wires holders, tab adapters and
 * a collapsing header behavior onto the binding, then renders whatever WelfareViewModel publishes
 * through LiveData. Page loads flow from loadPageData through mainPageData into applyPageResponse,
 * which drives the header, error page and floating task boxes, and into applyWelfareItems, which
 * fills the list and may open the sign dialog. Sign, make-up, task and reward results either
 * rebind a dialog that is already showing or open a new one, found again later through fixed
 * fragment tags. Some state waits for onResume: a page result held back while paused, and a browse
 * task stored as a tag on the root view. preInitContent must run before onContentCreate, because
 * onContentCreate reads the binding back from the view tag that preInitContent sets.
 */
package com.tormelin.welfare

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.ApplicationInit
import com.tormelin.BaseActivity
import com.tormelin.ClassMarkers
import com.tormelin.R
import com.tormelin.analytics.AnalyticsHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.SmartBarUtils
import com.tormelin.common.ToastHelper
import com.tormelin.databinding.ActWelfareLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.home.Changdu
import com.tormelin.mainutil.AccountEvent
import com.tormelin.mainutil.AccountUtils
import com.tormelin.mainutil.DateConstUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.storage.KVFactory
import com.tormelin.tracking.TrackExpose
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.adapter.WelfareAdapter
import com.tormelin.welfare.adapter.WelfareAdapterItem
import com.tormelin.welfare.adapter.navigationtab.WelfareTabAdapter
import com.tormelin.welfare.adapter.sign.WelfareSignDto
import com.tormelin.welfare.dialog.AutoExchangeGiftDialog
import com.tormelin.welfare.dialog.RewardObtainDialog
import com.tormelin.welfare.dialog.SignDialog
import com.tormelin.welfare.dialog.SignDialogViewHolder
import com.tormelin.welfare.dialog.SignResultDialog
import com.tormelin.welfare.dialog.TaskStepResultDialog
import com.tormelin.welfare.holder.BottomFloatTaskHolder
import com.tormelin.welfare.holder.LeftFloatViewHolder
import com.tormelin.welfare.holder.RightFloatViewHolder
import com.tormelin.welfare.holder.SignRewardListHolder
import com.tormelin.welfare.holder.TopViewHolder
import com.tormelin.welfare.view.behavior.WelfareBehavior
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.bookstore.ErrorPageViewHolder
import com.tormelin.zone.ndaction.NdAction
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Activity behind the welfare page; it also listens for account events so that a logout can mark
 * the page for a reset on the next resume.
 */
@ClassMarkers.TopActivity
@TrackExpose(pageId = "100774")
class WelfareActivity : BaseActivity(), AccountEvent {

    /**
     * Fragment tags shared by every show and findFragmentByTag call below; a dialog can only be
     * rebound or dismissed if it was shown under the same tag.
     */
    companion object {
        const val SIGN_DIALOG_TAG = "sign_dialog"
        const val TASK_RESULT_DIALOG_TAG = "task_result_dialog"
        const val SIGN_OBTAIN_LIST_DIALOG_TAG = "sign_obtain_list_dialog"
        const val GIFT_COUNT_TAG = "gift_count"
        const val SIGN_RESULT_DIALOG_TAG = "sign_result_dialog"
        const val TASK_PROGRESS_RESULT_DIALOG_TAG = "task_progress_result_dialog"
        const val RULE_DIALOG_TAG = "rule_dialog"

        //是否正在浏览三方页
        var isBrowsePending = false

        /**
         * Gives outside code the private lazy view model; the first call anywhere creates it.
         */
        fun getViewModelOf(activity: WelfareActivity): WelfareViewModel = activity._viewModel

        /**
         * Null until initView has built the holder.
         */
        fun getSignRewardHolderOf(activity: WelfareActivity): SignRewardListHolder? = activity.signRewardHolder

    }

    /**
     * Built directly from the application inside a lazy block, so each activity instance owns its
     * own view model and it does not outlive the activity.
     */
    private val _viewModel by lazy {
        WelfareViewModel(application)
    }

    /**
     * Null until onContentCreate reads it from the view tag; every method that needs views returns
     * early while it is null.
     */
    private var binding: ActWelfareLayoutBinding? = null
    /**
     * Suspension task from the last applied page; reused when the right float's countdown click
     * rebuilds the bottom box.
     */
    private var suspensionTask: SuspensionTaskVo? = null
    /**
     * Wait-claim task from the last applied page; applyPageResponse compares it against the new
     * page before overwriting it, and updateRightFloat decides from it whether the right float
     * should show.
     */
    private var waitClaimTask: SuspensionTaskVo? = null
    /**
     * Created in initView; receives each page response, or EMPTY_DATA when there is no response.
     */
    private var errorPageHolder: ErrorPageViewHolder? = null

    /**
     * Main list adapter, created in initView; updateSignItem and applyWelfareItems do nothing
     * while it is null.
     */
    var adapter: WelfareAdapter? = null
    /**
     * Adapter for the tab row in the header; it gets the same navigators as secondTabAdapter.
     */
    private var tabAdapter: WelfareTabAdapter? = null
    /**
     * Adapter for the pinned tab row shown once the header has faded out.
     */
    private var secondTabAdapter: WelfareTabAdapter? = null

    private var topHolder: TopViewHolder? = null
    private var rightFloatHolder: RightFloatViewHolder? = null
    private var signRewardHolder: SignRewardListHolder? = null
    private var bottomFloatHolder: BottomFloatTaskHolder? = null

    /**
     * Holds the newest page result that arrived while the activity was not resumed; each new
     * emission replaces the previous one, and onResume runs it once and clears it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Sensors data taken from the page header; passed with every element click and exposure
     * tracked on this page.
     */
    var pageHeaderSensorData: String? = null

    /**
     * Created lazily with this activity; setupBehavior configures it and attaches it to
     * topRootView.
     */
    private val _behavior: WelfareBehavior by lazy {
        WelfareBehavior(this)
    }

    /**
     * Weak handle kept for the coroutine started in initView.
     */
    private val _actWeak by lazy {
        WeakReference(this)
    }

    /**
     * Left floating box; on click, a task whose taskStatus is 1 asks for its suspension reward,
     * and any other task runs its button action.
     */
    private val _floatHolder by lazy {
        LeftFloatViewHolder(this) { view: View, task: SuspensionTaskVo ->
            if (task.taskStatus == 1) {
                _viewModel.requestSuspensionReward(task)
            } else {
                _viewModel.runPayAction(view, task.btnNdaction)
            }
        }
    }

    /**
     * Keeps the bottom box on its own: showing it hides both side floats, and a confirmed
     * dismissal lets updateRightFloat decide which side float comes back.
     */
    private val bottomFloatClick = object : BottomFloatTaskHolder.OnBottomDismiss {
        override fun onShow() {
            _floatHolder.hide()
            rightFloatHolder?.hide()
        }

        override fun onDismiss(clickConfirm: Boolean) {
            if (clickConfirm) {
                //下浮框关闭后，检测和展示右侧浮框
                updateRightFloat()
            }
        }
    }

    /**
     * True once a response carried data; updateScrollAlpha does nothing until then, so the header
     * does not fade over an empty or error page.
     */
    var hasPageData = false
    /**
     * Set on logout and consumed by resumePendingRefresh, which scrolls back to the top on the
     * next resume from pause.
     */
    var refreshPending = false
    /**
     * Latest sign sensors data from the view model; passed to every RewardObtainDialog created
     * here.
     */
    var pageSignSensorData: String? = null
    /**
     * Set to true the first time the sign dialog is shown and never reset in this class, so the
     * not-signed-today popup appears at most once for each activity instance.
     */
    private var signDialogShown = false
    /**
     * Last translucent flag applied; compared in applyPageHeader to skip repeat calls, and applied
     * again on each resume.
     */
    private var translucentStatus: Boolean = false

    /**
     * Gap decorator for the header tab row; applyPageResponse changes its inner gap to suit the
     * number of tabs.
     */
    private val navTabDecorator = SimpleHGapItemDecorator(
        Utils.dpToPxCtx(10f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0f),
        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f)
    )

    //二级tab间距设为0
    private val secondNavTabDecorator = SimpleHGapItemDecorator(
        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0f),
        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0f),
        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f)
    )

    /**
     * Intentionally empty; login needs no action on this page.
     */
    override fun onLogin() {

    }

    /**
     * Only marks the page; the scroll back to the top happens in resumePendingRefresh.
     */
    override fun onLogout() {
        runCatching {
            refreshPending = true
        }
    }

    override fun onAccountUpdated() {

    }

    override fun onUserInfoLoaded(response: ProtocolData.GetUserInfoResponse?) {

    }

    /**
     * Fling-to-exit applies only when the page runs as its own activity rather than inside a
     * parent activity.
     */
    override fun isNeedExecuteFlingExit(): Boolean {
        return parent == null
    }


    /**
     * The listener fires on every layout pass; it moves the list only when the header bottom is
     * positive and differs from the current expanded offset, so unchanged layouts do not set the
     * translation again.
     */
    private fun checkBehaviorTopHeight(binding: ActWelfareLayoutBinding) {
        binding.topRootView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val topHeight = binding.topRootView.bottom.toFloat()
            if (topHeight > 0 && topHeight != _behavior.expandedOffset) {
                updateListOffset(topHeight)
            }
        }
    }

    /**
     * Each tab view carries its adapter position in a tag; a view without that tag, or a list
     * without a LinearLayoutManager, makes the click do nothing.
     */
    private fun createTabClick():(View)->Unit{
        return fun (it:View){
            val binding = this.binding ?: return
            val position = it.getTag(R.id.style_click_wrap_position) as? Int ?: return
            val layout = binding.welfareList.layoutManager as? LinearLayoutManager ?: return
            scrollToTabPosition(binding.welfareList, layout, position)
        }
    }

    /**
     * Records a click on a named element, with the page header sensors data and a flag saying
     * whether it counts as a page refresh.
     */
    private fun trackClick(view: View, title: String, refreshPage: Boolean) {
        val extra = TrackExtraData.Builder()
            .setElementName(title)
            .build()
        AnalyticsHelper.trackElement(
            view, SaConst.WELFARE_ELEMENT.id,
            pageHeaderSensorData, refreshPage, extra
        )
    }

    /**
     * Brings the tab's target item to the top of the list in one of three ways. If it is at or
     * above the first visible item, scrollToPosition is used. If it is already on screen, the list
     * scrolls by the child's top, for example 240px when the child sits 240px down. If it is below
     * the screen, scrollToPositionWithOffset(position, 0) places it at the top edge.
     */
    private fun scrollToTabPosition(view: RecyclerView, layout: LinearLayoutManager, position: Int) {
        val firstVisible = layout.findFirstVisibleItemPosition()
        val lastVisible = layout.findLastVisibleItemPosition()
        when {
            position <= firstVisible -> {
                view.scrollToPosition(position)
            }
            position <= lastVisible -> {
                val childView = layout.findViewByPosition(position)
                view.scrollBy(0, childView?.top ?: 0)
            }
            else -> {
                layout.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * Clears any earlier browse state first, then records a browse task only when taskType is 121
     * and its action parses to "tobrowser". The TaskVo goes into a root view tag that onResume
     * reads back to settle the task.
     */
    fun handleTaskClick(taskVo: TaskVo) {
        isBrowsePending = false
        if (taskVo.taskType == 121) {
            //浏览页
            val binding = this.binding ?: return
            val actionWord = taskVo.btnNdaction
            if (actionWord.isNullOrEmpty()) return
            // A null parse result ends the method with nothing recorded.
            val entity = NdAction.Entity.parse(taskVo.btnNdaction ?: "", null)
                ?: return
            if (entity.actionName == "tobrowser") {
                //记录浏览任务，返回页面时结算
                binding.root.setTag(R.id.style_click_wrap_data, taskVo)
                isBrowsePending = true
            }
        }
    }

    /**
     * Same recording step for a third-page link. The BrowseThirdPageData object itself is stored
     * in the tag, so onResume can tell it apart from a TaskVo.
     */
    fun handleBrowseThirdPage(BrowseThirdPageData: BrowseThirdPageData?) {
        isBrowsePending = false
        val binding = this.binding ?: return
        if (BrowseThirdPageData?.link == null || BrowseThirdPageData.link.isNullOrEmpty()) return
        val entity = NdAction.Entity.parse(BrowseThirdPageData.link ?: "", null)
        if (entity?.actionName == "tobrowser") {
            binding.root.setTag(R.id.style_click_wrap_data, BrowseThirdPageData)
            isBrowsePending = true
        }
    }

    /**
     * Runs on resume from pause; scrolls to the top only once for each logout.
     */
    fun resumePendingRefresh() {
        if (refreshPending) {
            scrollToTop()
            refreshPending = false
        }
    }

    /**
     * Keeps the behavior's expanded offset and the list translation equal, so the list starts
     * right below the header.
     */
    internal fun updateListOffset(offset: Float) {
        val binding = this.binding ?: return
        _behavior.expandedOffset = offset
        binding.welfareList.translationY = _behavior.expandedOffset
    }

    /**
     * Called once from onContentCreate; every observer is tied to this activity's lifecycle, and a
     * null value is treated either as ignore or as dismiss.
     */
    private fun setViewModelObserves(viewModel: WelfareViewModel) {
        viewModel.signSensorsData
            .observe(this) {
                pageSignSensorData = it
            }
        // showWaiting(0) and hideWaiting follow the flag; null is ignored.
        viewModel.loading.observe(this) {
            if (it == null) return@observe
            if (it) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
        viewModel.headerData
            .observe(this) {
                if (it == null) return@observe
                applyPageHeader(it)
            }
        // Results that arrive while paused are held in pendingAction, so the list and dialogs are
        // only updated while the page is in front.
        viewModel.mainPageData
            .observe(this) { data ->
                if (isActivityResumed.not()) {
                    pendingAction = Runnable {
                        applyPageData(data)
                    }
                    return@observe
                }
                applyPageData(data)
            }
        // Full-sign rewards use RewardObtainDialog with makeUpType 2. Null dismisses any visible
        // obtain dialog. A visible type-2 dialog is rebound in place, while a dialog of another
        // type, or a hidden one, under the shared tag is dismissed and replaced, so only one
        // obtain dialog exists at a time.
        viewModel.fullSignData.observe(this) {
            if (it == null) {
                val fragment = supportFragmentManager.findFragmentByTag(
                    SIGN_OBTAIN_LIST_DIALOG_TAG
                )
                if (fragment is RewardObtainDialog) {
                    if (fragment.isVisible) {
                        fragment.dismissAllowingStateLoss()
                    }
                }
                return@observe
            }
            val fragment = supportFragmentManager.findFragmentByTag(
                SIGN_OBTAIN_LIST_DIALOG_TAG
            )
            if (fragment is RewardObtainDialog) {
                if (fragment.makeUpType == 2 && fragment.isVisible) {
                    fragment.bindRewardData(it)
                } else {
                    fragment.dismissAllowingStateLoss()
                    BaseDialogFragment.showFragment(
                        supportFragmentManager,
                        RewardObtainDialog(
                            it,
                            viewModel,
                            2,
                            pageSignSensorData
                        ),
                        SIGN_OBTAIN_LIST_DIALOG_TAG
                    )
                }
            } else {
                BaseDialogFragment.showFragment(
                    supportFragmentManager,
                    RewardObtainDialog(
                        it,
                        viewModel,
                        2,
                        pageSignSensorData
                    ),
                    SIGN_OBTAIN_LIST_DIALOG_TAG
                )
            }
        }
        // Same flow as fullSignData, but for make-up rewards with makeUpType 1.
        viewModel.makeUpData.observe(this) {
            if (it == null) {
                val fragment = supportFragmentManager.findFragmentByTag(
                    SIGN_OBTAIN_LIST_DIALOG_TAG
                )
                if (fragment is RewardObtainDialog) {
                    if (fragment.isVisible) {
                        fragment.dismissAllowingStateLoss()
                    }
                }
                return@observe
            }
            val fragment = supportFragmentManager.findFragmentByTag(
                SIGN_OBTAIN_LIST_DIALOG_TAG
            )

            if (fragment is RewardObtainDialog) {
                if (fragment.makeUpType == 1 && fragment.isVisible) {
                    fragment.bindRewardData(it)
                } else {
                    fragment.dismissAllowingStateLoss()
                    BaseDialogFragment.showFragment(
                        supportFragmentManager,
                        RewardObtainDialog(
                            it,
                            viewModel,
                            1,
                            pageSignSensorData
                        ),
                        SIGN_OBTAIN_LIST_DIALOG_TAG
                    )
                }
            } else {
                BaseDialogFragment.showFragment(
                    supportFragmentManager,
                    RewardObtainDialog(
                        it,
                        viewModel,
                        1,
                        pageSignSensorData
                    ),
                    SIGN_OBTAIN_LIST_DIALOG_TAG
                )
            }
        }

        // Only refreshes a visible type-1 obtain dialog; unlike makeUpData it never opens a new
        // one.
        viewModel.refreshMakeUpData.observe(this) {
            if (it == null) {
                val fragment = supportFragmentManager.findFragmentByTag(
                    SIGN_OBTAIN_LIST_DIALOG_TAG
                )
                if (fragment is RewardObtainDialog) {
                    if (fragment.isVisible) {
                        fragment.dismissAllowingStateLoss()
                    }
                }
                return@observe
            }
            supportFragmentManager.findFragmentByTag(
                SIGN_OBTAIN_LIST_DIALOG_TAG
            )?.let { fragment ->
                if (fragment is RewardObtainDialog) {
                    if (fragment.makeUpType == 1 && fragment.isVisible) {
                        fragment.bindRewardData(it)
                    }
                }
            }
        }
        // A result with an empty or null reward list shows nothing; otherwise the obtain dialog is
        // closed before the result dialog opens.
        viewModel.signResult.observe(this) {
            if (it == null) return@observe
            if (it.checkInRewardList.isNullOrEmpty().not()) {
                //展现签到结果，关闭奖励弹框
                dismissObtainDialog()
                DialogFragmentHelper.show(this, object : DialogFragmentHelper.DialogFragmentCreator {
                    override fun create(activity: FragmentActivity?): DialogFragment? {
                        activity ?: return null
                        return SignResultDialogCreator(it).create(activity)
                    }
                }, SIGN_RESULT_DIALOG_TAG)
            }
        }
        // Updates both the sign card in the list and any visible sign dialog.
        viewModel.signShowData.observe(this) {
            if (it == null) return@observe
            onSignDtoReceived(it)
        }
        // Rebinds a visible progress dialog, or else opens a new one.
        viewModel.taskPopData.observe(this) {
            if (it == null) return@observe
            showTaskProgressResult(it)
        }
        // An empty reward list shows nothing.
        viewModel.taskResult.observe(this) {
            if (it == null) return@observe
            if (it.isNotEmpty()) {
                showTaskReward(it)
            }
        }
    }

    /**
     * 刷新右侧浮框
     */
    private fun updateRightFloat(){
        // The left box's countdown counts as finished when it has no task. When it is finished and
        // a wait-claim task exists, the right float replaces the left one; otherwise the left
        // float replaces the right one. Each branch acts only if its target is not already
        // showing, so repeat calls do not flicker.
        binding ?: return
        //下浮框消失且等待领取任务存在，显示等待领取浮框
        //左浮框存在且没消失，则隐藏右浮框
        val isTimeFinished = if (_floatHolder.suspensionTask == null) true else _floatHolder.isCountDownFinished()
        val holder = rightFloatHolder ?: return
        if (isTimeFinished && waitClaimTask != null) {
            if (!holder.isShowing) {
                holder.show()
                _floatHolder.hide()
            }
        } else if (!_floatHolder.isShowing) {
            _floatHolder.show()
            holder.hide()
        }
    }

    /**
     * Closes the task progress dialog first, so the reward dialog does not stack on top of it.
     */
    fun showTaskReward(it: ArrayList<WelfareSignRewardInfoVo>) {
        dismissProgressDialog()
        DialogFragmentHelper.show(this, object : DialogFragmentHelper.DialogFragmentCreator {
            override fun create(activity: FragmentActivity?): DialogFragment? {
                activity ?: return null
                return TaskRewardDialogCreator(it).create(activity)
            }
        }, TASK_RESULT_DIALOG_TAG)
    }

    /**
     * stopScroll comes first so a running fling cannot move the list after the jump; then the
     * behavior settles back to its expanded state.
     */
    private fun scrollToTop() {
        val binding = this.binding ?: return
        binding.welfareList.stopScroll()
        val layout = binding.welfareList.layoutManager
        if (layout is LinearVerticalLayoutManager) {
            layout.scrollToPosition(0)
        }
        _behavior.settleTo(true, true)
    }

    /**
     * Only a gift dialog that is present and not hidden gets the new header; otherwise nothing
     * happens.
     */
    private fun updateGiftCountDialog(vo: WelfarePageHeaderVo) {
        val fragment = supportFragmentManager.findFragmentByTag(GIFT_COUNT_TAG)
        if (fragment is AutoExchangeGiftDialog) {
            if (fragment.isHidden.not()) {
                (fragment).bindData(vo)
            }
        }
    }

    private fun onSignDtoReceived(dto: WelfareSignDto?) {
        if (dto == null) return
        //更新签到卡片
        updateSignItem(dto)
        updateSignDialog(dto)
    }

    /**
     * With autoSign, a visible dialog whose button is missing or has a btnType other than 1 or 3,
     * and whose remark is empty, is dismissed instead of rebound. For example, btnType 2 with no
     * remark closes it, while btnType 3 rebinds it. Without autoSign a visible dialog is always
     * rebound, and a dialog that is absent or hidden is left alone.
     */
    private fun updateSignDialog(dto: WelfareSignDto, autoSign: Boolean = false) {
        val fragment = supportFragmentManager.findFragmentByTag(SIGN_DIALOG_TAG)
        if (fragment is SignDialog) {
            if (fragment.isVisible) {
                if (autoSign) {
                    val signBtn = dto.info.btnInfo
                    if ((signBtn == null || signBtn.btnType != 1)
                        && (signBtn == null || signBtn.btnType != 3)
                    ) {
                        if (dto.remark.isNullOrEmpty()) {
                            fragment.dismissAllowingStateLoss()
                            return
                        }
                    }
                }
                fragment.bindData(dto)
            }
        }
    }

    /**
     * On ACTION_DOWN, if the sign reward list hides because the touch fell outside it, the event
     * is consumed so that tap does not also reach the views beneath. All other events, including a
     * null one, pass on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (signRewardHolder?.let { holder ->
                return@let ev?.let {
                    if (it.action == MotionEvent.ACTION_DOWN && holder.hideOnOutsideTouch(it)) {
                        return@let true
                    }
                    return@let false
                }
            } == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * A subjectColor other than 1 makes the status bar translucent; SmartBarUtils is called only
     * when the flag changes, while onResume applies it again unconditionally.
     */
    private fun applyPageHeader(vo: WelfarePageHeaderVo?) {
        if(vo==null) return
        val holder = topHolder ?: return
        holder.setPageHeader(vo)
        updateGiftCountDialog(vo)
        val translucentFlag = vo.subjectColor != 1
        if (translucentStatus != translucentFlag) {
            translucentStatus = translucentFlag
            SmartBarUtils.setTranslucentStatus(this, translucentStatus)
        }
    }


    /**
     * The response is applied even when it failed, so the error page and hidden views match it;
     * list items are applied only for resultState 10000. Exposure is tracked 300ms later through a
     * weak reference and only if the page is still resumed.
     */
    private fun applyPageData(data: WelfareViewModel.WelfarePageData? = null) {
        val c = binding ?: return
        val response = data?.response
        applyPageResponse(response,c)

        if (response?.resultState == 10000) {
            //列表数据
            applyWelfareItems(data?.items)
        }
        val weakAct = WeakReference(this)
        delayWork(Runnable {
            weakAct.get()?.trackPageExposeIfResumed()
        }, 300L)
    }

    /**
     * Only the first item with view type 2 gets the new dto, and the item is cast to
     * WelfareAdapterItem; if no such item exists, nothing is notified.
     */
    fun updateSignItem(dto: WelfareSignDto) {
        val adapter = adapter ?: return
        var position = -1
        for (index in 0 until adapter.itemCount) {
            if (adapter.getItemViewType(index) == 2) {
                (adapter.getItem(index) as WelfareAdapterItem).signDto = dto
                position = index
                break
            }
        }
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * A null response sends EMPTY_DATA to the error page and stops. A resultState other than 10000
     * shows errMsg, hides the list, header and every float, and settles the behavior. If that
     * response still carries data, the header is applied and shown again below.
     */
    private fun applyPageResponse(
        response: ProtocolData.Response_5300? = null,
        binding: ActWelfareLayoutBinding?
    ){
        if(binding==null){
            return
        }
        errorPageHolder?.setData2(
            response ?: ErrorPageViewHolder.EMPTY_DATA
        )
        if(response==null){
            return
        }

        if (response.resultState != 10000) {
            if (StringUtil.isEmpty(response.errMsg).not()) {
                ToastHelper.showToast(response.errMsg)
            }
        }
        val data = response.data
        hasPageData = data != null
        binding.welfareList.visibility = if (response.resultState == 10000) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val bottomFloatHolder = bottomFloatHolder
        if (response.resultState != 10000) {
            binding.topRootView.visibility = View.GONE
            if (bottomFloatHolder != null) {
                if (bottomFloatHolder.isShowing) {
                    bottomFloatHolder.hideAndCancel()
                }
            }
            _floatHolder.hide()
            rightFloatHolder?.hide()
            _behavior.settleTo(true, false)
        }
        if (data == null) return
        val headerVo = data.header
        applyPageHeader(headerVo)
        pageHeaderSensorData = headerVo?.sensorsData
        binding.topRootView.visibility = View.VISIBLE

        // The holders and tab adapters are created in initView; without them the header is applied
        // but floats and tabs are not.
        val rightFloatHolder = rightFloatHolder ?: return

        if (bottomFloatHolder == null) return
        val tabAdapter = tabAdapter ?: return
        val secondTabAdapter = secondTabAdapter ?: return
        // A hidden bottom box is shown with the new tasks. A showing box is shown again only when
        // lastHideTime is 0 or less and either task exists; otherwise only its data is swapped,
        // without showing it again.
        if (!bottomFloatHolder.isShowing) {
            //底部悬浮按钮展示
            bottomFloatHolder.show(
                BottomFloatTaskHolder.BottomData(
                    data.suspensionTask,
                    data.waitClaimTask
                )
            )
        } else {
            if (bottomFloatHolder.lastHideTime <= 0L &&
                (data.suspensionTask != null || data.waitClaimTask != null)
            ) {
                bottomFloatHolder.show(BottomFloatTaskHolder.BottomData(data.suspensionTask, data.waitClaimTask))
            } else {
                bottomFloatHolder.data = (BottomFloatTaskHolder.BottomData(data.suspensionTask, data.waitClaimTask))
            }
        }
        tabAdapter.setDataArray(data.navigators)
        secondTabAdapter.setDataArray(data.navigators)
        // Three tabs or fewer get a 10dp gap and more get 7dp; for example, 5 navigators gives 7dp
        // on both rows.
        val scale = if (data.navigators.size <= 3) 10f else 7f
        navTabDecorator.setInnerGap(Utils.dpToPxCtx(scale))
        secondNavTabDecorator.setInnerGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, scale))
        if (//右侧浮框正在显示
            rightFloatHolder.isShowing &&
            waitClaimTask != null &&
            data.waitClaimTask == null &&
            bottomFloatHolder.isShowing
        ) {
            //等待领取任务已不存在，刷新下浮框
            bottomFloatHolder.show(
                BottomFloatTaskHolder.BottomData(
                    data.suspensionTask,
                    data.waitClaimTask
                )
            )
        }
        suspensionTask = data.suspensionTask
        waitClaimTask = data.waitClaimTask

        rightFloatHolder.bindData(waitClaimTask)
        _floatHolder.bindData(data.suspensionTask)
    }

    /**
     * Replaces the whole list, then handles only the first sign item that has a dto; sign items
     * without a dto are skipped. Once the sign dialog has been shown, the autoSign path may rebind
     * or close it.
     */
    private fun applyWelfareItems(items: ArrayList<WelfareAdapterItem>? = null) {
        if (items == null) return
        val adapter = adapter ?: return
        adapter.setDataArray(items)
        adapter.notifyDataSetChanged()
        for (item in items) {
            if (item.type == 2) {
                //签到
                val dto = item.signDto ?: continue
                showSignDialogIfNeeded(dto, item.module?.sensorsData)
                if (signDialogShown) {
                    updateSignDialog(item.signDto!!, true)
                }
                break
            }
        }
    }


    /**
     * Header and nav bar alpha is 1 - (dy - 60dp) / 25dp, capped at 1; for example dy = 72.5dp
     * gives 0.5. Below 0.1 (about dy > 82.5dp) both turn invisible and the pinned tab group takes
     * their place. The tab group alpha is (dy - 75dp) / min(30dp, topHeight - 75dp), capped at 1;
     * with topHeight 200dp and dy 90dp that is 15/30 = 0.5.
     */
    private fun updateScrollAlpha(dy: Int, topHeight: Int) {
        val binding = this.binding ?: return
        if (!hasPageData) return
        val hideStart = Utils.dpToPxCtx(60f)
        val hideRange = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 25f)
        val showRange = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30f)
        val showStart = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 75f)
        val remaining = topHeight - showStart
        val minTop = if (showRange > remaining) remaining else showRange
        val scrolled = dy - showStart
        if (scrolled > 0) {
            val scrollAlpha = (scrolled / minTop.toFloat()).coerceAtMost(1f)
            binding.tabTopGroup.alpha = scrollAlpha
        }
        val alpha = minOf(1 - (dy - hideStart).toFloat() / hideRange, 1f)
        binding.topRootView.alpha = alpha
        binding.navigationBar.alpha = alpha
        if (alpha < 0.1f) {
            binding.topRootView.visibility = View.INVISIBLE
            binding.navigationBar.visibility = View.INVISIBLE
            binding.tabTopGroup.visibility = View.VISIBLE
        } else {
            binding.topRootView.visibility = View.VISIBLE
            binding.navigationBar.visibility = View.VISIBLE
            binding.tabTopGroup.visibility = View.GONE
        }
    }

    /**
     * Below 10dp of scroll the list background stays transparent; above it alpha = 255 * (dy -
     * 10dp) * 2 / 30dp, clamped to 60..255. For example, dy = 17.5dp gives 127, and anything from
     * 25dp up gives 255.
     */
    private fun updateScrollBackground(dy: Int) {
        val binding = this.binding ?: return
        val start = Utils.dpToPxCtx(10f)
        val range = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30f)
        if (dy < start) {
            binding.welfareList.background?.alpha = 0
        } else {
            var progressAlpha = (255 * ((dy - start).toFloat() * 2 / range)).toInt()
            if (progressAlpha > 255) {
                progressAlpha = 255
            }
            if (progressAlpha < 60) {
                progressAlpha = 60
            }
            binding.welfareList.background?.alpha = progressAlpha
        }
    }

    /**
     * Same ramp as the tab group in updateScrollAlpha but twice as steep: progress = (dy - 75dp) *
     * 2 / min(30dp, topHeight - 75dp). For topHeight 200dp, dy 90dp gives 30/30, so fully opaque.
     */
    fun updateFloatAlpha(dy: Int, topHeight: Int) {
        val binding = this.binding ?: return
        var baseTop = Utils.dpToPxCtx(30f)
        val showStart = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 75f)
        val remaining = topHeight - showStart
        if (baseTop > remaining) {
            baseTop = remaining
        }
        if (dy < showStart) {
            //其他情况隐藏悬浮框
            binding.tabTopGroup.visibility = View.GONE
        } else {
            val progress = (dy - showStart).toFloat() * 2 / baseTop
            binding.tabTopGroup.alpha = progress.coerceAtMost(1f)
            binding.tabTopGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Posted rather than run directly, with a weak reference and a destroyed check, so a task that
     * runs after the activity is gone does nothing.
     */
    private fun postTabTipCheck() {
        val activityRef = WeakReference(this)
        FrameConst.post(this) {
            val activity = activityRef.get()
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) return@post
            activity?.updateTabSignTip()
        }
    }

    /**
     * Saves today's date under the tip key when it differs, then always clears the welfare tab dot
     * on the parent when the parent is of the checked type.
     */
    private fun updateTabSignTip() {
        val cache = KVFactory.get(
            "CIRCLE"
        )
        val tipCache = cache.getString("KEY_TAB_SIGN_TIP_DATE", "")
        val todayStr = DateConstUtils.instance.dateOnlyFormat.format(
            Calendar.getInstance().time
        )
        if (todayStr != tipCache) {
            cache.putString(
                "KEY_TAB_SIGN_TIP_DATE",
                todayStr
            )
        }
        //清理签到标签红点
        if (parent is Changdu) {
            (parent as? Changdu)?.showWelfareTabTip(false)
        }
    }

    /**
     * Back first closes an open sign reward list; only when nothing was hidden does the normal
     * back handling run.
     */
    override fun handBackPress(): Boolean {
        val rewardHolder = this.signRewardHolder
        if (rewardHolder != null && rewardHolder.hideIfShown()) {
            return true
        }
        return super.handBackPress()
    }

    /**
     * The collapsed offset is 74dp plus the status bar inset, and the list's bottom margin is set
     * to the same value. The status listener fixes baseTop as expanded minus collapsed the first
     * time that difference is non-zero, and ignores events until then. Scroll distance is baseTop
     * - top; for example expanded 300, collapsed 100 and top 150 give 50.
     */
    private fun setupBehavior(binding: ActWelfareLayoutBinding) {
        _behavior.collapsedOffset =
            (Utils.dpToPxCtx(45 + 29f) + (getStatusBarInset())).toFloat()
        var topLayoutParams = binding.welfareList.layoutParams
        if (topLayoutParams !is ViewGroup.MarginLayoutParams) {
            topLayoutParams = null
        }
        (topLayoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            _behavior.collapsedOffset.toInt()
        _behavior.enabled = true
        _behavior.orderStatusListener = object : WelfareBehavior.OrderStatusListener {
            var baseTop = 0
            override fun onStatusChanged(offset: Float, top: Int) {
                if (baseTop == 0) {
                    baseTop = (_behavior.expandedOffset - _behavior.collapsedOffset).toInt()
                }
                if (baseTop == 0) return
                val scrollY = baseTop - top
                updateScrollBackground(abs(scrollY))
                updateScrollAlpha(abs(scrollY), baseTop)
            }
        }
        val coordinatorParams = binding.topRootView.layoutParams
            as? CoordinatorLayout.LayoutParams
        coordinatorParams?.behavior = _behavior
        checkBehaviorTopHeight(binding)
    }

    /**
     * Runs the link's action, then records it so the time spent away can be settled in onResume.
     */
    fun startThirdPageBrowse(view: View, BrowseThirdPageData: BrowseThirdPageData?) {
        _viewModel.runPayAction(view, BrowseThirdPageData?.link, null)
        handleBrowseThirdPage(BrowseThirdPageData)
    }

    /**
     * List callback: browse tasks run their action and are recorded for settlement, and third-page
     * links go through startThirdPageBrowse.
     */
    private fun createWelfareViewCallBack(activity: WelfareActivity): WelfareViewCallBack =
        object : WelfareCallBack(activity, activity) {
            override fun startBrowse(view: View, data: TaskVo?) {
                data ?: return
                _viewModel.runPayAction(view, data.btnNdaction)
                handleTaskClick(data)
            }

            override fun startThirdPage(it: View, BrowseThirdPageData: BrowseThirdPageData?) {
                activity.startThirdPageBrowse(it, BrowseThirdPageData)
            }
        }


    /**
     * Builds every holder and list before onContentCreate starts observing; the bottom float
     * holder is created last, so callbacks that run earlier reach it only through a null check.
     */
    fun initView(binding: ActWelfareLayoutBinding) {
        //顶部头部阴影
        binding.topBgView.foreground = ResourceExtractor.getDrawable(R.drawable.welfare_top_bg_shadow)
        binding.questionImgTop.setOnClickListener { view ->
            trackClick(view, "规则", false)
            // Uses the header from the latest page value; with no header or empty content, the
            // click is tracked but no rule dialog opens.
            val header = _viewModel.mainPageData.value?.response?.data?.header
            if (header != null && !header.content.isNullOrEmpty()) {
                DialogFragmentHelper.show(this, object : DialogFragmentHelper.DialogFragmentCreator {
                    override fun create(activity: FragmentActivity?): DialogFragment? {
                        activity ?: return null
                        return RuleDialogCreator(header).create(activity)
                    }
                }, RULE_DIALOG_TAG)
            }
        }
        signRewardHolder = SignRewardListHolder(this, binding.signRewardListStub)
        rightFloatHolder = RightFloatViewHolder(
            this,
            object : RightFloatViewHolder.FloatListener {
                // Tapping the right float reloads the whole page.
                override fun onFloatClick() {
                    _viewModel.loadPageData(true)
                }

                override fun onTaskClick(
                    view: View,
                    taskData: SuspensionTaskVo
                ) {
                    if (taskData.taskStatus == 1) {
                        _viewModel.requestSuspensionReward(taskData)
                    } else {
                        _viewModel.runPayAction(
                            view,
                            taskData.btnNdaction
                        )
                    }
                }

                // Rebuilds the bottom box with the stored suspension task and the wait-claim task
                // passed by the float.
                override fun onCountdownClick(vo: SuspensionTaskVo?) {
                    bottomFloatHolder?.show(
                        BottomFloatTaskHolder.BottomData(
                            suspensionTask,
                            vo
                        )
                    )
                }

            })
        setupBehavior(binding)

        // The holder is told whether the page runs on its own (no parent activity).
        val topHolder = TopViewHolder(binding, parent == null)
        topHolder.topEvent = object : TopViewHolder.TopEvent {
            override fun onCountdownFinished() {
                _viewModel.refreshHeaderData()
            }

            override fun onCountdownClick(time: Long, header: WelfarePageHeaderVo) {
                DialogFragmentHelper.show(
                    this@WelfareActivity,
                    object : DialogFragmentHelper.DialogFragmentCreator {
                        override fun create(activity: FragmentActivity?): DialogFragment? {
                            activity ?: return null
                            return GiftDialogCreator(header).create(activity)
                        }
                    },
                    GIFT_COUNT_TAG
                )
            }

            override fun onExpandClick() {
                scrollToTop()
            }

            // The collapse action closes the activity.
            override fun onCollapseClick() {
                finish()
            }

        }
        this.topHolder = topHolder
        val callBack = createWelfareViewCallBack(this)
        adapter = WelfareAdapter(
            this, callBack
        )
        val activityRef = _actWeak
        lifecycleScope.launch(
            SupervisorJob() + Dispatchers.Default
        ) {
            activityRef.get() ?: return@launch
        }
        // Retry on the error page reloads the page.
        this.errorPageHolder = ErrorPageViewHolder(binding.errorPageCommon
        ) { _viewModel.loadPageData(true) }
        binding.welfareList.adapter = adapter
        // Pool size 10 for view type 1, and no item animator, so data resets do not animate.
        AbsRecycleViewHelper.setMaxRecycledViews(binding.welfareList, 1, 10)
        AbsRecycleViewHelper.setItemAnimator(binding.welfareList, null)
        binding.welfareList.layoutManager = LinearVerticalLayoutManager(this)
        binding.welfareList.addItemDecoration(
            SimpleHGapItemDecorator
                (
                Utils.dpToPxCtx(14f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12f),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8f)
            )
        )
        val layerDrawable = GradientDrawableFactory.create(
            binding.welfareList.context, Color.parseColor("#f6f5fd"), 0, 0,
            floatArrayOf(
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f).toFloat(),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f).toFloat(),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f).toFloat(),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13f)
                    .toFloat(), 0f,
                0f, 0f, 0f
            )
        )
        // Starts fully transparent; updateScrollBackground fades it in as the header collapses.
        layerDrawable.alpha = 0
        binding.welfareList.background = layerDrawable

        // Both tab rows share the same callback and the same click handler, so a tab in either row
        // scrolls the main list.
        tabAdapter = WelfareTabAdapter(this, callBack)
        secondTabAdapter = WelfareTabAdapter(this, callBack)
        val onTabClicked = createTabClick()
        tabAdapter?.setItemClickListener {
            onTabClicked(it)
        }
        secondTabAdapter?.setItemClickListener {
            onTabClicked(it)
        }
        binding.tabList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.tabList.adapter = tabAdapter
        binding.tabList.addItemDecoration(navTabDecorator)

        // Shared by both tab rows; exposure is reported once scrolling stops.
        val tabScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                //停止滑动后上报曝光
                AbsRecycleViewHelper.exposeVisibleItems(recyclerView)
            }
        }
        binding.tabList.addOnScrollListener(tabScrollListener)
        binding.tabTopList.addOnScrollListener(tabScrollListener)
        binding.tabTopList.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        binding.tabTopList.adapter = secondTabAdapter
        binding.tabTopList.addItemDecoration(secondNavTabDecorator)
        // Only the pinned row drives the header row; scrolling the header row does not move the
        // pinned one.
        binding.tabTopList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //同步一级tab的滑动位置
                binding.tabList.scrollBy(dx, 0)
            }
        })
        // Both the nav bar and the pinned tab group are pushed below the status bar inset.
        if (binding.navigationBar.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding.navigationBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarInset()
        }
        binding.tabTopGroup.setPadding(0, getStatusBarInset(), 0, 0)

        // Exposure runs on the first idle state, and again only after an idle state that follows a
        // scroll with non-zero dy.
        binding.welfareList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var first = true

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!first) {
                    first = dy != 0
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The bottom box follows the scroll state and is visible only while the list is
                // idle.
                bottomFloatHolder?.updateVisibility(newState == RecyclerView.SCROLL_STATE_IDLE)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (first) {
                    AbsRecycleViewHelper.exposeVisibleItems(binding.welfareList)
                }
                first = false
            }
        })

        bottomFloatHolder = BottomFloatTaskHolder(
            binding.bottomFloatStub,
            _viewModel,
            bottomFloatClick
        )
    }

    /**
     * The binding comes from the tag set in preInitContent; without it, nothing is observed or
     * loaded.
     */
    override fun onContentCreate(view: View) {
        val bind = view.getTag(R.id.style_view_holder)
        if (bind is ActWelfareLayoutBinding) {
            binding = bind
            setViewModelObserves(_viewModel)
            _viewModel.loadPageData(true)
        }
    }

    /**
     * Builds the views from the inflated layout and stores the binding on the view for
     * onContentCreate.
     */
    override fun preInitContent(view: View) {
        val binding = ActWelfareLayoutBinding.bind(view)
        _viewModel.headerData
        initView(binding)
        view.setTag(R.id.style_view_holder, binding)
    }

    /**
     * Registration here pairs with unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountUtils.register(this)
        inflateAsync(R.layout.act_welfare_layout, null)
    }

    override fun getPositionValue(): Int {
        return 5
    }

    override fun isUseDarkStatueBarForDefault(): Boolean {
        return false
    }

    override fun shouldUpdateBarStatueAfterResume(): Boolean {
        return false
    }

    /**
     * Releases the side floats and drops any held-back page result, so it cannot run after
     * destruction.
     */
    override fun onDestroy() {
        _floatHolder.release()
        rightFloatHolder?.release()
        pendingAction = null
        AccountUtils.unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A held-back page result runs first, and exposure is posted only when there was none, because
     * applyPageData tracks exposure itself. After a pause longer than 1000ms with nothing held
     * back, the browse tag is consumed: third-page data asks for a browse result, and a TaskVo is
     * completed when browsingSeconds * 1000 < duration (15s against 20000ms completes), otherwise
     * the page reloads, as it does with no tag. A null binding returns before the status bar flag
     * is applied again.
     */
    override fun onResume() {
        super.onResume()
        reportTimingOnCreate(30000019L)
        bottomFloatHolder?.checkAutoHide()
        postTabTipCheck()
        val action = pendingAction
        pendingAction = null
        var _shouldRefreshPage = action != null
        action?.run()
        _shouldRefreshPage = _shouldRefreshPage.not()
        val duration = resumeFromPauseInMillis
        if (duration > 1000 && action == null) {
            _shouldRefreshPage = false
            val c = binding ?: return
            val tag = c.root.getTag(R.id.style_click_wrap_data)
            c.root.setTag(R.id.style_click_wrap_data, null)
            isBrowsePending = false
            if (tag is BrowseThirdPageData) {
                _viewModel.requestBrowseResult(duration, tag)
            } else if (tag is TaskVo) {
                if (tag.browsingSeconds * 1000L < duration) {
                    _viewModel.completeBrowseTask(tag)
                }else{
                    _viewModel.loadPageData(true)
                }
            } else {
                _viewModel.loadPageData(true)
            }
        }
        if (_shouldRefreshPage) {
            postWork {
                trackPageExpose()
            }
        }
        SmartBarUtils.setTranslucentStatus(this, translucentStatus)
    }

    /**
     * Skips tracking when the delayed call arrives after the page has left the foreground.
     */
    private fun trackPageExposeIfResumed() {
        if (!isActivityResumed) return
        trackPageExpose()
    }

    /**
     * Reports visible list items, the tab titles as one element, the header labels and the rule
     * button.
     */
    fun trackPageExpose() {
        val c = binding
            ?: return
        AbsRecycleViewHelper.exposeVisibleItems(c.welfareList)

        val tabAdapter = tabAdapter
        val list = tabAdapter?.items
        if (list != null && list.isNotEmpty()) {
            val tabs = list.map {
                it.title
            }
            val extra = TrackExtraData.Builder()
                .setTabList(tabs).build()
            AnalyticsHelper.trackElement(
                c.root,
                SaConst.WELFARE_TAB.id, pageHeaderSensorData,
                true, extra
            )
        }
        topHolder?.refreshAllLabels()
        trackClick(c.questionImgTop, "规则", true)
    }

    override fun onResumeFromPause() {
        super.onResumeFromPause()
        resumePendingRefresh()
    }

    /**
     * Uses the navigation bar padding top, but never less than 31dp.
     */
    private fun getStatusBarInset(): Int {
        val paddingTop = SmartBarUtils.getNavigationBarPaddingTop(this)
        val minTop = Utils.dpToPxCtx(31f)
        return if (paddingTop < minTop) minTop else paddingTop
    }

    /**
     * Only while resumed. A non-empty auto check-in list shows the dialog every time, while a day
     * not yet signed shows it only if it has not been shown before.
     */
    private fun showSignDialogIfNeeded(
        c: WelfareSignDto,
        sensorsData: String?
    ) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED).not()) return
        if (c.info == null) return
        val autoList = c.info.autoCheckInRewardList
        if (autoList.isNullOrEmpty().not() || (!c.info.hasSignToday && !signDialogShown)) {
            signDialogShown = true
            DialogFragmentHelper.show(this, object : DialogFragmentHelper.DialogFragmentCreator {
                override fun create(activity: FragmentActivity?): DialogFragment? {
                    activity ?: return null
                    val viewHolder = SignDialogViewHolder(activity)
                    viewHolder.viewModel = _viewModel
                    viewHolder.pageName = sensorsData
                    viewHolder.setData2(c)
                    return SignDialog().also { dialog ->
                        dialog.viewHolder = viewHolder
                    }
                }
            }, SIGN_DIALOG_TAG)
        }
    }

    /**
     * A visible progress dialog is rebound and the method returns; otherwise a new dialog is
     * created with the view model and data.
     */
    private fun showTaskProgressResult(
        b: TaskStepResultDialog.TaskResultWrapper
    ) {
        supportFragmentManager.findFragmentByTag(
            TASK_PROGRESS_RESULT_DIALOG_TAG
        )?.let {
            if (it is TaskStepResultDialog) {
                if (it.isVisible) {
                    it.bindData(b)
                    return
                }
            }
        }
        DialogFragmentHelper.show(this, object : DialogFragmentHelper.DialogFragmentCreator {
            override fun create(activity: FragmentActivity?): DialogFragment? {
                activity ?: return null
                val viewHolder = TaskStepResultDialog.DialogViewHolder(activity)
                viewHolder.viewModel = _viewModel
                viewHolder.setData2(b)
                return TaskStepResultDialog().also { dialog ->
                    dialog.viewHolder = viewHolder
                }
            }
        }, TASK_PROGRESS_RESULT_DIALOG_TAG)
    }

    /**
     * Closes any obtain dialog, whatever its makeUpType.
     */
    private fun dismissObtainDialog() {
        supportFragmentManager.findFragmentByTag(
            SIGN_OBTAIN_LIST_DIALOG_TAG
        )?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Closes the task progress dialog if one exists under its tag.
     */
    private fun dismissProgressDialog() {
        supportFragmentManager.findFragmentByTag(
            TASK_PROGRESS_RESULT_DIALOG_TAG
        )?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

}
