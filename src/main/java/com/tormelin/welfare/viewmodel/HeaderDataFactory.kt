package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.netprotocol.data.WelfarePageHeaderVo

/**
 * 福利页头部数据
 */
internal val HeaderDataFactory = {
    MutableLiveData<WelfarePageHeaderVo>()
}
