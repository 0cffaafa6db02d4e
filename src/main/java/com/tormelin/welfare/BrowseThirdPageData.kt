package com.tormelin.welfare

import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo
import com.tormelin.welfare.dialog.TaskStepResultDialog

/**
 * A task done by browsing a third-party page: the page link, the task, and how long (ms) the
 * user must stay away for it to count.
 */
data class BrowseThirdPageData(
    val link: String?,
    val taskId: Int,
    val taskType: Int,
    val requiredTime: Long
) {
    companion object {
        /** From a task reward pop-up whose ad is a web page. */
        fun from(wrapper: TaskStepResultDialog.TaskResultWrapper?): BrowseThirdPageData? {
            wrapper ?: return null
            val popup = wrapper.data.rewardPopup
            return BrowseThirdPageData(popup?.adHref, wrapper.taskId, wrapper.taskType, (popup?.browsingSeconds ?: 0) * 1000L)
        }

        /** From the sign-in module's browse button. */
        fun from(info: WelfareCenterSignInfoVo?): BrowseThirdPageData? {
            info ?: return null
            val btn = info.btnInfo
            return BrowseThirdPageData(btn?.btnLink, info.taskId, info.taskType, (btn?.browsingSeconds ?: 0) * 1000L)
        }
    }
}
