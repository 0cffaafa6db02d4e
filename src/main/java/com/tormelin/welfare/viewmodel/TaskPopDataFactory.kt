package com.tormelin.welfare.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormelin.welfare.dialog.TaskStepResultDialog

/**
 * 任务结果弹窗数据
 */
internal val TaskPopDataFactory = { MutableLiveData<TaskStepResultDialog.TaskResultWrapper>() }
