/*
 * Builds the share and authorization panels from platform ids. buildItems filters ids through
 * socialApi support checks, maps each to icon and title resources, and in share mode appends copy
 * and other items by flag bits; the panel methods then lay the items out in a grid or in a
 * horizontal strip of views. Clicks pass the item's platform to the given
 * OnPlatformSelectListener. Flag bits: 1024 picks the strip, bit 1 removes the copy item, all bits
 * of 1000 add the other item, and all bits of 1001 give items the current style.
 */
package com.tormelin.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tormelin.frame.Utils;
import com.tormelin.storage.KVFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShareViewImpl implements ShareViewApi {
    public SocialApi socialApi;
    /**
     * Used whenever platforms is null, including by createAuthView; order here is the panel order.
     */
    public static final int[] defaultPlatforms = new int[]{
            3, 31, 1, 11, 2, 4, 901, 903, 902, 905, 906, 907, 904, 99, 999
    };

    public ShareViewImpl(SocialApi socialApi) {
        this.socialApi = socialApi;
    }

    /**
     * Current items get no background resource and white text; others get the item background and
     * gray text.
     */
    public final ShareItem createShareItem(int platform, boolean isCurrent) {
        ShareItem shareItem = new ShareItem(0);
        shareItem.backgroundRes = isCurrent ? 0 : R.drawable.shareboard_item_background;
        shareItem.platform = platform;
        shareItem.textColorRes = isCurrent ? R.color.share_text_white : R.color.share_text_gray;
        return shareItem;
    }

    public final List<ShareItem> getAuthItems(int[] platforms, int flag) {
        return buildItems(platforms, flag, 1);
    }

    /**
     * @param shareOrAuthType 0：分享，其它：授权
     */
    public final List<ShareItem> buildItems(int[] platforms, int flag, int shareOrAuthType) {
        List<ShareItem> shareItems = new ArrayList<ShareItem>();

        // Items follow the array order; duplicate ids give duplicate items.
        if (platforms == null)
            platforms = defaultPlatforms;

        for (int i = 0; i < platforms.length; i++) {
            int platform = platforms[i];
            // Type 0 checks share support, any other value auth support; unsupported ids are
            // skipped.
            boolean isSuportPlatform = shareOrAuthType == 0 ? socialApi.isSupportShare(platform) : socialApi.isSupportAuth(platform);
            if (!isSuportPlatform)
                continue;

            // True only when every bit of 1001 is set. Example: flag 1001 gives true; flag 1000
            // gives 1000 & 1001 = 1000, so false.
            ShareItem shareItem = createShareItem(platform, (flag & 0x3e9) == 1001);
            switch (platform) {
                case 3:
                    shareItem.iconRes = R.drawable.socialize_wechat;
                    shareItem.titleRes = R.string.pay_name_wx;
                    break;
                case 31:
                    shareItem.iconRes = R.drawable.socialize_wxcircle;
                    shareItem.titleRes = R.string.title_wx_circle;
                    break;
                case 1:
                    shareItem.iconRes = R.drawable.socialize_qq_on;
                    shareItem.titleRes = R.string.umeng_fb_contact_qq;
                    break;
                case 11:
                    shareItem.iconRes = R.drawable.socialize_qzone_on;
                    shareItem.titleRes = R.string.title_qzone;
                    break;
                case 2:
                    shareItem.iconRes = R.drawable.socialize_sina_on;
                    shareItem.titleRes = R.string.title_sina;
                    break;
                case 4:
                    shareItem.iconRes = R.drawable.socialize_dingtalk;
                    shareItem.titleRes = R.string.title_dingtalk;
                    break;
                case 905:
                    shareItem.iconRes = R.drawable.fenxiang_google;
                    shareItem.titleRes = R.string.title_google;
                    break;
                case 906:
                    shareItem.iconRes = R.drawable.fenxiang_me;
                    shareItem.titleRes = R.string.title_messenger;
                    break;
                case 907:
                    shareItem.iconRes = R.drawable.fenxiang_whatsapp;
                    shareItem.titleRes = R.string.title_whatsapp;
                    break;
                case 903:
                    shareItem.iconRes = R.drawable.fenxiang_twitter;
                    shareItem.titleRes = R.string.title_twitter;
                    break;
                case 901:
                    shareItem.iconRes = R.drawable.fenxiang_facebook;
                    shareItem.titleRes = R.string.title_facebook;
                    break;
                case 902:
                    shareItem.iconRes = R.drawable.fenxiang_line;
                    shareItem.titleRes = R.string.title_line;
                    break;
                case 99:
                    shareItem.iconRes = R.drawable.icon_huawei;
                    shareItem.titleRes = 0;
                    break;
                // Ids without a case, such as 904, 999 or any unknown id, get the no-setting title
                // and no icon; 99 gets an icon but title 0.
                default:
                    shareItem.titleRes = R.string.user_no_setting;
                    shareItem.iconRes = 0;
                    break;
            }
            shareItems.add(shareItem);
        }

        // Copy (1001) and other (1000) items are appended last and are not filtered by socialApi.
        if (shareOrAuthType == 0) {
            // Example: flag 0 adds copy only; flag 1001 has bit 1, so copy is removed, and 1001 &
            // 1000 = 1000 adds other.
            boolean removeJB = (flag & 1) == 1;
            boolean shareCurr = (flag & 0x3e9) == 1001;
            if (!removeJB) {
                ShareItem shareItem = createShareItem(1001, shareCurr);
                shareItem.titleRes = R.string.share_copy;
                shareItem.iconRes = R.drawable.fenxiang_copy;
                shareItems.add(shareItem);
            }

            if ((flag & 0x3e8) == 1000) {
                ShareItem shareItem = createShareItem(1000, shareCurr);
                shareItem.titleRes = R.string.other;
                shareItem.iconRes = R.drawable.fenxiang_other;
                shareItems.add(shareItem);
            }
        }
        return shareItems;
    }

    public final List<ShareItem> getShareItems(int[] platform, int flag) {
        return buildItems(platform, flag, 0);
    }

    public final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: density 2.0 and 13 dp give 26.5, truncated to 26.
        return (int) (dp * scale + 0.5f);
    }

    public final View createSharedGridView(final ViewGroup parent, final int[] platform, final OnPlatformSelectListener listener, int flag) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_layout_share, null);
        GridView gridView = (GridView) v.findViewById(R.id.grid);

        List<ShareItem> shareItems = buildItems(platform, flag, 0);

        // The tip view is shown only when a copy item is present.
        boolean hasCopy = containsCopyItem(shareItems);

        View tipView = v.findViewById(R.id.tip);
        if (tipView != null) {
            tipView.setVisibility(hasCopy ? View.VISIBLE : View.GONE);
        }
        // At most 4 columns. Example: 6 items give 4 columns over two rows; 3 items give 3
        // columns.
        gridView.setNumColumns(Math.min(shareItems.size(), 4));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter, so the position maps back to the ShareItem and its
                // platform.
                ShareItem shareItem = (ShareItem) parent.getItemAtPosition(position);
                listener.onPlatformSelect(shareItem.platform);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(parent.getContext(), shareItems);
        gridView.setAdapter(shareItemAdapter);

        return v;
    }

    public final View createAuthView(ViewGroup parent, final OnPlatformSelectListener listener) {
        // The auth panel always uses the default platforms and flag 0, filtered by auth support.
        List<ShareItem> shareItems = buildItems(null, 0, 1);

        // Marks the platform last stored under auth_last as selected; when the value is 0 or
        // missing, selected flags stay as built.
        int value = KVFactory.getDefault().getInt("auth_last", 0);
        if (shareItems != null && value > 0) {
            for (ShareItem shareItem : shareItems) {
                shareItem.selected = shareItem.platform == value;
            }
        }
        return populateScrollView(parent, listener, shareItems);
    }

    public final View createSharedScrollView(ViewGroup parent, int[] platform, final OnPlatformSelectListener listener, int flag) {
        List<ShareItem> shareItems = buildItems(platform, flag, 0);
        return populateScrollView(parent, listener, shareItems);
    }

    @Override
    public void configAuthView(ViewGroup parent, OnPlatformSelectListener listener) {
        View view = createAuthView(parent, listener);
        parent.addView(view);
    }

    @Override
    public void configSharedView(ViewGroup parent, int[] platform, OnPlatformSelectListener listener) {
        // Flag 0 means grid layout, copy item included, no other item and normal style.
        configSharedView(parent, platform, listener, 0);
    }

    public final View populateScrollView(ViewGroup parent, final OnPlatformSelectListener listener, List<ShareItem> shareItems) {
        Context context = parent.getContext();
        // Unlike the grid, items are added one by one into itemGroup inside a scroll layout.
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout_share_scroll, null);
        boolean hasCopy = containsCopyItem(shareItems);
        View tipView = view.findViewById(R.id.tip);
        if (tipView != null) {
            tipView.setVisibility(hasCopy ? View.VISIBLE : View.GONE);
        }
        LinearLayout itemGroup = (LinearLayout) view.findViewById(R.id.itemGroup);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(context, shareItems);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Repeat clicks on the same view within 1000 ms are ignored, though still tracked.
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The tag set in the loop below holds the item, so the click reports its platform.
                ShareItem shareItem = (ShareItem) v.getTag();
                listener.onPlatformSelect(shareItem.platform);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        int length = shareItems == null ? 0 : shareItems.size();
        for (int i = 0; i < length; i++) {
            // The adapter only builds each item view; it is never attached to itemGroup.
            View itemView = shareItemAdapter.getView(i, null, null);
            itemView.setTag(shareItemAdapter.getItem(i));
            // 13 dp top and 10 dp bottom padding and a 66 dp minimum width, converted through
            // dpToPx.
            itemView.setPadding(0, dpToPx(context, 13.0f), 0, dpToPx(context, 10.0f));
            itemView.setMinimumWidth(dpToPx(context, 66.0f));
            itemView.setOnClickListener(onClickListener);
            itemGroup.addView(itemView);
        }

        return view;
    }

    /**
     * True if any item has platform 1001; a null list gives false.
     */
    public final boolean containsCopyItem(List<ShareItem> shareItems) {
        boolean hasCopy = false;
        if (shareItems != null) {
            for (ShareItem item : shareItems) {
                if (item.platform == 1001)
                    hasCopy = true;
            }
        }
        return hasCopy;
    }

    @Override
    public void configSharedView(ViewGroup parent, int[] platform, OnPlatformSelectListener listener, int flag) {
        View view;
        // 0x400 is 1024; with that bit set the strip layout is used, otherwise the grid.
        if ((flag & 0x400) == 1024) {
            view = createSharedScrollView(parent, platform, listener, flag);
        } else {
            view = createSharedGridView(parent, platform, listener, flag);
        }
        parent.addView(view);
    }
}
