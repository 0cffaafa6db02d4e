/*
 * Supplies the pages of the detail screen's cover pager. Each page is a plain ImageView whose
 * holder is kept in the view's tag. Binding hands the whole image list to the holder, which loads
 * the image of the first entry; the page position is not used, and an empty list makes get(0)
 * throw.
 */
package com.tormelin.integral.exchange;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;

import java.util.List;

public class ExchangeCoverPageAdapter extends AbsPagerAdapter<ProtocolData.Response_3523_ImgItem> {

    @Override
    public void bindPageView(View view, List<ProtocolData.Response_3523_ImgItem> dataSet, int position) {
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.bindImages(dataSet);
    }

    @Override
    public View createPageView(Context context) {
        View view = new ImageView(context);
        ViewHolder vh = new ViewHolder(view);
        view.setTag(vh);
        return view;
    }


    public static class ViewHolder {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            imageView = (ImageView) itemView;
            // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        public void bindImages(List<ProtocolData.Response_3523_ImgItem> images) {
            IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
            pullover.pullForImageView(images.get(0).response_3523_Img, imageView);
        }

    }
}
