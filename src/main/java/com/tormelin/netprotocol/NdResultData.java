package com.tormelin.netprotocol;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * A response that carries only its result.
 */
public class NdResultData extends SuperByteNdData {

    public NdResultData(byte[] data) {
        super(data);
    }

    @Override
    public void parseData(byte[] data) {
        new NetReader(data).readHeader(this);
    }
}
