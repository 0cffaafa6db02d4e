/*
 * Binds reward records to rows through AbstractAdapter2, whose createViewHolder hook inflates each
 * row. Each TicketViewHolder looks up its views once in its constructor. On bind it attaches
 * position tracking taken from the item's action URL and loads the cover and gift icon. It then
 * picks which of the coin group and the gift group to show from the reward amount, gift type and
 * gift count text.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.adapter.AbstractAdapter2;
import com.tormelin.zone.ndaction.NdAction;

public class RewardAdapter extends AbstractAdapter2<NdMonthTicketData.Entry, RewardAdapter.TicketViewHolder> {
    public RewardAdapter(Activity activity) {
        super(activity, null, 0);
    }

    @Override
    public TicketViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout root's layout params are not applied
        // against the list.
        View convertView = View.inflate(context, R.layout.meta_reward_item, null);
        TicketViewHolder viewHolder = new TicketViewHolder(convertView);
        return viewHolder;
    }

    public static class TicketViewHolder extends AbstractAdapter2.ViewHolder<NdMonthTicketData.Entry> {
        public ImageView imageView;
        public TextView name, record, time, author;
        public View more;
        private final View group_gift;
        private final View group_coin;
        public ImageView icon_coins, icon_gift;
        public TextView gift_num;

        public TicketViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imgv);
            this.name = itemView.findViewById(R.id.name);
            this.record = itemView.findViewById(R.id.record);
            this.time = itemView.findViewById(R.id.time);
            this.more = itemView.findViewById(R.id.more);
            this.author = itemView.findViewById(R.id.author);

            icon_coins = itemView.findViewById(R.id.icon_coins);
            icon_gift = itemView.findViewById(R.id.icon_gift);
            gift_num = itemView.findViewById(R.id.gift_num);
            group_gift = itemView.findViewById(R.id.group_gift);
            group_coin = itemView.findViewById(R.id.group_coin);
        }

        @Override
        public void bindData(NdMonthTicketData.Entry item) {
            if (null == item)
                return;

            // The position id read from the item's action URL is bound together with the reward
            // element id for position tracking.
            String nextPositionId = NdAction.getPositionId(item.actionUrl);
            TrackPositionHelper2.bindTrackInfo(this.v, nextPositionId, SaConst.RewardElement.id);

            BookCoverHelper.loadCover(imageView, item.resImg, null);
            name.setText(item.resName);

            // If formatDisplayDate throws on an unexpected addTime, the raw string is shown
            // instead.
            try {
                time.setText(Utils.formatDisplayDate(item.addTime));
            } catch (Throwable e) {
                time.setText(item.addTime);
            }

            author.setText(ResourceExtractor.getString(R.string.note_author_text) + ResourceExtractor.getString(R.string.colon) + item.author);
            // INVISIBLE, not GONE, keeps the more view's space, so rows line up whether they have
            // an action URL or not.
            more.setVisibility(TextUtils.isEmpty(item.actionUrl) ? View.INVISIBLE : View.VISIBLE);

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.giftIcon, 0, icon_gift);

            // Coins show only when rewardNum is non-empty and giftType is not 3. For example,
            // rewardNum "50" with giftType 1 shows 50 beside the pay-coin icon, and any other
            // allowed type uses the pay-point icon.
            boolean showCoin = !StringUtil.isEmpty(item.rewardNum) && item.giftType != 3;
            group_coin.setVisibility(showCoin?View.VISIBLE:View.GONE);

            if (showCoin) {
                record.setText(item.rewardNum);
                icon_coins.setImageResource( item.giftType == 1 ? R.drawable.icon_chapter_pay_coin : R.drawable.icon_chapter_pay_point);
            }

            // The gift group depends only on giftNumStr being non-empty and is independent of the
            // coin group, so a row may show both groups, either one, or neither.
            boolean notShowGift = StringUtil.isEmpty(item.giftNumStr);
            group_gift.setVisibility(notShowGift?View.GONE:View.VISIBLE);
            if (!notShowGift) {
                gift_num.setText(item.giftNumStr);
            }
        }
    }
}
