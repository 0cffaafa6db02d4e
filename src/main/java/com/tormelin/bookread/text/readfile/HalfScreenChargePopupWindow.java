/*
 * Shows a bottom recharge panel over a reader screen for one book and chapter, loads its coin
 * packs, balance and texts from protocol 200182, and reacts when a payment finishes. The
 * constructor wires the view holder's listeners, registers this window for app-wide activity
 * lifecycle callbacks and pay-success events, and issues the first request; onDismiss undoes both
 * registrations. Each requestData reply goes through applyResponse, which rebinds the pack list,
 * balance, title and tip. A reload also happens on resume, on a balance refresh and one second
 * after a countdown ends. A success recorded while the host activity is away makes its next resume
 * notify the action handler and close the panel.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.os.Bundle;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.view.CountdownView;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.novelzone.ROChapterActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

public class HalfScreenChargePopupWindow extends DownUpPopupWindow<HalfScreenChargePopupWindow.ViewHolder> implements View.OnClickListener,
        ViewParagraph.ViewUpdateListener, BookShelfTableLayout.RefreshListener,
        NewPayPartViewHolder.NewShopScreenListener, PayUtils.PaySuccessListener, Application.ActivityLifecycleCallbacks {
    public NdActionHandler actionHandler;
    public String ndActionUrl;
    public String bookId;
    public String chapterId;
    public String extraParam;
    public Activity activity;
    /**
     * Set by onChargeSuccess only when the result carries a non-empty order id, cleared whenever
     * the host activity pauses, and read in onActivityResumed to choose between closing the panel
     * and reloading it.
     */
    public boolean paySucceeded = false;

    /**
     * Latest reply applied by applyResponse; it stays null until the first accepted reply arrives.
     */
    public ProtocolData.Response_200182 response;

    /**
     * Re-runs requestData through a weak reference, so a delayed post on the shared handler does
     * not keep a collected window reachable; the countdown listener posts it.
     */
    public Runnable refreshTask;
    public RechargeDiscountHelper discountHelper;

    public HalfScreenChargePopupWindow(Activity context, String bookId, String chapterId, String extraParam, String ndActionUrl, NdActionHandler actionHandler) {
        super(context, null);

        discountHelper = new RechargeDiscountHelper(context, RechargeDiscountHelper.sourceRechargePop);
        this.activity = context;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.extraParam = extraParam;
        this.ndActionUrl = ndActionUrl;
        this.actionHandler = actionHandler;
        ViewHolder viewHolder = getViewHolder();
        // The two reader activities pass true, so SettingContent reports day mode for the new
        // reader; any other host passes false.
        boolean isNewRead = context instanceof TextViewerActivity || context instanceof ROChapterActivity;
        viewHolder.applyTheme(isNewRead);

        // The countdown callback and refreshTask hold only this weak reference and do nothing once
        // the window has been collected.
        WeakReference<HalfScreenChargePopupWindow> windowRef = new WeakReference<>(this);

        viewHolder.closeView.setOnClickListener(this);
        viewHolder.emptyView.setOnClickListener(this);
        viewHolder.balanceHolder.setRefreshListener(this);
        viewHolder.coinPackHolder.listener = this;
        viewHolder.coinPackHolder.setDiscountHelper(discountHelper);
        viewHolder.coinPackHolder.setCountDownListener(new CountdownView.CountDownListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView countDowView) {
                ChapterPreviewHelper.refresh();
                HalfScreenChargePopupWindow halfScreenChargePopupWindow = windowRef.get();
                if (null == halfScreenChargePopupWindow)
                    return;

                // Also skips when the countdown view itself is reported destroyed, so a detached
                // view is not touched.
                if (Utils.isDestroyed(countDowView))
                    return;

                countDowView.setVisibility(View.GONE);
                // Removing before posting collapses several countdowns that end within the same
                // second into one reload a second later, instead of one reload each.
                ApplicationInit.handler.removeCallbacks(halfScreenChargePopupWindow.refreshTask);
                ApplicationInit.handler.postDelayed(halfScreenChargePopupWindow.refreshTask, 1000);
            }

            @Override
            public void onInterval(CustomCountDowView countdownView, long remainTime) {

            }
        });

        // Registered on the Application, so callbacks arrive for every activity; the pause and
        // resume handlers compare against the host activity, and onDismiss unregisters this.
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        PayUtils.addPaySuccessListener(this);
        // refreshTask is read only when a countdown ends, so assigning it after this first request
        // is enough.
        requestData();

        refreshTask = new Runnable() {
            @Override
            public void run() {
                HalfScreenChargePopupWindow halfScreenChargePopupWindow = windowRef.get();
                if (null == halfScreenChargePopupWindow)
                    return;

                halfScreenChargePopupWindow.requestData();
            }
        };
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Called through the balance holder's refresh listener; it reloads the whole panel, not just
     * the balance.
     */
    @Override
    public void refresh() {
        requestData();
    }

    public void onTipClick(View tip) {

    }

    @Override
    public void onBannerClick(View view, SubscribeModuleBanner item, int posistion) {

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onItemTrack(View view, String location, int position, String desc) {
        // Built on each call from this window's book and chapter, so exposure events from the pack
        // list are tied to them and to the half-screen recharge source.
        BookChapterInfo info = new BookChapterInfo();
        info.bookId = bookId;
        info.setChapterId(chapterId);
        AnalyticsHelper.trackRechargeExpose(view, info, position, location, SaConst.HALF_SCREEN_RECHARGE.id, true);
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.layout_half_screen_recharge, null);
    }


    @Override
    public void onDismiss() {
        // Removes both registrations made in the constructor and drops the activity, after which
        // the pause and resume handlers match no activity because their argument is never null.
        PayUtils.removePaySuccessListener(this);
        if (null != activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        activity = null;
    }

    public void onShopShow() {

    }

    @Override
    public ViewHolder createViewHolder() {
        return new HalfScreenChargePopupWindow.ViewHolder();
    }

    @Override
    public void onViewUpdated() {
    }

    public static class ViewHolder implements DownUpPopupWindow.ViewHolder {
        public View rootView;
        public View closeView;
        public View backgroundView;
        public View emptyView;

        public TextView titleView;
        public TextView tipView;

        public NewPayPart1ViewHolder coinPackHolder;
        public ChapterPayBalanceViewHolder balanceHolder;

        @Override
        public void bind(View rootView) {
            this.rootView = rootView;

            Context context = rootView.getContext();

            titleView = rootView.findViewById(R.id.title);
            emptyView = rootView.findViewById(R.id.empty);
            tipView = rootView.findViewById(R.id.tip);
            backgroundView = rootView.findViewById(R.id.bg);
            closeView = rootView.findViewById(R.id.close);

            ViewStub coinPackViewStub = rootView.findViewById(R.id.panel_coin_pack);
            coinPackHolder = new NewPayPart1ViewHolder(coinPackViewStub);

            ViewStub balanceViewStub = rootView.findViewById(R.id.balance);
            balanceHolder = new ChapterPayBalanceViewHolder(balanceViewStub);
        }

        public void applyTheme(boolean isNewRead) {
            // Needs bind to have run first; with no root view it does nothing.
            if (rootView == null) {
                return;
            }

            Context context = rootView.getContext();

            boolean isDayMode = SettingContent.getInstance().isDayMode(isNewRead);
            int colorA = 0;
            int colorB = 0;
            // Day mode paints a top-to-bottom gradient from colorA to white; night mode uses the
            // same dark value for both ends, which gives a flat fill.
            if (isDayMode) {
                colorA = 0xffffecfa;
                colorB = 0xffffffff;
            } else {
                colorA = Color.parseColor("#252525");
                colorB = colorA;
            }

            GradientDrawable bgDrawable = GradientDrawableFactory.create(context,
                    new int[]{colorA, colorB},
                    GradientDrawable.Orientation.TOP_BOTTOM);
            float radius = com.tormelin.mainutil.tutil.Utils.dpToPxInt(23);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so the two top corners are rounded by 23 dp and the bottom corners stay
            // square.
            bgDrawable.setCornerRadii(new float[]{
                    radius, radius, radius, radius,
                    0.0f, 0.0f,
                    0, 0});

            backgroundView.setBackground(bgDrawable);

            ViewModeWorker.applyViewMode(rootView, isDayMode);


            coinPackHolder.setReadMode(isNewRead);
            balanceHolder.setReadMode(isNewRead);
        }
    }

    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult result) {
        // A null result or an empty order id sets the flag back to false, so a later callback
        // without an order clears an earlier success.
        paySucceeded = result != null && !StringUtil.isEmpty(result.orderId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close button and the empty view dismiss; clicks from any other view are
        // ignored.
        if (id == R.id.close || id == R.id.empty) {
            dismiss();
        }
    }

    @Override
    public void onSvipClick(View v, StoreSvipDto data, ThirdPayInfo thirdPayInfo, String paySource, int index) {
        if (v == null) return;
        if (data == null) return;

        // The svip click tracks the item index as its position, while cards and charge items send
        // the remaining activity time and bonuses send 0.
        trackClick(v, data.eleSensorsData, data.sensorsData, index, false);
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");
        CoinDataHelper.paySvip(AndroidCompatUtils.getActivity(v), data, thirdPayInfo, paySource, SaConst.HALF_SCREEN_RECHARGE);
    }

    @Override
    public void onCardClick(View v, CardInfo data, ThirdPayInfo thirdPayInfo, String paySource) {
        String elecData = data.eleSensorsData;
        String sensorsData = data.sensorsData;

        ActiveData activeData = data.activeData;
        // Tracks actLeftTime as the position value and falls back to 0 when the card has no active
        // data.
        trackClick(v, elecData, sensorsData, activeData == null ? 0 : activeData.actLeftTime, false);
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        SubsInterfereHelper.INSTANCE.payCardOrFallback(activity, data, thirdPayInfo, paySource, SaConst.HALF_SCREEN_RECHARGE);
    }

    @Override
    public void onBonusClick(View v, ChargeBonus data, ThirdPayInfo thirdPayInfo, String paySource) {
        String elecData = data.eleSensorsData;
        String sensorsData = data.sensorsData;

        trackClick(v, elecData, sensorsData, 0, false);
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        // With no third-party pay parameters, the purchase runs through an NdAction built from the
        // bonus; with them, payment starts directly from the view's activity.
        if (thirdPayInfo == null || StringUtil.isEmpty(thirdPayInfo.payParam)) {
            ActionFactory.executeAction(v, CoinDataHelper.getBonusNdAction(data, paySource, SaConst.HALF_SCREEN_RECHARGE));
        } else {
            CoinDataHelper.payBonus(AndroidCompatUtils.getActivity(v), data, thirdPayInfo, paySource, SaConst.HALF_SCREEN_RECHARGE);
        }
    }

    @Override
    public void onChargeItemClick(View v, ChargeItem_3707 data, ThirdPayInfo thirdPayInfo, String paySource) {
        String elecData = data.eleSensorsData;
        String sensorsData = data.sensorsData;

        ActiveData activeData = data.activeData;
        trackClick(v, elecData, sensorsData, activeData == null ? 0 : activeData.actLeftTime, false);
        AnalyticsFactory.getInstance().logEvent("ClickNewRechargeItem");

        if (thirdPayInfo == null || StringUtil.isEmpty(thirdPayInfo.payParam)) {
            ActionFactory.executeAction(v, CoinDataHelper.getChargeItemNdAction(data, paySource, SaConst.HALF_SCREEN_RECHARGE));
        } else {
            CoinDataHelper.payChargeItem(AndroidCompatUtils.getActivity(v), data, thirdPayInfo, paySource, SaConst.HALF_SCREEN_RECHARGE);
        }
    }

    @Override
    public void onFreeCardClick(View v, CardFreeBearLimit data, int index) {

    }

    @Override
    public void onMoreChargeClick(View v) {
        // Opens the full coin shop for the same book and tags it with the page source "half".
        Intent intent = new Intent(activity, CoinShopActivity.class);
        intent.putExtra(CoinShopActivity.BOOK_ID_KEY, bookId);
        intent.putExtra(PayActivity.PAGE_SOURCE_KEY, "half");
        activity.startActivity(intent);
    }

    /**
     * All click and exposure tracking here carries the current book, chapter and the half-screen
     * recharge source id; applyResponse passes isExp true and the click handlers pass false.
     */
    public final void trackClick(View view, String eleDt, String dt, int pos, boolean isExp) {
        AnalyticsHelper.trackPayElement(view, bookId, chapterId, pos, eleDt, dt, SaConst.HALF_SCREEN_RECHARGE.id, isExp);
    }

    private void requestData() {
        NetWriter writer = new NetWriter();
        // When the action URL parses, its whole query string is forwarded and bookId and chapterId
        // are not added separately; otherwise the request carries just these two ids.
        NdAction.Entity entity = NdAction.Entity.parse(ndActionUrl, null);
        if (entity != null) {
            writer.append(entity.getQuery());
        } else {
            writer.append("bookid", bookId);
            writer.append("chapterid", chapterId);
        }
        String url = writer.url(200182);
        WeakReference<HalfScreenChargePopupWindow> windowRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_200182.class);
        builder.setTag(200182);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_200182>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_200182 response) {
                HalfScreenChargePopupWindow window = windowRef.get();
                if (null == window)
                    return;

                // A reply that lands after the window has closed is dropped, as is one whose
                // window has been collected.
                if (!window.isShowing())
                    return;

                // Only a non-null reply with resultState 10000 is applied; other states and errors
                // leave the panel showing its previous data.
                if (response != null && response.resultState == 10000) {
                    updateResponse(window, response);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable throwable) {
                //ignore
            }

        });
        builder.get();
    }

    public static void updateResponse(HalfScreenChargePopupWindow window, ProtocolData.Response_200182 response) {
        window.applyResponse(response);
    }

    public final void applyResponse(ProtocolData.Response_200182 response) {
        this.response = response;
        ViewHolder viewHolder = getViewHolder();
        // newShopScreen is dereferenced here and again below, so an accepted reply is expected to
        // include it.
        viewHolder.coinPackHolder.bindData(response.newShopScreen);

        ChapterPayBalanceViewHolder.BalanceData balanceData = new ChapterPayBalanceViewHolder.BalanceData();
        balanceData.coins = response.money;
        balanceData.gifts = response.giftMoney;
        viewHolder.balanceHolder.bindData(balanceData);
        viewHolder.titleView.setText(response.lockNeedCoins);

        viewHolder.tipView.setText(response.balanceNotEnough);

        // Refresh runs after the new data is bound; the exposure is deferred through
        // FrameConst.post and reaches the holder through a weak reference, so a holder collected
        // before it runs is skipped.
        viewHolder.coinPackHolder.refresh();
        WeakReference<ViewHolder> holderRef = new WeakReference<>(viewHolder);
        FrameConst.post(activity, new Runnable() {
            @Override
            public void run() {
                ViewHolder viewHolder = holderRef.get();
                if (null != viewHolder) {
                    if (null != viewHolder.coinPackHolder) {
                        viewHolder.coinPackHolder.expose();
                    }
                }
            }
        });

        StoreSvipDto svipData = response.newShopScreen.svipItem;
        // Sends an exposure event for the whole panel on each accepted reply, with position 0 and
        // no element data.
        trackClick(viewHolder.rootView, null, response.sensorsData, 0, true);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Clearing on pause means only a success reported after the host has paused counts at its
        // next resume.
        if (this.activity == activity) {
            paySucceeded = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (this.activity == activity) {
            // Example: the user taps a pack, the host pauses and the flag clears, the pay flow
            // reports an order id, and on return the handler gets message 9089 before the panel
            // closes; without an order id the panel reloads instead.
            if (paySucceeded) {
                if (actionHandler != null) {
                    actionHandler.sendEmptyMessage(9089);
                }
                dismiss();
            } else {
                requestData();
            }
        }
    }

}
