package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.welfare.adapter.sign.WelfareSignDto

/**
 * 签到展示数据
 */
internal val SignShowDataFactory = { MutableLiveData<WelfareSignDto>() }
