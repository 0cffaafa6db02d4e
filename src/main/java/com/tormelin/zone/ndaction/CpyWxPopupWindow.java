package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tormelin.R;

/**
 * The dialog shown after text was copied for WeChat: cancel, or open WeChat. The proxy handles
 * both buttons. It shows as soon as it is made.
 */
public class CpyWxPopupWindow implements View.OnClickListener {

    public interface Proxy {
        void onClick(View v, Dialog dialog);
    }

    public final Dialog dialog;
    public final Proxy proxy;

    public CpyWxPopupWindow(Activity activity, Proxy proxy) {
        this.proxy = proxy;
        this.dialog = new Dialog(activity);
        dialog.setContentView(R.layout.copy_wx_layout);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.open_wx).setOnClickListener(this);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (proxy != null) {
            proxy.onClick(v, dialog);
        }
    }
}
