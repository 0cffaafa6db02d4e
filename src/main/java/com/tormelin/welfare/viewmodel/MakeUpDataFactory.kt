package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo

/**
 * 补签结果数据
 */
internal val MakeUpDataFactory = { MutableLiveData<WelfareSignGetRewardDataVo>() }
