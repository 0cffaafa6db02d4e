package com.tormelin.mvp.transactions;

/**
 * Paging of the transaction records: each request asks for the page after the last one.
 */
public class TransactionsModel implements Transactions.Model {
    public static final int PAGE_SIZE = 20;
    public int pageIndex;

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public int resetPaging() {
        pageIndex = 0;
        return pageIndex;
    }

    @Override
    public int getPageIndex() {
        return ++pageIndex;
    }
}
