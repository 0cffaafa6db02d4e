package com.tormelin.sign.mvp;

import com.tormelin.mvp.IPresent;
import com.tormelin.netprotocol.ProtocolData;

/**
 * What the sign-in and points center screen asks of its presenter.
 */
public interface SignPresenter extends IPresent {
    void loadData();

    void onResumeRefresh();

    void onTaskClick(ProtocolData.JiFenTaskItem item);

    void onShopItemClick(ProtocolData.JiFenShopItem item);

    void requestLottery();

    void reportAdTaskReward();

    void reportSignAdReward();

    void onAddressChanged();
}
