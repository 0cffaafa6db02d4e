package com.tormelin.pay.bundle;

import com.tormelin.netprotocol.ProtocolData;

/**
 * One message row of the bundle scroll: the message and, for a sign-card bundle, how many of
 * its cards are bought. type is the row's style (0: plain).
 */
public class BundleCardData {
    public final int type;
    public ProtocolData.BundleMsgInfo msgInfo;
    public ProtocolData.SignCardBundleInfo cardBundleInfo;

    public BundleCardData() {
        this(0);
    }

    public BundleCardData(int type) {
        this.type = type;
    }
}
