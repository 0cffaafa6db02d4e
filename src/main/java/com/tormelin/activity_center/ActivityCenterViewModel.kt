/*
 * Loads campaign pages from protocol 157 with page index and size parameters, and keeps the list
 * and a has-more flag in LiveData for the screen. Refresh, first load and countdown end all
 * restart at page 1 and replace the list. Load-more asks for the page after the last one that
 * succeeded and appends it. Every request runs in the one loadJob, so a new refresh cancels
 * whichever load is running.
 */
package com.tormelin.activity_center

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Pages of running campaigns (protocol 157); the list handed on is always the whole list so far. */
class ActivityCenterViewModel(application: Application) : AbsViewModel(application) {
    private val httpHelper = HttpHelperFactory.create(HttpHelper)
    private val activityList = MutableLiveData<List<ActivityCenterSummaryVo>>()
    private val hasMore = MutableLiveData<Boolean>()
    /**
     * Last page that loaded. It only moves on success, so a failed load-more asks for the same
     * next page again: after page 3, page 4 is asked for until it arrives.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private var loadJob: Job? = null

    fun getActivityList(): LiveData<List<ActivityCenterSummaryVo>> = activityList

    fun getHasMore(): LiveData<Boolean> = hasMore

    fun loadData() {
        loading.value = true
        load(false)
    }

    fun refresh() = load(false)

    fun loadMore() = load(true)

    /** A campaign's countdown ran out: the list is asked again, so ended campaigns drop out. */
    fun onCountdownEnd() = load(false)

    private fun load(isLoadMore: Boolean) {
        // A load-more is dropped while any load runs, but a refresh cancels the running one below.
        if (isLoadMore && loadJob?.isActive == true) return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val page = if (isLoadMore) pageIndex + 1 else 1
            val writer = NetWriter()
            writer.append("pi", page)
            writer.append("ps", pageSize)
            val data = withContext(Dispatchers.IO) {
                httpHelper.newBuilder<ProtocolData.Response157>()
                    .setDataClass(ProtocolData.Response157::class.java)
                    .setTag(157).setUrl(writer.url(157)).setSyncRequest(true).get()
            }
            loading.postValue(false)
            val items = data?.activityList
            if (items == null) {
                // Ends the refresh or load-more of the screen with the list it already shows.
                activityList.value = activityList.value ?: emptyList()
                return@launch
            }
            pageIndex = page
            activityList.value = if (isLoadMore) (activityList.value ?: emptyList()) + items else items
            // A full page means there may be more: 10 items gives true, 7 gives false. A failed
            // load leaves the flag as it was.
            hasMore.postValue(items.size >= pageSize)
        }
    }
}
