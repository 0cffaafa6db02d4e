package com.tencent.matrix.trace.listeners;

/**
 * Supplies more system information for an ANR record once it is stored.
 */
public interface IAnrParameterCallback {

    String getMoreAnrParameters();
}
