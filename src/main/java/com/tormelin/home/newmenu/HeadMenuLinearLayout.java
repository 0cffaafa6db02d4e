/*
 * A LinearLayout that shows a list of topic shortcut rows, each with an icon, a title, a shortened
 * subtitle and a "new" badge. Callers pass a list to updateItems, which drops the first entry
 * whose action URL contains "jumpsdk()", copies the rest into the shared items list and refreshes
 * the inner adapter. A key-value store named after the session records, per topic id, that a row
 * was tapped. The adapter reads that flag to hide the badge, and the click listener writes it
 * before opening the item's URL through the action executor or in a web view page. The store is
 * created in updateItems, the only method here that fills items, so rows drawn from that data find
 * it set.
 */
package com.tormelin.home.newmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeadMenuLinearLayout extends LinearLayout {
    public Context context;//上下文
    /**
     * The adapter is built on this same list instance, so changes made here show after
     * notifyDataSetChanged.
     */
    public ArrayList<ProtocolData.TopicQuickItem> items = new ArrayList<ProtocolData.TopicQuickItem>();//侧滑菜单中的item
    public ListView listView;//侧滑菜单中的，listview
    public headLvAdapter adapter;//侧滑菜单中的adapter
    /**
     * Per-session store that maps a topic id, written in decimal, to true once its row was
     * clicked; null until the first updateItems call.
     */
    public KV topicKv;
    /**
     * Character limits for row titles and subtitles, read once from resources when the class
     * loads.
     */
    public static final int titleCharLen = ResourceExtractor.getInteger(R.integer.head_title_char_len);
    public static final int contentCharLen = ResourceExtractor.getInteger(R.integer.head_content_char_len);

    public HeadMenuLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadMenuLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HeadMenuLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * 更新数据源
     */
    public void updateItems(ArrayList<ProtocolData.TopicQuickItem> list) {
        // The store name is the fixed prefix plus the session id when a session exists, so each
        // session keeps its own tapped-topic flags; without one the bare prefix is used. It is
        // created once and kept even if the session changes later.
        if (topicKv == null) {
            String kvName = "changdu_topic_";
            if (SessionManage.sessionInfo != null) {
                kvName += SessionManage.sessionInfo.getSessionId();
            }
            topicKv = KVFactory.get(kvName);
        }
        // Filtering works on the caller's list itself, so the caller's list loses the matched
        // entry too.
        removeJumpItem(list);
        // Cleared and refilled rather than replaced, because the adapter holds this exact list.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除数据源
     */
    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新是否显示new小图标
     */
    public final void updateNewBadge(ImageView iv_new, int topicId) {
        // The key is the topic id formatted with English digits, the same key the click listener
        // writes. A stored true means the row was opened already, so the badge is hidden but keeps
        // its space (INVISIBLE rather than GONE).
        if (topicKv.getBoolean(FormatStringUtils.formatWithLocale(Locale.ENGLISH, "%d", topicId), false)) {
            iv_new.setVisibility(INVISIBLE);
            return;
        }
        iv_new.setVisibility(VISIBLE);
    }

    /**
     * 加载缩略图
     */
    public final void loadIcon(ImageView iv, String url) {
        if (iv != null)
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, iv);
    }

    /**
     * 截取字符串，length为最大长度
     */
    public final String truncateText(String input, int length, boolean bNeedShowRange) {
        // With bNeedShowRange true, a cut string gets ".." appended; e.g. length 10 on a
        // 480-pixel-wide screen keeps 9 characters plus "..". Otherwise the text is cut to length
        // with no marker. Input no longer than the limit comes back unchanged.
        String truncatedText = input;
        int[] metrics = Utils.getScreenResolution();
        int widthPixels = metrics[0];
        if (input.length() > 0) {
            if (bNeedShowRange) {
                int maxChars = length;
                // 小屏幕少显示一个字
                if(maxChars > 0 && widthPixels > 0 && (widthPixels <= 480)){
                    maxChars--;
                }
                truncatedText = input.length() > maxChars ? input.substring(0, maxChars) + ".." : input;
            } else {
                truncatedText = input.length() > length ? input.substring(0, length) : input;
            }
        }
        return truncatedText;
    }

    /**
     * Reads the default display height in pixels from the host activity, or returns 800 when no
     * context is set.
     */
    public int getScreenHeight() {
        if (context != null) {
            Activity activity = (Activity) context;
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenHeight = display.getHeight();
            return screenHeight;
        }
        return 800;
    }

    /**
     * Run by each constructor: inflates the menu layout into this view, binds the adapter to the
     * items list and installs the row click handler.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_menu_lv, this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new headLvAdapter(getContext(), R.layout.head_menu_lv_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because the adapter is backed by that same list.
                ProtocolData.TopicQuickItem item = items.get(position);
                // When Utils.isClickAllowed rejects this view's hash code with 1000, the tap does
                // nothing, but it is still reported to analytics before returning.
                if (!Utils.isClickAllowed(view.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (item != null) {

                    // Marks the topic as seen under the key updateNewBadge reads, so the refresh
                    // below hides its badge.
                    if (topicKv != null) {
                        topicKv.putBoolean(FormatStringUtils.formatWithLocale(Locale.ENGLISH, "%d", item.topicId), true);
                    }
                    if (!TextUtils.isEmpty(item.detailActionUrl)) {
                        final String url = item.detailActionUrl;
                        final Activity activity = AndroidCompatUtils.getActivity(context);
                        // URLs recognised as in-app actions run through the action executor; any
                        // other URL opens in the web view page inside the activity group, passed
                        // under the "code_visit_url" extra.
                        if (NdAction.isNdAction(url)) {
                            // Both branches need the host activity and do nothing if the context
                            // does not resolve to one.
                            if (activity != null) {
                                NdActionExecutor.from(activity).execute(null, url, null, null);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("code_visit_url", url);
                            if (activity != null) {
                                AbstractActivityGroup.ActivityGroupHelper.startActivityInGroup(activity, CDWebViewActivity.class,
                                        bundle, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            }
                        }
                    }
                    // Redraws the rows so the badge change shows even when no page opens.
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Removes at most one entry, the first non-null item whose detailActionUrl contains
     * "jumpsdk()"; later matches stay. A null list is ignored.
     */
    public final void removeJumpItem(ArrayList<ProtocolData.TopicQuickItem> items) {
        if (items == null)
            return;
        // The index is found first and removed after the loop, so the list is not changed while it
        // is being walked.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ProtocolData.TopicQuickItem item = items.get(i);
            if (item != null && item.detailActionUrl.contains("jumpsdk()")) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            items.remove(index);
        }
    }

    /**
     * 根据数据的个数设置间距
     */
    public void setMenuLVDividerHeight() {
        // Fewer than four items get 15 dp gaps, four or more get 5 dp; e.g. 3 items give 15 dp and
        // 6 items give 5 dp.
        if (items.size() < 4) {
            listView.setDividerHeight(Utils.dpToPxCtx(15));
        } else {
            listView.setDividerHeight(Utils.dpToPxCtx(5));
        }
    }

    //------------------------------------------适配器------------------------------------------
    public class headLvAdapter extends AbstractAdapter<ProtocolData.TopicQuickItem> {
        /**
         * Row layout inflated for each new row view.
         */
        public int layoutRes;

        public headLvAdapter(@NonNull Context context, @LayoutRes int resource,
                             List<ProtocolData.TopicQuickItem> objects) {
            super(context, objects);
            this.layoutRes = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProtocolData.TopicQuickItem item = getItem(position);
            ViewHolder viewHolder = null;
            // New row views are inflated and keep a ViewHolder in their tag; recycled views reuse
            // that holder and skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(HeadMenuLinearLayout.this.getContext())
                        .inflate(layoutRes, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.bindViews(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            /* 数据赋值 */
            // 加载缩略图
            loadIcon(viewHolder.icon, item.icon);
            // 标题
            viewHolder.titleView.setText(truncateText(item.topicName, titleCharLen, false));
            // 内容
            viewHolder.contentView.setText(truncateText(item.title, contentCharLen, true));
            // 更新是否显示new小图标
            updateNewBadge(viewHolder.newBadge, item.topicId);
            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
            public ImageView newBadge;
            public ImageView moreArrow;
            public TextView titleView;
            public TextView contentView;

            /**
             * Looks up the row's child views once per inflated row; getView then only sets their
             * content.
             */
            public void bindViews(View view) {
                icon = (ImageView) view.findViewById(R.id.iv_head_menu_img);
                titleView = (TextView) view.findViewById(R.id.tv_head_menu_title);
                contentView = (TextView) view.findViewById(R.id.tv_head_menu_content);
                newBadge = (ImageView) view.findViewById(R.id.iv_head_menu_new);
                moreArrow = (ImageView) view.findViewById(R.id.iv_head_menu_more_arrow);
            }
        }
    }

}
