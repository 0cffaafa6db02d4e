/*
 * Shows the about screen: app version, update check, app rating entry, an optional QR code and a
 * hidden entry to QA configuration. onCreate only asks for the layout to be inflated
 * asynchronously, and every view lookup and listener is set up in onContentCreate. A tap on the
 * update panel shows a waiting state and asks UpdateObserver for update info, then reports failure
 * or up-to-date status in a toast or opens AppUpdatePopupWindow; while waiting, Back is swallowed.
 * The new-version marker is refreshed when the content is created and on each onResumeFromPause.
 */
package com.tormelin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.score.AppScoreManager;
import com.tormelin.setting.qaconfig.QAConfigHelp;
import com.tormelin.setting.qaconfig.QAConfigMainActivity;
import com.tormelin.update.AppUpdatePopupWindow;
import com.tormelin.update.UpdateHelper;
import com.tormelin.update.UpdateInfo;
import com.tormelin.update.UpdateObserver;
import com.tormelin.widgets.DraggingButton;

public class AboutActivity extends BaseActivity {
	public View bgItemView;
	public View checkUpdateView;
	public Group updateGroup;
	public View updateNotifyView;
	public View qaTestView;
	public DraggingButton qaTestButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateAsync(R.layout.about, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onContentCreate(@NonNull View contentView) {
		bgItemView = findViewById(R.id.bg_item);
		checkUpdateView = findViewById(R.id.panel_check_update);
		updateGroup = findViewById(R.id.update_group);

		updateNotifyView = findViewById(R.id.update_notify);
		qaTestView = findViewById(R.id.view_qa_test);
		qaTestButton = findViewById(R.id.db_qa_test);

		refreshUpdateNotify();

		// The versionName of this package fills tv_version; if the lookup fails, the text stays as
		// the layout has it.
		PackageManager pm = this.getApplication().getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			String version = pi.versionName;
			TextView vsersion_text_view = (TextView) findViewById(R.id.tv_version);
			vsersion_text_view.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		checkUpdateView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Utils.isClickAllowed receives the view's hash code and 1500, and the check
				// starts only when it returns true.
				if (Utils.isClickAllowed(v.hashCode(), 1500)) {
					checkForUpdate();
				}
			}
		});

		// The resource flag decides whether the whole update group shows.
		boolean showUpdate = getResources().getBoolean(R.bool.show_update);
		updateGroup.setVisibility(showUpdate ? View.VISIBLE : View.GONE);

		find(R.id.panel_app_score).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppScoreManager.launchScoreDialogAt(AboutActivity.this, 1);
			}
		});

		findViewById(R.id.panel_version).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		boolean showQrCode = getResources().getBoolean(R.bool.show_qrcode);
		findViewById(R.id.img_qrcode).setVisibility(showQrCode ? View.VISIBLE : View.GONE);

		initQaTestViews();
	}

	/**
	 * Tap state for the hidden QA entry, kept across taps.
	 */
	public long lastClickTime = 0;
	public int clickCount = 0;

	public final void initQaTestViews() {
		// Eight quick taps on the QA area reveal the QA config button, or open the QA config once it is shown.
		qaTestView.setOnClickListener((v) -> {
			long curClickTime = System.currentTimeMillis();
			// A gap of 300 ms or more resets both counters, and that tap is not counted either;
			// the next tap starts a new run.
			if (lastClickTime != 0 && curClickTime - lastClickTime >= 300) {
				lastClickTime = 0;
				clickCount = 0;
				return;
			}
			lastClickTime = curClickTime;
			// Only the eighth quick tap acts, and only when a QA config file exists; taps nine and
			// on do nothing until a slow tap resets the count. The first such run shows the button
			// and a later one opens the config.
			if (++clickCount == 8 && QAConfigHelp.INSTANCE.hasConfigFile()) {
				if (qaTestButton.getVisibility() != View.VISIBLE) {
					qaTestButton.setVisibility(View.VISIBLE);
				} else {
					openQaConfig();
				}
			}
		});

		// The button also shows from the start when the QA config enables it.
		if (QAConfigHelp.INSTANCE.isOpenBallEnabled()) {
			qaTestButton.setVisibility(View.VISIBLE);
		} else {
			qaTestButton.setVisibility(View.GONE);
		}

		qaTestButton.setOnClickListener((v) -> {
			openQaConfig();
		});
	}

	public final void openQaConfig() {
		QAConfigMainActivity.Companion.start(this);
	}

	public final void refreshUpdateNotify() {
		// updateNotifyView stays null until onContentCreate runs, so this check covers a call made
		// before then.
		if (updateNotifyView != null) {
			updateNotifyView.setVisibility(UpdateHelper.hasNewVersion() ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void onResumeFromPause() {
		super.onResumeFromPause();
		refreshUpdateNotify();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK opens the URL from the "lastVersionUrl" extra in a viewer;
		// FLAG_ACTIVITY_NO_HISTORY keeps that screen off the back stack once the user leaves it.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				Uri lastVersionUri = Uri.parse(extras.getString("lastVersionUrl"));
				Intent viewIntent = new Intent("android.intent.action.VIEW", lastVersionUri);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(viewIntent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the waiting state is shown, so the screen cannot be left during
		// the update check.
		if (keyCode == KeyEvent.KEYCODE_BACK && isWaiting()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public final void checkForUpdate() {
		showWaiting(0);
		UpdateObserver observer = new UpdateObserver(this);
		observer.checkUpdate(new UpdateObserver.UpdateInfoListener() {
			@Override
			public void onUpdateInfo(UpdateInfo info) {
				hideWaiting();

				// A missing result or a nonzero result code counts as failure; the server's
				// message is shown when it has one, else the local failure text.
				if (info == null || info.getResultCode() != 0) {
					hideWaiting();
					String msg = ResourceExtractor.getString(R.string.softUpdate_label_UpdateFail);
					ToastHelper.showToast(info == null || TextUtils.isEmpty(info.getMessage()) ? msg : info.getMessage());
				} else {
					// Result 0 without a download URL means no update is offered, so the
					// already-latest text is shown, formatted with the version string.
					if (TextUtils.isEmpty(info.getDownloadUrl())) {
						String msg = ResourceExtractor.getString(R.string.softUpdate_label_alreadyLast, ResourceExtractor.getString(R.string.version));
						ToastHelper.showToast(TextUtils.isEmpty(info.getMessage()) ? msg : info.getMessage());
					} else {
						// The result can arrive after the activity has started closing, so the
						// popup is shown only while the activity is still alive.
						if (!isFinishing() && !isDestroyed()) {
							new AppUpdatePopupWindow(AboutActivity.this, info).show();
						}
					}
				}
			}
		});
	}

}
