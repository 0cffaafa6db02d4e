/*
 * Relays focus changes of the coin amount field to ReWardActivity.onCoinFocusChange, along with
 * that field and the comment strings it needs.
 */
package com.tormelin.bookread.text;

import android.view.View;
import android.widget.EditText;

import com.tormelin.frame.FrameConst;

class CoinFocusListener implements View.OnFocusChangeListener {
	public final ReWardActivity activity;
	public final EditText text;
	public final String[] stringArray;

	public CoinFocusListener(ReWardActivity activity, EditText text, String[] stringArray) {
		this.activity = activity;
		this.text = text;
		this.stringArray = stringArray;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
			// The event is not handled inside this callback; it is wrapped in a CoinFocusTask and
			// handed to FrameConst.post.
			FrameConst.post(new CoinFocusTask(this, v, hasFocus));
	}
}
