/*
 * Contract for laying out buffer text from a start index into a TypesetInfo.
 */
package com.tormelin.bookread.text.textpanel;

public interface ITypeset {
    TypesetInfo typeset(StringBuffer buffer, int start, boolean checkHighlight);

    TypesetInfo typeset(StringBuffer buffer, int start, boolean checkHighlight, int indent);
}
