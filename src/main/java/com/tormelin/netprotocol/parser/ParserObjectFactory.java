/*
 * Creates, by reflection, the data object a parser fills, matching the parser's class name to an
 * inner class of ProtocolData.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Creates the empty object that a parser fills: X_Parser reads ProtocolData.X.
 */
public class ParserObjectFactory {

    public static Object create(ProtocolParser parser) {
        String name = parser.getClass().getSimpleName();
        try {
            // For Response_31002_Parser this loads ProtocolData$Response_31002; a name without
            // _Parser makes lastIndexOf return -1, so substring throws.
            Class<?> clazz = Class.forName(ProtocolData.class.getName() + "$" + name.substring(0, name.lastIndexOf("_Parser")));
            // An inner class constructor takes its outer instance as its first argument.
            return clazz.getDeclaredConstructor(ProtocolData.class).newInstance(ProtocolData.getInstance());
        } catch (Exception e) {
            // Any lookup or construction failure yields null.
            return null;
        }
    }
}
