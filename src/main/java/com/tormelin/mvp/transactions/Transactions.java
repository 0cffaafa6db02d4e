package com.tormelin.mvp.transactions;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * 功能描述：交易记录
 */
public class Transactions {

    public interface Viewer extends IView {

        /**
         * 获取当前列表条目数量
         *
         * @return 列表项
         */
        int getItemCount();

        /**
         * 触发底部加载更多
         */
        void triggerLoadMore();

        /**
         * 刷新完成
         */
        void finishRefresh();

        /**
         * 显示日期选择框
         *
         * @param year  年
         * @param month 月
         */
        void showDatePicker(int year, int month);

        /**
         * 显示交易记录
         *
         * @param reset     重置列表
         * @param recordLst ProtocolData
         */
        void showRecords(boolean reset, List<ProtocolData.Response_1028_Item> recordLst);

        /**
         * 允许继续加载数据
         */
        void enableLoadMore();

        /**
         * 显示错误页面
         */
        void stopLoading();

        /**
         * 刷新选中的日期
         *
         * @param year  int
         * @param month int
         */
        void setSelectedDate(int year, int month);

        /**
         * 显示余额
         *
         * @param moneyAmount int
         * @param giftAmount  int
         */
        void showCoinState(int moneyAmount, int giftAmount);

        /**
         * 禁止继续滑动加载
         */
        void disableLoadMore();
    }

    /**
     * loadRecords(true) restarts from the first page. loadRecords(false) requests the page at the
     * current index.
     */
    public interface Presenter extends IPresent {

        /**
         * 请求交易记录
         *
         * @param reset 重置页
         */
        void loadRecords(boolean reset);


        /**
         * 触发选择日期
         */
        void onDateClick();

        /**
         * 设置日期
         *
         * @param year  int
         * @param month int
         */
        void setDate(int year, int month);

        /**
         * 手动刷新
         */
        void refresh();

        /***
         * 监听列表滑动
         */
        void onScrollChanged();
    }

    public interface Model extends IModel {

        /**
         * A response with fewer items than this ends paging. Scroll loading also waits until the
         * list holds at least this many items.
         */
        int getPageSize();

        /**
         * Called before every reset load. The presenter ignores the returned value.
         */
        int resetPaging();

        /**
         * Sent as "pi" with each request, read after any reset.
         */
        int getPageIndex();

    }

}
