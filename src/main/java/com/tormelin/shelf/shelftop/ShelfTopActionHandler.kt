package com.tormelin.shelf.shelftop

import android.os.Message
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import java.lang.ref.WeakReference

/**
 * Runs the watch-ad item's link. Message 9088 (the task changed) reloads the shelf top; a
 * rewarded ad starts the ad cold-down and refreshes the item.
 */
class ShelfTopActionHandler(private val holderRef: WeakReference<ShelfTopWatchAdHolder>) :
    AdvertiseActionHandler() {
    override fun handleMessage(msg: Message) {
        if (msg.what == 9088) {
            holderRef.get()?.reloadShelf()
        }
    }

    override fun onAdReward(info: AdvertiseInfo?) {
        super.onAdReward(info)
        holderRef.get()?.onAdRewarded()
    }
}
