/*
 * Callback that receives the clicked view and its Response_20002_NewShopScreen data when a pay way
 * is chosen.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;

public interface PayWayListener {
    void onPayWaySelected(View clickView,Response_20002_NewShopScreen info);
}
