package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormelin.widgets.webview.BaseCompatWebView;

/**
 * A web view under pull-to-refresh: a pull reloads the page and the page's end of loading ends
 * the pull. Pulling is off until setRefreshEnable(true).
 */
public class XWebGroup extends SwipeRefreshLayout {
    public final InnerXWebView webView;

    public XWebGroup(Context context) {
        this(context, null);
    }

    public XWebGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new InnerXWebView(context, this);
        addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(webView::reload);
        setEnabled(false);
    }

    public InnerXWebView getWebView() {
        return webView;
    }

    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public static class InnerXWebView extends BaseCompatWebView {
        public final XWebGroup group;

        public InnerXWebView(Context context, XWebGroup group) {
            super(context);
            this.group = group;
        }

        /**
         * A page starts loading; the pull indicator, if shown, stays until onLoadFinished.
         */
        public void onLoadStarted() {
        }

        public void onLoadFinished() {
            group.setRefreshing(false);
        }
    }
}
