/*
 * Base screen that wires the title bar's back and close buttons, shows pay errors as toasts, and
 * saves and restores the PayOrderInfoManager singleton along with the activity's instance state.
 * The Back key, back button and close button all call onQuit, which subclasses override. When
 * quitRequested is set, they finish with a needQuitOrNot extra so the calling screen can close as
 * well. The close button always sets quitRequested and returns result code 101.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.common.ToastHelper;
import com.ralmetix.android.lib.R;
import com.ralmetix.open.iRalmeTix;
import com.ralmetix.util.Utils;

public class BaseActivity extends com.tormelin.frame.activity.BaseActivity {
    public TextView titleTextView = null;
    public AnimationDrawable waitingAnimation;
    public boolean quitRequested = false;
    public boolean closeClicked;

    public View titleBackView;
    public View titleCloseView;

    /**
     * Called by the close-button listener with BaseActivity.this before it finishes the screen.
     */
    public static void setCloseClicked(BaseActivity baseActivity, boolean closeClicked) {
        baseActivity.closeClicked = closeClicked;
    }

    /**
     * Alias for the parent's hideWaiting; onPause also hides it.
     */
    public void dismissWaiting() {
        hideWaiting();
    }

    public boolean isQuitRequested() {
        return quitRequested;
    }

    /**
     * Does nothing when the layout has no TextView with id title_textview.
     */
    public void setTitleText(String strText) {
        TextView titleTextView = getTitleTextView();
        if (titleTextView != null)
            titleTextView.setText(strText);
    }

    public void setupTitleButtons() {
        setupBackButton();
        setupCloseButton();
    }

    /**
     * Maps a result code to a message, shows it as a toast and passes it to iRalmeTix with
     * RESULT_OK. Unlisted codes fall back to the connect-failure text, and -6 and -7 share one
     * message.
     */
    public void showPayError(int rst) {
        // Starts at the connect-failure text; for example, rst -5 or 0 matches no case and keeps
        // it, while -100 picks the internal-error text.
        int strDefaultId = R.string.ipay_connect_to_server_failed;
        switch (rst) {
            case -100:
                strDefaultId = R.string.ipay_net_internal_error;
                break;
            case -2:
                strDefaultId = R.string.ipay_net_param_error;
                break;
            case -3:
                strDefaultId = R.string.ipay_net_memory_error;
                break;
            case -4:
                strDefaultId = R.string.ipay_net_file_error;
                break;
            case -6:
                strDefaultId = R.string.ipay_net_read_error;
                break;
            case -7:
                strDefaultId = R.string.ipay_net_read_error;
                break;
        }
        // Resolves the chosen resource id to the localized text that both the toast and iRalmeTix
        // receive.
        String info = getString(strDefaultId);
        ToastHelper.showToast(info);
        iRalmeTix.setResult(Activity.RESULT_OK, info);
    }

    /**
     * Starts the class inside this app's context; no extras or flags are added.
     */
    public void openActivityByClass(final Class<?> cls) {
        this.startActivity(new Intent(BaseActivity.this, cls));
    }

    /**
     * Implicit intent resolved by action alone; startActivity throws ActivityNotFoundException if
     * nothing handles it.
     */
    public void openActivityByAction(final String action) {
        this.startActivity(new Intent(action));
    }

    public void openActivityByActionForResult(final String action, int requestCode) {
        this.startActivityForResult(new Intent(action), requestCode);
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Runs Utils.initActivity before super.onCreate, so its setup is in place before the
        // parent's onCreate runs.
        Utils.initActivity(this);
        super.onCreate(icicle);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is handled; onQuit runs first so a subclass can set
        // quitRequested and have this press close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onQuit();
            if (this.isQuitRequested()) {
                Intent intent = new Intent();
                intent.putExtra("needQuitOrNot", true);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
                // Consumes the key; in the other cases the parent handles Back as usual.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        // Hides the waiting indicator before pausing so it is not left showing when the activity
        // returns.
        this.hideWaiting();
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the shared order info after the framework restore, reading what saveState
        // wrote, so order data survives the activity being recreated.
        PayOrderInfoManager.getInstance().restoreState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PayOrderInfoManager.getInstance().saveState(outState);
    }

    /**
     * Hook for subclasses; empty here, and called from the Back key, the back button and the close
     * button.
     */
    public void onQuit() {

    }

    public void setupBackButton() {

        // 自定义后退键实现
        View backButton = this.findViewById(R.id.title_back);

        // The button stays hidden unless the layout includes title_back; when present it becomes
        // visible and finishes the screen, adding needQuitOrNot only when quit was requested.
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isQuitRequested()) {
                        Intent intent = new Intent();
                        intent.putExtra("needQuitOrNot", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else
                        finish();

                    // onQuit runs after finish() is requested; finish does not end the activity at
                    // once, so the hook still runs on this instance.
                    onQuit();

                }
            });
        }
    }

    public void setupCloseButton() {

        // 自定义关闭键实现
        View closeButton = this.findViewById(R.id.title_close);

        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setCloseClicked(BaseActivity.this, true);
                    // Forcing quitRequested to true means this click always takes the
                    // needQuitOrNot branch and returns 101, a code distinct from RESULT_OK.
                    quitRequested = true;
                    if (isQuitRequested()) {
                        Intent intent = new Intent();
                        intent.putExtra("needQuitOrNot", true);
                        setResult(101, intent);
                        finish();
                    } else {
                        setResult(101);
                        finish();
                    }
                    onQuit();
                }
            });
        }
    }

    public TextView getTitleTextView() {
        // Looks up title_textview once and caches it; if the view is missing or is not a TextView,
        // the lookup repeats on each call and returns null.
        if (titleTextView == null) {
            View v = this.findViewById(R.id.title_textview);

            if (v instanceof TextView)
                titleTextView = (TextView) v;
        }

        return titleTextView;
    }
}
