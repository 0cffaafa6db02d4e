/*
 * Builds a reader pay panel that shows a chapter's unlock, recharge, ad and whole-book options and
 * turns taps into purchases or chapter reloads. After inflation, onFinishInflate creates seven
 * section holders from ViewStubs and wires their callbacks back into this view. setData then takes
 * a server response of one of two types and decides which holders receive data, and setColor
 * restyles the texts for day or night. Most user actions end in BookReadReceiver.sendRefresh with
 * a flag word from buildFlags; payment paths first register a PayUtils listener that later calls
 * onUnlockResult. Static fields hold a chapter index and a setting value that all instances share.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.tormelin.ActivityResourceFactory;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.ViewerActivity;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.font.TypeFaceManager;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.ralmetix.app.PayActivity;
import com.ralmetix.util.PayConfigReader;
import com.ralmetix.util.PayConfigs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Every view and holder field is only assigned in onFinishInflate, so setData, setParagraph,
 * refreshDayMode and the other holder calls expect inflation to have finished first.
 */
public class PayInfoView extends LinearLayout implements WatchAdPartHolder.WatchAdListener , Exposable {
    /**
     * Key of the stored chapter index that setData reads from the default KV store, with 0 when
     * nothing is stored.
     */
    public static String payChapterIndexKey = "PAY_CHAPTER_INDEX";
    /**
     * savedSetting keeps the pendingSetting value seen by the last setData call, so the next call
     * can detect a change; both are static and shared by every instance.
     */
    public static int savedSetting;
    public static int pendingSetting;
    public static int savedChapterIndex;//记录章节位置
    /**
     * Starts true and is set to true again by setData when the chapter index or setting changes;
     * no code here sets it back to false.
     */
    public static boolean needsRefresh = true;
    public static final boolean debug = false;
    public static final String newUserTag = "DISPENSE_XML_ND_NEWUSER";
    public static final String unlockVipSpeedTag = "UNLOCK_VIP_SPEED";
    public final static String logTag = "payInfoView";
    public TextView balanceTitleView;//余额
    public View dividerView;//余额分割线
    /**
     * Filled in onFinishInflate in a fixed order, with the coin-pack holder first and the
     * watch-ad-point holder last; expose and setParagraph iterate over it.
     */
    public PayInfoViewHolder[] holders;

    public TextView msgUnlockView;//解锁提示信息
    public TextView giftsView;//赠送币余额
    public TextView coinsView;//操作币余额
    public TextView unlockHintView;//限制性文案
    public ImageView refreshView;
    public TextView exclusiveGiftView;//专属福利

    public BaseNdData ndData;//数据源
    public PayInfoParagraph paragraph;//数据源2

    public BookChapterInfo chapterInfo;

    public ChapterPayVipPreviewViewHolder vipPreviewHolder;
    public ChapterPayFullBuyOldViewHolder fullBuyHolder;
    public PayInfoUnlockPartHolder unlockPartHolder;
    public NewPayPart1ViewHolder newPayPart1Holder;
    public WatchMultiAdPartDHolder watchMultiAdHolder;
    public WatchAdPointPartHolder watchAdPointHolder;
    public PayPartViewHolder payPartHolder;

    /**
     * One instance is reused by setData: its fields are overwritten on each call instead of a new
     * object being built.
     */
    public PayInfoUnlockPartHolder.WrapData wrapData = new PayInfoUnlockPartHolder.WrapData();

    public PayInfoView(Context context) {
        super(context);
        initView(context);
    }

    public PayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = 21)
    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // A ViewGroup skips its own drawing by default; clearing the flag makes the framework call
        // this view's draw path too.
        setWillNotDraw(false);
    }

    /**
     * Returns the message unchanged when originalCoins is empty or the message holds no number.
     * Otherwise the formatted original price is inserted right after the end of the first number
     * found: "Cost 30" with original "50" becomes "Cost 30 " followed by
     * "50".
     */
    public static CharSequence formatMessage(CharSequence message, final String originalCoins) {
        // An empty originalCoins means there is no original price to show, so no number search
        // takes place.
        boolean is_free = StringUtil.isEmpty(originalCoins);
        boolean ok = false;
        if (!is_free) {
            Matcher matcher = ViewHelper.findNumber(message);
            if (matcher.find()) {
                int end = matcher.end();
                StringBuilder builder = new StringBuilder(message);
                // The original price is inserted after a space right behind the first number's
                // end, leaving the rest of the message in place.
                builder.insert(end, " " + originalCoins);
                message = builder.toString();
                ok = true;
            }
        }

        if (!ok) {
            return message;
        }

        boolean daymode = SettingContent.getInstance().isDayMode();
        SpanHelper.SpanStyle spanStyle = new SpanHelper.SpanStyle(0);
        spanStyle.color = ResourceExtractor.getColor(daymode ? R.color.uniform_text_new : R.color.text_main_night);
        spanStyle.style = Typeface.BOLD;
        // After the insertion the first number in the text is the current price and the second is
        // originalCoins, e.g. "Cost 30 50"; index 0 gets the bold main-text color here and index 1
        // the struck-through faded color below.
        CharSequence spanMessage = SpanHelper.applyIntegerStyleAt(message, spanStyle, is_free ? -1 : 0);
        if (!is_free) {
            spanStyle = new SpanHelper.SpanStyle(0);
            spanStyle.color = Color.parseColor(daymode ? "#99333333" : "#99757575");
            spanStyle.strikethrough = true;
            spanMessage = SpanHelper.applyIntegerStyleAt(spanMessage, spanStyle, 1);
        }
        return spanMessage;
    }

    /**
     * 处理跳转
     */
    private void handleAction(String action) {
        // The click throttle is checked before the null check, keyed on this view's hashCode with
        // a 1000 window.
        if (!Utils.isClickAllowed(hashCode(), 1000)) { //防止多次（快速）点击导致多次跳转
            return;
        }
        if (action == null) return;
        Activity activity = AndroidCompatUtils.getActivity(this);
        // HTTP actions open an external ACTION_VIEW page; anything else goes to the host
        // BaseActivity, and is dropped when the host is some other activity.
        if (action.startsWith("http")) {
            NetWriter netWriter = new NetWriter(action);
            PayConfigs.Category category = null;
            try {
                // If reading category 15 throws, category stays null and both payid and paytype
                // are sent as 0.
                category = PayConfigReader.getInstance().getCategory(15);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first channel of the category supplies payid and paytype.
            netWriter.append("payid", category == null ? 0 : category.channels.get(0).PayId);
            netWriter.append("paytype", category == null ? 0 : category.channels.get(0).PayType);

            action = netWriter.url();
            // The listener is registered with true before the page opens, so a later success
            // refreshes with the extra 0x20 bit in onUnlockResult.
            listenPayCharge(true);
            Uri uri = Uri.parse(action);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivityForResult(intent, 154);
        } else {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).executeNdAction(action);
        }
    }

    /**
     * Starts from 0x02 and adds a bit chosen by the style_click_wrap_data tag on unlockHintView,
     * compared without case: 0x04 for newUserTag and 0x08 for unlockVipSpeedTag. One tag can match
     * only one of them, so the result is 0x02, 0x06 or 0x0A; for example, a tag set by
     * applySpeedDescription gives 0x02 | 0x08 = 0x0A.
     */
    private int buildFlags() {
        int flags;
        if ((null != unlockHintView) && (null != unlockHintView.getTag(R.id.style_click_wrap_data)) && (newUserTag.equalsIgnoreCase(unlockHintView.getTag(R.id.style_click_wrap_data).toString()))) {
            flags = 0x02 | 0x04;
        } else {
            flags = 0x02;
        }
        if ((null != unlockHintView) && (null != unlockHintView.getTag(R.id.style_click_wrap_data)) && (unlockVipSpeedTag.equalsIgnoreCase(unlockHintView.getTag(R.id.style_click_wrap_data).toString()))) {
            flags = flags | 0x08;
        }
        return flags;
    }

    private void resetParagraphFlag() {
        setParagraphFlag(false);
    }

    private void setParagraphFlag(boolean value) {
        if (null != paragraph) {
            paragraph.setWaiting(value);
        }
    }

    /**
     * 神策标准埋点
     */
    private void trackEventFor(String sensorsData, String bid, int duration, boolean impression) {
        if (chapterInfo == null) return;
        String pagePath = (chapterInfo.useAltPage() ? SaConst.PAGE_ALT : SaConst.PAGE_DEFAULT).id;
        AnalyticsHelper.trackClick(this, chapterInfo, duration, sensorsData, bid, pagePath, impression);
    }


    private void listenPaySuccess() {
        listenPayCharge(false);
    }

    /**
     * refreshActivity is captured by the listener and passed to onUnlockResult, where true adds
     * the 0x20 bit; listenPaySuccess is the false variant.
     */
    private void listenPayCharge(boolean refreshActivity) {
        if (TestConfig.getInstance().isEnabled()) {
            LogManager.d("==================设置充值监听======");
        }
        // Success and charge success both end in onUnlockResult; a cancel does nothing, so the
        // panel stays as it is.
        PayUtils.setPaySuccessListener(new PayUtils.PaySuccessListener() {
            @Override
            public void onSuccess() {
                onUnlockResult(refreshActivity);
            }

            @Override
            public void onPayCancel() {

            }

            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                onSuccess();
            }
        });
    }

    /**
     * 根据消息样式设置提示文字字体
     */
    private void updateTypeface() {
        if (null != msgUnlockView) {
            int messageStyle = 0;
            if (null != ndData) {
                // ndData must be one of the two response types; any other type fails the
                // BuyResponse cast.
                if (ndData instanceof ProtocolData.Action_20018_Response) {
                    ProtocolData.Action_20018_Response Action_20018_Response = (ProtocolData.Action_20018_Response) ndData;
                    messageStyle = Action_20018_Response.messageStyle;
                } else {
                    ProtocolData.BuyResponse BuyResponse = (ProtocolData.BuyResponse) ndData;
                    messageStyle = BuyResponse.messageStyle;
                }
            }

            // messageStyle 1 selects the TypeFaceManager font, and any other value sets null,
            // which restores the default font.
            boolean isFake = messageStyle == 1;
            boolean bShown = unlockHintView.getVisibility() == View.VISIBLE;

            // The font is changed only while the hint is visible; a hidden hint keeps its earlier
            // font.
            if (bShown) {
                Typeface typeface = isFake ? TypeFaceManager.getTypeface() : null;
                unlockHintView.setTypeface(typeface);
            }
        }
    }

    /**
     * 重置各部分Holder
     */
    public void recycleHolders(ViewGroup container) {
        // Only these four holders are reset; the VIP preview, full-buy and watch-ad-point holders
        // keep their state.
        if (null != newPayPart1Holder) {
            newPayPart1Holder.resetState();
        }

        if (payPartHolder != null) {
            payPartHolder.resetState();
        }
        if (watchMultiAdHolder != null) {
            watchMultiAdHolder.resetState();
        }
        if (unlockPartHolder != null) {
            unlockPartHolder.resetState();
        }
    }

    /**
     * 购买解锁结果回调
     */
    private void onUnlockResult(boolean bPaySuccess) {
        // While the whole-book panel is showing, a half-screen action with style 1 and refresh set
        // is dispatched in place of a chapter reload.
        if (null != fullBuyHolder && fullBuyHolder.isShowing()) {
            HalfScreenAction action = new HalfScreenAction(0);
            action.style = 1;
            action.refresh = true;
            HalfScreenActionHelper.dispatchPrimaryAction(getContext(), action);
        } else {
            // Clears the pending-unlock state before the reload when the unlock holder reports one
            // pending.
            if (unlockPartHolder.isPendingUnlock()) {
                Utils.setPendingUnlock(false);
            }

            int flags;
            Activity activity = AndroidCompatUtils.getActivity(getContext());
            // The chapter reload is sent only when the host is a ViewerActivity; elsewhere a
            // successful unlock sends nothing.
            if (null != activity && activity instanceof ViewerActivity) { // 请求章节数据
                flags = buildFlags();
                // Adds 0x10 in both cases and 0x20 only for the refreshActivity path; with no hint
                // tag that gives 0x02 | 0x20 | 0x10 = 0x32, or 0x12 without 0x20.
                if (bPaySuccess) {
                    BookReadReceiver.sendRefresh(false, flags | 0x20 | 0x10, chapterInfo);
                } else {
                    BookReadReceiver.sendRefresh(false, flags | 0x10, chapterInfo);
                }
            }
        }
    }

    //单章

    private void buyChapterDefault() {
        buyChapter(0, false);
    }


    /**
     * 购买、解锁当前章节
     */
    private void buyChapter(int autoBuy, boolean refreshImmediately) {
        // refreshImmediately clears the pending unlock, but only when the VIP preview is not
        // showing.
        if (refreshImmediately && !vipPreviewHolder.isShowing()) {
            Utils.setPendingUnlock(false);
        }
        AnalyticsFactory.getInstance().onEvent(getContext(), "single_chapter_buy", null);
        // autoBuy is ORed into the flag word: buyChapterDefault passes 0, the unlock button passes
        // 64 (0x02 | 64 = 0x42 with no hint tag), and buyChapterWithIndex passes its price
        // argument straight through.
        BookReadReceiver.sendRefresh(false, autoBuy | buildFlags(), chapterInfo);
    }

    /**
     * 从资源文件(单色彩)生成一个drawable(可控制着色)
     */
    public final Drawable getTintedDrawable(int color, int resId) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = getResources().getDrawable(resId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * 获取指定边框颜色的边框drawable
     */
    public final Drawable getGreenBorderDrawable(int color) {
        return getTintedDrawable(color, R.drawable.bg_rectangle_green_border);
    }

    public boolean isUnlockReady() {
        // True once the coin-pack holder is showing; fails if called before onFinishInflate has
        // created it.
        return newPayPart1Holder.isShowing();
    }

    public void setParagraph(PayInfoParagraph paragraph) {
        this.paragraph = paragraph;
        // The instanceof test skips null entries; holders must already be built, or the loop
        // throws.
        for (PayInfoViewHolder holder : holders) {
            if (holder instanceof PayInfoViewHolder) {
                holder.setParagraph(paragraph);
            }
        }
    }

    public void refreshDayMode() {
        // The day mode is taken from the view's own context here, while setColor at the end reads
        // the global reader setting.
        boolean dayMode = DayModeHelper.isViewDayMode(this);
        ViewModeWorker.applyViewMode(this, dayMode);
        unlockPartHolder.applyDayMode();
        payPartHolder.applyDayMode();
        newPayPart1Holder.applyDayMode();
        watchMultiAdHolder.applyDayMode();
        watchAdPointHolder.applyDayMode();
        fullBuyHolder.applyDayMode();
        vipPreviewHolder.applyDayMode();
        setColor();
    }

    @Override
    public void onWatchAdDone() {
        // Reloads with flags only and no chapter info, unlike the purchase paths.
        BookReadReceiver.sendRefresh(false, buildFlags(), null);
    }

    public final void trackUnlockInfo(MulityWMLInfo wmlInfo, boolean impression) {
        String bid = wmlInfo == null ? "" : wmlInfo.sensorsData;
        AnalyticsHelper.trackElement(this, SaConst.Element.ID.UNLOCK_WML, bid, impression, null);
    }

    /***神策统计
     * 解锁下一章 - 点击事件埋点
     */
    public final void trackAutoUnlockEvent(boolean unlock, boolean isAuto) {
        // Reports the next chapter's bid, not the current one, and the unlock argument is passed
        // as the impression value.
        String bid = chapterInfo == null ? "" : chapterInfo.getNextBid();
        TrackExtraData trackData = null;
        // The auto-unlock tag is attached only to a click (unlock false) made in ad mode; the
        // unlock button passes its ads value here.
        if (!unlock && isAuto) {
            trackData = new TrackExtraData.Builder().extraData;
            trackData.extraInfo = "auto_unlock_next_chapter";
        }

        AnalyticsHelper.trackElement(this, SaConst.Element.ID.UNLOCK_NEXT, bid, unlock, trackData);
    }

    /**
     * 刷新解锁文案信息
     */
    public final void applySpeedDescription(ProtocolData.SpeedDescriptionInfo speedDescriptionNew) {
        vipPreviewHolder.bindData(speedDescriptionNew);
        // The VIP preview is always bound, even with null; the tag set next is what later gives
        // buildFlags its 0x08 bit.
        boolean setSpeedDescription = speedDescriptionNew != null && !StringUtil.isEmpty(speedDescriptionNew.description);
        if (null != unlockHintView) {
            unlockHintView.setTag(R.id.style_click_wrap_data, setSpeedDescription ? unlockVipSpeedTag : null);
        }
    }

    @Override
    public void expose() {
        // Holders expose themselves first; the panel impression is then sent only when a chapter
        // is bound.
        if (holders != null) {
            for (PayInfoViewHolder holder : holders) {
                if (holder instanceof Exposable) {
                    ((Exposable) holder).expose();
                }
            }
        }

        if (chapterInfo != null)
            trackEventFor(null, chapterInfo.getBid(), 0, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the method returns before any field is assigned, so all views and
        // holders stay null.
        if (isInEditMode())
            return;

        //专属福利
        exclusiveGiftView = findViewById(R.id.coupon_unlock);
        exclusiveGiftView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                buyChapterDefault();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //余额标题
        balanceTitleView = (TextView) findViewById(R.id.title_balance);
        dividerView = findViewById(R.id.divider_balance);

        //--------vip预览---------
        ViewStub viewStub = (ViewStub) findViewById(R.id.vip_preview);
        // Each holder is built around its ViewStub; the second argument is either a fixed 0 or a
        // listener that routes callbacks back into this view.
        vipPreviewHolder = new ChapterPayVipPreviewViewHolder(viewStub, 0);
        //--------全本购买---------
        viewStub = (ViewStub) findViewById(R.id.full_buy);
        fullBuyHolder = new ChapterPayFullBuyOldViewHolder(viewStub, 0);
        // --------------解锁部分----------------------
        viewStub = (ViewStub) findViewById(R.id.panel_unlock_stub);
        unlockPartHolder = new PayInfoUnlockPartHolder(viewStub, new PayInfoUnlockPartHolder.UnlockScreenListener() {
            @Override
            public void stopWaiting() {
                resetParagraphFlag();
            }

            @Override
            public void onUnlockClick(View v, boolean ads) {
                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(null, bid, 0, false);
                trackAutoUnlockEvent(false, ads);
                // Buys with 64 in the flags; the ads value also decides whether buyChapter clears
                // the pending unlock.
                buyChapter(64, ads);
            }

            @Override
            public void onAutoUnlockClick() {
                trackAutoUnlockEvent(true, false);
            }


            @Override
            public void onWmlInfoShow(MulityWMLInfo wmlInfo) {
                trackUnlockInfo(wmlInfo, true);
            }

            @Override
            public void onWmlInfoClick(MulityWMLInfo wmlInfo) {
                trackUnlockInfo(wmlInfo, false);

                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(wmlInfo.eleSensorsData, bid, 0, false);
                AnalyticsFactory.getInstance().logEvent("UnlockChapters");
                showWmlInfo(wmlInfo);
            }
        });
        // --------------------------------------

        // --------------支付商品列表----------------------
        viewStub = (ViewStub) findViewById(R.id.panel_pay_stub);
        // The listener's stopWaiting and setWaiting both end in the paragraph's waiting flag, so
        // the reader shows a wait state around a recharge.
        payPartHolder = new PayPartViewHolder(viewStub, new PayPartViewHolder.ShopScreenListener() {
            @Override
            public void onViewUpdated() {
                requestLayout();
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                requestLayout();
            }

            public void stopWaiting() {
                setWaiting(false);
            }

            @Override
            public void executeNdAction(String action) {
                listenPaySuccess();
                handleAction(action);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");
            }

            @Override
            public String getActionUrl() {
                // The recharge action includes the book id only when one is known.
                if (null != chapterInfo && !TextUtils.isEmpty(chapterInfo.bookId)) {
                    return "ndaction:rechargecoin(pickchannel=1&bookid=" + chapterInfo.bookId + ")";
                } else {
                    return "ndaction:rechargecoin(pickchannel=1)";
                }
            }

            public void setWaiting(boolean waiting) {
                setParagraphFlag(waiting);
            }
        });
        // --------------------------------------

        // --------------多广告观看----------------------
        viewStub = (ViewStub) findViewById(R.id.panel_watch_ads_stub);
        // The ad-finished callback does nothing; only stopWaiting has an effect here.
        watchMultiAdHolder = new WatchMultiAdPartDHolder(viewStub, new WatchMultiAdPartAbsHolder.WatchMultiAdListener() {
            @Override
            public void stopWaiting() {
                setParagraphFlag(false);
            }

            @Override
            public void onAdFinished() {
            }
        });
        // --------------------------------------

        // --------------观看广告点位----------------------
        viewStub = (ViewStub) findViewById(R.id.watch_ad_point);
        watchAdPointHolder = new WatchAdPointPartHolder(viewStub, null);
        // --------------------------------------

        // --------------币包支付商品列表----------------------
        viewStub = (ViewStub) findViewById(R.id.panel_coin_pack_stub);
        // This listener serves the coin-pack list; some callbacks (extra, free card, banner) are
        // empty, so those taps do nothing from here.
        newPayPart1Holder = new NewPayPart1ViewHolder(viewStub, new NewPayPartViewHolder.NewShopScreenListener() {
            @Override
            public void onPayCancel() {

            }

            @Override
            public void setWaiting(boolean waiting) {
                setParagraphFlag(waiting);
            }

            @Override
            public void stopWaiting() {
                setWaiting(false);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onMoreChargeClick(View v) {
                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(null, bid, 0, false);

                listenPaySuccess();
                Intent intent = new Intent(v.getContext(), CoinShopActivity.class);
                if (null != chapterInfo) {
                    intent.putExtra(CoinShopActivity.BOOK_ID_KEY, chapterInfo.bookId);
                    intent.putExtra(PayActivity.PAGE_SOURCE_KEY, "half");
                }
                Activity activity = AndroidCompatUtils.getActivity(v);
                if (null != activity) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                onSuccess();
            }

            @Override
            public void onExtraClick(View v) {
            }

            @Override
            public void onFreeCardClick(View v, CardFreeBearLimit cardFreeBearLimit, int timeType) {
            }

            @Override
            public void onItemTrack(View v, String position, int from, String bid) {
                AnalyticsHelper.trackItem(v, paragraph == null ? null : paragraph.getTrackData(), from, position, bid, true);
            }

            @Override
            public void onSvipClick(View v, StoreSvipDto item, ThirdPayInfo payInfo, String paySource, int id) {
                if (null == v) {
                    return;
                }
                // The pay callback holds the view only weakly, so a long payment does not keep the
                // panel alive, and success is skipped once the view is reported destroyed.
                WeakReference<PayInfoView> reference = new WeakReference<>(PayInfoView.this);
                PayViewHelper.onDefaultRechargeClick(v, chapterInfo, item, payInfo, paySource, id, new PayUtils.PaySuccessListener() {
                    @Override
                    public void onPayCancel() {
                    }

                    @Override
                    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
                        onSuccess();
                    }

                    @Override
                    public void onSuccess() {
                        PayInfoView view = reference.get();
                        if (com.tormelin.frame.Utils.isDestroyed(view)) {
                            return;
                        }

                        view.onUnlockResult(false);
                    }
                });
            }

            @Override
            public void onBonusClick(View v, ChargeBonus item, ThirdPayInfo payInfo, String paySource) {
                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(item.eleSensorsData, bid, 0, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                // A non-empty payParam pays in place with the refresh listener; otherwise the
                // action string goes through handleAction, which registers the listener again with
                // true when the action is an http URL.
                if (null != payInfo && !StringUtil.isEmpty(payInfo.payParam)) {
                    listenPayCharge(true);
                    CoinDataHelper.payBonus(AndroidCompatUtils.getActivity(v), item, payInfo,
                            paySource, SaConst.READ_PAY_SOURCE);
                } else {
                    listenPaySuccess();
                    String action = CoinDataHelper.getBonusAction(item, paySource, SaConst.READ_PAY_SOURCE);
                    handleAction(action);
                }
            }

            @Override
            public void onBannerClick(View v, SubscribeModuleBanner SubscribeModuleBanner, int timeType) {
            }

            @Override
            public void onCardClick(View v, CardInfo cardInfo, ThirdPayInfo payInfo, String paySource) {
                // The active countdown time, or 0 without activeData, goes into the click event as
                // its duration.
                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(cardInfo.eleSensorsData, bid, cardInfo.activeData == null ? 0 : cardInfo.activeData.actLeftTime, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                Activity activity = AndroidCompatUtils.getActivity(v);
                SubsInterfereHelper.INSTANCE.payCardOrFallback(activity, cardInfo, payInfo, paySource,
                        SaConst.READ_PAY_SOURCE);

            }

            @Override
            public void onChargeItemClick(View v, ChargeItem_3707 item, ThirdPayInfo payInfo, String paySource) {
                String bid = chapterInfo == null ? "" : chapterInfo.getBid();
                trackEventFor(item.eleSensorsData, bid, item.activeData == null ? 0 : item.activeData.actLeftTime, false);
                AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

                // Same split as the bonus item: direct pay when payParam is set, otherwise an
                // action string through handleAction.
                if (null != payInfo && !StringUtil.isEmpty(payInfo.payParam)) {
                    listenPayCharge(true);
                    CoinDataHelper.payChargeItem(AndroidCompatUtils.getActivity(v), item, payInfo,
                            paySource, SaConst.READ_PAY_SOURCE);
                } else {
                    listenPaySuccess();
                    String action = CoinDataHelper.getChargeItemAction(item, paySource, SaConst.READ_PAY_SOURCE);
                    handleAction(action);
                }
            }
        });
        newPayPart1Holder.setReadMode(true);

        // The countdown callbacks hold this view weakly, so a timer outliving the panel does not
        // keep it in memory.
        WeakReference<PayInfoView> weakSelf = new WeakReference<>(PayInfoView.this);
        newPayPart1Holder.setCountDownListener(new CountdownView.CountDownListener<CustomCountDowView>() {
            @Override
            public void onInterval(CustomCountDowView view, long time) {
                final PayInfoView self = weakSelf.get();
                if (null == self) {
                    return;
                }

                if (com.tormelin.frame.Utils.isDestroyed(view)) {
                    return;
                }

                self.setParagraphFlag(false);
            }

            @Override
            public void onEnd(CustomCountDowView view) {
                {
                    // Runs before the weak-reference check, so the chapter preview refresh happens
                    // even if the panel is already gone.
                    ChapterPreviewHelper.refresh();
                }

                final PayInfoView self = weakSelf.get();
                if (null == self) {
                    return;
                }

                if (com.tormelin.frame.Utils.isDestroyed(view)) {
                    return;
                }

                // Hides the finished countdown, then posts a reload 1500 ms later; the earlier
                // removal keeps repeated ends from queuing more than one.
                view.setVisibility(GONE);
                ApplicationInit.handler.removeCallbacks(self.hideRunnable);
                ApplicationInit.handler.postDelayed(self.hideRunnable, 1500);
            }
        });
        // --------------------------------------

        holders = new PayInfoViewHolder[]{
                newPayPart1Holder,
                payPartHolder,
                watchMultiAdHolder,
                unlockPartHolder,
                vipPreviewHolder,
                fullBuyHolder,
                watchAdPointHolder
        };

        // These plain views are looked up after the holders, and setColor and setData write to
        // them without null checks.
        msgUnlockView = (TextView) this.findViewById(R.id.msg_unlock);
        coinsView = (TextView) this.findViewById(R.id.coins);
        giftsView = (TextView) this.findViewById(R.id.gifts);
        unlockHintView = (TextView) this.findViewById(R.id.unlock_hint);

        refreshView = (ImageView) this.findViewById(R.id.refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first argument is true only for the 20018 response type; the flag word is
                // always 1 with no chapter info.
                BookReadReceiver.sendRefresh(ndData instanceof ProtocolData.Action_20018_Response, 1, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Field initializers run during construction, so this runnable already exists when
     * onFinishInflate posts it.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            BookReadReceiver.sendRefresh(false);
        }
    };

    public final void showWmlInfo(final MulityWMLInfo wmlInfo) {
        BookChapterInfo chapterInfo = this.chapterInfo;
        Activity activity = AndroidCompatUtils.getActivity(this);
        // Only a TextViewerActivity host shows the info; in other activities the call does
        // nothing.
        if (activity instanceof TextViewerActivity) {
            ((TextViewerActivity) activity).showWmlInfo(wmlInfo, chapterInfo);
        }
    }

    public final void buyChapterWithIndex(int price) {
        // The price value is ORed into the refresh flags with the other bits by buyChapter.
        buyChapter(price, false);
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Any Throwable from accessibility dispatch is swallowed, so such an error cannot crash
        // the reader.
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @MainThread
    public void setColor() {
        final Context context = getContext();
        boolean daymode = SettingContent.getInstance().isDayMode();

        // Day or night colors come from the global reader setting, not from the view's own mode.
        ViewCompat.setBackground(exclusiveGiftView, GradientDrawableFactory.create(context, 0, Color.parseColor(daymode ? "#f8e4ce" : "#4df8e4ce"), Utils.dpToPxInt(1), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 28)));
        exclusiveGiftView.setTextColor(Color.parseColor(daymode ? "#d98f45" : "#a25b14"));

        ViewModeWorker.applyViewMode(this, daymode);
        int textMainColor = SettingContent.getInstance().getTextColor();

        int textColor = Color.parseColor(daymode ? "#333333" : "#99ffffff");
        // The error message is tinted with a separate color only when setData tagged it with
        // newUserTag for result state 10015.
        if ((null != msgUnlockView.getTag(R.id.style_click_wrap_data)) && (newUserTag.equalsIgnoreCase(msgUnlockView.getTag(R.id.style_click_wrap_data).toString()))) {
            textColor = Color.parseColor("#88ff0000");
        }
        msgUnlockView.setTextColor(textColor);

        // Secondary texts, icons and the divider all use the main text color at 0.6 alpha.
        int colorId = ColorStateListFactory.applyAlpha(textMainColor, .6f);
        unlockHintView.setTextColor(colorId);
        unlockHintView.setCompoundDrawablesWithIntrinsicBounds(ActivityResourceFactory.getTintedDrawable(unlockHintView, colorId, R.drawable.unlock_hint_left), null, ActivityResourceFactory.getTintedDrawable(unlockHintView, colorId, R.drawable.unlock_hint_right), null);

        refreshView.setImageDrawable(ActivityResourceFactory.getTintedDrawable(refreshView, ColorStateListFactory.applyAlpha(textMainColor, .6f), R.drawable.icon_refresh_pay_2));

        balanceTitleView.setTextColor(ColorStateListFactory.applyAlpha(textMainColor, .6f));
        dividerView.setBackgroundColor(ColorStateListFactory.applyAlpha(textMainColor, .6f));

        coinsView.setTextColor(textMainColor);
        giftsView.setTextColor(textMainColor);

        String errMsg = "";
        String originalCoins = "";
        // With null ndData the message stays empty and is hidden below.
        if (null != ndData) {
            if (ndData instanceof ProtocolData.Action_20018_Response) {
                ProtocolData.Action_20018_Response Action_20018_Response = (ProtocolData.Action_20018_Response) ndData;
                errMsg = Action_20018_Response.message;
                originalCoins = Action_20018_Response.originalCoins;
            } else {
                ProtocolData.BuyResponse BuyResponse = (ProtocolData.BuyResponse) ndData;
                errMsg = BuyResponse.message;
                originalCoins = BuyResponse.originalCoins;
            }
        }

        // An empty message hides the view and skips formatting; otherwise formatMessage adds the
        // struck-through original price.
        boolean is_blank = StringUtil.isEmpty(errMsg);
        int visibility = is_blank ? View.GONE : View.VISIBLE;
        msgUnlockView.setVisibility(visibility);
        if (!is_blank) {
            msgUnlockView.setText(formatMessage(errMsg, originalCoins));
        }
        updateTypeface();
    }

    /**
     * Each call replaces the response and chapter and clears the new-user tag before the two
     * response branches set it again.
     */
    public void setData(BaseNdData ndData, long monthlyTicket, BookChapterInfo info) {
        this.ndData = ndData;
        this.chapterInfo = info;
        msgUnlockView.setTag(R.id.style_click_wrap_data, null);

        int unlockMoney = 0;
        int giftMoney = 0;
        int isShowAutoBuyNext = 0;
        Response_20002_AmountNotEnough response_20002_AmountNotEnough = null;

        AdmobAdDto20018 watchAdInfo = null;
        ProtocolData.WholeBookBuy wholeBookBuyInfo = null;
        String downloadTxt = "";

        List<MulityWMLInfo> pandaMulityWMLInfoList = null;
        boolean isShowRecommendPart = false;
        String hintLeft = "";
        ProtocolData.ChapterExclusivelyGiftResponse chaptorExclusivlyGift = null;

        ProtocolData.VipDto vipDto = null;

        DiscountCardInfoDto dto=null;
        // In each branch either the button text is set (enough money, or result state 10015) or
        // the amount-not-enough data is taken, never both; the VIP item is kept only when money is
        // enough.
        if (ndData instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response Action_20018_Response = (ProtocolData.Action_20018_Response) ndData;
            boolean isEnointh = Action_20018_Response.isMoneyEnough;
            if (isEnointh) {
                downloadTxt = ResourceExtractor.getString(R.string.unlock_now);
            } else {
                response_20002_AmountNotEnough = Action_20018_Response.forAmountNotEnough;
            }
            pandaMulityWMLInfoList = Action_20018_Response.pandaMulityWMLInfoList;
            isShowRecommendPart = !StringUtil.isEmpty(Action_20018_Response.speedDescription);
            applySpeedDescription(Action_20018_Response.speedDescriptionNew);

            watchAdInfo = Action_20018_Response.admobAdNew;
            wholeBookBuyInfo = Action_20018_Response.wholeBookBuyInfo;
            unlockMoney = Action_20018_Response.money;
            giftMoney = Action_20018_Response.giftMoney;
            isShowAutoBuyNext = Action_20018_Response.isShowAutoBuyNext;
            hintLeft = (Action_20018_Response.forAmountNotEnough == null) ? "" : Action_20018_Response.forAmountNotEnough.separator;

            chaptorExclusivlyGift = Action_20018_Response.exclusivelyGiftResponse;
            vipDto = Action_20018_Response.isMoneyEnough ? Action_20018_Response.vipItem : null;
            dto = Action_20018_Response.discountCardInfo;

        } else {
            ProtocolData.BuyResponse BuyResponse = (ProtocolData.BuyResponse) ndData;
            watchAdInfo = BuyResponse.admobAdNew;
            // State 10015 shows the continue button and marks the message for the new-user color
            // in setColor.
            if (BuyResponse.resultState == 10015) {
                downloadTxt = ResourceExtractor.getString(R.string.btn_yes_download_continue);
                msgUnlockView.setTag(R.id.style_click_wrap_data, newUserTag);
            } else {
                response_20002_AmountNotEnough = BuyResponse.forAmountNotEnough;
            }

            isShowRecommendPart = !StringUtil.isEmpty(BuyResponse.speedDescription);
            hintLeft = (BuyResponse.forAmountNotEnough == null) ? "" : BuyResponse.forAmountNotEnough.separator;
            applySpeedDescription(BuyResponse.speedDescriptionNew);

            unlockMoney = BuyResponse.money;
            giftMoney = BuyResponse.giftMoney;
            pandaMulityWMLInfoList = BuyResponse.pandaMulityWMLInfoList;
            wholeBookBuyInfo = BuyResponse.wholeBookBuyInfo;
            dto = BuyResponse.discountCardInfo;
            isShowAutoBuyNext = BuyResponse.isShowAutoBuyNext;
        }
        fullBuyHolder.bindData(wholeBookBuyInfo);

        // Normal mode means no button text, i.e. the purchase needs more money; the ad info then
        // goes to the multi-ad holder, and otherwise to the watch-ad-point holder.
        boolean isNormalMode = StringUtil.isEmpty(downloadTxt);
        watchAdPointHolder.bindData(!isNormalMode ? watchAdInfo : null);
        watchMultiAdHolder.bindData(isNormalMode ? watchAdInfo : null);

        // The gift banner appears only when the gift flag is true, and its text is then styled
        // through SpanHelper.
        boolean useExclusivelyGift = null != chaptorExclusivlyGift && chaptorExclusivlyGift.useExclusivelyGift;
        exclusiveGiftView.setVisibility(useExclusivelyGift ? View.VISIBLE : View.GONE);
        if (useExclusivelyGift) {
            String content = null != chaptorExclusivlyGift ? chaptorExclusivlyGift.exclusivelyGiftStr : "";
            SpanHelper.SpanStyle spanStyle = new SpanHelper.SpanStyle(0);
            spanStyle.style = Typeface.NORMAL;

            exclusiveGiftView.setText(SpanHelper.applyIntegerStyle(content, spanStyle));
        }

        coinsView.setText(String.valueOf(unlockMoney));
        giftsView.setText(String.valueOf(giftMoney));
        // The hint shows the amount-not-enough separator and is hidden when that data or its text
        // is missing.
        boolean is_blank = StringUtil.isEmpty(hintLeft);
        unlockHintView.setVisibility(is_blank ? View.GONE : View.VISIBLE);
        if (!is_blank) {
            unlockHintView.setText(hintLeft);
        }

        //缓存章节位置
        int chapterIndex = KVFactory.getDefault().getInt(payChapterIndexKey, 0);

        // A change in either the stored chapter index or pendingSetting sets needsRefresh; for
        // example, stored 12 against saved 11 sets it and saves 12.
        int setting = pendingSetting;
        boolean settingChanged=(setting != savedSetting);

        if (chapterIndex != savedChapterIndex || settingChanged) {
            needsRefresh = true;
        }
        savedSetting = setting;
        savedChapterIndex = chapterIndex;

        PayInfoUnlockPartHolder.WrapData wrapData = null;
        // Only outside normal mode does the unlock holder get data; in normal mode it is bound
        // with null.
        if (!isNormalMode) {
            wrapData = this.wrapData;
            wrapData.showRecommend = isShowRecommendPart;
            wrapData.wmlInfoList = pandaMulityWMLInfoList;
            wrapData.buttonText = downloadTxt;

            wrapData.vipItem=vipDto;
            // 是否显示全本购买
            wrapData.showFullBuy = (null != wholeBookBuyInfo);
            wrapData.adInfo = watchAdInfo;
            wrapData.showAutoBuyNext = isShowAutoBuyNext == 1;
            wrapData.discountCard=dto;
        }

        // The unlock holder gets data only in button mode, while the pay and coin-pack holders get
        // data only when amount-not-enough data exists.
        unlockPartHolder.bindData(wrapData);
        payPartHolder.bindData(response_20002_AmountNotEnough);

        newPayPart1Holder.bindData(response_20002_AmountNotEnough != null ? response_20002_AmountNotEnough.newShopScreen : null);

        // Styling runs last, because setColor reads the message, tag and hint state that the lines
        // above just set.
        setColor();
    }

    /**
     * Only the multi-ad and unlock holders are released; the other holders are left as they are.
     */
    public void releaseHolders() {
        if (watchMultiAdHolder != null) {
            watchMultiAdHolder.release();
        }
        if (unlockPartHolder != null) {
            unlockPartHolder.release();
        }
    }
}
