/*
 * Shows one shop item loaded by id: a square cover pager, the name, the point cost, the price and
 * a list built from the item's images, under a navigation bar that becomes opaque as the user
 * scrolls. onCreate sets up the views, reads the id from the intent and then requests the detail.
 * The loaded response is kept in detail, which drives both rendering and the exchange button. The
 * button opens the order screen for a result, or a no-credit dialog when the item can't be
 * exchanged, and a successful order closes this screen with RESULT_OK for its caller.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.order.ExchangeOrderActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExchangeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the order screen; only a RESULT_OK under this code closes this screen.
     */
    public static final int REQUEST_EXCHANGE_ORDER = 665;
    /**
     * Intent key for the item id; if it is missing, the id is read as 0.
     */
    public static final String EXTRA_ID = "PARAM_ID";
    public int itemId;

    public NavigationBar navigationBar;

    public AutoScrollViewPager coverPager;
    public CirclePageIndicator coverIndicator;
    public ExchangeCoverPageAdapter coverAdapter;

    public TextView nameView;
    public TextView creditView;
    public TextView priceView;
    public NestedScrollView scrollView;

    public TextView exchangeButton;

    public ExpandableHeightListView moreContentList;

    /**
     * Set only in the success branch of loadData's callback, so it stays null until a load
     * succeeds.
     */
    public ProtocolData.Response_3523 detail;

    public ExchangeDetailMoreContentAdapter moreContentAdapter;

    /**
     * Started for a result, so the caller receives RESULT_OK when an order is placed from here.
     */
    public static void start(Activity context, int id, int requestCode) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        itemId = getIntent().getIntExtra(EXTRA_ID, 0);
    }

    private void initView() {
        disableFlingExit();
        coverPager = findViewById(R.id.covers);
        // Sets the pager's height to the screen width so the cover is square; a 1080 px wide
        // screen gives a 1080 px tall pager.
        int width = getResources().getDisplayMetrics().widthPixels;
        coverPager.getLayoutParams().height = width;

        coverAdapter = new ExchangeCoverPageAdapter();
        coverPager.setAdapter(coverAdapter);

        coverIndicator = findViewById(R.id.covers_indicator);
        coverIndicator.setViewPager(coverPager);

        nameView = findViewById(R.id.name);
        creditView = findViewById(R.id.credit);
        navigationBar = findViewById(R.id.navigation_bar);
        scrollView = findViewById(R.id.nest_scroll);

        priceView = findViewById(R.id.price);
        exchangeButton = findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);

        moreContentList = findViewById(R.id.list_more_content);
        // Starts with no data; renderDetail fills it once the item loads.
        moreContentAdapter = new ExchangeDetailMoreContentAdapter(ExchangeDetailActivity.this, null);
        moreContentList.setAdapter(moreContentAdapter);
        moreContentList.setExpanded(true);
        moreContentList.setTouchable(false);

        navigationBar.initStyle();
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));

        // Opacity grows linearly with scrolling over four bar heights: with a 150 px bar, scrollY
        // 300 gives 300/600 = 0.5, and from 600 px on it stays capped at 0.999. Before layout the
        // bar height is 0, so opacity stays 0 instead of dividing by zero.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int threshold = 4;
                int barHeight = navigationBar.getHeight();
                float opaque = 0f;
                if (barHeight != 0) {
                    opaque = (float) scrollY / (threshold * barHeight);
                    opaque = Math.max(Math.min(opaque, 0.999f), 0f);
                }
                navigationBar.setBarOpaque(opaque, true);
            }
        });

        // Starts transparent to match scroll position 0.
        navigationBar.setBarOpaque(0.0f, true);

    }

    /**
     * The waiting indicator is hidden on both outcomes; a non-success result shows the server
     * message as a toast and leaves detail unchanged.
     */
    private void loadData() {
        showWaiting(0);
        NetWriter netWriter = new NetWriter();
        netWriter.append("ShopItemId", itemId);
        int protocolId = 3523;
        String url = netWriter.url(protocolId);

        HttpBuilderFactory.<ProtocolData.Response_3523>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3523.class)
                .setTag(protocolId)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3523>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3523 response) {
                        hideWaiting();
                        if (10000 == response.resultState) {
                            detail = response;
                            renderDetail(detail);
                        } else {
                            ToastHelper.showToast(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        hideWaiting();
                        ToastHelper.showToast("error code:" + errorCode);
                    }
                }).get();
    }

    /**
     * The same image list feeds both the cover pager and the list below it.
     */
    public final void renderDetail(ProtocolData.Response_3523 detail) {
        coverAdapter.setItems(detail.response_3523_ImgItems);
        nameView.setText(detail.name);
        creditView.setText(String.valueOf(detail.needJiFen));
        priceView.setText(String.valueOf(detail.price));
        moreContentAdapter.setDataArray(detail.response_3523_ImgItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EXCHANGE_ORDER) {
            // Passes the success on to whoever started this screen, then closes it.
            setResultStub(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_detail_layout);
        initView();
        // initData runs after initView and before loadData, which needs itemId.
        initData();

        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // detail stays null until the item has been loaded
        if (v.getId() == R.id.exchange && detail != null) {
            // canExchange decides between the order screen and the no-credit dialog; a new
            // ExchangeDialogHelper is made for the dialog on each tap.
            if (detail.canExchange) {
                ExchangeOrderActivity.start(ExchangeDetailActivity.this, detail, REQUEST_EXCHANGE_ORDER);
            } else {
                new ExchangeDialogHelper().showNoCreditDialog(ExchangeDetailActivity.this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
