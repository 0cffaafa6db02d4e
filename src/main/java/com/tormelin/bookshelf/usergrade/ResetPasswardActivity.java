/*
 * Screen for changing an account's password, with an email request for a forgotten old password.
 * onCreate reads the account and the auto-account flag, and initView shows or hides the
 * old-password row. The bar's right button runs submit, then validateAndChangePassword, then
 * requestPasswordChange; the HTTP callback goes through deliverChangePasswordResult to
 * onChangePasswordResult, which saves the session off the main thread and closes the screen. The
 * forget link opens a dialog whose confirm button leads through sendVerificationEmail to
 * onEmailVerificationResult. Both requests share the waiting indicator and the same request tag.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.DESAlgorithm;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import java.lang.ref.WeakReference;

@TrackExpose(pageId = "100264")
public class ResetPasswardActivity extends BaseActivity implements View.OnClickListener {

    public NavigationBar navigationBar;

    /**
     * Account name from the launching intent, shown as it is in currentAccount; it stays null when
     * the extras are missing.
     */
    public String account;
    /**
     * False unless the intent supplies the flag; when true, the old-password row and the forget
     * link are hidden, so submit sends no old password.
     */
    public boolean autoAccount;
    public EditText firstPassword;
    public EditText secondPassword;

    public TextView currentAccount;
    public EditText oldPassword;

    /**
     * Its visibility, not autoAccount, is what submit checks to decide whether an old password is
     * required.
     */
    public LinearLayout oldPasswordLayout;

    public TextView forgetPassword;

    @Override
    public void onClick(View v) {
        // The right button submits and the left button closes, and the keyboard is hidden first in
        // both cases.
        if (navigationBar != null && navigationBar.isRightView(v)) {
            com.tormelin.mainutil.tutil.Utils.hideKeyboard(this);
            submit();
        } else if (navigationBar != null && navigationBar.isLeftView(v)) {
            com.tormelin.mainutil.tutil.Utils.hideKeyboard(this);
            finish();
        }
        // This is a separate if rather than an else branch, so it is tested for every clicked
        // view, but only the forget link's id matches it.
        if (v.getId() == R.id.forget_ps) {
            showEmailInputDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_reset_passward);
        try {
            // getExtras() may return null; the exception is caught, which leaves account null and
            // autoAccount false, and so the old-password row is shown.
            account = getIntent().getExtras().getString("account");

            autoAccount = getIntent().getExtras().getBoolean("isAutoAccount ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must follow setContentView, since it looks up views in that layout.
        initView();
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.usergrade_edit_reset_passward_title));
        navigationBar.setUpRightView(0, R.string.pad_text_complete, R.drawable.btn_topbar_edge_selector,
                R.color.btn_topbar_text_selector, this);

        navigationBar.setUpLeftListener(this);
        navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));
        oldPasswordLayout = findViewById(R.id.ll_old_ps);
        forgetPassword = findViewById(R.id.forget_ps);
        if (!autoAccount) {// 正常账号显示旧密码
            oldPasswordLayout.setVisibility(View.VISIBLE);
            forgetPassword.setVisibility(View.VISIBLE);
        } else {
            oldPasswordLayout.setVisibility(View.GONE);
            forgetPassword.setVisibility(View.GONE);
        }
        /** 旧密码 **/
        oldPassword = findViewById(R.id.old_passward);
        /** 当前账户 **/
        currentAccount = findViewById(R.id.current_account);
        currentAccount.setText(account);
        firstPassword = findViewById(R.id.first_passward);
        secondPassword = findViewById(R.id.second_passward);

        // Only the forget link is wired here; the bar's buttons got this activity as their
        // listener above.
        forgetPassword.setOnClickListener(this);
    }

    public final void submit() {
        // When the old-password row is visible, an empty old password stops submission with a
        // toast; when it is hidden, an empty string is passed on and no old password is sent.
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            if (oldPassword != null) {
                String oldPwd = oldPassword.getText().toString();

                if (TextUtils.isEmpty(oldPwd)) {
                    ToastHelper.showToast(getResources().getString(R.string.hint_impt_old_pwd));
                    return;
                }

                validateAndChangePassword(oldPwd);
            }
        } else {
            validateAndChangePassword("");
        }
    }

    // 验证邮箱格式
    private boolean isValidEmail(String email) {
        return email.contains("@") && email.contains(".");
    }

    // 向服务器发送邮箱用于重置密码的验证邮件
    public final void sendVerificationEmail(String inputEmail, DialogViewUtil dialogViewUtil) {
        // Empty input returns without a toast and leaves the dialog open.
        if (!TextUtils.isEmpty(inputEmail)) {
            if (!isValidEmail(inputEmail)) {
                ToastHelper.showToast(R.string.usergrade_edit_error_email);
                return;
            }

            // The indicator is shown only if it is not already up; on this path
            // onEmailVerificationResult or onError hides it.
            if (!isWaiting()) {
                showWaiting(false, 1);
            }

            NetWriter netWriter = new NetWriter();
            netWriter.append("EMail", inputEmail);
            String url = netWriter.url(606);

            // The callbacks hold the activity and the dialog weakly, so a pending request does not
            // keep them alive; a collected reference comes back as null.
            WeakReference<ResetPasswardActivity> activityWeakReference = new WeakReference<>(this);
            WeakReference<DialogViewUtil> dialogViewUtilWeakReference = new WeakReference<>(dialogViewUtil);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(ProtocolData.BaseResponse.class);
            builder.setForcePull(true);
            builder.setTag(7001);
            builder.setUrl(url);
            builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                    ResetPasswardActivity activity = activityWeakReference.get();
                    // Returns when Utils.isActivityDestroyed reports the activity gone, so no
                    // views or toasts are touched on a dead screen.
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    DialogViewUtil dialogViewUtil = dialogViewUtilWeakReference.get();
                    // The waiting indicator is hidden inside onEmailVerificationResult on this
                    // path, not here.
                    ResetPasswardActivity.deliverEmailVerificationResult(activity, response, dialogViewUtil);
                }

                @Override
                public void onError(int errorCode, @Nullable Throwable throwable) {
                    ResetPasswardActivity activity = activityWeakReference.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    // The dialog stays open after an error, so the user can confirm again.
                    activity.hideWaiting();
                    String errorMessage = "errorCode:" + errorCode;
                    ToastHelper.showToast(errorMessage);
                }
            });
            builder.get();
        }
    }

    /**
     * This method and the two below only forward to instance methods; the HTTP callbacks and the
     * dialog listener call through them.
     */
    public static void requestVerificationEmail(ResetPasswardActivity activity, String email, DialogViewUtil dialogViewUtil) {
        activity.sendVerificationEmail(email, dialogViewUtil);
    }

    public static void deliverEmailVerificationResult(ResetPasswardActivity activity, ProtocolData.BaseResponse response, DialogViewUtil dialogViewUtil) {
        activity.onEmailVerificationResult(response, dialogViewUtil);
    }

    public static void deliverChangePasswordResult(ResetPasswardActivity activity, ProtocolData.BaseResponse response, String password) {
        activity.onChangePasswordResult(response, password);
    }

    /**
     * Every outcome, whether success, server error or a null response, ends with the indicator
     * hidden and the dialog dismissed.
     */
    public final void onEmailVerificationResult(ProtocolData.BaseResponse response, DialogViewUtil dialogViewUtil) {
        hideWaiting();
        if (response != null) {
            // 10000 is the success state the code compares against; any other state shows the
            // server's errMsg.
            if (response.resultState == 10000) {// 获取邮箱验证码成功
                ToastHelper.showToast(R.string.usergrade_login_email_success);
            } else {
                ToastHelper.showToast(response.errMsg);
            }
        } else {
            ToastHelper.showToast(R.string.usergrade_login_email_fail);
        }
        if (dialogViewUtil != null) {
            dialogViewUtil.dismiss();
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast, focuses the first field and stops.
     * The rules are a length of 6 to 12 inclusive, equal fields, and a password different from the
     * old one. For example, "abc12" (5 characters) fails the first rule, "abcdefghijklm" (13)
     * fails the second, and "abc123" against "abc124" fails the third. With an empty oldPwd the
     * last rule can never fire, since the new password then has at least 6 characters.
     */
    public final void validateAndChangePassword(String oldPwd) {
        if (firstPassword != null && secondPassword != null) {
            String firstPwd = firstPassword.getText().toString();
            String secondPwd = secondPassword.getText().toString();
            if (firstPwd.length() < 6) {
                ToastHelper.showToast(R.string.session_message_password_length_below_error);
                firstPassword.requestFocus();
                return;
            }
            if (firstPwd.length() > 12) {
                ToastHelper.showToast(R.string.session_message_password_length_above_error);
                firstPassword.requestFocus();
                return;
            }
            if (!firstPwd.equals(secondPwd)) {
                ToastHelper.showToast(R.string.session_message_passwordRepeatError);
                firstPassword.requestFocus();
                return;
            }
            if (firstPwd.equals(oldPwd)) {
                ToastHelper.showToast(R.string.session_message_password_new_old_same);
                firstPassword.requestFocus();
                return;
            }
            requestPasswordChange(oldPwd, firstPwd);
        }
    }

    public final void requestPasswordChange(String oldPwd, String newPwd) {
        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        NetWriter netWriter = new NetWriter();
        // oldpwd is added only when it is non-empty, so an auto-account request carries just Pwd.
        if (!TextUtils.isEmpty(oldPwd)) {
            // Both passwords go through DESAlgorithm with the same key string before they are put
            // into the request.
            oldPwd = DESAlgorithm.getInstance().encrypt("n7=7=7d", oldPwd);
            netWriter.append("oldpwd", oldPwd);
        }
        newPwd = DESAlgorithm.getInstance().encrypt("n7=7=7d", newPwd);
        netWriter.append("Pwd", newPwd);
        String passwordUrl = netWriter.url(605);
        // This copy is needed because newPwd was reassigned, and the anonymous callback can only
        // capture effectively final locals. It holds the encrypted value, and that value is what
        // later gets stored in the session.
        String finalNewPwd = newPwd;

        WeakReference<ResetPasswardActivity> activityWeakReference = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setForcePull(true);
        builder.setTag(7001);
        builder.setUrl(passwordUrl);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                ResetPasswardActivity activity = activityWeakReference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Unlike the email path, the indicator is hidden before delivery, so
                // onChangePasswordResult does not hide it again.
                activity.hideWaiting();
                ResetPasswardActivity.deliverChangePasswordResult(activity, response, finalNewPwd);
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ResetPasswardActivity activity = activityWeakReference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                activity.hideWaiting();
                String errorMessage = "errorCode:" + errorCode;
                ToastHelper.showToast(errorMessage);
            }
        });
        builder.get();
    }

    public final void onChangePasswordResult(ProtocolData.BaseResponse response, final String password) {
        // A null response ends quietly with no toast; the indicator was already hidden by the
        // callback.
        if (response == null) {
            return;
        }
        if (response.resultState == 10000) {
            //修改密码成功后修改变量中的数据
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                    if (sessionInfo != null) {
                        sessionInfo.password = password;
                        SessionManage.applySession(sessionInfo);
                        UserSessionInfoDao userSessionInfoDao = new UserSessionInfoDao(0);
                        userSessionInfoDao.save(SessionManage.sessionInfo);
                    }
                }
            });
            ToastHelper.showToast(getResources().getString(R.string.usergrade_edit_success_changeps));
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // The server's message is preferred, and the generic failure string is used when
            // errMsg is null or empty.
            if (!TextUtils.isEmpty(response.errMsg)) {
                ToastHelper.showToast(response.errMsg);
            } else {
                ToastHelper.showToast(getResources().getString(R.string.usergrade_edit_fail_changeps));
            }
        }
    }

    public final void showEmailInputDialog() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The left padding comes from a different helper than the other three sides, and all four
        // values are given in dp.
        content.setPadding(com.tormelin.mainutil.tutil.Utils.dpToPxInt(5), Utils.dpToPx(
                ApplicationInit.appContext, 10), Utils.dpToPx(
                ApplicationInit.appContext, 5), Utils.dpToPx(
                ApplicationInit.appContext, 10));

        final EditText emailInput = new EditText(this);
        emailInput.setBackgroundResource(R.drawable.search_word);
        emailInput.setText("");
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 设置单行显示
        emailInput.setMaxLines(1);
        emailInput.setTextColor(getResources().getColor(R.color.common_black));
        emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(ApplicationInit.appContext, 18));
        emailInput.setGravity(Gravity.CENTER);
        emailInput.requestFocus();
        // 设置内容和使x宽度填充整个dialog
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 20, 10, 20);
        emailInput.setLayoutParams(lp);
        content.addView(emailInput);

        DialogViewUtil dialog = new DialogViewUtil(this, R.string.usergrade_edit_imput_email, content,
                R.string.cancel, R.string.common_btn_confirm, null);
        // The dialog is shown only on a live activity, but it is built and its listener is set
        // either way.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
        // The listener is attached after show; this works because button clicks can only arrive
        // later.
        dialog.listener = new DialogViewUtil.ClickListenerInterface() {
            @Override
            public void doButton1(int operCode) {
                if (emailInput != null) {
                    com.tormelin.mainutil.tutil.Utils.hideKeyboard(emailInput);
                }
                dialog.dismiss();
            }

            @Override
            public void doButton2(int operCode) {
                com.tormelin.mainutil.tutil.Utils.hideKeyboard(emailInput);
                String email = emailInput.getText().toString();
                // Confirm does not dismiss the dialog; it closes only when a response reaches
                // onEmailVerificationResult.
                ResetPasswardActivity.requestVerificationEmail(ResetPasswardActivity.this, email, dialog);
            }
        };
        // Tapping outside closes the dialog without sending anything.
        dialog.setCanceledOnTouchOutside(true);

        // 弹出软键盘
        Utils.showSoftInput(emailInput, 0);
    }
}
