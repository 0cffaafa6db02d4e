package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * Reads one type of the protocol from a NetReader.
 */
public interface ProtocolParser {
    void parse(NetReader reader, Object object);

    Object parse(NetReader reader);

    Object generateObject();
}
