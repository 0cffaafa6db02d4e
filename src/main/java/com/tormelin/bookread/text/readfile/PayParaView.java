package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;

/**
 * The pay wall of a locked chapter on its page: the pay view of the shop's page style (the new
 * half-screen style, otherwise the classic one), inflated from its stub on first use.
 */
public class PayParaView extends LinearLayout {
    public TXTParagraph paragraph;
    public BookChapterInfo data;
    public PayInfoView payInfoView;
    public NewPayInfoView newPayInfoView;
    public boolean needsMeasure = true;

    public PayParaView(Context context) {
        this(context, null);
    }

    public PayParaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setParagraph(TXTParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public void bindData(BookChapterInfo info) {
        data = info;
        needsMeasure = true;
        Response_20002_NewShopScreen screen = info == null ? null : info.getNewShopScreen();
        if (screen != null && screen.pageStyle == Response_20002_NewShopScreen.STYLE_HALF_NEW) {
            if (newPayInfoView == null) {
                newPayInfoView = (NewPayInfoView) ((ViewStub) findViewById(R.id.page_style_2)).inflate();
            }
            newPayInfoView.setTxtParagraph(paragraph);
            newPayInfoView.setVisibility(VISIBLE);
            if (payInfoView != null) {
                payInfoView.setVisibility(GONE);
            }
        } else if (info != null && info.response != null) {
            if (payInfoView == null) {
                payInfoView = (PayInfoView) ((ViewStub) findViewById(R.id.page_style_1)).inflate();
            }
            payInfoView.setData(info.response, 0, info);
            payInfoView.setVisibility(VISIBLE);
            if (newPayInfoView != null) {
                newPayInfoView.setVisibility(GONE);
            }
        }
    }

    /** Binds the chapter's pay data again. */
    public void refresh() {
        if (data != null) {
            bindData(data);
        }
    }

    public boolean needsMeasure() {
        return needsMeasure;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        needsMeasure = false;
    }

    /** Put on a page: measured again there. */
    public void attachTo(ViewGroup parent) {
        needsMeasure = true;
        requestLayout();
    }

    /** Back to the pool: forgets its chapter. */
    public void reset() {
        data = null;
        paragraph = null;
        needsMeasure = true;
    }
}
