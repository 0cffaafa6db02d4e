/*
 * Shows a points-mall item's description images in a list. The adapter holds its own copy of the
 * image entries. Each row is an ImageView spanning the list width, into which the shared image
 * puller loads the entry's image.
 */
package com.tormelin.integral.exchange;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The description images of a points-mall item, one full-width image per row.
 */
public class ExchangeDetailMoreContentAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProtocolData.Response_3523_ImgItem> items = new ArrayList<>();
    /**
     * One image puller serves all rows and is created with the adapter.
     */
    private final IDrawablePullover imagePuller = DrawablePulloverFactory.createDrawablePullover();

    public ExchangeDetailMoreContentAdapter(Context context, List<ProtocolData.Response_3523_ImgItem> items) {
        this.context = context;
        setDataArray(items);
    }

    /**
     * Replaces the rows with a copy of the given list; a null list clears them and still redraws.
     */
    public void setDataArray(List<ProtocolData.Response_3523_ImgItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is an ImageView. Only a new view gets the layout
        // setup below, since a reused one already has it.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Adjusting view bounds lets the row height follow the image's aspect ratio under the
            // full-width, wrap-content layout.
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        imagePuller.pullForImageView(items.get(position).response_3523_Img, imageView);
        return imageView;
    }
}
