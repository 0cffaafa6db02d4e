/*
 * Binds the book card shown before the first chapter, which can be inflated late through an
 * AsyncViewStub. The card's data is the first book detail found in the BriefInfo. Both bindData
 * and updateData pass through setData2, which reaches bindData2 once the card is inflated.
 * bindData2 fills title, author, tags and introduction and then reapplies the expanded state. The
 * expand arrow toggles that state and asks the paragraph to relayout, because the card's height
 * changes. The expanded flag is kept even before inflation, so the first bind shows the chosen
 * state.
 */
package com.tormelin.bookread.text.readfile.brief;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.bookread.text.readfile.BookBriefInfoParagraph;
import com.tormelin.databinding.LayoutParagraphBookInfoBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookInfoDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;

/**
 * The book card before the first chapter (layout_paragraph_book_info): title, author, tags and the
 * introduction, which shows a few lines when collapsed (the card must fit the page) and all of it
 * when expanded. A tap on the card opens the book's detail page.
 */
public class BookBriefInfoViewHolder extends AsyncViewStubHolder<BookBriefInfoParagraph.BriefInfo> {

    /** Lines of introduction shown while collapsed. */
    public static final int COLLAPSED_LINES = 3;

    public final BookBriefInfoParagraph paragraph;
    public final float width;
    public LayoutParagraphBookInfoBinding binding;
    /**
     * Starts true, so the full introduction shows until the card is first collapsed.
     */
    public boolean expanded = true;

    public BookBriefInfoViewHolder(AsyncViewStub viewStub, BookBriefInfoParagraph paragraph, float width) {
        super(viewStub);
        this.paragraph = paragraph;
        this.width = width;
    }

    /** Shows the book's brief (inflating the card when needed). */
    public void bindData(BookBriefInfoParagraph.BriefInfo info) {
        setData2(info);
    }

    /** The brief changed (its detail arrived): binds it again. */
    public void updateData(BookBriefInfoParagraph.BriefInfo info) {
        setData2(info);
    }

    /** The paragraph's view was attached to the page: binds what is there. */
    public void attach() {
        rebind();
    }

    /**
     * A repeated value does nothing. Before inflation only the flag is stored, and bindData2
     * applies it later.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        if (binding != null) {
            applyExpanded();
        }
    }

    /** The card's view (or its stub before inflation), for measuring. */
    public View getContentView() {
        // Falls back to the stub so a caller can measure something before the card is inflated.
        return view != null ? view : viewStub;
    }

    public void release() {
        // Only the card's own click listener is removed; the expand arrow keeps its listener.
        if (binding != null) {
            binding.getRoot().setOnClickListener(null);
        }
    }

    /**
     * A brief counts as valid only when its first detail carries a book detail (see getBook).
     */
    @Override
    public boolean isDataValid(BookBriefInfoParagraph.BriefInfo info) {
        return getBook(info) != null;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutParagraphBookInfoBinding.bind(view);
        binding.getRoot().setOnClickListener(v -> openDetail());
        // The paragraph must relayout because collapsing or expanding changes the card's height on
        // the page.
        binding.expandIm.setOnClickListener(v -> {
            setExpanded(!expanded);
            paragraph.requestRelayout();
        });
    }

    @Override
    public void bindData2(View view, BookBriefInfoParagraph.BriefInfo info) {
        DetailBookInfoDto book = getBook(info);
        // Without a binding or a book the views keep whatever they showed before.
        if (binding == null || book == null) {
            return;
        }
        binding.bookName.setText(book.title);
        binding.authorName.setText(book.author);
        binding.introduce.setText(book.introduce);
        binding.tagTv.setText(joinTags(book.tags));
        // An empty or null tag list hides the tag line instead of leaving a blank row.
        binding.tagTv.setVisibility(book.tags == null || book.tags.isEmpty() ? View.GONE : View.VISIBLE);
        binding.groupAction.setVisibility(View.GONE);
        // Every text takes the reader's page text colour, so the card matches the chapter text
        // around it.
        int textColor = SettingContent.getInstance().getTextColor();
        binding.bookName.setTextColor(textColor);
        binding.authorName.setTextColor(textColor);
        binding.introduce.setTextColor(textColor);
        binding.tagTv.setTextColor(textColor);
        applyExpanded();
    }

    private void applyExpanded() {
        // Collapsed: at most three lines, with an ellipsis at the end of the third. Expanded: no
        // line limit and no ellipsis. The arrow turns 180 degrees while expanded.
        binding.introduce.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        binding.introduce.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        binding.expandIm.setRotation(expanded ? 180f : 0f);
    }

    private void openDetail() {
        // Reads the current data at tap time, so a brief updated after binding opens the newer
        // book.
        DetailBookInfoDto book = getBook(getData2());
        Activity activity = binding == null ? null : AndroidCompatUtils.getActivity(binding.getRoot());
        if (book == null || activity == null) {
            return;
        }
        BookDetailActivity.startForResult(activity, String.valueOf(book.bookId), false, 0);
    }

    /**
     * Only the first entry of bookDetails is used. For example, if that entry has no detail info,
     * this returns null even when later entries have one.
     */
    private static DetailBookInfoDto getBook(BookBriefInfoParagraph.BriefInfo info) {
        if (info == null || info.bookDetails == null || info.bookDetails.isEmpty()) {
            return null;
        }
        BookDetailData data = info.bookDetails.get(0);
        ProtocolData.Response148 detail = data == null ? null : data.getDetailInfo();
        return detail == null ? null : detail.bookDetail;
    }

    /**
     * Null, empty-named tags and null entries are skipped, and no separator is left behind. For
     * example, "Fantasy", null, "" and "Romance" give "Fantasy · Romance".
     */
    private static String joinTags(ArrayList<DetailTagInfoDto> tags) {
        if (tags == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (DetailTagInfoDto tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.tagName)) {
                continue;
            }
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(tag.tagName);
        }
        return text.toString();
    }
}
