/*
 * Drives a book-store frame whose content comes from protocol 144. initView builds an error-page
 * holder and a content holder, and the three-argument loadData issues requestData with code 144,
 * with the content holder adding its request parameters. Results come back through bindData or
 * onLoadError, and the isLoading flag they clear lets only one guarded request run at a time.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.databinding.LayoutBookStoreItem4Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreFrame;
import com.tormelin.zone.BookStoreFrameViewHolder;

import java.lang.ref.WeakReference;

public class BookStore144ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response144> {

    // 加载内容时的提示页
    public ErrorPageViewHolder errorHolder;

    // 加载成功后的内容
    public BookStore144ViewStubHolder contentHolder;

    public boolean isLoading = false;

    @Override
    public void bindData2(View view, BookStoreFrame bookStoreFrame) {
        super.bindData2(view, bookStoreFrame);
        contentHolder.setFrame(bookStoreFrame);
    }

    @Override
    public void appendRequestHeaders(NetWriter writer, boolean forceRefresh) {
        // contentHolder is assigned only in initView; until then no extra parameters are written.
        if (contentHolder != null) {
            contentHolder.appendRequestParams(writer, forceRefresh);
        }
    }

    @Override
    public void loadData(boolean fromUser) {
        // 不执行基类逻辑
    }

    @Override
    public void finishLoading(boolean success, boolean fromCache) {
        super.finishLoading(success, fromCache);

        if (contentHolder != null) {
            contentHolder.finishRefreshing(success, fromCache);
        }
    }

    @Override
    public void resetView() {
        loadFromCacheAsync(144, ProtocolData.Response144.class);
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        // Calls requestData directly, bypassing the isLoading guard, without forcing a refresh or
        // allowing cancellation.
        requestData(144, loading, false, false, ProtocolData.Response144.class);
    }

    @Override
    public void initView(@NonNull View view) {
        LayoutBookStoreItem4Binding binding = LayoutBookStoreItem4Binding.bind(view);

        // Both listeners reach this holder only through this weak reference, so the stub holders
        // keeping them do not hold it strongly; each callback does nothing once the reference is
        // cleared.
        WeakReference<BookStore144ViewHolder> holderRef = new WeakReference<>(this);

        errorHolder = new ErrorPageViewHolder(binding.errorPageStub, new ErrorPageViewHolder.ReloadListener() {
            @Override
            public void onReload() {
                // 内容错误提示页“重新加载”
                BookStore144ViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                if (holder.errorHolder != null) {
                    // Passing null clears the error page before the loading state is shown.
                    holder.errorHolder.setData2(null);
                }

                holder.showLoading();
            }
        });

        contentHolder = new BookStore144ViewStubHolder(binding.contentStub, new BookStore144ViewStubHolder.LoadDataListener() {
            @Override
            public void loadData(boolean loading, boolean forceRefresh, boolean cancellable) {
                BookStore144ViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                holder.loadData(loading, forceRefresh, cancellable);
            }
        });
    }

    @Override
    public void onLoadError(boolean hasCache) {
        // Clearing the flag lets the next loadData call send a new request.
        isLoading = false;

        // With a cache the cached content stays, so the error page appears only when nothing was
        // cached.
        if (!hasCache && errorHolder != null) {
            errorHolder.setData2(ErrorPageViewHolder.ERROR_DATA);
        }
    }

    @Override
    public void onLoadStart() {
        if (contentHolder != null) {
            contentHolder.markLoading();
        }
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();

        if (contentHolder != null) {
            contentHolder.markLoaded();
            contentHolder.expose();
        }
    }

    public void reset() {
    }

    public void loadData(boolean loading, boolean forceRefresh, boolean cancellable) {
        // Drops calls while a request is in flight; bindData or onLoadError clears the flag again.
        if (isLoading) {
            return;
        }

        isLoading = true;
        requestData(144, loading, forceRefresh, cancellable, ProtocolData.Response144.class);
    }

    @Override
    public void bindData(ProtocolData.Response144 data, boolean fromCache) {
        isLoading = false;

        if (contentHolder != null) {
            contentHolder.setData2(data);
        }
    }
}
