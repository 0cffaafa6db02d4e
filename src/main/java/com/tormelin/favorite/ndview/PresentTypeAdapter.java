/*
 * Shows the gifts a book can be given, one grid cell each with picture, name, price, discount
 * badge and number of free ones left. The caller sets the list and then notifies the adapter
 * itself; release stops picture loading, after which cells still show their text.
 */
package com.tormelin.favorite.ndview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.ItemPresentTypeBinding;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a book can be given, one grid cell each: picture, name, price, discount and the free
 * ones left.
 */
public class PresentTypeAdapter extends BaseAdapter {

    private final Context context;
    private IDrawablePullover imagePullover;
    private List<ProtocolData.BookGiftInfo> gifts = new ArrayList<>();

    public PresentTypeAdapter(Context context, IDrawablePullover imagePullover) {
        this.context = context;
        this.imagePullover = imagePullover;
    }

    public void setDataList(List<ProtocolData.BookGiftInfo> gifts) {
        // Keeps the caller's list without copying and without notifying; null becomes an empty
        // list.
        this.gifts = gifts == null ? new ArrayList<ProtocolData.BookGiftInfo>() : gifts;
    }

    public void release() {
        imagePullover = null;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public ProtocolData.BookGiftInfo getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPresentTypeBinding binding = convertView == null
                ? ItemPresentTypeBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemPresentTypeBinding.bind(convertView);
        ProtocolData.BookGiftInfo gift = getItem(position);
        binding.tvPresentName.setText(gift.name);
        // The price is the coin number followed by the currency word from resources, so 50 shows
        // as 50 and that word.
        binding.presentPrice.setText(gift.coin + context.getString(R.string.present_yuebi));
        // discount is in tenths: 8 is 20% off, 10 or more is no discount
        binding.rtDiscount.setVisibility(gift.discount > 0 && gift.discount < 10 ? View.VISIBLE : View.GONE);
        // The percentage off goes into the text even when the badge is hidden: discount 8 gives
        // (10 - 8) * 10 = 20, and discount 0 gives 100.
        binding.presentDiscount.setText(FormatStringUtils.format(context.getString(R.string.present_discount), (10 - gift.discount) * 10));
        // The free-count badge shows only when leftCount is above zero; its text is filled either
        // way.
        binding.rtPresentNum.setVisibility(gift.leftCount > 0 ? View.VISIBLE : View.GONE);
        binding.presentTicketNum.setText(FormatStringUtils.format(context.getString(R.string.present_free_left), gift.leftCount));
        if (imagePullover != null) {
            imagePullover.pullForImageView(gift.imgSrc, R.drawable.present_ticket, binding.presentImg);
        }
        return binding.getRoot();
    }
}
