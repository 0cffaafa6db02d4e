package com.tormelin.bookread.text.readfile;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * The comment counts of a chapter's paragraphs (protocol 31002), with the hash of the list they
 * were read from and whether they came from the network rather than the cache.
 */
public class ChapterParaCommentCountData {
    public final List<ProtocolData.Response_31002_Item> items;
    public final int hashCode;
    public final boolean fromNetwork;

    public ChapterParaCommentCountData(List<ProtocolData.Response_31002_Item> items, int hashCode, boolean fromNetwork) {
        this.items = items;
        this.hashCode = hashCode;
        this.fromNetwork = fromNetwork;
    }

    public ProtocolData.Response_31002_Item find(int paragraphIndex) {
        if (items != null) {
            for (ProtocolData.Response_31002_Item item : items) {
                if (item.pIndex == paragraphIndex) {
                    return item;
                }
            }
        }
        return null;
    }
}
