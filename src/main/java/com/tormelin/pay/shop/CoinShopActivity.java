/*
 * Coin shop screen that hosts the pay views and sends user actions to the presenter. onCreate
 * starts loading pay data before the layout is inflated asynchronously, so a response can arrive
 * first. showPayPage then saves a bind task in pendingViewBind, and onContentCreate runs it once
 * the binding and holders exist. After a successful charge, refreshTask is posted three times to
 * reload the data. onDestroy removes those posts, drops the pending bind and unregisters the pay
 * listener. Result codes from other screens can also trigger a reload.
 */
package com.tormelin.pay.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.VoucherActivity;
import com.tormelin.analytics.SaConst;
import com.tormelin.databinding.ActivityCoinShopBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.AbsPay2Activity;
import com.tormelin.pay.ThirdGuidePopHolder;
import com.tormelin.tracking.TrackExpose;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

@TrackExpose(pageId = "100021")
public class CoinShopActivity extends AbsPay2Activity<CoinShop.Presenter> implements CoinShop.Viewer, BasePayViewHolder.PayInterFce, PayUtils.PaySuccessListener, CoinShop590ViewHolder.ViewListener {
    /**
     * Primary intent key for the book id; getBookId falls back to two other spellings.
     */
    public static String BOOK_ID_KEY = "book_id";
    /**
     * Request code passed to the voucher screen, so its result comes back through
     * onActivityResult.
     */
    public static int PAY_REQUEST_CODE = 101;

    public ActivityCoinShopBinding binding;
    public CoinShop590ViewHolder shopViewHolder;
    public ThirdGuidePopHolder guidePopHolder;

    /**
     * Ensures the guide popup gets its data only on the first bind; later binds dismiss it if it
     * is visible.
     */
    public boolean guideShown = false;
    public BasePayViewHolder.CoinShopData shopData = new BasePayViewHolder.CoinShopData();
    /**
     * Bind deferred because data arrived before inflation finished; onContentCreate runs it and
     * clears it.
     */
    public Runnable pendingViewBind;

    /**
     * 刷新支付方式相关
     */
    public Runnable refreshTask = () -> {
        // Because onSuccess posts this same instance each time, one removeCallbacks in onDestroy
        // cancels every queued refresh.
        CoinShopActivity.this.refreshPayData();
    };

    private void exposeViews() {
        if (shopViewHolder != null) {
            shopViewHolder.expose();
        }
        if (guidePopHolder != null) {
            guidePopHolder.expose();
        }
    }

    private void refreshPayData() {
        // Silent reload: passes showWaiting false, so no loading state appears.
        getPresenter().loadPayData(getBookId(), getRetentionSource(), false);
    }

    public final void retryLoad() {
        refreshPayData();
    }

    private void initData() {
        // 充值相关
        getPresenter().loadPayData(getBookId(), getRetentionSource(), true);
    }

    @Override
    public String getRetentionSource() {
        // May be null when the launching intent carries no page source; the presenter then leaves
        // pageSource out of the request.
        return getIntent().getStringExtra(PayActivity.PAGE_SOURCE_KEY);
    }

    @Override
    public void reloadData() {
        getPresenter().loadPayData(getBookId(), getRetentionSource(), false);
    }

    @Override
    public boolean isRetentionEnabled() {
        return true;
    }

    @Override
    public CoinShop.Presenter createPresenter() {
        return new CoinShopPresenterImpl(this);
    }

    // ==================== Module 1: Presenter 通信 ====================
    @Override
    public void onChargeItemClicked(ChargeItem_3707 chargeItem_3707, SaConst.Element element) {
        getPresenter().selectItem(chargeItem_3707);
        // Order matters only for analytics: the element is stored for the next pay() call.
        getPresenter().setElement(element);
    }

    @Override
    public void onBonusClicked(ChargeBonus bonusData, CardInfo simpleCardInfo, SaConst.Element element) {
        // Either argument may be null; when both are set, the bonus purchase and the card click
        // both run.
        if (bonusData != null) {
            getPresenter().payBonus(bonusData, element);
        }
        if (simpleCardInfo != null) {
            getPresenter().onCardClicked(simpleCardInfo, element);
        }
    }

    @Override
    public void onPayClicked() {
        getPresenter().pay();
    }

    @Override
    public void onVoucherClicked() {
        // Integer.MAX_VALUE and the zeros are passed straight to startVoucher; this screen gives
        // them no further meaning.
        VoucherActivity.startVoucher(getActivity(), PAY_REQUEST_CODE, Integer.MAX_VALUE, 0, 0L);
    }

    @Override
    public String getBookId() {
        // Tries "book_id", then "bookid", then "bookId". An intent holding only "bookId" falls
        // through the first two empty checks and returns that value. The result is null when none
        // of the keys is present.
        String bookId = getIntent().getStringExtra(BOOK_ID_KEY);
        if (TextUtils.isEmpty(bookId)) {
            bookId = getIntent().getStringExtra("bookid");
        }
        return TextUtils.isEmpty(bookId) ? getIntent().getStringExtra("bookId") : bookId;
    }

    @Override
    public void onPayInfoChanged(ThirdPayInfo thirdPayInfo) {
        // 本地做payInfo的顶替操作
        getPresenter().selectPayInfo(thirdPayInfo);
    }

    @Override
    public void onSvipClicked(StoreSvipDto storeSvipDto, SaConst.Element element) {
        getPresenter().paySvip(storeSvipDto, element);
    }

    @Override
    public void onPayFinished() {

    }

    @Override
    public void onPaySuccessRefresh() {
        reloadData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The guide popup gets first chance at key events, for example to close itself, before
        // normal handling.
        if (guidePopHolder != null && guidePopHolder.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A resultCode of -1 is Activity.RESULT_OK; for request 99 the OK result is passed on to
        // whoever started this screen.
        if (requestCode == 99 && resultCode == -1) {
            setResult(-1);
        }

        if (shopViewHolder != null) {
            // The pay view holder also sees every result, for flows it started itself.
            shopViewHolder.onResultReceived(requestCode, resultCode, data);
        }

        // Requests 154 and 99 reload pay data whatever their result code.
        if (requestCode == 154 ||
                requestCode == 99) {
            onPaySuccessRefresh();
        }
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        binding = ActivityCoinShopBinding.bind(contentView);

        // 初始化引导弹窗 ViewHolder
        guidePopHolder = new ThirdGuidePopHolder(this, binding.thirdPayGuideStub);

        // The holders must exist before the pending bind runs, because refreshViews uses both of
        // them.
        shopViewHolder = new CoinShop590ViewHolder(this, binding.layoutCoinShop590Stub, this, this);
        if (pendingViewBind != null) {
            pendingViewBind.run();
            pendingViewBind = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts before inflateAsync, which is why showPayPage has to handle a null
        // binding.
        initData();
        PayUtils.addPaySuccessListener(this);
        inflateAsync(R.layout.activity_coin_shop, null);
    }

    @Override
    public void onDestroy() {
        // 移除充值回调
        if (null != ApplicationInit.handler) {
            // Stops any of the three delayed refreshes from onSuccess from firing after
            // destruction.
            ApplicationInit.handler.removeCallbacks(refreshTask);
        }
        pendingViewBind = null;
        // 移除引导弹窗
        if (guidePopHolder != null) {
            guidePopHolder.dismiss();
        }
        if (shopViewHolder != null) {
            shopViewHolder.onDestroy();
        }
        PayUtils.removePaySuccessListener(this);
        PayBusinessWork.execute(2);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(40000011L);
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        exposeViews();
    }


    //------------------------   充值回调相关  ----------------------------------

    /**
     * 支付成功后
     */
    @Override
    public void onSuccess() {
        // 延迟刷新充值数据
        if (null != ApplicationInit.handler) {
            // Reloads at 2, 5 and 10 seconds after success, so the page picks up balance changes
            // that reach the server late.
            ApplicationInit.handler.postDelayed(refreshTask, 2000);
            ApplicationInit.handler.postDelayed(refreshTask, 5000);
            ApplicationInit.handler.postDelayed(refreshTask, 10000);
        }
    }

    @Override
    public void onClosed() {
        if (shopViewHolder != null) {
            // Anchors the guide popup to the visible banner once one exists; with no banner the
            // anchor stays as it was.
            View anchor = shopViewHolder.getVisibleBannerView();
            if (anchor != null && guidePopHolder != null) {
                guidePopHolder.setAnchorView(anchor);
            }
        }
    }

    // 支付成功回调
    @Override
    public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
        onSuccess();
    }

    @Override
    public void onPriceTextBound(TextView tv) {
        super.onPriceTextBound(tv);
    }

    @Override
    public void showPayPage(ProtocolData.Response_3707 response, ChargeItem_3707 selectItem, ThirdPayInfo thirdPayInfo) {
        shopData.response = response;
        shopData.chargeItem = selectItem;
        shopData.thirdPayInfo = thirdPayInfo;
        // The weak reference lets a deferred bind task avoid keeping a destroyed activity alive.
        WeakReference<CoinShopActivity> reference = new WeakReference<>(this);
        Runnable bindTask = new Runnable() {
            @Override
            public void run() {
                CoinShopActivity activity = reference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.refreshViews();
            }
        };
        // A later call replaces an older pending task. Since every task reads the shared shopData,
        // only the latest data gets bound either way.
        if (binding == null) {
            pendingViewBind = bindTask;
        } else {
            bindTask.run();
        }
    }

    public final void refreshViews() {
        // Guards direct calls made before inflation; shopViewHolder and guidePopHolder are set in
        // the same step as binding.
        if (binding == null) {
            return;
        }
        shopViewHolder.setData2(shopData);
        if (!guideShown) {
            // 设置引导弹窗数据
            guideShown = true;
            // response is dereferenced here, so showPayPage must not be given a null response on
            // the first bind.
            guidePopHolder.setData2(shopData.response.thirdGuidePop);
        } else if (guidePopHolder.isVisible()) {
            guidePopHolder.dismiss();
        }
        WeakReference<CoinShopActivity> reference = new WeakReference<>(this);
        // Exposure is reported 800 ms later through a weak reference, so a closed activity is
        // skipped.
        FrameConst.postDelayed(this, () -> {
            CoinShopActivity activity = reference.get();
            if (Utils.isActivityDestroyed(activity)) {
                return;
            }
            activity.exposeViews();
        }, 800);
    }
}
