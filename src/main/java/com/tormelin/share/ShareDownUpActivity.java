/*
 * Keeps one share request in static fields, shows it as a panel activity, and forwards each result
 * to a single static caller listener. Callers store content through shareArticle, setShareData or
 * storeShareData and register a listener with setCallBack, then start this activity (share stores
 * book data and starts it) or call shareToPlatform directly. When a platform is picked,
 * initContent hands the stored fields to the ShareApi, whose callbacks reach the caller through
 * shareListener. The system text share path instead records a start time, and checkPendingShare
 * later turns a long enough absence into success.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.PackCompatConfig;
import com.tormelin.bookread.text.menu.reminder.ReminderTextJoiner;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.activity.BaseDownUpActivity;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareDownUpActivity extends BaseDownUpActivity implements View.OnClickListener {

    /**
     * Request code that share() uses to start this panel with startActivityForResult.
     */
    public static int requestCode = 2223;
    public ShareApi shareApi;

    public static ShareListener getShareListener(ShareDownUpActivity activity) {
        return activity.shareListener;
    }

    /**
     * Static, so the listener outlives this activity and is shared by every share path;
     * checkPendingShare, clearShareState and onDestroy reset it.
     */
    public static ShareListener currentListener;
    public static String shareTitle;
    public static String shareLink;
    public static String shareContent;
    public static String shareImagePath;
    public static int shareFlag;
    /**
     * Read by initContent: when it is a ShareData and platform 3 or 31 is picked, content is
     * prepared through WechatShareHelper before sharing.
     */
    public static Object shareExtra;

    /**
     * Set in onSaveInstanceState and reset in onResume; while it is true, onDestroy keeps
     * currentListener so a recreated panel can still report.
     */
    public boolean instanceSaved = false;

    /**
     * Set by shareText; together with shareStartTime and shareActivityHash it ties a pending
     * system share to the activity that launched it.
     */
    public static boolean sharePending = false;
    public static long shareStartTime = 0;
    public static int shareActivityHash = 0;

    public static ShareListener getCurrentListener() {
        return currentListener;
    }

    /**
     * 从系统分享返回后，按离开时长判断是否视为分享成功
     */
    public static void checkPendingShare(Activity activity) {
        // On the launching activity with a pending share, success is judged by time away. Example:
        // a return after 5000 ms gives onSuccess(1000) and a full clear; a return after 2000 ms or
        // 70000 ms clears only the start time and listener, so the next call fails this test and
        // clears the rest. Any other activity, or no pending share, clears everything.
        if (activity != null && sharePending && shareStartTime > 0 && currentListener != null
                && shareActivityHash == activity.hashCode()) {
            long elapsed = System.currentTimeMillis() - shareStartTime;
            if (elapsed > 3000 && elapsed <= 60000) {
                currentListener.onSuccess(1000);
                clearShareState();
                return;
            }
            shareStartTime = 0;
            currentListener = null;
            return;
        }
        clearShareState();
    }

    public static void clearShareState() {
        sharePending = false;
        shareStartTime = 0;
        currentListener = null;
        shareActivityHash = 0;
    }

    public static void clearShareStateFor(Activity activity) {
        // Clears only when activity is the one that registered; activity must not be null because
        // hashCode is called on it.
        if (shareActivityHash == activity.hashCode()) {
            clearShareState();
        }
    }

    /**
     * Forwards each result onto the UI thread and reads currentListener only when the runnable
     * runs, so a listener cleared in between gets nothing.
     */
    public ShareListener shareListener = new ShareListener() {

        @Override
        public void onCancel(int platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentListener() != null) {
                        getCurrentListener().onCancel(platform);
                    }
                }
            });
        }

        @Override
        public void onSuccess(int platform) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentListener() != null) {
                        getCurrentListener().onSuccess(platform);
                    }
                }
            });
        }

        @Override
        public void onError(int platform, final Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null Throwable is dropped; with no listener the error message is shown as
                    // a toast instead.
                    if (t != null) {
                        if (getCurrentListener() != null) {
                            getCurrentListener().onError(platform, t);
                        } else {
                            ToastHelper.showToast(t.getMessage());
                        }
                    }
                }
            });
        }
    };

    /**
     * 设置书籍分享内容
     */
    public static void shareArticle(Context context, String bookid, String bookName, String bookSummary, String shareContent, String coverUrl) {
        // The caller's link (shareContent) takes precedence; the configured book share URL is used
        // only when it is empty. The cover goes in the image slot.
        String shareUrl = PackCompatConfig.getBookShareUrl(bookid);
        if (!TextUtils.isEmpty(shareContent)) {
            shareUrl = shareContent;
        }
        ShareData shareData = new ShareData(0);
        shareData.bookId = bookid;
        shareData.type = 1;

        // The book name in 《》 is added to the title only when the is_stories_product flag is true.
        String title = context.getResources().getString(R.string.changdu_share)
                + (ResourceExtractor.getBoolean(com.tormelin.R.bool.is_stories_product) ? ("《" + bookName + "》") : "");
        String share_suffix = context.getResources().getString(R.string.app_name);
        int shareLen = 130;
        int titleLen = title.length();
        int names = share_suffix.length();
        // Summary room is what remains of 130 characters after the title and app name, never below
        // zero. Example: a 10-char title and a 4-char name cut the summary to 116 characters; a
        // 140-char title leaves 0 and an empty summary.
        int subHtmlLen = Math.max(0, shareLen - titleLen - names);
        if (bookSummary != null) {
            // HTML markup is stripped before measuring, so the limit counts visible text.
            bookSummary = Html.fromHtml(bookSummary).toString();
            int len = bookSummary.length();
            if (len > subHtmlLen) {
                bookSummary = bookSummary.substring(0, subHtmlLen);
            }
        }
        // Values are passed to storeShareData positionally with flag 0 and the ShareData as extra,
        // which lets initContent route platforms 3 and 31 through WechatShareHelper.
        String count = ReminderTextJoiner.joinStrings(title, bookSummary, "。@", share_suffix);
        storeShareData(coverUrl, count, bookName, shareUrl, 0, shareData);
    }

    /**
     * Stores a book's share data (see shareArticle) and opens the share panel.
     */
    public static void share(Activity activity, String bookId, String bookName, String bookSummary, String coverUrl, String shareContent) {
        shareArticle(activity, bookId, bookName, bookSummary, shareContent, coverUrl);
        // The result returns to activity with requestCode 2223.
        activity.startActivityForResult(new Intent(activity, ShareDownUpActivity.class), requestCode);
    }

    /**
     * The listener that hears how the share opened from activity ends.
     */
    public static void setCallBack(Activity activity, ShareListener callback) {
        // The hash identifies the activity for checkPendingShare and clearShareStateFor;
        // sharePending is not set here, so only a later shareText makes a return count as success.
        currentListener = callback;
        shareActivityHash = activity.hashCode();
    }

    /**
     * 设置分享数据
     */
    public static void setShareData(String title, String content, String shareLink, String imgUrl) {
        storeShareData(title, content, shareLink, imgUrl, 0, null);
    }

    /**
     * 设置分享数据及分享面板标志
     */
    public static void setShareDataWithFlag(String title, String content, String shareLink, String imgUrl, int flag) {
        storeShareData(title, content, shareLink, imgUrl, flag, null);
    }

    /**
     * Overwrites all six share fields together, so values from an earlier request never mix with a
     * new one; a null extra turns off the ShareData path in initContent.
     */
    public static void storeShareData(String title, String content, String shareLink, String imgUrl, int flag, Object extra) {
        shareTitle = title;
        shareContent = content;
        ShareDownUpActivity.shareLink = shareLink;
        shareImagePath = imgUrl;
        shareFlag = flag;
        shareExtra = extra;
    }

    public static final void shareToPlatform(Activity activity, int platform, ShareListener callback) {
        // Bypasses the panel: gets the ShareApi and shares the stored fields at once.
        ShareFactory.getShareApi(activity).
                share(activity, shareTitle, shareLink, shareContent, shareImagePath, platform, callback, shareExtra);
    }

    public static final void shareToPlatformById(Activity activity, String platformId, ShareListener callback) {
        int platformValue = -1;
        // A null, blank or non-numeric id throws here and leaves -1, as does the text "-1"; each
        // returns silently. Example: " 31 " trims to 31 and is then mapped by
        // ShareConst.getPlatformType.
        try {
            platformValue = Integer.valueOf(platformId.trim());
        } catch (Throwable e) {
        }
        if (platformValue == -1) {
            return;
        }

        int platform = ShareConst.getPlatformType(platformValue);
        if (platform == -1) {
            return;
        }
        shareToPlatform(activity, platform, callback);
    }

    /**
     * 原生系统分享
     */
    public static void shareNative(Activity activity, ShareListener callback) {
        shareText(activity, getNativeShareData(), callback);
    }

    /**
     * 分享文本
     *
     * @param content  分享内容
     */
    public static void shareText(Activity activity, String content, ShareListener callback) {
        // Empty content returns before any share state is touched, so no pending share is
        // recorded.
        if (StringUtil.isEmpty(content))
            return;

        Share2.Builder builder = new Share2.Builder(activity);//实例化共享信道
        builder.contentType = "text/plain";//设置共享信道类型为纯文本型
        builder.textContent = content;
        Share2 share = new Share2(builder);//生成待发送消息对象
        share.shareBySystem();//发送消息
        // Recorded after the system chooser is launched; checkPendingShare reads it when the
        // launching activity comes back.
        sharePending = true;
        shareStartTime = System.currentTimeMillis();
        currentListener = callback;
        shareActivityHash = activity.hashCode();
    }

    public static String getNativeShareData() {
        // Stored content and image path joined by one space; a null field appears as the text
        // null.
        return shareContent + " " + shareImagePath;
    }

    /**
     * 创建分享view
     *
     * @return ： 返回contentView
     */
    public View createShareView(Context context) {
        return LayoutInflater.from(context).inflate(com.tormelin.R.layout.share_dialog_layout, null);
    }

    public View sharedView;

    @Override
    public View createContentView() {
        // initContent casts this view to ViewGroup and fills it, so it must be created first.
        sharedView = createShareView(this);
        return sharedView;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        shareApi = ShareFactory.getShareApi(this);
        // Null when the extra is absent, as in intents built by share().
        int[] platforms = getIntent().getIntArrayExtra(KEY_PLATFORM_CONFIG);
        shareApi.configSharedView((ViewGroup) sharedView, platforms, new OnPlatformSelectListener() {
            @Override
            public void onPlatformSelect(int platform) {
                // The caller's listener hears the selection only if it also implements
                // OnPlatformSelectListener.
                if (getCurrentListener() instanceof OnPlatformSelectListener) {
                    ((OnPlatformSelectListener) getCurrentListener()).onPlatformSelect(platform);
                }
                if (platform == 3 || platform == 31) {
                    if (shareExtra instanceof ShareData) {
                        // Example: platform 3 gives scene 1, platform 31 gives scene 2.
                        int scene = platform == 3 ? 1 : 2;
                        ((ShareData) shareExtra).setImagePath(shareImagePath);
                        // The waiting indicator stays until onPrepared hides it just before
                        // sharing.
                        showWaiting(0);
                        WechatShareHelper.requestShareInfo(ShareDownUpActivity.this, scene, new WechatShareHelper.PrepareSharePictureListener() {
                            @Override
                            public void onPrepared(String picturePath, Object preparedExtra) {
                                hideWaiting();
                                String currShareTitle, imgPath;
                                // A non-empty prepared picture path is passed in the title
                                // position with an empty image path; otherwise the stored title
                                // and image are used. preparedExtra replaces shareExtra in both
                                // cases.
                                if (!TextUtils.isEmpty(picturePath)) {
                                    currShareTitle = picturePath;
                                    imgPath = "";
                                } else {
                                    currShareTitle = shareTitle;
                                    imgPath = shareImagePath;
                                }
                                if (shareApi != null)
                                    shareApi.share(ShareDownUpActivity.this, currShareTitle, shareLink, shareContent, imgPath, platform, shareListener, preparedExtra);
                            }
                        }, shareExtra);
                        // Returns so the plain share below is not started as well.
                        return;
                    }
                }
                shareApi.share(ShareDownUpActivity.this, shareTitle, shareLink, shareContent, shareImagePath, platform, shareListener, shareExtra);
            }
        }, ShareDownUpActivity.shareFlag);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks on the same view within 3000 ms are ignored apart from analytics, which both
        // paths record.
        if (!Utils.isClickAllowed(v.hashCode(), 3000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int reqeustCode, int resultCode, Intent data) {
        // shareApi is set in initContent; it gets the result before the base class does.
        shareApi.onActivityResult(reqeustCode, resultCode, data);
        super.onActivityResult(reqeustCode, resultCode, data);
    }

    public static final String KEY_PLATFORM_CONFIG = "KEY_PLATFORM_CONFIG";

    @Override
    public void onDestroy() {
        if (!instanceSaved) {
            // Clears the caller listener only when no state was saved, since a saved instance may
            // be recreated and still report.
            currentListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceSaved = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        instanceSaved = false;
        // Closes the panel when ActivityManager counts only one activity.
        if (ActivityManager.getInstance().getActivityCount() == 1) {
            finish();
        }
    }
}
