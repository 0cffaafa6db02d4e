/*
 * Shows the payment result passed in the launch intent, reports it, and offers one button that
 * leaves the screen. onCreate reads the outcome and message, sets quitRequested, then builds the
 * view. Both the button and the back key go through onQuit, which returns RESULT_OK with
 * needQuitOrNot set to true.
 */
package com.ralmetix.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralmetix.android.lib.R;
import com.ralmetix.open.iRalmeTix;

/**
 * Shows the outcome of a payment and reports it through iRalmeTix.setResult: 0 with "success",
 * or -1 with the failure message.
 */
public class PayResultActivity extends BaseActivity {

	public Button rechargeButton;
	public boolean paySuccess = true;
	public String resultMessage = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ipay_pay_result);

		// A missing bSuccess extra counts as success.
		paySuccess = this.getIntent().getBooleanExtra("bSuccess", true);
		resultMessage = this.getIntent().getStringExtra("payResultMsg");
		boolean from_payoption_tip = this.getIntent().getBooleanExtra("`1234", false);
		// This title change lasts only on success, because initView replaces the title on failure.
		if (from_payoption_tip) {
			TextView mTipTitleTView = (TextView) findViewById(R.id.tip_title);
			mTipTitleTView.setText(R.string.ipay_recharge_finish_tip_title2);
		}
		// Set before the result is reported, so the back key and onQuit take their quit path on
		// this screen.
		quitRequested = true;
		if (paySuccess)
			iRalmeTix.setResult(0, "success");
		else {
			// An empty or missing message is replaced with the default error text, which is used
			// both in setResult and on screen.
			if (TextUtils.isEmpty(resultMessage)) {
				resultMessage = this.getString(R.string.ipay_recharge_error_tip);
			}
			iRalmeTix.setResult(-1, resultMessage);
		}

		initView();
		setRechargeClickListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && quitRequested) {
			onQuit();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		rechargeButton = (Button) findViewById(R.id.recharge);
		TextView mTipTitleTView = (TextView) findViewById(R.id.tip_title);
		Drawable drawae = null;
		if (!paySuccess) {
			TextView mTipTextView = (TextView) findViewById(R.id.tip);
			mTipTitleTView.setText(R.string.ipay_recharge_error_tip);
			mTipTextView.setText(resultMessage);
			rechargeButton.setText(R.string.ipay_continue_to_recharge);
			drawae = getResources().getDrawable(R.drawable.ipay_pay_failed);
		} else {
			drawae = getResources().getDrawable(R.drawable.ipay_check);
		}
		if (drawae != null) {
			// Bounds must be set for setCompoundDrawables to draw the icon, here at its natural
			// size.
			drawae.setBounds(0, 0, drawae.getMinimumWidth(), drawae.getMinimumHeight());
			mTipTitleTView.setCompoundDrawables(drawae, null, null, null);
		}
		this.setupTitleButtons();
	}

	@Override
	public void onQuit() {
		if (quitRequested) {
			Intent intent = new Intent();
			intent.putExtra("needQuitOrNot", true);
			this.setResult(RESULT_OK, intent);
		}
	}

	public final void setRechargeClickListener() {
		rechargeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onQuit();
				PayResultActivity.this.finish();
			}
		});
	}
}
