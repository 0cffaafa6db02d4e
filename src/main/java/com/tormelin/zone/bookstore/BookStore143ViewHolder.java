/*
 * Shows the type-143 store page through a view binding with two stubs: an error page and a content
 * holder that owns the pull-to-refresh layout. initView must run before the other methods, which
 * check each holder for null. Responses go to both holders, load outcomes go to the content
 * holder's refresh state, and a failed first-page load switches the error page to ERROR_DATA.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.databinding.LayoutBookStoreItem3Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.BookStoreFrameViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BookStore143ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response143> {

    public LayoutBookStoreItem3Binding binding;
    public BookStore143ViewStubHolder stubHolder;
    public ErrorPageViewHolder errorPageHolder;

    public BookStore143ViewHolder() {
    }

    @Override
    public void resetView() {
        loadFromCacheAsync(143, ProtocolData.Response143.class);
    }

    @Override
    public void onLoadStateChanged(boolean show) {
        requestData(143, show, false, false, ProtocolData.Response143.class);
    }

    @Override
    public void loadData(boolean isScrolling) {
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutBookStoreItem3Binding.bind(view);

        // Reload clears the error page by binding null, then calls showLoading to start loading
        // again.
        errorPageHolder = new ErrorPageViewHolder(binding.errorPageStub, new ErrorPageViewHolder.ReloadListener() {
            @Override
            public void onReload() {
                if (errorPageHolder != null) {
                    errorPageHolder.setData2(null);
                }

                showLoading();
            }

        });

        stubHolder = new BookStore143ViewStubHolder(binding.contentStub, new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh issues the same type-143 request as onLoadStateChanged but with
                // the third flag set.
                requestData(143, true, true, false, ProtocolData.Response143.class);
            }
        });
    }

    @Override
    public void onLoadError(boolean isAppend) {
        // 错误提示
        if (!isAppend) {
            // Reached only for a first-page failure; a failed append leaves the page untouched.
            if (errorPageHolder != null) {
                errorPageHolder.setData2(ErrorPageViewHolder.ERROR_DATA);
            }
        }
    }

    @Override
    public void finishLoading(boolean success, boolean append) {
        super.finishLoading(success, append);
        if (stubHolder != null) {
            // Hands on the base class's success and append flags; updateRefreshState decides
            // whether the refresh or the load-more ends.
            stubHolder.updateRefreshState(success, append);
        }
    }

    @Override
    public void onDestroy() {
        if (stubHolder != null) {
            stubHolder.markLoading();
        }
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
        if (stubHolder != null) {
            // markLoaded comes before expose, since the content holder's tracking returns early
            // while isLoaded is false.
            stubHolder.markLoaded();
            stubHolder.expose();
        }
    }

    @Override
    public void bindData(ProtocolData.Response143 cloudData, boolean isAppend) {
        if (cloudData == null) {
            return;
        }

        if (errorPageHolder != null) {
            // Every non-null response is passed to both holders, and the content is exposed again
            // after binding.
            errorPageHolder.setData2(cloudData);
        }

        if (stubHolder != null) {
            stubHolder.setData2(cloudData);
            stubHolder.expose();
        }
    }

    public BookStore143ViewHolder(int i) {
    }
}
