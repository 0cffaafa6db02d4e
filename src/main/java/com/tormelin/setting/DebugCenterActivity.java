/*
 * Debug screen with two buttons that copy app databases out through DebugCenter.exportDatabase.
 * One button exports the fixed book_shelf_item.db file, and the other exports the database whose
 * name is typed into the input field. Each result is shown in a toast: it carries the returned
 * path on success, or no path when the returned path is empty.
 */
package com.tormelin.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.DebugCenter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DebugCenterActivity extends BaseActivity implements View.OnClickListener{

	public NavigationBar navigationBar;
	public View exportBookShelfDbButton;

	public View exportDbButton;

	public EditText exportDbNameInput;

	/**
	 * Opens the screen from the given Context with a plain intent that carries no extras.
	 */
	public static void start(Context context) {
		Intent i = new Intent(context, DebugCenterActivity.class);
		context.startActivity(i);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.export_book_shelf_item_db:
				String path = DebugCenter.exportDatabase(this, "book_shelf_item.db");
				if(StringUtil.isEmpty(path)){
					ToastHelper.showToast("导出失败");
				}
				else{
					ToastHelper.showToast("导出数据库:" + path);
				}
				break;
			case R.id.export_db:
				String name = exportDbNameInput.getText().toString();

				// A blank name exports nothing and shows no toast, but the break only leaves the
				// switch, so the click is still tracked below.
				if(TextUtils.isEmpty(name)){
					break;
				}

				path = DebugCenter.exportDatabase(this, name);
				if(StringUtil.isEmpty(path)){
					ToastHelper.showToast("导出" + name + "失败");
				}
				else{
					ToastHelper.showToast("导出数据库:" + name + "path=" + path);
				}

				break;
		}
		// Runs after the switch for every click, including the blank-name case, so each click
		// reaches the analytics helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_center_activity);

		exportBookShelfDbButton = findViewById(R.id.export_book_shelf_item_db);
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle("DEBUG");

		exportDbButton = find(R.id.export_db);
		exportDbNameInput = (EditText) find(R.id.export_db_name);

		// Both buttons share onClick, which tells them apart by view id.
		exportBookShelfDbButton.setOnClickListener(this);
		exportDbButton.setOnClickListener(this);
	}
}
