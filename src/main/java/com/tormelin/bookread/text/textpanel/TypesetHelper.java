/*
 * Thin wrappers that run an ITypeset over a buffer from a start offset, fixing or passing through
 * the highlight flag and passing 0 as the last argument.
 */
package com.tormelin.bookread.text.textpanel;

public final class TypesetHelper {

    //根据start获得typeset，缺省check highlight
    public static TypesetInfo createTypesetInfo(ITypeset typeset, StringBuffer wordbuff, int start_pos) {

        return typeset.typeset(wordbuff, start_pos, true);
    }

    //根据start获得typeset
    public static TypesetInfo createTypesetInfoWithFlag(ITypeset typeset, StringBuffer wordbuff, int start_pos, boolean isHighLight) {

        return typeset.typeset(wordbuff, start_pos, isHighLight, 0);
    }
}
