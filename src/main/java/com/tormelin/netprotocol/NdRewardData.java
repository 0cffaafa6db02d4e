package com.tormelin.netprotocol;

/**
 * Names the cache of the reward ranking (40017).
 */
public class NdRewardData {
}
