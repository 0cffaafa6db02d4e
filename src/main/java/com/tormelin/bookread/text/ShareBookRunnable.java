/*
 * Finds the shelf entry for the open text and passes it, or null, to ShareBookUiRunnable on the
 * activity's UI thread. run tries the local database by bookId (first match), then by file path.
 * Only if both miss and a bookId exists does it send a synchronous request 8004 for the book's
 * details. The second step receives the item and reads bookNote and chapterInfo from this object.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.database.DataBaseManager;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;
import java.util.List;

class ShareBookRunnable implements Runnable {
    final TextViewerActivity activity;
    final TextOpenInfo textOpenInfo;
    final WeakReference activityRef;
    final BookNoteBean bookNote;
    final BookChapterInfo chapterInfo;

    ShareBookRunnable(TextViewerActivity activity, TextOpenInfo textOpenInfo, WeakReference activityRef, BookNoteBean bookNote, BookChapterInfo chapterInfo) {
        this.activity = activity;
        this.textOpenInfo = textOpenInfo;
        this.activityRef = activityRef;
        this.bookNote = bookNote;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void run() {
        BookShelfItem bookItem = null;
        String bookId = textOpenInfo.bookId;
        if (!StringUtil.isEmpty(bookId)) {
            List<BookShelfItem> items = DataBaseManager.getInstance().queryByBookId(bookId);
            if (items != null && items.size() > 0)
                bookItem = items.get(0);
        }
        // The path lookup runs when there is no bookId or no row for it.
        if (bookItem == null)
            bookItem = DataBaseManager.getInstance().queryByPath(textOpenInfo.filePath);
        // 本地没有书籍信息时，同步请求书籍详情
        if (bookItem == null && !TextUtils.isEmpty(bookId)) {
            // setSyncRequest(true) makes builder.get return the reply directly, blocking this
            // thread while the request runs.
            NetWriter write = new NetWriter();
            write.append("BookId", bookId);
            String url = write.url(8004);
            HttpHelper.Builder<ProtocolData.Response_8004_Book> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setTag(8004);
            builder.setDataClass(ProtocolData.Response_8004_Book.class);
            builder.setForcePull(true);
            builder.setUrl(url);
            builder.setSyncRequest(true);
            ProtocolData.Response_8004_Book responseData = builder.get();
            // Only a non-null reply with resultState 10000 yields an item. That item is new, is
            // not written to the database here, and has only bookCover and introduction set;
            // otherwise bookItem stays null and the second step shows the failure toast.
            if (responseData != null && responseData.resultState == 10000) {
                bookItem = new BookShelfItem();
                bookItem.bookCover = responseData.imgUrl;
                bookItem.introduction = responseData.introduce;
            }
        }
        // The activity is checked after the possibly slow request, and nothing is posted once it
        // is destroyed.
        Activity runnableActivity = (TextViewerActivity) activityRef.get();
        if (Utils.isActivityDestroyed(runnableActivity)) {
            return;
        } else {
            runnableActivity.runOnUiThread(new ShareBookUiRunnable(this, bookItem));
        }
    }
}
