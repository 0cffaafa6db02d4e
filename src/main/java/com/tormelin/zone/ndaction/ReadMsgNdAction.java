/*
 * Opens a user detail page for the readmsg action. Both entry points go through execute, which
 * needs an attached activity and a non-null entity and otherwise does nothing. buildUserIntent is
 * static so other callers can build the same intent. It returns null unless the user id, nickname
 * and avatar URL are all non-empty, and for null execute starts nothing.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.zone.personal.MessageMetaData;

public class ReadMsgNdAction extends NdAction {

	public ReadMsgNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "readmsg";
	}

	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		return execute(null, entity, handler);
	}

	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		Activity activity = getActivity();
		if (activity == null || entity == null) {
			return 0;
		}

		Intent intent = buildUserIntent(activity, entity);
		if (intent != null) {
			activity.startActivity(intent);
		}
		return 0;
	}

	public static Intent buildUserIntent(Context activity, Entity entity) {
		String userId = entity.getParameter("userid");
		String nickName = entity.getParameter("nick");
		String icon = entity.getParameter("headurl");
		String frameUrl = entity.getParameter("headFrameUrl");
		// A missing frame URL becomes an empty string, so the entry never carries null there; this
		// field is not required.
		frameUrl = TextUtils.isEmpty(frameUrl) ? "" : frameUrl;

		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(nickName)){
			Intent intent = createIntent(activity, entity, SamsDetailActivity.class);

			// The user data travels as one message_user extra rather than as separate strings.
			MessageMetaData.Entry user = new MessageMetaData.Entry();
			user.uid = userId;
			user.nickName = nickName;
			user.headUrl = icon;
			user.headFrameUrl = frameUrl;

			intent.putExtra("message_user", user);
			return intent;
		}
		return null;
	}
}
