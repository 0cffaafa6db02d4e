/*
 * Displays the signed-in user's gift coin total and a three-column table of its entries. onCreate
 * loads the column titles and closes the screen when there is no session. Otherwise
 * requestGiftDetails fetches protocol 10005, and its callback stores the response in giftDetail
 * and calls populateGiftList. That method builds the table row by row, or shows the empty-state
 * layout instead. Afterwards the tip view is checked after layout and pinned to the bottom if it
 * would fall off screen.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.SessionManage;

public class GiftMoneyDetailsActivity extends BaseActivity {
    public LinearLayout hasGiftLayout;
    public RelativeLayout noGiftLayout;
    public ProtocolData.GiftCoinDetailResponse giftDetail;
    public LinearLayout giftListLayout;
    public View giftMainView;
    public NavigationBar navigationBar;
    // columnCount：礼品币明细的列数，固定分为三列
    public int columnCount = 3;
    public String[] columnTitles;
    public TextView giftMoneyNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_money_details);

        Resources res = getResources();
        // Header titles in the order the table cells expect: source, amount, time.
        // populateGiftList indexes this array by cell position for the first row.
        columnTitles = new String[]{
                res.getString(R.string.item_gift_money_source),
                res.getString(R.string.item_gift_money_num),
                res.getString(R.string.item_gift_money_time)
        };
        initView();

        // Without a session nothing is requested and the screen closes at once.
        if (SessionManage.hasSession()) {
            requestGiftDetails();
        } else {
            finish();
        }
    }

    private void initView() {
        giftMainView = findViewById(R.id.giftMain);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.usergrade_edit_gift_money));
    }

    public final void requestGiftDetails() {
        // The waiting indicator is hidden in both the success and the error callbacks.
        showWaiting(0);

        NetWriter netWriter = new NetWriter();
        String url = netWriter.url(10005);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GiftCoinDetailResponse.class);
        builder.setForcePull(true);
        builder.setTag(10005);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.GiftCoinDetailResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.GiftCoinDetailResponse detail) {
                // The response is stored before the list is built, because populateGiftList reads
                // giftDetail rather than the callback parameter.
                setGiftDetail(GiftMoneyDetailsActivity.this, detail);
                refreshGiftList(GiftMoneyDetailsActivity.this);
                // A gift list that is present but empty also gets a toast on top of the empty
                // layout; a null response or a null list shows only the empty layout.
                if (null != giftDetail && null != giftDetail.gifts && giftDetail.gifts.size() == 0) {
                    ToastHelper.showToast(R.string.no_gift_money_details, Gravity.CENTER, Toast.LENGTH_SHORT);
                }
                hideWaiting();
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
                hideWaiting();
            }
        });
        builder.get();
    }

    /**
     * 刷新礼品币明细列表内容
     */
    public static void refreshGiftList(GiftMoneyDetailsActivity giftMoneyDetailsActivity) {
        // These static accessors wrap the instance; the request callback goes through them to
        // store the response and rebuild the list.
        giftMoneyDetailsActivity.populateGiftList();
    }

    public static ProtocolData.GiftCoinDetailResponse getGiftDetail(GiftMoneyDetailsActivity giftMoneyDetailsActivity) {
        return giftMoneyDetailsActivity.giftDetail;
    }

    public static void setGiftDetail(GiftMoneyDetailsActivity giftMoneyDetailsActivity, ProtocolData.GiftCoinDetailResponse giftDetail) {
        giftMoneyDetailsActivity.giftDetail = giftDetail;
    }

    private void populateGiftList() {
        if (giftDetail != null && giftDetail.gifts != null && giftDetail.gifts.size() > 0) {
            hasGiftLayout = (LinearLayout) findViewById(R.id.has_gift_money);
            hasGiftLayout.setVisibility(View.VISIBLE);
            giftMoneyNum = (TextView) findViewById(R.id.gift_money_num);
            if (giftDetail != null) {
                giftMoneyNum.setText(String.valueOf(giftDetail.total));
            }

            // On screens above 240 dpi, each cell panel's right padding is removed below.
            boolean isSmallResolution = getResources().getDisplayMetrics().densityDpi > 240;
            // There is one header row plus one row per gift, three cells each. With 2 gifts, n =
            // 9, rows run from 0 to 2, and lastLine = 9 / 3 - 1 = 2.
            int n = (giftDetail.gifts.size() + 1) * 3;
            final int lastLine = n / columnCount - 1;
            final int lastColumn = columnCount - 1;
            View convertView;
            TextView scaleView;
            // 需要动态listitem需要全部通过布局加入到linearlayout中，
            LinearLayout container = null;
            LinearLayout auto_content = (LinearLayout) giftMainView.findViewById(R.id.layout_gift_coin_item);
            auto_content.setVisibility(View.VISIBLE);

            // 动态添加列表
            for (int i = 0; i < n; i++) {
                ///////父容器，行容器
                int column = i % columnCount;
                int row = i / columnCount;
                // A new horizontal row container starts at every first column, and the cells that
                // follow are added into it until the next row starts.
                if (column == 0) {
                    container = new LinearLayout(this);
                    auto_content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // After the last row's container is added, a 10 dp spacer is appended to
                // auto_content, so the gap sits below the final row.
                if (row == lastLine && column == 0) {
                    View emptyView = new View(this);
                    auto_content.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPxCtx(10.0F)));
                }

                convertView = (LinearLayout) View.inflate(this, R.layout.gift_money_item, null);
                // column never exceeds lastColumn and row never exceeds lastLine, so the right and
                // bottom lines always show. Left and top lines appear only on the first column and
                // the header row, which keeps neighbouring cells from drawing doubled borders.
                convertView.findViewById(R.id.line_right).setVisibility(column <= lastColumn ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.line_bottom).setVisibility(row <= lastLine ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.line_left).setVisibility(column == 0 ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.line_top).setVisibility(row == 0 ? View.VISIBLE : View.GONE);

                if (isSmallResolution) {
                    View view = convertView.findViewById(R.id.panel_selector);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
                }

                scaleView = (TextView) convertView.findViewById(R.id.scale);
                // The first three cells are headers. Each later cell i shows field i % 3 of gift i
                // / 3 - 1; for example, i = 4 is the amount of gift 0 and i = 8 is the end time of
                // gift 1. This mapping uses the literal 3, so it lines up with columnCount only
                // while that stays 3.
                if (i < 3) {
                    scaleView.setText(columnTitles[i]);
                } else {
                    int column1 = i % 3;
                    if (column1 == 0) {
                        scaleView.setText(giftDetail.gifts.get(i / 3 - 1).source);
                    } else if (column1 == 1) {
                        scaleView.setText(String.valueOf(giftDetail.gifts.get(i / 3 - 1).num));
                    } else {
                        String endTime = Utils.formatDisplayDate(giftDetail.gifts.get(i / 3 - 1).endTime, true);
                        scaleView.setText(endTime);
                    }
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Equal weights give each cell a third of the row width.
                params.weight = 1;
                container.addView(convertView, params);
            }
        } else {
            hasGiftLayout = (LinearLayout) findViewById(R.id.has_gift_money);
            hasGiftLayout.setVisibility(View.GONE);

            LinearLayout auto_content = (LinearLayout) giftMainView.findViewById(R.id.layout_gift_coin_item);
            auto_content.setVisibility(View.GONE);

            noGiftLayout = (RelativeLayout) findViewById(R.id.no_gift_money);
            noGiftLayout.setVisibility(View.VISIBLE);
        }

        // In both branches, the tip is hidden when is_ereader_spain_product is set and shown
        // otherwise.
        findViewById(R.id.tipView).setVisibility(ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);

        adjustTipViewPosition();
    }

    public final void adjustTipViewPosition() {
        final View tv = find(R.id.tipView);

        // Posting defers the check until after the pending layout pass, when the tip view has an
        // on-screen rectangle to measure.
        tv.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                tv.getGlobalVisibleRect(rect);

                // The tip counts as off screen when none of it is visible or its bottom reaches
                // the second value of Utils.getScreenResolution(). Then it is pinned to the
                // parent's bottom, its BELOW rule is cleared by passing 0, and the scroll view is
                // placed above it. This happens only when both views use RelativeLayout params.
                if (rect.height() <= 0 || rect.bottom >= Utils.getScreenResolution()[1]) {
                    View parent = find(R.id.scrollView);
                    ViewGroup.LayoutParams scrollLP = parent.getLayoutParams();
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();

                    if (lp instanceof RelativeLayout.LayoutParams && scrollLP instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, 0);
                        ((RelativeLayout.LayoutParams) scrollLP).addRule(RelativeLayout.ABOVE, R.id.tipView);

                        tv.requestLayout();
                    }
                }
            }
        });
    }
}
