/*
 * Hosts the coin-bundle page, which has an old layout holder and the newer 590 holder. onCreate
 * creates both holders and requests data with a loading indicator. The presenter then calls
 * showBundleInfo, which passes each response to the 590 holder, and to the old holder only when
 * the response is not in the new format, and then posts an exposure pass. After a payment or
 * charge succeeds, the data is re-requested silently at 2, 5 and 10 seconds; onDestroy cancels any
 * of these still pending. The 590 holder's refresh callback re-runs the loading request.
 */
package com.tormelin.pay.bundle;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.AbsPayActivity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.tracking.TrackExpose;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;

@TrackExpose(pageId = "100023")
public class CoinBundleActivity extends AbsPayActivity<CoinBundle.Presenter>
        implements CoinBundle.Viewer {

    public OldCoinBundleViewHolder oldViewHolder;
    public CoinBundle590ViewHolder viewHolder590;

    /**
     * Latest response passed to showBundleInfo.
     */
    public ProtocolData.Response_3708 data;


    /**
     * Re-requests the bundle data without a loading indicator; it is posted several times after a
     * payment succeeds.
     */
    public Runnable delayedExposeTask = new Runnable() {
        @Override
        public void run() {
            // 请求接口.3708
            refreshData();
        }
    };

    @Override
    public String getRetentionSource() {
        return getIntent().getStringExtra(PayActivity.PAGE_SOURCE_KEY);
    }

    @Override
    public boolean isRetentionEnabled() {
        return true;
    }

    @Override
    public void showBundleInfo(ProtocolData.Response_3708 data) {
        this.data = data;
        // The 590 holder gets every response; the old holder is bound only for old-format
        // responses.
        viewHolder590.setData2(data);
        if (!data.isNewResponse || data.newResponse3708 == null) {
            oldViewHolder.bindResponse(data);
        }
        WeakReference<CoinBundleActivity> pageRef = new WeakReference<>(this);
        // Exposure is posted so it runs after the current work on the handler. The weak reference
        // lets a closed page be released, and the post then does nothing.
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                CoinBundleActivity strongRef = pageRef.get();
                if (strongRef == null) {
                    return;
                }
                strongRef.exposeViewHolders();
            }
        });
    }

    private void exposeViewHolders() {
        if (viewHolder590 != null) {
            viewHolder590.expose();
        }
        if (oldViewHolder != null) {
            oldViewHolder.onRecyclerIdle();
        }
    }

    private void refreshData() {
        loadBundleData();
    }

    private void loadBundleData() {
        // false: background refreshes show no loading indicator.
        getPresenter().submitPayment(getBookId(), getRetentionSource(), false);
    }

    @Override
    public CoinBundle.Presenter createPresenter() {
        return new CoinBundlePresenterImpl((IView) this);
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.BOOK_ID_KEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 99 is passed on to this page's caller.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coin_bundle_layout);
        oldViewHolder = new OldCoinBundleViewHolder(this, (ViewStub) find(R.id.old_layout_stub));
        viewHolder590 = new CoinBundle590ViewHolder(this, (AsyncViewStub) find(R.id.layout_590_stub));
        {
            viewHolder590.setRefreshListener(new CoinBundle590ViewHolder.IRefresh() {
                @Override
                public void onRefresh() {
                    // A countdown-driven refresh shows the loading indicator, because initData
                    // passes true.
                    initData();
                }
            });
        }
        initData();

        PayUtils.addPaySuccessListener(new PayUtils.PaySuccessListener() {
            @Override
            public void onSuccess() {
                if (ApplicationInit.handler != null) {
                    // The same runnable is posted three times; the single removeCallbacks in
                    // onDestroy clears all pending copies.
                    ApplicationInit.handler.postDelayed(delayedExposeTask, 2000);
                    ApplicationInit.handler.postDelayed(delayedExposeTask, 5000);
                    ApplicationInit.handler.postDelayed(delayedExposeTask, 10 * 1000);
                }
                // 成功后再查询一下
            }

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                // A charge success is handled the same way as a payment success.
                onSuccess();
            }
        });
    }

    private void initData() {
        getPresenter().submitPayment(getBookId(), getRetentionSource(), true);
    }

    @Override
    public void onDestroy() {
        // Pending re-requests are removed so that none run after the page is gone.
        if (ApplicationInit.handler != null) {
            ApplicationInit.handler.removeCallbacks(delayedExposeTask);
        }
        super.onDestroy();
        PayBusinessWork.execute(3);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 40000012 is the same id that the presenter uses when it reports the 3708 request time.
        reportTimingOnCreate(40000012L);
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // Exposes both holders again when the page returns from pause.
        exposeViewHolders();
    }

}
