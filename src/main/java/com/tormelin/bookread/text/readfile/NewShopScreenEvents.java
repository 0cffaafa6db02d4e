/*
 * Static click entry points for three kinds of shop-screen items: a SubscribeModuleBanner, a
 * CardFreeBearLimit card and a StoreSvipDto item. Each takes a nullable NewShopScreenListener, the
 * clicked view, the item's data and its index in the list.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;

public final class NewShopScreenEvents {
    public static void onSubscribeBannerClick(@Nullable NewPayPartViewHolder.NewShopScreenListener listener,
                                              @NonNull View view,
                                              @NonNull SubscribeModuleBanner banner,
                                              int index) {
    }

    public static void onCardFreeBearClick(@Nullable NewPayPartViewHolder.NewShopScreenListener listener,
                                           @NonNull View view,
                                           @NonNull CardFreeBearLimit data,
                                           int position) {
    }

    /**
     * The StoreSvipDto item is the only kind that also carries payment details, and both the
     * ThirdPayInfo and the pay URL may be null.
     */
    public static void onStoreSvipClick(@Nullable NewPayPartViewHolder.NewShopScreenListener listener,
                                        @NonNull View view,
                                        @NonNull StoreSvipDto storeSvipData,
                                        @Nullable ThirdPayInfo payInfo,
                                        @Nullable String payUrl,
                                        int position) {
    }
}
