/*
 * Builds the header of a user profile page from a ProtocolData.UserInfo and a list of asset items.
 * Each constructor calls initView, which creates one shared click listener and an empty
 * PersonalInfoAdapter. onFinishInflate then finds the child views, attaches that listener to the
 * avatar, follow and message views, and binds the adapter to the grid. The shared listener
 * forwards each click to whichever outer listener setAvatarClick or setOnClick stored.
 * applyUserInfo, setFollowText and setUserItemInfo use the found views directly, so they must run
 * only after inflation has finished.
 */
package com.tormelin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.frame.Utils;
import com.tormelin.mvp.personal.adapter.PersonalInfoAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 用户中心首部view
 */
public class UserInfoView extends LinearLayout{
	public PersonalInfoAdapter adapter;
	public ExpandableHeightGridView personalInfoGrid;
	
	public UserHeadView avatar;
	public TextView nameView, introductionView;
	public TextView vipView;
	public ImageView sexView;
	public TextView followView;

	public LinearLayout flowInterestLayout;
	public ImageView followIcon;
	public LinearLayout sendSmsLayout;
	public ExpLevelView expLevelView;
	public View followOpGroup;

	public OnClickListener avatarClick;

	public OnClickListener flowInterestClick;

	public OnClickListener sendSmsClick;

	/**
	 * Indexed by userInfo.sex, which applyUserInfo keeps in 0..3: index 1 shows user_sex_boy, and
	 * indexes 0, 2 and 3 show user_sex_gril.
	 */
	public int[] sexImageIds = new int[] { R.drawable.user_sex_gril,
			R.drawable.user_sex_boy, R.drawable.user_sex_gril,
			R.drawable.user_sex_gril };

	public UserInfoView(Context context) {
		super(context);
		initView(null, 0);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs, defStyle);
	}

	/**
	 * Runs from every constructor, before onFinishInflate, so clickListener already exists when it
	 * is attached to the child views.
	 */
	public final void initView(AttributeSet attrs, int defStyle) {
		clickListener = new OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Forwarding happens only when Utils.isClickAllowed accepts this view's hash with
				// 1000; a rejected click is dropped but still reaches the tracking call below.
				if (Utils.isClickAllowed(v.hashCode(), 1000)) {
				// Routes by view id to the stored outer listener; a null listener means the click
				// does nothing.
				switch (v.getId()) {
					case R.id.avatar:
						if (avatarClick != null)
							avatarClick.onClick(v);
						break;
					case R.id.flow_interest://关注
						if (flowInterestClick != null)
							flowInterestClick.onClick(v);
						break;
					case R.id.send_sms://发私信
						if (sendSmsClick != null)
							sendSmsClick.onClick(v);
						break;
					}
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		};
		
		// Starts with no data; setUserItemInfo supplies the asset list later.
		adapter = new PersonalInfoAdapter(getContext(), null);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain these ids with these types; a missing avatar, exp
		// level, follow, message or grid view throws on the first call made on it.
		avatar = (UserHeadView) findViewById(R.id.avatar);
		avatar.setBorderWidth(com.tormelin.mainutil.tutil.Utils.dpToPxFromContext(getContext(), 1.0F));
		avatar.setBorderColor(0xffffffff);
		avatar.setOnClickListener(clickListener);

		nameView = (TextView) findViewById(R.id.name);
		sexView = (ImageView) findViewById(R.id.user_sex);
		vipView = (TextView) this.findViewById(R.id.tv_vip);
		introductionView = (TextView) this.findViewById(R.id.introduction);

		expLevelView = (ExpLevelView) findViewById(R.id.exp_level_view);
		expLevelView.setImageSize(13);

		flowInterestLayout = (LinearLayout) findViewById(R.id.flow_interest);
		followView = (TextView) findViewById(R.id.follow);
		
		flowInterestLayout.setOnClickListener(clickListener);
		followIcon = (ImageView) findViewById(R.id.follow_icon);

		sendSmsLayout = (LinearLayout) this.findViewById(R.id.send_sms);
		sendSmsLayout.setOnClickListener(clickListener);
		followOpGroup = this.findViewById(R.id.follow_op_group);

		personalInfoGrid = (ExpandableHeightGridView) findViewById(R.id.personal_info);
		personalInfoGrid.setExpanded(true);
		personalInfoGrid.setTouchable(true);
		personalInfoGrid.setAdapter(adapter);
		personalInfoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The asset item is read from the row view's tag; if the tag is absent or of
				// another type, no action runs but the click is still tracked.
				Object object = view.getTag(R.id.style_click_wrap_data);
				if (object instanceof ProtocolData.UserAssetItem) {
					ProtocolData.UserAssetItem item = (ProtocolData.UserAssetItem) object;
					// The item url runs as an action only when this view's context is a
					// BaseActivity.
					if (getContext() instanceof com.tormelin.frame.activity.BaseActivity)
						((com.tormelin.frame.activity.BaseActivity) getContext()).executeNdAction(item.url);
				}

				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	public void setUserInfo(ProtocolData.UserInfo userInfo) {
		applyUserInfo(userInfo, false);
	}

	/**
	 * 设置需要显示的数据
	 * 
	 * @param userInfo
	 *            用户信息
	 * @param isProfile
	 *            未使用
	 */
	public void applyUserInfo(ProtocolData.UserInfo userInfo,boolean isProfile) {

		// userInfo must be non-null and onFinishInflate must already have run, since every view
		// field is used directly.
		avatar.setHeadUrl(userInfo.headImg);

		try {
			// The nick goes through Smileyhelper to a spannable string; any Throwable falls back
			// to the raw nick text.
			nameView.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nick));
		} catch (Throwable e) {
			e.printStackTrace();
			nameView.setText(userInfo.nick);
		}

		introductionView.setText(userInfo.introduction);
		introductionView.setVisibility(View.GONE);

		expLevelView.setExpImgString(userInfo.expImg);

		vipView.setText("VIP" + userInfo.vipLv);
		// For example vipLv 3 shows VIP3, while vipLv 0 or below hides the badge.
		vipView.setVisibility(userInfo.vipLv > 0 ? View.VISIBLE : View.GONE);

		// A sex outside 0..3 is overwritten, in the caller's object too, by the stored
		// first_select_gender value, default 3; for sex 7 with nothing stored, the icon at index 3
		// shows. A stored value out of range makes the array lookup throw, which the catch below
		// absorbs, leaving the previous image in place.
		int sexIndex = KVFactory.getDefault().getInt("first_select_gender", 3);
		if(userInfo.sex < 0 || userInfo.sex > 3) {
			userInfo.sex = sexIndex;
		}
		try {
			sexView.setImageResource(sexImageIds[userInfo.sex]);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		setFollowText(userInfo.isFollow);

		// On the user's own profile the follow and message buttons are hidden.
		followOpGroup.setVisibility(userInfo.isMyself ? View.GONE : View.VISIBLE);
		findViewById(R.id.user_header_bottom).setVisibility(View.GONE);

		//显示v标
		avatar.setVip(userInfo.isVip == 1, userInfo.headFrameUrl);
	}
	
	public OnClickListener clickListener;

	public void setAvatarClick(OnClickListener l) {
		avatarClick = l;
	}

	/**
	 * Sets text, selected state and icon background together, so all three match the given follow
	 * state.
	 */
	public void setFollowText(boolean hasFollow) {
		followView.setText(getResources().getString(
				hasFollow ? R.string.cancel_interest : R.string.add_interest));
		flowInterestLayout.setSelected(hasFollow);
		followIcon.setSelected(hasFollow);
		followIcon
				.setBackgroundResource(hasFollow ? R.drawable.user_detial_followed_icon_selector
						: R.drawable.user_detial_unfollow_icon_selector);
	}

	/**
	 * Listeners may be stored before or after inflation, because the shared listener reads these
	 * fields at click time.
	 */
	public void setOnClick(OnClickListener followClick, OnClickListener smsClick) {
		this.flowInterestClick = followClick;
		this.sendSmsClick = smsClick;
	}

	/**
	 * Hides the grid for a null or empty list or when isVisible is false; otherwise it uses one
	 * column per item, so three items lay out as one row of three.
	 */
	public void setUserItemInfo(ArrayList<ProtocolData.UserAssetItem> userAssetItems, boolean isVisible) {
		if (userAssetItems == null || userAssetItems.size() <= 0 || !isVisible)
			personalInfoGrid.setVisibility(GONE);
		else {
			personalInfoGrid.setNumColumns(userAssetItems.size());
			adapter.setDataArray(userAssetItems);
			personalInfoGrid.setVisibility(VISIBLE);
		}
	}
}
