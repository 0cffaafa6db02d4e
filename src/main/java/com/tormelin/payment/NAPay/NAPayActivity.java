/*
 * Shows charge items in a two-column grid, a countdown panel while response.remainingTime is
 * positive, and two pay buttons, and passes clicks to the presenter as selection or payment
 * requests. onCreate builds the views and the countdown helper before the first loadData, because
 * the presenter's callback reaches showPayInfo, which uses both. As a registered PayEvent
 * listener, onSuccess reloads the data now and again 2000 ms later and marks the result OK.
 * onDestroy unregisters, drops the pending reload and releases the countdown.
 */
package com.tormelin.payment.NAPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.home.PayBusinessWork;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.pay.money.FirstChargeCountDownHelper;
import com.ralmetix.event.PayEvent;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.util.PayConfigManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class NAPayActivity extends BaseMvpActivity<NAPay.Presenter> implements NAPay.Viewer, PayEvent {

    public static final int SPAN_COUNT = 2;

    public TextView limitCount;
    public LinearLayout payWayInland;
    public RecyclerView itemList;
    public View firstChargePanel;
    public NAPayItemAdapter adapter;
    public NavigationBar navigationBar;
    /**
     * Delayed reload posted on the decor view by onSuccess, kept so a newer post or onDestroy can
     * remove it.
     */
    public Runnable hideRunnable;

    public FirstChargeCountDownHelper countDownHelper;

    /**
     * Any throwable is printed and swallowed so callers such as onDestroy carry on.
     */
    private void clearHideRunnable() {
        try {
            if (hideRunnable != null) {
                getWindow().getDecorView().removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
        } catch (Throwable ingore) {
            ingore.printStackTrace();
        }
    }

    /**
     * Reloads at once, then replaces any earlier pending reload with one due 2000 ms later, so two
     * quick calls leave a single delayed reload queued.
     */
    @Override
    public void onSuccess() {
        if (getPresenter() != null) {
            getPresenter().loadData();
        }
        clearHideRunnable();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (getPresenter() != null) {
                    getPresenter().loadData();
                }
            }
        };
        getWindow().getDecorView().postDelayed(hideRunnable, 2000);
        setResult(RESULT_OK);
    }

    /**
     * Uses startActivityForResult when the context resolves to an Activity; otherwise it falls
     * back to a plain start, and requestCode and the RESULT_OK set in onSuccess go nowhere.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, NAPayActivity.class);
        Activity activity = AndroidCompatUtils.getActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void initView() {
        firstChargePanel = findViewById(R.id.panel_first_charge);
        limitCount = findViewById(R.id.limit_count);
        payWayInland = findViewById(R.id.pay_way_inland);

        findViewById(R.id.ll_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Payment starts only when Utils.isClickAllowed accepts this view id with a 1000
                // ms window; the tracking call runs on every click either way.
                if (Utils.isClickAllowed(view.getId(), 1000)) {
                    // This button asks for channel 0 and ll_ali_pay for channel 1; the presenter
                    // turns the number into a category through the model.
                    getPresenter().payByChannel(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.ll_ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (Utils.isClickAllowed(view.getId(), 1000)) {
                    getPresenter().payByChannel(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        itemList = findViewById(R.id.rclview_items);

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Every item takes one span, so with SPAN_COUNT 2 items fill the grid two to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        itemList.setLayoutManager(layoutManager);
        itemList.addItemDecoration(new SpaceItemDecoration(Utils.dpToPxInt(13), SPAN_COUNT));

        adapter = new NAPayItemAdapter();
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (Utils.isClickAllowed(view.getId(), 1000)) {
                    // The tag is the ChargeItem_3703 that CommonViewHolder.bind stored on this
                    // row.
                    ChargeItem_3703 item_3703 = (ChargeItem_3703) view.getTag();

                    getPresenter().selectItem(item_3703);

                    // Rebinds all rows after the choice is recorded, so each row redraws its
                    // selected state from item.isDfault.
                    adapter.notifyDataSetChanged();
                    // An item with shopPayType 2 starts payment at once with 2 as the channel;
                    // other items only become the selection and wait for a pay button.
                    if (item_3703 != null && item_3703.shopPayType == 2) {
                        getPresenter().payByChannel(item_3703.shopPayType);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        itemList.setAdapter(adapter);
        itemList.setNestedScrollingEnabled(false);

        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setTitleColorRes(R.color.white);
        navigationBar.setBackgroundResource(R.color.local_pay_d_blue);
        navigationBar.setUpLeftBg(R.drawable.btn_topbar_back_selector_light);
        navigationBar.setBarOpaque(1f, true);
    }

    @Override
    public NAPay.Presenter createPresenter() {
        // The IView cast selects the NAPayPresenter(IView) constructor.
        return new NAPayPresenter((IView) this);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onContinue() {

    }

    @Override
    public void showPayInfo(ProtocolData.Response_3703 response) {
        // A positive remainingTime shows the panel and counts down in limitCount; when the count
        // completes, loadData fetches a fresh response. Zero or less hides the panel.
        boolean isFirst = response.remainingTime > 0;
        firstChargePanel.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        if (isFirst) {
            countDownHelper.startCountDown(limitCount, response.remainingTime, new FirstChargeCountDownHelper.CountDownCompleteListener() {
                @Override
                public void onComplete() {
                    getPresenter().loadData();
                }
            });
        }

        ArrayList<ChargeItem_3703> payItemList = response.items;
        if (payItemList != null) {

            adapter.setItems(payItemList);

            // payWayInland follows the first item only: shown when its shopPayType is 0, hidden
            // otherwise. An empty list, a null first item or a null list leaves it as it was.
            if (!payItemList.isEmpty() && payItemList.get(0) != null && payWayInland != null) {
                if (payItemList.get(0).shopPayType == 0) {
                    payWayInland.setVisibility(View.VISIBLE);
                } else {
                    payWayInland.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_na_pay);
        // setContentView must precede initView, which looks views up by id.
        PayConfigManager.loadConfig(null);

        PayEventBroadcaster.register(this);

        // Created before loadData so showPayInfo can start a countdown on the first response.
        countDownHelper = new FirstChargeCountDownHelper();

        initView();

        getPresenter().loadData();
    }

    @Override
    public void onDestroy() {
        // Before super.onDestroy, each source that could call loadData later is removed: pay
        // events, the posted reload and the countdown.
        PayBusinessWork.execute(13);
        PayEventBroadcaster.unregister(this);

        clearHideRunnable();

        if (countDownHelper != null) {
            countDownHelper.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing, spanCount;

        public SpaceItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // With spanCount 2, even positions (left column) get spacing on the left and odd
            // positions none, so the 13 dp gap between columns comes only from the left cell's
            // right offset. For example, pos 0 gets left 13 and right 13, and pos 1 gets left 0
            // and right 13. Every cell also gets spacing on top.
            outRect.left = pos % spanCount == 1 ? 0 : spacing;
            outRect.right = outRect.top = spacing;
        }
    }
}
