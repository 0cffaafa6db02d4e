/*
 * Opens the book store on a tab chosen from the action parameters. On an executor thread it reads
 * tabid; if a channelid is given, it reads the cached store config synchronously and replaces the
 * tab with that channel's index. It then posts the navigation to the UI thread, holding the
 * activity weakly and skipping a destroyed one. execute returns 0 at once, before the lookup or
 * navigation has happened.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityRouter;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.BookStoreActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ToBookStoreNdAction2 extends NdAction {

    public ToBookStoreNdAction2() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {

        // The weak reference lets the activity be collected while the background lookup runs; it
        // is read again on the UI thread.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(getActivity());
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int tabId = -1;
                try {
                    // A missing or non-numeric tabid leaves tabId at -1, and parse errors are
                    // logged, not thrown. A null entity also fails inside this try and leaves -1.
                    String tab_id_str = entity.getParameter("tabid");
                    if (!StringUtil.isEmpty(tab_id_str)) {
                        tabId = Integer.parseInt(tab_id_str);
                    }
                } catch (Throwable e) {
                    LogManager.logError(e);
                }

                int channelId = -1;
                try {
                    String channelId_str = entity.getParameter("channelid");
                    if (!StringUtil.isEmpty(channelId_str)) {
                        channelId = Integer.parseInt(channelId_str);
                    }
                } catch (Throwable e) {
                    LogManager.logError(e);
                }

                // 优先级最高 当传入频道ID时 需要去找到其对应的位置
                if (channelId != -1) {
                    String cacheFilePath = BookStoreActivity.getStoreConfigCacheFilePath();
                    HttpCacheHelper.Builder builder = CacheBuilderFactory.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response140.class);
                    builder.setCacheKey(cacheFilePath);
                    // setSynchronous makes getCacheData return the cached response directly on
                    // this background thread.
                    builder.setSynchronous(true);
                    ProtocolData.Response140 response140 = (ProtocolData.Response140) builder.getCacheData();

                    if (response140 != null && response140.channels != null && !response140.channels.isEmpty()) {
                        ArrayList<ProtocolData.ChannelDto> channels = response140.channels;
                        int size = channels.size();
                        // The tab index is the channel's position in the cached list, and the
                        // first match wins; for example, channelid 7 at index 2 yields tab 2. With
                        // no cache or no match, the tabid value or -1 is kept.
                        for (int i = 0; i < size; i++) {
                            ProtocolData.ChannelDto channel = channels.get(i);
                            if (channel.channelId == channelId) {
                                tabId = i;
                                break;
                            }
                        }
                    }
                }

                final int finalTabId = tabId;
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = activityRef.get();
                        if (!Utils.isActivityDestroyed(activity)) {
                            ActivityRouter.toBookStore(activity, finalTabId);
                        }
                    }
                });
            }
        });

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName() {
        return "switchtobookstoretab";
    }

}
