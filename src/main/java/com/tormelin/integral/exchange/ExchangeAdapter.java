/*
 * Binds shop items to grid cells and sends cell taps to one JiFenShopItemClickListener. All items
 * live in a single list: addItems appends to it, setItems replaces its contents, and each is
 * followed by a full notifyDataSetChanged. Cells do not get their own listeners. One shared
 * OnClickListener is set when each view is created, bind stores the cell's position and item as
 * view tags under the two static keys, and onClick reads them back.
 */
package com.tormelin.integral.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeViewHolder> {

    /**
     * Changed in place by addItems and setItems; the adapter's own code never swaps in a different
     * list.
     */
    public List<ProtocolData.JiFenShopItem> items = new ArrayList<>();
    /**
     * Keys for View.setTag(int, Object); bind writes with these same keys and itemClickListener
     * reads with them.
     */
    public static int positionTagKey = 747804969;
    public static int itemTagKey = -2117512202;

    public static int getPositionTagKey() {
        return positionTagKey;
    }

    public static int getItemTagKey() {
        return itemTagKey;
    }

    public JiFenShopItemClickListener shopItemListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Adds a loaded page after the current items and redraws every cell; with 40 items shown and
     * 40 more loaded, the count becomes 80.
     */
    public void addItems(List<ProtocolData.JiFenShopItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, int position) {
        ProtocolData.JiFenShopItem item = items.get(position);
        holder.bind(item);
    }

    /**
     * Shared by every cell and relies on bind having set both tags. The analytics call runs
     * whether or not a listener is set.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (shopItemListener != null) {
                shopItemListener.onItemClick((Integer) v.getTag(positionTagKey), (ProtocolData.JiFenShopItem) v.getTag(itemTagKey));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @NonNull
    @Override
    public ExchangeAdapter.ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view gets the shared listener once at creation, so rebinding only has to update the
        // tags.
        View v = View.inflate(parent.getContext(), R.layout.exchange_item_layout, null);
        v.setOnClickListener(itemClickListener);
        return new ExchangeViewHolder(v);
    }

    public static class ExchangeViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public TextView title;
        public TextView needType;
        public TextView needCount;
        public TextView exchangeCount;
        public View corner;
        public TextView discount;
        public TextView moneyFlag;
        /**
         * Each holder creates its own image loader when it is constructed.
         */
        public IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            // Rounds the two top corners by 5 dp and leaves the bottom corners square.
            image.setCornerRadius(Utils.dpToPxCtx(5.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0f), 0.0f, 0.0f);
            title = itemView.findViewById(R.id.title);
            needType = itemView.findViewById(R.id.need_type);
            needCount = itemView.findViewById(R.id.need_count);
            exchangeCount = itemView.findViewById(R.id.exchange_count);
            corner = itemView.findViewById(R.id.corner);
            discount = itemView.findViewById(R.id.discount);
            moneyFlag = itemView.findViewById(R.id.money_flag);
        }

        /**
         * The cost fills both needCount and discount, and bind always hides the corner badge and
         * the money flag. zero_screen_square is the image shown while the picture loads.
         */
        public void bind(ProtocolData.JiFenShopItem item) {
            imagePuller.pullForImageView(item.imgUrl, R.drawable.zero_screen_square, image);
            title.setText(item.name);
            needType.setText(ResourceExtractor.getString(R.string.credit));
            exchangeCount.setText(ResourceExtractor.getString(R.string.title_exchanged_count) + item.volume);
            corner.setVisibility(View.GONE);
            moneyFlag.setVisibility(View.GONE);
            needCount.setText(String.valueOf(item.needJiFen));

            discount.setText(String.valueOf(item.needJiFen));


            // The position is taken at bind time; because every change calls notifyDataSetChanged,
            // visible cells are rebound and the tag stays current.
            itemView.setTag(positionTagKey, getLayoutPosition());
            itemView.setTag(itemTagKey, item);
        }
    }


    public void setShopItemListener(JiFenShopItemClickListener shopItemListener) {
        this.shopItemListener = shopItemListener;
    }

    /**
     * Replaces the contents but keeps the same list object; the activity passes an empty list here
     * to clear the grid before reloading.
     */
    public void setItems(List<ProtocolData.JiFenShopItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
}
