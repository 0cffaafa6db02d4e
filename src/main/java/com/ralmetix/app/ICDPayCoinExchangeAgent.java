/*
 * Agent registered through AutoService for pay code 999 that reports device support and opens
 * ICDPayCoinExchangeActivity; all other behaviour comes from AbsPayAgent.
 */
package com.ralmetix.app;

import com.google.auto.service.AutoService;

@AutoService(PayAgent.class)
public class ICDPayCoinExchangeAgent extends AbsPayAgent {
    @Override
    public Class<? extends PayActivity> getPayClass() {
        return ICDPayCoinExchangeActivity.class;
    }

    @Override
    public int getPayCode() {
        return 999;
    }

	@Override
	public boolean isDeviceSupport() {
		return true;
	}
}
