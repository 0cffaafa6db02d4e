/*
 * Updates vote and like state on comment items already loaded in a StyleAdapter when a refresh
 * event arrives. formId 2 and formId 3 both search the adapter's form metadata for the comment
 * whose commentID equals the data ID. The boolean passed is true for 2 and false for 3, and it
 * reaches the vote methods as the checked state. Matching items are changed in place, and the
 * adapter is told to redraw only when something changed. Toggle-style items get new action ids and
 * counts in their href; other items get a rewritten supporter list and flipped vote controls.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.common.CallBackManager;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.Turnable;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.form.RefreshEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefreshEventHandler implements RefreshEvent.RefreshEventListener {
    public StyleAdapter adapter;

    /**
     * Read once, when the class is initialised, from a string resource. split treats it as a
     * regular expression.
     */
    public static final String SUPPORT_DIVIDER = ResourceExtractor.getString(R.string.zan_divider);

    public RefreshEventHandler(StyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh(int formId, ProtocolData.PortalForm subForm, String subformsDataID) {

        // Any other formId does nothing.
        switch (formId) {
            case 2:
                if (updateCommentForms(adapter, subformsDataID, true, subForm)) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (updateCommentForms(adapter, subformsDataID, false, subForm)) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Goes through every form of every meta and keeps going after a match, so all matching
     * comments are updated. In button forms, each data item is cast to Style7, so those forms may
     * hold nothing else. Only reward items whose subform is a comment form are searched. Returns
     * true if any item was changed.
     */
    public final boolean updateCommentForms(StyleAdapter adapter,
                                       String subformsDataID, boolean onlySearchLayer, ProtocolData.PortalForm subForm) {
        boolean result = false;

        Context mContext = adapter.getContext();
        for (StyleHelper.StyleFromMeta meta : adapter.getFormMetas()){
            for (ProtocolData.PortalForm form: meta.getForms()){
                if (form.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON.value) {
                    for (ProtocolData.PortalItem_BaseStyle aDataItemList : form.dataItemList) {
                        ProtocolData.PortalItem_Style7 item_baseStyle = (ProtocolData.PortalItem_Style7) aDataItemList;
                        // 按钮样式 id进行区分
                        if (item_baseStyle.mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD.value) {
                            ProtocolData.PortalForm subInForm = item_baseStyle.subForm;
                            if (subInForm != null && subInForm.style == NdDataConst.FormStyle.COMMENT.value) {
                                if (updateCommentItem(subInForm, subformsDataID, mContext, onlySearchLayer)) {
                                    result = true;
                                }
                            }
                        }
                    }
                }else if(form.style == NdDataConst.FormStyle.COMMENT.value){
                    if (updateCommentItem(form, subformsDataID, mContext, onlySearchLayer)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    // 更新评论和回复的赞踩数量
    public void applyVoteState(Context mContext, ProtocolData.PortalItem_Style9 item_style9, boolean isChecked) {
        // Splits the supporter list and trims each name. A list that starts with the divider
        // produces an empty first entry, which is dropped at the next step. An empty supportList
        // becomes a single empty entry and ends up as an empty list.
        List<String> list = Arrays.asList(item_style9.supportList.split(SUPPORT_DIVIDER));

        List<String> l = new ArrayList<String>();

        boolean ereaderSpainProduct = com.tormelin.frameutil.ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);
        for(String key : list){
            l.add(key.trim());
        }

        // Only the first entry is checked; empty entries further along are kept.
        if (TextUtils.isEmpty(l.get(0))) {
            l.remove(0);
        }

        // Without a session, the empty ID is what gets added or removed.
        String sessionID = "";
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo != null) {
            sessionID = sessionInfo.sessionId;
        }

        // 点赞
        if (isChecked) {
            // A vote adds the ID only if it is missing, so no duplicates appear. An un-vote
            // removes only the first occurrence.
            if (!l.contains(sessionID))
                l.add(sessionID);
        } else {// 取消赞
            l.remove(sessionID);
        }

        // Joins the list back together with the divider between entries, and with a space after
        // each divider when is_ereader_spain_product is true. For example, entries a and b become
        // a, the divider, an optional space, then b.
        if (l.size() == 0) {
            item_style9.supportList = "";
        } else if (l.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            int size = l.size();
            if (size > 0) {
                buffer.append(l.get(0));
            }

            for (int i = 1; i < size; i++) {
                String value = l.get(i);
                buffer.append(SUPPORT_DIVIDER);
                //西班牙评论用户之间加空格
                if (ereaderSpainProduct) {
                    buffer.append(" ");
                }
                buffer.append(value);
            }
            item_style9.supportList = buffer.toString();
        }

        // 修改赞踩控件的数据
        for (ProtocolData.PortalItem_Style7 control : item_style9.controlList) {
            if (control.caption.equalsIgnoreCase(mContext.getString(R.string.vote_up))) {
                control.href = control.href.replace("actionid=30002", "actionid=30003");
                item_style9.hasUpVote = 1;
                item_style9.upCount = String.valueOf(ProtocolDataUtils.toInt(item_style9.upCount) + 1);
                control.caption = mContext.getResources().getString(R.string.cancel);
            } else if (control.caption.equalsIgnoreCase(mContext.getString(R.string.cancel))) {
                control.href = control.href.replace("actionid=30003", "actionid=30002");
                item_style9.hasUpVote = 0;
                item_style9.upCount = String.valueOf(ProtocolDataUtils.toInt(item_style9.upCount) - 1);
                control.caption = mContext.getResources().getString(R.string.vote_up);
            }
        }
        // Items that implement Turnable get turn() after their data has been changed.
        if(item_style9 instanceof Turnable){
            ((Turnable)item_style9).turn();
        }
    }

    // 更新评论和回复的赞踩数量
    public final void toggleVote(ProtocolData.PortalItem_Style9 item_style9, boolean isChecked) {
        if (StyleAdapter.usesVoteAction(item_style9)) {
            if (isChecked) {
                item_style9.href = item_style9.href.replace("actionid=30002", "actionid=30003");// 顶
                item_style9.hasUpVote = 1;// 顶的标志
                item_style9.upCount = String.valueOf(Math.max(ProtocolDataUtils.toInt(item_style9.upCount) + 1,0));
            } else {
                item_style9.href = item_style9.href.replace("actionid=30003", "actionid=30002");
                item_style9.hasUpVote = 0;
                item_style9.upCount = String.valueOf(Math.max(0, ProtocolDataUtils.toInt(item_style9.upCount) - 1));
            }

            Bundle data = new Bundle();
            data.putInt("input_operation", 3);
            data.putString("input_vote", item_style9.href);
            data.putBoolean("input_vote_state", isChecked);
            CallBackManager.getInstance().dispatch("input_event", data);
        } else if (StyleAdapter.usesLikeAction(item_style9)) {
            if (isChecked) {
                item_style9.href = item_style9.href.replace("actionid=30015", "actionid=30016");// 顶
                item_style9.hasUpVote = 1;// 顶的标志
                item_style9.upCount = String.valueOf(ProtocolDataUtils.toInt(item_style9.upCount) + 1);
            } else {
                item_style9.href = item_style9.href.replace("actionid=30016", "actionid=30015");
                item_style9.hasUpVote = 0;
                item_style9.upCount = String.valueOf(ProtocolDataUtils.toInt(item_style9.upCount) - 1);
            }
        }
    }

    /**
     * The last matching Style9 item in the form wins, because the loop does not stop at the first
     * match. A comment-detail item (isCommentDetail 1) matches only if it is toggle style.
     * commentID must be non-null. onlySearchLayer is passed on as the checked state.
     */
    public boolean updateCommentItem(ProtocolData.PortalForm subForm, String subformsDataID, Context mContext, boolean onlySearchLayer) {
        boolean result = false;
        ProtocolData.PortalItem_Style9 item_style9 = null;
        for (ProtocolData.PortalItem_BaseStyle aDataItemList : subForm.dataItemList) {
            if (aDataItemList instanceof ProtocolData.PortalItem_Style9) {
                ProtocolData.PortalItem_Style9 tempItem = (ProtocolData.PortalItem_Style9) aDataItemList;
                if (tempItem.commentID.equals(subformsDataID) && (tempItem.isCommentDetail != 1 || StyleAdapter.isToggleVoteStyle(tempItem))) {
                    item_style9 = tempItem;
                }
            }
        }
        if (item_style9 != null) {
            if (StyleAdapter.isToggleVoteStyle(item_style9)) {
                toggleVote(item_style9, onlySearchLayer);
            } else {
                applyVoteState(mContext, item_style9, onlySearchLayer);
            }
            result = true;
        }
        return result;
    }
}
