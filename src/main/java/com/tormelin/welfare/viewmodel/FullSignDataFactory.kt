package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo

/**
 * 全勤签到奖励数据
 */
internal val FullSignDataFactory = { MutableLiveData<WelfareSignGetRewardDataVo>() }
