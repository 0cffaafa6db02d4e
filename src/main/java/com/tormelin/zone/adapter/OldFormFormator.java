package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Kind of the rows a form's items make, by NdDataConst.FormStyle value (1 WIN_AD, 4 WIN_MIX,
 * 9 COMMENT, 13 LINEAR_SCROLLING ...). Styles without a creator give NONE and show nothing.
 */
public class OldFormFormator {

    public static int getItemType(ProtocolData.PortalForm form) {
        if (form == null) {
            return ItemType.NONE;
        }
        switch (form.style) {
            case 1:
                return ItemType.BOTTOM_SPACED_FIRST;
            case 80:
                return ItemType.BOTTOM_SPACED_SECOND;
            case 13:
                return ItemType.BOTTOM_SPACED_THIRD;
            case 4:
            case 82:
                return ItemType.WIN_MIX;
            case 53:
                return ItemType.XMLY;
            case 122:
                return ItemType.VIP_BOOKS;
            case 9:
                return ItemType.COMMENT;
            default:
                return ItemType.NONE;
        }
    }

    /**
     * Whether each item gets a row of its own; the other kinds show all items in one row.
     */
    public static boolean isRowPerItem(int itemType) {
        return itemType == ItemType.WIN_MIX || itemType == ItemType.XMLY || itemType == ItemType.COMMENT;
    }
}
