package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.frame.pay.PayUtils;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;

/**
 * The shop of the pay wall (Response_20002_NewShopScreen): coin packs, cards, bonuses, super-VIP,
 * pay channels. Taps and exposures go to the {@link NewShopScreenListener}, which pays and tracks;
 * size changes go there too, so the pay paragraph lays out again.
 */
public abstract class NewPayPartViewHolder extends PayInfoViewHolder<Response_20002_NewShopScreen> {

    /** What the pay wall hears from its shop; every event is optional. */
    public interface NewShopScreenListener extends PayUtils.PaySuccessListener {
        /** "More" (the full coin shop) was tapped. */
        default void onMoreChargeClick(View view) {
        }

        default void onCardClick(View view, CardInfo card, ThirdPayInfo payInfo, String paySource) {
        }

        default void onBonusClick(View view, ChargeBonus bonus, ThirdPayInfo payInfo, String paySource) {
        }

        default void onChargeItemClick(View view, ChargeItem_3707 item, ThirdPayInfo payInfo, String paySource) {
        }

        default void onSvipClick(View view, StoreSvipDto item, ThirdPayInfo payInfo, String paySource, int index) {
        }

        default void onBannerClick(View view, SubscribeModuleBanner banner, int index) {
        }

        default void onFreeCardClick(View view, CardFreeBearLimit card, int index) {
        }

        default void onExtraClick(View view) {
        }

        default void onPayWayClick(View view) {
        }

        /** An item of the shop was shown (its sensors data, position and element). */
        default void onItemTrack(View view, String sensorsData, int index, String element) {
        }

        /** The pay channel tabs were shown. */
        default void onPayChannelExpose(View view) {
        }

        /** The shop's content changed (its height may have too). */
        default void onViewUpdated() {
        }

        /** A part of the shop was folded or unfolded. */
        default void onVisibilityChanged(boolean visible) {
        }

        default void setWaiting(boolean waiting) {
        }

        default void stopWaiting() {
        }
    }

    public NewShopScreenListener listener;
    /** Day mode the shop's adapters were last styled for. */
    public boolean dayMode = true;

    public NewPayPartViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, flag);
    }

    public NewPayPartViewHolder(ViewStub viewStub, NewShopScreenListener listener) {
        super(viewStub);
        this.listener = listener;
    }

    @Override
    public boolean matches(Response_20002_NewShopScreen data) {
        return data != null;
    }

    /** The shop's adapters follow the day or night mode. */
    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    @Override
    public void onThemeChanged() {
        setDayMode(isDayMode());
    }

    /** Hides the shop's optional rows; true when something was hidden. */
    public boolean hideExtraViews() {
        return false;
    }

    /** Fits the shop to the width known now. */
    public void requestAdjust() {
        refreshLayout(null);
    }

    /** Stops a pending refresh started by scrolling. */
    public void cancelScrollRefresh() {
    }

    @Override
    public void release() {
        cancelScrollRefresh();
        resetState();
    }
}
