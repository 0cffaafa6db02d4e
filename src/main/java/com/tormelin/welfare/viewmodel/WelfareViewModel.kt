/*
 * Backs the welfare page by fetching page, header, sign and task-reward data over HTTP on IO
 * coroutines and publishing results through lazily created LiveData. loadPageData turns the 5300
 * response into a flat list of WelfareAdapterItem via buildPageItems and createTaskItem, and that
 * cached list is later patched in place by header and make-up refreshes. Actions that need an
 * outside step go through runPayAction, which stores a one-shot pendingAction that adHandler runs
 * on message 9088, or reloads the page when none is set. A successful charge starts
 * refreshSignDataAfterRecharge, which polls 5303 until the reward shows as got. signId is set by
 * buildPageItems and read by the 5302 and 5303 requests, so those send 0 until a page containing a
 * sign module has loaded.
 */
package com.tormelin.welfare.viewmodel

import android.app.Application
import android.os.Message
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.AndroidCompatUtils
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.analytics.AnalyticsSa
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.changdulib.LogManager
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.AccountUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareModuleVo
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.netprotocol.data.WelfarePageVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.UrlBuilder2
import com.tormelin.viewmodel.AbsViewModel
import com.tormelin.welfare.BrowseThirdPageData
import com.tormelin.welfare.WelfareDataHelper
import com.tormelin.welfare.adapter.WelfareAdapterItem
import com.tormelin.welfare.adapter.sign.WelfareSignDto
import com.tormelin.welfare.dialog.TaskStepResultDialog
import com.tormelin.zone.bookstore.BookStoreData1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The application is force-unwrapped, so a null argument throws before the view model exists.
 */
class WelfareViewModel(application: Application?) : AbsViewModel(application!!) {
    val httpHelper = HttpHelperFactory.create(HttpHelper)
    /**
     * Each LiveData is created on first access; the background coroutines publish to it with
     * postValue.
     */
    val signSensorsData by lazy { MutableLiveData<String>() }
    val mainPageData by lazy { MutableLiveData<WelfarePageData>() }
    val makeUpData by lazy { MutableLiveData<WelfareSignGetRewardDataVo>() }
    val refreshMakeUpData by lazy { MutableLiveData<WelfareSignGetRewardDataVo>() }
    val fullSignData by lazy { MutableLiveData<WelfareSignGetRewardDataVo>() }
    /**
     * Posted by requestReward only when checkType is non-zero or popResultDialog is true.
     */
    val signResult by lazy { MutableLiveData<ProtocolData.Response_5302>() }
    val taskResult by lazy { MutableLiveData<ArrayList<WelfareSignRewardInfoVo>>() }

    val signShowData by lazy { MutableLiveData<WelfareSignDto>() }

    val headerData by lazy { MutableLiveData<WelfarePageHeaderVo>() }

    val taskPopData by lazy { MutableLiveData<TaskStepResultDialog.TaskResultWrapper>() }

    /**
     * Read only while buildPageItems runs, so changing it affects the list from the next page load
     * onward.
     */
    var isShowAllTasks = false

    /**
     * Stays 0 until buildPageItems meets a 6102 module that has signInfo, and is overwritten by
     * each such module.
     */
    var signId = 0

    /**
     * Holds the post-recharge polling coroutine so that a new sequence or cancelSignRefresh can
     * stop it.
     */
    var job: Job? = null

    /**
     * Copied from each successful page load and attached as the remark of sign DTOs built in
     * requestReward.
     */
    var watchVideoTaskNdaction: String? = ""

    /**
     * One-shot action set by runPayAction and consumed when adHandler receives message 9088.
     */
    var pendingAction: Runnable? = null

    /**
     * Callbacks given to the ad handler, the pay listener and pending Runnables reach the view
     * model through this reference.
     */
    val weakReference = WeakReference(this)

    private val adHandler = object : AdvertiseActionHandler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 9088 is acted on here; every other message goes to the superclass
            // alone.
            if (msg.what == 9088) {
                val action = pendingAction
                if (action != null) {
                    // The action runs before it is cleared, so it fires at most once per
                    // runPayAction call.
                    action.run()
                    pendingAction = null
                } else {
                    weakReference.get()?.run {
                        // 观看广告后刷新签到状态
                        loadPageData(true)
                    }
                }
            }
        }

        // After an ad reward the shared ad cool-down time is refreshed.
        override fun onAdReward(info: AdvertiseInfo?) {
            super.onAdReward(info)
            //cd 时间刷新以下
            AdvertiseColdDownManager.refreshColdDownTime()
        }
    }

    /**
     * Appends the converted book data to viewData, then wraps each entry; the item type is the
     * entry's view type with bit 0x1000000 set, so view type 3 becomes 0x1000003 and cannot equal
     * the types 1 to 15 used for sign, banner and task rows.
     */
    private fun buildBookListItems(
        viewData: ArrayList<BookStoreData1>,
        data: ProtocolData.BookListViewDto?
    ): List<WelfareAdapterItem>? {
        // A null DTO returns null, which buildPageItems treats the same as an empty list.
        if (data == null) {
            return null
        }

        BookStoreData1.appendBookListData(viewData, data, false, false)

        val pageList = ArrayList<WelfareAdapterItem>()

        for (bookStoreData in viewData) {
            val item = WelfareAdapterItem()
            item.bookStoreData = bookStoreData
            item.type = bookStoreData.getViewType() or 0x1000000
            pageList.add(item)
        }

        return pageList
    }

    /**
     * Runs the blocking 5302 check on IO and continues only when resultState is 10000; checkType 0
     * posts signResult only when popResultDialog is true.
     */
    fun requestReward(checkType: Int, popResultDialog: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            requestRewardCheck(checkType)?.takeIf { it.resultState == 10000 }?.run {
                if (checkType != 0 || popResultDialog) {
                    signResult.postValue(this)
                }

                // Inside run the receiver is the 5302 response, so these fields come from the
                // reward result.
                val signInfo = welfareCenterSignInfo
                if (signInfo != null) {
                    val signDto = WelfareSignDto(signInfo)
                    // The explicit label is needed because the run receiver would otherwise be the
                    // response.
                    signDto.remark = this@WelfareViewModel.watchVideoTaskNdaction
                    signDto.rewardList = checkInRewardList
                    signShowData.postValue(signDto)
                }

                // Rewards can change the coin header, so it is reloaded after each accepted check.
                refreshHeaderData()
            }
        }
    }

    /**
     * On a failed request or a build error, items is null while response keeps whatever the server
     * returned.
     */
    class WelfarePageData(
        val response: ProtocolData.Response_5300? = null,
        val items: ArrayList<WelfareAdapterItem>? = null,
    )

    /**
     * Blocking request that sends the current signId; the result may be null, which requestReward
     * treats as a failure.
     */
    private fun requestRewardCheck(checkType: Int): ProtocolData.Response_5302? {
        val urlBuilder = NetWriter()
        urlBuilder.append("signId", signId)
        urlBuilder.append("checkType", checkType)
        val url = urlBuilder.url(5302)

        val builder = httpHelper.newBuilder<ProtocolData.Response_5302>()
        builder.setDataClass(ProtocolData.Response_5302::class.java)
        builder.setTag(5302)
        builder.setUrl(url)
        builder.setSyncRequest(true)
        val responseData = builder.get()
        return responseData
    }

    /**
     * Uses the fixed signId 30017, not the field. It never fails: a null or non-10000 result
     * resumes with an empty Response_5301. The request runs synchronously inside suspendCoroutine,
     * so it blocks the caller's thread.
     */
    suspend fun fetchSignInfo(): ProtocolData.Response_5301 {
        val urlBuilder = NetWriter()
        urlBuilder.append("signId", 30017)
        val url = urlBuilder.url(5301)

        return suspendCoroutine { continuation ->
            val builder = httpHelper.newBuilder<ProtocolData.Response_5301>()
            builder.setDataClass(ProtocolData.Response_5301::class.java)
            builder.setTag(5301)
            builder.setUrl(url)
            builder.setSyncRequest(true)
            val responseData = builder.get()
            if (responseData != null && responseData.resultState == 10000) {
                continuation.resume(responseData)
            } else {
                continuation.resume(ProtocolData.getInstance().Response_5301())
            }
        }
    }

    fun reloadPageData() {
        loadPageData(true)
    }

    /**
     * Every call posts a WelfarePageData, success or not. The loading flag is cleared both by the
     * time-back callback and after get returns.
     */
    fun loadPageData(showIndicator: Boolean = false) {
        val url = UrlBuilder2.buildUrl(5300)
        if (showIndicator) {
            loading.postValue(true)
        }
        // This local shadows the field of the same name.
        val weakReference = WeakReference(this)
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            // The local builder shadows the httpHelper field; the right-hand side still refers to
            // the field.
            val httpHelper = httpHelper.newBuilder<ProtocolData.Response_5300>()
            httpHelper.setDataClass(ProtocolData.Response_5300::class.java)
            httpHelper.setTag(5300)
            httpHelper.setAllTimeouts(5000L)
            httpHelper.setUrl(url)
            httpHelper.setTimeBack({
                weakReference.get()?.loading?.postValue(false)
            })
            httpHelper.setSyncRequest(true)
            val responseData = httpHelper.get()
            // Cleared whether or not the response succeeded.
            loading.postValue(false)
            val pageList = if (responseData?.resultState == 10000) {
                watchVideoTaskNdaction = responseData.data?.watchVideoTaskNdaction
                checkAccountCoins(responseData.data?.header)

                // A build error is logged and reported, and the page is posted with null items.
                try {
                    buildPageItems(responseData.data)
                } catch (e: Exception) {
                    LogManager.logError(e)
                    AnalyticsSa.reportException(e)
                    null
                }
            } else null
            mainPageData.postValue(
                WelfarePageData(
                    response = responseData,
                    items = pageList
                )
            )
        }
    }

    /**
     * Only sets the flag; the list is not rebuilt until the next loadPageData.
     */
    fun showAllTasks(show: Boolean) {
        isShowAllTasks = show
    }

    /**
     * Fetches header 5305 alone and returns early when the header is null, leaving the cache
     * untouched.
     */
    fun refreshHeaderData() {
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            val url = NetWriter().url(5305)
            val builder = httpHelper.newBuilder<ProtocolData.Response_5305>()
            builder.setDataClass(ProtocolData.Response_5305::class.java)
            builder.setTag(5305)
            builder.setUrl(url)
            builder.setSyncRequest(true)
            val responseData = builder.get()
            if (responseData?.resultState == 10000) {
                if (responseData.header == null) {
                    return@launch
                }
                //同步首页缓存中的头部数据
                mainPageData.value?.response?.data?.header = responseData.header
                headerData.postValue(responseData.header)
                checkAccountCoins(responseData.header)
            }
        }
    }

    /**
     * Walks modules in server order: 6102 adds a sign row (type 2), 6104 a banner row (type 3),
     * 100 and 6103 add task rows, and 6201 and 6202 add book rows; any other module type adds
     * nothing.
     */
    private fun buildPageItems(data: WelfarePageVo?): ArrayList<WelfareAdapterItem> {
        val pageList = ArrayList<WelfareAdapterItem>()
        if (data == null) return pageList

        var dailyTaskFlag = false

        val modules = data.modules
        modules?.forEach { module ->
            when (module.moduleType) {
                6102 -> {
                    if (module.signInfo != null) {
                        pageList.add(WelfareAdapterItem().apply {
                            type = 2
                            signDto = WelfareSignDto(module.signInfo).apply {
                                remark = data.watchVideoTaskNdaction
                            }
                            // Side effect: the sign module fixes the signId used by later reward
                            // and make-up requests.
                            this@WelfareViewModel.signId = module.signInfo.signId
                            signSensorsData.postValue(module.sensorsData)
                            this.module = module
                        })
                    }
                }

                6104 -> {
                    pageList.add(WelfareAdapterItem().apply {
                        type = 3
                        banners = module.banners
                        this.module = module
                    })
                }

                100, 6103 -> {
                    // One heading row (type 4) is added before the first task module only, shared
                    // by every task module after it.
                    if (!dailyTaskFlag) {
                        pageList.add(WelfareAdapterItem().apply {
                            type = 4
                        })
                        dailyTaskFlag = true
                    }
                    val wrappedTasks = arrayListOf<WelfareAdapterItem>()
                    module.tasks?.forEach { task ->
                        createTaskItem(module, task)?.let { taskItem ->
                            wrappedTasks.add(taskItem)
                        }
                    }
                    // 超出展示数量的任务折叠到"更多"条目中
                    if (!isShowAllTasks && wrappedTasks.size >= module.num && module.moduleType != 100) {
                        // Reached when tasks are folded: with num 3 and five tasks in a 6103
                        // module, three rows are shown and two go into a type 5 row; with exactly
                        // three tasks no more-row is added. Module type 100 never folds. With num
                        // 0 every task is folded.
                        pageList.addAll(wrappedTasks.subList(0, module.num))
                        val foldedTasks = wrappedTasks.subList(module.num, wrappedTasks.size)
                        if (foldedTasks.isNotEmpty()) {
                            val moreTask = WelfareAdapterItem().apply {
                                type = 5
                                // children is a view over wrappedTasks, not a copy.
                                children = foldedTasks
                                this.module = module
                            }
                            pageList.add(moreTask)
                        }
                    } else {
                        pageList.addAll(wrappedTasks)
                    }
                }

                6201, 6202 -> {
                    // A fresh list per module keeps book rows of one module from repeating in the
                    // next.
                    val bookList = buildBookListItems(arrayListOf(), module.bookListViewDto)
                    if (!bookList.isNullOrEmpty()) {
                        pageList.addAll(bookList)
                    }
                }

                else -> {
                }
            }
        }
        return pageList
    }

    /**
     * Status 2 overrides the style and gives type 15; otherwise the style picks the type and
     * unknown styles give 1. Style 6 yields 13 at status 1 but 15 at status 2.
     */
    private fun createTaskItem(module: WelfareModuleVo?, task: TaskVo?): WelfareAdapterItem? {
        if (task == null) {
            return null
        }
        val taskItemType = if (task.taskStatus == 2) {
            15
        } else {
            when (task.taskStyleType) {
                2 -> 12
                6, 7 -> 13
                4 -> 11
                5 -> 14
                else -> 1
            }
        }
        return WelfareAdapterItem(taskItemType, task, module)
    }

    /**
     * Runs requestTaskRewardDataBody on IO with the given arguments.
     */
    fun requestTaskRewardData(taskId: Int, taskType: Int, viewRotation: Int = 0, addition: Long? = null) {
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            requestTaskRewardDataBody(
                taskId, taskType,
                viewRotation, addition
            )
        }
    }

    /**
     * The browse body receives the weak reference instead of this.
     */
    fun requestBrowseResult(taskType: Long, data: BrowseThirdPageData) {
        val weakReference = WeakReference(this)
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            requestBrowseResultBody(weakReference, data, taskType)
        }
    }

    /**
     * Reports a request-time event under the fixed id 30000019 with the task type.
     */
    internal fun reportEvent(taskType: Long) {
        AnalyticsSa.reportRequestTime(30000019L, taskType)
    }

    fun completeBrowseTask(taskVo: TaskVo) {
        val weakReference = WeakReference(this)
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            completeBrowseTaskBody(weakReference, taskVo)
        }
    }

    /**
     * Converts and posts locally, with no network request.
     */
    fun applyFullSignReward(data: WelfareFullSignRewardInfoVo) {
        fullSignData.postValue(
            WelfareDataHelper.toGetRewardData(data)
        )
    }

    /**
     * Cancels any earlier sequence, then polls 2, 5 and 10 seconds after the call. Each poll
     * starts its own coroutine, so cancelling stops later polls but not a request already under
     * way.
     */
    fun refreshSignDataAfterRecharge() {
        //cancel
        if (job?.isActive == true) {
            job?.cancel()
        }
        val dis = Dispatchers.Default
        job = viewModelScope.launch(dis + SupervisorJob()) {
            //后续拉取3次刷新签到状态
            delay(2000L)
            refreshMakeUpData()

            delay(3000L)
            refreshMakeUpData()

            delay(5000L)
            refreshMakeUpData()
        }
    }

    /**
     * When the reward has been got, the sign check runs with checkType 1 and polling stops; the
     * reward data is posted either way.
     */
    private fun refreshMakeUpData() {
        val urlBuilder = NetWriter()
        urlBuilder.append("signId", signId)
        val url = urlBuilder.url(5303)
        viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            val builder = httpHelper.newBuilder<ProtocolData.Response_5303>()
            builder.setDataClass(ProtocolData.Response_5303::class.java)
            builder.setTag(5303)
            builder.setUrl(url)
            builder.setSyncRequest(true)
            val responseData = builder.get()
            if (responseData?.resultState == 10000) {
                responseData.extRewardData?.let { rewardData ->
                    if (rewardData.hasGet) {
                        requestReward(1)
                        // The poll coroutine is a separate launch from job, so this stops the
                        // remaining polls without cancelling the current request.
                        cancelSignRefresh()
                    }
                    refreshMakeUpData.postValue(responseData.extRewardData)
                    //更新首页签到状态
                    mainPageData.value?.items?.forEach { item ->
                        if (item.type == 2) {
                            item.signDto?.info?.signGetReward = responseData.extRewardData
                        }

                    }
                }
            }
        }
    }

    fun cancelSignRefresh() {
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    fun postMakeUpReward(data: WelfareSignGetRewardDataVo?) {
        data?.let {
            makeUpData.postValue(data)
        }
    }

    /**
     * Clears the pay listener that runPayAction registers.
     */
    override fun onCleared() {
        PayUtils.clearPaySuccessListener()
        super.onCleared()
    }

    /**
     * Only a game task at status 1 is claimed, sending appGameId as the addition.
     */
    fun requestGameTaskReward(task: TaskVo?, gameTaskInfoVo: GameTaskInfoVo?) {
        if (gameTaskInfoVo == null) return
        if (task == null) return
        if (gameTaskInfoVo.taskStatus != 1) return
        requestTaskRewardData(task.taskId, task.taskType, addition = gameTaskInfoVo.appGameId)
    }

    /**
     * checkType 0 with popResultDialog true, so the result is still posted to signResult.
     */
    fun requestDefaultReward() {
        requestReward(0, true)
    }

    /**
     * Same rule as game tasks: status 1 only, with gameId as the addition.
     */
    fun requestSuspensionReward(data: SuspensionTaskVo?) {
        if (data == null) return
        if (data.taskStatus != 1) return
        requestTaskRewardData(data.taskId, data.taskType, addition = data.gameId)
    }

    fun handleNdAction(view: View, ndAction: String) {
        runPayAction(view, ndAction)
    }

    /**
     * A task with a button action is skipped here; a reward is requested only for status 1 tasks
     * without one.
     */
    fun requestTaskReward(task: TaskVo?) {
        if (task == null) return
        if (!task.btnNdaction.isNullOrEmpty()) {
            //前往任务
            return
        }

        if (task.taskStatus != 1) return
        requestTaskRewardData(task.taskId, task.taskType)
    }

    /**
     * The reward request is not sent now but becomes the pending action, run when adHandler
     * receives message 9088.
     */
    fun requireLoginForTask(view: View, ndAction: String?, taskId: Int, taskType: Int, viewRotation: Int = 0, addition: Long? = null) {
        if (ndAction.isNullOrEmpty()) {
            return
        }
        val pendingAction = Runnable {
            weakReference.get()?.requestTaskRewardData(taskId, taskType, viewRotation, addition)
        }
        runPayAction(view, ndAction, pendingAction)
    }

    /**
     * Defers a make-up refresh the same way; nothing happens when btnNdaction is null or empty.
     */
    fun requireLoginForRefresh(view: View, btnNdaction: String?) {
        runPayAction(view, btnNdaction) {
            weakReference.get()?.refreshMakeUpData()
        }
    }

    /**
     * An empty action returns before anything changes. Otherwise pendingAction is overwritten,
     * with null when none is passed, so an earlier pending action is dropped.
     */
    fun runPayAction(view: View, ndAction: String?, pendingAction: Runnable? = null) {
        if (ndAction.isNullOrEmpty()) {
            return
        }
        PayUtils.setPaySuccessListener(object : PayUtils.PaySuccessListener {
            override fun onSuccess() {
            }

            // A completed charge starts the post-recharge polling of the sign status.
            override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                onSuccess()
                weakReference.get()?.refreshSignDataAfterRecharge()
            }

            override fun onPayCancel() {
            }
        })
        this.pendingAction = pendingAction
        ActionFactory.executeAction(AndroidCompatUtils.getActivity(view), ndAction, adHandler)
    }

    /**
     * Refreshes user info when none is cached or when the cached money or gift money differs from
     * the header; cached money 100 against a header coin of 120 triggers a refresh.
     */
    private fun checkAccountCoins(headerData: WelfarePageHeaderVo?) {
        if (headerData == null) {
            return
        }
        val response = AccountUtils.getUserInfo()
        if (response == null) {
            AccountUtils.refreshUserInfo()
            return
        }
        val baseCoin = response.money
        val giftCoin = response.giftMoney
        if (baseCoin!=headerData.coin || giftCoin != headerData.gift) {
            AccountUtils.refreshUserInfo()
        }
    }

}
