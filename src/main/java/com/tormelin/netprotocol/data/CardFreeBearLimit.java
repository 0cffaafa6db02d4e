/*
 * Reads a card offer's texts, link and sensors data; the price and button title strings are each
 * paired with a float in the matching Float field.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class CardFreeBearLimit implements NetReader.Readable {
    public String tip, subTitle, timesTitle, priceTitle, originalPriceTitle, discountTitle, btnTitle, href,
            sensorsData, eleSensorsData;
    public float priceTitleFloat, originalPriceTitleFloat, btnTitleFloat;
    public boolean btnTitleIsPrice;

    public void read(NetReader r) {
        tip = r.readString(); subTitle = r.readString(); timesTitle = r.readString();
        // Each price or button string is followed at once by its float; reading the pair apart
        // would shift every later field.
        priceTitle = r.readString(); priceTitleFloat = r.readFloat(); originalPriceTitle = r.readString();
        originalPriceTitleFloat = r.readFloat(); discountTitle = r.readString(); btnTitle = r.readString();
        // btnTitleIsPrice comes right after the button float and before href.
        btnTitleFloat = r.readFloat(); btnTitleIsPrice = r.readBoolean(); href = r.readString();
        sensorsData = r.readString(); eleSensorsData = r.readString();
    }
}
