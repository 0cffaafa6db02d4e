/*
 * Publishes VIP channels and per-channel page data through LiveData, working in Default-dispatcher
 * coroutines. loadChannels posts a one-channel list; loadPageData requests protocol 153 data and
 * posts it paired with its channel. A lock-guarded map stops overlapping requests per channel, and
 * the loading flag clears when a request ends.
 */
package com.tormelin.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import com.tormelin.vip.entity.VipChannelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VipViewModel(application: Application) : AbsViewModel(application) {

    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    val channelList by lazy {
        MutableLiveData<List<VipChannelInfo>>()
    }

    val pageDataPair by lazy {
        MutableLiveData<Pair<VipChannelInfo, ProtocolData.Response153?>>()
    }

    // Channels whose page data request is currently running
    private val loadingMap: HashMap<VipChannelInfo, Boolean> = hashMapOf()

    fun loadChannels() {
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.Default) {
            // The single channel has an empty name.
            val s = VipChannelInfo()
            channelList.postValue(listOf(s))
        }
    }

    fun loadPageData(channelInfo: VipChannelInfo, isRefresh: Boolean = false) {
        if (isRefresh) loading.postValue(true)
        // Check and set under one lock, so a second call for a channel that is already loading
        // returns without starting a request.
        synchronized(loadingMap) {
            if (loadingMap[channelInfo] == true) return
            loadingMap[channelInfo] = true
        }
        viewModelScope.launch(Dispatchers.Default) {
            val response = NetWriter().let {
                httpHelper.newBuilder<ProtocolData.Response153>()
                    .setDataClass(ProtocolData.Response153::class.java)
                    .setTag(153)
                    .setUrlBuilder(it)
                    .setForcePull(true)
                    .setSyncRequest(true)
                    .get()
            }
            // Reset before posting, so an observer reacting to this data can request the channel
            // again.
            synchronized(loadingMap) { loadingMap[channelInfo] = false }
            pageDataPair.postValue(channelInfo to response)
            loading.postValue(false)
        }
    }
}
