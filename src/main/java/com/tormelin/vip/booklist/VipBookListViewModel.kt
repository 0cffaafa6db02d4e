/*
 * Loads a tab list with request 154, then loads pages of books for the selected tab with request
 * 155, and publishes the results to the UI through LiveData. requestData fetches the tabs on an IO
 * coroutine, picks the first tab and passes it to switchTab on the main thread. switchTab resets
 * paging and bumps a generation counter before it launches loadBooks, and loadMoreData launches
 * loadBooks with paging advanced. loadBooks is synchronized and compares the generation it started
 * with against the current one after the request, dropping results for a tab the user has left.
 */
package com.tormelin.vip.booklist

import android.app.Application
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import com.tormelin.vip.booklist.bean.BookInfo
import com.tormelin.vip.booklist.bean.TabData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipBookListViewModel(application: Application) : AbsViewModel(application) {
    val httpHelper = HttpHelperFactory.create(HttpHelper)
    val tabDataList: MutableLiveData<List<TabData>> by lazy { MutableLiveData<List<TabData>>() }
    val bookDataList: MutableLiveData<ArrayList<BookInfo>> by lazy { MutableLiveData<ArrayList<BookInfo>>() }
    val loadMoreSwitch: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loadFinishStatus: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    var currentTab: TabData? = null
    var pageIndex: Int = INITIAL_PAGE
    @Volatile
    private var tabGeneration = 0
    val pageSize = 10

    companion object {
        const val INITIAL_PAGE = 1
    }

    fun requestData() {
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val url = NetWriter().url(154)
            val data = httpHelper.newBuilder<ProtocolData.Response154>().setDataClass(ProtocolData.Response154::class.java)
                .setTag(154).setUrl(url).setSyncRequest(true).get()
                    as ProtocolData.Response154?
            // true when the response carries no tabs
            val list = data?.tabs.takeIf {
                !it.isNullOrEmpty()
            } == null

            // When the response or its tabs are null or empty, only loading is cleared and no tab
            // or book data is posted.
            if (list) {
                loading.postValue(false)
                return@launch
            }
            val newList = data?.tabs?.map {
                TabData().apply {
                    name = it.name
                    id = it.id
                }
            }
            // newList cannot be null here because the check above returned on missing or empty
            // tabs, so the first tab becomes the selection.
            currentTab = newList!![0]
            tabDataList.postValue(newList!!)
            // switchTab uses setValue on LiveData, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                switchTab(currentTab)
            }

        }
    }

    @MainThread
    fun switchTab(tabData: TabData?) {
        tabData ?: return
        currentTab = tabData
        tabGeneration++
        pageIndex = INITIAL_PAGE
        loadMoreSwitch.value = true
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            loadBooks()
        }
    }

    @WorkerThread
    @Synchronized
    fun loadBooks(isLoadMore: Boolean = false) {
        val currentTabData = currentTab ?: return
        // Captured before the request and compared after it, so a switchTab in between discards
        // this response.
        val generation = tabGeneration
        val writer = NetWriter()
        // If page 2 was loaded, a load more requests page 3, while a refresh goes back to page 1.
        if (isLoadMore) {
            pageIndex++
        } else {
            pageIndex = INITIAL_PAGE
        }
        writer.append("pi", pageIndex)
        writer.append("ps", pageSize)
        writer.append("tabid", currentTabData.id)
        val url = writer.url(155)

        val data =
            httpHelper.newBuilder<ProtocolData.Response155>().setDataClass(ProtocolData.Response155::class.java)
                .setTag(155).setUrl(url).setSyncRequest(true).get()
                    as ProtocolData.Response155?
        if (generation != tabGeneration) return

        val list = data?.books?.map {
            BookInfo().apply {
                bookId = it.bookId
                title = it.title
                tags = it.tags
                introduce = it.introduce
                cornerMark = it.cornerMark
                href = it.href
                img = it.img
                author = it.author
            }
        } ?: run {
            // Null books end loading without touching bookDataList or loadMoreSwitch.
            loadFinishStatus.postValue(true)
            loading.postValue(false)
            return
        }

        // The list held by the LiveData is changed in place; a first-page load clears it before
        // adding.
        val bookInfoList = bookDataList.value ?: ArrayList()
        if (!isLoadMore && bookInfoList.isNotEmpty()) {
            bookInfoList.clear()
        }
        bookInfoList.addAll(list)
        bookDataList.postValue(bookInfoList)
        loadFinishStatus.postValue(true)
        // a short page means there is nothing more to load
        if (list.size < pageSize)
            // For example, with a pageSize of 10, a response of 7 books turns load more off.
            loadMoreSwitch.postValue(false)
    }

    @MainThread
    fun loadMoreData() {
        viewModelScope.launch(Dispatchers.IO) {
            loadBooks(true)
        }
    }

    @MainThread
    fun reloadCurrentTab() {
        // Reselecting the same tab bumps the generation, so any in-flight load more result is
        // dropped and page 1 is reloaded.
        switchTab(currentTab)
    }
}
