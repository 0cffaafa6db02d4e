/*
 * Handles the "searchbook" action by passing the entity's "keyword" parameter to a listener set
 * through setOnSearchBookListener; both execute paths end in executeWithoutView.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

public class SearchBookNdAction extends NdAction {
    public interface OnSearchBookListener {
        void onSearch(String key);
    }

    public OnSearchBookListener listener;

    public SearchBookNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        return executeWithoutView(entity, handler);
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        if (null != entity) {
            String key = entity.getParameter("keyword");
            // Nothing happens when the keyword is empty or no listener is set, and 0 is returned
            // either way.
            if (!TextUtils.isEmpty(key) && null != listener) {
                listener.onSearch(key);
            }
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "searchbook";
    }

    public void setOnSearchBookListener(OnSearchBookListener onSearchBookListener) {
        this.listener = onSearchBookListener;
    }

}
