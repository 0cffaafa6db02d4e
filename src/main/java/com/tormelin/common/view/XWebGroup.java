package com.tormelin.common.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;

import com.tormelin.widgets.webview.BaseCompatWebView;

/**
 * A web view in a pull-to-refresh group: pulling the page down reloads it, and the header goes
 * back when the page has loaded.
 */
public class XWebGroup extends RefreshGroup implements RefreshGroup.OnRefreshListener {
    private final InnerXWebView webView;

    public XWebGroup(Context context) {
        this(context, null);
    }

    public XWebGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new InnerXWebView(context);
        addView(webView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(MODE_HEADER);
        setOnHeaderViewRefreshListener(this);
    }

    public InnerXWebView getWebView() {
        return webView;
    }

    /** A web game takes every touch itself, so it gets no pull to refresh. */
    public void setIsWebGame(boolean isWebGame) {
        setIntercept(isWebGame);
    }

    /** Without copy, a long press selects no text. */
    public void setIsCanCopy(boolean canCopy) {
        webView.setLongClickable(canCopy);
        webView.setOnLongClickListener(canCopy ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onScrollChanged(int y) {
    }

    public class InnerXWebView extends BaseCompatWebView {

        public InnerXWebView(Context context) {
            super(context);
        }

        public BaseCompatWebView getWebViewCompat() {
            return this;
        }

        /** The header keeps showing until the page has loaded. */
        public void onLoadStarted() {
        }

        public void onLoadFinished() {
            if (isHeaderRefreshing()) {
                resetHeader();
            }
        }

        /** The url of the n-th last page of the history (1 is the current page), or null. */
        public String getHistoryUrl(int n) {
            WebBackForwardList list = copyBackForwardList();
            int index = list.getCurrentIndex() - (n - 1);
            return index >= 0 && index < list.getSize() ? list.getItemAtIndex(index).getUrl() : null;
        }

        public void smoothScrollTo(int x, int y, int duration) {
            ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("scrollX", x), PropertyValuesHolder.ofInt("scrollY", y))
                    .setDuration(duration).start();
        }
    }
}
