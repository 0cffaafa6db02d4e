/*
 * Drives the top-up section shown when the balance is short. It wires a charge button, a
 * horizontal row of payment-channel tabs, a vertical list of footer links and two tip labels, and
 * hands every action URL to the ShopScreenListener. bindData first fills these views from the
 * response's own charge fields. When tabs exist, it then replaces them with the payment info of
 * the selected tab. The chosen tab type is kept in the "pay_preference" key-value store, so the
 * selection outlives a rebind. A tab click saves the type, marks it in the adapter, swaps the
 * payment info and notifies the listener. refreshLayout pushes the tabs into the adapter and fits
 * their gaps to the content width.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.netprotocol.data.Response_20002_ThirdPayment;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KVFactory;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 购买支付相关视图
 */
public class PayPartViewHolder extends PayInfoViewHolder<Response_20002_AmountNotEnough> {

    /**
     * Context taken from the stub in the constructor; applyTheme builds its drawables with it.
     */
    public Context context;
    /**
     * Receives every action URL and view-update notice that this holder produces.
     */
    public ShopScreenListener listener;
    public TextView goToGpButton;
    public TextView optionsButton;
    public RecyclerView payChannelsView;
    public PayTabAdapter payTabAdapter;

    public RecyclerView footLinksView;
    public FootLinkAdapter footLinkAdapter;

    public TextView chargeTipView;
    public TextView chargeTip2View;

    /**
     * Gap decoration on the channel row; refreshLayout passes it to HGapItemDecorator.fitToWidth
     * together with the available width.
     */
    public HGapItemDecorator decorator;

    /**
     * Passes 0 to the parent along with the stub, and preloads the "pay_preference" store that
     * getSavedTabType and saveTabType read and write later.
     */
    public PayPartViewHolder(ViewStub stub, ShopScreenListener listener) {
        super(stub, 0);

        KVFactory.preload("pay_preference");

        this.context = stub.getContext();
        this.listener = listener;
    }

    /**
     * Finds and wires every child view of the inflated layout, then styles them once; applyTheme
     * depends on all the fields assigned here.
     */
    @Override
    public void initView(View rootView) {
        Context context = rootView.getContext();

        goToGpButton = rootView.findViewById(R.id.goToGp);
        goToGpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 防止重复点击
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The tag is the chargeUrl stored by updateThirdPayment; while it is null the
                // click only gets tracked.
                Object tag = v.getTag();
                if (tag != null) {
                    String actionUrl = tag.toString();
                    listener.executeNdAction(actionUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        chargeTipView = rootView.findViewById(R.id.charge_tip);
        chargeTip2View = rootView.findViewById(R.id.charge_tip_2);

        footLinksView = rootView.findViewById(R.id.foot_links);
        footLinkAdapter = new FootLinkAdapter(context);
        footLinkAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each footer row carries its Response_20002_FootLink under style_click_wrap_data,
                // and that link's linkUrl is handed to the listener.
                Response_20002_FootLink footLink = (Response_20002_FootLink) v.getTag(R.id.style_click_wrap_data);
                if (footLink != null) {
                    listener.executeNdAction(footLink.linkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        footLinksView.setAdapter(footLinkAdapter);
        // Default item params are widened to MATCH_PARENT, so every link row spans the full width
        // of the list.
        footLinksView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                return params;
            }
        });
        footLinksView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every link row, including the first, gets a 16 dp gap above it.
                outRect.top = Utils.dpToPxCtx(16);
            }
        });

        payChannelsView = rootView.findViewById(R.id.pay_channels);
        payTabAdapter = new PayTabAdapter(context);
        payTabAdapter.setUpdateListener(listener);
        payChannelsView.setAdapter(payTabAdapter);
        payChannelsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Any scroll-state change of the channel row (dragging, settling or idle) tells the
        // listener that the view changed.
        payChannelsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                listener.onViewUpdated();
            }
        });
        decorator = new HGapItemDecorator();
        payChannelsView.addItemDecoration(decorator);

        payTabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click runs in a fixed order: persist the type, mark it selected and redraw
                // all tabs, switch the button, tips and links to this tab's payment info, then
                // notify the listener.
                Response_20002_Tab tab = (Response_20002_Tab) v.getTag(R.id.style_click_wrap_data);
                if (tab != null) {
                    saveTabType(tab.type);

                    payTabAdapter.setSelectedType(tab.type);
                    payTabAdapter.notifyDataSetChanged();

                    updateThirdPayment(tab.thirdPaymentInfo);

                    ViewParagraph.ViewUpdateListener updateListener = listener;
                    if (updateListener != null)
                        updateListener.onViewUpdated();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        optionsButton = rootView.findViewById(R.id.options);
        // The label text comes from an HTML string resource and is built and set through
        // TextUtils.asyncBuildAndSetText.
        TextUtils.INSTANCE.asyncBuildAndSetText(optionsButton, () -> Html.fromHtml(context.getString(R.string.more_recharge_options)));
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 防止重复点击
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ShopScreenListener l = listener;
                if (l != null) {
                    // Runs whatever action URL the listener itself supplies, not a URL stored on
                    // this view.
                    l.executeNdAction(l.getActionUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        applyTheme();
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * Chooses day or night colors from SettingContent and restyles the button, both tips and the
     * options label. It then refreshes the visible rows of both lists, so their items pick up the
     * theme too.
     */
    private void applyTheme() {
        // Skips styling while contentView is null, for example on a skin change before the layout exists.
        if (contentView == null) {
            return;
        }

        boolean isDayMode = SettingContent.getInstance().isDayMode();

        int textColor = Color.parseColor(isDayMode ? "#999999" : "#5C5C5C");
        int goToGpModeColor = Color.parseColor(isDayMode ? "#7584e9" : "#384070");
        int goToGpSpringColor = Color.parseColor(isDayMode ? "#72a4f5" : "#3b507d");

        // The charge button gets a left-to-right gradient between the two mode colors chosen
        // above.
        GradientDrawable goToGpModeDrawable = GradientDrawableFactory.create(context, new int[]{goToGpModeColor, goToGpSpringColor}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, Utils.dpToPxCtx(20));
        ViewCompat.setBackground(goToGpButton, goToGpModeDrawable);
        // -1 is the int value of opaque white (0xFFFFFFFF), used for day-mode text on the button
        // and on both tips.
        goToGpButton.setTextColor(isDayMode ? -1 : Color.parseColor("#8f9094"));

        chargeTipView.setTextColor(isDayMode ? -1 : Color.parseColor("#8f9094"));

        int rounds = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7);
        Drawable textBg = com.tormelin.bookread.text.readfile.PayViewHelper.createTipBackground(context, rounds);
        ViewCompat.setBackground(chargeTipView, textBg);

        // A separate drawable is created for the second tip, so the two views never share one
        // Drawable instance with its bounds and state.
        textBg = com.tormelin.bookread.text.readfile.PayViewHelper.createTipBackground(context, rounds);
        chargeTip2View.setTextColor(isDayMode ? -1 : Color.parseColor("#8f9094"));
        ViewCompat.setBackground(chargeTip2View, textBg);

        AbsRecycleViewHelper.refreshVisibleItems(footLinksView);

        AbsRecycleViewHelper.refreshVisibleItems(payChannelsView, true);

        optionsButton.setTextColor(textColor);
    }

    @Override
    public void refreshLayout(ViewGroup viewGroup) {
        // Nothing is laid out until a response has been bound.
        if (!hasData()) {
            return;
        }

        payTabAdapter.setDataArray(data.chargeTabInfo);

        Response_20002_Tab selectedTab = getSelectedTab();
        if(selectedTab != null) {
            payTabAdapter.setSelectedType(selectedTab.type);
        }

        // Uses the view width, or the page width when the view has not been measured yet (width
        // 0), minus the horizontal padding. Example: a 1080 px page with 48 px padding on each
        // side leaves 984 px for the tabs.
        int contentWidth = contentView.getWidth();

        if (contentWidth == 0) {
            contentWidth = PageTurnHelper.getPageWidth();
        }

        contentWidth -= contentView.getPaddingLeft() + contentView.getPaddingRight();
        // The listener is notified only when fitToWidth reports true.
        if (HGapItemDecorator.fitToWidth(payChannelsView, decorator, contentWidth)) {
            listener.onViewUpdated();
        }
    }

    @Override
    public boolean matches(Response_20002_AmountNotEnough data) {
        return data != null && data.newShopScreen == null;
    }

    @Override
    public void bindData(View view, Response_20002_AmountNotEnough data) {
        Response_20002_ThirdPayment thirdPayment = null;
        if (data != null) {
            thirdPayment = new Response_20002_ThirdPayment();
            thirdPayment.charageMoneyTip = data.charageMoneyTip;
            thirdPayment.chargeUrl = data.chargeUrl;
            thirdPayment.chargeDesc = data.chargeDesc;
            thirdPayment.chargeTip = data.chargeTip;
            thirdPayment.chargeTip2 = data.chargeTip2;
            thirdPayment.footLinks = data.footLinks;
        }
        updateThirdPayment(thirdPayment);

        boolean isTabsEmpty = data.chargeTabInfo == null || data.chargeTabInfo.size() <= 0;
        payChannelsView.setVisibility(isTabsEmpty ? View.GONE : View.VISIBLE);
        if (!isTabsEmpty) {
            Response_20002_Tab selectedTab = getSelectedTab();
            // A selected tab whose thirdPaymentInfo is null hides the links and both tips, but the
            // button keeps the text and tag from the first call.
            if (selectedTab != null) {
                updateThirdPayment(selectedTab.thirdPaymentInfo);
            }
        }
    }

    /**
     * Re-runs refreshLayout, which never reads its ViewGroup argument.
     */
    public void refresh() {
        refreshLayout(null);
    }

    /**
     * Shows the links, the first tip and the second tip each only when non-empty, so a null
     * argument hides all three. The button text becomes chargeDesc followed by charageMoneyTip
     * when present; an empty chargeDesc keeps the previous text. chargeUrl becomes the button's
     * tag even when null, and a null tag makes later clicks do nothing.
     */
    public final void updateThirdPayment(Response_20002_ThirdPayment thirdPayment) {
        List<Response_20002_FootLink> footLinks = thirdPayment == null ? null : thirdPayment.footLinks;
        boolean isHasFootLinks = footLinks != null && footLinks.size() > 0;
        footLinksView.setVisibility(isHasFootLinks ? View.VISIBLE : View.GONE);
        if (isHasFootLinks) {
            // While the list is hidden, the adapter keeps its previous links.
            footLinkAdapter.setDataArray(footLinks);
        }

        String chargeTip = thirdPayment == null ? "" : thirdPayment.chargeTip;

        boolean isChargeTipEmpty = StringUtil.isEmpty(chargeTip);
        chargeTipView.setVisibility(isChargeTipEmpty ? View.GONE : View.VISIBLE);
        if (!isChargeTipEmpty) {
            chargeTipView.setText(chargeTip);
        }

        String chargeTip2 = thirdPayment == null ? "" : thirdPayment.chargeTip2;

        boolean isChargeTip2Empty = StringUtil.isEmpty(chargeTip2);
        chargeTip2View.setVisibility(isChargeTip2Empty ? View.GONE : View.VISIBLE);
        if (!isChargeTip2Empty) {
            chargeTip2View.setText(chargeTip2);
        }

        if (thirdPayment != null) {
            if (!StringUtil.isEmpty(thirdPayment.chargeDesc)) {
                goToGpButton.setText(thirdPayment.chargeDesc + (StringUtil.isEmpty(thirdPayment.charageMoneyTip) ? "" : thirdPayment.charageMoneyTip));
            }

            goToGpButton.setTag(thirdPayment.chargeUrl);
        }
    }

    /**
     * Returns the tab whose type equals the saved type, else the first tab, and null when there is
     * no data or no tabs. Example: with tabs of types 3 and 5, a saved 5 picks the second tab,
     * while the default 0 falls back to the first.
     */
    public final Response_20002_Tab getSelectedTab() {
        if (this.data == null || this.data.chargeTabInfo == null || this.data.chargeTabInfo.size() == 0) {
            return null;
        }

        Response_20002_Tab retValue = null;
        int type = getSavedTabType();

        for (Response_20002_Tab tab : this.data.chargeTabInfo) {
            if (retValue == null) {
                retValue = tab;
            }

            if (tab.type == type) {
                retValue = tab;
                break;
            }
        }

        return retValue;
    }

    public final int getSavedTabType() {
        // Returns 0 when no type has been saved yet.
        return KVFactory.get("pay_preference").getInt("pay_tab_type", 0);
    }

    public final void saveTabType(int type) {
        KVFactory.get("pay_preference").putInt("pay_tab_type", type);
    }

    /**
     * Extends ViewUpdateListener, so one object both receives onViewUpdated and supplies or
     * executes the action URLs.
     */
    public interface ShopScreenListener extends ViewParagraph.ViewUpdateListener {
        String getActionUrl();

        // 执行nd action
        void executeNdAction(String actionUrl);
    }
}
