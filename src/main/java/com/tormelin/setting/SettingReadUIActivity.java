/*
 * Shows the reading-display settings and keeps five boolean flags in the SettingContent singleton
 * in step with toggle views on this screen. initView reads each flag once. It sets the selected
 * state of each checkbox and shows or hides four preview views. It wires both the row and the
 * checkbox of each option to one shared listener. On a click, the listener flips that option's
 * checkbox, stores the new value and updates the matching preview. For every option except the
 * gesture one, it then calls BookReadReceiver.notifySettingChanged so the reader can react.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.TextDrawBackgroundManager;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SettingReadUIActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which calls methods on findViewById results
		// without null checks.
		setContentView(R.layout.layout_read_ui);
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initData() {
	}

	private void initView() {
		// The full-screen flag is inverted for the preview: full screen hides the state bar, while
		// the other three previews show when their flag is true.
		View stateBar = findViewById(R.id.state_bar);
		if (SettingContent.getInstance().isFullScreen()) {
			stateBar.setVisibility(View.GONE);
		} else {
			stateBar.setVisibility(View.VISIBLE);
		}

		View chapterName = findViewById(R.id.chapter_name);
		if (SettingContent.getInstance().isShowChapterName()) {
			chapterName.setVisibility(View.VISIBLE);
		} else {
			chapterName.setVisibility(View.GONE);
		}

		View readDetail = findViewById(R.id.read_detail);
		if (SettingContent.getInstance().isShowReadDetail()) {
			readDetail.setVisibility(View.VISIBLE);
		} else {
			readDetail.setVisibility(View.GONE);
		}

		View rightSide = findViewById(R.id.right_side);
		if (SettingContent.getInstance().isShowRightSide()) {
			rightSide.setVisibility(View.VISIBLE);
		} else {
			rightSide.setVisibility(View.GONE);
		}

		// The row and its checkbox share one listener, so tapping either one toggles the same
		// setting.
		findViewById(R.id.screen_control).setOnClickListener(settingClickListener);
		findViewById(R.id.screen_checkbox).setOnClickListener(settingClickListener);
		findViewById(R.id.screen_checkbox).setSelected(SettingContent.getInstance().isFullScreen());

		findViewById(R.id.chapter_name_control).setOnClickListener(settingClickListener);
		findViewById(R.id.chapter_name_checkbox).setOnClickListener(settingClickListener);
		findViewById(R.id.chapter_name_checkbox).setSelected(SettingContent.getInstance().isShowChapterName());

		findViewById(R.id.read_detail_control).setOnClickListener(settingClickListener);
		findViewById(R.id.read_detail_checkbox).setOnClickListener(settingClickListener);
		findViewById(R.id.read_detail_checkbox).setSelected(SettingContent.getInstance().isShowReadDetail());

		findViewById(R.id.read_right_side_control).setOnClickListener(settingClickListener);
		findViewById(R.id.right_side_checkbox).setOnClickListener(settingClickListener);
		findViewById(R.id.right_side_checkbox).setSelected(SettingContent.getInstance().isShowRightSide());

		findViewById(R.id.read_gesture_control).setOnClickListener(settingClickListener);
		findViewById(R.id.right_gesture_checkbox).setOnClickListener(settingClickListener);
		findViewById(R.id.right_gesture_checkbox).setSelected(SettingContent.getInstance().isRightGestureEnabled());
	}

	/**
	 * Each case re-finds the checkbox instead of using v, so a tap on the row flips the checkbox's
	 * state too. The checkbox's selected state is the value that gets negated and stored.
	 */
	public View.OnClickListener settingClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.read_gesture_control:
			case R.id.right_gesture_checkbox: {
				View view = findViewById(R.id.right_gesture_checkbox);
				if (null != view) {
					// For example, a selected checkbox gives flag false, so right gesture is
					// disabled. This option only stores the flag: there is no preview, typeset
					// refresh or notification.
					boolean flag = !view.isSelected();
					view.setSelected(flag);
					SettingContent.getInstance().setRightGestureEnabled(flag);
				}
				break;
			}
			case R.id.screen_control:
			case R.id.screen_checkbox: {
				View view = findViewById(R.id.screen_checkbox);
				if (null != view) {
					boolean ifFullScreen = !view.isSelected();
					view.setSelected(ifFullScreen);
					SettingContent.getInstance().setFullScreen(ifFullScreen);
					// Only the full-screen option refreshes TypesetConfig, and it does so after
					// the new flag has been stored.
					TypesetConfig.update(SettingReadUIActivity.this);
					View stateBarView = findViewById(R.id.state_bar);
					if (null != stateBarView) {
						// Visibility is read back from SettingContent after the write rather than
						// from the local value.
						stateBarView.setVisibility(SettingContent.getInstance().isFullScreen() ? View.GONE : View.VISIBLE);
					}
					BookReadReceiver.notifySettingChanged();
				}
				break;
			}
			case R.id.chapter_name_control:
			case R.id.chapter_name_checkbox: {
				View view = findViewById(R.id.chapter_name_checkbox);
				if (null != view) {
					boolean showChapterName = !view.isSelected();
					view.setSelected(showChapterName);
					SettingContent.getInstance().setShowChapterName(showChapterName);
					View chapterNameView = findViewById(R.id.chapter_name);
					if (null != chapterNameView) {
						chapterNameView.setVisibility(SettingContent.getInstance().isShowChapterName() ? View.VISIBLE : View.GONE);
					}
					BookReadReceiver.notifySettingChanged();
				}
				break;
			}
			case R.id.read_detail_control:
			case R.id.read_detail_checkbox: {
				View view = findViewById(R.id.read_detail_checkbox);
				if (null != view) {
					boolean showReadDetail = !view.isSelected();
					view.setSelected(showReadDetail);
					SettingContent.getInstance().setShowReadDetail(showReadDetail);
					View readDetailView = findViewById(R.id.read_detail);
					if (null != readDetailView) {
						readDetailView.setVisibility(SettingContent.getInstance().isShowReadDetail() ? View.VISIBLE : View.GONE);
					}
					BookReadReceiver.notifySettingChanged();
				}
				break;
			}
			case R.id.read_right_side_control:
			case R.id.right_side_checkbox: {
				View view = findViewById(R.id.right_side_checkbox);
				if (null != view) {
					boolean showRightSide = !view.isSelected();
					view.setSelected(showRightSide);
					SettingContent.getInstance().setShowRightSide(showRightSide);

					View rightSideView = findViewById(R.id.right_side);
					if (null != rightSideView) {
						rightSideView.setVisibility(SettingContent.getInstance().isShowRightSide() ? View.VISIBLE : View.GONE);
					}
					// Only the right-side option refreshes the text background. It does this
					// before the reader is notified.
					TextDrawBackgroundManager.getInstance().refreshBackground();
					BookReadReceiver.notifySettingChanged();
				}
				break;
			}
			default:
				break;
			}
			// Tracking runs for every click, including ids that hit the default branch.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Does nothing if the view or its layout params are null. Otherwise it writes width into the
	 * existing params and reapplies them, so the other layout fields are kept.
	 */
	public final void setViewWidth(View view, int width) {
		if (null == view) {
			return;
		}

		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (null == params) {
			return;
		}

		params.width = width;
		view.setLayoutParams(params);
	}
}
