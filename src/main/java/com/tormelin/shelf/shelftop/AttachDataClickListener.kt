package com.tormelin.shelf.shelftop

import android.view.View
import com.tormelin.netprotocol.ProtocolData

/**
 * The click on the watch-ad item's action area, for the task it was bound with: claim the reward
 * when it is ready, else watch an ad.
 */
class AttachDataClickListener(
    private val data: ProtocolData.WatchVideoItem,
    private val holder: ShelfTopWatchAdHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (data.hasGetReward) {
            ShelfTopWatchAdHolder.onReceiveClick(holder, v)
        } else {
            ShelfTopWatchAdHolder.onLinkClick(holder, v)
        }
    }
}
