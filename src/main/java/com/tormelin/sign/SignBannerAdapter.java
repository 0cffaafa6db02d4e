/*
 * Adapts a list of banners to image views, one per banner, each filled from its image URL.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

/**
 * The page's banners, one picture each.
 */
public class SignBannerAdapter extends AbstractAdapter<ProtocolData.Banner> {

    public SignBannerAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; anything else is replaced. The
        // loader then fetches the item's imgUrl into it.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(getItem(position).imgUrl, imageView);
        return imageView;
    }
}
