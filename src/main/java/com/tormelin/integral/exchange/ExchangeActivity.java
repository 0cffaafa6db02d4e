/*
 * Shows the shop's items in a two-column grid that loads more pages as the user reaches the end of
 * the list, and runs the exchange flow for an item the user taps. ExchangeDataHelper keeps the
 * page index and makes the requests. Its results come back through dataListener, which appends
 * items to ExchangeAdapter and tells the SmartRefreshLayout whether more pages remain. A tap goes
 * through ExchangeDialogHelper, whose result listener chooses between the no-credit dialog, an
 * error toast and the success notice. The delivery address is fetched at start and can be replaced
 * by the result of the address screen, and onActivityResult can also reset the list to page one.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.analytics.Analytics_3500;
import com.tormelin.common.ToastHelper;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.DialogUtil;
import com.ralmetix.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换中心页面
 */
public class ExchangeActivity extends BaseActivity {

    /**
     * Request code whose result is read in onActivityResult: an AddressInfo extra in the returned
     * intent replaces the address held by dialogHelper.
     */
    public static final int REQUEST_ADDRESS = 10001;

    public ExchangeAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    /**
     * Holds the page index that the first load, load-more and the reset in onActivityResult all
     * share; every list request goes through it with dataListener.
     */
    public ExchangeDataHelper dataHelper = new ExchangeDataHelper();

    public RecyclerView recyclerView;

    /**
     * Keeps the delivery address and the result listener set in initView; both the address fetch
     * and the address screen's result reach it through setAddress.
     */
    public ExchangeDialogHelper dialogHelper = new ExchangeDialogHelper();

    public static void start(Activity context) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches the current page (1 on first start) and, separately, the saved address; only an
     * address that loads is passed on to the dialog helper.
     */
    private void initData() {
        dataHelper.fetchItems(dataListener);
        dataHelper.fetchAddress(new ExchangeDataHelper.IAddressListener() {
            @Override
            public void onAddressLoaded(AddressInfo address) {
                if (dialogHelper != null) {
                    dialogHelper.setAddress(address);
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * The first fetch, load-more and the reset all share this listener, so the footer always ends
     * the same way. With noMore true the footer moves to its no-more-data state and auto load-more
     * stops. On failure, finishLoadMore(false) marks the load as failed, nothing is appended, and
     * the helper has already stepped its page index back.
     */
    public ExchangeDataHelper.IExchangeDataListener dataListener = new ExchangeDataHelper.IExchangeDataListener() {
        @Override
        public void onItemsLoaded(boolean success, List<ProtocolData.JiFenShopItem> items, boolean noMore) {
            if (success) {
                if (noMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
                adapter.addItems(items);
            } else {
                refreshLayout.finishLoadMore(false);
            }

        }
    };

    /**
     * Pull-to-refresh is off and auto load-more is on, so reaching the end of the list calls
     * loadNextPage; the grid only ever grows by appending pages.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.refresh_group);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                dataHelper.loadNextPage(dataListener);
            }
        });
        adapter = new ExchangeAdapter();
        recyclerView = findViewById(R.id.exchange_list);
        setupLayoutManager(recyclerView);

        recyclerView.setAdapter(adapter);

        // Each tap logs the item id to analytics first and then opens the confirm dialog for that
        // item.
        adapter.setShopItemListener(new JiFenShopItemClickListener() {
            @Override
            public void onItemClick(int position, ProtocolData.JiFenShopItem item) {
                Analytics_3500.logEvent("JiFenExChangeConfirm", "点击积分兑换--确认兑换的弹窗", null, String.valueOf(item.id));
                dialogHelper.showExchangeDialog(ExchangeActivity.this, item);
            }
        });
        // noCredit is checked before success, so a not-enough-points answer shows its own dialog
        // even though success is false. Other failures show the server message as a toast, and
        // only a success shows the notice.
        dialogHelper.setListener(new ExchangeDataHelper.IExchangeListener() {
            @Override
            public void onExchangeResult(boolean success, boolean noCredit, String errMsg) {
                if (noCredit) {
                    dialogHelper.showNoCreditDialog(ExchangeActivity.this);
                } else if (!success) {
                    ToastHelper.showToast(errMsg);
                } else {
                    showExchangeSuccess();
                }
            }
        });
    }

    /**
     * The notice of a done exchange, as the order screen shows it: keep redeeming closes it, view
     * opens the exchanges made.
     */
    public void showExchangeSuccess() {
        DialogUtil dialogUtil = new DialogUtil(this, 0, R.string.dui_success, R.string.continue_exchange, R.string.view_exchange);
        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {
            @Override
            public void doButton1() {
                dialogUtil.dismiss();
            }

            @Override
            public void doButton2() {
                dialogUtil.dismiss();
                executeNdAction("ndaction:tomyexchange()");
            }
        };
        // The result arrives asynchronously, and showing a dialog on a finishing or destroyed
        // activity fails, so in that case the notice is dropped.
        if (!isFinishing() && !isDestroyed()) {
            dialogUtil.show();
        }
    }

    /**
     * Two columns, with 4 dp on every side of each cell. Neighbouring cells therefore sit 8 dp
     * apart and the outer edges get 4 dp; if dpToPx(4) returns 12 px, the gap between columns is
     * 24 px.
     */
    public void setupLayoutManager(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(ExchangeActivity.this, 2);
        int spacing = Utils.dpToPx(4.0f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                ExchangeAdapter.ExchangeViewHolder holder = (ExchangeAdapter.ExchangeViewHolder) parent.getChildViewHolder(view);

                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address branch runs for any result code as long as data came back, and only an
        // AddressInfo extra replaces the dialog's address.
        if (requestCode == REQUEST_ADDRESS && data != null) {
            Serializable serializable = data.getSerializableExtra(ExchangeAddressActivity.extraKey);
            if (serializable instanceof AddressInfo) {
                dialogHelper.setAddress((AddressInfo) serializable);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 332) {
            // the list is loaded again from its first page, in place of the pages shown
            dataHelper.pageIndex = 1;
            // The list is emptied in place and the no-more flag cleared, so the new page 1 is not
            // appended after the old items and load-more works again.
            adapter.setItems(new ArrayList<>());
            refreshLayout.setNoMoreData(false);
            dataHelper.fetchItems(dataListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_layout);
        // initView must run before initData, because the data callbacks use refreshLayout and
        // adapter.
        initView();
        initData();
    }
}
