package com.ralmetix.app;

import android.app.Activity;
import android.content.Context;

import com.ralmetix.web.RalmeTixWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Finds the pay agents registered for ServiceLoader and picks the one for a pay code.
 */
public final class PayServiceHelper {
	private static List<PayAgent> agents;

	public static synchronized List<PayAgent> getAgents() {
		if (agents == null) {
			List<PayAgent> list = new ArrayList<>();
			for (PayAgent agent : ServiceLoader.load(PayAgent.class, PayAgent.class.getClassLoader())) {
				list.add(agent);
			}
			agents = list;
		}
		return agents;
	}

	/** The supported agent for the code, or null. */
	public static PayAgent getAgent(int code) {
		for (PayAgent agent : getAgents()) {
			if (agent.getPayCode() == code && agent.isDeviceSupport()) {
				return agent;
			}
		}
		return null;
	}

	public static Class<? extends PayActivity> getPayActivityClass(Context context, int code) {
		PayAgent agent = getAgent(code);
		return agent == null ? null : agent.getPayClass();
	}

	/** Whether the channel for the code can pay on this device. */
	public static boolean isPayAppInstalled(Context context, int code) {
		return getPayActivityClass(context, code) != null;
	}

	/** Hands a web page's pay request to the first agent that takes it; false when none does. */
	public static boolean payByAlipay(Activity activity, String url, RalmeTixWebViewClient.H5PayCallBack callBack) {
		for (PayAgent agent : getAgents()) {
			if (agent.isDeviceSupport() && agent.interceptWebPay(activity, url, callBack)) {
				return true;
			}
		}
		return false;
	}
}
