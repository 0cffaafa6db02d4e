/*
 * Shows a paragraph's comments in a popup as wide as the reading view, with an arrow pointing at
 * the paragraph. The constructor inflates the layout, wires the adapter and the hint, applies the
 * view size and loads the first comments through update. update replaces the list and addComment
 * prepends one comment; both end in refresh, which recounts the hint and redraws the list. showAt
 * measures against textSize, so setTextSize must have run before it.
 */
package com.tormelin.paragraphmark;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.tormelin.R;
import com.tormelin.databinding.ParaMarkShowItemBinding;
import com.tormelin.databinding.ParagraphMarkShowLayoutBinding;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one paragraph, in a popup pointing at it; a tap on the hint opens
 * ParagraphMarkActivity to write one.
 */
public class ParagraphMarkPopupWindow extends PopupWindow {
    public static final int PAGE_SIZE = 20;
    /**
     * Passed to ParagraphMarkActivity when the hint is tapped.
     */
    public static final int REQUEST_CODE = 31001;
    /** The request code the reader starts ParagraphMarkActivity with; its result comes back as REQUEST_CODE. */
    public static final int FROM_READER = REQUEST_CODE;

    public final Activity activity;
    public final ParagraphMarkShowLayoutBinding binding;
    /**
     * CommentAdapter reads this list directly, and the list order is the display order, with
     * addComment putting the newest at the top.
     */
    public final List<ProtocolData.PCommentEntity> comments = new ArrayList<>();
    public final CommentAdapter adapter = new CommentAdapter();
    /**
     * Holds the server's total; refresh shows its recordNum when it is larger than the number of
     * loaded comments.
     */
    public BaseNdData.Pagination pageInfo;
    public String bookId;
    public String chapterId;
    public int pIndex;
    public String bookGuid;
    /**
     * The reading view's size: index 0 sets the popup width and index 1 bounds the below-or-above
     * test in showAt, so the array needs at least two entries.
     */
    public int[] textSize;

    public ParagraphMarkPopupWindow(Activity activity, ProtocolData.Response_31002_Item item, BaseNdData.Pagination pageInfo,
                                    String bookId, String chapterId, int pIndex, String bookGuid, int[] textSize) {
        super(activity);
        this.activity = activity;
        this.bookId = bookId;
        binding = ParagraphMarkShowLayoutBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        setFocusable(true);
        binding.listMark.setAdapter(adapter);
        // The lambda reads the fields at tap time, so the paragraph a new comment goes to follows
        // the latest update.
        binding.textHint.setOnClickListener(v -> ParagraphMarkActivity.launchWithRealNameCheck(
                activity, "", this.bookId, this.chapterId, this.pIndex, REQUEST_CODE));
        setTextSize(textSize);
        // Fills the initial list and the hint count the same way any later update does.
        update(item, pageInfo, chapterId, pIndex, bookGuid);
    }

    /** The size of the reading view, which the popup spans. */
    public void setTextSize(int[] textSize) {
        this.textSize = textSize;
        setWidth(textSize[0]);
        // The height follows the content, which showAt measures before placing the popup.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void update(ProtocolData.Response_31002_Item item, BaseNdData.Pagination pageInfo, String chapterId, int pIndex, String bookGuid) {
        this.pageInfo = pageInfo;
        this.chapterId = chapterId;
        this.pIndex = pIndex;
        this.bookGuid = bookGuid;
        // A null item or null commentData leaves the list empty, so the hint shows 0 unless
        // pageInfo carries a total.
        comments.clear();
        if (item != null && item.commentData != null) {
            comments.addAll(item.commentData);
        }
        refresh();
    }

    public void addComment(ProtocolData.PCommentEntity comment) {
        // Inserted at index 0 so the new comment appears at the top.
        comments.add(0, comment);
        if (pageInfo != null) {
            // Keeps the server total in step so the hint count grows by one; with no pageInfo,
            // only the list size grows.
            pageInfo.recordNum++;
        }
        refresh();
    }

    private void refresh() {
        // Example: recordNum 45 with 20 comments loaded shows 45; after addComment it is 46 with
        // 21 loaded and shows 46. Taking the max keeps the count from falling below what is on
        // screen.
        int count = pageInfo == null ? comments.size() : Math.max(pageInfo.recordNum, comments.size());
        binding.textHint.setText(activity.getString(R.string.label_para_comment) + " (" + count + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the popup below the paragraph point (x, y + offset) when it fits in the reading view,
     * else above (x, y - offset); the arrow on the paragraph's side points at x.
     */
    public void showAt(int x, int y, int offset) {
        View root = binding.getRoot();
        // Measures at the exact popup width with unbounded height, so the measured height reflects
        // the wrapped comments before the popup is shown.
        root.measure(View.MeasureSpec.makeMeasureSpec(textSize[0], View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int height = root.getMeasuredHeight();
        // Example: y 600, offset 30, height 400 and view height 1200 give 1030, which fits, so the
        // popup opens below at top 630.
        boolean below = y + offset + height <= textSize[1];
        View arrow = below ? binding.indicatorTop : binding.indicatorBottom;
        binding.indicatorTop.setVisibility(below ? View.VISIBLE : View.INVISIBLE);
        binding.indicatorBottom.setVisibility(below ? View.INVISIBLE : View.VISIBLE);
        // Centers the arrow on x, using the arrow's width from the measure pass above.
        arrow.setTranslationX(x - arrow.getMeasuredWidth() / 2f);
        // Placed above: with y 900, offset 30 and height 1000 the top would be -130, so it is
        // clamped to 0.
        int top = below ? y + offset : Math.max(0, y - offset - height);
        if (isShowing()) {
            // When already showing, the popup moves in place to the new top with the same width;
            // -1 leaves the height as it is.
            update(0, top, getWidth(), -1);
        } else {
            // Anchored at the top-left of the decor view, so top counts from the top of the
            // window.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, 0, top);
        }
    }

    /**
     * Backed by the outer comments list, which refresh redraws through notifyDataSetChanged.
     */
    public class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift when addComment inserts at the top.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView by binding to it when one is given; otherwise it inflates a new
            // row without attaching it to the parent.
            ParaMarkShowItemBinding item = convertView != null ? ParaMarkShowItemBinding.bind(convertView)
                    : ParaMarkShowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            ProtocolData.PCommentEntity comment = comments.get(position);
            item.content.setText(comment.content);
            item.name.setText(comment.nickName);
            item.time.setText(comment.time);
            return item.getRoot();
        }
    }
}
