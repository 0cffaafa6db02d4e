/*
 * A LinearLayout pager bar. After inflation it finds four TextViews by id and listens to their
 * clicks. bindPageable writes the current/total label and switches the previous and next labels at
 * the ends. onClick turns clicks into page or jump requests on the PageController. A Pageable and
 * a PageController must both be set before a click does more than get tracked. bindPageable also
 * needs onFinishInflate to have run, because the button fields are filled there.
 */
package com.tormelin.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.Shape;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageNavigateView extends LinearLayout implements
        View.OnClickListener {
    public TextView nextPageButton;
    public TextView prePageButton;
    public TextView pageTextView;
    public TextView jumpButton;
    /**
     * Copy of the page at bind time; onClick reads the page from pageable instead.
     */
    public int currentPage;
    public Pageable pageable;
    public PageController pageController;

    public PageNavigateView(Context context) {
        super(context);
    }

    /**
     * 绑定pageable
     */
    public void bindPageable(Pageable pageable) {

        int page = pageable.getCurrentPage();
        int allpage = pageable.getPageCount();

        // Shown as current/total, e.g. 3/12.
        this.pageTextView.setText(page + "/" + allpage);

        // On page 1 or below, the previous button gets the contents_last_page label; clicking it
        // there wraps to the last page.
        if (page <= 1) { // 第一页
            this.prePageButton.setText(getResources().getString(
                    R.string.contents_last_page));
        } else {

            this.prePageButton
                    .setText(getPageLabel(R.string.prev_page, allpage));
        }
        // On the last page the next button reads refresh; clicking it requests the same page
        // again, because onClick clamps to the page count.
        if (page >= allpage) { // 末页
            this.nextPageButton.setText(getResources().getString(
                    R.string.refresh));
        } else {
            this.nextPageButton
                    .setText(getPageLabel(R.string.next_page, allpage));
        }
        currentPage = pageable.getCurrentPage();
        this.pageable = pageable;
    }

    public String getPageLabel(int resId, int pageCount) {
        if (isLargePageCount(pageCount)) {
            // Any resId other than prev_page maps to next_sort_page here.
            if (resId == R.string.prev_page) {
                return getResources().getString(R.string.prev_sort_page);
            } else {
                return getResources().getString(R.string.next_sort_page);
            }
        }
        return getResources().getString(resId);
    }

    /**
     * True only past 999 pages when Shape.getInstance().width is at most 480; e.g. 1200 pages at
     * width 480 switches to the prev_sort_page and next_sort_page labels.
     */
    public boolean isLargePageCount(int pageCount) {
        return pageCount > 999 && Shape.getInstance().width <= 480;
    }

    public final void bindClickListeners() {
        this.nextPageButton.setOnClickListener(this);
        this.prePageButton.setOnClickListener(this);
        this.pageTextView.setOnClickListener(this);
        this.jumpButton.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Tracking runs on this early return too, so every click is recorded.
        if (pageController == null || pageable == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_page_next:
                // Clamped to the page count: on page 5 of 5 the request is for page 5 again.
                int targetPage = pageable.getCurrentPage() + 1;
                if (targetPage > pageable.getPageCount()) {
                    targetPage = pageable.getPageCount();
                }
                this.pageController.onPageRequest(targetPage,
                        pageable.getPageSize());
                break;
            case R.id.btn_page_pre:
                int targetPerPage = pageable.getCurrentPage() - 1;
                // Wraps instead of clamping: on page 1 of 8 the request is for page 8.
                if (targetPerPage < 1) {
                    targetPerPage = pageable.getPageCount();
                }
                this.pageController.onPageRequest(targetPerPage,
                        pageable.getPageSize());
                break;
            // The jump button and the page label both hand the whole pageable to onJump.
            case R.id.btn_jump:
                this.pageController.onJump(pageable);
                break;
            case R.id.text_jump:
                this.pageController.onJump(pageable);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.nextPageButton = (TextView) this.findViewById(R.id.btn_page_next);
        this.prePageButton = (TextView) this.findViewById(R.id.btn_page_pre);
        this.pageTextView = (TextView) this.findViewById(R.id.text_jump);
        this.jumpButton = (TextView) this.findViewById(R.id.btn_jump);

        this.bindClickListeners();
    }

    public void setPageController(PageController pageController) {
        this.pageController = pageController;
    }

    public PageNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public PageNavigateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface Pageable {
        public int getCurrentPage();

        public int getPageCount();

        public int getPageSize();

        public int getTotalCount();
    }

    public interface PageController {

        public void onPageRequest(int page, int pageSize);

        public void onJump(Pageable pageable);
    }

}
