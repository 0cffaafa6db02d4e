/*
 * Loads a book's first chapter in the background and returns its text lines. The file path is
 * built as /download/<book>/<chapter>.zip, with the names turned into single path segments. If the
 * matching .txt already exists it is read directly; otherwise the zip at firstChapterUrl is
 * downloaded and extracted with ROChapterDownloadUtil. Download and extraction failures are
 * reported to AnalyticsSa, and the zip is deleted when extraction gives no path. The callback gets
 * onStart before the work and onResult afterwards, with the lines or with null on any failure.
 */
package com.tormelin.bookread.text;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.bookread.text.readfile.PageTxtReader;
import com.tormelin.changdulib.readfile.ReadFileHelper;
import com.tormelin.changdulib.readfile.TXTReader;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ResultMessage;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.LanguageHelper;
import com.tormelin.net.ResultCode;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.novelzone.ROChapterDownloadUtil;

import java.util.ArrayList;

public class RecommendFirstChapterTask extends AsyncTask<String, String, ArrayList<ReadFileHelper.LineData>> {

    public final String bookName;
    public final String chapterName;
    public final String firstChapterUrl;
    public RecommendChapterCallback callback;

    public RecommendFirstChapterTask(final ProtocolData.Response_40026_BookInfo bookInfo, RecommendChapterCallback callback) {
        this(bookInfo.bookName, bookInfo.chapterName, bookInfo.firstChapterUrl, callback);
    }
    
    public RecommendFirstChapterTask(final String bookName, final String chapterName, final String firstChapterUrl, RecommendChapterCallback callback) {
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.firstChapterUrl = firstChapterUrl;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public ArrayList<ReadFileHelper.LineData> doInBackground(final String... params) {
        // The optional first argument is the chapter id, used only for error reports and by the
        // reader; it defaults to an empty string.
        String chapterId = params != null && params.length > 0 ? params[0] : "";

        String url = firstChapterUrl;

        String chapterName = this.chapterName;
        String filePath = "/download/" + toFileSegment(bookName) + "/" + toFileSegment(chapterName) + ".zip";
        // The text file sits beside the zip under the same name, so /download/A/B.zip becomes
        // /download/A/B.txt.
        String fileName = filePath.replace(".zip", ".txt");
        String tempPath = StorageUtils.getAbsolutePath(filePath);
        String chaptertempPath = StorageUtils.getAbsolutePath(fileName);
        String targetPath = null;
        if (!StorageUtils.exists(chaptertempPath)) {
            ResultMessage downResult = null;
            String chapterPath = StorageUtils.getWritablePath(tempPath, 20971520L);

            // 未下载就先下载
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(String.class);
            builder.setUrl(url);
            builder.setFilePath(chapterPath);
            builder.setOverwrite(true);

            // Blocks until the download ends; this runs on the AsyncTask worker thread.
            DownResponseData data = builder.download();

            // A null result leaves downResult null, which is reported like a failed download with
            // no throwable.
            if (data != null) {
                if (data.getCode() == ResultCode.OK_0.getCode()) {
                    downResult = new ResultMessage(0);
                } else {
                    // Any code other than OK_0 becomes result -9, carrying the download's
                    // throwable.
                    ResultMessage errorMessage = new ResultMessage(-9);
                    errorMessage.throwable = data.getT();

                    downResult = errorMessage;
                }
            }

            if (downResult == null || downResult.getCode() != 0) {
                // 错误数据
                AnalyticsSa.reportDownloadError(
                        url, filePath, downResult == null ? null : downResult.throwable,
                        chapterId, "", "", chapterName,
                        PathStack.getCurrentPath()
                );
            } else {
                try {
                    targetPath = ROChapterDownloadUtil.extractChapter(url, filePath, chapterName);
                } catch (Exception e) {
                    // 错误记录
                    AnalyticsSa.reportExtractError(
                            url, filePath, e,
                            chapterId, "", "", chapterName
                    );
                    targetPath = null;
                }
                
                // An exception or an empty extraction result removes the downloaded zip.
                if (TextUtils.isEmpty(targetPath)) {
                    // 处理失败删除数据
                    chapterPath = StorageUtils.getAbsolutePath(filePath);
                    FileUtil.deleteFile(chapterPath);
                }
            }
        } else {
            // 直接读取已下载的章节
            targetPath = StorageUtils.getAbsolutePath(chaptertempPath);
        }

        // Without an extracted or cached text file, the task returns null.
        if (!StringUtil.isEmpty(targetPath)) {
            ArrayList<ReadFileHelper.LineData> datas = null;
            // Reads the text from offset 0. Any Throwable in prepare or readLines leaves datas
            // null, and the reader is closed in either case.
            TXTReader pageTxtReader = new PageTxtReader(targetPath, 0L, url, chapterId, bookName, 0, chapterName);
            try {
                pageTxtReader.prepare();
                datas = ReadFileHelper.readLines(pageTxtReader);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(pageTxtReader);
            }

            if (datas != null) {
                for (ReadFileHelper.LineData item : datas) {
                    LanguageHelper.convert(item.text);
                }
            }
            return datas;
        } else {
            return null;
        }
    }

    /**
     * Keeps a name to one path segment: slashes and backslashes become underscores, "." becomes
     * "_" and ".." becomes "__". A null name becomes "null", and "A/B" gives "A_B".
     */
    private static String toFileSegment(String name) {
        String segment = String.valueOf(name).replace('/', '_').replace('\\', '_');
        if (segment.equals(".") || segment.equals("..")) {
            segment = segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * Runs on the main thread and passes a null result straight to the callback on any failure.
     */
    @Override
    public void onPostExecute(ArrayList<ReadFileHelper.LineData> array) {
        if (callback != null) {
            callback.onResult(array);
        }
    }
}
