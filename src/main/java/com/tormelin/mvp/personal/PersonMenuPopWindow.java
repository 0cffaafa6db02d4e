/*
 * createViewHolder wires the two buttons to send with TYPE_BLOCK or TYPE_REPORT, and send closes
 * the menu before posting 40025 for userId. The reply's errMsg is toasted as the result, a network
 * failure shows a generic error toast, and a null reply shows nothing.
 */
package com.tormelin.mvp.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.PopupPersonMenuBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * The menu of another user's page: block the user or report the user (40025, Type 1 or 2).
 */
public class PersonMenuPopWindow extends AbsPopupWindow<AbsPopupWindow.ViewHolder> {
    public static final int TYPE_BLOCK = 1;
    public static final int TYPE_REPORT = 2;

    public final String userId;

    public PersonMenuPopWindow(Context context, String userId) {
        super(context, null);
        this.userId = userId;
    }

    @Override
    public View createContentView(Context context) {
        // Inflated without a parent; the popup window hosts it.
        return LayoutInflater.from(context).inflate(R.layout.popup_person_menu, null);
    }

    @Override
    public AbsPopupWindow.ViewHolder createViewHolder() {
        return rootView -> {
            PopupPersonMenuBinding binding = PopupPersonMenuBinding.bind(rootView);
            binding.blackBtn.setOnClickListener(v -> send(TYPE_BLOCK));
            binding.reportBtn.setOnClickListener(v -> send(TYPE_REPORT));
        };
    }

    public final void send(int type) {
        // Dismissed first so the menu closes at once while the request is pending; the callbacks
        // only toast and never touch the window.
        dismiss();
        NetWriter w = new NetWriter();
        w.append("UserId", userId);
        w.append("Type", type);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(w.url(40025));
        builder.setTag(40025);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse data) {
                if (data != null) {
                    // The server's message is shown for any result state, success or not.
                    ToastHelper.showToast(data.errMsg);
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                ToastHelper.showToast(R.string.network_request_error);
            }
        });
        builder.get();
    }
}
