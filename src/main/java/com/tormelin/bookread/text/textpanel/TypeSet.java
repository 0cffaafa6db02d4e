package com.tormelin.bookread.text.textpanel;

/**
 * One run of a typeset line: the characters [start, end) of the paragraph, drawn at x (x already
 * includes the left margin; relativeX does not), lineWidth wide.
 */
public class TypeSet {
    public int start;
    public int end;
    public float x;
    public float relativeX;
    public float lineWidth;
    public int type;
}
