/*
 * A FrameLayout placed over a page that paints pay-info backgrounds and hosts a floating charge or
 * buy-now view. setPageBitmap binds a page: when its last paragraph is a PayInfoParagraph, the
 * float-view holder gets that page and the chapter's pay response; otherwise both are cleared.
 * onDraw paints a background for each ViewParagraph in the page's PageDrawHelper.viewLayouts
 * before the normal view drawing runs. The holder is created in onFinishInflate, so the methods
 * that use it rely on inflation having happened. Focus is blocked for all children.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookread.text.ChargeBuyNowCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ILayout;
import com.tormelin.bookread.text.readfile.PayInfoParagraph;
import com.tormelin.bookread.text.readfile.PayInfoViewBgHelper;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;

import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.List;

public class PagebitmapAttachView extends FrameLayout {
    /**
     * Created in onFinishInflate from the stub view and null before then. setChargeBuyNow and
     * drawFloatView check for null, but the other methods that use it do not.
     */
    public ChargeNowFloatViewHolder chargeNowFloatViewHolder;
    public PageBitmap pageBitmap;
    public PayInfoViewBgHelper payInfoViewBgHelper = new PayInfoViewBgHelper();

    public PagebitmapAttachView(@NonNull Context context) {
        this(context, null);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PagebitmapAttachView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A FrameLayout without a background skips onDraw by default; this call makes onDraw, and
        // with it drawPayInfo, run.
        setWillNotDraw(false);
    }

    /**
     * First unbinds the page, which also clears the holder's data. It then removes every child
     * except the float-view stub, going backwards so that removing a child does not shift the
     * indices still to be visited. When a removal throws, it reports the child's class, the class
     * names of the old page's paragraphs and the page's debug info; a failure while building that
     * report is swallowed.
     */
    public void clearChildViews(){
        PageBitmap oldPageBitmap = pageBitmap;
        setPageBitmap(null);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getId() != R.id.charge_buy_now_float_stub) {
                try {
                    removeView(child);
                } catch (Throwable ex) {
                    LogManager.logError(ex);
                    // hear  should not has childView
                    try {
                        AbstractCollection<TXTParagraph> paragraphs = oldPageBitmap == null ? null : oldPageBitmap.getParagraphs();
                        StringBuilder stringBuilder = new StringBuilder();
                        if (paragraphs != null) {
                            for (TXTParagraph paragraph : paragraphs) {
                                stringBuilder.append(paragraph.getClass().getName());
                            }
                        }
                        AnalyticsSa.reportException(new Exception("hear  should not has childView :" + child.getClass()
                                + ",paras:"
                                + stringBuilder.toString() + ",pageBitmap:" + (oldPageBitmap == null ? "" : oldPageBitmap.getDebugInfo()), ex));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Together with findFocus returning null, this keeps children from taking focus, and the
        // view reports no focused child.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        chargeNowFloatViewHolder = new ChargeNowFloatViewHolder((AsyncViewStub) findViewById(R.id.charge_buy_now_float_stub), 0);
    }

    @Override
    public View findFocus() {
        return null;
    }

    /**
     * Draws the holder's view onto the given canvas at the view's own x and y offset. save and
     * restore keep that translation from affecting later drawing. Nothing is drawn when the holder
     * is missing or hidden, or when its view does not exist yet.
     */
    public void drawFloatView(Canvas canvas) {
        if (this.chargeNowFloatViewHolder == null || !chargeNowFloatViewHolder.isVisible()) {
            return;
        }
        View view = chargeNowFloatViewHolder.getView2();
        if (view == null) {
            return;
        }

        canvas.save();
        canvas.translate(view.getX(), view.getY());
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Pay-info backgrounds are painted before super.onDraw, and any error is reported so that
        // the rest of the drawing still runs.
        try {
            // 绘制付费信息
            this.drawPayInfo(canvas, pageBitmap);
        } catch (Throwable ex) {
            AnalyticsSa.reportException(ex);
        }
        super.onDraw(canvas);
    }

    public final void drawPayInfo(Canvas canvas, PageBitmap pageBitmap) {
        if (pageBitmap == null) {
            return;
        }
        PageDrawHelper helper = pageBitmap.getDrawHelper();
        if (helper == null) {
            return;
        }
        // This list holds only the ViewParagraph layouts that PageDrawHelper.addLayout split off.
        // draw does not paint them, so they are drawn here.
        List<ILayout> layouts = helper.viewLayouts;
        if (layouts == null || layouts.isEmpty()) {
            return;
        }
        for (ILayout layout : layouts) {
            if (layout instanceof ViewParagraph) {
                payInfoViewBgHelper.drawBackground(canvas, (ViewParagraph) layout);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    public void exposeFloatView() {
        chargeNowFloatViewHolder.expose();
    }

    public void updateFloatView() {
        chargeNowFloatViewHolder.refreshDayMode();
    }

    public void setChargeBuyNow(ProtocolData.Response_200186 data, ChargeBuyNowCallBack callBack) {
        if (this.chargeNowFloatViewHolder != null) {
            chargeNowFloatViewHolder.setCallBack(callBack);
            chargeNowFloatViewHolder.setData2(data);
        }
    }

    /**
     * Only the last paragraph decides whether the page is a pay page. When the chapter info is
     * missing, the holder is still bound to the page but gets a null response.
     */
    public void setPageBitmap(PageBitmap pageBitmap) {
        this.pageBitmap = pageBitmap;
        boolean hasPayParagraph = false;
        ProtocolData.Response_200186 payResponse = null;
        if (pageBitmap != null) {
            LinkedList<TXTParagraph> paragraphs = pageBitmap.getParagraphs();
            if (paragraphs != null) {
                TXTParagraph paragraph = paragraphs.getLast();
                if (paragraph instanceof PayInfoParagraph) {
                    hasPayParagraph = true;
                    BookChapterInfo chapterInfo = pageBitmap.chapterInfo;
                    payResponse = chapterInfo != null ? chapterInfo.payResponse : null;
                }
            }
        }
        if (hasPayParagraph) {
            chargeNowFloatViewHolder.bindPageBitmap(pageBitmap);
            chargeNowFloatViewHolder.setData2(payResponse);
        } else {
            chargeNowFloatViewHolder.bindPageBitmap(null);
            chargeNowFloatViewHolder.setData2(null);
        }
    }
}
