package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Hands the fetched rules to the listener of AdRulesFetchTask on the main thread.
 */
class AdRulesNotifyTask implements Runnable {
    public final AdRulesFetchTask this$0;
    public final ProtocolData.Response_40037 response;

    public AdRulesNotifyTask(AdRulesFetchTask this$0, ProtocolData.Response_40037 response) {
        this.this$0 = this$0;
        this.response = response;
    }

    @Override
    public void run() {
        if (this$0.needNotifyNativeListener) {
            this$0.listener.onAdvertiseError(this$0.retry, response);
        }
    }
}
