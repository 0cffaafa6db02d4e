/*
 * Presenter contract for an exchange order: load item, change quantity, submit.
 */
package com.tormelin.integral.order;

import com.tormelin.mvp.IPresent;

public interface ExchangeOrderPresenter extends IPresent {
    void loadItem(int itemId);

    void increaseQuantity();

    void decreaseQuantity();

    void submitExchange();
}
