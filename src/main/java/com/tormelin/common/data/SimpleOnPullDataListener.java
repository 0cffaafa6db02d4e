/*
 * An HttpCallback that carries a query mode (initial load, refresh or load more), set at
 * construction for the receiving code to read back.
 */
package com.tormelin.common.data;

import com.tormelin.extend.HttpCallback;

public abstract class SimpleOnPullDataListener<T> extends HttpCallback<T> {
	
	public static final int QUERY_MODE_INIT = 0;
	
	public static final int QUERY_MODE_REFRESH = 1;
	
	public static final int QUERY_MODE_LOAD_MORE = 2;

	private int queryMode;

	public SimpleOnPullDataListener(int queryMode) {
		super();
		this.queryMode = queryMode;
	}

	public int getQueryMode() {
		return queryMode;
	}
}
