/*
 * Holds one focus event and, when run, replays it into the activity with the field and strings
 * kept by the listener that created it.
 */
package com.tormelin.bookread.text;

import android.view.View;

class CoinFocusTask implements Runnable {

	public final CoinFocusListener listener;
	public final View v;
	public final boolean hasFocus;

	public CoinFocusTask(CoinFocusListener listener, View v, boolean hasFocus) {
		this.listener = listener;
		this.v = v;
		this.hasFocus = hasFocus;
	}

	@Override
	public void run() {
		listener.activity.onCoinFocusChange(v, hasFocus, listener.text, listener.stringArray);
	}
}
