/*
 * Backs an interest-tag screen. loadData posts a tag list that InterestTag takes from its cache or
 * fetches, onShowData starts a background fetch without posting anything, and saveData sends the
 * chosen tags' cIDs and posts the response. All work runs on the IO dispatcher, and loadData and
 * saveData set the shared loading flag around it.
 */
package com.tormelin.interesttag

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.mainutil.AccountUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.InterestTagsVo
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterestTagViewModel(application: Application) : AbsViewModel(application) {

    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    val interestTagsData by lazy { MutableLiveData<ProtocolData.Response_1038>() }

    val saveResultData by lazy { MutableLiveData<ProtocolData.BaseResponse>() }

    fun loadData(fromType: Int = 0) {
        // 开始加载
        loading.postValue(true)
        // Results leave through postValue because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val data = InterestTag.getCachedOrFetch(httpHelper, fromType)
            interestTagsData.postValue(data)
            // 加载完成
            loading.postValue(false)
        }
    }

    fun onShowData() {
        viewModelScope.launch(Dispatchers.IO) {
            InterestTag.fetchInterestList(httpHelper)
        }
    }

    fun saveData(selectedDataList : List<InterestTagsVo>) {
        // 开始加载
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val cidList = arrayListOf<Any>()
            selectedDataList.forEach {
                cidList.addAll(it.cIDs)
            }
            // The default ", " separator joins every selected tag's cIDs, so [3, 7] and [12]
            // become "3, 7, 12".
            val cidIds = cidList.joinToString()
            val data = InterestTag.fetchBooksByCids(httpHelper,cidIds)
            // Only resultState 10000 triggers a refresh on Main; null or other results are still
            // posted below.
            if (data != null && data.resultState == 10000) {
                withContext(Dispatchers.Main) {
                    AccountUtils.refreshUserInfo()
                }
            }
            saveResultData.postValue(data)
            // 加载完成
            loading.postValue(false)
        }
    }
}
