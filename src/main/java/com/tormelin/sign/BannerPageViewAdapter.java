/*
 * Pager adapter for the header banner. createPageView inflates a page and attaches a holder that
 * sizes and rounds its image, and bindPageView loads banner data into that holder. Clicks forward
 * the tagged banner to the item click listener. transformPage shrinks, shifts and fades pages as
 * they move off centre.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 头部的 banner
 */
public class BannerPageViewAdapter extends AbsPagerAdapter<ProtocolData.Banner> implements View.OnClickListener, ViewPager.PageTransformer {

  public static class BannerViewHolder {
    RoundedImageView image;
    public int position;

    public BannerViewHolder(View root) {
      this.image = (RoundedImageView) root.findViewById(R.id.image);
      Context context = image.getContext();

      // 宽度为屏宽减去两侧边距，高度按 966:260 比例
      ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

      // Example: on a 1080 px wide screen where dpToPxInt(20f) gives 60 px, width = 1080 - 120 =
      // 960 and height = 960 * 260 / 966 = 258 after integer division.
      int sideMargin = Utils.dpToPxInt(20f);
      int width = context.getResources().getDisplayMetrics().widthPixels -sideMargin*2;
      int height = width * 260 / (922 + 44);
      layoutParams.width = width;
      layoutParams.height = height;
      image.setLayoutParams(layoutParams);

      int radicus = Utils.dpToPxInt(6);
      image.setCornerRadius((float) radicus);
    }

    public void bind(List<ProtocolData.Banner> dataList, int position, View.OnClickListener listener) {
      this.position = position;
      ProtocolData.Banner data = dataList.get(0);

      DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.imgUrl, image);

      image.setOnClickListener(listener);
      // The tag carries the banner to onClick, which reads it back from the clicked view.
      image.setTag(data);
    }
  }

  @Override
  public View createPageView(Context context) {
    View root = LayoutInflater.from(context).inflate(R.layout.page_item_banner, null);
    BannerViewHolder holder = new BannerViewHolder(root);
    // bindPageView and transformPage both cast this tag to BannerViewHolder, so every page view
    // must come from createPageView.
    root.setTag(holder);
    return root;
  }

  @Override
  public void bindPageView(View convertView, List<ProtocolData.Banner> dataList, int position) {
    BannerViewHolder holder = (BannerViewHolder) convertView.getTag();
    holder.bind(dataList, position, (View.OnClickListener) BannerPageViewAdapter.this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    ProtocolData.Banner data = (ProtocolData.Banner) v.getTag();
    // The listener is optional; the click is tracked whether or not one is set.
    if (this.itemClickListener != null)
      this.itemClickListener.onItemClick(v, data);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void transformPage(@NonNull View page, float position) {
    // ViewPager passes 0 for the centred page and -1 or 1 for its neighbours.
    final float normalizedPosition = Math.abs(position);
    BannerViewHolder holder = (BannerViewHolder) page.getTag();

    // 这里是一个动画，就是左右滑动的时候，前后view左右移动和缩放的动画

    try {
      // At position 1 the height scale is 0.85 and alpha becomes 0.65; the shift is -position * 20
      // dp * 5/3, so with 20 dp at 60 px the right neighbour moves 100 px toward the centre.
      page.setScaleY(Math.min(1,1 - 0.15f * Math.abs(position)));
      page.setTranslationX(-position * (Utils.dpToPxInt(20) * 5.0f / 3.0f));
    }catch (Exception e) {
      e.printStackTrace();
    }
    // Alpha is set outside the try, so it still applies if scaling or translation throws.
    page.setAlpha(Math.min(1,1 - 0.35f * Math.abs(position)));
  }
}
