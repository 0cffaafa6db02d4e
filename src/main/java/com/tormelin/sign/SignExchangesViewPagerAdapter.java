/*
 * Shows shop items in a pager, three per page. createPageView inflates a page and tags it with a
 * holder of three item holders. bindPageView fills the slots from the page's items and hides slots
 * without one. Each filled slot carries its item as a tag, and onClick forwards that item to the
 * item click listener inherited from AbsPagerAdapter.
 */
package com.tormelin.sign;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SignExchangesViewPagerAdapter extends AbsPagerAdapter<ProtocolData.JiFenShopItem> implements View.OnClickListener {

    class ExchangePageHolder {
        public ExchangeItemHolder[] itemHolders;

        public ExchangePageHolder(View pageView) {
            // Fixed three slots; bindPageView loops over exactly these.
            itemHolders = new ExchangeItemHolder[3];
            itemHolders[0] = new ExchangeItemHolder(pageView.findViewById(R.id.item_0));
            itemHolders[1] = new ExchangeItemHolder(pageView.findViewById(R.id.item_1));
            itemHolders[2] = new ExchangeItemHolder(pageView.findViewById(R.id.item_2));
        }
    }

    public class ExchangeItemHolder {
        public RoundedImageView imageView;
        public TextView nameText;
        public TextView descText;
        private View itemView;

        public ExchangeItemHolder(View pageView) {
            imageView = (RoundedImageView) pageView.findViewById(R.id.imageView);
            imageView.setOval(true);
            imageView.setBorderWidth(Utils.dpToPxInt(0.5f));
            imageView.setBorderColor(ColorStateList.valueOf(Color.parseColor("#dcdcdc")));
            nameText = (TextView) pageView.findViewById(R.id.text);
            descText = (TextView) pageView.findViewById(R.id.desc);
            this.itemView = pageView;
        }

        public void bind(ProtocolData.JiFenShopItem shopItem) {
            // INVISIBLE rather than GONE keeps an empty slot's space, so a short page keeps its
            // layout.
            itemView.setVisibility(shopItem == null ? View.INVISIBLE : View.VISIBLE);
            if (shopItem == null) return;

            nameText.setText(shopItem.name);
            // Singular or plural by cost: needJiFen 1 uses n_point, 50 uses n_points.
            descText.setText(String.format(ResourceExtractor.getString(shopItem.needJiFen > 1 ? R.string.n_points : R.string.n_point), shopItem.needJiFen));
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(shopItem.imgUrl, imageView);
        }
    }

    @Override
    public void bindPageView(View view, List<ProtocolData.JiFenShopItem> source, int pageIndex) {
        ExchangePageHolder holder = (ExchangePageHolder) view.getTag();
        int pageSize = holder.itemHolders.length;
        int dataSize = source.size();
        for (int i = 0; i < pageSize; i++) {
            ProtocolData.JiFenShopItem shopItem = i < dataSize ? source.get(i) : null;
            holder.itemHolders[i].bind(shopItem);
            // Only filled slots get the listener and tag; an empty slot is invisible, so it keeps
            // whatever it had before.
            if (shopItem != null) {
                holder.itemHolders[i].itemView.setOnClickListener(this);
                holder.itemHolders[i].itemView.setTag(shopItem);
            }
        }
    }

    @Override
    public View createPageView(Context context) {
        // Inflated without a parent; the holder is stored as the tag for bindPageView to read
        // back.
        View page = LayoutInflater.from(context).inflate(R.layout.page_item_sign_exchange, null);
        page.setTag(new ExchangePageHolder(page));
        return page;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Copies the inherited listener field into a local before the null check and call.
        AbsPagerAdapter.OnItemClickListener<ProtocolData.JiFenShopItem> listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(v, (ProtocolData.JiFenShopItem) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
