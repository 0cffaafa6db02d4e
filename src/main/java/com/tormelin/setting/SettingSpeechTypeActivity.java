/*
 * Speech-engine settings screen with a single option. onCreate preloads the "sp_name" store and
 * builds the view. It then marks the option selected when BookPlayerHelper reports speech type 2.
 * Tapping the option sets type 2, refreshes the selector and calls SPUtils.commit.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookplayer.BookPlayerHelper;
import com.tormelin.mainutil.mutil.SPUtils;
import com.tormelin.storage.KVFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingSpeechTypeActivity extends BaseActivity implements View.OnClickListener {
	/** Google TTS */
	public View speechGoogleView;
	/** Google TTS选择器 */
	public View googleSelector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_speech_ui);
		KVFactory.preload("sp_name");
		initView();
		updateGoogleSelector();
	}

	private void initView() {
		speechGoogleView = findViewById(R.id.speech_google);
		speechGoogleView.setOnClickListener(this);
		googleSelector = findViewById(R.id.google_seletor);
	}

	/**
	 * 更新谷歌语音选择器
	 */
	private void updateGoogleSelector() {
		// The selector shows as selected only for type 2. Any other type clears it.
		if (BookPlayerHelper
				.getSpeechType() == 2) {
			googleSelector.setSelected(true);
		} else {
			googleSelector.setSelected(false);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		v.getId();
		// Every click takes the same path whatever the id: set type 2, refresh the selector, then
		// commit.
		BookPlayerHelper.setSpeechType(2);
		updateGoogleSelector();
		SPUtils.commit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
