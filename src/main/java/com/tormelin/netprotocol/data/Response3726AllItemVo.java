/*
 * Holds one 3726 item's id, price and full and abbreviated titles, along with constants for
 * picking the title display format.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class Response3726AllItemVo implements NetReader.Readable {
    public String itemId;
    /**
     * Decoded as an int right after itemId.
     */
    public int price;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 缩写标题
     */
    public String abbreviationTitle = "";

    /**
     * 充值详情标题展示样式默认
     */
    public final static int TITLE_FORMAT_DEFAULT = 1;
    /**
     * 充值详情标题展示样式缩写
     */
    public final static int TITLE_FORMAT_ABBR = 2;

    /**
     * Overwrites the "" defaults of title and abbreviationTitle with whatever the wire holds, in
     * server order.
     */
    public void read(NetReader r) {
        itemId = r.readString(); price = r.readInt(); title = r.readString();
        abbreviationTitle = r.readString();
    }
}
