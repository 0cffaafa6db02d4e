/*
 * Adds a book to the bookshelf after asking the server for its shelf info (protocol 90185),
 * retrying failed requests. execute turns the action parameters into a PushShelfInfo and calls
 * runPushTask, which sends a synchronous request on an IO thread. A failure goes to the UI thread
 * and handlePushResult, which schedules another attempt after 3 seconds. A success is tracked,
 * then saveToShelf inserts or updates the shelf row on the database thread and posts the success
 * back to the UI thread for the optional score dialog and toast. The static buildPush methods
 * create links that execute reads back.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.DbMap;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.SystemConst;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.CloudShelfCenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.score.AppScoreManager;
import com.tormelin.tracking.TrackPositionHelper2;

import java.lang.ref.WeakReference;
import java.util.List;

public class PushToShelfNdAction extends NdAction {

    /**
     * These keys are shared by execute and buildPushAction, so both sides must use the same
     * spelling, including the mixed-case "bookId".
     */
    public static final String PARAM_BOOK_ID = "bookId";
    public static final String PARAM_ELEMENT_ID = "sa_element_id";
    public static final String PARAM_CHAPTER_INDEX = "chapterindex";
    public static final String PARAM_BOOK_NAME = "bookName";
    public static final String PARAM_TOAST = "toast";
    public static final String PARAM_APP_EVALUATE = "appevaluate";
    public static final String PARAM_RES_TYPE = "restype";

    /**
     * Carries the parsed parameters through the worker, database and UI threads; every retry
     * reuses the same instance.
     */
    public static class PushShelfInfo {
        public String bookId;  //图书ID
        public String bookName;  //图书名称
        public String elementId;//点击上架的埋点参数 来源

        /**
         * Set to -1 when the parameter is missing or not a number; the request sends this value
         * plus one.
         */
        public int chapterIndex; //当前阅读章节
        /**
         * A value of -1 keeps the default resource type set by createShelfItem.
         */
        public int resType; //资源类型
        public boolean showToast;
        public boolean appEvaluate;

        public PushShelfInfo() {
        }
    }

    public PushToShelfNdAction() {
        super(0);
    }

    @Override
    public int execute(final WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        if (ndActionEntity == null) {
            return -1;
        }

        final String bookId = NdAction.decodeParameter(ndActionEntity.getParameter(PARAM_BOOK_ID));
        final String elementId = NdAction.decodeParameter(ndActionEntity.getParameter(PARAM_ELEMENT_ID));
        String bookName = NdAction.decodeParameter(ndActionEntity.getParameter(PARAM_BOOK_NAME));
        int chapterIndex = -1;
        // Integer.parseInt throws on a missing (null) or non-numeric parameter, and the catch
        // leaves chapterIndex at -1.
        try {
            chapterIndex = Integer.parseInt(ndActionEntity.getParameter(PARAM_CHAPTER_INDEX));
        } catch (Throwable ex) {
        }
        // Only the exact text "1" turns the toast on; any other value, or none, means off.
        boolean toast = "1".equals(ndActionEntity.getParameter(PARAM_TOAST));

        int resType = -1;
        try {
            resType = Integer.valueOf(ndActionEntity.getParameter(PARAM_RES_TYPE));
        } catch (Throwable ex) {

        }

        boolean appEvaluate = "1".equals(ndActionEntity.getParameter(PARAM_APP_EVALUATE));

        PushShelfInfo pushShelfInfo = new PushShelfInfo();
        pushShelfInfo.bookId = bookId;
        pushShelfInfo.bookName = bookName;
        pushShelfInfo.chapterIndex = chapterIndex;
        pushShelfInfo.showToast = toast;
        pushShelfInfo.resType = resType;
        pushShelfInfo.appEvaluate = appEvaluate;
        pushShelfInfo.elementId = elementId;

        // The weak reference keeps the activity collectable while the request and any retries are
        // pending. The first attempt has retry count 0.
        runPushTask(new WeakReference<>(getActivity()), pushShelfInfo, 0);
        return 0;
    }


    /**
     * startPush, onPushResult and onPushResponse only forward to runPushTask, handlePushResult and
     * saveToShelf.
     */
    public static void startPush(final WeakReference<Activity> reference, final PushShelfInfo pushShelfInfo, final int retryCnt) {
        runPushTask(reference, pushShelfInfo, retryCnt);
    }

    public static void onPushResult(final WeakReference<Activity> reference, boolean success, String msg, final PushShelfInfo pushShelfInfo, final int retryCnt) {
        handlePushResult(reference, success, msg, pushShelfInfo, retryCnt);
    }

    public static void onPushResponse(final WeakReference<Activity> reference, final ProtocolData.Response90185 response, final PushShelfInfo pushShelfInfo) {
        saveToShelf(reference, response, pushShelfInfo);
    }

    public static void runPushTask(final WeakReference<Activity> reference, final PushShelfInfo pushShelfInfo, final int retryCnt) {
        if (pushShelfInfo == null) {
            return;
        }
        // Counts 0 to 4 each send one request, so at most five are made. A failure at count 4
        // schedules count 5, which stops here.
        if (retryCnt >= 5) {
            return;
        }
        // The request is synchronous, so it runs off the main thread; its result is handed on to
        // the UI thread or the database thread.
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                NetWriter writer = new NetWriter();
                writer.append("BookId", pushShelfInfo.bookId);
                // The server receives the index plus one, so the default -1 is sent as 0 and
                // chapter 2 is sent as 3.
                writer.append("ChapterIndex", pushShelfInfo.chapterIndex + 1);
                String url = writer.url(90185);
                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(ProtocolData.Response90185.class);
                builder.setTag(90185);
                builder.setUrl(url);
                builder.setForcePull(true);
                // All timeouts are 10000 ms. With the request made synchronous, get() returns the
                // response here, which is cast to Response90185.
                HttpHelper.Builder timeoutBuilder = builder.setAllTimeouts(10000L);
                timeoutBuilder.setForceSave(true);
                timeoutBuilder.setSyncRequest(true);
                ProtocolData.Response90185 response = (ProtocolData.Response90185) timeoutBuilder.get();
                // A null response, a result state other than 10000, or a missing bookShelfInfo
                // counts as failure. errMsg is passed on only when a response exists.
                if (response == null || response.resultState != 10000 || response.bookShelfInfo == null) {
                    String msg = response == null ? "" : response.errMsg;
                    FrameConst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPushResult(reference, false, msg, pushShelfInfo, retryCnt);
                        }
                    });
                } else {
                    //埋点
                    if (!StringUtil.isEmpty(pushShelfInfo.elementId)) {
                        // Tracking runs only when an element id was given. The JSON object goes
                        // back to its pool after trackEvent and must not be used once released.
                        JSONObject jsonObject = TrackPositionHelper2.createTrackData(pushShelfInfo.elementId);
                        jsonObject.put("book_id", pushShelfInfo.bookId);
                        TrackPositionHelper2.trackEvent(reference.get(), "addBookshelf", jsonObject);
                        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
                    }
                    AppDBHelper.runOnDbThread(new Runnable() {
                        @Override
                        public void run() {
                            onPushResponse(reference, response, pushShelfInfo);
                        }
                    });
                }
            }
        });
    }

    public static void saveToShelf(final WeakReference<Activity> reference, @NonNull final ProtocolData.Response90185 response, @NonNull PushShelfInfo pushShelfInfo) {
        BookShelfItem item = null;
        boolean update = false;
        String msg = null;
        boolean needUpdateList = false;

        // Only the first row found for the book id is considered.
        List<BookShelfItem> bookShelfItems = AppDBHelper.getBookShelfItemDao().queryByBookId(pushShelfInfo.bookId);
        if (bookShelfItems != null && bookShelfItems.size() > 0) {
            item = bookShelfItems.get(0);
            // compareShelfInfo fills the two flags: result[0] decides whether the row is rewritten
            // and saved, and result[1] decides whether refreshShelf runs.
            boolean[] result = new boolean[2];
            CloudShelfCenter.compareShelfInfo(item, response.bookShelfInfo, result);
            update = result[0];
            needUpdateList = result[1];

            if (update) {
                CloudShelfCenter.applyShelfInfo(item, response.bookShelfInfo);
                AppDBHelper.getBookShelfItemDao().update(item);
            }
            // An existing row always gives the already-present message, whether or not it changed.
            msg = ResourceExtractor.getString(com.tormelin.R.string.batch_buy_all_has_download);
        } else {
            // A new row starts from createShelfItem's defaults; resType replaces the default 5
            // only when the action supplied one. A new row always triggers a shelf refresh.
            item = createShelfItem();
            if (pushShelfInfo.resType != -1) {
                item.resType = pushShelfInfo.resType;
            }
            item.bookId = pushShelfInfo.bookId;
            item.fileName = pushShelfInfo.bookName;
            CloudShelfCenter.applyShelfInfo(item, response.bookShelfInfo);
            //修改读取时间
            item.readTime = System.currentTimeMillis();
            DataBaseManager.getInstance().insertShelfItem(item);
            msg = ResourceExtractor.getString(com.tormelin.R.string.already_add_shelf);
            needUpdateList = true;
        }
        // The history flag is set only when history rows exist for the book, while setInShelf is
        // set in both branches.
        if (AppDBHelper.getHistoryDao().countByBookId(pushShelfInfo.bookId) > 0) {
            DbMap.setHasRecord(pushShelfInfo.bookId, true);
        }
        DbMap.setInShelf(pushShelfInfo.bookId, true);
        if (needUpdateList) {
            //云端变化，刷新书架
            BookShelfItemHelper.refreshShelf();
        }
        String finalMsg = msg;
        // Success is reported with retry count 0 on the UI thread, because saveToShelf itself runs
        // on the database thread.
        FrameConst.runOnUiThread(reference.get(), new Runnable() {
            @Override
            public void run() {
                onPushResult(reference, true, finalMsg, pushShelfInfo, 0);
            }
        });
    }


    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    /**
     * The defaults are resType 5, the root book class and the NEW flag. createTime and updateTime
     * come from two separate clock reads, so they can differ by a millisecond.
     */
    public static BookShelfItem createShelfItem() {
        BookShelfItem item = new BookShelfItem();
        item.resType = 5;
        item.createTime = System.currentTimeMillis();
        item.bookClass = SystemConst.rootBookClass;
        item.updateTime = System.currentTimeMillis();
        item.flag = ItemFlag.NEW;
        return item;
    }

    /**
     * These convenience overloads all go through buildPushAction. They default to no app
     * evaluation and, where not given, to toast on and resType -1.
     */
    public static Builder createPushAction(String bookId, int chapterIndex) {
        return buildPushAction(bookId, chapterIndex, true, -1, false);
    }

    public static Builder createPushActionWithToast(String bookId, int chapterIndex, boolean isToast) {
        return buildPushAction(bookId, chapterIndex, isToast, -1, false);
    }

    public static Builder createPushActionWithType(String bookId, int chapterIndex, boolean isToast, int resType) {
        return buildPushAction(bookId, chapterIndex, isToast, resType, false);
    }

    public static Builder buildPushAction(String bookId, int chapterIndex, boolean isToast, int resType, boolean isAppEvaluate) {
        Builder builder = new Builder("pushtoshelf");
        builder.addParameter(PARAM_BOOK_ID, bookId);
        builder.addParameter(PARAM_CHAPTER_INDEX, chapterIndex);
        builder.addParameter(PARAM_TOAST, isToast ? 1 : 0);
        builder.addParameter(PARAM_APP_EVALUATE, isAppEvaluate ? 1 : 0);
        // A resType of -1 is left out of the link, so execute finds no restype and keeps -1.
        if (resType != -1) {
            builder.addParameter(PARAM_RES_TYPE, resType);
        }
        return builder;
    }

    /**
     * Links built here carry chapter index -1, which execute passes on and the request sends as
     * ChapterIndex 0.
     */
    public static String buildPushUrl(String bookId) {
        return buildPushAction(bookId, -1, true, -1, false).build();
    }

    public static String buildPushUrlWithToast(String bookId, boolean isToast) {
        return buildPushAction(bookId, -1, isToast, -1, false).build();
    }

    public static String buildToastPushUrl(String bookId) {
        return buildPushUrlWithToast(bookId, true);
    }

    @Override
    public String getActionName() {
        return "pushtoshelf";
    }

    public static void handlePushResult(@NonNull final WeakReference<Activity> reference, boolean success, String msg, @NonNull final PushShelfInfo pushShelfInfo, final int retryCnt) {
        // A failed push is retried after 3000 ms while retryCnt is below 5 and the activity is
        // still alive; a destroyed activity ends the chain silently.
        if (!success && retryCnt < 5) {
            if (Utils.isActivityDestroyed(reference.get())) {
                return;
            }
            FrameConst.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPush(reference, pushShelfInfo, retryCnt + 1);
                }
            }, 3000);
            return;
        }

        // Only a successful push can show the score dialog, and only when appevaluate was 1.
        if (success) {
            if (pushShelfInfo.appEvaluate) {
                AppScoreManager.showScoreDialogIfNeeded();
            }
        }

        // The toast needs both showToast and a non-empty message, such as the already-added or
        // already-present text from saveToShelf.
        if (!pushShelfInfo.showToast) {
            return;
        }

        if (!StringUtil.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
    }
}
