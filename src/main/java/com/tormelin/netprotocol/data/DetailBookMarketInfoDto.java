/*
 * Reads a book's market entry in a fixed order of ints, strings and floats, and maps its type code
 * to a short name through getExposeType.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class DetailBookMarketInfoDto implements NetReader.Readable {
    public int type, price, buyoutPrice, days;
    public String text, subText, href, hrefText, itemId, disCount, adFreeTip;
    public float priceTitleFloat, actualPriceYuan;
    public long localEndTime;

    public void read(NetReader r) {
        type = r.readInt(); text = r.readString(); subText = r.readString(); href = r.readString();
        hrefText = r.readString(); itemId = r.readString(); price = r.readInt(); buyoutPrice = r.readInt();
        // days sits between disCount and the two floats in the stream.
        disCount = r.readString(); days = r.readInt(); priceTitleFloat = r.readFloat();
        actualPriceYuan = r.readFloat(); adFreeTip = r.readString();
    }

    /** The exposure name of a market entry by its type. */
    public static String getExposeType(DetailBookMarketInfoDto dto) {
        // A null entry gives an empty string, as does any type outside 1 to 6; types 1 and 2 both
        // give limit_time, so type 2 maps the same as type 1.
        if (dto == null) return "";
        switch (dto.type) {
            case 1:
            case 2: return "limit_time";
            case 3: return "whole";
            case 4: return "bundle";
            case 5: return "vip";
            case 6: return "discount";
            default: return "";
        }
    }
}
