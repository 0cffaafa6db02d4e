/*
 * Fills a list of books; each row holds an ExpandableHeightListView of that book's comments,
 * driven by an inner ChildAdapter. getView shows only the first FOLD_COUNT comments while the
 * wrapper is unexpanded, and the more link sets the wrapper's flag and redraws. Every child row
 * reads the VIP state, head frame and click listener held here, so setVipInfo redraws the whole
 * list.
 */
package com.tormelin.mvp.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.databinding.PersonCommentChildLayoutBinding;
import com.tormelin.mvp.personal.CommentClickListener;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.style.view.ExpandableHeightListView;

import java.util.List;

/**
 * The user's comments on a user's page, grouped by book: each book shows its first FOLD_COUNT
 * comments and a "more" link that shows the rest.
 */
public class CommentAdapter extends AbstractAdapter<BookCommentWapper> {
    public static final int FOLD_COUNT = 2;

    /**
     * Read when a row is clicked, not when it is bound, so a listener set later still gets clicks;
     * while it is null, clicks do nothing.
     */
    public CommentClickListener commentClickListener;
    public boolean isVip;
    public String headFrameUrl;

    public CommentAdapter(Context context) {
        super(context, null);
    }

    public void setCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    /** The page owner's VIP state and head frame, shown on each comment's avatar. */
    public void setVipInfo(boolean isVip, String headFrameUrl) {
        this.isVip = isVip;
        this.headFrameUrl = headFrameUrl;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.person_comment_item_layout);
            // Expanded height lets the nested list show all its rows inside the outer row. The
            // child adapter is created once per inflated row and reused when the row is recycled.
            ExpandableHeightListView listView = convertView.findViewById(R.id.comment_list);
            listView.setExpanded(true);
            listView.setAdapter(new ChildAdapter(context));
        }
        final BookCommentWapper item = getItem(position);
        List<ProtocolData.Comment_Item> comments = item.book.comments;
        int size = comments == null ? 0 : comments.size();
        // Folding applies only above FOLD_COUNT: with 5 comments and no expansion, 2 show along
        // with the link; with 2 or fewer, all show and the link is hidden.
        boolean folded = !item.expanded && size > FOLD_COUNT;
        ExpandableHeightListView listView = convertView.findViewById(R.id.comment_list);
        ((ChildAdapter) listView.getAdapter()).setDataArray(folded ? comments.subList(0, FOLD_COUNT) : comments);
        TextView extendView = convertView.findViewById(R.id.extend_tv);
        extendView.setVisibility(folded ? View.VISIBLE : View.GONE);
        extendView.setText(R.string.other);
        // Expansion is kept on the wrapper, not the view, so it survives recycling; this link only
        // ever sets it to true.
        extendView.setOnClickListener(v -> {
            item.expanded = true;
            notifyDataSetChanged();
        });
        return convertView;
    }

    public class ChildAdapter extends AbstractAdapter<ProtocolData.Comment_Item> {
        public ChildAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.person_comment_child_layout);
            }
            PersonCommentChildLayoutBinding binding = PersonCommentChildLayoutBinding.bind(convertView);
            final ProtocolData.Comment_Item comment = getItem(position);
            binding.header.setHeadUrl(R.drawable.default_avatar, comment.headImg);
            binding.header.setVip(isVip, headFrameUrl);
            binding.name.setText(comment.nick);
            binding.content.setText(comment.content);
            binding.timeTv.setText(comment.time);
            binding.star.setRating(comment.star);
            // Both the stars and their title show only for a positive rating.
            binding.star.setVisibility(comment.star > 0 ? View.VISIBLE : View.GONE);
            binding.titleStar.setVisibility(comment.star > 0 ? View.VISIBLE : View.GONE);
            // The separator is hidden under the last child: with 3 comments, rows 0 and 1 get a
            // line.
            binding.line.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
            binding.report.setVisibility(TextUtils.isEmpty(comment.reportHref) ? View.GONE : View.VISIBLE);
            binding.report.setOnClickListener(v -> {
                // The report action runs only when the adapter's context is an activity; otherwise
                // the click does nothing.
                if (context instanceof Activity) {
                    NdActionExecutor.from((Activity) context).execute(comment.reportHref);
                }
            });
            convertView.setOnClickListener(v -> {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(comment);
                }
            });
            return convertView;
        }
    }
}
