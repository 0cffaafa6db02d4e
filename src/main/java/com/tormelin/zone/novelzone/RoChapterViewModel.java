/*
 * Keeps the paging state of one book's chapter menu and loads pages off the main thread. load
 * stores the book parameters, derives the starting page and requests payment info on the executor;
 * it does not load a page itself. loadPage runs the loader on the executor and gives each chapter
 * a state code from its purchase, ad and download status. It then posts the result back to the UI
 * thread, where onPageLoaded publishes it through LiveData and schedules a reload for when the
 * limited-free period ends. A generation counter discards results from loads that were superseded.
 * goToPage, nextPage and previousPage return without loading until load has supplied a loader.
 */
package com.tormelin.zone.novelzone;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.analytics.PathStack;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.FrameConst;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.payment.PaymentInfo;
import com.tormelin.viewmodel.AbsViewModel;
import com.tormelin.zone.loder.ChapterMenuUserHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class RoChapterViewModel extends AbsViewModel {

    public ROChapterDownloadUtil downloadUtil;
    public Activity activity;

    /**
     * A snapshot of one page: its 1-based number, the loader's page count read after the load, and
     * the chapter items with their computed states.
     */
    public static class ChapterPageData {
        public int pageCount;
        public int page;
        public List<RoBookChapterInfo> items;
    }

    public String bookId;
    public String chapterKeyPart;
    public String extraKey;
    public int pageSize;
    public String chapterKey;

    public ROChapterLoader loader;
    public int currentPage;
    /**
     * Its begin and end calls bracket each background loadChapters call.
     */
    public final LoadDataReportHelper reportHelper = new LoadDataReportHelper(60000013L);
    public MutableLiveData<ChapterPageData> pageLiveData = new MutableLiveData<>();
    /**
     * The future of the most recent loadPage submission, kept so cancelPending can interrupt it.
     */
    public Future<?> pendingTask = null;
    /**
     * Bumped by every cancelPending. The UI-thread callback compares it with the value captured at
     * submit time, so a result that finishes after a newer load started is dropped.
     */
    private volatile int loadGeneration;

    /**
     * The countdown runnable posted for the end of the limited-free period, kept so cancelRefresh
     * can remove it.
     */
    public Runnable pendingRefresh;

    public RoChapterViewModel(@NonNull Application application) {
        super(application);
    }


    public void load(Activity activity,ROChapterLoader roChapterLoader, String bookId, String chapterKeyPart, int chapterIndex, String chapterKey) {
        this.loader = roChapterLoader;
        this.activity = activity;
        this.bookId = bookId;
        this.chapterKeyPart = chapterKeyPart;
        this.pageSize = chapterIndex;
        this.chapterKey = chapterKey;
        //初始化默认页码
        this.currentPage = (chapterIndex / 100) + 1;

        final String id = bookId;
        // The payment info request runs on the shared executor instead of the calling thread.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                startPayment(id);
            }
        });

    }

    public static void startPayment(String id) {
        PaymentFlowHelper.requestPaymentInfo(id, -1);
    }

    public void cancelPending() {
        // The counter is bumped even when no task is held, so a UI callback already queued by a
        // finished task is still invalidated.
        loadGeneration++;
        if (pendingTask == null) {
            return;
        }
        try {
            // cancel(true) interrupts the running load. Any exception is logged and the reference
            // is cleared anyway.
            pendingTask.cancel(true);
        } catch (Exception e) {
            LogManager.logError(e);
        }

        pendingTask = null;
    }

    public final void cancelRefresh() {
        if (pendingRefresh == null) {
            return;
        }
        FrameConst.removeCallbacks(activity, pendingRefresh);
        pendingRefresh = null;
    }

    public MutableLiveData<ChapterPageData> getPageData() {
        return pageLiveData;
    }

    public final void scheduleFreeRefresh(ROChapterLoader.ChapterDownLoadResult result) {
        // Any earlier countdown is removed first, so at most one refresh is pending. A null result
        // or response leaves none.
        cancelRefresh();

        if (result == null)
            return;

        ProtocolData.GetChaptersResponse response = result.response;
        if (response == null)
            return;

        // The end time is compared with System.currentTimeMillis. If the free period ends 30
        // seconds from now, freeTimeLeft is 30000 and reload is posted after 30000 ms. A period
        // that has already ended schedules nothing.
        long freeTimeLeft = response.limitFreeEndTime - System.currentTimeMillis();
        if (freeTimeLeft > 0) {//倒计时
            // A weak reference keeps the posted runnable from holding the view model alive. If it
            // has been collected by the time the runnable fires, nothing happens.
            WeakReference<RoChapterViewModel> ref = new WeakReference<>(this);
            pendingRefresh = new Runnable() {
                @Override
                public void run() {
                    RoChapterViewModel model = ref.get();
                    if (model == null) return;
                    model.reload();
                }
            };

            FrameConst.postDelayed(activity, pendingRefresh, freeTimeLeft);
        }
    }

    public final String buildDownloadKey() {
        return ROChapterDownloadUtil.toDownloadKey(chapterKey);
    }

    public final void onPageLoaded(ROChapterLoader.ChapterDownLoadResult result, ChapterPageData data) {

        // 设置加载显示状态
        setLoading(false);

        pageLiveData.postValue(data);

        // currentPage follows the page that was actually delivered, so nextPage and previousPage
        // step from what is shown.
        currentPage = data.page;
        // When load was given no key part, it is taken from the loader after the first page, so
        // later loads pass it on.
        if (StringUtil.isEmpty(chapterKeyPart)) {
            if (loader != null) {
                chapterKeyPart = loader.getChapterKeyPart();
            }
        }

        // 延迟任务
        scheduleFreeRefresh(result);
    }

    public void goToPage(int pageNo) {
        if (loader == null) {
            return;
        }

        // Requests outside 1 to the loader's page count are ignored.
        if (pageNo < 1 || pageNo > loader.getPageCount()) {
            return;
        }

        currentPage = pageNo;
        loadPage(pageNo, loader.getPageSize());
    }

    /**
     * Writes a state code that the adapter's bindData2 turns into labels and icons. 4 means the ad
     * purchase expired and the chapter was not bought. 3 means it is in the download queue, with
     * its progress. 2 means a local copy exists, and 1 means it is bought or unlocked by a valid
     * ad but not downloaded. 0 is everything else. The checks run in order, and the download
     * checks only run for chapters whose lock type is not 1, that are free, or that are payable.
     */
    public static void computeChapterState(RoBookChapterInfo bookChapterInfo) {
        if (bookChapterInfo == null) return;

        ROBookChapter bookChapter = bookChapterInfo.chapter;
        if (bookChapter == null) return;

        // The state is reset so recomputing an existing item clears its old state. progress is
        // left as it was, but the adapter only reads it for state 3.
        bookChapterInfo.state = 0;

        PaymentInfo.BuyInfo buyInfo = PaymentInfo.getBuyInfo(bookChapter.getBookId());
        ProtocolData.BuyChapterFromAd buyChapterFromAd = buyInfo == null ? null : buyInfo.getAdBuy(bookChapter.getChapterId());
        // 购买状态
        boolean isBuyChapter = buyInfo != null && buyInfo.isBought(bookChapter);
        // 广告失效
        boolean isAdInvalid = buyChapterFromAd != null && buyChapterFromAd.invalid;
        // 广告有效
        boolean isAdValid = buyChapterFromAd != null && !buyChapterFromAd.invalid;

        // 是否可支付
        boolean isPayable = isBuyChapter || (buyChapterFromAd != null && !buyChapterFromAd.invalid);

        if (!isBuyChapter && isAdInvalid) {  //广告失效
            bookChapterInfo.state = 4;
        } else if (bookChapter.getChapterPrice() > 0 && bookChapter.isCharge() && !isBuyChapter && !isAdValid) {
            // A priced, charged chapter that is neither bought nor unlocked by a valid ad stays 0
            // and skips the download checks.
            bookChapterInfo.state = 0;
        } else if (bookChapter.getLockType() != 1 || !bookChapter.isCharge() || isPayable) {// 下载状态检测
            // The queue membership check and the progress lookup both use this key, built from the
            // item id and the chapter name.
            String path = ChapterMenuUserHelper.buildKey(bookChapter.getItemId(), bookChapter.getChapterName());
            if (ChapterMenuUserHelper.isInQueue(path)) { //下载中
                bookChapterInfo.state = 3;
                bookChapterInfo.progress = ChapterMenuUserHelper.getProgress(path);
            } else {
                String downloadKey = ROChapterDownloadUtil.getLocalChapterPath(bookChapter);

                if (!TextUtils.isEmpty(downloadKey)) { //下载完成
                    bookChapterInfo.state = 2;
                } else if (isPayable) { //可支付（云购买）
                    bookChapterInfo.state = 1;
                }
            }
        }
    }


    public final void loadPage(final int page, final int pageSize) {
        setLoading(true);

        // Fields are copied into finals so the background run uses the values from the moment of
        // the call, even if load changes them later.
        final String bookId = this.bookId;

        // 数据加载
        final String extraKey = this.extraKey;
        final String downloadKey = buildDownloadKey();
        final String chapterKeyPart = this.chapterKeyPart;

        final ROChapterLoader loader = this.loader;

        // The generation is captured after cancelPending bumps it, so only this task's callback
        // matches until the next cancellation.
        cancelPending();
        final int generation = loadGeneration;

        pendingTask = ExecutorUtil.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                reportHelper.begin();

                ROChapterLoader.ChapterDownLoadResult result = new ROChapterLoader.ChapterDownLoadResult();
                // This call blocks the executor thread and fills result in place.
                loader.loadChapters(bookId, chapterKeyPart, extraKey, page, pageSize, downloadKey, PathStack.getCurrentPath(), result);

                // 处理结果
                reportHelper.end();
                final ChapterPageData data = new ChapterPageData();
                data.page = page;
                data.pageCount = loader.getPageCount();
                data.items = new ArrayList<>();

                ROChapterDownloadUtil rcdu = RoChapterDownloadFactory.getDownloadUtil();
                if (rcdu != null) {
                    // 下载信息回退检查
                    rcdu.onChaptersLoaded(bookId, page, result);
                }

                ROBookChapter[] chapters = result.chapters;
                // A null chapter array yields an empty page, which is still published.
                int length = chapters == null ? 0 : chapters.length;
                for (int i = 0; i < length; i++) {
                    ROBookChapter bookChapter = chapters[i];

                    //计算当前章节状态
                    RoBookChapterInfo item = new RoBookChapterInfo();
                    item.chapter = bookChapter;

                    // States are computed on the background thread, before the page reaches the
                    // UI.
                    computeChapterState(item);

                    data.items.add(item);
                }

                // 切回主线程渲染
                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result from a load that was cancelled or superseded since submission
                        // is dropped here.
                        if (generation != loadGeneration) return;
                        onPageLoaded(result, data);
                    }
                });
            }
        });
    }

    public void nextPage() {
        if (loader == null) {
            return;
        }

        int maxPage = loader.getPageCount();
        if (maxPage <= 0) {
            return;
        }

        // The next page is clamped to the last page. For example, page 5 of 5 reloads page 5.
        int next = currentPage + 1;
        if (next > maxPage) {
            next = maxPage;
        }

        loadPage(next, loader.getPageSize());
    }

    public void previousPage() {
        if (loader == null) {
            return;
        }

        int maxCount = loader.getPageCount();
        // With zero or one page there is nowhere to go back to.
        if (maxCount <= 1) {
            return;
        }

        int previous = currentPage - 1;

        // Going back from page 1 wraps to the last page: with 4 pages, page 1 goes to 4.
        if (previous <= 0) {
            previous = loader.getPageCount();
        }

        loadPage(previous, loader.getPageSize());
    }

    /**
     * Reloads the current page with the loader's page size, for example when the free-period
     * countdown fires.
     */
    public void reload() {
        loadPage(currentPage, loader.getPageSize());
    }

    //遍历当前加载页 计算数据状态
    public void computeStates(List<RoBookChapterInfo> items) {
        // An exception is logged rather than thrown, and items after the failing one keep their
        // previous state. A null list fails the same way.
        try {
            for (RoBookChapterInfo item : items) {
                computeChapterState(item);
            }
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    /**
     * Recomputes the state code of a single item, for example after a purchase changes its buy
     * info.
     */
    public static void refreshBuyState(RoBookChapterInfo bookChapterInfo) {
        computeChapterState(bookChapterInfo);
    }

    /**
     * Makes the same payment info request as startPayment, with the key as the id.
     */
    public static void payByKey(String key) {
        PaymentFlowHelper.requestPaymentInfo(key, -1);
    }
}
