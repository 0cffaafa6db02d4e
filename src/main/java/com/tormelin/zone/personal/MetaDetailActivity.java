/*
 * Hosts one detail page chosen by the metadata entry passed in the intent, builds it through
 * MetaDetail.createMetaDetail into the frame panel, and sets the navigation bar title and
 * right-side controls for message and payment pages. Lifecycle, key, menu, save and result
 * callbacks go to that detail first, and the activity's own handling runs only when the detail
 * does not consume them. For the message page it listens for pushes and, through a main-looper
 * handler, refreshes the detail by pausing and resuming it. The new-fans flag comes in from the
 * intent, back from the friends screen and through saved state, and drives the red point on the
 * bar.
 */
package com.tormelin.zone.personal;

import com.tormelin.mainutil.tutil.Conver;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.friend.FriendsActivity;
import com.tormelin.mvp.transactions.TransactionsActivity;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.sdkpush.PushMng;
import com.tormelin.sdkpush.RefreshMessageListener;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.lang.ref.WeakReference;

/**
 * 个人相关界面的容器，界面头部的 navBar，右边按钮的相应
 */
public class MetaDetailActivity extends BaseActivity implements RefreshMessageListener {

	/** 返回界面的退出 */
	public static final String KEY_BACK_INTENT_LOGOUT = "logout";

	/** metadata 数据 */
	public static final String CODE_META_DATA = "meta_data";

	/**
	 * Request code for the friends screen; its result carries the updated new-fans flag back to
	 * onActivityResult.
	 */
	private static final int INTEREST_CODE=444;

	/** 传递过来的元数据信息 */
	private MetaDetailHelper.Entry metadata;

	private FrameLayout panelDetailShell;

	private MetaDetail metaDetail;

	private NavigationBar navigationBar;

	private View styleActRightUpPanel;
	private ImageView iv_xiaoan;
	private ImageView iv_friend;

	/**
	 * True only when the entry code is "Message" in any letter case; it gates push listener
	 * registration, pause, resume and refresh alike.
	 */
	private boolean inMessageList=false;

	private boolean hasNewFans =false,isFriendModule=false;

	private MyHandler mHandler=new MyHandler(this);

	/**
	 * Only -1 is acted on, and other values are ignored. Pausing then resuming the detail is how a
	 * push message posted from onNewMessageReceive reloads it.
	 */
	private void doHandle(int what) {
		switch (what) {
			case -1:
				if(metaDetail!=null){
					metaDetail.pause();
					metaDetail.onResume();
				}
				break;
		}

	}

	/**
	 * Hides the plain right view first. For the message page it installs a custom panel with two
	 * icons and shows the red point when hasNewFans is set. For the payment page it shows a
	 * transactions button only when the show_transactions flag is true. Any other page, or a null
	 * detail, leaves the right side hidden. It reads metaDetail, so it must run after
	 * requestBySwitchUser.
	 */
	private void initBarRight() {
		navigationBar.setRightVisible(false);
		if (metaDetail != null && metaDetail.getMeta() == MetaDetail.Meta.message) {
			navigationBar.setRightPointVisible(hasNewFans);
			styleActRightUpPanel = LayoutInflater.from(this).inflate(R.layout.layout_message_right_up_panel, null);
			iv_xiaoan = (ImageView)styleActRightUpPanel.findViewById(R.id.iv_xiaoan);
			iv_xiaoan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String d=ResourceExtractor.getString(R.string.ndaction_url_official);
					executeNdAction(d);
				}
			});

			iv_friend=(ImageView)styleActRightUpPanel.findViewById(R.id.iv_friend);
			iv_friend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(MetaDetailActivity.this, FriendsActivity.class);
					// The current flag is passed along, and the friends screen's reply under
					// INTEREST_CODE replaces it.
					intent.putExtra("hasNewFans", hasNewFans);
					startActivityForResult(intent,INTEREST_CODE);
				}
			});
			navigationBar.setUpRightPanel(styleActRightUpPanel);
		} else if (metaDetail != null && metaDetail.getMeta() == MetaDetail.Meta.payment) {
			navigationBar.setRightVisible(true);
			navigationBar.setRightPointVisible(false);
			if (ResourceExtractor.getBoolean(R.bool.show_transactions)) {
				navigationBar.setUpRightView(0, R.string.transactions_title, 0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TransactionsActivity.start(MetaDetailActivity.this);
					}
				});
			}
		}
	}

	/**
	 * The title falls back to the user-grade label when no metadata came in, and is passed through
	 * Conver before display.
	 */
	private void initView() {
		String alias = getString(R.string.usergrade_label);
		if (metadata != null) {
			alias = metadata.title;
		}

		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(Conver.getInstance().convert(alias));

		panelDetailShell = (FrameLayout) findViewById(R.id.panel_meta_detail);

		requestBySwitchUser();

		initBarRight();
	}

	/**
	 * 更新用户ID设情况
	 */
	private void requestBySwitchUser() {
		// Exceptions are logged and the detail is cleared. If getView is null nothing is added,
		// and the shell stays empty.
		try {
			metaDetail = MetaDetail.createMetaDetail(this, metadata, getIntent().getExtras());
			if (panelDetailShell != null && metaDetail != null && metaDetail.getView() != null) {
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				panelDetailShell.addView(metaDetail.getView(),params);
			}
		} catch (Exception e) {
			Log.e("MetaDetailActivity", "createMetaDetail failed", e);
			metaDetail = null;
		}
	}

	/** 由 MyHandler 转交消息处理 */
	public static void dispatchHandle(MetaDetailActivity activity, int what) {
		activity.doHandle(what);
	}


	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity reachable.
	 * It binds to the main looper so doHandle runs on the UI thread wherever the message was sent
	 * from.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<MetaDetailActivity> mActivity;

		public MyHandler(MetaDetailActivity activity) {
			super(Looper.getMainLooper());
			mActivity = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The activity may already have been collected; then the message is dropped.
			if(mActivity.get()!=null){
				MetaDetailActivity.dispatchHandle(mActivity.get(),msg.what);
			}
		}
	}

	@Override
	public void finish() {
		// The detail's own finish runs after the activity's, including when onCreate finishes
		// early for lack of a session; metaDetail is then still null and skipped.
		super.finish();

		if (metaDetail != null) {
			metaDetail.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The detail gets the result first; when it returns true none of the steps below run, not
		// even the superclass call.
		if (metaDetail != null && metaDetail.activityResult(requestCode, resultCode, data)) {
			return;
		}

		// For request code 59768 with a cancelled result, the old view is removed and the old
		// detail destroyed before a fresh one is built, so the shell never holds two detail views.
		if (requestCode == 59768 && resultCode == RESULT_CANCELED) {
			// 重新创建详情界面
			if (panelDetailShell != null) {
				panelDetailShell.removeAllViews();
			}
			if (metaDetail != null) {
				metaDetail.destroy();
			}
			requestBySwitchUser();
			return;
		}

		// A missing result intent clears the flag rather than keeping the old value.
		if(requestCode==INTEREST_CODE){
			if(data==null){
				hasNewFans=false;
			}else{
				hasNewFans=data.getBooleanExtra("hasNewFans",false);
			}
			navigationBar.setRightPointVisible(hasNewFans);
		}

		// Drops any pending push refresh, since onResume resumes and refreshes the detail after
		// the result is delivered.
		if(mHandler!=null){
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a session the activity finishes before setting a layout, so every field stays at
		// its default.
		if (!SessionManage.hasSession()) {
			finish();
			return;
		}
		setContentView(R.layout.layout_meta_detail);

		metadata = (MetaDetailHelper.Entry) getIntent().getSerializableExtra(CODE_META_DATA);

		// Matching here ignores case, while the switch below matches exactly, so a code of
		// "message" registers for pushes but sets no page id or title.
		inMessageList=(metadata!=null&&"Message".equalsIgnoreCase(metadata.code));

		if(metadata!=null&&!StringUtil.isEmpty(metadata.code)){
			switch (metadata.code) {
				case "Message":
					setPageId("100340");
					setTitle(R.string.MetaDetailActivity_Message);
					break;
				case "Payment":
					setPageId("100235");
					setTitle(R.string.MetaDetailActivity_Payment);
					break;
				case "Reward":
					setPageId("100474");
					setTitle(R.string.MetaDetailActivity_Rewad);
					break;
			}
		}

		// Intent extras override the defaults; onRestoreInstanceState later replaces both values
		// from saved state when the activity is recreated.
		hasNewFans=getIntent().getBooleanExtra("newfans",hasNewFans);
		isFriendModule=getIntent().getBooleanExtra("isFriendModule",isFriendModule);

		// Must follow reading metadata and hasNewFans, because the title and the red point are
		// taken from them.
		initView();

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the push notification on opening, whichever page is shown.
		notificationManager.cancel(PushMng.NOTIFICATION_ID);

		if(inMessageList){
			PushMng.getInstance(this).addRefreshListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (metaDetail != null && metaDetail.createOptionsMenu(menu)) {
			return true;
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Mirrors the registration in onCreate under the same flag; the view is detached before
		// the detail is destroyed.
		if(inMessageList){
			PushMng.getInstance(this).removeRefreshListener(this);
		}

		if (panelDetailShell != null) {
			panelDetailShell.removeAllViews();
		}

		if (metaDetail != null) {
			metaDetail.destroy();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (metaDetail != null && metaDetail.keyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (metaDetail != null && metaDetail.optionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(inMessageList){
			PushMng.getInstance(this).pause();
		}
		if (metaDetail != null) {
			metaDetail.pause();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (metaDetail != null && metaDetail.prepareOptionsMenu(menu)) {
			return true;
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Keys must match those written in onSaveInstanceState; a missing key yields false.
		hasNewFans=savedInstanceState.getBoolean("friends_hasNewFriends",false);
		isFriendModule=savedInstanceState.getBoolean("friends_isFriendModule",false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(inMessageList){
			PushMng.getInstance(this).resume();
		}
		if (metaDetail != null) {
			// Each time the activity returns to the foreground, the detail is resumed and then
			// told to refresh its data.
			metaDetail.onResume();
			metaDetail.notifyDataChange();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (metaDetail != null) {
			// The detail writes its state into the same bundle first, so its keys share space with
			// the two friends keys.
			metaDetail.saveInstanceState(outState);
		}

		outState.putBoolean("friends_hasNewFriends",hasNewFans);
		outState.putBoolean("friends_isFriendModule",isFriendModule);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean supportTrackPosition2Travel() {
		return true;
	}

	@Override
	public void onNewMessageReceive(MsgInfo msg, boolean isForeground) {
		// Only signals the handler; the refresh itself runs later in doHandle on the main thread.
		if(inMessageList && mHandler !=null){
			mHandler.sendEmptyMessage(-1);
		}
	}

}
