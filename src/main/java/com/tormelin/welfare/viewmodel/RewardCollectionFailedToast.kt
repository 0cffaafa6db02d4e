/*
 * Shows the reward-collection-failed string resource as a toast.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.R
import com.tormelin.common.ToastHelper

internal suspend fun rewardCollectionFailedToast() {
    ToastHelper.showToast(R.string.reward_collection_failed)
}
