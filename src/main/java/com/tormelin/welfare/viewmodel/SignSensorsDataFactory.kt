package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 签到神策数据
 */
internal val SignSensorsDataFactory = { MutableLiveData<String>() }
