package com.tormelin.pay;

import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.ralmetix.LocalPriceDataCheckHelper;

/**
 * Price texts of coin cards and SVIP items in the user's currency when Google Play has priced
 * them, else the server's text. payCode is the pay channel (0: none in particular).
 */
public final class LocalPriceBusiness {

    private static String cardItemId(CardInfo card) {
        return LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(card.itemId, card.allItemIdList);
    }

    private static String svipItemId(StoreSvipDto dto) {
        return LocalPriceDataCheckHelper.INSTANCE.findSvipItemId(dto.shopItem, dto.allItems);
    }

    public static String getCardPrice(CardInfo card, int payCode) {
        return LocalPriceHelper.INSTANCE.getPriceText(card.title, cardItemId(card), payCode, card.priceTitleFloat, card.getActualPriceYuan(), true);
    }

    public static String getCardOriginalPrice(CardInfo card, int payCode) {
        return LocalPriceHelper.INSTANCE.getPriceText(card.originalTitle, cardItemId(card), payCode, card.originalTitleFloat, card.getActualPriceYuan());
    }

    public static String getSvipPrice(StoreSvipDto dto, int payCode) {
        return LocalPriceHelper.INSTANCE.getPriceText(dto.btnText, svipItemId(dto), payCode, dto.priceTitleFloat, dto.getActualPriceYuan(), true);
    }

    public static String getSvipOriginalPrice(StoreSvipDto dto, int payCode) {
        return LocalPriceHelper.INSTANCE.getPriceText(dto.originalTitle, svipItemId(dto), payCode, dto.originalTitleFloat, dto.getActualPriceYuan());
    }

    /** The subtitle as a local price (for a subtitle that is a price). */
    public static String getLocalPrice(StoreSvipDto dto) {
        return LocalPriceHelper.INSTANCE.getPriceText(dto.subTitle, svipItemId(dto), 0, dto.priceTitleFloat, dto.getActualPriceYuan(), true);
    }

    /** The subtitle, localized when it is the price of a plain (chargeType 0) item. */
    public static String formatSubTitle(StoreSvipDto dto) {
        return dto.subTitleIsPrice && dto.chargeType == 0 ? getLocalPrice(dto) : dto.subTitle;
    }
}
