/*
 * Lets the user edit a country, province and city, prefilled from the launching Intent's extras,
 * and hands the trimmed values back as an `RESULT_OK` result. Three watchers cap the fields at 6,
 * 4 and 4 characters while the user types. Save returns a result only when all three fields are
 * non-blank and at least one differs from the value it started with. The toolbar's left button and
 * the hardware back key both call `hasChanges()`, which compares each field with its starting
 * value and opens a confirm dialog when any differs, so the activity closes at once only when
 * nothing was edited.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.utils.dialog.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserProvinceCicyActicivity extends BaseActivity {
	
	/**
	 * Caps the country field at 6 characters: pasting 8 characters keeps the first 6 and shows a
	 * toast. The `setText` call re-enters this watcher, but that second pass sees length 6 and
	 * stops, so there is only one truncation.
	 */
	public TextWatcher  countryWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			CharSequence editable=countryEdit.getText();
			int len=editable.length();
			if(len > 6)
			{
				ToastHelper.showToast(R.string.user_length_max, Gravity.CENTER, 300);
				//截取新字符串
				CharSequence newStr = editable.subSequence(0,6);
				countryEdit.setText(newStr);
				//光标移到末尾
				countryEdit.setSelection(newStr.length());
			}
		}
	};
	
	/**
	 * Same truncation rule as the country watcher, with a limit of 4 characters for the province
	 * field.
	 */
	public TextWatcher  provinceWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			CharSequence editable=provinceEdit.getText();
			int len=editable.length();
			if(len > 4)
			{
				ToastHelper.showToast(R.string.user_length_max, Gravity.CENTER, 300);
				//截取新字符串
				CharSequence newStr = editable.subSequence(0,4);
				provinceEdit.setText(newStr);
				//光标移到末尾
				provinceEdit.setSelection(newStr.length());
			}
		}
	};
	
	/**
	 * Same truncation rule again, capping the city field at 4 characters.
	 */
	public TextWatcher  cityWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			CharSequence editable=cityEdit.getText();
			int len=editable.length();
			if(len > 4)
			{
				ToastHelper.showToast(R.string.user_length_max, Gravity.CENTER, 300);
				//截取新字符串
				CharSequence newStr = editable.subSequence(0,4);
				cityEdit.setText(newStr);
				//光标移到末尾
				cityEdit.setSelection(newStr.length());
			}
		}
	};
	
	/**
	 * Values the screen opened with; each becomes null when its extra is absent, and they are the
	 * baseline for both change checks.
	 */
	public String country;
	public String province;
	public String city;
	public NavigationBar navigationBar;
	public EditText countryEdit;
	public EditText provinceEdit;
	public EditText cityEdit;

	/**
	 * Requires the Intent to carry an extras Bundle, because `getExtras()` is dereferenced
	 * directly.
	 */
	private void initData() {
		country=getIntent().getExtras().getString("country");
		province=getIntent().getExtras().getString("province");
		city=getIntent().getExtras().getString("city");
	}

	private void initView() {
		navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.user_life_addr));
		// The right toolbar button saves, and `saveResult()` finishes the activity only on
		// success.
		navigationBar.setUpRightView(null, getString(R.string.common_button_save), getResources().getDrawable(R.drawable.btn_topbar_edge_selector), R.color.btn_topbar_text_selector, new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				saveResult();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// When fields differ, `hasChanges()` has already shown the exit dialog, so the
				// activity is left open for the dialog to close.
				if(!hasChanges())
					finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ColorStateList bytColorStateList= getResources().getColorStateList(R.color.btn_topbar_text_selector);
		navigationBar.setUpRightViewTextColor(bytColorStateList);
		countryEdit=(EditText) findViewById(R.id.et_country);
		provinceEdit=(EditText) findViewById(R.id.et_province);
		cityEdit=(EditText) findViewById(R.id.et_city);
		// Empty or null starting values leave the field blank instead of writing text into it.
		if(!TextUtils.isEmpty(country)){
			countryEdit.setText(country);
		}
		if(!TextUtils.isEmpty(province)){
			provinceEdit.setText(province);
		}
		if(!TextUtils.isEmpty(city)){
			cityEdit.setText(city);
		}

		// The watchers are attached only after prefilling, so starting values longer than the
		// limits are shown untruncated until the user edits them.
		cityEdit.addTextChangedListener(cityWatcher);
		provinceEdit.addTextChangedListener(provinceWatcher);
		countryEdit.addTextChangedListener(countryWatcher);
	}

	/**
	 * Returns true and shows the exit dialog as a side effect when any field's raw text differs
	 * from its starting value. If an exception is thrown, for example by a null starting value, it
	 * is caught and the method returns false.
	 */
	public final boolean hasChanges() {
		boolean result=false;
		try {
			if(!country.equals(countryEdit.getText().toString())||
					!province.equals(provinceEdit.getText().toString())||
					!city.equals(cityEdit.getText().toString())){
				result=true;
				showExitDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final void saveResult() {
		Utils.applyFullScreen(this);
		try{
			// Any field that is blank after trimming blocks the save with a toast.
			if(TextUtils.isEmpty(countryEdit.getText().toString().trim()) || 
					TextUtils.isEmpty(provinceEdit.getText().toString().trim())||
					TextUtils.isEmpty(cityEdit.getText().toString().trim())){
				ToastHelper.showToast(R.string.user_input_null);
			}else{
				// The unchanged check compares untrimmed text, so adding only surrounding spaces
				// still counts as a change and returns the trimmed, identical value.
				if(country !=null && province != null && country.equals(countryEdit.getText().toString()) && province.equals(provinceEdit.getText().toString()) && city.equals(cityEdit.getText().toString())){
					//未修改过
					ToastHelper.showToast(R.string.no_modify);
				}else{
					//修改过则返回结果
					Intent intent=new Intent();
					intent.putExtra("country", countryEdit.getText().toString().trim());
					intent.putExtra("province", provinceEdit.getText().toString().trim());
					intent.putExtra("city", cityEdit.getText().toString().trim());
					setResult(RESULT_OK, intent);
					finish();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before `initView()` looks up its views.
		setContentView(R.layout.edit_province_city);
		initData();
		initView();
	}

	/**
	 * Asks before leaving with edits: the first button only dismisses and keeps the user here,
	 * while the second dismisses and finishes, discarding the edits.
	 */
	public void showExitDialog(){
		final DialogUtil dlg = new DialogUtil(this, R.string.hite_humoral,
				R.string.user_country_nochange, R.string.dialog_no,
				R.string.dialog_yes);
		dlg.listener=new DialogUtil.ClickListenerInterface() {
			@Override
			public void doButton1() {
				dlg.dismiss();
			}
			@Override
			public void doButton2() {
				dlg.dismiss();
				finish();
			}
		};
		// Skips showing the dialog once the window is going away.
		if(!isFinishing() && !isDestroyed()){
			dlg.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When edits exist, the method returns false without calling super, so back does not
		// finish the activity and the dialog decides instead.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(hasChanges()){
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
