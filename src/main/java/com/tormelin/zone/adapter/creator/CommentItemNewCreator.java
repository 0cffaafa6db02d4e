/*
 * Binds comment rows, one comment per row, from the single style 9 item of each FormChild. Client
 * items (PortalClientItem_Style9) give prepared text, and other items give their raw fields.
 * Voting runs through the static onUpvoteClick, which the vote count calls and which finds its
 * comment from the view's tag, so the page's post can also use it with an href tag.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.StyleCommentNewestBinding;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_Style9;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.StyleAdapter;
import com.tormelin.zone.adapter.StyleItemHelper;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.form.RefreshEvent;

/**
 * Rows of the comment forms (style 9): who wrote the comment, the comment and its votes. A tap on
 * the row runs its href; the reply icon asks the page's input to reply to the writer; the vote
 * count votes, or takes the vote back, when the comment is voted through its href.
 */
public class CommentItemNewCreator extends AbstractItemCreator<CommentItemNewCreator.ViewHolder, FormChild> {

    public static class ViewHolder implements IViewHolder {
        /**
         * Bound to the row layout once per inflated view.
         */
        public StyleCommentNewestBinding binding;
    }

    public CommentItemNewCreator() {
        super(R.layout.style_comment_newest);
    }

    @Override
    public ViewHolder createViewHolder(Context context, View layout) {
        ViewHolder holder = new ViewHolder();
        holder.binding = StyleCommentNewestBinding.bind(layout);
        // Set once per holder; the comment voted for is read from the score's tag at click time,
        // so a reused row votes for the comment it now shows.
        holder.binding.score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpvoteClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final FormChild data, IDrawablePullover pullover, Context context) {
        // Comments get a row per item, so dataList holds just this one item.
        final ProtocolData.PortalItem_Style9 item = (ProtocolData.PortalItem_Style9) data.dataList.get(0);
        // Null for plain items, which show their raw fields, with content parsed as HTML.
        PortalClientItem_Style9 client = item instanceof PortalClientItem_Style9 ? (PortalClientItem_Style9) item : null;
        StyleCommentNewestBinding binding = holder.binding;

        binding.avatar.setHeadUrl(item.img);
        binding.avatar.setHeadFrameUrl(item.headFrameUrl);
        binding.userName.setText(client != null ? client.userName_ : item.userName);
        binding.commentTitle.setText(client != null ? client.commentTitle_ : item.commentTitle);
        binding.commentTitle.setVisibility(TextUtils.isEmpty(item.commentTitle) ? View.GONE : View.VISIBLE);
        binding.content.setText(client != null ? client.content_ : Html.fromHtml(item.content));
        binding.statInfo.setText(client != null ? client.statInfo_ : item.statInfo);
        binding.chapterName.setText(item.chapterName);
        binding.chapterName.setVisibility(TextUtils.isEmpty(item.chapterName) ? View.GONE : View.VISIBLE);

        // Selected marks a vote already given (hasUpVote 1); onUpvoteClick reads it to choose
        // between voting and taking the vote back.
        boolean votable = StyleAdapter.isToggleVoteStyle(item);
        binding.score.setVisibility(votable ? View.VISIBLE : View.GONE);
        binding.score.setText(item.upCount);
        binding.score.setSelected(item.hasUpVote == 1);
        // The row's FormChild, which onUpvoteClick needs; without a tag the click does nothing.
        binding.score.setTag(R.id.style_click_wrap_data, data);

        binding.replyImageView.setVisibility(TextUtils.isEmpty(item.replyHref) ? View.GONE : View.VISIBLE);
        // Set on each bind because it captures this row's item.
        binding.replyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An href that doesn't parse makes the tap do nothing.
                NdAction.Entity entity = NdAction.Entity.parse(item.replyHref, null);
                if (entity == null) {
                    return;
                }
                // Sent to the "input_event" listeners: input_operation 1, the readuserdo_url to
                // post the reply to, and the writer's name.
                Bundle extras = new Bundle();
                extras.putInt("input_operation", 1);
                extras.putString("ndAction_url", entity.getParameter("readuserdo_url"));
                extras.putString("ndAction_username", item.userName);
                CallBackManager.getInstance().dispatch("input_event", extras);
            }
        });

        // Gives the row its item tag and the tap that runs the item's href.
        StyleItemHelper.setupStyleItem(binding.getRoot(), data, item);
    }

    /**
     * Votes for the comment that view carries, or takes the vote back when view is selected.
     * view carries a comment row's FormChild, or the vote href of the page's post. Once the
     * server has taken it, a RefreshEvent tells the lists to update the comment.
     */
    public static void onUpvoteClick(View view) {
        Object tag = view.getTag(R.id.style_click_wrap_data);
        Activity activity = AndroidCompatUtils.getActivity(view);
        // Needs an activity and a tag; a tap that Utils.isClickAllowed refuses for this view
        // within 1000 is dropped.
        if (activity == null || tag == null || !Utils.isClickAllowed(view.hashCode(), 1000)) {
            return;
        }
        final ProtocolData.PortalForm form;
        final String href;
        final String commentId;
        // A comment row: the href and id come from its item, and its form is passed on in the
        // refresh event.
        if (tag instanceof FormChild) {
            ProtocolData.PortalItem_Style9 item = (ProtocolData.PortalItem_Style9) ((FormChild) tag).dataList.get(0);
            form = ((FormChild) tag).portalForm;
            href = item.href;
            commentId = item.commentID;
        } else {
            // Otherwise the tag is the href itself, whose commentid parameter names the comment;
            // there is no form.
            NdAction.Entity entity = NdAction.Entity.parse((String) tag, null);
            form = null;
            href = (String) tag;
            commentId = entity == null ? null : entity.getParameter("commentid");
        }
        // Without both an href and a comment id nothing is sent.
        if (TextUtils.isEmpty(href) || TextUtils.isEmpty(commentId)) {
            return;
        }
        // Read before the request: selected (a vote already given) sends "1", otherwise "0".
        final boolean voted = view.isSelected();
        NdActionExecutor.executeReadUserDo(activity, href, String.valueOf(voted ? 1 : 0), null,
                new ReaduserdoNdAction.OnReadUserDoListener() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                        // Posts 3 when the vote was taken back and 2 when it was given, naming the
                        // form and comment so the lists update it; the view itself is not changed
                        // here.
                        RefreshEvent.post(voted ? 3 : 2, form, commentId);
                    }

                    // A failed request posts no event, so the shown count and state stay as they
                    // were.
                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }
}
