/*
 * Hosts a pooled PayParaView that shows a chapter's purchase section inside the reading page.
 * createView takes the view from a per-context object pool, links it back to this paragraph and
 * gives it a minimum height. recycle resets the view and returns it to that same pool. bindView
 * records the chapter index in the default key-value store and then hands the chapter info to the
 * view. Height reports from the view become the paragraph height, and measureView measures the
 * view at exactly the paragraph's width and height.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.storage.KVFactory;

/**
 * 关于购买段落
 * 需要重新测量
 */
public class PayInfoParagraph  extends ViewParagraph<PayParaView> {
    public static final int PAY_INFO_ID = -2000;

    /** Set while a purchase started from the pay wall waits for its answer. */
    public boolean waiting;

    public PayInfoParagraph(Context context, StringBuffer title, TXTtypeset typeset) {
        super(context, title, typeset.getWidth(), null);
    }

    /** A purchase from the wall started (true) or ended (false): the page is drawn again. */
    public void setWaiting(boolean waiting) {
        // Only a real change of state redraws, so repeated calls with the same value cost nothing.
        if (this.waiting != waiting) {
            this.waiting = waiting;
            refresh();
        }
    }

    /** The tracking position of the chapter whose wall this is. */
    public String getTrackData() {
        BookChapterInfo info = getChapterInfo();
        // Yields null while no chapter info is bound to this paragraph.
        return info == null ? null : info.getTrackPosition();
    }

    @Override
    public int getTouchSlop() {
        return Utils.dpToPxCtx(20.0f);
    }
    @Override
    public boolean isDownward() {
        return false;
    }

    @Override
    public void notifyHeightChanged(int height) {
        // The height the view reports becomes the paragraph's own height, so measureView later
        // uses that height as its exact spec.
        setHeight(height);
    }

    @Override
    public void bindView(PayParaView view) {
        // The key-value store ends up holding the index of the chapter whose pay view was bound
        // most recently.
        KVFactory.getDefault().putInt(PayInfoView.payChapterIndexKey, chapterInfo.chapterIndex);
        view.bindData(chapterInfo);
    }

    @Deprecated
    @Override
    public boolean dispatchTouch(float x, float y, int finalTouchPointerId) {
        if (view == null) {
            return false;
        }
        // 这里发送的不是当前段落的相对坐标，而是相对于可视范围的本地坐标
        y -= getLocationTop();
        // After subtracting the paragraph's top, a y at or above zero means the touch lies above
        // this paragraph, so it is not forwarded.
        if (y <= 0) {
            return false;
        }
        boolean xInside = x > 0;
        if (!xInside) {
            return false;
        }
        MotionEvent motionEvent = MotionEvent
                .obtain(System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        finalTouchPointerId,
                        x,
                        y,
                        0);
        boolean handle = view.dispatchTouchEvent(motionEvent);
        // The obtained event is recycled right after dispatch, so the view must not keep a
        // reference to it.
        motionEvent.recycle();
        return handle;
    }

    @Override
    public PayParaView createView(Context context) {
        PayParaView view = ContextObjectPoolCenter
                .getInstance(context, PayParaView.class)
                .create();
        view.setParagraph(this);
        // The minimum height is the smaller of three quarters of the screen height and 400 dp. For
        // example, on a 2400 px tall screen at density 3 that is min(1800, 1200), which gives 1200
        // px.
        view.setMinimumHeight(Math.min(Utils.getScreenResolution()[1] * 3 / 4, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 400f)));
        return view;
    }

    public void measureView() {
        if (view == null) {
            return;
        }
        // Measuring only happens when the view asks for it.
        if (view.needsMeasure()) {
            view.measure(View.MeasureSpec.makeMeasureSpec((int) getWidth(),
                    View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) getParagraphHeight(),
                            View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void expose() {
        super.expose();
    }

    /**
     * 仅仅用来刷新 视图数据
     */
    @Override
    public void refresh() {
        PayParaView view = getViewOrNull();
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        if (view != null) {
            view.attachTo(parent);
        }
    }

    @Override
    public boolean isDetachable() {
        return false;
    }

    @Override
    public void recycle() {
        // The view is captured before super.recycle() runs, then reset and released to the pool of
        // its own context, the same pool createView draws from.
        PayParaView view = this.view;
        super.recycle();
        if (view != null) {
            view.reset();
            ObjectPool<PayParaView> objectPool = ContextObjectPoolCenter.getInstance(view.getContext(), PayParaView.class);
            if (objectPool != null) {
                objectPool.release(view);
            }
        }
    }

    public PayInfoParagraph(PayInfoParagraph paragraph) {
        super(paragraph);
    }

    public PayInfoParagraph(ViewParagraph paragraph) {
        super(paragraph);
    }
}
