/*
 * A base activity for style pages that keeps a state value read from Utils.getDefaultDeviceId()
 * plus two pending flags, and refreshes itself on resume. In onResume, when that value has changed
 * or a refresh is pending, it calls onRefreshData and then clears the flags. The many empty
 * callbacks are hooks that subclasses override. onActivityResult sets both flags when request
 * 59768 returns while SessionManage reports a session.
 */
package com.tormelin.zone.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.search.SearchConst;
import com.tormelin.zone.sessionmanage.SessionManage;

public class BaseStyleActivity extends BaseActivity implements SearchConst {
    // 是否需要当登录状态变化后进行当前页面刷新
    public boolean pendingRefresh = false;
    /**
     * Handed to onRefreshData as forceLoad by resetRefresh.
     */
    public boolean pendingReload = false;
    /**
     * Null until onCreate seeds it through initData.
     */
    public String lastState = null;

    private void initData() {
        lastState = Utils.getDefaultDeviceId();
    }

    public void onRefreshData(boolean data, boolean forceLoad) {
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }

    public void onRefreshStart() {
    }

    public final boolean isPendingRefresh() {
        return pendingRefresh;
    }

    /**
     * Compares the current value with lastState, treating two nulls as equal, and stores the new
     * value when it differs. A second call with no further change therefore returns false, unless
     * pendingRefresh is still set.
     */
    public final boolean checkStateChanged() {
        String state = Utils.getDefaultDeviceId();
        boolean changed = false;
        if (state != null) {
            changed = !state.equals(lastState);
        } else {
            changed = lastState != null;
        }

        if (changed) {
            lastState = state;
        }

        return changed || pendingRefresh;
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onListLoaded() {
    }

    public void onDataEmpty() {
    }

    public void onParamsChanged(String oldData, String newData) {
    }

    public void onChildItemClick(ProtocolData.PortalItem_Style19_Child item) {
    }

    public void onNetworkError() {

    }

    public void onNetworkRestored() {

    }

    public final void resetRefresh() {
        // onRefreshData runs before the flags are cleared, so it still receives pendingReload as
        // forceLoad. lastState is re-read so that the next checkStateChanged compares against the
        // value seen at refresh time.
        onRefreshData(true, pendingReload);
        pendingRefresh = false;
        pendingReload = false;
        lastState = Utils.getDefaultDeviceId();
    }

    public final void setPendingFlags(boolean pendingRefresh, boolean pendingReload) {
        this.pendingRefresh = pendingRefresh;
        this.pendingReload = pendingReload;
    }

    public void onUpvoteClick(View view) {

    }

    // What the bars of a style page ask for; a page overrides those its bars offer.

    public void onBackClick() {
    }

    public void onSearchClick() {
    }

    public void onHeadButtonClick() {
    }

    public void onShareClick() {
    }

    public void toggleCollect() {
    }

    public void sendComment(String url, String text) {
    }

    public void hideCommentInput() {
    }

    public void switchSortOrder() {
    }

    public void refreshPage(boolean force, boolean keepState) {
    }

    public void onFrontCoverClick(ProtocolData.PortalItem_Style19_Child child) {
    }

    public void doSignTask() {
    }

    public void takeTaskReward() {
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 59768 are handled here and never reach the superclass. The flags set here
        // take effect through checkStateChanged and resetRefresh in onResume.
        if (requestCode == 59768) {
            //如果已经登录了,则标记需要刷新页面数据
            if (SessionManage.hasSession()) {
                pendingRefresh = true;
                pendingReload = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkStateChanged()) {
            resetRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView() {

    }

}
