/*
 * Loads pages of transaction records for the stored year and month and feeds them to the view.
 * loadRecords builds a NetWriter URL for 1028 with year, month, page index and page size, marks
 * loading, and issues the request with a callback. The callback reaches handleResponse or the
 * error path through a weak reference. The loading flag blocks overlapping requests and is cleared
 * in handleResponse and onError once a view is present. hasMore and the page-size comparison
 * decide whether scrolling may ask for another page. setDate, refresh and the view's reset loads
 * are the entry points.
 */
package com.tormelin.mvp.transactions;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class TransactionsPresenter extends BasePresenter<Transactions.Viewer, Transactions.Model> implements Transactions.Presenter {

    public int year;
    public int month;
    /**
     * While this is true, loadRecords returns at once, so a header pull made during a footer load
     * is dropped rather than queued.
     */
    public boolean loading = false;
    public Future<?> refreshTask;
    // 是否有更多
    public boolean hasMore = true;

    public TransactionsPresenter(Transactions.Viewer viewer) {
        super(viewer);
    }

    @Override
    public Transactions.Model createModel() {
        return new TransactionsModel();
    }

    /**
     * 请求交易记录
     *
     * @param reset 重置页
     */
    @Override
    public void loadRecords(final boolean reset) {
        if (getView() == null) {
            return;
        }
        //加载中
        if (loading)
            return;

        String url;
        final WeakReference<TransactionsPresenter> presenterRef = new WeakReference<>(this);

        NetWriter w = new NetWriter();
        //重置索引
        if (reset) {
            // Paging is reset before getPageIndex is read below, so a reset request asks for the
            // model's first page. enableLoadMore turns footer loading back on after a short page
            // or an error turned it off.
            getModel().resetPaging();
            getView().enableLoadMore();
            //显示提示
            getView().showLoading();
        }
        //请求第几页
        w.append("year", year);
        w.append("month", month);
        w.append("pi", getModel().getPageIndex());
        w.append("ps", getModel().getPageSize());

        url = w.url(1028);
        //设置加载状态
        loading = true;
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_1028.class);
        builder.setTag(1028);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_1028>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1028 data) {
                TransactionsPresenter presenter = presenterRef.get();
                if (null == presenter)
                    return;

                presenter.handleResponse(reset, data);
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                TransactionsPresenter presenter = presenterRef.get();
                if (null == presenter)
                    return;
                // With a view present, the error path resets both refresh indicators, shows the
                // error view, turns footer loading off and hides the waiting indicator before
                // clearing loading.
                Transactions.Viewer viewer = presenter.getView();
                if (null == viewer)
                    return;
                // 刷新完成
                viewer.finishRefresh();
                //显示错误
                viewer.stopLoading();
                //禁止继续加载
                viewer.disableLoadMore();
                //隐藏加载中
                viewer.hideWaiting();
                //加载结束
                presenter.loading = false;
            }
        });
        builder.get();
    }

    /**
     * 显示交易记录
     *
     * @param reset 是不是要重置
     * @param data  ProtocolData
     */
    public final void handleResponse(boolean reset, ProtocolData.Response_1028 data) {
        Transactions.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        // When data is null, only the loading flag is cleared and the waiting indicator hidden
        // below.
        if (data != null) {
            //成功加载数据
            if (data.resultState == 10000) {
                //显示余额
                viewer.showCoinState(data.moneyAmount, data.giftAmount);
                //显示交易记录
                viewer.showRecords(reset, data.items);

                viewer.finishRefresh();
                //无更多数据
                if (data.items.size() < getModel().getPageSize()) {
                    viewer.disableLoadMore();
                    hasMore = false;
                } else
                    hasMore = true;
            }
            //提示信息
            ToastHelper.showToast(data.errMsg);
        }
        //加载结束
        loading = false;
        //取消等待
        viewer.hideWaiting();
    }

    /**
     * Returns false while refreshTask is null. Otherwise it returns true until the future
     * completes.
     */
    public boolean isTaskRunning() {
        if (refreshTask == null)
            return false;

        return !refreshTask.isDone();
    }

    /**
     * 触发选日期
     */
    @Override
    public void onDateClick() {
        //弹出选择框
        getView().showDatePicker(year, month);
    }

    /**
     * 日期选择回调
     *
     * @param year  int
     * @param month int
     */
    @Override
    public void setDate(int year, int month) {
        // The stored values become the year and month query parameters of the next request, and
        // loadRecords(true) restarts from the first page.
        this.year = year;
        this.month = month;
        //刷新选中的时间
        getView().setSelectedDate(this.year, this.month);
        //拉取新数据
        loadRecords(true);
    }

    /**
     * Loads more only when a view exists, no refreshTask is running, the list already holds at
     * least one page of items, and the last page was full. For example, with a page size of 20 and
     * 15 items listed, nothing happens.
     */
    @Override
    public void onScrollChanged() {
        // 触发加载更多
        if (getView() != null && !isTaskRunning() && getView().getItemCount() >= getModel().getPageSize() && hasMore)
            getView().triggerLoadMore();
    }

    /**
     * 手动刷新
     */
    @Override
    public void refresh() {
        //拉取新数据
        loadRecords(false);
    }
}
