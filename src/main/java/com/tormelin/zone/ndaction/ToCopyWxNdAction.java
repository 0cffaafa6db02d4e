/*
 * Copies the action's parameter text to the clipboard and offers to open WeChat. When no launch
 * intent exists for the WeChat package, it only shows a not-installed toast. Otherwise it copies
 * the text, stores the copy time under lastcliptime and shows a popup: open_wx starts WeChat and
 * cancel dismisses it. Returns 0 in both cases and -1 only for a null entity.
 */
package com.tormelin.zone.ndaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SystemServiceHelper;
import com.tormelin.storage.KVFactory;

import java.util.Calendar;

/*
复制文字跳转微信
 */
public class ToCopyWxNdAction extends NdAction {
    public final String wechatPackageName = "com.tencent.mm";

    public ToCopyWxNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        if (entity == null)
            return -1;

        String msg = entity.getParameterString();
        // execute() passes no view, fall back to the activity
        Context context = view != null ? view.getContext() : getActivity();
        // A null launch intent means the package has no launchable activity on this device, which
        // the branch below treats as not installed.
        Intent launchIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(wechatPackageName);
        if (launchIntent == null) {
            ToastHelper.showToast(ResourceExtractor.getString(R.string.not_install_wx));
        } else {
            SystemServiceHelper.getClipboardManager().setText(msg);
            // Saves the copy time in epoch milliseconds under lastcliptime in the default
            // key-value store.
            KVFactory.getDefault().putLong("lastcliptime",Calendar.getInstance().getTimeInMillis());
            new CpyWxPopupWindow(getActivity(), new CpyWxPopupWindow.Proxy() {
                @Override
                public void onClick(View v, Dialog dialog) {
                    int id = v.getId();
                    if (id == R.id.cancel) {
                        dialog.dismiss();
                    } else if (id == R.id.open_wx) {
                        context.startActivity(launchIntent);
                        dialog.dismiss();
                    }
                }
            });

        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName() {
        return "copywx";
    }

}
