package com.tormelin.netprotocol;

/**
 * Purchase data of a plugin.
 */
public class NdPurchaseData {
}
