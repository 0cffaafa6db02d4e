/*
 * Gives form views shared handling for the action buttons on portal items: votes, flowers and
 * eggs, comment replies, rewards, reports and plain links. A click bound by bindUpVoteClick is
 * throttled and passed to onActionClick, which picks a handler from the user-do type that NdAction
 * reads from style.href. Most handlers send that href through NdActionExecutor.executeReadUserDo
 * and, in the success callback, update the count TextView, the icon or the enclosing StyleLayout.
 * State that must outlive one click is kept in StyleLayout flags such as
 * "data_comment_has_up_vote" and in style.href itself, whose action id bindUpVoteClick swaps after
 * each vote. Results reach other screens through CallBackManager.dispatch keyed by comment id,
 * through RefreshEvent, and through the creators' markRefresh.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;


import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.creator.CommentItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemEBaseCreator;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.form.RefreshEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Subclasses inherit the vote and action handlers below; per-layout state is read and written
 * through the StyleLayout that getStyleLayout returns.
 */
public abstract class MockTabBaseFormView extends FormView {

    public MockTabBaseFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MockTabBaseFormView(Context context) {
        super(context);
    }

    /**
     * Stores a flag on the enclosing StyleLayout so later clicks can read it through
     * getLayoutBoolean. When the form is not attached to a layout, the flag is dropped.
     */
    public void setLayoutFlag(String key, boolean flag) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putBoolean(key, flag, true);
        }
    }

    /**
     * Uses type as the index passed to ActivityManager.getActivityAt. Only a StyleActivity is
     * refreshed; the instanceof test also rejects null.
     */
    public final void refreshStyleActivity(int type) {
        BaseActivity activity = ActivityManager.getInstance().getActivityAt(type);
        if (activity != null && activity instanceof StyleActivity) {
            ((StyleActivity) activity).onRefreshData(false, true);
        }
    }

    /**
     * Static forwarder, so anonymous listeners can call the final instance method on an explicit
     * outer instance.
     */
    public static void setVoteButtonState(MockTabBaseFormView self, View voteView, View iconView, boolean bAnim, boolean like) {
        self.updateVoteButton(voteView, iconView, bAnim, like);
    }

    /**
     * Makes the views show the voted state: the icon is selected and the container is disabled
     * once voted, so a second vote cannot be clicked. Nothing happens if either view is null, and
     * the scale animation plays only when isAnim is set.
     */
    public final void updateVoteButton(final View voteView, final View iconView, boolean isAnim, boolean hasVoted) {
        if (voteView == null || iconView == null) {
            return;
        }
        iconView.setSelected(hasVoted);
        voteView.setEnabled(!hasVoted);
        if (isAnim) {
            //vote
            Animation rotateAnimation = createScaleAnimation();
            if (rotateAnimation != null) {
                iconView.clearAnimation();
                iconView.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Static forwarder to bindUpVoteClick, used from the commend success callback.
     */
    public static void bindUpVoteView(MockTabBaseFormView self, View voteView, View iconView, TextView chilled, boolean isAnim, boolean hasVoted, ProtocolData.PortalItem_Style7 style, String count) {
        self.bindUpVoteClick(voteView, iconView, chilled, isAnim, hasVoted, style, count);
    }

    /**
     * hasVoted is the state before this toggle, and the method moves the views to the opposite
     * state. The animation plays whether or not isAnim is set; isAnim is only handed on to the
     * click handler. style and style.href must be non-null because the href is rewritten here.
     */
    public final void bindUpVoteClick(final View voteView, final View iconView, final TextView chilled, final boolean isAnim, final boolean hasVoted, final ProtocolData.PortalItem_Style7 style, final String count) {
        if (voteView == null || iconView == null || chilled == null) {
            return;
        }
        Animation rotateAnimation = createScaleAnimation();
        if (rotateAnimation != null) {
            iconView.clearAnimation();
            iconView.startAnimation(rotateAnimation);
        }

        // The server count is passed through ProtocolDataUtils.toInt before display, so a value
        // such as "12" is shown in integer form.
        chilled.setText(String.valueOf(ProtocolDataUtils.toInt(count)));
        if (hasVoted) {//已经点过赞了
            iconView.setBackgroundResource(R.drawable.icon_good_unsel);
            // The two action ids are swapped in the href and the layout flag is cleared, so the
            // next click sends the other request and onActionClick reads the new state.
            style.href = style.href.replace("actionid=30003", "actionid=30002");
            setLayoutFlag("data_comment_has_up_vote", false);
        } else {
            iconView.setBackgroundResource(R.drawable.icon_good_sel);
            // The mirror case: the href is switched the other way and the flag is set, so the
            // following click undoes this vote.
            style.href = style.href.replace("actionid=30002", "actionid=30003");
            setLayoutFlag("data_comment_has_up_vote", true);
        }

        // Replaces any earlier listener on voteView. Clicks on the same view are filtered by
        // Utils.isClickAllowed, keyed by the view's hashCode with the value 1500.
        voteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isClickAllowed(v.hashCode(), 1500)) {
                    // voteView, iconView, chilled and style are the ones bound here.
                    onActionClick(voteView, iconView, isAnim, chilled, style);
                }
            }
        });
    }

    public static void sendCommandInt(MockTabBaseFormView self, StyleLayout layout, String key, int value) {
        self.sendCommentInt(layout, key, value);
    }

    /**
     * Acts only when the form int "item_position" is greater than 0, so both position 0 and the -1
     * default skip it. The layout's 8001 response is scanned in order, and only the first meta
     * whose first form's first item is Style9 or Style17 gets a dispatch. For example, key
     * "reward_coin" with value 25 sends a bundle holding command_id = the id and reward_coin = 25.
     */
    public final void sendCommentInt(StyleLayout layout, String key, int value) {
        if (layout != null && getFormInt("item_position", -1) > 0) {
            ProtocolData.Response_8001 response = layout.getResponse();
            if (response != null) {
                // A missing or empty meta list ends the scan with nothing dispatched.
                ArrayList<StyleHelper.StyleFromMeta> styleFromMetaList = StyleHelper.getStyleFromMetas(response);
                if (styleFromMetaList == null || styleFromMetaList.isEmpty())
                    return;
                int len = styleFromMetaList.size();
                for (int i = 0; i < len; i++) {
                    StyleHelper.StyleFromMeta styleFromMeta = styleFromMetaList.get(i);
                    if (styleFromMeta == null)
                        continue;
                    // Only the first form of each meta, and the first item of that form, are
                    // inspected; null entries are skipped.
                    ProtocolData.PortalForm portalForm = styleFromMeta.getForm(0);
                    if (portalForm == null)
                        continue;
                    ProtocolData.PortalItem_BaseStyle itemStyle = ProtocolDataUtils.getFormItem(portalForm, 0);
                    if (itemStyle != null && itemStyle instanceof ProtocolData.PortalItem_Style9) {
                        String commentId = ((ProtocolData.PortalItem_Style9) itemStyle).commentID;
                        Bundle bundle = new Bundle();
                        bundle.putString("command_id", commentId);
                        try {
                            bundle.putInt(key, value);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // The listener key and the bundle's command_id are the same id, here the
                        // comment's commentID.
                        CallBackManager.getInstance().dispatch(commentId, bundle);
                        // Only the Style9 branch also refreshes the StyleActivity at index 1 of
                        // ActivityManager. The Style17 branch below dispatches the chapterID and
                        // returns without a refresh.
                        refreshStyleActivity(1);
                        return;
                    } else if (itemStyle != null && itemStyle instanceof ProtocolData.PortalItem_Style17) {
                        String commentId = ((ProtocolData.PortalItem_Style17) itemStyle).chapterID;
                        Bundle bundle = new Bundle();
                        bundle.putString("command_id", commentId);
                        try {
                            bundle.putInt(key, value);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        CallBackManager.getInstance().dispatch(commentId, bundle);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The getters below read from the enclosing StyleLayout and return null or defValue when the
     * form has no layout.
     */
    public Serializable getLayoutSerializable(String layoutKey) {
        StyleLayout styleLayout = getStyleLayout();
        if (styleLayout != null)
            return styleLayout.getSerializable(layoutKey);

        return null;
    }

    public int getLayoutInt(String layoutKey, int defValue) {
        StyleLayout styleLayout = getStyleLayout();
        if (styleLayout != null)
            return styleLayout.getInt(layoutKey, defValue);

        return defValue;
    }

    public boolean getLayoutBoolean(String layoutKey, boolean defValue) {
        StyleLayout styleLayout = getStyleLayout();
        if (styleLayout != null)
            return styleLayout.getBoolean(layoutKey, defValue);

        return defValue;
    }


    /**
     * Scales from 1 to 1.2 on both axes around the view's centre; pivot type 1 is
     * Animation.RELATIVE_TO_SELF, and 0.5 is the middle. It runs for 300 ms with no repeat, and
     * setFillAfter(false) returns the view to its normal size afterwards.
     */
    public Animation createScaleAnimation() {
        Animation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, 1, 0.5f, 1, 0.5f);
        animation.setStartOffset(0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(false);//动画结束后重置
        animation.setRepeatCount(0);
        return animation;
    }

    /**
     * Entry point for a bound click, ignored while isActionLocked() is true. Each case reads the
     * layout flag it needs at click time. Because bindUpVoteClick updates both that flag and the
     * href on every toggle, the request sent always matches the current state.
     */
    public void onActionClick(View voteView, View iconView, boolean isAnim, TextView chilled, ProtocolData.PortalItem_Style7 style) {
        if (isActionLocked())
            return;

        switch (NdAction.getUserDoType(style.href)) {
            case FLOWER:
                // Flowers and eggs share one handler and differ only in the layout flag that
                // supplies the "already sent" value.
                handleFlowerAction(voteView, iconView, isAnim, chilled, style, getLayoutBoolean("data_has_flower", false));
                break;
            case EGG:
                handleFlowerAction(voteView, iconView, isAnim, chilled, style, getLayoutBoolean("data_has_egg", false));
                break;
            case OUTER_COMMENT:
                // Both comment cases use one handler; only the reply case reloads the layout
                // afterwards.
                handleRevertComment(chilled, style, false);
                break;
            case REVERT_COMMENT://回复评论
                handleRevertComment(chilled, style, true);
                break;
            case REWARD_COMMENT://打赏评论
                handleRewardComment(chilled, style);
                break;
            case BATCH:
            case CHAPTER:
                // These types, and GET_CM_CONTENT below, only update the count text from the
                // server response.
                handleActionWithCount(chilled, style);
                break;
            case COMMEND://推荐
            case SNOOTY:
                // COMMEND and SNOOTY go through one path and share the same up-vote flag.
                handleCommendAction(voteView, iconView, isAnim, chilled, style, getLayoutBoolean("data_comment_has_up_vote", false));
                break;
            case OUTER_UP:
                handleOuterUpVote(voteView, iconView, chilled, style, getLayoutBoolean("data_comment_has_up_vote", false));
                break;
            case USER_DO_REPORT:
                handleUserReport(voteView, iconView, isAnim, chilled, style, false);
                break;
            case GET_CM_CONTENT:
                handleActionWithCount(chilled, style);
                break;
            case NONE:
                // Non-action links are forwarded only when a formActionListener is set; otherwise
                // the click does nothing.
                if (formActionListener != null) {
                    if (!TextUtils.isEmpty(style.href)) {
                        // Only the two reader captions get a local-file check first. Any other
                        // caption, or an empty href, goes straight to the listener.
                        if (style.caption.equals(ApplicationInit.appContext.getString(R.string.comment_to_reader)) || style.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))) {
                            String bookId = "";
                            // Takes the value after the last "name=" up to the next "&", or to the
                            // end. For example, "...?name=abc&t=1" gives "abc". If "name=" is
                            // missing or sits at index 0, bookId stays empty.
                            int fristIndex = style.href.lastIndexOf("name=");
                            if (fristIndex > 0) {
                                int secondIndex = style.href.indexOf("&", fristIndex + 5);
                                if (secondIndex > 0) {
                                    bookId = style.href.substring(fristIndex + 5, secondIndex);
                                } else {
                                    bookId = style.href.substring(fristIndex + 5);
                                }
                            }
                            // The local copy is looked for as rootDirWithSeparators + bookId + ".umd"
                            // directly under StorageUtils.rootPath.
                            String name = PackCompatConfig.rootDirWithSeparators + bookId + ".umd";

                            String path = StorageUtils.rootPath + File.separator;
                            File file = new File(path + name);
                            // A local file short-circuits the request: the listen caption shows a
                            // toast only, and the other caption opens the file through
                            // FileBrowserHelper. With no file, the href is passed on as for any
                            // other link.
                            if (file.exists()) {
                                if (style.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))) {
                                    ToastHelper.showToast(R.string.all_book_down_listen);
                                } else {
                                    FileBrowserHelper.from(getFormContext()).openFile(file);
                                }
                            } else {
                                formActionListener.onFormAction(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, style.href, this, formPosition);
                            }
                        } else {
                            formActionListener.onFormAction(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, style.href, this, formPosition);
                        }
                    } else {
                        formActionListener.onFormAction(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, style.href, this, formPosition);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the caption as the extra argument to the read-user-do request. The count is replaced
     * only when actionNewCountString is non-empty and parses to more than 0, so a "0" result
     * leaves the old text in place. Failures are ignored.
     */
    public final void handleActionWithCount(final TextView chilled, final ProtocolData.PortalItem_Style7 style) {
        Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            NdActionExecutor.executeReadUserDo(iActivity, style.href, style.caption, null, new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    if (response != null && chilled != null && !TextUtils.isEmpty(response.actionNewCountString)
                            && Integer.parseInt(response.actionNewCountString) > 0) {
                        chilled.setText(response.actionNewCountString);
                    }
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            });
        }
    }

    /**
     * 赞、踩
     *
     * @param voteView  点赞点踩父View
     * @param iconView  icon对应View
     * @param isAnim    是否需要动画
     * @param chilled   点赞点踩数值TextView
     * @param style     协议代码块
     * @param hasVoted  是否已有操作
     */
    public final void handleCommendAction(final View voteView, final View iconView, final boolean isAnim, final TextView chilled, final ProtocolData.PortalItem_Style7 style, final boolean hasVoted) {
        // The Activity is resolved from this view; with no Activity or a null style, no request is
        // sent.
        final Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            NdActionExecutor.executeReadUserDo(iActivity, style.href, "", null, new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    // A relogin result opens SwitchAccountActivity instead of changing the vote.
                    if (response.resultState == BaseNdData.ERROR_RELOGIN) {//未登录跳转登录
                        Intent intent = new Intent(iActivity, SwitchAccountActivity.class);
                        iActivity.startActivity(intent);
                    } else if (response.actionNewStatus == 1) {
                        if (chilled != null) {
                            bindUpVoteView(MockTabBaseFormView.this, voteView, iconView, chilled, isAnim, hasVoted, style, response.actionNewCountString);
                            //分发状态变化事件
                            Map<String, String> parameter = NetWriter.splitParameters(style.href);
                            // The href is split only after bindUpVoteView has rewritten it, so
                            // key_action_id carries the swapped action id that the next click will
                            // send.
                            String actionId = parameter.get("actionid");

                            Bundle bundle = new Bundle();
                            String commentId = parameter.get("commentid");
                            // Keeps the commentid text before its first comma; for example,
                            // "123,4" gives "123". That value is both the dispatch key and
                            // command_id.
                            String commentIdTemp = commentId.substring(0, commentId.indexOf(","));
                            bundle.putString("command_id", commentIdTemp);
                            bundle.putString("key_action_id", actionId);
                            CallBackManager.getInstance().dispatch(commentIdTemp, bundle);
                        }
                    }
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            });
        }
    }

    /**
     * On success the server message is shown first, whatever follows. The comment id is then read
     * as the commentid query parameter of the parsed action URL, and any failure in parsing leaves
     * it empty.
     */
    public final void handleUserReport(final View voteView, final View iconView, boolean isAnim, final TextView chilled, final ProtocolData.PortalItem_Style7 style, boolean hasVoted) {
        Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            ReaduserdoNdAction.OnReadUserDoListener listener = new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    ToastHelper.showToast(response.message);

                    String commentId = "";
                    try {
                        NdAction.Entity ndAction = NdAction.Entity.parse(style.href, null);
                        Uri uri = Uri.parse(ndAction.getUrl());
                        commentId = uri.getQueryParameter("commentid");
                    } catch (Throwable e) {
                        e.getMessage();
                    }

                    // Without a comment id, nothing is dispatched.
                    if (StringUtil.isEmpty(commentId)) {
                        return;
                    }

                    // Listeners registered under "input_event" receive operation code 5 with the
                    // reported comment id.
                    Bundle bundle = new Bundle();
                    bundle.putInt("input_operation", 5);
                    bundle.putString("input_vote_comment_id", commentId);
                    CallBackManager.getInstance().dispatch("input_event", bundle);
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            };
            NdActionExecutor.executeReadUserDo(iActivity, style.href, "", null, listener);
        }
    }

    /**
     * The icon, text and animation change before the request is sent, based on hasVoted, and are
     * not rolled back on failure. Unlike bindUpVoteClick, this method does not touch the layout
     * flag or the href. The extra argument is "1" when already voted and "0" otherwise.
     */
    public final void handleOuterUpVote(final View voteView, final View iconView, final TextView chilled, final ProtocolData.PortalItem_Style7 style, final boolean hasVoted) {

        Animation rotateAnimation = createScaleAnimation();
        if (rotateAnimation != null) {
            iconView.clearAnimation();
            iconView.startAnimation(rotateAnimation);
        }

        // With hasVoted set, the icon becomes quick_unlike and the text becomes the cancel string.
        // Otherwise the icon becomes icon_good_sel and the text becomes the vote_up string.
        if (hasVoted) {
            iconView.setBackgroundResource(R.drawable.quick_unlike);
            chilled.setText(R.string.cancel);
        } else {
            iconView.setBackgroundResource(R.drawable.icon_good_sel);
            chilled.setText(R.string.vote_up);
        }
        final Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            NdActionExecutor.executeReadUserDo(iActivity, style.href, String.valueOf(hasVoted ? 1 : 0), null, new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    // On both failure and success, both comment creators are marked to refresh.
                    CommentItemCreator.markRefresh();
                    CommentItemEBaseCreator.markRefresh();
                }

                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    if (response.resultState == BaseNdData.ERROR_RELOGIN) {//未登录
                        Intent intent = new Intent(iActivity, SwitchAccountActivity.class);
                        iActivity.startActivity(intent);
                    } else {
                        // As a first guess, takes the text between "commentid=" and the last
                        // comma; for example, "...commentid=55,7" gives "55". A non-empty
                        // commentid from the parsed NdAction replaces it.
                        String commentid = style.href.substring(style.href.indexOf("commentid=") + "commentid=".length(), style.href.lastIndexOf(","));

                        NdAction.Entity ndAction = NdAction.Entity.parse(style.href, null);
                        if (ndAction != null) {
                            String commentidTemp = ndAction.getParameter("commentid");
                            if (!TextUtils.isEmpty(commentidTemp)) {
                                commentid = commentidTemp;
                            }
                        }

                        // The event position is 2 when the href holds "actionid=30002" past index
                        // 0, and 3 otherwise. The PortalForm is taken from this view's tag, so the
                        // tag must be a PortalForm or the cast fails.
                        int position = style.href.indexOf("actionid=30002") > 0 ? 2 : 3;
                        RefreshEvent.post(position, (ProtocolData.PortalForm) MockTabBaseFormView.this.getTag(), commentid);
                        CommentItemCreator.markRefresh();
                        CommentItemEBaseCreator.markRefresh();
                    }
                }
            });
        }
    }

    /**
     * Sends the comment request. Only when refresh is true does a successful reply reload the
     * whole StyleLayout; chilled is not used.
     */
    public final void handleRevertComment(final TextView chilled, final ProtocolData.PortalItem_Style7 style, final boolean refresh) {
        Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            ReaduserdoNdAction.OnReadUserDoListener listener = new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    if (refresh) {
                        MockTabBaseFormView.this.getStyleLayout().reload(true, true);
                    }
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            };
            NdActionExecutor.executeReadUserDo(iActivity, style.href, "", null, listener);
        }
    }

    public final void handleRewardComment(final TextView chilled, final ProtocolData.PortalItem_Style7 style) {
        // Unlike the other handlers, the Activity is resolved from getContext().
        Activity iActivity = AndroidCompatUtils.getActivity(getContext());
        if (iActivity != null && style != null) {
            ReaduserdoNdAction.OnReadUserDoListener listener = new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    // Needs a layout. A non-empty count updates the text and is dispatched as
                    // "reward_coin" through sendCommentInt, which acts only for forms with
                    // item_position above 0. A null response reloads the layout instead, and a
                    // response with an empty count changes nothing.
                    StyleLayout layout = MockTabBaseFormView.this.getStyleLayout();
                    if (layout != null) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.actionNewCountString)) {
                                //刷新数量
                                chilled.setText(response.actionNewCountString);

                                //通知详情页更新打赏币
                                sendCommandInt(MockTabBaseFormView.this, layout, "reward_coin", Integer.parseInt(response.actionNewCountString));
                            }
                        } else {
                            layout.reload(true, true);
                        }
                    }
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            };
            // The extra argument is the layout int "data_old_panda_restype" as text, "0" when it
            // is absent.
            NdActionExecutor.executeReadUserDo(iActivity, style.href, "" + getLayoutInt("data_old_panda_restype", 0), null, listener);
        }
    }

    /**
     * 送鲜花
     *
     * @param voteView          点赞点踩父View
     * @param iconView          icon对应View
     * @param isAnim            是否需要动画
     * @param chilled           点赞点踩数值TextView
     * @param style             协议代码块
     * @param responseFlowerNum 是否已有操作
     */
    public final void handleFlowerAction(final View voteView, final View iconView, final boolean isAnim, final TextView chilled, final ProtocolData.PortalItem_Style7 style, final boolean responseFlowerNum) {
        // The extra argument is "1" or "0" from the flower or egg flag that onActionClick read,
        // and the callback needs both response and chilled.
        Activity iActivity = AndroidCompatUtils.getActivity(this);
        if (iActivity != null && style != null) {
            ReaduserdoNdAction.OnReadUserDoListener listener = new ReaduserdoNdAction.OnReadUserDoListener() {
                @Override
                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                    if (response != null && chilled != null) {
                        // On status 1 the caption and the new count are formatted into the
                        // flower_or_egg string and highlighted. The button is then locked into the
                        // voted state: icon selected, container disabled, with the animation only
                        // when isAnim is set.
                        if (response.actionNewStatus == 1 && style != null) {
                            if (!TextUtils.isEmpty(response.actionNewCountString)) {
                                String str = FormatStringUtils.format(R.string.flower_or_egg, style.caption, response.actionNewCountString);
                                chilled.setText(ViewHelper.highlightText(getContext(), str, 0, false, true, 0));
                            }
                            MockTabBaseFormView.setVoteButtonState(MockTabBaseFormView.this, voteView, iconView, isAnim, response.actionNewStatus == 1);
                        }

                        // This check runs after the count text is set, so when the message equals
                        // the pay_month_sucess string it replaces the count text.
                        if (!TextUtils.isEmpty(response.message) &&
                                response.message.equals(getFormContext().getResources().getString(R.string.pay_month_sucess))) {
                            chilled.setText(response.message);
                        }
                    }
                }

                @Override
                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                }
            };
            NdActionExecutor.executeReadUserDo(iActivity, style.href, String.valueOf(responseFlowerNum ? 1 : 0), null, listener);
        }
    }
}
