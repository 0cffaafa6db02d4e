/*
 * Looks up a user by id and nickname over the network and, when the server returns a valid user
 * id, opens that user's profile page. execute builds protocol 1015 request parameters, including a
 * source number taken from the entity text, and issues a GET whose reply goes to responseCallback.
 * The callback copies the reply into intent extras and picks the new person page or the older user
 * message page by a boolean resource. A network failure only shows a toast, and execute returns 0
 * at once, before the reply arrives.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.UserMessageActivity;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.personal.PersonActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.util.ArrayList;

public class ReaduserMessageNdAction extends NdAction {

	public ReaduserMessageNdAction() {
		super(0);
	}

	@Override
	public String getActionName() {
		return "readusermessage";
	}
	/**
	 * This field is reset on each request. A URL without a parseable source sends 0.
	 */
	public int source=0;
	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		// Runs with no WebView; execute does not use the view argument.
		execute(null, entity, handler);
		return 0;
	}

	@Override
	public int execute(WebView web, final Entity entity, NdActionHandler handler) {
		// No request is sent when the current activity cannot run actions.
		if (!NdActionExecutor.canExecute(getActivity())) {
			return 0;
		}
		entity.getUrl();
		
		NetWriter netWriter = new NetWriter();
		String userId = entity.getParameter("userid");
		netWriter.append("UserId", userId);
		String nickName = entity.getParameter("nick");
		netWriter.append("Nick", nickName);
		source=0;
		if (entity.toString().contains("source=")) {
			// The value is taken between the last "source=" and the last ")". For example
			// "...source=3)" gives "3". Non-numeric text is caught, and source stays 0.
			String strSource=entity.toString().substring(entity.toString().lastIndexOf("source=")+7,entity.toString().lastIndexOf(")"));
			if (strSource!=null) {
				try {
					source=Integer.valueOf(strSource);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Sent even when 0, so each request carries a Source parameter.
		netWriter.append("Source", source);
		// url(1015) returns the request URL handed to the builder; replies are parsed into
		// Response_1015 and delivered to responseCallback.
		String oldUrl=netWriter.url(1015);
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response_1015.class);
		builder.setTag(1015);
		builder.setUrl(oldUrl);
		builder.setForcePull(true);
		builder.setCallback(responseCallback);
		builder.get();

		return 0;
	}

	/**
	 * Shared by every request from this instance; it reads getActivity() when the reply arrives,
	 * not when the request was made.
	 */
	public HttpCallback<ProtocolData.Response_1015> responseCallback = new HttpCallback<ProtocolData.Response_1015>() {
		@Override
		public void onPulled(@Nullable ProtocolData.Response_1015 responseData_1015) {
			// With a null reply these defaults remain, and the empty userId stops any page from
			// opening.
			String userIcon = "";
			String nickName = "";
			String frameUrl = "";
			String moreLink = "";
			ArrayList<ProtocolData.BookPair> book_pairs = new ArrayList<>();
			String userId = "";
			int vipLv = 0;
			int expLv = 0;
			int sex = 0;
			String expImg="";
			boolean isFavorite = false;
			// This local holds the server's value and shadows the source field parsed from the
			// URL.
			int source = 0;
			int isVip = 0;
			if (responseData_1015 != null) {
				userId = "" + responseData_1015.userId;
				nickName = responseData_1015.nickName;
				userIcon = responseData_1015.headImgUrl;
				moreLink = responseData_1015.moreLink;
				book_pairs = responseData_1015.items;
				vipLv = responseData_1015.vipLv;
				expLv = responseData_1015.expLv;
				sex = responseData_1015.sex;
				expImg=responseData_1015.expImg;
				isFavorite = responseData_1015.isFavorite;
				source = responseData_1015.source;
				isVip = responseData_1015.isVip;
				frameUrl = responseData_1015.headFrameUrl;
			}

			if(SessionManage.hasSession()) {
				SessionManage.sessionInfo.getUserId();
			}
			// A server id of "0" is treated the same as no user.
			if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
				Intent intent = new Intent(ReaduserMessageNdAction.this.getActivity(), UserMessageActivity.class);
				intent.putExtra("user_id", userId);
				intent.putExtra("nickname", nickName);
				intent.putExtra("avatar", userIcon);
				intent.putExtra("more_link", moreLink);
				intent.putExtra("more_link", moreLink);
				intent.putExtra("isVip", isVip);
				intent.putExtra("headframeurl", frameUrl);
				intent.putExtra("SOURCE", source);
				intent.putExtra("viplv", vipLv);
				intent.putExtra("explv", expLv);
				intent.putExtra("sex", sex);
				intent.putExtra("expImg", expImg);
				intent.putExtra("book_pair", book_pairs);
				intent.putExtra("msg_jump", false);
				intent.putExtra("FAVOTITE", isFavorite);

				// With is_use_new_page, the person page gets the id, the source and the whole
				// intent; otherwise the user message page is started for a result.
				if (ResourceExtractor.getBoolean(R.bool.is_use_new_page)) {
					PersonActivity.startWithIntent(ReaduserMessageNdAction.this.getActivity(), userId, String.valueOf(source), intent);
				} else {
					ReaduserMessageNdAction.this.getActivity().startActivityForResult(intent, 1118481);
				}

			}
		}

		@Override
		public void onError(int resultCode, @Nullable Throwable throwable) {
			// Any failure only shows a network error toast; no page opens.
			ToastHelper.showToast(R.string.meta_network_error);
		}
	};
	/**
	 * 解析参数
	 */
	public final String parseParam(String href) {
		// Returns the text after the first = in the second &-separated segment, e.g. "a=1&id=7"
		// splits to "id=7" and then gives "7"; input with no & or no value after = in that segment
		// throws ArrayIndexOutOfBoundsException.
		String[] strings = href.split("&");
		String result = strings[1].split("=")[1];

		return result;
	}
}
