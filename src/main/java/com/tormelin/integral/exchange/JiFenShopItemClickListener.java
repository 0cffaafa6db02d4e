/*
 * Receives the tapped position and its points-shop item.
 */
package com.tormelin.integral.exchange;

import com.tormelin.netprotocol.ProtocolData;

public interface JiFenShopItemClickListener {
    void onItemClick(int position, ProtocolData.JiFenShopItem item);
}
