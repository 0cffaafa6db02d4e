/*
 * A LinearLayout that shows a group of shop goods through a ShopDataViewHolder and sends item
 * clicks to in-app actions. Every constructor creates the holder, and onFinishInflate calls
 * holder.initViews, so binding belongs after inflation. bindGoods fills the holder, picks a single
 * orientation shared by all item info layouts, then applies theme colors. A click reads the data
 * tag of the clicked view and runs an ndaction through the hosting BaseActivity.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tormelin.ActivityResourceFactory;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class ShopDataParaView extends LinearLayout implements View.OnClickListener {
	/**
	 * The goods last passed to bindGoods.
	 */
	public ProtocolData.Response_30010_ShopGoodsInfo goodsInfo;
	/**
	 * Created by initHolder in every constructor, with this view as both the root and the click
	 * listener.
	 */
	public ShopDataViewHolder holder;

	public ShopDataParaView(Context context) {
		super(context);

		initHolder();
	}

	public ShopDataParaView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	public ShopDataParaView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initHolder();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ShopDataParaView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initHolder();
	}

	/**
	 * 绑定商品数据
	 */
	public void bindGoods(float transparency, ProtocolData.Response_30010_ShopGoodsInfo shopGoods, IDrawablePullover.onDrawablePullListener listener) {
		holder.setTransparency(transparency);

		goodsInfo = shopGoods;

		holder.bindData(shopGoods, listener);

		// Every item is first reset to horizontal with a 3dp top margin, so a vertical layout from
		// an earlier bind does not carry over.
		for (ShopDataViewHolder.ItemHolder item : holder.itemHolders) {
			item.infoLayout.setOrientation(HORIZONTAL);
			((MarginLayoutParams) item.infoLayout
					.getLayoutParams()).topMargin = Utils.dpToPxCtx(3);
		}

		boolean flag = false;

		for (ShopDataViewHolder.ItemHolder item : holder.itemHolders) {
			// The scan stops at the first item whose measured info width is larger than its
			// content view's layout width. For example, a 230px info layout in a 200px content
			// view sets the flag.
			item.infoLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewGroup.LayoutParams params = item.contentView.getLayoutParams();
			if (item.infoLayout.getMeasuredWidth() > params.width) {
				flag = true;
				break;
			}
		}

		// 有一项横向放不下时，全部改为纵向排列
		if (flag) {
			for (ShopDataViewHolder.ItemHolder item : holder.itemHolders) {
				item.infoLayout.setOrientation(VERTICAL);
				((MarginLayoutParams) item.infoLayout
						.getLayoutParams()).topMargin = Utils.dpToPxCtx(1);
			}
		}

		// Runs last, after the layout changes, so colors are applied to the final views.
		applyTheme();
	}

	/**
	 * Final because it is called from the constructors.
	 */
	public final void initHolder() {
		holder = new ShopDataViewHolder(this, this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		holder.initViews();
	}

	public void applyTheme() {
		int color = SettingContent.getInstance().getTextColor();
		holder.titleView.setTextColor(color);
		// The mask caps alpha at 0xaa and keeps the RGB, so 0xff333333 becomes 0xaa333333.
		holder.descView.setTextColor(0xaaffffff & color);

		holder.lineView.setBackgroundColor(0xaaffffff & color);
		holder.moreView.setTextColor(0xaaffffff & color);
		Drawable d = ActivityResourceFactory.getTintedDrawable(holder.moreView, color, R.drawable.right_more);
		// The arrow is drawn at alpha 0x33 of 0xff.
		d.setAlpha(0x33);
		holder.moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		for (ShopDataViewHolder.ItemHolder item : holder.itemHolders) {
			item.applyTheme();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Object object = v.getTag(R.id.style_click_wrap_data);
		if (v.getContext() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) v.getContext();
			// Goods tags build a tomalldetail action from recommendId, newGoodsId and platform.
			// Locale.ENGLISH keeps the %d digits ASCII.
			if (object instanceof ProtocolData.ShopGoods) {
				ProtocolData.ShopGoods recommendInfo = (ProtocolData.ShopGoods) object;
				String url = FormatStringUtils.formatWithLocale(Locale.ENGLISH,
						"ndaction:tomalldetail(recommendid=%s&goodsid=%s&sourceplatform=%d)",
						String.valueOf(recommendInfo.recommendId),
						recommendInfo.newGoodsId, recommendInfo.platform);
				activity.executeNdAction(url);
			} else if (object instanceof ProtocolData.Response_30010_ShopGoodsInfo) {
				ProtocolData.Response_30010_ShopGoodsInfo goodsInfo = (ProtocolData.Response_30010_ShopGoodsInfo) object;
				activity.executeNdAction(goodsInfo.recommendLink);
			}
		}
		// Every click is reported to Sensors Data, including clicks with no action.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
