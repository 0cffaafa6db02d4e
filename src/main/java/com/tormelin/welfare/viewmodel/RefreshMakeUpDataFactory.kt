package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo

/**
 * 刷新补签数据
 */
internal val RefreshMakeUpDataFactory = { MutableLiveData<WelfareSignGetRewardDataVo>() }
