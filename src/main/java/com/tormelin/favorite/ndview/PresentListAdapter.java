/*
 * Shows who gave gifts to a book, one row per giver: rank, name, head picture and each gift as a
 * picture followed by its count. The caller sets the list, then redraws through the adapter;
 * release stops picture loading, and rows drawn afterwards keep their text but get no new
 * pictures.
 */
package com.tormelin.favorite.ndview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.ItemPresentListBinding;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Who gave the book gifts, by rank: the giver and each gift with its count.
 */
public class PresentListAdapter extends BaseAdapter {

    private final Context context;
    private IDrawablePullover imagePullover;
    private List<ProtocolData.GiftUserItem> users = new ArrayList<>();

    public PresentListAdapter(Context context, IDrawablePullover imagePullover) {
        this.context = context;
        this.imagePullover = imagePullover;
    }

    public void setDataList(List<ProtocolData.GiftUserItem> users) {
        // Keeps the caller's list itself rather than a copy and does not notify, so the caller
        // calls notifyDataSetChanged after setting it; null becomes an empty list.
        this.users = users == null ? new ArrayList<ProtocolData.GiftUserItem>() : users;
    }

    /**
     * After this no picture is requested; text rows still draw.
     */
    public void release() {
        imagePullover = null;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public ProtocolData.GiftUserItem getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound rather than inflated again.
        ItemPresentListBinding binding = convertView == null
                ? ItemPresentListBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemPresentListBinding.bind(convertView);
        ProtocolData.GiftUserItem user = getItem(position);
        binding.userIndex.setText(String.valueOf(user.rank));
        binding.userName.setText(user.name);
        // A recycled row still holds the gift views of the giver it showed before, so they are
        // removed before the gifts of this giver are added.
        binding.giftLayout.removeAllViews();
        if (user.gifts != null) {
            // Each gift picture is a 24 dp square.
            int size = Utils.dpToPxInt(24f);
            for (ProtocolData.UserGiftInfo gift : user.gifts) {
                ImageView image = new ImageView(context);
                // The picture and its count are added as a pair, so the row reads picture, count,
                // picture, count in gift order.
                binding.giftLayout.addView(image, new LinearLayout.LayoutParams(size, size));
                TextView num = new TextView(context);
                // A gift with num 3 shows "x3".
                num.setText("x" + gift.num);
                binding.giftLayout.addView(num);
                if (imagePullover != null) {
                    imagePullover.pullForImageView(gift.img, R.drawable.present_ticket, image);
                }
            }
        }
        if (imagePullover != null) {
            // The head picture falls back to the same placeholder drawable as the gifts.
            imagePullover.pullForImageView(user.headImg, R.drawable.present_ticket, binding.userHead);
        }
        return binding.getRoot();
    }
}
