/*
 * Payment state that handBackPress queries on the parent activity.
 */
package com.tormelin.pay;

public interface PayResultState {
    boolean isPayCompleted();

    boolean isPayInProgress();
}
