/*
 * Shows a store section built around a horizontal ViewPager2 of books. Below the pager, the
 * current page's title, introduction, first chapter name and a preview of that chapter's text are
 * shown. Each page change or data bind calls bindBookInfo, which cancels the previous
 * chapter-loading task and starts a new one. The running task is stored as a tag on paragraphPanel
 * so that it can be found and cancelled later. Only EndChapterBookInfoDto items fill the text
 * area. Taps on a page that is not current scroll to it, and taps on the current page open the
 * book.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.bookread.text.RecommendChapterCallback;
import com.tormelin.bookread.text.RecommendFirstChapterTask;
import com.tormelin.bookread.text.textpanel.EndTextPanel;
import com.tormelin.changdulib.readfile.ReadFileHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookStoreH7ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {
    public BookStoreHeaderHolder headerHolder;
    public BookStoreH5ViewStubHolder.StyleH5Adapter adapter;
    public ViewPager2 pager;
    public TextView bookNameView;
    public TextView introView;
    public TextView chapterNameView;
    public EndTextPanel paragraphPanel;

    public ProtocolData.EndChapterBookInfoDto endChapterDto;

    public BookStoreH7ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h7);

        // The header stub and the text views are looked up once in the constructor, so every bind
        // reuses them.
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        bookNameView = itemView.findViewById(R.id.book_name);
        introView = itemView.findViewById(R.id.book_introduce);
        chapterNameView = itemView.findViewById(R.id.chapter_name);
        paragraphPanel = itemView.findViewById(R.id.read_tv);
        paragraphPanel.loadSettings();
        paragraphPanel.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_1));
        paragraphPanel.setTextSize((int) ResourceExtractor.getDimension(R.dimen.text_size_17));

        BookInfoViewDtoClickListener clickListener = getClickListener();

        // The H5 adapter serves as both the page source and the page transformer, and clicks go
        // through onItemClick instead of reaching the listener directly.
        adapter = new BookStoreH5ViewStubHolder.StyleH5Adapter(itemView.getContext(), clickListener);
        pager = itemView.findViewById(R.id.book_pager_list);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager.setOffscreenPageLimit(4);
        pager.setPageTransformer(adapter);
        pager.setAdapter(adapter);

        RecyclerViewHelper.addPagerScrollHandler(pager);

        adapter.setItemClickListener(v -> {
            onItemClick(clickListener, v);
        });

        // Every settled page rebinds the text area to that page's book and reports the pages
        // currently visible.
        pager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageChanged(int position) {
                ProtocolData.BookInfoViewDto dto = adapter.getItem(position);
                showDto(BookStoreH7ViewHolder.this, dto);
                AbsRecycleViewHelper.exposeVisibleItems(pager);
            }
        });
    }

    public static ViewPager2 getPager(BookStoreH7ViewHolder holder) {
        return holder.pager;
    }

    @Override
    public void bindData(BookStoreData1 item, int position) {
        if (item.bookList != null && item.bookList.books != null) {
            // Any chapter load still running for the previous list is cancelled before the data
            // changes.
            cancelFirstChapterTask();

            adapter.setDataArray(item.bookList.books);

            int index = pager.getCurrentItem();

            // The adapter is detached, refilled and reattached, and the saved index is then
            // restored without animation. For example, a fresh pager at item 0 starts at
            // getMidIndex() + 1; otherwise the index from before the rebind is kept.
            pager.setAdapter(null);
            adapter.setDataArray(item.bookList.books);
            if (index <= 0) {
                index = adapter.getMidIndex() + 1;
            }
            pager.setAdapter(adapter);
            pager.setCurrentItem(index, false);

            ProtocolData.BookInfoViewDto dto = adapter.getItem(index);
            showDto(this, dto);
        }

        // The header is updated even when the list has no books, as long as the list itself is
        // present.
        if (item.bookList != null && headerHolder != null) {
            headerHolder.setData2(item.bookList);
        }
    }

    /**
     * Moves to the next page; the adapter's count must be non-zero for the modulo below. For
     * example, with a count of 10 and current item 9, the next value is 10, so smooth is false and
     * 10 % 10 wraps to 0 with no animation.
     */
    public void advancePage() {
        if (pager == null) {
            return;
        }
        int currentItem = pager.getCurrentItem();
        int count = pager.getAdapter().getItemCount();
        currentItem += 1;
        boolean smooth = currentItem < count;
        // 若来到第一项，切换时，不需要动画，不然后续页面很难看
        currentItem = currentItem % count;
        pager.setCurrentItem(currentItem, smooth);
    }

    /**
     * Cancels with interruption whatever task bindBookInfo stored under the style_click_wrap_data
     * tag, then clears the tag so the same task is not cancelled again.
     */
    public final void cancelFirstChapterTask() {
        Object firstChapterTask = paragraphPanel.getTag(R.id.style_click_wrap_data);
        if (firstChapterTask instanceof RecommendFirstChapterTask) {
            ((RecommendFirstChapterTask) firstChapterTask).cancel(true);
        }
        paragraphPanel.setTag(R.id.style_click_wrap_data, null);
    }

    /**
     * Runs the book's startReadingHref only while the item view and text panel still exist.
     */
    public void openStartReading(ProtocolData.EndChapterBookInfoDto dto) {
        if (itemView == null) {
            return;
        }
        // 资源释放了
        if (paragraphPanel == null) {
            return;
        }
        executeNdAction(dto.startReadingHref);
    }

    public ProtocolData.EndChapterBookInfoDto getEndChapterDto() {
        return endChapterDto;
    }

    public static void showDto(BookStoreH7ViewHolder holder, ProtocolData.BookInfoViewDto dto) {
        holder.bindBookInfo(dto);
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
        AbsRecycleViewHelper.exposeVisibleItems(pager);
    }

    @SensorsDataInstrumented
    public final void onItemClick(BookInfoViewDtoClickListener clickListener, View v) {
        // The tapped page carries its position and its book in view tags. A view without an
        // Integer position tag is only tracked.
        if (v.getTag(R.id.style_click_position) instanceof Integer) {
            int currentIndex = (int) v.getTag(R.id.style_click_position);
            // A tap on a neighbouring page scrolls there with animation, provided the position is
            // within the adapter's count. Only a tap on the current page opens the book.
            if (pager.getCurrentItem() != currentIndex) {
                if (adapter.getItemCount() > currentIndex) {
                    pager.setCurrentItem(currentIndex, true);
                }
            }else {
                ProtocolData.BookInfoViewDto bookDto = (ProtocolData.BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                if(bookDto == null){
                    // Every path reports the click to tracking exactly once, including this early
                    // return.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clickListener.openBook(v, bookDto);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final RecommendFirstChapterTask loadFirstChapter(final String bookName, final String chapterName, final String startReadingUrl, String isbn) {
        // The callback holds this holder weakly, so a finished load after the holder is gone is
        // dropped. onFailed leaves the panel as it was.
        WeakReference<BookStoreH7ViewHolder> weakHolder = new WeakReference<>(this);
        RecommendFirstChapterTask task = new RecommendFirstChapterTask(bookName, chapterName, startReadingUrl, new RecommendChapterCallback() {

            @Override
            public void onLoaded(ArrayList<ReadFileHelper.LineData> lineDatas) {
                BookStoreH7ViewHolder firstHolder = weakHolder.get();
                if (firstHolder == null) {
                    return;
                }
                firstHolder.showParagraphs(chapterName, lineDatas);
            }

            @Override
            public void onFailed() {

            }
        });
        // The book id string is the task's execute argument, and the task runs on the shared
        // executor instead of the default serial one.
        task.executeOnExecutor(ExecutorUtil.getExecutor(), isbn);
        return task;
    }

    public void showParagraphs(String chapterName, ArrayList<ReadFileHelper.LineData> lineDatas) {
        // A null or empty result hides the panel, so a book without preview text shows no stale
        // paragraphs.
        boolean hasData = lineDatas != null && lineDatas.size() > 0;
        paragraphPanel.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            paragraphPanel.setParagraphData(lineDatas);
        }
    }

    public final void bindBookInfo(ProtocolData.BookInfoViewDto dto) {
        // Plain BookInfoViewDto items leave the text area and endChapterDto unchanged.
        if (!(dto instanceof ProtocolData.EndChapterBookInfoDto)) {
            return;
        }
        ProtocolData.EndChapterBookInfoDto viewDto = (ProtocolData.EndChapterBookInfoDto) dto;
        this.endChapterDto = viewDto;
        introView.setText(viewDto.introduce);
        bookNameView.setText(viewDto.title);
        // The previous book's load must be cancelled before the new task replaces the tag;
        // otherwise its result could still arrive and fill the panel after this book is shown.
        cancelFirstChapterTask();
        chapterNameView.setVisibility(View.GONE);
        chapterNameView.setVisibility(View.VISIBLE);
        chapterNameView.setText(Utils.trimLeadingSpaceChar(viewDto.firstChapterName));
        // The book id is turned into a string and passed as the task argument.
        RecommendFirstChapterTask task = loadFirstChapter(viewDto.title, viewDto.firstChapterName, viewDto.firstChapterUrl, String.valueOf(viewDto.bookId));
        paragraphPanel.setTag(R.id.style_click_wrap_data, task);
    }
}
