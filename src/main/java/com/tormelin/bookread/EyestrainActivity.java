/*
 * A full-screen eye-rest overlay that closes on any tap and closes itself soon after it leaves the
 * foreground. Its layout is inflated asynchronously; once onContentCreate binds it, a listen panel
 * stays hidden until a check 500 ms later. That check shows the panel only if the text viewer is
 * listening. The panel's button turns the eyestrain helper on and closes one matching reading
 * screen along with this overlay.
 */
package com.tormelin.bookread;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.ActivityManager;
import com.tormelin.databinding.LayoutEyeBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;

import java.lang.ref.WeakReference;

public class EyestrainActivity extends SuperViewerActivity {

	public LayoutEyeBinding binding;

	public final void setOverlayVisible(boolean visible) {
		// binding is set only in onContentCreate, so calls that arrive before the layout is ready
		// are ignored.
		if (binding == null) {
			return;
		}

		binding.panelListenGoto.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		// The previous screen holds still while this overlay fades out.
		overridePendingTransition(R.anim.hold, R.anim.fade_out_eye);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.eye_strain;
	}

	@Override
	public void onContentCreate(@NonNull View content) {
		binding = LayoutEyeBinding.bind(content);
		// A tap anywhere on the content area closes the overlay.
		binding.contentLayout.setOnClickListener(v -> finish());

		binding.btnListenGoto.setOnClickListener(v -> {
			// Repeated taps on the same view within 1000 ms are ignored, so the helper is enabled
			// and screens are closed only once.
			if (Utils.isClickAllowed(v.hashCode(), 1000)) {
				EyestrainHelper.setEnabled(true);

				// Looks up an open note-share, ro_chapter, EPUB info or CHM viewer screen so it
				// closes together with the overlay.
				BaseActivity baseActivity = ActivityManager.getInstance().findActivity(activity -> {
					if (activity != null) {
						ActivityType type = activity.getActivityType();
						return type == ActivityType.note_share
								|| type == ActivityType.ro_chapter
								|| type == ActivityType.epub_info
								|| type == ActivityType.chm_viewer2;
					}
					return false;
				});
				if (baseActivity != null) {
					baseActivity.finish();
				}
				finish();
			}
		});
		// The panel starts hidden and appears only if the delayed check finds a listening text
		// viewer.
		binding.panelListenGoto.setVisibility(View.GONE);
		// 消费点击事件，避免穿透
		binding.panelListenGoto.setOnClickListener(v -> {
		});

		// The delayed task holds only a weak reference, so a pending check does not keep a closed
		// overlay alive.
		WeakReference<EyestrainActivity> selfRef = new WeakReference<>(this);
		delayWork(() -> {
			BaseActivity baseActivity = ActivityManager.getInstance().findActivity(activity ->{
				return activity!=null && activity.getActivityType()== ActivityType.text_view;
			});
			// True only when the found text_view screen is a TextViewerActivity that is listening
			// at that moment.
			final boolean isTts = (baseActivity instanceof TextViewerActivity &&
					((TextViewerActivity) baseActivity).isListening());
			EyestrainActivity self = selfRef.get();
			// The overlay may be gone after the 500 ms delay; if so, its views are not touched.
			if(Utils.isActivityDestroyed(self)) return;
			applyOverlayVisibility(self,isTts);
		},500L);
	}

	public static void applyOverlayVisibility(EyestrainActivity che,boolean visible){
		che.setOverlayVisible(visible);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateAsync(R.layout.layout_eye, null);

		overridePendingTransition(R.anim.fade_in_eye, R.anim.hold);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The overlay finishes itself whenever it is paused. The posted task checks first, so an
		// activity that is already destroyed is not finished again.
		WeakReference<Activity> reference = new WeakReference<>(this);
		FrameConst.post(this, () -> {
			Activity activity = reference.get();
			if (Utils.isActivityDestroyed(activity)) {
				return;
			}

			activity.finish();
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
