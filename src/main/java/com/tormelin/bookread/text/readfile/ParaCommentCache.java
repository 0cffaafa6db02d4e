package com.tormelin.bookread.text.readfile;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Hands a paragraph comment just posted on the paragraph-comment screen back to the reader, which
 * takes it when that screen returns its result (the result intent carries only ids).
 */
public final class ParaCommentCache {

    /** The comment last posted; the reader reads and clears it. */
    public static ProtocolData.PCommentEntity pendingComment;

    private ParaCommentCache() {
    }
}
