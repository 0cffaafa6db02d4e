/*
 * Centered privacy-consent popup with agree and disagree buttons and link-enabled content text,
 * plus static helpers that persist and report the choice. The constructor wires both buttons to
 * onClick, which dismisses the popup and then calls the matching OnDismissListener method. It also
 * shrinks the content text when the measured dialog would be taller than the screen. setAgreed
 * stores the choice under PRIVACY_AGREED_KEY, and reportPrivacyChoice sends it, retrying every 3
 * seconds until a session exists.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.sessionmanage.SessionManage;

public class PrivacyAlertDialog extends CenterPopupWindow<PrivacyAlertDialog.ViewHolder> implements View.OnClickListener{
	public static final String PRIVACY_AGREED_KEY = "hasAgreePrivacyOnDialog";

	public interface OnDismissListener{
		void onDisagree();
		void onAgree();
	}

	public OnDismissListener dismissListener;

	public PrivacyAlertDialog(Activity activity, CharSequence content, OnDismissListener listener) {
		super(activity, null);
		dismissListener = listener;
		
		ViewHolder dialogView = getViewHolder();
		dialogView.disagreeButton.setOnClickListener(this);
		dialogView.agreeButton.setOnClickListener(this);
		dialogView.contentText.setText(content);
		dialogView.contentText.setFocusable(false);
		// LinkMovementMethod makes links in the text clickable; the transparent highlight hides
		// the press colour.
		dialogView.contentText.setMovementMethod(LinkMovementMethod.getInstance());
		dialogView.contentText.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
		dialogView.agreeButton.setText(R.string.label_agree);
		dialogView.disagreeButton.setText(R.string.label_disagree);

		int[] size = Utils.getActivitySize(activity);
		// The root is measured at the screen width less 30dp per side, with an unspecified height.
		int realContentWidth = size[0] - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30.0F)*2;
		dialogView.rootView.measure(View.MeasureSpec.makeMeasureSpec(realContentWidth, View.MeasureSpec.EXACTLY),0);
		int realHeight = dialogView.rootView.getMeasuredHeight();
		int textHeight = dialogView.contentText.getMeasuredHeight();
		int margin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0F)*2;
		// Overflow is the measured height minus (screen height less 20dp per side and the
		// navigation bar). Example: measured 2000px, height 1900, margins 120 and navbar 80 leave
		// 1700, so the overflow is 300 and a 1500px text is set to 1200px.
		realHeight = realHeight - (size[1] - margin - SmartBarUtils.getNavigationBarHeight(activity));
		if(realHeight > 0){
			ViewGroup.LayoutParams params = dialogView.contentText.getLayoutParams();
			params.height = textHeight - realHeight;
		}
	}

	@Override
	public View createContentView(Context context) {
		return View.inflate(context, R.layout.dialog_privacy_alert, null);
	}

	@Override
	public ViewHolder createViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void onClick(View v) {
		// Clicks that Utils.isClickAllowed rejects for this view id are ignored, guarding against
		// repeated taps.
		if (!Utils.isClickAllowed(v.getId(), 1000)) return;
		switch (v.getId()) {
			// button1 is the disagree button and button2 the agree button, as bound in ViewHolder;
			// the popup is dismissed before the listener runs.
			case R.id.button1:
				dismiss();
				if(dismissListener != null)
					dismissListener.onDisagree();
				break;
			case R.id.button2:
				dismiss();
				if(dismissListener != null)
					dismissListener.onAgree();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean canAutoDismiss() {
		return false;
	}

	public static class ViewHolder implements AbsPopupWindow.ViewHolder {

		public TextView disagreeButton;
		public TextView agreeButton;
		public TextView contentText;
		public View rootView;

		@Override
		public void bind(View rootView) {
			this.disagreeButton = rootView.findViewById(R.id.button1);
			this.agreeButton = rootView.findViewById(R.id.button2);
			this.contentText = rootView.findViewById(R.id.content);
			// rootView is the R.id.root child, not the inflated view passed in; the constructor
			// measures it.
			this.rootView = rootView.findViewById(R.id.root);
		}
	}

	/**
	 * Stores the user's choice and reports it to the server.
	 */
	public static void setAgreed(boolean agree){
		KVFactory.getDefault().putBoolean(PRIVACY_AGREED_KEY, agree);
		reportPrivacyChoice(agree);
	}

	public static void reportPrivacyChoice(final boolean agree){
		// Without a session there is no user id, so the call sleeps 3 seconds on the shared
		// executor and retries from onPostExecute, repeating until a session appears.
		if(SessionManage.sessionInfo == null){
			new AsyncTask(){
				@Override
				public Object doInBackground(Object[] params) {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					}

					return null;
				}

				@Override
				public void onPostExecute(Object o) {
					super.onPostExecute(o);
					try{
						reportPrivacyChoice(agree);
					}
					catch (Throwable e){
						e.printStackTrace();
					}
				}
			}.executeOnExecutor(ExecutorUtil.getExecutor());

			return;
		}

		NetWriter netWriter = new NetWriter();
		netWriter.append("UserId", SessionManage.sessionInfo.getUserId());
		// OperateType is 2 for agree and 1 for disagree.
		netWriter.append("OperateType", agree?2:1);
		String url_str = netWriter.url(40078);
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.BaseResponse.class);
		builder.setTag(40078);
		builder.setUrl(url_str);
		builder.setForcePull(true);
		builder.get();
	}
}
