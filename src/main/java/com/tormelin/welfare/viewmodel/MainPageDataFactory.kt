package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 主页面数据
 */
internal val MainPageDataFactory = { MutableLiveData<WelfareViewModel.WelfarePageData>() }
