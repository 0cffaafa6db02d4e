package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Hands the fetched rules to the listener of AdRulesFetchTask on the main thread.
 */
class AdRulesNotifyTask implements Runnable {
    public final AdRulesFetchTask fetchTask;
    public final ProtocolData.Response_40037 response;

    public AdRulesNotifyTask(AdRulesFetchTask fetchTask, ProtocolData.Response_40037 response) {
        this.fetchTask = fetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        if (fetchTask.needNotifyNativeListener) {
            fetchTask.listener.onAdvertiseError(fetchTask.retry, response);
        }
    }
}
