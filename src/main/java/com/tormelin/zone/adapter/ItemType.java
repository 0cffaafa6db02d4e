package com.tormelin.zone.adapter;

/**
 * Kinds of rows of a style list, one per creator. The BOTTOM_SPACED kinds (the pagers and the
 * scrolling strip) sit flush under their group's header, which keeps a space below itself.
 */
public class ItemType {
    public static final int NONE = 0;
    public static final int GROUP = 1;
    public static final int GROUP_SPEC = 2;
    public static final int GROUP_TAB = 3;
    public static final int FOOT = 4;
    public static final int BOTTOM_SPACED_FIRST = 5;
    public static final int BOTTOM_SPACED_SECOND = 6;
    public static final int BOTTOM_SPACED_THIRD = 7;
    public static final int WIN_MIX = 8;
    public static final int XMLY = 9;
    public static final int VIP_BOOKS = 10;
    public static final int COMMENT = 11;
    public static final int COUNT = 12;
}
