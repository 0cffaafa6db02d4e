/*
 * Shows one row per chapter in a chapter list. The adapter gives every row the same holder. For
 * each item, the holder asks the adapter whether it is selected and stores that flag in the stub
 * holder before passing it the item. It then sets the row background from the selection and day
 * mode. The stub holder finds its child views once in initView. In bindData2 it picks the name
 * colour, lock icon, price label, coin icon and download progress from the chapter's fields and
 * its precomputed state code.
 */
package com.tormelin.zone.novelzone;

import com.tormelin.mainutil.tutil.Conver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.DayNight;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class RoChapterItemAdapter extends AbsRecycleViewAdapter<RoBookChapterInfo, RoChapterItemAdapter.RoChapterItemViewHolder> {

    public RoChapterItemAdapter(Context context) {
        super(context);
    }

    /**
     * The type argument is ignored, so this constructor behaves exactly like the single-argument
     * one.
     */
    public RoChapterItemAdapter(Context context, int type) {
        super(context);
    }

    @NonNull
    @Override
    public RoChapterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row uses the same holder and the same
        // chapter_list_item layout.
        return new RoChapterItemViewHolder(this);
    }

    public static class RoChapterItemViewHolder extends AsyncRecycleViewHolder<RoBookChapterInfo, RoChapterItemViewStubHolder> {
        public RoChapterItemAdapter adapter;

        public RoChapterItemViewHolder(RoChapterItemAdapter adapter) {
            super(adapter.context, R.layout.chapter_list_item, Utils.dpToPxCtx(60.0F));
            this.adapter = adapter;
        }

        @Override
        public void bindData(RoBookChapterInfo info, int index) {
            boolean isSelected = adapter.isSelected(info);

            // The flag is stored before setData2 hands over the item, because bindData2 reads
            // selected to pick the name colour. Reversing the order could colour a recycled row
            // with the previous item's selection.
            stubHolder.setSelected(isSelected);
            ((RoChapterItemViewStubHolder) stubHolder).setData2(info);

            boolean isDay = getDayMode();

            if (isSelected) {
                // Selected rows get list_height_selector and other rows get list_selector. Both
                // are looked up by name through DayNight for the current day mode.
                itemView.setBackgroundResource(DayNight.getResourceId("drawable", "list_height_selector", R.drawable.list_height_selector, isDay));
            } else {
                itemView.setBackgroundResource(DayNight.getResourceId("drawable", "list_selector", R.drawable.list_selector, isDay));
            }
        }

        @Override
        public RoChapterItemViewStubHolder createStubHolder(AsyncViewStub asyncViewStub) {
            return new RoChapterItemViewStubHolder(asyncViewStub);
        }
    }

    public static class RoChapterItemViewStubHolder extends AsyncViewStubHolder<RoBookChapterInfo> {
        /**
         * These are drawable image levels for the download icon: 0 means no progress and 8 means
         * complete. LEVEL_MAX (9) is used to scale a 0 to 99 percentage onto levels 1 to 7.
         */
        public static final int LEVEL_ZERO = 0;
        public static final int LEVEL_COMPLETE = 8;
        public static final int LEVEL_MAX = LEVEL_COMPLETE + 1;
        /**
         * Formats an integer as a percentage label, e.g. 42 becomes "42%".
         */
        public final static String PERCENT_FORMAT = "%d%%";
        /**
         * Set through setSelected before each bind. When true, bindData2 colours the name
         * uniform_red instead of the day/night selector.
         */
        public boolean selected;
        public View contentView;
        public TextView nameView;
        public TextView priceView;

        public TextView originPriceView;
        public ImageView coinIcon;

        public ImageView downloadStateIcon;
        public View downloadPanel;
        public TextView downloadStateText;
        public ImageView lockTypeIcon;

        public RoChapterItemViewStubHolder(AsyncViewStub asyncViewStub) {
            super(asyncViewStub);
        }

        @Override
        public void initView(View v) {
            contentView = v.findViewById(R.id.content);
            nameView = (TextView) v.findViewById(R.id.name);
            priceView = (TextView) v.findViewById(R.id.price);
            originPriceView = (TextView) v.findViewById(R.id.origin_price);
            coinIcon = (ImageView) v.findViewById(R.id.coin_icon);
            downloadStateIcon = v.findViewById(R.id.img_download_state);
            downloadStateText = v.findViewById(R.id.text_download_state);
            downloadPanel = v.findViewById(R.id.panel_download);
            lockTypeIcon = v.findViewById(R.id.lock_type);

            //中划线
            originPriceView.getPaint().setFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData2(View v, RoBookChapterInfo data) {
            ROBookChapter bookChapter = data.chapter;
            // A missing chapter makes the row INVISIBLE rather than GONE, so it keeps its space.
            // The early return leaves the child views as they were last bound.
            v.setVisibility(bookChapter != null ? View.VISIBLE : View.INVISIBLE);
            if (bookChapter == null) return;

            String chapterName = bookChapter.getChapterName();

            boolean dayMode = isDayMode();

            nameView.setText(Conver.getInstance().convert(chapterName));

            if (selected) {
                int color = ResourceExtractor.getColor(R.color.uniform_red);
                nameView.setTextColor(color);
            } else {
                ColorStateList colorStateList = DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode);
                nameView.setTextColor(colorStateList);
            }

            // Lock type 1 shows the VIP preview icon alongside whatever price label or coin icon
            // the branches below choose.
            boolean keepLockType = bookChapter.getLockType() == 1;

            String info = null;
            // 是否显示下载进度
            boolean showDownload = false;
            @DrawableRes int coinIconRes = 0;

            // Price text is grey in both modes, using a translucent white at night.
            int colorDarkGrey;
            if (dayMode) {
                colorDarkGrey = Color.parseColor("#999999");
            } else {
                colorDarkGrey = Color.parseColor("#61ffffff");
            }

            priceView.setTextColor(colorDarkGrey);

            lockTypeIcon.setVisibility(keepLockType ? View.VISIBLE : View.GONE);
            if (keepLockType) {
                int res = DayNight.getResourceId("drawable", "icon_vip_preview", 0, dayMode);
                lockTypeIcon.setImageResource(res);
            }

            // The first match wins. A charged chapter with price 0 shows the free label with the
            // limited-time icon, whatever its state. Otherwise state 1 shows "purchased" and state
            // 2 shows the subscribe-manager label. State 3 shows no label but opens the download
            // panel, and state 4 shows only the reward icon. State 0 falls through: icon type 1
            // shows the ad icon, an uncharged chapter shows "free", and anything else shows only
            // the lock icon. For example, price 5, charged, state 0 and icon type 0 end with the
            // lock icon and a hidden price.
            if (bookChapter.getChapterPrice() == 0 && bookChapter.isCharge()) { //限免
                info = ResourceExtractor.getString(R.string.free);
                if (dayMode) {
                    coinIconRes = R.drawable.dn_day_changdu_lock_limit_time;
                } else {
                    coinIconRes = R.drawable.dn_night_changdu_lock_limit_time;
                }
            } else if (data.state != 0) {
                if (data.state == 1) {
                    info = ResourceExtractor.getString(R.string.chapter_purchased);
                } else if (data.state == 2) {
                    info = ResourceExtractor.getString(R.string.label_subscribemanager);
                } else if (data.state == 3) {
                    info = "";
                    showDownload = true;
                } else if (data.state == 4) {
                    if (dayMode) {
                        coinIconRes = R.drawable.dn_day_changdu_lock_reward;
                    } else {
                        coinIconRes = R.drawable.dn_night_changdu_lock_reward;
                    }
                }
            } else if (bookChapter.getIconType() == 1) {
                info = "";
                if (dayMode) {
                    coinIconRes = R.drawable.dn_day_changdu_lock_ad_type;
                } else {
                    coinIconRes = R.drawable.dn_night_changdu_lock_ad_type;
                }
            } else if (!bookChapter.isCharge()) {
                info = ResourceExtractor.getString(R.string.free);
            } else {
                if (dayMode) {
                    coinIconRes = R.drawable.dn_day_changdu_lock;
                } else {
                    coinIconRes = R.drawable.dn_night_changdu_lock;
                }
            }

            // The price view is shown only when StringUtil.isEmpty reports the label non-empty, so
            // the "" labels set above hide it.
            boolean tmpLevel = StringUtil.isEmpty(info);
            priceView.setVisibility(!tmpLevel ? View.VISIBLE : View.GONE);
            if (!tmpLevel) {
                priceView.setText(info);
            }

            // A resource id of 0 means no branch chose an icon, and the coin view is hidden.
            coinIcon.setVisibility(coinIconRes != 0 ? View.VISIBLE : View.GONE);
            if (coinIconRes != 0) {
                coinIcon.setImageResource(coinIconRes);
            }

            downloadPanel.setVisibility(showDownload ? View.VISIBLE : View.GONE);
            if (showDownload) {
                // A negative progress is shown as 0% at level 0.
                if (data.progress < 0) {
                    downloadStateText.setText(FormatStringUtils.format(PERCENT_FORMAT, 0));
                    downloadStateIcon.setImageLevel(LEVEL_ZERO);
                } else if (data.progress >= 100) { //完成
                    downloadStateText.setText(R.string.pad_text_complete);
                    downloadStateIcon.setImageLevel(LEVEL_COMPLETE);
                } else {
                    downloadStateText.setText(FormatStringUtils.format(PERCENT_FORMAT, data.progress));
                    // Integer math maps the percentage onto levels 1 to 7, with a floor of 1 so a
                    // started download never looks empty. For example, 50 gives 50*8/100 = 4, and
                    // 5 gives 40/100 = 0, which is raised to 1.
                    downloadStateIcon.setImageLevel(Math.max(LEVEL_ZERO + 1, data.progress * (LEVEL_MAX - 1) / 100));
                }
            }
        }

        /**
         * This only stores the flag; the row changes colour on its next bind.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final void setIndex(int index) {
        }
    }
}
