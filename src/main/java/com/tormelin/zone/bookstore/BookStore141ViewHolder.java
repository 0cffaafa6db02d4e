/*
 * Shows the type-141 store page by handing layout, paging and error display to a DtoFrameView,
 * while this holder decides when and how to request data. initView must run first: it stores the
 * view, gives it the shared recycled pool and registers this holder as its listener, and every
 * later view call checks dtoView for null. Refresh, load-more and load-state changes all go
 * through requestData with different boolean flags, and bindData converts each response to a
 * DtoResult for the view. The static helpers turn each header's relative countDown seconds into an
 * absolute end time in milliseconds.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.common.ToastHelper;
import com.tormelin.dto.DtoResultConverter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreFrameViewHolder;

import java.io.File;
import java.util.List;

public class BookStore141ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response141> implements
        DtoFrameView.DtoFrameListener {

    /**
     * Supplied by the caller and handed to the view in initView, so the view's lists draw item
     * views from this shared pool.
     */
    public final RecyclerView.RecycledViewPool recycledPool;

    public DtoFrameView dtoView;

    public BookStore141ViewHolder(RecyclerView.RecycledViewPool recycledPool) {
        this.recycledPool = recycledPool;
    }

    /**
     * Sets appCountDownEndTime from the current clock: a countDown of 30 at a clock of 1,000,000
     * ms gives 1,030,000. A null dto, a null header or a countDown of zero or less leaves the dto
     * untouched.
     */
    public static void applyCountDownDto(ProtocolData.BookListViewDto listViewDto) {
        if (listViewDto == null) {
            return;
        }
        ProtocolData.HeaderInfoDto header = listViewDto.header;
        if (header == null || header.countDown <= 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The 1000L literal makes the multiplication long, so a large countDown cannot overflow
        // int before it is added.
        header.appCountDownEndTime = currentTimeMillis + listViewDto.header.countDown * 1000L;
    }

    public static void applyCountDownResponse(ProtocolData.Response142 response) {
        if (response == null) {
            return;
        }
        applyCountDownDto(response.bookList);
    }

    /**
     * Unlike applyCountDownDto, the base time is the cache file's last-modified time when localUrl
     * names an existing file, so countdowns restored from cache end relative to when that file was
     * written rather than when it is read.
     */
    public static void applyCountDownList(String localUrl, List<? extends ProtocolData.BookListViewDto> dataList) {
        if (dataList == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (localUrl != null) {
            File cacheFile = new File(localUrl);
            if (cacheFile.exists()) {
                currentTimeMillis = cacheFile.lastModified();
            }
        }
        for (ProtocolData.BookListViewDto data : dataList) {
            ProtocolData.HeaderInfoDto header = data.header;
            if (header.countDown <= 0) {
                continue;
            }
            header.appCountDownEndTime = currentTimeMillis + header.countDown * 1000L;
        }
    }

    @Override
    public void onScrolled2(int x, int y) {
        // Adds each vertical scroll step to the inherited mode field; bindData resets it to 0 on a
        // non-append bind.
        mode += y;
        // A single step larger than 10 px in either direction is reported to the listener.
        if (Math.abs(y) > 10) {
            listener.onDataLoadFailed(this);
        }
    }

    @Override
    public void onLoadStart() {
        // Cancels any load queued by loadData through scheduleLoad.
        if (null != dtoView) {
            dtoView.cancelScheduledLoad();
        }
    }

    @Override
    public void onDestroy() {
        if (dtoView != null) {
            dtoView.clearAdapter();
        }
    }

    @Override
    public void resetView() {
        // Restores the view from the cached response of this type and class.
        loadFromCacheAsync(getViewType2(), ProtocolData.Response141.class);
    }

    @Override
    public void onLoadStateChanged(boolean show) {
        requestData(getViewType2(), show, false, false, ProtocolData.Response141.class);
    }

    @Override
    public void initView(@NonNull View view) {
        // The passed view must be a DtoFrameView; any other view throws ClassCastException here.
        dtoView = (DtoFrameView) view;
        dtoView.setRecyclerPool(recycledPool);
        dtoView.setDtoFrameListener(this);
    }

    @Override
    public boolean needsRefresh() {
        return true;
    }

    @Override
    public void refresh() {
        // Same request as onLoadStateChanged but with the third flag set; the listener is told
        // afterwards, if one is attached.
        requestData(141, true, true, false, ProtocolData.Response141.class);
        if (null != listener) {
            listener.onRefresh();
        }
    }

    @Override
    public void onLoadMore2(ProtocolData.DtoResult nextPageState) {
        // Load-more sets the fourth flag instead of the third; nextPageState is not read here,
        // since the view adds paging parameters in appendRequestHeaders.
        requestData(141, true, false, true, ProtocolData.Response141.class);
    }

    @Override
    public void onLoadError(boolean loadMore) {
        if (dtoView != null) {
            dtoView.updateErrorPage(loadMore);
        }
    }

    @Override
    public void bindData(ProtocolData.Response141 data, boolean isAppend) {
        if (data == null) {
            return;
        }

        // A failed append (resultState other than 10000) only shows the server message and keeps
        // the current list; a first-page bind reaches the view whatever its state.
        if (isAppend && 10000 != data.resultState) {
            ToastHelper.showToast(data.errMsg);
            return;
        }

        ProtocolData.DtoResult dtoResult = DtoResultConverter.convert(data);

        if (dtoView != null) {
            // The inherited getData2() is passed along with the converted result and the append
            // flag.
            dtoView.bindData(getData2(), dtoResult, isAppend);
        }

        if (!isAppend) {
            mode = 0;
        }
    }

    @Override
    public void finishLoading(boolean success, boolean append) {
        // Base bookkeeping runs before the view updates its waiting dialog.
        super.finishLoading(success, append);

        if (dtoView != null) {
            dtoView.showWaitingDialog(success, append);
        }
    }

    /**
     * Same value that refresh and onLoadMore2 pass directly.
     */
    public int getViewType2() {
        return 141;
    }

    @Override
    public boolean hasTopBar() {
        // cachedData is a pair whose second element is the cached response; with no cache there is
        // no top bar.
        ProtocolData.Response141 data = null == cachedData ? null : cachedData.second;

        if (data == null) {
            return false;
        }

        // A vip block alone is enough; otherwise only the first book list decides, through
        // StoreViewType.hasTopBar.
        if (data.vip != null) {
            return true;
        }

        ProtocolData.BookListViewDto listViewDto = data.bookList == null || data.bookList.isEmpty() ? null : data.bookList.get(0);
        if (listViewDto == null) {
            return false;
        }

        return StoreViewType.hasTopBar(listViewDto);
    }

    @Override
    public void appendRequestHeaders(NetWriter writer, boolean isAppend) {
        if (dtoView != null) {
            // Lets the view add its own paging parameters to each outgoing request.
            dtoView.appendPageParams(writer, isAppend);
        }
    }

    @Override
    public void updateCacheExpiry(String localUrl, ProtocolData.Response141 cloudData) {
        super.updateCacheExpiry(localUrl, cloudData);
        if (cloudData == null) {
            return;
        }
        // Only successful responses (resultState 10000) get countdown end times.
        if (cloudData.resultState != 10000) {
            return;
        }

        applyCountDownList(localUrl, cloudData.bookList);

        // Base time is the cache file's modification time, or the current clock when localUrl is
        // null or names no file.
        long currentTimeMillis = System.currentTimeMillis();
        if (localUrl != null) {
            File cacheFile = new File(localUrl);
            if (cacheFile.exists()) {
                currentTimeMillis = cacheFile.lastModified();
            }
        }
        if (cloudData.bookList != null) {
            for (ProtocolData.BookListViewDto bookListViewDto : cloudData.bookList) {
                ProtocolData.HeaderInfoDto header = bookListViewDto.header;
                if (header.countDown <= 0) {
                    continue;
                }
                header.appCountDownEndTime = currentTimeMillis + header.countDown * 1000L;
            }
        }
    }

    @Override
    public void loadData(boolean isScrolling) {
        // No load is scheduled before the holder is loaded; once it may load, the view schedules
        // the load itself, told whether the list is scrolling.
        if (!isLoaded()) {
            return;
        }

        // 加载中 不再操作
        if (isLoading()) {
            return;
        }

        if (null != dtoView) {
            dtoView.scheduleLoad(isScrolling);
        }
    }
}
