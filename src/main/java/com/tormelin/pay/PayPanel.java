package com.tormelin.pay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.ralmetix.app.PayAgent;
import com.ralmetix.app.PayServiceHelper;

/**
 * The in-app ways to pay of a pay page (Google Play), shown in the page's stub: a button for each
 * pay agent this device supports; a tap pays that way. A page with cards to buy enables the
 * buttons while one of its cards can be bought.
 */
public class PayPanel {

    public interface OnPayClickListener {
        void onPay(int wayCode);
    }

    private static final int GOOGLE_PLAY = 12;

    private final ViewStub stub;
    private final OnPayClickListener listener;
    private ViewGroup panel;
    private boolean monthCardEnabled = true;
    private boolean plusEnabled = true;

    public PayPanel(ViewStub stub, OnPayClickListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    public void init() {
        stub.setLayoutResource(R.layout.pay_panel);
        panel = (ViewGroup) stub.inflate();
        for (final PayAgent agent : PayServiceHelper.getAgents()) {
            if (agent.getPayCode() != GOOGLE_PLAY || !agent.isDeviceSupport()) {
                continue;
            }
            TextView button = (TextView) View.inflate(panel.getContext(), R.layout.pay_panel_way, null);
            button.setText(R.string.pay_way_google_play);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPay(agent.getPayCode());
                }
            });
            panel.addView(button);
        }
        updateEnabled();
    }

    public void setMonthCardEnabled(boolean enabled) {
        monthCardEnabled = enabled;
        updateEnabled();
    }

    public void setPlusEnabled(boolean enabled) {
        plusEnabled = enabled;
        updateEnabled();
    }

    private void updateEnabled() {
        if (panel == null) {
            return;
        }
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setEnabled(monthCardEnabled || plusEnabled);
        }
    }
}
