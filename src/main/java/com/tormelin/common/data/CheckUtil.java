/*
 * Gives a precondition code: 0 with a network, and without one the -100 that ErrorWarner
 * recognises.
 */
package com.tormelin.common.data;

import com.tormelin.net.utils.NetUtil;

public class CheckUtil {

	// 无网络时返回 -100
	public static int checkCondition()
	{
		if (!NetUtil.isNetworkAvailable()) {
			return -100;
		}
		
		return 0;
	}
}
