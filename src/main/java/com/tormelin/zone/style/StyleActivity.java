/*
 * Hosts a server-driven portal page whose layout depends on the items the server returns. onCreate
 * builds a StyleActivityViewer; initData then reads the visit URL from the intent and derives the
 * action id, form type, resource id, title and tracking page id. initView hands the listeners and
 * helpers to the viewer and starts the load. When data arrives, pullDataObserver.onPullSuccess
 * looks at the first item of the first form and switches the page into comment mode (Style9),
 * add-comment mode (Style58) or book-detail mode (Style8), then redraws the title, bottom bar and
 * download button. Item clicks go through styleClickListener to handleAction, which routes by URL
 * prefix. Comments are posted by sendComment and inserted into the last form locally. Reply and
 * vote events from other components arrive through CallBackManager under INPUT_EVENT and share the
 * InputComments draft state with sendComment.
 */
package com.tormelin.zone.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.Nullable;

import com.tormelin.AbstractActivityGroup;
import com.tormelin.DbMap;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.Analytics_3007;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.text.BookStyleIntent;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.BookObserver;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.fans.FansActivity;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BaseResponse;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style19;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style19_Child;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style58;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style8;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style9;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style9_Child;
import com.tormelin.netprotocol.ProtocolData.Response_7001;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareListener;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.CommentItemNewCreator;
import com.tormelin.zone.adapter.creator.ReadUserDoHandler;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.search.SearchHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.tormelin.zone.style.view.form.RefreshEvent;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as a BookObservable in onCreate and unregistered in onDestroy, so onBookChanged can
 * reload the page when the shown book changes.
 */
@TrackExpose(pageId = "10006")
public class StyleActivity extends BaseStyleActivity implements BookObserver.BookObservable {
    // 属性： 键
    public static final String CODE_VISIT_URL = "code_visit_url";
    /**
     * Intent extra keys. PARAM_KEY_TITLE gives the initial title; PARAM_KEY_FROM_USERGRADE is read
     * both in onCreate and in initData.
     */
    public static final String PARAM_KEY_TITLE = "param_key_title";
    public static final String PARAM_KEY_FROM_USERGRADE = "param_key_from_usergrade";
    /**
     * When true, this extra sets scrollToComment, which the first book-detail load uses once.
     */
    public static final String IS_FROM_READ = "isFromRead";
    public static final String UMENG_SHARE = "com.umeng.share";

    /**
     * INPUT_EVENT is the CallBackManager key that inputEventListener is registered under; the
     * other keys name values inside the dispatched bundle.
     */
    public static final String INPUT_EVENT = "input_event";
    public static final String INPUT_OPERATION = "input_operation";
    public static final String INPUT_VOTE = "input_vote";
    public static final String INPUT_VOTE_COMMENT_ID = "input_vote_comment_id";
    public static final String INPUT_VOTE_STATE = "input_vote_state";

    // 指定操作
    public static final int OPERATION_REPLY = 1;
    /**
     * Operation codes sent under INPUT_OPERATION. inputEventListener switches on them: 1 reply, 2
     * hide input, 3 vote bar state, 4 comment upvote, 5 post upvote.
     */
    public static final int OPERATION_HIDE_INPUT = 2;
    public static final int OPERATION_VOTE = 3;// 指定投票
    public static final int OPERATION_COMMENT_UPVOTE = 4;// 评论赞
    public static final int OPERATION_POST_UPVOTE = 5;// 帖子赞

    /**
     * share() passes all five share fields to ShareDownUpActivity. onPullSuccess fills shareTitle
     * and shareImage from the Style8 item.
     */
    public String shareUrl;
    public String shareImage;
    public String shareTitle;
    public String shareDescription;
    /**
     * Taken from the "id" query parameter for action ids 8001, 103, 30006 and 40014, then replaced
     * by the Style8 resID after a detail load. Used for sharing, footprints, download state and
     * onBookChanged.
     */
    public String bookId;
    // 页面的actionid
    public String actionId;
    /**
     * Read from the "formtype" query parameter and replaced with "" when absent, so the nested
     * switch in initData can run on it.
     */
    public String formType;
    /**
     * The "detailtype" query parameter, added as "type" to the share report when non-empty.
     */
    public String detailType;
    public String countTag;

    // 是否由消息推送打开
    public boolean fromRabbitMq = false;

    /**
     * Only created when a load turns the page into a comment page; cleared in onDestroy.
     */
    public AndroidBug5497Workaround bug5497Workaround;

    /**
     * Created in onCreate before initData runs; almost every method here dereferences it.
     */
    public StyleActivityViewer viewer;
    // 悬浮评论
    public StyleCommentFloatViewHolder commentFloatViewHolder;

    public String visitUrl;
    public String pageTitle; // 页面的标题
    public boolean fromUserGrade; // 是否是升级领取或切换标签
    /**
     * Saved in onPause and when a plain URL opens inside the activity group; restored in
     * onNewIntent when no new URL arrives.
     */
    public StyleLayout.HistoryState historyState;
    /**
     * Read and written under synchronized(this) by initViewIfAlive and onDestroy, so initView
     * cannot start once destruction has begun.
     */
    public boolean destroyed; // 界面是否已经销毁的标志
    /**
     * Set to true whenever handleAction or takeTaskReward runs an ndaction; cleared on the back
     * key.
     */
    public boolean jumpedFromAction = false; // 是否通过点击控件跳转
    /**
     * Filled from result.buttonAction when the server sends headButton == 1; onHeadButtonClick
     * gives it priority.
     */
    public String headButtonAction; // 点击控件的actionurl
    /**
     * commentHref and voteHref come from the first and second controls of the comment response.
     */
    public String commentHref;
    public String voteHref;
    /**
     * Both counts are parsed from the control captions. commentCount then grows by one per
     * successful comment and feeds the multiple-of-20 insert test in sendComment.
     */
    public int hotCommentCount;
    public int commentCount = 0; // 总评论数量
    public ProtocolData.Response_9002 commentResponse;
    /**
     * The first item of the first form from the last successful load; its type decides the page
     * mode.
     */
    public PortalItem_BaseStyle firstItem;
    public boolean isCommentPage = false; // 是否是评论类型
    /**
     * The Style19 task item from the last form of a book-detail page. doSignTask and
     * takeTaskReward search its children.
     */
    public PortalItem_Style19 taskStyle;
    /**
     * The Style8 item of a detail page. toggleCollect flips its hasCollect between 0 and 1 and
     * keeps collectNum in step.
     */
    public PortalItem_Style8 detailStyle;
    public boolean isBookDetail = false; // 是否有 Style8 样式
    public boolean hasCommentPage = false; // 是否有评论页
    public boolean isStyle58 = false; // 是否有 Style58 样式
    public boolean hasMaskStyle = false;
    /**
     * Set from the newCount of the task whose actionUrl contains "actionid=30001".
     */
    public int newTaskCount = 0; // 任务Items中的新数量
    public boolean stateFlag = false;
    public HttpHelper httpHelper;
    public IDrawablePullover drawablePullover; // 加载图片用
    /**
     * Shows the back_right guide after each pull, whether it succeeded or failed.
     */
    public final WizardHelper wizardHelper = new WizardHelper();
    // 详情页中是否显示分享、积分和购买按钮标志
    // 默认显示
    public boolean showShareButtons = true;
    /**
     * Comes from the "id" query parameter or from parseIdFromUrl; compared with the id of a
     * finished download in onDownloadComplete_book.
     */
    public String resourceId = null;
    /**
     * Stays -1 until a comment response sets it from isSortAsc. sendComment puts new comments
     * first for 0 and appends them for any other value; switchSortOrder flips it with 1 -
     * sortOrder.
     */
    public int sortOrder = -1;// 评论排序
    /**
     * Consumed by the first book-detail load, then reset, so later reloads do not scroll again.
     */
    public boolean scrollToComment = false;// 评论跳转
    /**
     * parseVisitUrl overwrites this with (ishideshare == "1"). The default true therefore stays
     * only when visitUrl is empty or the parse throws.
     */
    public boolean hideShare = true; // 是否隐藏分享/下载按钮
    /**
     * Set in onCreate from the "ishidesearch" extra equal to "1"; updateBottomBar uses it only in
     * its last branch.
     */
    public boolean hideSearch = false; // 是否隐藏搜索按钮
    /**
     * Parsed from visitUrl in initData, then given to the style layout and reported in onResume.
     */
    public long loadTimePosition;

    /**
     * Holds the draft text, reply URL and reply-to name between a reply event and the send, so a
     * draft can survive reopening the same reply.
     */
    public InputComments inputComments = new InputComments(0);

    /**
     * Built by initShareListener during onCreate and attached each time share() runs.
     */
    public ShareListener shareListener;

    /**
     * 发送评论
     */
    @Override
    public void sendComment(String easeCommenturl, String text) {
        // onDestroy nulls httpHelper, so sends after destruction stop here.
        if (httpHelper == null) {
            return;
        }
        // Each early return below calls hideWaiting to match this showWaiting.
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        AnalyticsFactory.getInstance().onEvent(this, "do_comment", null);
        // A reply-to name is appended URL-encoded; for example "Ann Lee" becomes
        // "&toName=Ann+Lee".
        String replyToName = inputComments.getToName();
        if (!TextUtils.isEmpty(replyToName)) {
            easeCommenturl += "&toName=" + URLEncoder.encode(replyToName);
        }
        if (TextUtils.isEmpty(easeCommenturl)) {
            ToastHelper.showToast(R.string.reply_comment_url_empty, 17, 0);
            hideWaiting();
            return;
        }
        // Every request gets isNewComment=1. The unemended requestUrl is also kept as the reply
        // href of the local echo item.
        String requestUrl = easeCommenturl + "&isNewComment=1";
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) { // 输入内容为空
            ToastHelper.showToast(R.string.reply_comment_content_empty, 17, 0);
            hideWaiting();
            return;
        }

        // Text longer than 1000 characters is rejected before any request is made.
        if (text.length() > 1000) {
            ToastHelper.showToast(R.string.comment_content_max_hint, 17, 0);
            hideWaiting();
            return;
        }

        // Its "commentid" value tags the local echo reply and is the key of the first callback
        // dispatch.
        HashMap<String, String> param = NetWriter.splitParameters(requestUrl);

        // The body is an encoded "content" field holding the URL-encoded text. If encoding throws,
        // entity stays null and the post is still sent.
        byte[] entity = null;
        try {
            entity = DataHelper
                    .encode(new DataHelper.UploadEntity("content", URLEncoder.encode(text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The emended URL is the one sent over the network, while newReply keeps the raw
        // requestUrl.
        String emendedUrl = URLEmender.emend(requestUrl);
        // Local echo of the comment: it takes the session nickname ("" without a session) and the
        // raw text, and is wrapped in portalForm. That form later replaces the response's forms
        // before the result is dispatched to listeners.
        final PortalItem_Style9_Child newReply = new PortalItem_Style9_Child();
        final PortalForm portalForm = ProtocolData.getInstance().new PortalForm();
        newReply.commentID = param.get("commentid");
        UserSessionInfo session = SessionManage.sessionInfo;
        newReply.userName = session != null ? session.nickName : "";
        newReply.content = text;
        newReply.toName = replyToName;
        newReply.replyHref = "ndaction:readuserdo(" + requestUrl + ",12)";
        portalForm.dataItemList = new ArrayList<PortalItem_BaseStyle>();
        portalForm.dataItemList.add(newReply);

        // The response is parsed into Response_7001, tagged 7001 and posted as a byte array.
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_7001.class);
        builder.setUrl(emendedUrl);
        builder.setTag(7001);
        builder.setBody(entity);
        builder.setCallback(new HttpCallback<Response_7001>() {
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // On a network error the draft stays in inputComments, so the user can send it
                // again.
                ToastHelper.showToast(R.string.net_connect_error, 17, 0);
                hideWaiting();
            }

            @Override
            public void onPulled(@Nullable Response_7001 result) {
                hideWaiting();
                Response_7001 message = result;
                // Waiting is already hidden, so a null result ends quietly without a toast.
                if (message == null) {
                    return;
                }

                // The server message is shown for every result state, including success.
                ToastHelper.showToast(message.errMsg);
                switch (message.resultState) {
                    case 10000:
                        // The draft is cleared and the list updated only when resultState is 10000
                        // and actionNewStatus is 1.
                        if (message.actionNewStatus == 1) {
                            inputComments.setInputText("");
                            viewer.setInputText("");
                            hideCommentInput();
                            Bundle bun = new Bundle();
                            PortalItem_BaseStyle replyAction = null;
                            // If the server's Style9 carries a different commentID than the
                            // request, its replyHref is rewritten to the request's id and the echo
                            // takes the server's hrefs, id and name. Example: request
                            // commentid=12, server commentID 99: "commentid=99" becomes
                            // "commentid=12" in the href, and newReply.commentID becomes 99. A
                            // missing form or item throws, is swallowed, and leaves replyAction
                            // null, which skips the insert below.
                            try {
                                replyAction = message.formList.get(0).dataItemList.get(0);
                                if (replyAction instanceof PortalItem_Style9) {
                                    boolean replaceId = !((PortalItem_Style9) replyAction).commentID.equals(newReply.commentID);
                                    if (replaceId) {
                                        PortalItem_Style9 reply = (PortalItem_Style9) replyAction;
                                        reply.replyHref = reply.replyHref.replace("commentid=" + reply.commentID, "commentid=" + newReply.commentID);
                                        newReply.replyHref = reply.replyHref;
                                        newReply.href = reply.href;
                                        newReply.commentID = reply.commentID;
                                        newReply.toName = reply.toName;
                                    }
                                }
                            } catch (Throwable e) {
                            }
                            // 评论成功
                            bun.putSerializable("action_data", message);
                            // The last form of the viewer is treated as the comment list.
                            ArrayList<PortalForm> itemList = viewer.getFormList();
                            commentCount++;
                            updateCommentCount(); // 评论数加1
                            // A Style9 whose commentID and content are both "" is a placeholder
                            // for an empty list; it is removed before a real reply is added.
                            PortalForm newPortalForm = itemList.get(itemList.size() - 1);
                            // 去掉空的占位评论
                            if (newPortalForm.dataItemList.get(0) instanceof PortalItem_Style9
                                    && "".equals(((PortalItem_Style9) newPortalForm.dataItemList.get(0)).commentID)
                                    && "".equals(((PortalItem_Style9) newPortalForm.dataItemList.get(0)).content)) {
                                itemList.get(itemList.size() - 1).dataItemList.remove(0);
                            }
                            // 只增加评论的最新的或者用户评论的版块，增加至20倍数时不刷新
                            if (replyAction != null && ((commentCount - 1) % 20 == 0
                                    || itemList.get(itemList.size() - 1).dataItemList.size() % 20 != 0
                                    && (commentCount - 1 - itemList.get(itemList.size() - 1).dataItemList.size()) < 20)) {
                                // The test above runs after commentCount++. Count 1 gives (1-1)%20
                                // == 0, so the reply is inserted. List size 24 with count 25 gives
                                // 24%20 = 4 and 25-1-24 = 0 < 20, so it is inserted. List size 20
                                // with count 30 fails both parts, so nothing is added while more
                                // comments may be unloaded.
                                if (sortOrder == 0) {// 添加评论到评论列表
                                    itemList.get(itemList.size() - 1).dataItemList.add(0, replyAction);
                                } else if (sortOrder == 1) {
                                    itemList.get(itemList.size() - 1).dataItemList.add(replyAction);
                                } else {
                                    itemList.get(itemList.size() - 1).dataItemList.add(replyAction);
                                }
                                // The view is refreshed only when the list actually changed.
                                viewer.refresh();
                            }
                            // The bundle holds this same message object, and a Bundle keeps object
                            // references until parceled. Swapping formList here means listeners
                            // receive the local echo form, not the server's.
                            message.formList = new ArrayList<PortalForm>();
                            message.formList.add(portalForm);
                            bun.putString("command_id", param.get("commentid"));
                            // The same bundle goes out twice: under the comment id and under
                            // "comment_callback".
                            CallBackManager.getInstance().dispatch(param.get("commentid"), bun);
                            CallBackManager.getInstance().dispatch("comment_callback", bun);
                        }
                        break;
                    // A relogin result opens the account switch screen.
                    case BaseNdData.ERROR_RELOGIN:
                        Intent i = new Intent(StyleActivity.this, SwitchAccountActivity.class);
                        StyleActivity.this.startActivity(i);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.postByteArray();
    }

    /**
     * Registered under INPUT_EVENT in onCreate. INPUT_OPERATION picks the branch, and the method
     * returns false in every case.
     */
    public CallBackManager.CallBackListener inputEventListener = new CallBackManager.CallBackListener() {
        @Override
        public Object onCallBack(Bundle extras) {
            int operation = extras.getInt(StyleActivity.INPUT_OPERATION);
            String userNameText = "";
            switch (operation) {
                case StyleActivity.OPERATION_REPLY:
                    // Reopening the same reply URL restores the saved draft into the input; a
                    // different URL discards it.
                    String readuserdoUrl = extras.getString("ndAction_url");
                    if (readuserdoUrl.equals(inputComments.getReplyUrl())) {
                        viewer.setInputText(inputComments.getInputText());
                    } else {
                        inputComments.setInputText("");
                        viewer.setInputText("");
                    }
                    inputComments.setReplyUrl(readuserdoUrl);
                    String userName = extras.getString("ndAction_username");
                    inputComments.setToName(userName);
                    // The input opens only on comment pages, but the hint and reply URL are
                    // updated on every page.
                    if (isCommentPage) {
                        viewer.showInput();
                    }
                    // A product resource flag adds a space between the reply label and the user
                    // name.
                    if (ResourceExtractor
                            .getBoolean(R.bool.is_ereader_spain_product)) {
                        userNameText = " ";
                    }
                    viewer.setInputHint(getResources().getString(R.string.user_do_reply)
                            + userNameText
                            + userName + ": ");
                    viewer.setReplyUrl(inputComments.getReplyUrl());
                    break;

                case StyleActivity.OPERATION_HIDE_INPUT:
                    hideCommentInput();
                    break;
                case StyleActivity.OPERATION_VOTE:
                    // Copies the vote link and upvoted state into the bottom bar.
                    String uplinkurl = extras.getString(StyleActivity.INPUT_VOTE);
                    viewer.setVoteHref(uplinkurl);
                    boolean hasUpvote = extras.getBoolean(StyleActivity.INPUT_VOTE_STATE);
                    viewer.setUpvoted(hasUpvote);
                    break;
                case StyleActivity.OPERATION_COMMENT_UPVOTE:
                    // Without a comment id the event is ignored. Otherwise the form holding the
                    // comment receives RefreshEvent 2 when selected and 3 when not.
                    String commentid = extras.getString(StyleActivity.INPUT_VOTE_COMMENT_ID, "");
                    if (TextUtils.isEmpty(commentid)) {
                        break;
                    }
                    boolean isselect = extras.getBoolean(StyleActivity.INPUT_VOTE_STATE);
                    ProtocolData.PortalForm form = viewer.findFormByCommentId(commentid);
                    if (form != null) {
                        RefreshEvent.post(!isselect ? 3 : 2, form, commentid);
                    }
                    break;
                case StyleActivity.OPERATION_POST_UPVOTE:
                    // Forwards a post upvote to the viewer, again only when an id is present.
                    commentid = extras.getString(StyleActivity.INPUT_VOTE_COMMENT_ID, "");
                    if (TextUtils.isEmpty(commentid)) {
                        break;
                    }
                    viewer.onPostUpvote(commentid);
                    break;
            }
            return false;
        }
    };

    /**
     * A server-supplied action wins over the usergrade branch. The usergrade branch starts a
     * result request with code 59768, which onActivityResult does not refresh for.
     */
    @Override
    public void onHeadButtonClick() {
        if (!StringUtil.isEmpty(headButtonAction)) { // 跳转至url
            handleAction(headButtonAction, null);
        } else if (fromUserGrade) {// 栏目升级
            Intent intent = new Intent(this, SwitchAccountActivity.class);
            intent.putExtra("is_from_person", true);
            startActivityForResult(intent, 59768);
        }
    }

    @Override
    public void onShareClick() {
        // The share badge is hidden as soon as share is clicked, whatever the share result.
        share();
        if (viewer != null)
            viewer.setShareBadgeVisible(false);
    }

    /**
     * The helpers are created first because initView passes them to the viewer, and the viewer
     * must already exist for getStyleLayout. parseIdFromUrl runs only when the query parse in
     * parseVisitUrl found no id.
     */
    private void initData() {
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        Intent intent = getIntent();

        visitUrl = intent.getStringExtra(CODE_VISIT_URL);
        loadTimePosition = StyleLayout.parseLoadTimePosition(visitUrl);
        viewer.getStyleLayout().setLoadTimePosition(loadTimePosition);

        parseVisitUrl();

        if (TextUtils.isEmpty(resourceId)) {
            parseIdFromUrl();
        }

        pageTitle = intent.getStringExtra(PARAM_KEY_TITLE);
        fromUserGrade = intent.getBooleanExtra(PARAM_KEY_FROM_USERGRADE, false);
        String id = "";
        try {
            String uri = visitUrl;
            // An ndaction wrapper is unwrapped to its inner URL before the query is read. Any
            // parse failure is swallowed and leaves these fields null.
            NdAction.Entity action = NdAction.Entity.parse(visitUrl, null);
            if (action != null) {
                uri = action.getUrl();
            }
            Uri u = Uri.parse(uri);
            detailType = u.getQueryParameter("detailtype");
            countTag = u.getQueryParameter(CountHelper.PARAM_FROM);

            formType = u.getQueryParameter("formtype");
            // The action id is tried as actionid, ActionID, actionId, ActionId and then pull_tag;
            // the first non-empty value wins.
            actionId = u.getQueryParameter("actionid");
            if (StringUtil.isEmpty(actionId))
                actionId = u.getQueryParameter("ActionID");
            if (StringUtil.isEmpty(actionId)) {
                actionId = u.getQueryParameter("actionId");
            }
            if (StringUtil.isEmpty(actionId)) {
                actionId = u.getQueryParameter("ActionId");
            }
            if (StringUtil.isEmpty(actionId)) {
                actionId = u.getQueryParameter("pull_tag");
            }
            id = u.getQueryParameter("id");
        } catch (Throwable ignored) {
        }
        if (formType == null) {
            formType = "";
        }
        String sourceEntity = "";
        // The action id picks the title resource and the tracking page id, and decides whether
        // "id" becomes bookId. Action 101 is split further by formType and sets a tracking source
        // entity. Unknown action ids leave the title and page id unchanged.
        if (!StringUtil.isEmpty(actionId)) {
            switch (actionId) {
                case "8001":// 详情链接
                case "103":
                    setTitle(R.string.StyleActivity);
                    setPageId("10006");
                    bookId = id;
                    break;
                case "30006":
                    setTitle(R.string.StyleActivity5);
                    setPageId("100052");
                    bookId = id;
                    break;
                case "40014":
                    setTitle(R.string.StyleActivity4);
                    setPageId("100049");
                    bookId = id;
                    break;
                case "101":
                    switch (formType) {
                        case "10077":// 书城分类
                            setTitle(R.string.StyleActivity3);
                            setPageId("100494");
                            sourceEntity = SaConst.CATEGORY.id;
                            break;
                        case "10029":// 书城排行
                            setTitle(R.string.StyleActivity2);
                            setPageId("100610");
                            sourceEntity = SaConst.RANK.id;
                            break;
                        default:
                            setTitle(R.string.StyleActivity1);
                            setPageId("10003");
                            sourceEntity = SaConst.STYLE_LIST.id;
                            break;
                    }
                    break;
            }
        }

        // A null tag is stored when there is no source entity, which clears any earlier tracking
        // data on the view.
        View rootView = getStyleLayout();
        if (rootView != null) {
            Object trackObj = StringUtil.isEmpty(sourceEntity) ? null : TrackPositionHelper2.createTrackData(sourceEntity);
            rootView.setTag(R.id.style_track_path_info, trackObj);
        }

        // Footprints are recorded only for detail action ids 8001 and 103, here and again on each
        // onResumeFromPause.
        if ("8001".equals(actionId) || "103".equals(actionId)) {
            // 记录足迹
            trackPageInfo();
        }
    }

    /**
     * Wires the observer, image loader, HTTP helper and click listener into the viewer before
     * load. The load results come back through pullDataObserver.
     */
    private void initView() {
        updateTitle();
        if (fromUserGrade) {
            viewer.setHeadButtonText(R.string.change_label);
        }
        viewer.setPullDataObserver(pullDataObserver);
        viewer.setDrawablePullover(drawablePullover);
        viewer.setHttpHelper(httpHelper);
        viewer.setOnStyleClickListener(styleClickListener);
        viewer.setModelCode(getIntent().getIntExtra("PARAM_MODEL_CODE", 0));
        viewer.load(visitUrl, false);
    }

    /**
     * Locks the activity so this check and onDestroy's write of destroyed cannot interleave.
     */
    public void initViewIfAlive() {
        synchronized (this) {
            if (!destroyed) {
                initView();
            }
        }
    }

    /**
     * On a successful share, the share is reported with BookId and an optional type. A result of
     * 10000 shows the server message, or the default text when empty, and hides the share badge;
     * any other state shows the server message.
     */
    public final void initShareListener() {
        shareListener = new ShareListener() {
            @Override
            public void onError(int platformCode, Throwable error) {
                ToastHelper.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(int shareWay) {
                Log.i("hello", "分享成功·······");
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("BookId", bookId);
                if (!TextUtils.isEmpty(detailType)) {
                    paramsMap.put("type", detailType);
                }

                Analytics_3007.requestShare(shareWay, paramsMap, new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {// 请求失败
                        // A failed report shows the raw error code.
                        ToastHelper.showToast("errorCode:" + errorCode);
                    }

                    @Override
                    public void onPulled(@Nullable BaseResponse result) {
                        if (result == null) {
                            return;
                        }
                        if (10000 == result.resultState) {
                            if (!StringUtil.isEmpty(result.errMsg)) {
                                ToastHelper.showToast(result.errMsg);
                            } else {
                                ToastHelper.showToast(R.string.share_success);
                            }
                            if (viewer != null) {
                                viewer.setShareBadgeVisible(false);
                            }
                        } else {
                            ToastHelper.showToast(result.errMsg);
                        }
                    }
                });
            }

            @Override
            public void onCancel(int shareWay) {

            }
        };
    }

    public final void findCommentForm() {
        ArrayList<PortalForm> list = viewer.getFormList();
        for (int i = 0; i < list.size(); i++) {
            PortalForm portalForm = list.get(i);
            if (portalForm.style == NdDataConst.FormStyle.COMMENT.value) {
                break;
            }
        }
    }

    public final void collectStatistics() {
        if (StringUtil.isEmpty(visitUrl)) {
            return;
        }

        if (TextUtils.isEmpty(detailType)) {
            String eventAction = CountHelper.EVENT_DETAIL;
        }

        String eventLabel = CountHelper.EVENT_LABEL;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Reloads with force and without keeping state, but only for a matching book id; the argument
     * must be non-null.
     */
    @Override
    public void onBookChanged(String bookId) {
        if (bookId.equals(getBookId()))
            refreshPage(true, false);
    }

    /**
     * Checked in this order: a Style58 page leaves the bar as it is; a comment page hides search
     * and share; a shareable detail page shows the share bar and applies hideShare; any other page
     * shows search unless hideSearch is set.
     */
    public void updateBottomBar() {
        if (isStyle58) {
            // 设置显示写评论
        } else if (isCommentPage) { // 有点赞栏目，不显示搜索框
            viewer.setSearchVisible(false);
            viewer.setShareBarVisible(false);
        } else if (canShowShareButtons()) { // 有分享、下载和积分，不显示搜索框
            viewer.setSearchVisible(false);
            viewer.setShareBarVisible(true);
            viewer.setShareVisible(!hideShare);
        } else {
            viewer.setSearchVisible(!hideSearch);
            viewer.setShareBarVisible(false);
        }
    }

    /**
     * 是否显示分享下载按钮
     *
     * @return true显示
     */
    public boolean canShowShareButtons() {
        // Needs a non-null title, a Style8 page and showShareButtons.
        if (pageTitle != null && isBookDetail && showShareButtons) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent flags are read before the viewer is built so that initData and later bar updates
        // can see them.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 判断是否从栏目升级或切换标签打开的该页面，如果本次未登陆，则直接关闭页面
        if (intent.getBooleanExtra(PARAM_KEY_FROM_USERGRADE, false) && !SessionManage.hasSession()) {
            finish();
        }

        BaseBundle intentBundle = intent.getExtras();
        if (intentBundle != null) {
            // A push-opened page exits to the launcher when it finishes.
            fromRabbitMq = intentBundle.getBoolean("isFromRabbitMq", false);
            scrollToComment = intentBundle.getBoolean(IS_FROM_READ, false);
            if (intentBundle.containsKey("ishidesearch")) {
                hideSearch = "1".equals(intentBundle.getString("ishidesearch"));
            }
        }

        // The viewer must exist before initData, which sets the layout's load time position on it.
        StyleActivityViewer viewer = new StyleActivityViewer(this);
        this.viewer = viewer;
        View rootView = viewer.getRootView();
        // 在activity group中时无需设置contentView
        if (!isInChangduActivityGroup()) {
            setContentView(rootView);
        }

        // The floating comment view is inflated from the comment_float_view stub inside the
        // viewer's root.
        commentFloatViewHolder = new StyleCommentFloatViewHolder((ViewStub) rootView.findViewById(R.id.comment_float_view), 0);

        // destroyed is reset before initViewIfAlive checks it.
        destroyed = false;
        initData();
        initViewIfAlive();
        initShareListener();
        resetFloatView(true);

        // Registered last, once the viewer and listeners exist, because the listener writes to the
        // viewer.
        CallBackManager.getInstance().register(this, INPUT_EVENT, inputEventListener);
        BookObserver.register(this);
    }

    /**
     * Does nothing until bookId is known.
     */
    private void trackPageInfo() {
        if (!StringUtil.isEmpty(bookId)) {
            TrackPositionHelper2.trackBookPage(this, null, bookId);
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        trackPageInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RealNameHandler sees every result first. The page then reloads only for RESULT_OK with
        // request 221 or 333, keeping state only on detail pages.
        RealNameHandler.onActivityResult(this, requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && (requestCode == 221 || requestCode == 333)) {
            refreshPage(true, isBookDetail);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set under the lock first, so a pending initViewIfAlive skips initView.
        synchronized (this) {
            destroyed = true;
        }
        viewer.destroy();
        if (bug5497Workaround != null) {
            bug5497Workaround.clear();
        }
        // Pending requests are cancelled and the helper is nulled, which makes later sendComment
        // calls return early.
        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
        // The image loader releases its caches and resources before it is dropped.
        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        if (commentFloatViewHolder != null) {
            commentFloatViewHolder.release();
        }

        BookObserver.unregister(this);
        super.onDestroy();
        // The translucent status is set after the base class has finished destroying.
        SmartBarUtils.setTranslucentStatus(this, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the input and waiting state, clears the jump flag, restores the viewer's
            // comment mode and finishes; the event is consumed.
            case KeyEvent.KEYCODE_BACK:
                hideCommentInput();
                hideWaiting();
                jumpedFromAction = false;
                syncCommentMode();
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void hideCommentInput() {
        if (viewer != null)
            viewer.hideInput(inputComments);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent for the reads below.
        setIntent(intent);

        // 总是要重新使用最新的intent数据
        String urlPath = getIntent().getStringExtra(CODE_VISIT_URL);
        // A new visit URL reloads the page. The visitUrl field itself is not updated here, so
        // loadPage below still uses the old URL.
        if (!TextUtils.isEmpty(urlPath)) {
            viewer.reload(urlPath, false, true, false, false);
            return;
        }

        // With no response loaded yet, the page is loaded again; otherwise the scroll state saved
        // in onPause is restored.
        if (isPageNotLoaded()) { // 没有加载过页面，则重新加载
            loadPage();
            return;
        }

        viewer.restoreHistoryState(historyState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The history state is taken before the viewer pauses.
        historyState = viewer.saveHistoryState();
        viewer.onPause();
    }

    @Override
    public void onResume() {
        // Detail mode and the download label are refreshed on every resume, because the download
        // record can change while the page is away.
        viewer.setDetailMode(isBookDetail);
        updateDownloadButton();
        super.onResume();
        // The parsed load position is always reported. The fixed keys below are reported only
        // after a create time exists and when an action id is set.
        reportTimingOnCreate(loadTimePosition);
        if (activityCreateTime > 0) {
            if (actionId == null) {
                return;
            }

            try {
                switch (actionId) {
                    case "8001":
                    case "103":
                        reportTimingOnCreate(60000000L);
                        break;
                    case "40014":
                        reportTimingOnCreate(60000014L);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // While the app is not exiting, a page inside the activity group but outside the book bar
        // is removed from the group and BookStoreActivity is started there with CLEAR_TOP. Other
        // pages end normally, and push-opened pages first exit to the launcher.
        if (ActivityManager.getInstance().isExiting == false) {
            if (!AbstractActivityGroup.ActivityGroupHelper.isInBookBar(this) && isInChangduActivityGroup()) {
                AbstractActivityGroup.ActivityGroupHelper.finishActivity(this);
                try {
                    AbstractActivityGroup.ActivityGroupHelper.startActivityInGroup(this, BookStoreActivity.class, null,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (fromRabbitMq) {
                    Utils.exitToLauncher(this, true);
                }
                try {
                    super.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // During app exit the activity ends directly, with no group handling.
            super.finish();
        }
    }

    public SuperStyleView.OnStyleClickListener styleClickListener = new SuperStyleView.OnStyleClickListener() {

        @Override
        public void onStyleClick(NdDataConst.FormStyle style, String entity, View view, Bundle bundle) {
            if (TextUtils.isEmpty(entity)) {
                return;
            }
            handleAction(entity, bundle);

        }
    };

    public StyleLayout.PullDataObserver pullDataObserver = new StyleLayout.PullDataObserver() {
        @Override
        public void onPullFailed(Response_8001 result) {

            // A failed pull shows the error title, hides the float view and still shows the guide.
            pageTitle = getResources().getString(R.string.error_title);

            updateTitle(); // 设置标题

            resetFloatView(false);

            wizardHelper.showWizard(StyleActivity.this, viewer.getRootView(), WizardHelper.Wizard.back_right);
        }

        @Override
        public void onPullSuccess(Response_8001 result) {
            // Results that arrive after the activity is finishing or destroyed are dropped.
            if (isDestroyed() || isFinishing()) {
                return;
            }

            if (result != null) {
                // The title is stored at once, but the early returns below never reach
                // updateTitle, so the screen keeps its old title.
                pageTitle = result.title;

                if (result.formList == null) {
                    if (!TextUtils.isEmpty(result.errMsg)) {
                        ToastHelper.showToast(result.errMsg);
                    }
                    return;
                }

                // Stops when the first form or its item list is missing.
                if (result.formList == null || result.formList.get(0) == null || result.formList.get(0).dataItemList == null) {
                    return;
                }

                // A Style50 first item switches the viewer to the Style50 look.
                if (result.formList.get(0).dataItemList.size() > 0 && result.formList.get(0).dataItemList.get(0) instanceof ProtocolData.PortalItem_Style50) {
                    viewer.applyStyle50();
                }

                // All mode detection sits in one try block. A failure part-way is logged, keeps
                // the flags set so far, and still lets the title, bottom bar and download label
                // update below.
                try {
                    if (result.formList.get(0).dataItemList.size() > 0) {
                        firstItem = result.formList.get(0).dataItemList.get(0);
                        // A Style9 first item marks a comment page. It turns on comment mode and
                        // the keyboard resize workaround, and parses the comment data from
                        // result.data, which is then cleared.
                        if (firstItem instanceof PortalItem_Style9) {
                            isCommentPage = true;
                            viewer.setCommentMode(true);
                            bug5497Workaround = AndroidBug5497Workaround.assistActivity(StyleActivity.this);
                            hasCommentPage = false;

                            // 请求评论数据
                            commentResponse = new ProtocolData().new Response_9002(result.data);
                            result.data = null;
                            if (commentResponse != null) {
                                // Controls 0 and 1 give the comment and vote links, and their
                                // captions give the counts; for example caption "15" makes
                                // commentCount 15.
                                commentHref = commentResponse.controls.get(0).href;
                                voteHref = commentResponse.controls.get(1).href;
                                commentCount = Integer.valueOf(commentResponse.controls.get(0).caption);
                                hotCommentCount = Integer.valueOf(commentResponse.controls.get(1).caption);
                                viewer.setVoteHref(voteHref);

                                // The reply URL is the readuserdo_url parameter inside the comment
                                // link's ndaction. It is saved as the initial reply URL that
                                // OPERATION_REPLY compares against.
                                String url = NdAction.Entity.parse(commentHref, null).getParameter("readuserdo_url");

                                viewer.setReplyUrl(url);
                                inputComments.initReplyUrl(url);// 保存评论的url
                                sortOrder = commentResponse.isSortAsc;
                                try {
                                    updateCommentCount();
                                } catch (Throwable e) {
                                    e.getMessage();
                                }

                                // 设置点赞标志
                                viewer.setUpvoted(((PortalItem_Style9) firstItem).hasUpVote == 1);
                            }
                        } else {
                            viewer.hideCommentBar();
                            isCommentPage = false;
                            hasCommentPage = false;
                        }

                        // On a Style58 page the add-comment button runs the item's AddCommentLink
                        // through the layout's readuserdo handler.
                        if (firstItem instanceof PortalItem_Style58) {
                            pageTitle = result.title;
                            isStyle58 = true;
                            final PortalItem_Style58 style58 = (PortalItem_Style58) firstItem;
                            viewer.showAddCommentButton(style58.AddCommentWord, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ReadUserDoHandler handler = getStyleLayout().readUserDoHandler;
                                    NdActionExecutor.executeReadUserDo(StyleActivity.this, style58.AddCommentLink, "", null, handler);
                                }
                            });
                        } else {
                            isStyle58 = false;
                        }

                        // A Style8 first item marks a book detail page. The share badge shows only
                        // when the server sets firstShare and the local tip flag is on, and the
                        // tip is then cleared so the badge appears once.
                        if (firstItem instanceof PortalItem_Style8) {
                            isBookDetail = true;
                            if (result.firstShare && Utils.isShareTipShown()) {
                                viewer.setShareBadgeVisible(true);
                                Utils.clearShareTip();
                            } else {
                                viewer.setShareBadgeVisible(false);
                            }

                            viewer.setDetailMode(true);

                            detailStyle = (PortalItem_Style8) firstItem;
                            viewer.setCollected(detailStyle.hasCollect == 1);// 设置收藏状态
                            viewer.setCollectCount(detailStyle.collectNum);

                            // The share title and image, and bookId, are replaced by the detail
                            // item's values.
                            shareTitle = detailStyle.title;
                            shareImage = detailStyle.img;
                            bookId = detailStyle.resID;

                            // The first item of the last form is the task list. newTaskCount takes
                            // the newCount of the last child whose actionUrl contains
                            // actionid=30001. A non-empty list is shown with the float view; an
                            // empty one hides it.
                            PortalForm f = result.formList.get(result.formList.size() - 1);
                            PortalItem_BaseStyle style19Item = f.dataItemList.get(0);
                            if (style19Item instanceof PortalItem_Style19) {
                                taskStyle = (PortalItem_Style19) style19Item; // Style19 中的 item
                                ArrayList<PortalItem_Style19_Child> itemd = taskStyle.items;
                                if (itemd != null && itemd.size() > 0) {
                                    for (int i = 0; i < taskStyle.items.size(); i++) {
                                        if (taskStyle.items.get(i).actionUrl.contains("actionid=30001")) {
                                            newTaskCount = taskStyle.items.get(i).newCount;
                                        }
                                    }

                                    showTaskItems(taskStyle, true, true);
                                } else {
                                    showTaskItems(taskStyle, false, false);
                                }
                            }

                            // 滚动到评论位置
                            getStyleLayout().setScrollToCommont(scrollToComment);
                            // The scroll request is applied once and then cleared.
                            scrollToComment = false;
                            collectStatistics();
                        } else {
                            isBookDetail = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after isBookDetail is final for this load, so the label matches the new
                // mode.
                updateDownloadButton();

                // headButton 1 hides search and turns the head button into a link to buttonAction.
                if (result.headButton == 1) {
                    viewer.setSearchVisible(false);
                    headButtonAction = result.buttonAction;
                    viewer.setHeadButtonText(R.string.title_old_subject);
                }

                updateTitle(); // 设置标题栏内容
                updateBottomBar(); // 设置底部栏的内容

                wizardHelper.showWizard(StyleActivity.this, viewer.getRootView(), WizardHelper.Wizard.back_right);

                ProtocolData.Response_8001_MyReplyInfo item = result.unReadReply;

                // Unread reply info is bound only on detail pages with the notify resource flag
                // on; every other page binds null.
                if (isBookDetail && ResourceExtractor.getBoolean(R.bool.is_use_book_detail_comment_notify)) {
                } else {
                    item = null;
                }
                commentFloatViewHolder.bindReplyInfo(item);
            }

            // Reached after full processing or a null result, but not after the early returns
            // above.
            ActivityRouter.checkRoute();
        }

    };

    public final void updateFloatView() {
        // Acts only when there is a parent activity. Detail pages hide the float view; other pages
        // show it only on comment pages.
        if (getParent() == null) {
            return;
        }
        if (isBookDetail) {
            viewer.setFloatViewVisible(false);
        } else {
            viewer.setFloatViewVisible(isCommentPage);
        }
    }

    /**
     * 处理点击控件的action
     */
    public void handleAction(final String action, final Bundle bundle) {
        // readbyte actions carry the action and caller extras. BookDetailActivity and then
        // FansActivity may take the action themselves; only when neither does is the reading
        // intent started. action must be non-null.
        if (action.indexOf("ndaction:readbyte") == 0) {
            Intent intent = null;
            Bundle bun = new Bundle();
            bun.putString(StyleActivity.CODE_VISIT_URL, action);
            if (bundle != null) {
                bun.putAll(bundle);
            }

            if (!BookDetailActivity.openFromUrl(getActivity(), action) && !FansActivity.Companion.tryStartFromAction(getActivity(), action)) {
                intent = BookStyleIntent.create(this);
                intent.putExtras(bun);
                startActivity(intent);
            }
        } else if (action.indexOf("ndaction:") == 0) {
            if (!TextUtils.isEmpty(action) && action.toLowerCase().contains("bookid=")) {
                String style8BookAction = action.toLowerCase();
                int b = style8BookAction.indexOf("bookid=");
                int c = style8BookAction.indexOf("&", b + 1);
                String bookId = "";
                if (b > 0 && c > 0) {
                    b += "bookid=".length();
                    bookId = URLDecoder.decode(style8BookAction.substring(b, c));
                }
                int d = style8BookAction.indexOf("siteid=");
                int e = style8BookAction.indexOf("&", d + 1);
                String siteid = "";
                if (d > 0 && e > 0) {
                    d += "siteid=".length();
                    siteid = URLDecoder.decode(style8BookAction.substring(d, e));
                }

            }

            // Other ndactions run through NdActionExecutor with the handler from
            // getNdActionHandler, which returns null in this class.
            jumpedFromAction = true;
            NdActionHandler handler = getNdActionHandler();
            NdActionExecutor.from(this).execute(null, action, null, handler);
        } else {
            // Plain URLs open in CDWebViewActivity. Inside the group it starts with NEW_TASK and
            // the history state is saved, because this page stays underneath.
            Bundle bun = new Bundle();
            bun.putString(StyleActivity.CODE_VISIT_URL, action);
            if (bundle != null) {
                bun.putAll(bundle);
            }
            // 处理普通的URL
            if (isInChangduActivityGroup()) {
                AbstractActivityGroup.ActivityGroupHelper.startActivityInGroup(StyleActivity.this, CDWebViewActivity.class,
                        bun, Intent.FLAG_ACTIVITY_NEW_TASK);
                if (viewer != null) {
                    historyState = viewer.saveHistoryState();
                }
            } else {
                Intent intent = new Intent(this, CDWebViewActivity.class);
                intent.putExtras(bun);
                startActivity(intent);
            }
        }
    }

    public void syncCommentMode() {
        // Pushes the stored comment flag back to the viewer; the back paths call this before
        // finishing.
        viewer.setCommentMode(isCommentPage);
    }

    /**
     * 设置页面标题
     */
    public final void updateTitle() {
        viewer.setTitle(pageTitle);
    }

    public void increaseNewTaskCount() {
        // Adds one to the count of new tasks.
        newTaskCount++;
    }

    /**
     * 刷新评论数量
     */
    public final void updateCommentCount() {
        viewer.setCommentCount(commentCount);
    }

    /**
     * 设置底部下载按钮文字
     */
    public final void updateDownloadButton() {
        // Non-detail pages keep whatever label the button already has.
        if (!isBookDetail) {
            return;
        }

        // A book already read here offers to continue the download.
        boolean isDownLoading = DbMap.hasRecord(bookId);
        viewer.setDownloadText(getResources().getString(isDownLoading ? R.string.btn_yes_download_continue : R.string.btn_yes_download_end));
    }

    public final void share() {
        // Needs initShareListener to have run first, which onCreate does.
        ShareDownUpActivity.share(this, bookId, shareTitle, shareDescription, shareImage, shareUrl);
        ShareDownUpActivity.setCallBack(this, shareListener);
    }

    public final void executeTaskAction(String url, int state) {
        // Uses the parent activity when hosted in the group, otherwise mContext, and casts it to
        // Activity. handler.type is set to state before the action runs, so the handler can tell
        // the caller apart.
        Context parent;
        if (getParent() != null) {
            parent = getParent();
        } else {
            parent = mContext;
        }
        ReadUserDoHandler handler = getStyleLayout().readUserDoHandler;
        handler.type = state;
        // Action ids 30001, 40006 and 40019 run as readuserdo calls; any other URL goes to
        // executeNdAction.
        if (url.contains("actionid=30001")) {
            NdActionExecutor.executeReadUserDo((Activity) parent, url, "", null, handler);
        } else if (url.contains("actionid=40006")) {
            NdActionExecutor.executeReadUserDo((Activity) parent, url, "", null, handler);
        } else if (url.contains("actionid=40019")) {// 收藏
            NdActionExecutor.executeReadUserDo((Activity) parent, url, "", null, handler);
        } else {// 未知ndaction
            executeNdAction(url);
        }
    }

    // 任务items
    public final void showTaskItems(PortalItem_Style19 style19, boolean isToast, boolean isSignTask) {
        // Ignored on non-detail pages. Showing sets the float view and passes every task except
        // type 5, the reward entry that takeTaskReward uses.
        if (!isBookDetail) { // 非作品详情
            return;
        }

        if (isToast) {
            viewer.setFloatViewVisible(true);
            if (style19 == null) {
                return;
            }
            ArrayList<PortalItem_Style19_Child> items = style19.items;
            if (items == null) {
                return;
            }
            int size = items.size();

            ArrayList<PortalItem_Style19_Child> lb = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                PortalItem_Style19_Child task = style19.items.get(i);
                // newTaskCount is taken from the 30001 task only while it is still 0.
                if (task.actionUrl.contains("actionid=30001") && newTaskCount == 0) {
                    newTaskCount = style19.items.get(i).newCount;
                }

                if (task.type != 5) {
                    lb.add(task);
                }
            }
            viewer.setTaskItems(lb);
        } else {
            // isToast false only hides the float view. The tip still shows unless a null style or
            // item list returned early above.
            viewer.setFloatViewVisible(false);
        }

        // 显示提示UI
        viewer.showTaskTip(true);
    }

    public NdActionHandler getNdActionHandler() {
        return null;
    }

    public final void requestBySwitchUser() {
    }

    @Override
    public void onFrontCoverClick(ProtocolData.PortalItem_Style19_Child child) {
        if (child == null) {
            return;
        }
        // Maps the child type to a handler state: 1 to 2, 3 to 4, 4 to 6. Type 2 expands the task
        // panel on the first tap and runs with state 1 on later taps. Types 6 and 8 run without a
        // handler; other types do nothing.
        switch (child.type) {
            case 1:
                executeTaskAction(child.actionUrl, 2);
                break;
            case 2:
                if (getStyleLayout().taskExpanded) {
                    executeTaskAction(child.actionUrl, 1);
                } else {
                    getStyleLayout().expandTask();
                    getStyleLayout().taskExpanded = true;
                }
                break;
            case 3:
                executeTaskAction(child.actionUrl, 4);
                break;
            case 4:
                executeTaskAction(child.actionUrl, 6);
                break;
            case 6:
                NdActionExecutor.executeReadUserDo(StyleActivity.this, child.actionUrl, "", null, null);
                break;
            case 8:
                NdActionExecutor.executeReadUserDo(StyleActivity.this, child.actionUrl, "", null, null);
                break;
        }
    }

    @Override
    public void onUpvoteClick(View view) {
        // Delegated to the comment item creator.
        CommentItemNewCreator.onUpvoteClick(view);
    }

    public final void hideFloatView() {
        // Hides the floating view.
        resetFloatView(false);
    }

    public void refreshAction(String actionId, boolean refresh) {

        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            // Passes true as the third argument; does nothing without a layout.
            layout.refreshAction(actionId, refresh, true);
        }
    }

    @Override
    public void doSignTask() {
        if (taskStyle == null) {
            return;
        }
        ArrayList<PortalItem_Style19_Child> items = taskStyle.items;
        if (items == null) {
            return;
        }

        // Signs with the first child of type 2, setting the handler type to 2.
        PortalItem_Style19_Child task = null;
        for (PortalItem_Style19_Child child : items) {
            if (child.type == 2) {
                task = child;
                break;
            }
        }

        if (task == null) {
            return;
        }

        ReadUserDoHandler handler = getStyleLayout().readUserDoHandler;
        handler.type = task.type;
        NdActionExecutor.executeReadUserDo(this, task.actionUrl, "", null, handler);
    }

    // 领奖
    @Override
    public void takeTaskReward() {

        if (taskStyle == null) {
            return;
        }
        ArrayList<PortalItem_Style19_Child> items = taskStyle.items;
        if (items == null) {
            return;
        }

        String takeReward = "";
        // The loop does not break, so the last type-5 child's URL is used; it runs as a generic
        // ndaction and marks jumpedFromAction.
        for (PortalItem_Style19_Child child : items) {
            if (child.type == 5) {
                takeReward = child.actionUrl;
            }
        }
        if (StringUtil.isEmpty(takeReward)) {
            return;
        }

        jumpedFromAction = true;
        NdActionHandler handler = getNdActionHandler();
        NdActionExecutor.from(this).execute(null, takeReward, null, handler);
    }

    /**
     * 切换评论排序方式
     */
    @Override
    public void switchSortOrder() {
        hideCommentInput();
        // Flips 0 and 1. The saved history is cleared so the reload starts at the top, and
        // "isasc=<order>" is passed with the pattern "isasc=\d"; for example 0 becomes 1 and sends
        // "isasc=1".
        sortOrder = 1 - sortOrder;
        getStyleLayout().setmHistoryState(null);
        getStyleLayout().reloadWithParams(false, false, new String[]{"isasc=" + sortOrder}, new String[]{"isasc=\\d"});
    }

    @Override
    public void onSearchClick() {
        TrackPositionHelper2.trackEvent(this, "element_click", null, null, SaConst.SEARCH.id);
        // Records the search click before opening search.
        SearchHelper.openSearch(this, null);
    }

    @Override
    public void refreshPage(boolean force, boolean keepState) {
        // Delegates the reload to the viewer with the same force and keep-state flags.
        viewer.reloadData(force, keepState);
    }

    @Override
    public void toggleCollect() {
        if (detailStyle == null) {
            return;
        }
        // The collect mark flips at once, before the request. The current hasCollect is sent as a
        // string, and the callbacks either restore the old mark or commit the flip. Example of a
        // success: collectNum "7" with hasCollect 0 becomes "8" with hasCollect 1.
        viewer.setCollected(detailStyle.hasCollect == 0);
        NdActionExecutor.executeReadUserDo(this, detailStyle.collectAction, String.valueOf(detailStyle.hasCollect), null,
                new ReaduserdoNdAction.OnReadUserDoListener() {
                    @Override
                    public void onReadUserDoFail(Response_7001 result) {
                        try {
                            int count;
                            if (StringUtil.isEmpty(detailStyle.collectNum)) {
                                count = 0;
                            } else {
                                count = Integer.valueOf(detailStyle.collectNum);
                            }
                            // On failure the count is kept, never below "0", and the item keeps
                            // its previous state.
                            detailStyle.collectNum = count <= 0 ? "0" : String.valueOf(count);
                            viewer.setCollectCount(detailStyle.collectNum);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // On failure hasCollect is untouched, so the original mark is shown again.
                        viewer.setCollected(detailStyle.hasCollect == 1);
                    }

                    @Override
                    public void onReadUserDoSuccess(Response_7001 result) {
                        try {
                            int count = StringUtil.isEmpty(detailStyle.collectNum) ? 0
                                    : Integer.valueOf(detailStyle.collectNum).intValue();
                            // On success the count moves by one toward the new state, never below
                            // 0; an empty count is read as 0.
                            count = detailStyle.hasCollect == 1 ? Math.max(count - 1, 0) : count + 1;
                            detailStyle.collectNum = String.valueOf(count);
                            viewer.setCollectCount(detailStyle.collectNum);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        viewer.setCollected(detailStyle.hasCollect == 0);
                        // hasCollect flips only after the count has been adjusted, because the
                        // count step reads the old value.
                        detailStyle.hasCollect = detailStyle.hasCollect == 0 ? 1 : 0;
                    }
                });
    }

    public final void resetFloatView(boolean show) {
        viewer.setFloatViewVisible(false);
    }

    public boolean getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(boolean stateFlag) {
        this.stateFlag = stateFlag;
    }

    public boolean isJumpedFromAction() {
        return jumpedFromAction;
    }

    public boolean isActionDone(String actionId, boolean hasSendDouWord) {
        // Without a layout the caller's hasSendDouWord is returned unchanged.
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            return layout.isActionDone(actionId, hasSendDouWord);
        }
        return hasSendDouWord;
    }

    /**
     * 点击返回
     */
    @Override
    public void onBackClick() {
        // Hides the keyboard, restores the comment mode and float view, then finishes.
        Utils.hideKeyboard(this);
        syncCommentMode();
        updateFloatView();
        finish();

    }

    public int getModelCode() {
        // The same extra that initView passes to the viewer, defaulting to 0.
        return getIntent().getIntExtra("PARAM_MODEL_CODE", 0);
    }

    /**
     * 在activity group中时从viewer中查找控件
     */
    @Override
    public View findViewById(int id) {
        // In an activity group no content view is set, so lookups go to the viewer's tree instead.
        if (isInChangduActivityGroup()) {
            return viewer.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public boolean supportTrackPosition2Travel() {
        // Returns true so this page takes part in position tracking.
        return true;
    }

    @Override
    public boolean onFlingExitExcute() {
        // A fling exit finishes the page and reports it as handled.
        finish();
        return true;
    }

    public final void parseIdFromUrl() {
        // Only matches "&id=", not "?id=". Example: "a?x=1&id=42&y=2" cuts "&id=42" up to the next
        // "&" and strips the key, giving "42"; with no later "&" the cut runs to the end.
        if (!TextUtils.isEmpty(visitUrl) && visitUrl.contains("&id=")) {
            int u = visitUrl.indexOf("&id=");
            int v = visitUrl.indexOf("&", u + 1);// 查找下一个"&"字符位置
            if (v <= 0) {
                v = visitUrl.length();
            }

            resourceId = visitUrl.substring(u, v);
            if (!TextUtils.isEmpty(resourceId)) {
                resourceId = resourceId.replace("&id=", "");
            }
        }
    }

    public final void parseVisitUrl() {
        if (TextUtils.isEmpty(visitUrl)) {
            return;
        }
        String url = visitUrl;
        // The inner URL of an ndaction is used only when it is non-empty. The query "id" then
        // overwrites resourceId, with null when absent.
        if (url.contains("ndaction:")) {
            NdAction.Entity action = NdAction.Entity.parse(url, null);
            if (action != null && action.getUrl() != null && !action.getUrl().isEmpty()) {
                url = action.getUrl();
            }
        }
        try {
            Uri uri = Uri.parse(url);
            resourceId = uri.getQueryParameter("id");
            String value = uri.getQueryParameter("ishideshare");
            hideShare = !TextUtils.isEmpty(value) && value.equals("1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Animation createScaleAnimation() {
        Animation animation;
        // Scales from 1.0 to 1.2 around the view centre over 300 ms, once, and springs back since
        // fillAfter is false.
        animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setRepeatCount(0);
        return animation;
    }

    @Override
    public View getRootView() {
        // Root of the viewer, which is the content view outside an activity group.
        return viewer.getRootView();
    }

    public StyleLayout getStyleLayout() {
        // Style layout owned by the viewer.
        return viewer.getStyleLayout();
    }

    public boolean isPageNotLoaded() {
        // True until the layout holds a response.
        return getStyleLayout().getResponse() == null;
    }

    public void loadPage() {
        // Reloads visitUrl, the URL read when the page was created.
        viewer.load(visitUrl, false);
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadComplete_book(DownloadData downloadData, String suffix,
                                        boolean isShow) {
        // The base handling runs first. The file is opened only on a detail page, for a complete
        // epub whose id equals resourceId: a preview opens in the file browser and a full book
        // opens its epub info.
        super.onDownloadComplete_book(downloadData, suffix, isShow);
        if (isBookDetail && suffix != null && resourceId != null) {
            if ("epub".equals(suffix) && downloadData.isComplete()
                    && resourceId.equals(downloadData.getId())) {
                if (downloadData.isPreview()) {
                    FileBrowserHelper.getInstance(this).openFile(new File(downloadData.getPath()));
                } else if (downloadData.isBook()) {
                    Utils.openEpubInfo(this, downloadData.getId(), downloadData.getPath());
                }
            }
        }
    }
}
