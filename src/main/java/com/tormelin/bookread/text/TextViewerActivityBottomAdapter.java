/*
 * Supplies the cells of a grid menu at the bottom of a text viewer. getView inflates a cell layout
 * once, caches its child views in a ViewHolder stored as the view's tag, and reuses that holder
 * when Android passes back a recycled view. bind fills the cell from an Item, reading the global
 * day-mode setting each time it runs, so a cell shows a mode change only after it is bound again.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.setting.SettingContent;
import com.tormelin.zone.adapter.AbstractAdapter;

public class TextViewerActivityBottomAdapter extends
		AbstractAdapter<TextViewerActivityBottomAdapter.Item> {

	private Context viewerContext;

	public TextViewerActivityBottomAdapter(Context context) {
		super(context, null);
		this.viewerContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.text_grid_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.findViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Item item = getItem(position);
		viewHolder.bind(item);
		return convertView;
	}
	
	public class ViewHolder {

		public View itemView;

		public ImageView imageView;
		public TextView text;
		public TextView commentCount;

		public void findViews(View itemView) {
			imageView = (ImageView) itemView.findViewById(R.id.item_image);
			text = (TextView) itemView.findViewById(R.id.item_text);
			commentCount = (TextView) itemView.findViewById(R.id.comment_count);
			this.itemView = itemView;
		}

		public void bind(Item item) {
			if (item == null)
				return;

			// Uses a keyed tag, so the item is attached to the cell without replacing the
			// ViewHolder stored by the plain setTag in getView.
			itemView.setTag(R.id.style_click_wrap_data, item);

			boolean dayMode = SettingContent.getInstance().isDayMode();

			try {
				imageView.setImageResource(dayMode ? item.imageRes : item.nightImageRes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int textId = item.textRes;

			// The label from textRes is used only in night mode and only when it is nonzero; for
			// example, textRes 0 at night falls back to defaultTextRes.
			if (textId == 0 || dayMode) {
				textId = item.defaultTextRes;
			}
			text.setText(textId);

			String count = item.countText;
			commentCount.setText(count);
			// An empty count or "0" hides the badge, so the background choice below runs only for
			// counts that are shown.
			if (TextUtils.isEmpty(count) || "0".equalsIgnoreCase(count)) {
				commentCount.setVisibility(View.GONE);
			}
			else{
			    if(dayMode){
			        // A one-character count such as "7" gets the single background, and a longer
			        // one such as "12" gets the wider one.
			        if(count.length() > 1 )
                        CdViewCompat.setBackground(commentCount, viewerContext.getResources().getDrawable(R.drawable.book_detail_comment_count_bg));
                    else
                        CdViewCompat.setBackground(commentCount, viewerContext.getResources().getDrawable(R.drawable.book_detail_comment_count_single));
                }
                else{
                    if(count.length() > 1 )
                        CdViewCompat.setBackground(commentCount, viewerContext.getResources().getDrawable(R.drawable.dn_night_book_detail_comment_count_bg));
                    else
                        CdViewCompat.setBackground(commentCount, viewerContext.getResources().getDrawable(R.drawable.dn_night_book_detail_comment_count_single));
                }
			    commentCount.setVisibility(View.VISIBLE);
			}
			boolean enabled = item.enabled;
			itemView.setEnabled(enabled);
			text.setEnabled(enabled);
			if (enabled) {
				// 255 is fully opaque and 128 is about half, so disabled cells show a faded icon.
				imageView.getDrawable().setAlpha(255);
			} else {
				imageView.getDrawable().setAlpha(128);
			}
		}

	}

	/**
	 * Only enabled has a default, true; the resource IDs start at 0 and countText at null until
	 * set.
	 */
	public static class Item {
		public ItemType type;
		public int imageRes;
		public int nightImageRes;
		public int defaultTextRes;
		public int textRes;
		public String countText;
		public boolean enabled = true;
	}

	public enum ItemType {
		CONTENT, DAY_MODE, AUDIO, COMMENT, SETTING,
	}
}
