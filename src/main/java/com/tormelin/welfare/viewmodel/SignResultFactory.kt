package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.ProtocolData

/**
 * 签到结果
 */
internal val SignResultFactory = { MutableLiveData<ProtocolData.Response_5302>() }
