/*
 * Reacts to the end of the VIP dialog's countdown, ignoring interval ticks. When the countdown
 * ends and ActiveExposeHelper reports the store SVIP item as active, it requests cost info for the
 * return item's cost key. It then passes the response to the dialog view holder. The view holder
 * is held weakly, so the countdown does not keep it alive.
 */
package com.tormelin.returnpush

import com.tormelin.common.view.CountdownView
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.returnpush.ReturnPushVipDialog.DialogViewHolder
import com.tormelin.utils.ActiveExposeHelper
import com.tormelin.widgets.CustomCountDowView
import java.lang.ref.WeakReference

internal class VipCountDownListener(
    private val storeSvipDto: StoreSvipDto,
    private val svipReturnDto: StoreSvipDto?,
    weakReference: WeakReference<DialogViewHolder>
) : CountdownView.CountDownListener<CustomCountDowView> {
    private val dialogViewHolderRef: WeakReference<DialogViewHolder> = weakReference

    override fun onInterval(view: CustomCountDowView?, remainDays: Long) {

    }

    override fun onEnd(cdView: CustomCountDowView?) {
        if (ActiveExposeHelper.isActive(storeSvipDto)) {//3721
            // If svipReturnDto is null, the request is made with a null cost key.
            BundleDataHelper.requestCostInfo(
                svipReturnDto?.costKey,
                3, 0
            ) { response, position ->
                dialogViewHolderRef.get()?.applyResponse(response, position)
            }
        }
    }
}
