package com.tormelin.mvp.gift.adapter;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;

/**
 * One quantity choice: a quantity the server offers (item), or the entry for a quantity the user
 * types (its count is 0 until one is set).
 */
public class GiftNumData {
    public static final int TYPE_NAMED_ITEM = 0;
    public static final int TYPE_CUSTOM = 1;

    public int type = TYPE_NAMED_ITEM;
    public ProtocolData.ResponseNum400101 item;
    public String text = ResourceExtractor.getString(R.string.label_other);
    public int customNum;

    public int getNum() {
        return type == TYPE_NAMED_ITEM ? (item == null ? 0 : item.num) : customNum;
    }

    public void reset() {
        customNum = 0;
        text = ResourceExtractor.getString(R.string.label_other);
    }

    public void setCustomNum(int num) {
        customNum = num;
        text = String.valueOf(num);
    }
}
