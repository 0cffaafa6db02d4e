/*
 * Handles the "readuserdo" web action by reading a numeric readuserdo_type from the entity and
 * sending it to one of several flows. These flows send a rating, favourite, report or sign-in
 * request; open comment, reward, ticket or hasten screens; open a book or chapter; start batch or
 * full-book purchase; and open or download EPUB files. Network replies and screen callbacks report
 * back through the single OnReadUserDoListener field, which each callback reads when it fires.
 * Work that touches the database or chapter loading runs off the main thread. The activity is then
 * re-checked before anything is launched on the UI thread.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.book.Book;
import com.tormelin.bookread.text.CommentActivity;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.bookread.text.DetailPresentPopupWindow;
import com.tormelin.bookread.text.FullBookBuyPopupWindow;
import com.tormelin.bookread.text.HastenActivity;
import com.tormelin.bookread.text.ReWardActivity;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookread.text.RefreshPurcharsedChapterTask;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.TicketActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProviderHelper;
import com.tormelin.bookread.text.textpanel.BatchBuyChapterDialog;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.URLHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.entity.History;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.navigationbar.NavigationBarCompatible;
import com.tormelin.zone.loder.ChapterMenuUser;
import com.tormelin.zone.loder.NdSaleDataCache;
import com.tormelin.zone.novelzone.IChapterLoader;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterActivity;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;
import com.tormelin.zone.novelzone.ROChapterLoader;
import com.tormelin.zone.novelzone.RoChapterDownloadFactory;
import com.tormelin.zone.search.SearchFilterActivity;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ReaduserdoNdAction extends NdAction {
    /**
     * Request codes passed to startActivityForResult. COMMENT uses 666. The reply, reward-comment,
     * ticket and hasten screens and DeatilRewardActivity all share 555, so a result handler cannot
     * tell those apart by code alone.
     */
    public static final int DEFAULT_REQUEST_CODE = 444;
    public static final int COMMENT_REQUEST_CODE = 666;
    public static final int REWARD_REQUEST_CODE = 555;
    public static final int SPARE_REQUEST_CODE = 777;

    /**
     * Extra keys. URL_KEY carries the readuserdo_url parameter to each launched screen.
     * RECORD_STRING_KEY carries the reader's current capture title. BOOK_ID_KEY names the entity
     * parameter that openBatchBuy reads.
     */
    public static final String URL_KEY = "ndAction_url";
    public static final String RECORD_STRING_KEY = "RECORD_STRING";
    public static final String BOOK_ID_KEY = "bookid";

    /**
     * Set through setListener and read only when a response or screen callback arrives, not when
     * the request starts. A listener set after launching still receives the outcome, and while it
     * is null most outcomes are dropped.
     */
    public OnReadUserDoListener listener;

    public ReaduserdoNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        // rewriteToOnlineUrl searches for this same token when it builds key_primeval_url.
        return "readuserdo";
    }

    /**
     * Outcome sink for every flow. onReadUserDoSuccess can receive null when a screen callback's
     * action_data is absent or of an unexpected type.
     */
    public interface OnReadUserDoListener {
        void onReadUserDoSuccess(ProtocolData.Response_7001 response);

        void onReadUserDoFail(ProtocolData.Response_7001 response);
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler actionhandler) {
        // Fetched before the entity check and used by every branch, including when
        // executeWithoutView passes a null WebView.
        Activity activity = getActivity();

        if (entity == null)
            return -1;

        String strType = entity.getParameter("readuserdo_type");
        NdDataConst.FrameUserDoType type = NdDataConst.FrameUserDoType.toFrameUserDoType(strType);

        // An empty type string ends the action with -1 before any dispatch.
        if(TextUtils.isEmpty(strType)){
            return -1;
        }
        // The parse only validates the string: a value such as "abc" makes execute return -1,
        // while "12" passes on to the type dispatch.
        try {
            int nType = Integer.valueOf(strType);
        } catch (Exception e) {
            e.getMessage();
            return -1;
        }

        // Batch buy and chapter opening return here, before the sign-in check below, so both run
        // for signed-out users too.
        if(type == NdDataConst.FrameUserDoType.BATCH) {
            openBatchBuy(activity, entity);
            return 0;
        }

        if(type == NdDataConst.FrameUserDoType.CHAPTER) {
            openReadBook(entity);
            return 0;
        }

        // Types named in this condition skip sign-in. For any other type,
        // NdActionExecutor.checkLogin(activity) must return true, otherwise execute returns 0
        // without sending a request or opening a screen.
        if (type == NdDataConst.FrameUserDoType.CHAPTER
                || type == NdDataConst.FrameUserDoType.BATCH
                || type == NdDataConst.FrameUserDoType.SEND_GIFT
                || type == NdDataConst.FrameUserDoType.SEARCH_FILTER
                || type == NdDataConst.FrameUserDoType.GET_CM_CONTENT
                || NdActionExecutor.checkLogin(activity)) {
            
        } else {
            return 0;
        }

        // Read once and shared by the request-sending cases below. Each of those cases appends its
        // own query parameters to it.
        String url = entity.getParameter("readuserdo_url");
        String actionType = entity.getParameter("state_type");

        switch (type) {
            case FAVORITE: // 收藏
                // The value is appended with "&". For example, url "...?id=1" with state_type "2"
                // becomes "...?id=1&stateType=2".
                sendUserDoRequest(type, url + "&stateType=" + actionType);
                break;
            case FLOWER:
            case EGG:
            case COMMEND:
            case SNOOTY:
            case MONTHPAYMENT:
            case OUTER_UP:
                // Each rating-style type appends the device IMEI. The reply is judged in
                // sendUserDoRequest, where MONTHPAYMENT gets its own success and failure rules.
                sendUserDoRequest(type, url + "&imei=" + com.tormelin.frame.Utils.getImei());
                break;
            case CHAPTER:
            case GET_CM_CONTENT:
                openRoChapter(entity, false);
                break;
            case COMMENT: {
                // The "comment_callback" listener is registered against this activity before the
                // screen starts. It converts the bundle's action_data into a Response_7001, or
                // passes null when the payload has another type.
                Intent intent = createIntent(entity,
                        CommentActivity.class);
                // The capture title is attached only when the action comes from the text reader.
                if (activity instanceof TextViewerActivity) {
                    intent.putExtra(RECORD_STRING_KEY,
                            ((TextViewerActivity) activity)
                                    .getCurrentCaptureTitle());
                }
                intent.putExtra(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                CallBackManager.getInstance().register(activity, "comment_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_7001) {
                                    response = (ProtocolData.Response_7001) serializeObject;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
                activity.startActivityForResult(intent, COMMENT_REQUEST_CODE);
                // The bottom slide transition must follow startActivityForResult to apply to this
                // launch.
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                break;
            }
            // Reply variants also pass the target's nick_name and listen on
            // "replay_comment_callback". Here the screen starts before the callback is registered.
            case REVERT_COMMENT:
            case OUTER_COMMENT:
            case REVERT_REVERT: {
                Intent intent = createIntent(entity,
                        CommentActivity.class);
                intent.putExtra(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                intent.putExtra("ndAction_username", entity.getParameter("nick_name"));
                activity.startActivityForResult(intent, REWARD_REQUEST_CODE);
                CallBackManager.getInstance().register(activity, "replay_comment_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_7001) {
                                    response = (ProtocolData.Response_7001) serializeObject;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
                break;
            }
            // No screen is started. The bundle goes out as an "input_event" with input_operation 1
            // to whatever is registered for it, and no callback is registered, so the listener is
            // not told here.
            case COMMENT_NEW : {
                Bundle bundle = new Bundle();
                bundle.putInt("input_operation", 1);
                bundle.putString(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                bundle.putString("ndAction_username", entity.getParameter("nick_name"));
                CallBackManager.getInstance().dispatch("input_event", bundle);
                break;
            }
            // ReWardActivity opens with "reward" false. The callback key "reward_callback" is the
            // same one the REWARD case registers.
            case REWARD_COMMENT: {
                Intent intent = createIntent(entity,
                        ReWardActivity.class);
                intent.putExtra(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                intent.putExtra("reward", false);
                activity.startActivityForResult(intent, REWARD_REQUEST_CODE);
                CallBackManager.getInstance().register(activity, "reward_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_7001) {
                                    response = (ProtocolData.Response_7001) serializeObject;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
                break;
            }
            // TICKET and HASTEN pass the entity's id and res_type as bookId and resType. Each
            // registers its own callback key, and their callbacks behave the same way.
            case TICKET: // 投推荐票
            {
                Intent intent = createIntent(entity,
                        TicketActivity.class);
                intent.putExtra(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                intent.putExtra("bookId", entity.getParameter("id"));
                intent.putExtra("resType", entity.getParameter("res_type"));
                activity.startActivityForResult(intent, REWARD_REQUEST_CODE);
                CallBackManager.getInstance().register(activity, "ticket_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_7001) {
                                    response = (ProtocolData.Response_7001) serializeObject;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
            }
            break;
            case HASTEN: // 追更
            {
                Intent intent = createIntent(entity,
                        HastenActivity.class);
                intent.putExtra(URL_KEY,
                        entity.getParameter("readuserdo_url"));
                intent.putExtra("bookId", entity.getParameter("id"));
                intent.putExtra("resType", entity.getParameter("res_type"));
                activity.startActivityForResult(intent, REWARD_REQUEST_CODE);
                CallBackManager.getInstance().register(activity, "hasten_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_7001) {
                                    response = (ProtocolData.Response_7001) serializeObject;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
            }
            break;
            // The reward screen replies with a Response_40006. The callback wraps it in a new
            // Response_7001 with zeroed counters that takes the reply's formList, so the listener
            // keeps one response type. Any other payload reaches the listener as null.
            case REWARD: {
                String revuserdo_url = entity.getParameter("readuserdo_url");
                DeatilRewardActivity.launchWithPayExtra(activity, entity.getParameter("bookid"), revuserdo_url, REWARD_REQUEST_CODE);
                CallBackManager.getInstance().register(activity, "reward_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;
                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_40006) {
                                    ProtocolData.Response_40006 response40006 = (ProtocolData.Response_40006) serializeObject;
                                    response = (ProtocolData.getInstance()).new Response_7001(null);
                                    response.actionNewCount = 0L;
                                    response.actionNewStatus = 0;
                                    response.nextUpdateTimeSpan = 0;
                                    response.formList = response40006.formList;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
            }
            break;
            // Uses the top activity from ActivityManager rather than getActivity for both the
            // popup and the callback registration.
            case SEND_PRESENT: {
                Activity interactiveH5Activity = ActivityManager.getInstance().getTopActivity();
                // The book type is taken from "booktype", then from "BookType" if that is empty. A
                // missing or unparsable value such as "abc" leaves booktype at 0.
                String tmp = entity.getParameter("booktype");
                if (StringUtil.isEmpty(tmp)) {
                    tmp = entity.getParameter("BookType");
                }
                int booktype = 0;
                try {
                    booktype = Integer.valueOf(tmp);
                } catch (Throwable e) {
                //Ignore
                }
                DetailPresentPopupWindow detailPresentPopupWindow = new DetailPresentPopupWindow(interactiveH5Activity, entity.getParameter("bookid"), booktype, null);

                // The popup appears only on a live activity, but the callback below is registered
                // either way.
                if (interactiveH5Activity != null && !interactiveH5Activity.isDestroyed() && !interactiveH5Activity.isFinishing()) {
                    detailPresentPopupWindow.showAtLocation(interactiveH5Activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }

                CallBackManager.getInstance().register(interactiveH5Activity, "present_callback",
                        new CallBackManager.CallBackListener() {
                            @Override
                            public Object onCallBack(Bundle bundle) {
                                if (listener == null || bundle == null)
                                    return null;

                                Serializable serializeObject = bundle.getSerializable("action_data");
                                ProtocolData.Response_7001 response = null;
                                if (serializeObject != null && serializeObject instanceof ProtocolData.Response_40006) {
                                    ProtocolData.Response_40006 response40006 = (ProtocolData.Response_40006) serializeObject;
                                    response = (ProtocolData.getInstance()).new Response_7001(null);
                                    response.actionNewCount = 0L;
                                    response.actionNewStatus = 0;
                                    response.nextUpdateTimeSpan = 0;
                                    response.formList = response40006.formList;
                                }
                                listener.onReadUserDoSuccess(response);
                                return null;
                            }
                        });
            }
            break;
            case USER_DO_REPORT: {
                // Reports carry the IMEI just like the rating types.
                String reportUrl = url + "&imei=" + com.tormelin.frame.Utils.getImei();
                sendUserDoRequest(type, reportUrl);
            }
            break;
            case SGIN_IN: // 签到
                sendUserDoRequest(type, url);
                break;
            case FEEDBACK: //意见反馈
                // The feedback text comes from the entity parameter "conent" and is posted to url.
                submitFeedback(url, entity.getParameter("conent"));
                break;
            // auto_action_url is appended to url exactly as given. The reply is also written to
            // NdSaleDataCache through handleAutoPayResponse.
            case AUTO_PAY:
                String auto_action_url = entity.getParameter("auto_action_url");
                if (!TextUtils.isEmpty(auto_action_url)) {
                    url += auto_action_url;
                }
                sendUserDoRequest(type, url);
                break;
            // The entity's bundle is copied into a new Bundle before "url" is added, so the
            // entity's own bundle is left unchanged. The result returns under
            // SearchFilterActivity.REQUEST_CODE.
            case SEARCH_FILTER: {
                Intent intent = createIntent(entity,
                        SearchFilterActivity.class);
                Bundle bundle = entity.getBundle();
                Bundle filterBundle = new Bundle(bundle);
                filterBundle.putString("url", url);
                intent.putExtras(filterBundle);
                activity.startActivityForResult(intent, SearchFilterActivity.REQUEST_CODE);

                break;
            }
            // The book id and file name come from the query string of readuserdo_url. A local file
            // that already exists opens at once; otherwise a type-9 download is queued.
            case READ_EPUB:
                String epubUrl = entity.getParameter("readuserdo_url");
                final Uri epubUri = Uri.parse(epubUrl);
                String epubBid = epubUri.getQueryParameter("bookid");
                String epubName = epubUri.getQueryParameter("name");
                final File epubFile = com.tormelin.mainutil.tutil.Utils.getBookFile(activity, epubBid, epubName);
                if (epubFile != null && epubFile.exists()) {
                    FileBrowserHelper.getInstance(activity).openFile(epubFile, entity.getUrl());
                }
                else {
                    final DownloadData downloadData = new DownloadData();
                    downloadData.url = epubUrl;
                    downloadData.name = epubName;
                    downloadData.type = 9;
                    downloadData.setFlags(268435457);
                    downloadData.bookId = epubBid;
                    NdActionExecutor.download(activity, downloadData);
                }
                break;
            // Uses the same file lookup as READ_EPUB, but an existing file opens the EPUB info
            // screen by absolute path, and the queued download carries different flags.
            case CHAPTER_EPUB:
                String chapterEpubUrl = entity.getParameter("readuserdo_url");
                final Uri chapterEpubUri = Uri.parse(chapterEpubUrl);
                String chapterEpubBid = chapterEpubUri.getQueryParameter("bookid");
                String chapterEpubName = chapterEpubUri.getQueryParameter("name");
                File chapterEpubFile = com.tormelin.mainutil.tutil.Utils.getBookFile(activity, chapterEpubBid, chapterEpubName);

                if (chapterEpubFile != null && chapterEpubFile.exists()) {
                    com.tormelin.mainutil.tutil.Utils.openEpubInfo(activity, chapterEpubBid, chapterEpubFile.getAbsolutePath());
                }
                else {
                    final DownloadData downloadData = new DownloadData();
                    downloadData.url = chapterEpubUrl;
                    downloadData.name = chapterEpubName;
                    downloadData.type = 9;
                    downloadData.flags = 268435472;
                    downloadData.bookId = chapterEpubBid;
                    NdActionExecutor.download(activity, downloadData);
                }
                break;
            // The whole-book check, including any download, is left to checkEpubFullBook.
            case DOWNLOAD_EPUB:
                String fullEpubUrl = entity.getParameter("readuserdo_url");
                Uri fullEpubUri = Uri.parse(fullEpubUrl);
                String fullEpubBid = fullEpubUri.getQueryParameter("bookid");
                String fullEpuName = fullEpubUri.getQueryParameter("name");
                com.tormelin.mainutil.tutil.Utils.checkEpubFullBook(activity, fullEpubBid, fullEpuName);

                break;
            // The cartoon types only show a toast and do nothing else.
            case CARTOON_CATEGORY:
                ToastHelper.showToast(R.string.no_feature);
                break;
            case CARTOON_CATEGORY_U17:
                ToastHelper.showToast(R.string.no_feature);
                break;
            case CARTOON_BATCH_BUY:
                ToastHelper.showToast(R.string.no_feature);
                break;
            default:
                break;
        }
        // Every type that passed validation returns 0, including types handled by default.
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler actionhandler) {
        execute(null,entity,actionhandler);
        return 0;
    }

    /**
     * 切换账号
     */
    public final void openSwitchAccount() {
        // Reached from sendUserDoRequest when the server answers ERROR_RELOGIN.
        Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
        getActivity().startActivity(intent);
    }

    public ROChapterDownloadUtil createDownloadUtil(String siteid, String bookname, String bookid, int chapterindex) {
        // The first argument becomes the model's chapter list url. chapterindex is not forwarded.
        return RoChapterDownloadFactory.createLoader(bookid, bookname, siteid);
    }

    /**
     * 以章节号打开书
     */
    @Deprecated
    public final void openRoChapter(final Entity entity, final boolean show_content_menu) {
        // The activity is checked twice: here before any work, and again after the background
        // lookups just before posting the launch.
        final Activity activity = getActivity();

        if (activity.isFinishing() || activity.isDestroyed())
            return;

        // History lookups read the database, so the intent is built on the shared executor.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = entity.getParameter("readuserdo_url");

                    final Intent intent = createIntent(entity,
                            ROChapterActivity.class);
                    ReadBookIntent.applyExtras(activity, intent);
                    // Only the book name is decoded; bookid, siteid and dstat are used as given.
                    final String bookname = decodeParameter(entity.getParameter("name"));
                    final String bookid = entity.getParameter("bookid");
                    final String siteid = entity.getParameter("siteid");
                    final String localFormStat = entity.getParameter("dstat");

                    // Falls back to the reader's current chapter when history gives 0 or less and
                    // the caller is the text reader. For example, history 0 with the reader at
                    // chapter 12 gives 12, while history 4 gives 4.
                    int chapterIndex = findChapterIndex(bookid);
                    if (chapterIndex <= 0 && activity instanceof TextViewerActivity) {
                        BookChapterInfo chapterInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
                        if (chapterInfo != null) {
                            chapterIndex = chapterInfo.chapterIndex;
                        }
                    }
                    // An empty chapter id from history falls back to the reader's current chapter
                    // id in the same way.
                    String chapterId = findChapterId(bookid);

                    if (StringUtil.isEmpty(chapterId) && activity instanceof TextViewerActivity) {
                        BookChapterInfo chapterInfo = ((TextViewerActivity) activity).getCurrentBookChapterInfo();
                        if (chapterInfo != null) {
                            chapterId = chapterInfo.getChapterId();
                        }
                    }

                    // The readuserdo_url value fills createDownloadUtil's siteid parameter.
                    // chaptersurl and bookname in the bundle are then read back from the returned
                    // util, not from the entity.
                    ROChapterDownloadUtil downloadUtil = createDownloadUtil(url, bookname, bookid, chapterIndex);

                    Bundle bundle = new Bundle();
                    bundle.putInt("chapterIndex", chapterIndex);
                    bundle.putString("siteid", siteid);
                    bundle.putString("bookid", bookid);
                    bundle.putString("chapterid", chapterId);
                    bundle.putString("chaptersurl", downloadUtil.getChaptersUrl());
                    bundle.putString("bookname", downloadUtil.getBookName());
                    bundle.putInt("siteFlag", 1);
                    bundle.putString("from", "readuserdo");
                    // The entity text is rewritten into its readonline form. See
                    // rewriteToOnlineUrl.
                    bundle.putString("key_primeval_url", rewriteToOnlineUrl(entity.toString()));

                    intent.putExtras(bundle);
                    intent.putExtra("bookID", bookid);
                    intent.putExtra("chapterIndex", chapterIndex);
                    intent.putExtra("show_Content_Menu", show_content_menu);

                    // When the current activity implements ReadView, is_from_bookstore is the
                    // inverse of isFromBookShelf; otherwise it is true.
                    if (getActivity() instanceof NavigationBarCompatible.ReadView) {
                        intent.putExtra("is_from_bookstore", !((NavigationBarCompatible.ReadView) getActivity()).isFromBookShelf());
                    } else {
                        intent.putExtra("is_from_bookstore", true);
                    }

                    if (!TextUtils.isEmpty(localFormStat)) {
                        intent.putExtra("from_id", localFormStat);
                    }
                    if (activity.isFinishing() || activity.isDestroyed())
                        return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * The intent and the provider's chapter info are built on the calling thread. History is read
     * on the executor, and the launch goes back through a weak reference to the activity.
     */
    public final void openReadBook(Entity entity) {
        final Activity activity = getActivity();

        if (activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        final WeakReference<Activity> reference = new WeakReference<>(activity);
        final Intent readBookIntent = ReadBookIntent.create(activity);
        ReadBookIntent.applyExtras(activity, readBookIntent);

        BookChapterInfo bookChapterInfo = BookChapterInfoProviderHelper.getChapterInfo(activity);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String bookname = decodeParameter(entity.getParameter("name"));
                    final String bookid = entity.getParameter("bookid");
                    final String siteid = entity.getParameter("siteid");
                    final String fromId = entity.getParameter(CountHelper.KEY_FROM_ID);
                    int chapterIndex = findChapterIndex(bookid);
                    // History wins when it is above 0. For example, history 0 with provider
                    // chapterIndex 7 gives 7, and history 0 with no provider info stays 0.
                    chapterIndex = chapterIndex <= 0 && bookChapterInfo != null ? bookChapterInfo.chapterIndex : chapterIndex;
                    String chapterId = findChapterId(bookid);
                    chapterId = StringUtil.isEmpty(chapterId) && bookChapterInfo != null ? bookChapterInfo.getChapterId() : chapterId;

                    // These keys are spelled differently from the ones in openRoChapter's bundle
                    // (siteID, bookID, book_name, chapterId), so the two bundles are not
                    // interchangeable.
                    Bundle bundle = new Bundle();
                    bundle.putInt("chapterIndex", chapterIndex);
                    bundle.putString("siteID", siteid);
                    bundle.putString("bookID", bookid);
                    bundle.putString("book_name", bookname);
                    bundle.putString("chapterId", chapterId);
                    bundle.putInt("siteFlag", 1);
                    bundle.putString("key_primeval_url", rewriteToOnlineUrl(entity.toString()));

                    readBookIntent.putExtras(bundle);
                    if (!TextUtils.isEmpty(fromId)) {
                        readBookIntent.putExtra("from_id", fromId);
                    }

                    // If the activity has been collected or destroyed by the time this runs, the
                    // launch is skipped.
                    FrameConst.runOnUiThread(reference.get(), new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = reference.get();
                            if (Utils.isActivityDestroyed(activity))
                                return;
                            activity.startActivity(readBookIntent);
                        }
                    });
                } catch (Exception e) {
                    LogManager.logError(e);
                }
            }
        });
    }

    /**
     * Sends a forced GET to the URLEmender-amended url and parses the reply as Response_7001 under
     * tag 7001. The type decides how the outcome is reported.
     */
    public final void sendUserDoRequest(final NdDataConst.FrameUserDoType frameUserDoType, final String url) {
        HttpHelper.Builder<ProtocolData.Response_7001> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_7001.class);
        builder.setTag(7001);
        builder.setUrl(URLEmender.emend(url));
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_7001>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_7001 response) {
                        // The AUTO_PAY cache update runs before the null and listener checks
                        // below. saveSaleCache applies its own null and resultState checks.
                        if(frameUserDoType == NdDataConst.FrameUserDoType.AUTO_PAY){
                            handleAutoPayResponse(ReaduserdoNdAction.this, response, url);
                        }

                        // Everything below needs both a response and a listener. With no listener,
                        // even the relogin and recharge steps are skipped.
                        if(response!=null && listener!=null){

                            String errMsg = null;

                            int resultState = response.resultState;

                            // On resultState 10000, MONTHPAYMENT always counts as success; other
                            // types need actionNewStatus 1. For example, 10000 with
                            // actionNewStatus 0 reports failure but still toasts response.message.
                            if(resultState == 10000) {

                                if(frameUserDoType == NdDataConst.FrameUserDoType.MONTHPAYMENT) {
                                    listener.onReadUserDoSuccess(response);
                                } else {
                                    if (response.actionNewStatus == 1) { //服务器端操作成功
                                        listener.onReadUserDoSuccess(response);
                                    } else {
                                        listener.onReadUserDoFail(response);
                                    }
                                }

                                errMsg = response.message;
                            } else if(resultState == BaseNdData.ERROR_RELOGIN){
                                // On relogin the switch-account screen opens and the listener is
                                // not called.
                                openSwitchAccount();
                            } else if(resultState == 10011){

                                // On 10011, MONTHPAYMENT reports failure and other types open
                                // recharge. errMsg stays null, so no toast is shown.
                                if(frameUserDoType == NdDataConst.FrameUserDoType.MONTHPAYMENT) {
                                    listener.onReadUserDoFail(response);
                                }
                                else{
                                    NdActionExecutor.from(getActivity()).gotoRecharge();
                                }
                            }
                            else{
                                // Any other state shows the server's errMsg, if it is not empty.
                                errMsg = response.errMsg;
                            }

                            if(!TextUtils.isEmpty(errMsg)){
                                ToastHelper.showToast(errMsg, Gravity.CENTER, 0);
                            }
                        }
                    }

                    // Network errors produce no listener call and no toast.
                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                    }
                });

        builder.get();
    }

    /**
     * The content is encoded as a single "content" upload field. If encoding throws, buffer stays
     * null and the POST is still sent.
     */
    public final void submitFeedback(final String url, final String content) {
        byte[] buffer = null;
        try {
            buffer = DataHelper.encode(new DataHelper.UploadEntity("content", content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelper.Builder<ProtocolData.Response_7001> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_7001.class);
        builder.setTag(7001);
        builder.setUrl(URLEmender.emend(url));
        builder.setBody(buffer);
        builder.setCallback(new HttpCallback<ProtocolData.Response_7001>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_7001 response) {
                        // Feedback success depends only on actionNewStatus; resultState is not
                        // consulted here.
                        if (response == null || listener == null) {
                            return;
                        }
                        if (response.actionNewStatus == 1) { //服务器端操作成功
                            listener.onReadUserDoSuccess(response);
                        } else {
                            listener.onReadUserDoFail(response);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                    }
                });

        builder.post();
    }

    public void setListener(OnReadUserDoListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the history row for the book with 0 as the second argument. A missing row or a
     * thrown error yields "".
     */
    public static String queryLastChapterId(String bookId) {
        String chapterId = "";
        try {
            History history = DataBaseManager.getInstance().getHistory(bookId, 0);
            chapterId = history != null ? history.chapterId : "";
        } catch (Exception e) {
            LogManager.logError(e);
        }
        return chapterId;
    }

    /**
     * Same lookup as queryLastChapterId. A missing row or a thrown error yields index 0.
     */
    public static int queryChapterIndex(String bookId) {
        int chapterIndex = 0;
        try {
            History history = DataBaseManager.getInstance().getHistory(bookId, 0);
            chapterIndex = history != null ? history.chapterIndex : 0;
        } catch (Exception e) {
            LogManager.logError(e);
        }
        return chapterIndex;
    }


    /**
     * Returns the first row from the DAO query, or null for a null or empty list. Errors
     * propagate, and openBatchBuy catches them.
     */
    public static History queryHistory(String bookId){
        List<History> list = AppDBHelper.getHistoryDao()
                .queryByBookId(bookId)
                ;

        if(list != null && !list.isEmpty()){
            return list.get(0);
        }

        return null;
    }

    /**
     * A null activity or entity returns before the waiting indicator appears. Otherwise the flow
     * runs: chapter info is read here, history on the DB thread, and chapter resolution on IO, and
     * the UI step hides the indicator.
     */
    public static void openBatchBuy(final Activity activity, final Entity entity){
        if(activity == null){
            return;
        }

        if(entity == null){
            return;
        }

        // Read on the calling thread, before the work moves to the database thread.
        final BookChapterInfo chapterInfo = BookChapterInfoProviderHelper.getChapterInfo(activity);

        final WeakReference reference = new WeakReference(activity);

        ActivityHelper.showWaiting(activity);

        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                String bookId = entity.getParameter(BOOK_ID_KEY);

                History history = null;

                try{
                    // A failed query leaves history null. The flow continues with chapterInfo as
                    // the fallback.
                    history = queryHistory(bookId);
                }
                catch (Exception e){
                    LogManager.logError(e);
                }

                dispatchChapterOpen(reference, chapterInfo, entity, history);
            }
        });
    }

    /**
     * Passes its arguments on unchanged; the raw WeakReference is handed over as a
     * WeakReference<Activity>.
     */
    public static void dispatchChapterOpen(final WeakReference reference,
                                            BookChapterInfo chapterInfo,
                                            Entity entity,
                                            History history){
        openReaderAtChapter(reference, chapterInfo, entity, history);
    }

    /**
     * Resolves the target chapter index and id on the IO thread, loading a block of chapters when
     * the id is unknown. It then hides the waiting indicator and picks the purchase flow on the UI
     * thread.
     */
    public static void openReaderAtChapter(final WeakReference<Activity> reference, final BookChapterInfo chapterInfo,
                                            final Entity entity, final History history){
        final KotlinUtils kotlinUtils = KotlinUtils.INSTANCE;

        kotlinUtils.runOnIo(null,new Runnable() {
            @Override
            public void run() {
                final String bookname = decodeParameter(entity.getParameter("name"));
                final String bookId = entity.getParameter(BOOK_ID_KEY);
                int chapterIndex = 0;
                String chapterId = "";
                String stateType = entity.getParameter("dstat");

                if(history != null){
                    chapterIndex = history.chapterIndex;
                    chapterId = history.getChapterId();
                }

                // History wins only when above 0. For example, history 0 with chapterInfo 9 gives
                // 9, and with neither present the index is 0. Math.max then turns any negative
                // fallback into 0.
                chapterIndex = chapterIndex > 0 ? chapterIndex : (chapterInfo != null ? chapterInfo.chapterIndex : 0);
                final int targetChapterIndex = Math.max(0, chapterIndex);

                // An empty history chapter id falls back to the provider's id, when the provider
                // is present.
                chapterId = StringUtil.isEmpty(chapterId) && chapterInfo != null ? chapterInfo.getChapterId() : chapterId;

                // The same loader is later passed to openChapterByState, which reads its buy
                // state, chapter list id and chapter count.
                ROChapterLoader chapterDownloadUtil = RoChapterDownloadFactory.getLoader(bookId);

                // 找一下段落索引的对应chapterId
                if(chapterDownloadUtil.hasChapters() && !StringUtil.isEmpty(chapterId)){

                }
                else{
                    ROChapterLoader.ChapterDownLoadResult chapterDownLoadResult = new ROChapterLoader.ChapterDownLoadResult(0);

                    // Integer division groups indices by 100. For example, target 250 gives 3 and
                    // targets 0 to 99 give 1, and 100 chapters are requested from that start.
                    int startChapterIndex = targetChapterIndex / 100 + 1;

                    chapterDownloadUtil.loadChapters(bookId, bookname, null, startChapterIndex, 100, null, PathStack.getCurrentPath(), chapterDownLoadResult);

                    ROBookChapter[] loadedChapters = chapterDownLoadResult.chapters;

                    if(loadedChapters != null) {
                        // Picks the first loaded chapter whose real index equals the target. If
                        // none matches, chapterId keeps its earlier value, which may be empty.
                        for (ROBookChapter chapter : loadedChapters){
                            int realChapterIndex = chapter.getRealChapterIndex();
                            if(realChapterIndex == targetChapterIndex){
                                chapterId = chapter.getChapterId();
                                break;
                            }
                        }
                    }
                }

                final String chapterId1 = chapterId;

                // The waiting indicator is hidden before the chosen purchase or menu flow opens.
                FrameConst.runOnUiThread((Activity) reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = reference.get();

                        ActivityHelper.hideWaiting(activity);

                        openChapterByState(activity, bookId, targetChapterIndex, chapterId1, stateType, chapterDownloadUtil);
                    }
                });
            }
        });
    }

    /**
     * @param iBatchBuyLoader 章节购买对象{@link IChapterLoader}
     */
    public static void openChapterByState(final Activity activity, String bookId, final int chapterIndex,
                                           String chapterId, String localFormStat, IChapterLoader iBatchBuyLoader) {
        // Nothing happens for a destroyed activity or a null loader.
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        if (iBatchBuyLoader == null) {
            return;
        }

        int buyState = iBatchBuyLoader.getBuyState();

        final String cdId = iBatchBuyLoader.getChapterListId();

        // Buy states 1 and 3 show the full-book purchase and state 2 opens the chapter menu. Any
        // other state opens batch buy unless the index is at the last chapter. For example, with
        // 20 chapters, index 19 shows the last-chapter toast and 18 opens the dialog.
        switch (buyState) {
            case 1:
                showFullBookBuy(activity, bookId, localFormStat, iBatchBuyLoader);
                break;
            case 2:
                ChapterMenuUser.openChapterMenu(activity, bookId);
                break;
            case 3:
                showFullBookBuy(activity, bookId, localFormStat, iBatchBuyLoader);
                return;
            default:
                if (chapterIndex >= iBatchBuyLoader.getChapterCount() -1) {
                    ToastHelper.showToast(ResourceExtractor.getString(R.string.last_chapter));
                    return;
                }

                // Batch buy is offered with 5 chapters, starting from the resolved chapter.
                showBatchBuyDialog(activity, bookId, cdId, chapterIndex, chapterId, 5, localFormStat);
                break;

        }
    }

    /**
     * Forwards every argument unchanged to BatchBuyChapterDialog.showDialog.
     */
    public static void showBatchBuyDialog(Activity activity, String bookId, final String cdId,
                                           final int chapterIndex, final String chapterId,
                                           final int buyChapterNumber,
                                           final String localFormStat) {
        BatchBuyChapterDialog.showDialog(activity, bookId, cdId, chapterIndex, chapterId, buyChapterNumber, localFormStat);
    }

    /**
     * Shows the full-book purchase using c's chapter list id. After a successful purchase it
     * updates the stored book and refreshes purchased chapters for a.
     */
    public static void showFullBookBuy(final Activity context, final String a, String b, IChapterLoader c){
        if (Utils.isActivityDestroyed(context))
            return;

        if(c == null){
            return;
        }

        // The success callback reads the activity back through this reference and stops if the
        // activity has been destroyed by then.
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(context);

        ChapterMenuUser.showFullBookBuy(context, a,c.getChapterListId(),c,new FullBookBuyPopupWindow.FullBuyOperate() {
            @Override
            public void onBuySuccess(ProtocolData.BuyFullBookResponse response) {
                final String tag = CountHelper.PAGE_TAG;
                final String tag1 = CountHelper.POSITION_TAG;
                Activity context = weakReference.get();

                if (Utils.isActivityDestroyed(context))
                    return;

                // The book record is updated first, then the purchased-chapter refresh runs on the
                // shared AsyncTask thread pool.
                ChapterMenuUser.updateFullBook(context, response.book);
                RefreshPurcharsedChapterTask task = new RefreshPurcharsedChapterTask(context, a);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void dismiss() {
            }
        });
    }


    /**
     * Wraps the text in a ScrollView so long text can scroll inside the dialog. Confirm opens
     * recharge and cancel dismisses; both report the click to the Sensors tracker.
     */
    public final void showTextDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_listen_dialog);
        TextView txt = new TextView(getActivity());
        ScrollView sv = new ScrollView(getActivity());
        txt.setTextColor(getActivity().getResources().getColor(R.color.common_black));
        txt.setTextSize(20F);
        txt.setPadding(10, 10, 10, 10);
        txt.setText(text);
        txt.setScrollContainer(true);
        sv.addView(txt);
        builder.setView(sv);
        builder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                NdActionExecutor.from(getActivity()).gotoRecharge();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog is built in any case but shown only while the activity is alive.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed())
            dialog.show();
    }

    /**
     * Stores the auto-pay flag only for resultState 10000: actionNewStatus 1 stores 1, and any
     * other status stores 0. The book id and sale key are parsed from the request url.
     */
    public final void saveSaleCache(ProtocolData.Response_7001 response, String url) {
        if (response != null && response.resultState == 10000) {
            Book book = URLHelper.parseBook(url);
            if (response.actionNewStatus == 1) {
                NdSaleDataCache.getInstance().setAutoPay(book.getId(), book.getSaleKey(), 1);
            } else {
                NdSaleDataCache.getInstance().setAutoPay(book.getId(), book.getSaleKey(), 0);
            }
        }
    }

    /**
     * 改写成在线地址,前缀发生改变
     */
    public static String convertToOnlineUrl(String url) {
        // Passes the url to rewriteToOnlineUrl unchanged.
        return rewriteToOnlineUrl(url);
    }

    /**
     * Both finders read the stored reading history and are used by openRoChapter and openReadBook.
     */
    public static String findChapterId(String bookId) {
        return queryLastChapterId(bookId);
    }

    public static int findChapterIndex(String bookId) {
        return queryChapterIndex(bookId);
    }

    /**
     * For example, "x:readuserdo(a,b)" becomes "x:readonline(a,b)" and then "x:readonline(a)". A
     * url without the token is returned unchanged.
     */
    public static String rewriteToOnlineUrl(String url) {
        int pos = url.indexOf("readuserdo");
        if (pos == -1)
            return url;
        // Only the first occurrence of the token is replaced.
        String fakeUrl = url.replaceFirst("readuserdo", "readonline");
        // 44 is ','
        int lastCommaPos = fakeUrl.lastIndexOf(44);
        if (lastCommaPos == -1)
            return fakeUrl;
        // Drops everything from the last comma onward and closes with ")". For example, "(a,b,c)"
        // gives "(a,b)".
        return fakeUrl.substring(0, lastCommaPos) + ")";
    }

    /**
     * Static pass-throughs to instance members. handleAutoPayResponse is what the
     * sendUserDoRequest callback calls for AUTO_PAY replies.
     */
    public static void callSwitchAccount(ReaduserdoNdAction ndAction){
        ndAction.openSwitchAccount();
    }

    public static OnReadUserDoListener getListener(ReaduserdoNdAction ndAction){
        return ndAction.listener;
    }

    public static void handleAutoPayResponse(ReaduserdoNdAction ndAction, ProtocolData.Response_7001 response, String url){
        ndAction.saveSaleCache(response, url);
    }
}
