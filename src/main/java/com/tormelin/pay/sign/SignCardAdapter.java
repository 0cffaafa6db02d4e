/*
 * Binds charge items as cards in a list, each showing the item's title, price and detail, with the
 * chosen card marked by the view's selected state. The card type sets a card's background when its
 * holder is made, and each holder forwards its exposure to the callback given to the adapter.
 */
package com.tormelin.pay.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

/**
 * The check-in cards of one kind (0 the month card, 1 the plus card): title, price and detail; the
 * card chosen is drawn selected.
 */
public class SignCardAdapter<VH extends AbsRecycleViewHolder> extends AbsRecycleViewAdapter<ProtocolData.Response_1030_ChargeItem, SignCardAdapter.CardHolder> {

    private final ViewHolderExposeCallBack<VH> exposeCallBack;
    /**
     * Read only in onCreateViewHolder, so set it before holders are made; holders already made
     * keep the background they got.
     */
    private int cardType;

    public SignCardAdapter(Context context, ViewHolderExposeCallBack<VH> exposeCallBack) {
        super(context);
        this.exposeCallBack = exposeCallBack;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.item_sign_card, parent);
        // Type 1 takes the plus background; any other value, 0 included, takes the plain one.
        view.setBackgroundResource(cardType == 1 ? R.drawable.sign_card_plus_bg : R.drawable.sign_card_bg);
        return new CardHolder(view, exposeCallBack);
    }

    public class CardHolder extends AbsRecycleViewHolder<ProtocolData.Response_1030_ChargeItem> implements Exposable {
        private final ViewHolderExposeCallBack callBack;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView detailView;

        public CardHolder(View itemView, ViewHolderExposeCallBack callBack) {
            super(itemView);
            this.callBack = callBack;
            titleView = itemView.findViewById(R.id.card_title);
            priceView = itemView.findViewById(R.id.card_price);
            detailView = itemView.findViewById(R.id.card_detail);
        }

        @Override
        public void bindData(ProtocolData.Response_1030_ChargeItem data, int position) {
            titleView.setText(data.Title);
            priceView.setText(data.Price);
            detailView.setText(data.Detail);
            // Set on every bind, so a recycled view does not keep the previous item's selection.
            itemView.setSelected(isSelected(data));
        }

        /**
         * The callback is held as a raw type, so passing this holder is an unchecked call; with no
         * callback, the exposure goes nowhere.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void expose() {
            if (callBack != null) {
                callBack.onExpose(this);
            }
        }
    }
}
