package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import java.util.ArrayList

/**
 * 任务奖励列表
 */
internal val TaskResultFactory = { MutableLiveData<ArrayList<WelfareSignRewardInfoVo>>() }
