/*
 * Renders conversation rows with avatar and VIP frame, name, time, a message preview, an unread
 * badge and an official marker for one fixed uid. The preview comes from msgTrans when present. It
 * is converted, stripped of HTML and turned into smiley spans through asyncBuildAndSetText. A
 * boolean resource flag switches the date format, the marker style and the name width.
 */
package com.tormelin.zone.personal.adapter;

import com.tormelin.mainutil.tutil.Conver;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import java.io.File;
import java.util.List;

public class MessageAdapter extends AbstractAdapter<MessageMetaData.Entry> {

	public static class MessageViewHolder {
		public UserHeadView avatar;
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView num;
		public View more;
		public MessageMetaData.Entry entry;
		public ImageView official;
		public View official_text;
	}

	private Activity activity;

	public MessageAdapter(Activity activity) {
		super(activity, null);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		MessageViewHolder holder = null;
		// A recycled row is reused only if its tag is this holder type; otherwise a new row is
		// inflated and its children are looked up once.
		if (view != null) {
			Object object = view.getTag();
			if (object != null && object instanceof MessageViewHolder) {
				holder = (MessageViewHolder) object;
			}
		}

		if (null == holder) {
			view = View.inflate(activity, R.layout.meta_message_item, null);
			view.setBackgroundResource(R.drawable.list_selector);
			holder = new MessageViewHolder();
			view.setTag(holder);
			holder.avatar = (UserHeadView) view.findViewById(R.id.avatar);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.num = (TextView) view.findViewById(R.id.num);
			holder.more = view.findViewById(R.id.more);
			holder.official = (ImageView) view.findViewById(R.id.official);
			holder.official_text = (View) view.findViewById(R.id.official_text);
		}

		MessageMetaData.Entry entry = getItem(position);

		holder.entry = entry;

		String name = entry.nickName;
		holder.avatar.setHeadUrl(entry.headUrl);
		holder.avatar.setVip(entry.isVip == 1,entry.headFrameUrl);
		holder.name.setText(name);
		
		// The same flag picks formatDisplayDate or formatPrettyDate, and below it picks a text or
		// an image official marker.
		boolean isRtl = ResourceExtractor.getBoolean(R.bool.is_use_utc_time_zone);
		if(isRtl){
			holder.time.setText(Utils.formatDisplayDate(entry.ts));
		}else{
			holder.time.setText(Utils.formatPrettyDate(entry.ts));
		}

		// With no msgTrans the raw msg is used. Types 1 and 2 put a picture or book label before
		// the content. Otherwise content wins, then title. If both are empty, raw msg is shown
		// unless it names an existing file or a picture is set; then only the picture label shows.
		// For example, type 0 with empty content and title Hi shows Hi.
		String msgStr = null;
		MsgTransform msgTrans = entry.msgTrans;
		if (msgTrans != null) {
			if (msgTrans.messageType == 1) {
				msgStr = activity.getString(R.string.sms_picture) + entry.msgTrans.content;
			} else if (msgTrans.messageType == 2) {
				msgStr = activity.getString(R.string.sms_book) + entry.msgTrans.content;
			} else {
				if (StringUtil.isEmpty(msgTrans.content)
						&& StringUtil.isEmpty(entry.msgTrans.title)) {
					File f = new File(entry.msg);
					if (!f.exists() && StringUtil.isEmpty(entry.msgTrans.picture)) {
						msgStr = entry.msg;
					} else {
						msgStr = activity.getString(R.string.sms_picture);
					}
				} else if (StringUtil.isEmpty(entry.msgTrans.content)) {
					msgStr = entry.msgTrans.title;
				} else {
					msgStr = entry.msgTrans.content;
				}
			}
		} else {
			msgStr = entry.msg;
		}

		String msgStr_ = msgStr;
		// A null preview becomes empty, so the builder never converts null.
		if (msgStr_ == null) {
			msgStr_ = "";
		}
		final String msg = msgStr_;

		com.tormelin.utilfile.view.TextUtils.INSTANCE.asyncBuildAndSetText(holder.content, () -> {
			// fromHtml followed by toString keeps only the plain text, dropping markup before
			// smileys become spans.
			Spanned spanned = Html.fromHtml(Conver.getInstance().convert(msg));
			return Smileyhelper.getInstance().toSpannableString(spanned.toString());
		});

		// A zero or negative unread count hides the badge; recycled rows need both branches to
		// reset visibility.
		if (entry.noRead <= 0) {
			holder.num.setVisibility(View.GONE);
		} else {
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText(Integer.toString(entry.noRead));
		}
		holder.more.setVisibility(View.VISIBLE);
		// Only the entry with this fixed uid gets the official marker, as text when the flag is
		// set and as an image otherwise.
		boolean isTmpUserId = android.text.TextUtils.equals(entry.uid, "37535164");
		if (isTmpUserId) {
			holder.official.setVisibility(isRtl ? View.GONE : View.VISIBLE);
			holder.official_text.setVisibility(isRtl ? View.VISIBLE : View.GONE);
		} else {
			holder.official.setVisibility(View.GONE);
			holder.official_text.setVisibility(View.GONE);
		}

		ViewGroup.LayoutParams layoutParams = holder.name.getLayoutParams();
		if (layoutParams instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
			// For the official entry with the flag set, the name wraps its content so the text
			// marker fits beside it; otherwise width 0 with weight 99 gives the name the row's
			// leftover space.
			if (isRtl && isTmpUserId) {
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				linearLayoutParams.weight = 0.0f;
			} else {
				layoutParams.width = 0;
				linearLayoutParams.weight = 99;
			}
		}

		return view;
	}

	public void setList(List<MessageMetaData.Entry> list) {
		// 设置消息的状态时，需要更新下xmlTranslate属性
		MsgTransform.updateXmlMsgTranform(list);
		setDataArray(list);
	}

}
