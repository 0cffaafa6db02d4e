/*
 * Turns coin-shop items (charge items, bonuses, cards and SVIP offers) into payments and into
 * their form for a chosen pay channel. Each kind is flattened by an order overload into a
 * PayOrder, then route either executes the rechargecoin action URL from buildUrl or, when the
 * channel has pay parameters, opens ThirdPayActivity. The apply, merge and resolve methods swap in
 * the variant whose code matches the channel, writing into a new object rather than the one passed
 * in; filterSubscribeModules alone stores its results back into the given modules. Many public
 * methods only forward to one of these with the same arguments. The tracking methods report which
 * channels were shown or clicked as the zffs field.
 */
package com.tormelin.pay.shop;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.ThirdPayInfoAdapter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SvipChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.ThirdPayActivity;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.ralmetix.LocalPriceDataCheckHelper;
import com.ralmetix.app.PayOrderUserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin shop's items for a pay channel, and their payment. Each item carries a variant per
 * channel (by pay code); picking a channel swaps in its variant. An item is paid through its
 * rechargecoin action, or, for a channel with pay parameters, through ThirdPayActivity.
 */
public final class CoinDataHelper {

    /** A pay item placed in the shop grid. */
    public interface PayItemPara {
    }

    /** What one payment needs, whatever the item. */
    private static final class PayOrder {
        /**
         * Pay way code of the item, or of its channel variant once applied.
         */
        int code;
        String itemId;
        /**
         * Store product id found by LocalPriceDataCheckHelper from the item id and its variants;
         * only the ThirdPayActivity path passes it on.
         */
        String googleItemId;
        String shopItemId;
        /**
         * Whole-number amount for the action URL; the float price below is what ThirdPayActivity
         * receives.
         */
        int money;
        int actualPrice;
        /**
         * Item id as an int; card and SVIP ids are narrowed to fit it.
         */
        int id;
        String customData;
        String rechargeSensorsData;
        String sensorsData;
        /**
         * Float price for ThirdPayActivity; for a card it is getActualPriceYuan rather than the
         * money field.
         */
        float price;
    }

    // ---- pay actions ----

    private static String buildUrl(PayOrder order, String paySource, SaConst.Element element) {
        // Null item and shop item ids become empty strings and a null element leaves elementId
        // null; googleItemId and price are not used on this path.
        RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder();
        builder.code = order.code;
        builder.itemId = order.itemId == null ? "" : order.itemId;
        builder.shopItemId = order.shopItemId == null ? "" : order.shopItemId;
        builder.money = order.money;
        builder.actualPrice = order.actualPrice;
        builder.id = order.id;
        builder.paySource = paySource;
        builder.customData = order.customData;
        builder.rechargeSensorsData = order.rechargeSensorsData;
        builder.sensorsData = order.sensorsData;
        builder.elementId = element == null ? null : element.id;
        return builder.buildUrl();
    }

    private static void payWithThird(Activity activity, PayOrder order, ThirdPayInfo info, String paySource) {
        // the pay user that ThirdPayActivity orders for, as the rechargecoin action sets it
        PayOrderUserInfoManager.getInstance().setUserInfo(SessionManage.sessionInfo);
        // The price goes once as text and twice as a float; an H5 channel also passes its payUrl,
        // any other an empty string.
        ThirdPayActivity.Companion.start(activity, info.payment_Channel, String.valueOf(order.price), order.itemId, 0L,
                order.shopItemId, order.id, order.customData, paySource, info.payParam, info.isH5 ? info.payUrl : "",
                null, info.code, order.googleItemId, order.price, order.price);
    }

    /** The rechargecoin action, or the third-party page for a channel with pay parameters. */
    private static void route(Activity activity, PayOrder order, ThirdPayInfo info, String paySource, SaConst.Element element) {
        // A destroyed activity or a null item, which gives a null order, ends the call without any
        // payment.
        if (Utils.isActivityDestroyed(activity) || order == null) {
            return;
        }
        // Without pay parameters the payment takes the rechargecoin action even when a channel is
        // given, so an info whose payParam is empty lands here too.
        if (info == null || StringUtil.isEmpty(info.payParam)) {
            ActionFactory.executeAction(activity, buildUrl(order, paySource, element));
        } else {
            payWithThird(activity, order, info, paySource);
        }
    }

    private static PayOrder order(ChargeItem_3707 item) {
        if (item == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        order.code = item.code;
        order.itemId = item.itemId;
        order.googleItemId = LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(item.itemId, item.allItemIdList);
        order.shopItemId = String.valueOf(item.shopItemId);
        // The (int) cast drops any fraction: a price of 4.99 gives money 4, while order.price
        // keeps 4.99.
        order.money = (int) item.price;
        order.actualPrice = item.actualPrice;
        order.id = item.id;
        order.customData = item.customData;
        order.rechargeSensorsData = item.rechargeSensorsData;
        order.sensorsData = item.sensorsData;
        order.price = item.price;
        return order;
    }

    /**
     * A bonus fills only its code, item ids and tracking data; money, actualPrice and id stay 0
     * and shopItemId stays null, which buildUrl sends as an empty string.
     */
    private static PayOrder order(ChargeBonus bonus) {
        if (bonus == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        order.code = bonus.code;
        order.itemId = bonus.itemId;
        order.googleItemId = LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(bonus.itemId, bonus.allItemIdList);
        order.rechargeSensorsData = bonus.rechargeSensorsData;
        order.sensorsData = bonus.sensorsData;
        return order;
    }

    private static PayOrder order(CardInfo card) {
        if (card == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        order.code = card.code;
        order.itemId = card.itemId;
        order.googleItemId = LocalPriceDataCheckHelper.INSTANCE.findChargeItemId(card.itemId, card.allItemIdList);
        order.shopItemId = String.valueOf(card.shopItemId);
        order.money = card.price;
        order.actualPrice = card.actualPrice;
        // cardId is narrowed to int for the order id.
        order.id = (int) card.cardId;
        order.customData = card.customData;
        order.rechargeSensorsData = card.rechargeSensorsData;
        order.sensorsData = card.sensorsData;
        // Unlike money, which is the card's price field, this is the actual price in yuan from
        // getActualPriceYuan.
        order.price = card.getActualPriceYuan();
        return order;
    }

    private static PayOrder order(StoreSvipDto dto) {
        if (dto == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        order.code = dto.code;
        // For SVIP the item id is looked up from shopItem among allItems and doubles as
        // googleItemId, while shopItem itself goes as shopItemId.
        order.itemId = LocalPriceDataCheckHelper.INSTANCE.findSvipItemId(dto.shopItem, dto.allItems);
        order.googleItemId = order.itemId;
        order.shopItemId = dto.shopItem;
        order.money = dto.price;
        order.actualPrice = dto.actualPrice;
        order.id = (int) dto.id;
        order.customData = dto.customData;
        order.rechargeSensorsData = dto.rechargeSensorsData;
        order.sensorsData = dto.sensorsData;
        order.price = dto.priceFloat;
        return order;
    }

    /**
     * Action URL for a charge item in its current form; apply the channel first when a variant is
     * wanted.
     */
    public static String getChargeItemNdAction(ChargeItem_3707 item, String paySource, SaConst.Element element) {
        return buildUrl(order(item), paySource, element);
    }

    /**
     * This and the next two methods forward to getChargeItemNdAction with the same arguments.
     */
    public static String getChargeItemAction(ChargeItem_3707 item, String paySource, SaConst.Element element) {
        return getChargeItemNdAction(item, paySource, element);
    }

    public static String buildItemPayUrl(ChargeItem_3707 item, String paySource, SaConst.Element element) {
        return getChargeItemNdAction(item, paySource, element);
    }

    public static String createNdAction(ChargeItem_3707 item, String paySource, SaConst.Element element) {
        return getChargeItemNdAction(item, paySource, element);
    }

    /**
     * Action URL for a bonus, carrying only the fields that order(ChargeBonus) fills.
     */
    public static String getBonusNdAction(ChargeBonus bonus, String paySource, SaConst.Element element) {
        return buildUrl(order(bonus), paySource, element);
    }

    /**
     * This and buildBonusPayUrl forward to getBonusNdAction unchanged.
     */
    public static String getBonusAction(ChargeBonus bonus, String paySource, SaConst.Element element) {
        return getBonusNdAction(bonus, paySource, element);
    }

    public static String buildBonusPayUrl(ChargeBonus bonus, String paySource, SaConst.Element element) {
        return getBonusNdAction(bonus, paySource, element);
    }

    /**
     * Action URL for a card, with its cardId narrowed to int as the id.
     */
    public static String createCardNdAction(CardInfo card, String paySource, SaConst.Element element) {
        return buildUrl(order(card), paySource, element);
    }

    /**
     * Action URL for an SVIP offer, whose item id comes from the shopItem lookup.
     */
    public static String createNdAction(StoreSvipDto dto, String paySource, SaConst.Element element) {
        return buildUrl(order(dto), paySource, element);
    }

    /**
     * Pays a charge item through route, so it takes ThirdPayActivity only when info has pay
     * parameters.
     */
    public static void payChargeItem(Activity activity, ChargeItem_3707 item, ThirdPayInfo info, String paySource, SaConst.Element element) {
        route(activity, order(item), info, paySource, element);
    }

    /**
     * This and payItemWithThird forward to payChargeItem, so payItemWithThird also takes the
     * action path when info lacks pay parameters.
     */
    public static void pay(Activity activity, ChargeItem_3707 item, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payChargeItem(activity, item, info, paySource, element);
    }

    public static void payItemWithThird(Activity activity, ChargeItem_3707 item, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payChargeItem(activity, item, info, paySource, element);
    }

    /**
     * Pays a bonus through route; payBonusWithThird below forwards here.
     */
    public static void payBonus(Activity activity, ChargeBonus bonus, ThirdPayInfo info, String paySource, SaConst.Element element) {
        route(activity, order(bonus), info, paySource, element);
    }

    public static void payBonusWithThird(Activity activity, ChargeBonus bonus, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payBonus(activity, bonus, info, paySource, element);
    }

    /**
     * Pays a card through route; requestPay, startPay(CardInfo) and payCardDirectly forward here
     * unchanged.
     */
    public static void payCard(Activity activity, CardInfo card, ThirdPayInfo info, String paySource, SaConst.Element element) {
        route(activity, order(card), info, paySource, element);
    }

    public static void requestPay(Activity activity, CardInfo card, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payCard(activity, card, info, paySource, element);
    }

    public static void startPay(Activity activity, CardInfo card, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payCard(activity, card, info, paySource, element);
    }

    public static void payCardDirectly(Activity activity, CardInfo card, ThirdPayInfo info, String paySource, SaConst.Element element) {
        payCard(activity, card, info, paySource, element);
    }

    /**
     * Pays an SVIP offer through route; the startPay(StoreSvipDto) overload and
     * payStoreSvipDirectly forward here.
     */
    public static void paySvip(Activity activity, StoreSvipDto dto, ThirdPayInfo info, String paySource, SaConst.Element element) {
        route(activity, order(dto), info, paySource, element);
    }

    public static void startPay(Activity activity, StoreSvipDto dto, ThirdPayInfo info, String paySource, SaConst.Element element) {
        paySvip(activity, dto, info, paySource, element);
    }

    public static void payStoreSvipDirectly(Activity activity, StoreSvipDto dto, ThirdPayInfo info, String paySource, SaConst.Element element) {
        paySvip(activity, dto, info, paySource, element);
    }

    // ---- channel variants ----

    private static ChargeItemOther variant(List<ChargeItemOther> variants, ThirdPayInfo info, int ownCode) {
        // No variant applies when there is no channel, no variant list, or the channel is already
        // the item's own; otherwise the first non-null variant with the channel's code is
        // returned, and null means keep the item as it is.
        if (info == null || variants == null || info.code == ownCode) {
            return null;
        }
        for (ChargeItemOther other : variants) {
            if (other != null && other.code == info.code) {
                return other;
            }
        }
        return null;
    }

    /** The item as the channel sells it; the item itself when the channel has no variant. */
    public static ChargeItem_3707 applyPayInfo(ChargeItem_3707 item, ThirdPayInfo info) {
        // An item of code 1 with variants for codes 2 and 3, under channel code 3, yields a copy
        // with variant 3's code, itemId, texts and marks; every other field is whatever the copy
        // constructor carries over from the item.
        ChargeItemOther other = item == null ? null : variant(item.allItemIdList, info, item.code);
        if (other == null) {
            return item;
        }
        ChargeItem_3707 copy = new ChargeItem_3707(item);
        copy.code = other.code;
        copy.itemId = other.itemId;
        copy.title = other.title;
        copy.tipStr = other.tipStr;
        copy.extStr = other.extStr;
        copy.shopPayType = other.shopPayType;
        copy.percentage = other.percentage;
        copy.cornerMark = other.cornerMark;
        copy.tipNewStyle = other.tipNewStyle;
        return copy;
    }

    public static CardInfo mergePayInfo(CardInfo card, ThirdPayInfo info) {
        // As for charge items: a card whose channel has no matching variant comes back as the very
        // same object.
        ChargeItemOther other = card == null ? null : variant(card.allItemIdList, info, card.code);
        if (other == null) {
            return card;
        }
        CardInfo copy = new CardInfo(card);
        copy.code = other.code;
        copy.itemId = other.itemId;
        copy.title = other.title;
        copy.totalStr = other.totalStr;
        copy.atOnceGetMoneyStr = other.atOnceGetMoneyStr;
        copy.originalTitle = other.originalTitle;
        copy.originalTitleFloat = other.originalTitleFloat;
        copy.priceTitleFloat = other.priceTitleFloat;
        copy.cornerMark = other.cornerMark;
        copy.toPayInfo = other.toPayInfo;
        return copy;
    }

    public static ChargeBonus applyPayInfo(ChargeBonus bonus, ThirdPayInfo info) {
        ChargeItemOther other = bonus == null ? null : variant(bonus.allItemIdList, info, bonus.code);
        if (other == null) {
            return bonus;
        }
        // Built field by field: type, coin amounts, the item id list and tracking data come from
        // the bonus, while code, itemId, tip and button title come from the variant; any other
        // field keeps its default.
        ChargeBonus copy = new ChargeBonus();
        copy.type = bonus.type;
        copy.code = other.code;
        copy.itemId = other.itemId;
        copy.tip = other.tipStr;
        copy.allGetCoins = bonus.allGetCoins;
        copy.atOnceGet = bonus.atOnceGet;
        copy.dailyGet = bonus.dailyGet;
        copy.btnTitle = other.title;
        copy.allItemIdList = bonus.allItemIdList;
        copy.sensorsData = bonus.sensorsData;
        copy.eleSensorsData = bonus.eleSensorsData;
        copy.rechargeSensorsData = bonus.rechargeSensorsData;
        return copy;
    }

    public static StoreSvipDto resolveSvipItem(StoreSvipDto dto, ThirdPayInfo info) {
        // The same choice as variant, made over the SvipChargeInfoDto entries in allItems, with
        // the variant's itemId going into shopItem.
        if (dto == null || info == null || dto.allItems == null || info.code == dto.code) {
            return dto;
        }
        for (SvipChargeInfoDto other : dto.allItems) {
            if (other != null && other.code == info.code) {
                StoreSvipDto copy = new StoreSvipDto(dto);
                copy.code = other.code;
                copy.shopItem = other.itemId;
                copy.chargeType = other.chargeType;
                copy.priceFloat = other.priceFloat;
                copy.toPayInfo = other.toPayInfo;
                // Button text and subtitle are replaced only when the variant has non-empty ones,
                // so the offer's own texts stay otherwise.
                if (!StringUtil.isEmpty(other.btnText)) {
                    copy.btnText = other.btnText;
                }
                if (!StringUtil.isEmpty(other.subTitle)) {
                    copy.subTitle = other.subTitle;
                }
                return copy;
            }
        }
        return dto;
    }

    /**
     * updateDto and filterSvip both forward to resolveSvipItem unchanged.
     */
    public static StoreSvipDto updateDto(StoreSvipDto dto, ThirdPayInfo info) {
        return resolveSvipItem(dto, info);
    }

    public static StoreSvipDto filterSvip(StoreSvipDto dto, ThirdPayInfo info) {
        return resolveSvipItem(dto, info);
    }

    /** The card as sold through the channel its server names for it, or null without one. */
    public static CardInfo getInterfereCardInfo(CardInfo card) {
        // Uses the channel that the card itself carries as toPayInfo; null when it has none, and
        // the card itself when that channel is its own or has no variant.
        return card == null || card.toPayInfo == null ? null : mergePayInfo(card, card.toPayInfo);
    }

    /**
     * The SVIP counterpart: null without toPayInfo, otherwise the offer as resolved for that
     * channel.
     */
    public static StoreSvipDto getInterfereSvipDto(StoreSvipDto dto) {
        return dto == null || dto.toPayInfo == null ? null : resolveSvipItem(dto, dto.toPayInfo);
    }

    public static ArrayList<ChargeItem_3707> adaptChargeItems(List<ChargeItem_3707> items, ThirdPayInfo info) {
        // One result per input, in order, null items included since applyPayInfo passes null
        // through; a null list gives an empty list.
        ArrayList<ChargeItem_3707> result = new ArrayList<>();
        if (items != null) {
            for (ChargeItem_3707 item : items) {
                result.add(applyPayInfo(item, info));
            }
        }
        return result;
    }

    /**
     * Forwards to adaptChargeItems; despite the name nothing is removed.
     */
    public static ArrayList<ChargeItem_3707> filterZoneItems(List<ChargeItem_3707> items, ThirdPayInfo info) {
        return adaptChargeItems(items, info);
    }

    public static ArrayList<ChargeBonus> adaptChargeBonuses(List<ChargeBonus> bonuses, ThirdPayInfo info) {
        // Same shape as adaptChargeItems, one adapted bonus per input; filterBonuses forwards
        // here.
        ArrayList<ChargeBonus> result = new ArrayList<>();
        if (bonuses != null) {
            for (ChargeBonus bonus : bonuses) {
                result.add(applyPayInfo(bonus, info));
            }
        }
        return result;
    }

    public static ArrayList<ChargeBonus> filterBonuses(List<ChargeBonus> bonuses, ThirdPayInfo info) {
        return adaptChargeBonuses(bonuses, info);
    }

    /**
     * One merged card per input, nulls kept; filterCards forwards here.
     */
    public static ArrayList<CardInfo> adaptCardInfos(List<CardInfo> cards, ThirdPayInfo info) {
        ArrayList<CardInfo> result = new ArrayList<>();
        if (cards != null) {
            for (CardInfo card : cards) {
                result.add(mergePayInfo(card, info));
            }
        }
        return result;
    }

    public static ArrayList<CardInfo> filterCards(List<CardInfo> cards, ThirdPayInfo info) {
        return adaptCardInfos(cards, info);
    }

    /**
     * One resolved offer per input, with null entries returned as null.
     */
    public static ArrayList<StoreSvipDto> adaptSvipItems(List<StoreSvipDto> items, ThirdPayInfo info) {
        ArrayList<StoreSvipDto> result = new ArrayList<>();
        if (items != null) {
            for (StoreSvipDto dto : items) {
                result.add(resolveSvipItem(dto, info));
            }
        }
        return result;
    }

    public static ArrayList<RechargeMixingAreaVo> adaptMixingAreas(List<RechargeMixingAreaVo> areas, ThirdPayInfo info) {
        ArrayList<RechargeMixingAreaVo> result = new ArrayList<>();
        if (areas != null) {
            for (RechargeMixingAreaVo area : areas) {
                // A null area stays a null entry, so positions match the input list.
                if (area == null) {
                    result.add(null);
                    continue;
                }
                // The copy carries only style and the three payable parts; any other field of the
                // area is left at the new object's defaults.
                RechargeMixingAreaVo copy = new RechargeMixingAreaVo();
                copy.style = area.style;
                copy.chargeItem = applyPayInfo(area.chargeItem, info);
                copy.newBonus = mergePayInfo(area.newBonus, info);
                copy.svip = resolveSvipItem(area.svip, info);
                result.add(copy);
            }
        }
        return result;
    }

    /**
     * Forwards to adaptMixingAreas unchanged.
     */
    public static ArrayList<RechargeMixingAreaVo> filterMixingArea(List<RechargeMixingAreaVo> areas, ThirdPayInfo info) {
        return adaptMixingAreas(areas, info);
    }

    /** The modules with their card, SVIP and VIP as the channel sells them; never null. */
    public static List<SubscribeModule> filterSubscribeModules(List<SubscribeModule> modules, ThirdPayInfo info) {
        // Unlike the other adapters this writes the results back into the given modules and
        // returns the same list; only a null list gives a fresh empty one.
        if (modules == null) {
            return new ArrayList<>();
        }
        for (SubscribeModule module : modules) {
            module.newBonus = mergePayInfo(module.newBonus, info);
            module.svip = resolveSvipItem(module.svip, info);
            module.vip = resolveSvipItem(module.vip, info);
        }
        return modules;
    }

    // ---- pay channel tracking ----

    /** An element event for the pay channels: the channel(s) go as zffs. */
    private static void trackChannels(Object host, String elementId, String channels, boolean isExposure) {
        // The host is the view or context the event is tracked against; exposure sends
        // element_expose, anything else element_click.
        JSONObject json = TrackPositionHelper2.createTrackData(elementId);
        json.put("zffs", channels);
        TrackPositionHelper2.trackEvent(host, isExposure ? "element_expose" : "element_click", json);
    }

    public static void trackPayWay(View view, ThirdPayInfo info, String elementId, boolean isExposure) {
        // A null channel sends no event.
        if (info != null) {
            trackChannels(view, elementId, info.payment_Channel, isExposure);
        }
    }

    /**
     * This and trackThirdPay forward to trackPayWay unchanged.
     */
    public static void trackPayChannelClick(View view, ThirdPayInfo info, String elementId, boolean isExposure) {
        trackPayWay(view, info, elementId, isExposure);
    }

    public static void trackThirdPay(View view, ThirdPayInfo info, String elementId, boolean isExposure) {
        trackPayWay(view, info, elementId, isExposure);
    }

    /** Exposure lists every channel shown; a click names the selected one. */
    public static void trackThirdPayList(ThirdPayInfoAdapter adapter, String elementId, boolean isExposure) {
        if (adapter == null) {
            return;
        }
        // Exposure reports every item in the adapter, a click only its selected ones.
        List<ThirdPayInfo> infos = isExposure ? adapter.getItems() : adapter.getSelectItems();
        StringBuilder channels = new StringBuilder();
        for (ThirdPayInfo info : infos) {
            if (info != null) {
                // Channel names are comma-joined and null infos skipped, so channels "a", null,
                // "b" give "a,b".
                channels.append(channels.length() == 0 ? "" : ",").append(info.payment_Channel);
            }
        }
        // With no channel to name, no event is sent.
        if (channels.length() > 0) {
            trackChannels(adapter.getContext(), elementId, channels.toString(), isExposure);
        }
    }

    /**
     * This and reportPayWayEvent forward to trackThirdPayList unchanged.
     */
    public static void trackPayChannelsExpose(ThirdPayInfoAdapter adapter, String elementId, boolean isExposure) {
        trackThirdPayList(adapter, elementId, isExposure);
    }

    public static void reportPayWayEvent(ThirdPayInfoAdapter adapter, String elementId, boolean isExposure) {
        trackThirdPayList(adapter, elementId, isExposure);
    }
}
