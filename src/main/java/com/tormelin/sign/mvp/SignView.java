package com.tormelin.sign.mvp;

import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The sign-in and points center screen as its presenter drives it.
 */
public interface SignView extends IView {
    void showSignPage(ProtocolData.Response_3503 result);

    void showTasks(ProtocolData.Response_3503 result);

    void markAllDatesLotteried();

    void showRewardDialog(ProtocolData.Response_40048 response);
}
