/*
 * Lets the user edit a nickname passed in the name extra and returns the trimmed new name as
 * RESULT_OK with a name extra. A text watcher cuts the input to the max_nick_name_length resource,
 * and the clear icon empties the field. Saving with no change just closes the screen, while empty
 * input shows an alert and stays. Leaving by the left bar button or the back key while the text
 * differs from the original opens a dialog that either discards the edit or returns the name.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.utils.dialog.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class UserEditNameActivity extends BaseActivity implements
		View.OnClickListener {
	public NavigationBar navigationBar;
	public EditText nameInput;
	public ImageView clearButton;

	/**
	 * Name from the starting intent, or null when there were no extras; every change check
	 * compares against it.
	 */
	public String originalName;
	public Intent resultIntent;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.edit_name_activity);

		resultIntent = new Intent();
		if (getIntent().getExtras() != null)
			originalName = getIntent().getExtras().getString("name");

		initView();
	}

	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getResources().getString(
				R.string.usergrade_edit_changename));
		navigationBar.setUpRightView(null, getString(R.string.common_button_save), getResources().getDrawable(R.drawable.btn_topbar_edge_selector), R.color.btn_topbar_text_selector, this);
		navigationBar.setUpLeftListener(this);
		navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));
		
		// clear button
		clearButton = (ImageView) findViewById(R.id.iv_clear_name);
		clearButton.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.et_name);

		if (!StringUtil.isEmpty(originalName)) {
			nameInput.setText(originalName);
			nameInput.setSelection(originalName.length());
		}
		// The watcher holds the activity weakly and skips its work once the activity is destroyed.
		final WeakReference<UserEditNameActivity> activityRef = new WeakReference<UserEditNameActivity>(this);
		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UserEditNameActivity a = activityRef.get();
				if (Utils.isActivityDestroyed(a))
					return;
				
				a.applyNameLimit();
			}
		});
	}

	/**
	 * 隐藏软键盘，再finish activity
	 */
	public final void hideKeyboardAndExit() {
		com.tormelin.mainutil.tutil.Utils.hideKeyboard(this);
		finish();
	}

	/**
	 * 名字长度限制
	 */
	public final void applyNameLimit() {
		// The setText below fires afterTextChanged again, but the cut text is within the limit, so
		// the second pass changes nothing. If the limit were 10, pasting 12 characters would keep
		// the first 10 and put the cursor at the end.
		CharSequence coolName = nameInput.getText();
		Integer limit = ResourceExtractor.getInteger(R.integer.max_nick_name_length);
		int maxLength = limit;
		if (coolName.length() > maxLength) {
			// too long: warn and cut to the limit
			ToastHelper.showToast(FormatStringUtils.format(R.string.usergrade_edit_limit_alert, limit), Gravity.CENTER, 300);
			CharSequence cutName = coolName.subSequence(0, maxLength);
			nameInput.setText(cutName);
			nameInput.setSelection(cutName.length());
		}
	}

	/**
	 * 名字是否已修改
	 * 
	 * @return
	 */
	public final boolean isNameChanged() {

		// The text is trimmed first, so added leading or trailing spaces alone do not count as a
		// change.
		String input = null;

		if (nameInput != null && nameInput.getText() != null &&
			nameInput.getText().toString() != null)
			input = nameInput.getText().toString().trim();

		return isDifferentFromOriginal(input);
	}
	
	public final boolean isDifferentFromOriginal(String input)
	{
		// A null input counts as a change, and so does any text when originalName is null. With no
		// name extra, an empty field therefore still counts as changed and back opens the dialog.
		if (input == null || (!input.equals(originalName))){
			return true;
		}
		
		return false;
	}

	public void saveName() {
		com.tormelin.mainutil.tutil.Utils.hideKeyboard(this);

		String input = "";

		if (nameInput == null || nameInput.getText() == null ||
			nameInput.getText().toString() == null) 
			input = "";
		else
			input = nameInput.getText().toString().trim();

		// Example: with original Anna, the input " Anna " trims to Anna, so the screen closes with
		// no result. Input of only spaces trims to empty and shows the alert instead.
		if (isDifferentFromOriginal(input)) {
			if ("".equals(input)) {
				ToastHelper.showToast(R.string.usergrade_edit_null_alert, Gravity.CENTER, 0);
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("name", input);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			finish();
		}
	}
	
	public void showDiscardDialog()
	{
		final DialogUtil dialog = new DialogUtil(this, R.string.hite_humoral, R.string.show_nickname_change,
				R.string.cancel, R.string.common_btn_confirm);
		// doButton1 closes without setting a result, discarding the edit; doButton2 returns the
		// name the same way saveName does.
		dialog.listener = new DialogUtil.ClickListenerInterface() {
			@Override
			public void doButton1() {
				dialog.dismiss();
				UserEditNameActivity.this.finish();
			}

			@Override
			public void doButton2() {
				// Returns the trimmed text. Whitespace-only input is refused, as in
				// saveName.
				if(!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("name", nameInput.getText().toString().trim());
					setResult(RESULT_OK, intent);
					UserEditNameActivity.this.finish();
				}
				else {
					ToastHelper.showToast(R.string.usergrade_edit_null_alert, Gravity.CENTER, 0);
				}
				dialog.dismiss();
				
			}
		};
		if (!isFinishing() && !isDestroyed()) {
			dialog.show();
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The left button asks before leaving only when the name changed, the right button saves,
		// and the clear icon empties the field, which also runs the watcher.
		if (navigationBar != null && navigationBar.isLeftView(v)) {
			if (isNameChanged()) {
				if (!isFinishing() && !isDestroyed()) {
					showDiscardDialog();
				}
			}else {
				hideKeyboardAndExit();
			}
		} else if (navigationBar != null && navigationBar.isRightView(v)) {
			saveName();
		} else if (v.getId() == R.id.iv_clear_name) {
			nameInput.setText("");
		}
		// Each click is reported to the analytics helper after handling, whichever branch ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means the default back handling is not started
		// while the dialog is up; an unchanged name falls through to normal back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && isNameChanged()) {
			if (!isFinishing() && !isDestroyed()) {
				showDiscardDialog();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
