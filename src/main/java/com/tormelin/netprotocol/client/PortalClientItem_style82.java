package com.tormelin.netprotocol.client;

/**
 * A search result row of style 82; it shows and highlights like a style 4 row.
 */
public class PortalClientItem_style82 extends PortalClientItem_style4 {
}
