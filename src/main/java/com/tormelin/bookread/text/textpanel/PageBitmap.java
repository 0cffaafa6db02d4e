package com.tormelin.bookread.text.textpanel;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tormelin.bookread.text.ChargeBuyNowCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ILayout;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.warehouse.PageBitmapWareHouse;
import com.tormelin.netprotocol.ProtocolData;

import java.util.LinkedList;

/**
 * One page of a chapter: the paragraphs (or the parts of them) laid out on it, and the draw list
 * built from them. Views of view paragraphs are shown by the page's attach view.
 */
public class PageBitmap {
    public static int nextId;

    public final int id = ++nextId;
    public final PageBitmapWareHouse wareHouse;
    public final BookChapterInfo chapterInfo;
    public final LinkedList<TXTParagraph> paragraphs = new LinkedList<>();
    public final PageDrawHelper drawHelper;
    public int pageWidth;
    public int pageHeight;
    public int pageIndex;
    public int pageCount;
    public boolean firstPage;
    public boolean lastPage;
    public boolean exposed;
    public boolean chargeNowExposed;
    public PagebitmapAttachView attachView;

    public PageBitmap(PageBitmapWareHouse wareHouse, BookChapterInfo chapterInfo, int pageWidth, int pageHeight) {
        this.wareHouse = wareHouse;
        this.chapterInfo = chapterInfo;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.drawHelper = new PageDrawHelper(this);
        drawHelper.ensureLists();
    }

    /** The chapter file offset where the page's text begins. */
    public static long getReadOffset(PageBitmap page) {
        for (TXTParagraph paragraph : page.paragraphs) {
            if (paragraph.getLineCount() > 0) {
                return paragraph.getFileOffset(paragraph.getLineOffset(paragraph.startLine));
            }
        }
        return 0;
    }

    public void add(TXTParagraph paragraph) {
        paragraph.page = this;
        paragraphs.add(paragraph);
        drawHelper.addLayout(paragraph);
    }

    public void finishLayout() {
        drawHelper.setReady(true);
    }

    public void draw(Canvas canvas, Paint paint) {
        drawHelper.drawBackground(canvas);
        drawHelper.draw(canvas, paint, null);
        drawHelper.drawHeaderFooter(this, canvas);
    }

    public LinkedList<TXTParagraph> getParagraphs() {
        return paragraphs;
    }

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public BookChapterInfo getCurrentChapterInfo() {
        return chapterInfo;
    }

    public PageDrawHelper getDrawHelper() {
        return drawHelper;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    /** The height the text may use: the page less the footer band. */
    public int getDrawHeight() {
        return pageHeight - TypesetConfig.paddingBottom;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isChapterStart() {
        return firstPage;
    }

    /** A page taken whole by one view, such as a pay wall or an inserted ad. */
    public boolean isFullScreen() {
        return paragraphs.size() == 1 && paragraphs.getFirst().getView() != null;
    }

    public String getDebugInfo() {
        return chapterInfo + " page " + pageIndex + "/" + pageCount + " paragraphs " + paragraphs.size();
    }

    public void expose() {
        if (exposed) {
            return;
        }
        exposed = true;
        for (ILayout paragraph : paragraphs) {
            paragraph.expose();
        }
        if (attachView != null) {
            attachView.exposeFloatView();
        }
    }

    public void onChargeNowExposed() {
        chargeNowExposed = true;
    }

    public void setBuyNowInfo(ProtocolData.Response_200186 data, ChargeBuyNowCallBack callBack) {
        chapterInfo.payResponse = data;
        if (attachView != null) {
            attachView.setChargeBuyNow(data, callBack);
        }
    }

    public void invalidate() {
        wareHouse.onPageInvalidated(this);
    }

    public void requestRelayout() {
        wareHouse.relayout(chapterInfo);
    }

    /** Drops the page; the page copies of text paragraphs go with it, the originals stay with the chapter. */
    public void recycle() {
        for (TXTParagraph paragraph : paragraphs) {
            if (paragraph.owner != null) {
                paragraph.release();
            }
        }
        paragraphs.clear();
    }
}
