/*
 * Drives the sign-in page through three request codes: 3503 loads the page, 3505 claims one task's
 * reward and 40048 draws the lottery. Each request is built the same way with HttpBuilderFactory
 * and answered on an HttpCallback. A resultState of 10000 counts as success, other states show the
 * server's errMsg, and transport errors show the error code. An answered claim, a resume, a sign
 * ad and an address change all end in loadData, so the page is redrawn from the server. lastTask
 * links a task tap to a later ad reward.
 */
package com.tormelin.sign.mvp;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.exchange.ExchangeDetailActivity;
import com.tormelin.integral.exchange.ExchangeDialogHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Loads the page (3503, which also signs in once a day), claims task rewards (3505) and draws the
 * week's lottery (40048). Every answer goes to the view only while it is there.
 */
public class SignPresenterImpl extends BasePresenter<SignView, IModel> implements SignPresenter {

    /** The task tapped last, whose reward an ad that completes claims. */
    private ProtocolData.JiFenTaskItem lastTask;

    public SignPresenterImpl(SignView view) {
        super(view);
    }

    @Override
    public IModel createModel() {
        // There is no model; every piece of data comes from the HTTP requests built in this class.
        return null;
    }

    @Override
    public void loadData() {
        String url = new NetWriter().url(3503);
        HttpBuilderFactory.<ProtocolData.Response_3503>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3503.class)
                .setTag(3503)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3503>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3503 response) {
                        SignView view = getView();
                        // After detach there is no view, and a null response is dropped without a
                        // message.
                        if (view == null || response == null) {
                            return;
                        }
                        // 10000 is the result state these handlers treat as success; any other
                        // state shows errMsg instead of the page.
                        if (response.resultState == 10000) {
                            view.showSignPage(response);
                        } else {
                            view.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        SignView view = getView();
                        if (view != null) {
                            view.showErrorMessage(errorCode);
                        }
                    }
                }).get();
    }

    @Override
    public void onResumeRefresh() {
        // Each resume fetches the page again rather than reusing the last response.
        loadData();
    }

    /**
     * A finished task gets its reward; an unfinished one opens where it is done.
     */
    @Override
    public void onTaskClick(ProtocolData.JiFenTaskItem item) {
        // This is stored before the checks, so even a task that needs nothing here becomes the one
        // a later ad reward claims.
        lastTask = item;
        // A finished but unrewarded task is claimed, and an unfinished one with an href is run
        // through the view. A finished and rewarded task, or an unfinished one without an href,
        // does nothing.
        if (item.hasFinished && !item.hasGetReward) {
            claimReward(item);
        } else if (!item.hasFinished && !TextUtils.isEmpty(item.href) && getView() != null) {
            getView().executeAction(item.href);
        }
    }

    private void claimReward(ProtocolData.JiFenTaskItem item) {
        NetWriter netWriter = new NetWriter();
        // The task id is appended to the 3505 request's parameters.
        netWriter.append("taskid", item.taskId);
        String url = netWriter.url(3505);
        HttpBuilderFactory.<ProtocolData.Response_3505>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3505.class)
                .setTag(3505)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_3505>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3505 response) {
                        if (getView() == null || response == null) {
                            return;
                        }
                        if (response.resultState != 10000) {
                            getView().showMessage(response.errMsg);
                        }
                        // The page reloads whether or not the claim succeeded, so the task rows
                        // show the server's current state; only a failed state also shows errMsg.
                        loadData();
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        // A transport error shows the code but does not reload the page.
                        if (getView() != null) {
                            getView().showErrorMessage(errorCode);
                        }
                    }
                }).get();
    }

    /** A shop item opens on its page in the points mall. */
    @Override
    public void onShopItemClick(ProtocolData.JiFenShopItem item) {
        // Only an Activity context can start the detail page; with any other context the tap does
        // nothing.
        if (getView() != null && getView().getContext() instanceof Activity) {
            ExchangeDetailActivity.start((Activity) getView().getContext(), item.id, ExchangeDialogHelper.REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public void requestLottery() {
        String url = new NetWriter().url(40048);
        HttpBuilderFactory.<ProtocolData.Response_40048>createBuilder(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_40048.class)
                .setTag(40048)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_40048>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40048 response) {
                        SignView view = getView();
                        if (view == null || response == null) {
                            return;
                        }
                        if (response.resultState == 10000) {
                            // All dates are marked drawn locally before the dialog opens, without
                            // waiting for a page reload.
                            view.markAllDatesLotteried();
                            view.showRewardDialog(response);
                        } else {
                            view.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {
                        if (getView() != null) {
                            getView().showErrorMessage(errorCode);
                        }
                    }
                }).get();
    }

    /** An ad watched for the last tapped task: its reward is claimed. */
    @Override
    public void reportAdTaskReward() {
        // If no task has been tapped yet, there is nothing to claim; otherwise the same task is
        // claimed each time this runs.
        if (lastTask != null) {
            claimReward(lastTask);
        }
    }

    /** An ad watched for the sign-in: the page shows what the server granted for it. */
    @Override
    public void reportSignAdReward() {
        loadData();
    }

    /** A new address may change which goods can be redeemed: the page is loaded again. */
    @Override
    public void onAddressChanged() {
        loadData();
    }
}
