package com.tormelin.realvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.ApplicationInit;

/**
 * @see #sendBuyRefresh(Context, String)
 * 有声书购买刷新
 */
public abstract class VoiceBuyRefreshReceiver extends BroadcastReceiver {
    /// 点击购买刷新
    public static final String buyRefreshAction = ApplicationInit.appContext.getPackageName() + ".media.buy.refresh";
    /**
     * The action string includes the package name, so ApplicationInit.appContext must be set before
     * this class is first used.
     */
    public static final String bookIdExtra = "KEY_BOOK_ID";

    /// 发送点击购买刷新
    public static void sendBuyRefresh(Context context, String bookId) {
        Intent buyRefreshIntent = new Intent(buyRefreshAction);
        // Setting the package limits delivery to receivers inside this app.
        buyRefreshIntent.setPackage(context.getPackageName());
        buyRefreshIntent.putExtra(bookIdExtra, bookId);
        context.sendBroadcast(buyRefreshIntent);
    }
}
