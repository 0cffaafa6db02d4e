/*
 * Lets the user enter an email address and submits it to the server under protocol 50056. The
 * current address arrives in the "eMail" extra. When it is empty or equals the none-email
 * placeholder string, the field starts blank and the bind coupon view shows, except in the two
 * flagged products. The bind button validates the input locally and sends the request. A result
 * state of 10000 shows a hint dialog and sets RESULT_OK with the new address under "eMail"; any
 * other state shows the server's error message.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定邮箱
 *
 */
public class MailBindingActivity extends BaseActivity implements View.OnClickListener {

	public String email = "";
	public NavigationBar navigationBar;
	public EditText emailEdit;
	public View bindButton;
	public View bindCouponView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_mail_activity);
		try {
			// With no extras at all, getExtras() returns null, and the caught exception leaves
			// email empty.
			email = getIntent().getExtras().getString("eMail");
		} catch (NullPointerException e) {
			e.printStackTrace();
			email = "";
		}
		initView();
	}

	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getResources().getString(R.string.usergrade_edit_bingding_email));
		bindButton = findViewById(R.id.bind);
		navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				try {
					// Any failure of applyFullScreen is ignored, so the up button always finishes.
					Utils.applyFullScreen(MailBindingActivity.this);
				} catch (Throwable e) {

				}
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		emailEdit = (EditText) findViewById(R.id.et_name);
		bindCouponView = findViewById(R.id.bindCoupon);
		if (StringUtil.isEmpty(email)
				|| email.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
			emailEdit.setText("");
			emailEdit.setHint(getResources().getString(R.string.usergrade_edit_imput_email));
			bindCouponView.setVisibility(View.VISIBLE);
		} else {
			emailEdit.setText(email);
			// Moves the cursor to the end of the prefilled address.
			emailEdit.setSelection(email.length());
			bindCouponView.setVisibility(View.GONE);
		}

		// These product flags hide the coupon view even when no address is bound.
		if (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product)
				|| ResourceExtractor.getBoolean(R.bool.is_stories_product)) {
			bindCouponView.setVisibility(View.GONE);
		}

		bindButton.setOnClickListener(this);
	}



	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.bind) {
			Utils.applyFullScreen(this);
			submitEmail();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public final boolean isValidEmail(String email) {
		return (email.contains("@") && email.contains("."));
	}

	public final void submitEmail() {
		final String emailText = emailEdit.getText().toString().trim();
		// The input is trimmed first, so blank input gets the prompt toast and no request is made.
		if (StringUtil.isEmpty(emailText)) {
			ToastHelper.showToast(getResources().getString(R.string.usergrade_edit_imput_email));
			return;
		}
		if (!isValidEmail(emailText)) {
			ToastHelper.showToast(getResources().getString(R.string.usergrade_edit_error_email));
			return;
		}
		showWaiting(0);
		NetWriter netWriter = new NetWriter();
		netWriter.append("EMail", emailText);
		String url = netWriter.url(50056);

		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.BaseResponse.class);
		builder.setForcePull(true);
		builder.setTag(50056);
		builder.setUrl(url);
		builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
			@Override
			public void onError(int errorCode, @Nullable Throwable t) {
				hideWaiting();
				ToastHelper.showToast(getResources().getString(R.string.usergrade_edit_fail_email));
			}

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				hideWaiting();
				// The result is set while the dialog is open, so the caller receives the address
				// once the screen finishes. doButton1 only closes the dialog and stays on this
				// screen, while doButton2 also finishes.
				if (response.resultState == 10000) {
					final DialogUtil util = new DialogUtil(MailBindingActivity.this, 0,
							R.string.email_bind_hint,
							0,
							R.string.hint_idea_get);
					util.listener = new DialogUtil.ClickListenerInterface() {

						@Override
						public void doButton1() {
							util.dismiss();
						}

						@Override
						public void doButton2() {
							finish();
							util.dismiss();
						}
					};
					if (!isFinishing() && !MailBindingActivity.this.isDestroyed())
						util.show();
					Intent intent = new Intent();
					intent.putExtra("eMail", emailText);
					setResult(RESULT_OK, intent);
				} else {
					ToastHelper.showToast(response.errMsg);
				}
			}
		});
		builder.get();
	}


}
