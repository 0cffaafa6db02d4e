/*
 * Shows an older coin-bundle section from a ViewStub when a 3708 response is not flagged as new,
 * and hides it when the response is new. For a non-new response, bindResponse stores it, calls
 * initViews to inflate the stub once and wire fresh adapters, then loads the bundles into a
 * two-column grid and the rules into a list. Tapping a bundle reads the record tagged by
 * DailyCoinBundleAdapter2 and executes a RequestPayNdAction URL built from its fields. Exposure is
 * reported for visible items whenever scrolling stops.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mvp.vipMember2.RuleAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.pay.VipAgreementViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public class OldCoinBundleViewHolder {

    public View contentView;
    public RecyclerView recyclerView;
    public DailyCoinBundleAdapter2 bundleAdapter;
    public ViewStub viewStub;
    public Context context;
    public ProtocolData.Response_3708 response;

    public ExpandableHeightListView rulesListView;
    public RuleAdapter ruleAdapter;

    private RecyclerView.OnScrollListener scrollListener;

    public OldCoinBundleViewHolder(Context context, ViewStub viewStub) {
        this.viewStub = viewStub;
        this.context = context;
    }

    public void bindResponse(final ProtocolData.Response_3708 response) {
        // A new response only hides a view that was already inflated. If the stub was never
        // inflated it stays uninflated.
        if (response.isNewResponse) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);

            }
        } else {
            this.response = response;
            // initViews runs on every non-new bind and creates new adapters, so the data calls
            // below must follow it to reach the adapters that are attached now.
            initViews();
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);

            }
            bundleAdapter.setDataArray(response.chargeBonusList);
            ruleAdapter.setDataArray(response.rules);
        }

    }

    public void onRecyclerIdle() {
        AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    public final void initViews() {
        // ViewStub.inflate works only once, so the inflated view is kept and reused on later
        // binds.
        if (contentView == null) {
            contentView = viewStub.inflate();
        }

        VipAgreementViewHolder vipAgreementViewHolder = new VipAgreementViewHolder(contentView.findViewById(R.id.vip_agreement));
        vipAgreementViewHolder.bind(context);

        recyclerView = contentView.findViewById(R.id.bundles);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The listener from the previous initViews is removed first. Without this, repeated binds
        // would stack listeners and report exposure several times per idle.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        onRecyclerIdle();
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Holders that are null or have no data are skipped. Each other exposed bundle is reported
        // with its rechargeSensorsData and the DAILY_COIN_BUNDLE element id.
        bundleAdapter = new DailyCoinBundleAdapter2(context, new ViewHolderExposeCallBack<DailyCoinBundleAdapter2.ViewHolder>() {
            @Override
            public void onExpose(DailyCoinBundleAdapter2.ViewHolder com) {
                if (com == null) {
                    return;
                }
                ChargeBonus_3708 bonus = com.getData();
                if (bonus == null) {
                    return;
                }
                AnalyticsHelper.trackRechargeExpose(contentView, null, 0, bonus.rechargeSensorsData, SaConst.DAILY_COIN_BUNDLE.id, true);
            }
        });
        bundleAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record comes from the tag that bindData set on the buy button.
                ChargeBonus_3708 bonus = (ChargeBonus_3708) view.getTag(R.id.style_click_wrap_data);
                // The response is read when the button is clicked, so the most recently bound
                // response supplies paySource. Without a response the value is an empty string.
                String paySource = response != null ? response.paySource : "";

                RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder();
                builder.code = bonus.code;
                builder.shopItemId = bonus.shopItem;
                builder.itemId = bonus.itemId;
                // If price holds a fraction, the cast truncates it toward zero, while actualPrice
                // is passed on unchanged.
                builder.money = (int) bonus.price;
                builder.actualPrice = bonus.actualPrice;
                builder.id = bonus.id;
                builder.paySource = paySource;
                builder.rechargeSensorsData = bonus.rechargeSensorsData;
                builder.sensorsData = bonus.sensorsData;
                builder.customData = bonus.customData;
                builder.elementId = SaConst.DAILY_COIN_BUNDLE.id;

                ActionFactory.executeAction(view, builder.buildUrl());
            }
        });
        recyclerView.setAdapter(bundleAdapter);

        rulesListView = contentView.findViewById(R.id.rules);
        rulesListView.setExpanded(true);
        // The adapter starts without data and is filled by bindResponse after initViews returns.
        ruleAdapter = new RuleAdapter(context, null);
        rulesListView.setAdapter(ruleAdapter);
    }
}
