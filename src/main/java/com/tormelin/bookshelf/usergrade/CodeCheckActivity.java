/*
 * Lets the user redeem a card code. The code can arrive prefilled from the launching intent's
 * "code" extra and is sent as "sn" in request 40032. The response is handled by reward type: types
 * 0 and 1 add coins to the cached session, type 3 pushes a book to the shelf through an action
 * URL, and types 2 and 5 download a book that is added to the shelf when the download finishes.
 * Any success finishes the activity, while a failure toast leaves it open for another try.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * 卡券号校验界面
 */
public class CodeCheckActivity extends BaseActivity implements View.OnClickListener {

    public TextView submitButton;

    public EditText codeInput;

    /**
     * Never null after onCreate: a missing extra or a failure while reading it leaves it empty.
     * submitCode later overwrites it with the input text.
     */
    public String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_check_activity);

        try {
            code = getIntent().getStringExtra("code");
            code = (code == null ? "" : code);
        } catch (Exception e) {
            e.printStackTrace();
            code = "";
        }

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        submitButton = (TextView) findViewById(R.id.submit_dui);
        submitButton.setOnClickListener(this);
        // 卡券号输入框
        codeInput = (EditText) findViewById(R.id.et_name);

        // 传入的卡券号
        if (!TextUtils.isEmpty(code))
            codeInput.setText(code);
        else
            codeInput.setText("");

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            Utils.applyFullScreen(this);
            finish();
        } else if (v.getId() == R.id.submit_dui) {
            if (Utils.isClickAllowed(v.getId(), 1000)) {
                BaseUtils.hideKeyboard(this);
                // 提交卡券号
                submitCode();
            }
        }
        // Analytics records every click, whether or not it was acted on.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交卡券号
     */
    public final void submitCode() {
        code = codeInput.getText().toString();
        if ((codeInput == null) || TextUtils.isEmpty(code)) {
            ToastHelper.showToast(getResources().getString(R.string.code_check_none));
            return;
        }
        showWaiting(false, 1);
        NetWriter netWriter = new NetWriter();
        netWriter.append("sn", code);
        String url = netWriter.url(40032);
        WeakReference<CodeCheckActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40032.class);
        builder.setForcePull(true);
        builder.setTag(40032);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40032>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40032 result) {
                        final CodeCheckActivity context = activityRef.get();
                        if (context == null) return;

                        context.handleCodeResponse(result);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        final CodeCheckActivity context = activityRef.get();
                        if (context == null) return;

                        context.hideWaiting();
                        ToastHelper.showToast(context.getResources().getString(R.string.network_request_error));
                    }
                });
        builder.get();
    }

    /**
     * A result other than 10000 toasts errMsg and keeps the activity open. A null result toasts a
     * network error. On 10000, types 0 and 1 add newCoin to money or gift money, apply the session
     * and set result 4081; for example, money 120 with newCoin 30 becomes 150. Every 10000 result
     * then finishes the activity, and hideWaiting runs on all paths.
     */
    public final void handleCodeResponse(ProtocolData.Response_40032 result) {
        if (result != null) {
            if (result.resultState != 10000) ToastHelper.showToast(result.errMsg);
            if (result.resultState == 10000) {
                // 成功获得并显示奖励领取结果
                if (result.type == 0) {
                    ToastHelper.showToast(result.msg, 0, 0);
                    UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                    if (sessionInfo != null) {
                        sessionInfo.setMoney(sessionInfo.getMoney() + result.newCoin);
                        SessionManage.applySession(sessionInfo);
                    }

                    setResult(4081);
                } else if (result.type == 1) {
                    ToastHelper.showToast(result.msg, 0, 0);
                    UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                    if (sessionInfo != null) {
                        sessionInfo.setGiftMoney(sessionInfo.getGiftMoney() + result.newCoin);
                        SessionManage.applySession(sessionInfo);
                    }
                    setResult(4081);
                } else if (result.type == 3) {
                    // Type 3 shows no toast. The book id is turned into a push-to-shelf action URL
                    // and executed.
                    String url = PushToShelfNdAction.buildPushUrl(String.valueOf(result.bookInfo
                            .bookId));
                    executeNdAction(url);
                } else if (result.type == 2
                        || result.type == 5) {
                    ToastHelper.showToast(result.msg, 0, 0);
                    ProtocolData.Response_40032_Book bb = result.bookInfo;
                    // The completion hook adds the downloaded file's path from getPath() to the
                    // shelf, so the book appears only after the download finishes.
                    DownloadData info = new DownloadData() {
                        @Override
                        public void handleDownloadComplete() {
                            super.handleDownloadComplete();
                            BookShelfItemHelper.addBook(getPath());
                        }
                    };
                    info.url = result.downloadUrl;
                    info.name = bb.bookName;
                    info.type = 9;
                    info.id = bb.bookId + "";
                    NdActionExecutor.download(this,info);
                } else {
                    // Any other type only toasts msg, and only when msg is non-empty.
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastHelper.showToast(result.msg, 0, 0);
                    }
                }
                finish();

            }
        } else {
            ToastHelper.showToast(getResources()
                    .getString(R.string.network_request_error));
        }
        hideWaiting();
    }
}
