/*
 * Builds the single action button used under comments in a detail page, covering up-vote, quick
 * reply, reward, comment, private message, report and image-backed actions. bindView asks
 * createView for the button and adds it to the form at a fixed 40dp height. createStyleView
 * accepts only PortalItem_Style7 items: it maps the item's href to a FrameUserDoType kept in
 * frameHref, which picks the icon, backgrounds and caption size. Taps are rate-limited.
 * Private-message hrefs are parsed into a MessageInfo that opens SamsDetailActivity; every other
 * action goes to onActionClick, and both paths then notify the two comment item creators.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.CommentItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemEBaseCreator;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.personal.MessageMetaData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 详情中评论点赞和评论
 */
public class MockTabRprcoFormView extends MockTabBaseFormView {

	public MockTabRprcoFormView(Context context) {
		super(context);
	}

	public MockTabRprcoFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overwritten on every createStyleView call, so it holds the action type of the most recently
	 * built button, not of a particular one.
	 */
	public NdDataConst.FrameUserDoType frameHref;

	@Override
	public Enum<?> getMockType() {
		return NdDataConst.MockType.DETAIL_RPRCO;
	}

	@Override
	public <E> View createView(E object, Bundle bd) {
		View view = null;
		// Anything that is not a PortalItem_BaseStyle, including null, yields a null view.
		if (object != null && object instanceof ProtocolData.PortalItem_BaseStyle) {
			view = createStyleView((ProtocolData.PortalItem_BaseStyle) object, bd);
		}
		return view;
	}

	public final View createStyleView(ProtocolData.PortalItem_BaseStyle item, Bundle bd) {
		View view = null;
		// Items of other styles also return null, so only Style7 produces a button.
		if (item != null && item instanceof ProtocolData.PortalItem_Style7) {
			final ProtocolData.PortalItem_Style7 mStyleItem = (ProtocolData.PortalItem_Style7) item;
			// Converts 4dp to pixels, adding 0.5 so the int cast rounds: at density 2.625, 10.5 +
			// 0.5 = 11.
			int spacing = (int) (android.util.TypedValue.applyDimension(
					android.util.TypedValue.COMPLEX_UNIT_DIP, 4,
					getResources().getDisplayMetrics()) + 0.5);
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			// Default background; the comment, up-vote, private-message and report cases below
			// replace it.
			layout.setBackgroundResource(NdAction.isHighlightAction(mStyleItem.href) ? R.drawable.btn_style_red_selector
					: R.drawable.btn_style_gray_selector);
			final TextView action = new TextView(getContext());
			action.setTextColor(getResources().getColor(R.color.white));
			action.setGravity(Gravity.CENTER);
			action.setSingleLine(true);
			// Checked before getUserDoType so a talk href is always treated as a private message,
			// whatever the general mapping would return.
			if (mStyleItem.href.contains("ndaction:talk")) {// 私信入口
				frameHref = NdDataConst.FrameUserDoType.OUTER_SX;
			}else{
				frameHref = NdAction.getUserDoType(mStyleItem.href);
			}
			final boolean isZan;
			// isZan is set in every branch and is later passed to onActionClick to mark vote-type
			// actions.
			switch (frameHref) {
			case COMMEND:
			case SNOOTY:
				isZan = true;
				// A text size of 0 hides any glyphs so only the background icon shows; the reward
				// case is the only one that sets visible text.
				action.setTextSize(0);
				// Shows the selected icon when the layout data says the user already up-voted; the
				// flag defaults to false.
				if(getLayoutBoolean("data_comment_has_up_vote", false)) {
					action.setBackgroundResource(R.drawable.icon_good_sel);
				} else {
					action.setBackgroundResource(R.drawable.quick_unlike);

				}
				break;
			case REVERT_COMMENT:// 快速回复
				isZan = false;
				action.setTextSize(0);
				action.setBackgroundResource(R.drawable.quick_comment);
				break;
			case REWARD_COMMENT: // 打赏
				isZan = false;
				action.setTextSize(18);
				action.setText(R.string.user_do_reward);
				break;
			case OUTER_COMMENT: // 评论
				isZan = false;
				action.setTextSize(0);
				action.setBackgroundResource(R.drawable.comment_selector);
				layout.setBackgroundResource(R.drawable.comment_bg_new);
				break;
			case OUTER_UP: // 点赞
				isZan = true;
				action.setTextSize(0);
				if (getLayoutBoolean("data_comment_has_up_vote", false)) {
					action.setBackgroundResource(R.drawable.icon_good_sel);
				} else {
					action.setBackgroundResource(R.drawable.zan_selector);
				}
				layout.setBackgroundResource(R.drawable.zan_bg_new);
				break;
			case OUTER_SX: // 私信
				isZan = false;
				action.setTextSize(0);
				action.setBackgroundResource(R.drawable.quick_private_msg);
				layout.setBackgroundResource(R.drawable.quick_button_select);
				break;
			case USER_DO_REPORT: // 投诉
				isZan = false;
				action.setTextSize(0);
				action.setBackgroundResource(R.drawable.quick_report);
				layout.setBackgroundResource(R.drawable.zan_bg_new);
				break;
			default:
				isZan = false;
				action.setTextSize(0);
				// Unknown actions use the item's image as the icon if a drawablePuller exists and
				// img is non-empty; otherwise the icon view is hidden and only the caption
				// remains.
				if (drawablePuller != null && !TextUtils.isEmpty(mStyleItem.img)) {
					drawablePuller.pullForViewBg(mStyleItem.img, 0, 0, 0, 0, action);
				} else {
					action.setVisibility(View.GONE);
				}
				break;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Gap between the icon and the caption that follows it.
			layoutParams.rightMargin = spacing;
			layout.addView(action, layoutParams);
			final TextView text = new TextView(getContext());
			text.setTextColor(getResources().getColor(R.color.white));
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			// Caption size follows the same action type: 15sp for comment, up-vote, private
			// message and report, 18sp for the rest.
			switch (frameHref) {
			case OUTER_COMMENT:
			case OUTER_UP:
			case OUTER_SX:
			case USER_DO_REPORT:
				text.setTextSize(15);
				break;
			default:
				text.setTextSize(18);
				break;
			}
			text.setText(mStyleItem.caption);
			// Final copies so the anonymous click listener can capture them.
			final LinearLayout view_frame = layout;
			final boolean app_iszan = isZan;
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Repeated taps inside the 1500 ms window that Utils.isClickAllowed checks for
					// this view are ignored.
					if (Utils.isClickAllowed(v.hashCode(), 1500)) {
						if (mStyleItem.href.contains("ndaction:talk")) {// 私信
							MessageInfo messageUser = new MessageMetaData.Entry();
							// The href must hold userid, nick, headurl and source in that order,
							// ending with ")". For "userid=42&nick=Ann&headurl=h&source=3)" this
							// gives headUrl "h", user "42&nick=Ann", nickName "Ann", uid "42" and
							// noRead 3. Another order makes the substring bounds fail, and a
							// non-numeric source makes Integer.valueOf throw.
							messageUser.headUrl = mStyleItem.href.substring(
									mStyleItem.href.lastIndexOf("headurl=") + 8,
									mStyleItem.href.lastIndexOf("&"));
							String user = mStyleItem.href.substring(
									mStyleItem.href.lastIndexOf("userid=") + 7,
									mStyleItem.href.lastIndexOf("&headurl="));
							messageUser.nickName = user.substring(user
									.lastIndexOf("nick=") + 5);
							messageUser.uid = user.substring(0,
									user.lastIndexOf("&"));
							String unread = mStyleItem.href.substring(mStyleItem.href.lastIndexOf("source=") + 7,mStyleItem.href.lastIndexOf(")"));
							messageUser.noRead = Integer.valueOf(unread);
							Intent intent = new Intent(getHostActivity(), SamsDetailActivity.class);
							intent.putExtra("message_user", messageUser);
							getHostActivity().startActivity(intent);
							CommentItemCreator.onUserAction();
							CommentItemEBaseCreator.onUserAction();
						} else {
							onActionClick(view_frame, action, app_iszan, text,
									mStyleItem);
							CommentItemCreator.onUserAction();
							CommentItemEBaseCreator.onUserAction();
						}
					}
					// Runs for every tap, including those the rate limit ignored.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			layout.addView(text, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			view = layout;
		}
		return view;
	}

	@Override
	public <E> void bindView(E object, Bundle bd) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Fixed 40dp button height, rounded the same way as the spacing in createStyleView.
		frameParams.height = (int) (android.util.TypedValue.applyDimension(
				android.util.TypedValue.COMPLEX_UNIT_DIP, 40, metrics) + 0.5);
		View view = createView(object, bd);
		// The minimum width comes from a dimension resource; the padding adds 3dp on the left and
		// right.
		view.setMinimumWidth((int) ResourceExtractor.getDimension(R.dimen.detail_zan_pop_width));
		view.setPadding(Utils.dpToPxCtx(3), 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3f), 0);
		addFormView(view, frameParams);
	}

	@Override
	public <E> void checkItem(E item, Bundle bd) {
		if (item != null && !(item instanceof ProtocolData.PortalForm)) {
			boolean isStyleItem = item instanceof ProtocolData.PortalItem_BaseStyle;
		}
	}
}
