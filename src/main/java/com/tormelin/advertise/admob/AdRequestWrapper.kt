/*
 * Copies an optional content URL from the extras Bundle into an AdMob request builder, and shows
 * that URL in a Toast when the debug flag is set.
 */
package com.tormelin.advertise.admob

import com.tormelin.frame.FrameConst
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.tormelin.common.ApiConstant
import com.google.android.gms.ads.AbstractAdRequestBuilder

class AdRequestWrapper {
    companion object {
        fun <T : AbstractAdRequestBuilder<T>> populate(
            context: Context?,
            adRequestBuilder: AbstractAdRequestBuilder<T>,
            extras: Bundle?
        ) {
            // Returns without changing the builder when the context or extras is null, or when the
            // "AD_CONTENT_URL" key is absent.
            if (context == null) return
            if (extras == null) return
            val contentUrl = extras.getString("AD_CONTENT_URL") ?: return
            if (FrameConst.DEBUG) {
                adRequestBuilder.toString()
                Toast.makeText(context, "contentUrl:$contentUrl", Toast.LENGTH_LONG).show()
            }

            // An empty URL is still shown in debug but is never set, and any Throwable from
            // setContentUrl is swallowed, so the caller's request building goes on.
            if (contentUrl.isEmpty()) return
            try {
                adRequestBuilder.setContentUrl(contentUrl)
            } catch (ignore: Throwable) {
            }
        }
    }
}
