package com.tormelin.welfare

import android.view.View
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.tracking.TrackExtraData
import com.tormelin.welfare.adapter.WelfareAdapterItem

/** What the welfare center's list items ask of their screen. */
interface WelfareViewCallBack {
    fun onTrackEvent(itemView: View, id: String?, extraData: TrackExtraData?)

    fun onNdActionClick(view: View, ndAction: String)

    fun onBrowseThirdPage(view: View, data: BrowseThirdPageData?)

    fun onIndexedActionClick(view: View, btnNdAction: String, btnActionContent: Int, source: Int)

    fun onRefresh()

    fun onTaskClick(view: View, data: TaskVo)

    fun onShowMoreClick(v: View, adapterItem: WelfareAdapterItem?)

    fun onGameTaskClick(v: View, moduleVo: TaskVo?, gameTaskInfoVo: GameTaskInfoVo)

    fun showSignRewards(view: View, list: java.util.ArrayList<WelfareSignRewardInfoVo>?)

    fun onMakeUpReward(vo: WelfareSignGetRewardDataVo?)

    fun onTaskRefresh(vo: TaskVo?)

    fun onFullSignReward(vo: WelfareFullSignRewardInfoVo?)

    fun onDefaultReward()

    /** A browse task is started; the screen waits for the user to come back. */
    fun startBrowse(view: View, data: TaskVo?) {}

    fun startThirdPage(it: View, BrowseThirdPageData: BrowseThirdPageData?) {}

    /** The store module finished loading its book list. */
    fun onBookListLoaded() {}
}
