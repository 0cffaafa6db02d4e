/*
 * Shows a reward screen where the user picks a coin tile, or types an amount plus a message, and
 * sends it for a book. onCreate restores the last chosen tile from preferences, reads the intent,
 * then fetches balance and tier data on a background executor. RewardInfoHandler passes that
 * result to onInfoResult, which calls setupViews to build the tile grid and wire the listeners.
 * The send button runs buildRewardUrl and submitReward, which either posts the message body on the
 * ndAction path or sends a protocol request parsed as XML, whose outcome reaches onRewardResult
 * through RewardHandler. selectedIndex is shared state: a tile index, or -1 once the amount field
 * takes focus.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.Shape;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReWardActivity extends BaseActivity {
	/**
	 * 默认选中第三项
	 */
	public static final int DEFAULT_SELECTION_TWO = 2;
	/**
	 * Columns per tile row; since column indexes are only 0 or 1, the line_right check in
	 * setupViews is always true.
	 */
	public static final int MAX_SELECTION_TWO = 2;
	/**
	 * Minimum gap between accepted send taps; for example, taps at 1000 ms and 4000 ms are 3000 ms
	 * apart, so the second is ignored.
	 */
	public static final long CLICK_INTERVAL_MS = 5000;

	public static final String EXTRA_REWARD = "reward";
	public static final String EXTRA_BOOK_ID = "bookId";
	public static final String EXTRA_RES_TYPE = "resType";
	public static final String EXTRA_NDACTION_URL = "ndAction_url";
	public static final String CALLBACK_REWARD = "reward_callback";

	public NdActionExecutor actionExecutor;
	public View rootView;
	/**
	 * Static, so a value adjusted in onCreate or setupViews carries into the next instance of this
	 * activity in the same process.
	 */
	public static int defaultSelection = DEFAULT_SELECTION_TWO;
	public ArrayList<View> rewardViews = new ArrayList<>();
	public SharedPreferences preferences;
	public IDrawablePullover imagePuller;
	public String ndActionUrl;
	/**
	 * Index into rewardCoins of the chosen tile, or -1 while a typed amount is in use; this is the
	 * value saved under prefKey after a successful reward.
	 */
	public int selectedIndex = defaultSelection;
	public String rewardUrl;
	public Boolean reward;
	public String bookId;
	public int resType = -1;
	public String prefKey = "ReWardActivity";
	public String hintText;
	/**
	 * Time of the last accepted send tap; reset to 0 whenever validation fails so the user can
	 * retry at once instead of waiting out CLICK_INTERVAL_MS.
	 */
	public long lastClickTime = 0;

	public static final int MSG_SUCCESS = 0;
	public static final int MSG_FAILED = 1;

	/**
	 * Filled by init on the executor thread and read on the UI thread only after MSG_SUCCESS
	 * arrives.
	 */
	public ProtocolData.Response_40010 rewardInfo;

	/**
	 * Coin value per tile, rebuilt in setupViews from rewardInfo.rewards; static, so shared across
	 * instances.
	 */
	public static int[] rewardCoins;

	public boolean pending;
	/**
	 * Both handlers hold the activity only weakly, and onDestroy clears their queues.
	 */
	public RewardInfoHandler infoHandler = new RewardInfoHandler(this);
	public RewardHandler rewardHandler = new RewardHandler(this);

	/**
	 * Returns the request URL, or null after a toast when the amount is unusable. A typed amount
	 * overrides the tile: with tiles {10, 50, 100} and index 1 the result is 50, but typing 30
	 * gives 30. It is only called from the send button, which setupViews wires after rewardCoins
	 * exists.
	 */
	private String buildRewardUrl() {
		int coinCnt = 0;
		// Skipped when selectedIndex is -1 or past the last tile, which leaves 0 unless an amount
		// was typed.
		if (selectedIndex >= 0 && selectedIndex < rewardCoins.length)
			coinCnt = rewardCoins[selectedIndex];
		EditText coin_cnt = ((EditText) rootView
				.findViewById(R.id.editText_coin));
		String coinStr = coin_cnt.getText().toString();
		if (!TextUtils.isEmpty(coinStr)) {
			try {
				// Non-numeric or out-of-int-range text such as "abc" throws here and aborts with
				// the not-enough-coins toast.
				coinCnt = Integer.valueOf(coinStr);
			} catch (Exception e) {
				e.getMessage();
				Toast toast = Toast.makeText(this,
						R.string.reward_coin_not_enough, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				lastClickTime = 0;
				return null;
			}
		}

		// Covers an empty field with no valid tile, and a typed amount of 0 or less.
		if (coinCnt <= 0) {
			Toast toast = Toast.makeText(this, R.string.reward_coin_hint,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			lastClickTime = 0;
			return null;
		}

		// Amounts from 1 to 19 are refused; typing 15, for example, ends here.
		if (coinCnt < 20) {
			Toast toast = Toast.makeText(this, R.string.reward_min_hint,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			lastClickTime = 0;
			return null;
		}
		EditText tv_content = ((EditText) rootView
				.findViewById(R.id.editText_content));
		String msg = tv_content.getText().toString();
		// A blank or whitespace-only message falls back to the field's hint.
		if (TextUtils.isEmpty(msg) || TextUtils.isEmpty((msg.trim()))) {
			if (!TextUtils.isEmpty(tv_content.getHint())) {
				msg = tv_content.getHint().toString();
			}
		}
		String url;
		// Without an ndAction URL, the request is a protocol 30007 URL carrying only resType and
		// the coin count; the message text is not included.
		if (StringUtil
				.isEmpty(ndActionUrl)) {
			NetWriter reqWrite = new NetWriter();
			reqWrite.append("resType", resType);
			reqWrite.append("resCoin", coinCnt);
			url = reqWrite.url(30007);
		} else {
			// With an ndAction URL, the amount and message are appended as query parameters; the
			// one-argument URLEncoder.encode uses the platform default charset.
			StringBuffer sb = new StringBuffer(ndActionUrl);
			sb.append("&RewardNum=")
					.append(coinCnt)
					.append("&Msg=")
					.append(URLEncoder.encode(msg));
			url = sb.toString();
			url = URLEmender.emend(url);
		}
		return url;

	}

	/**
	 * Loads balance, nickname, avatar, book name and tier list with a synchronous request on the
	 * executor thread, then reports back through infoHandler.
	 */
	private void init() {
		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		ExecutorUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpHelper.Builder builder = new HttpHelper().newBuilder();
					builder.setDataClass(ProtocolData.Response_40010.class);
					builder.setForcePull(true);
					builder.setTag(40015);
					builder.setUrl(rewardUrl);
					builder.setSyncRequest(true);
					rewardInfo = (ProtocolData.Response_40010) builder.get();
					// Only resultState 10000 counts as success. A null response throws here and,
					// like any other exception, ends in MSG_FAILED below.
					if (rewardInfo.resultState == 10000) {
						infoHandler.sendEmptyMessage(MSG_SUCCESS);
						return;
					}
				}catch (Exception e){}
				if (infoHandler != null)
					infoHandler.sendEmptyMessage(MSG_FAILED);
			}
		});
	}

	/**
	 * Reads the intent and derives rewardUrl, the info request used by init. A URL with
	 * actionid=40012 is first rewritten to 40006, and a 40006 URL then yields rewardUrl with
	 * 40010; for example, ...actionid=40012&x=1 gives rewardUrl ...actionid=40010&x=1. Any other
	 * URL leaves rewardUrl null.
	 */
	private void initData() {
		Intent intent = getIntent();
		ndActionUrl = intent.getStringExtra(EXTRA_NDACTION_URL);
		reward = intent.getBooleanExtra(EXTRA_REWARD, true);

		if (ndActionUrl != null
				&& ndActionUrl.indexOf("actionid=40012") != -1)
			ndActionUrl = ndActionUrl.replaceFirst("actionid=40012",
					"actionid=40006");

		if (ndActionUrl != null &&
				ndActionUrl.indexOf("actionid=40006") != -1) {
			rewardUrl = ndActionUrl.replaceFirst("actionid=40006",
					"actionid=40010");
		}

		// bookId and resType are read only when no ndAction URL was given, the same path on which
		// buildRewardUrl uses resType.
		if (StringUtil
				.isEmpty(ndActionUrl)) {
			bookId = intent.getStringExtra(EXTRA_BOOK_ID);
			resType = intent.getIntExtra("resType", -1);
		}
		hintText = getString(R.string.reward_message_comment);
	}

	/**
	 * Wires only the back button; everything that depends on fetched data waits for setupViews.
	 */
	private void initView() {
		rootView = findViewById(R.id.reward_main);
		//点击返回上一界面事件监听
		View close = rootView.findViewById(R.id.tv_back);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				Utils.hideKeyboard(view);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Handles the outcome of submitRewardRequest. That method sends success without an obj, so
	 * this path shows reward_successed; a failure may carry the server's error text in obj.
	 */
	public final void onRewardResult(Message msg) {
		hideWaiting();
		switch (msg.what) {
			case MSG_SUCCESS: {
				String message = (String) msg.obj;
				if (TextUtils.isEmpty(message)) {
					ToastHelper.showToast(R.string.reward_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
				} else {
					ToastHelper.showToast(message, Gravity.CENTER, Toast.LENGTH_SHORT);
				}

				Utils.hideKeyboard((EditText) rootView.findViewById(R.id.editText_coin));
				setResult(Activity.RESULT_OK);
				// Saves the chosen index, which may be -1 after a typed amount; onCreate skips
				// negative values when restoring.
				preferences.edit().putInt(prefKey, selectedIndex).commit();
				finish(200);
			}
			break;
			case MSG_FAILED: {
				String tagName = (String) msg.obj;
				if (TextUtils.isEmpty(tagName)) {
					Toast toast = Toast.makeText(this, R.string.reward_failed, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Toast toast = Toast.makeText(this, tagName, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			break;
		}
	}

	/**
	 * Builds the page on success or shows a network error; any exception thrown meanwhile,
	 * including one from setupViews, is caught and dropped.
	 */
	public final void onInfoResult(Message msg) {
		try {
			hideWaiting();
			switch (msg.what) {
				case MSG_SUCCESS: {
					setupViews();
				}
				break;
				case MSG_FAILED: {
					ToastHelper.showToast(R.string.network_error, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
				break;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Forwards info results to onInfoResult only while the activity is still reachable through the
	 * weak reference.
	 */
	public static class RewardInfoHandler extends Handler {
		public final WeakReference<ReWardActivity> activityRef;

		public RewardInfoHandler(ReWardActivity act) {
			activityRef = new WeakReference<>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().onInfoResult(msg);
			}
		}
	}

	/**
	 * Reached through CoinFocusTask when the amount field gains or loses focus; text is that same
	 * field. Gaining focus sets selectedIndex to -1 and deselects every tile, so buildRewardUrl
	 * then depends on the typed amount.
	 */
	public final void onCoinFocusChange(final View v, boolean hasFocus, EditText text, String[] stringArray) {
		if (hasFocus) {
			selectedIndex = -1;
			refreshSelector();
			final EditText coin_cnt = ((EditText) v);
			// An empty amount field loses its placeholder while it is being edited.
			if (TextUtils.isEmpty(coin_cnt.getText().toString()))
				text.setHint(null);
			EditText tv_content = ((EditText) rootView.findViewById(R.id.editText_content));
			// An empty message field gets its hint back: hintText when reward is false, otherwise
			// the first comment suggestion.
			if (TextUtils.isEmpty(tv_content.getText().toString())) {
				tv_content.setText("");
				if (!reward)
					tv_content.setHint(hintText);
				else
					tv_content.setHint(stringArray[0]);
			}
		} else {
			// On losing focus the input hint is restored, whether or not a number was typed.
			text.setHint(R.string.reward_input_hint);
			Utils.hideKeyboard(v);
		}
	}

	public final void initActionExecutor() {
		actionExecutor = NdActionExecutor.from(this);
	}

	/**
	 * Sends the protocol URL synchronously on the executor thread and reads the XML reply. A code
	 * text of "0" means success; any other code sends MSG_FAILED, carrying the trimmed text of the
	 * first error element when that text is non-empty.
	 */
	public final void submitRewardRequest(final String url) {
		ExecutorUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpHelper.Builder builder = new HttpHelper().newBuilder();
					builder.setUrl(url);
					builder.setSyncRequest(true);
					Document doc = builder.getDocument();
					if (doc != null) {
						Element element = (Element) doc.getElementsByTagName("code").item(0);
						NodeList nodeList = element.getChildNodes();
						if (nodeList != null && nodeList.getLength() > 0) {
							String code = nodeList.item(0).getNodeValue();
							if ("0".equals(code.trim())) {
								rewardHandler.sendEmptyMessage(MSG_SUCCESS);
							} else {
								// A reply without an error element throws here, and the catch
								// below turns that into MSG_FAILED.
								Node node = doc.getElementsByTagName("error").item(0).getFirstChild();
								String tagName = null;
								if (node != null)
									tagName = node.getNodeValue().trim();
								if (TextUtils.isEmpty(tagName)) {
									rewardHandler.sendEmptyMessage(MSG_FAILED);
								} else {
									Message msg = rewardHandler.obtainMessage(MSG_FAILED);
									msg.obj = tagName;
									rewardHandler.sendMessage(msg);
								}
							}
						} else {
							rewardHandler.sendEmptyMessage(MSG_FAILED);
						}
					} else {
						rewardHandler.sendEmptyMessage(MSG_FAILED);
					}
					// Ends the method so exactly one message is sent when no exception occurs.
					return;
				} catch (Exception e) {
					e.getMessage();
				}
				// Reached only after an exception, such as a reply without a code element.
				rewardHandler.sendEmptyMessage(MSG_FAILED);
			}
		});
	}

	/**
	 * Uses the same weak-reference forwarding as RewardInfoHandler, but delivers to
	 * onRewardResult.
	 */
	public static class RewardHandler extends Handler {

		public final WeakReference<ReWardActivity> activityRef;

		public RewardHandler(ReWardActivity act) {
			activityRef = new WeakReference<>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().onRewardResult(msg);
			}
		}
	}

	/**
	 * Posts the encoded message as the request body and handles the 40006 reply in callbacks. A
	 * non-empty errMsg is shown as is; otherwise the toast depends on whether resultState is
	 * 10000. Only on 10000 is the response dispatched to CALLBACK_REWARD listeners under
	 * "action_data", the selection saved and the activity finished; a null response only hides the
	 * waiting dialog.
	 */
	public final void submitRewardWithData(final String url, final byte[] data) {
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response_40006.class);
		builder.setUrl(url);
		builder.setTag(7001);
		builder.setCallback(new HttpCallback<ProtocolData.Response_40006>() {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40006 response) {
				hideWaiting();
				if (response != null) {
					if (TextUtils.isEmpty(response.errMsg)) {
						ToastHelper.showToast(response.resultState == 10000 ? R.string.reward_successed : R.string.reward_failed, Gravity.CENTER, Toast.LENGTH_SHORT);
					} else {
						ToastHelper.showToast(response.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
					}

					if (response.resultState == 10000) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("action_data", response);
						CallBackManager.getInstance().dispatch(CALLBACK_REWARD, bundle);

						Utils.hideKeyboard(((EditText) rootView.findViewById(R.id.editText_coin)));
						setResult(Activity.RESULT_OK);
						preferences.edit().putInt(prefKey, selectedIndex).commit();
						finish();
					}
				}
			}

			@Override
			public void onError(int code, @Nullable Throwable error) {
				// Transport errors leave the activity open.
				showErrorMessage(code);
			}
		});
		builder.setBody(data);
		builder.postByteArray();
	}

	/**
	 * Builds the POST body from the message, or from its hint when the message is blank,
	 * URL-encoded and wrapped as a "content" upload entity. Returns null if encoding throws, and
	 * that null is then passed on as the body.
	 */
	private byte[] encodeContent() {
		byte[] data = null;
		EditText content = (EditText) rootView.findViewById(R.id.editText_content);
		String msg = content.getText().toString();
		if ((TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) &&
				!TextUtils.isEmpty(content.getHint())) {
			msg = content.getHint().toString();
		}
		try {
			DataHelper.UploadEntity msgEntity = new DataHelper.UploadEntity("content", URLEncoder.encode(msg));
			data = DataHelper.encode(msgEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Validation runs first, so a rejected amount shows its toast without the waiting dialog. The
	 * ndAction path posts through submitRewardWithData; the other path goes through
	 * submitRewardRequest and onRewardResult.
	 */
	public final void submitReward() {
		String url = buildRewardUrl();
		if (StringUtil
				.isEmpty(url))
			return;

		if (!isWaiting()) {
			showWaiting(false, 1);
		}

		if (!StringUtil
				.isEmpty(ndActionUrl)) {
			submitRewardWithData(url, encodeContent());
		} else {
			submitRewardRequest(url);
		}
	}

	/**
	 * Marks only the tile whose position equals selectedIndex, so -1 deselects all of them.
	 * rewardViews holds the selector views themselves, and findViewById on a view whose own id
	 * matches returns that view.
	 */
	public final void refreshSelector() {
		if (rewardViews != null && rewardViews.size() > 0) {
			int len = rewardViews.size();
			for (int i = 0; i < len; i++) {
				View rev_item = rewardViews.get(i);
				if (rev_item != null) {
					rev_item.findViewById(R.id.selector).setSelected(i == selectedIndex);
				}
			}
		}
	}

	/**
	 * Removes FLAG_FULLSCREEN if it is set, and always clears FLAG_LAYOUT_NO_LIMITS.
	 */
	public final void adjustWindowFlags() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Runs once, after the info request succeeds. An empty rewardInfo.rewards builds no tiles,
	 * so only a typed amount can be sent.
	 */
	public final void setupViews() {
		// Comment suggestions. A tile index modulo their count picks the hint; for example, index
		// 5 with 3 strings gives entry 2.
		final String[] stringArray = getResources().getStringArray(R.array.rewardComment);
		//配置发送按钮的事件处理器
		rootView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				long currentClickTimeMills = System.currentTimeMillis();
				// lastClickTime starts at 0, so the first tap always passes.
				if (currentClickTimeMills - lastClickTime >= CLICK_INTERVAL_MS) {
					lastClickTime = currentClickTimeMills;
					// 检查网络状态
					if (NetUtil.isNetworkAvailable()) {
						submitReward();
					} else {
						ToastHelper.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, Toast.LENGTH_SHORT);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//去充值
		View recharge = rootView.findViewById(R.id.btn_recharge);
		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Recharging requires a session; actionExecutor is only set at the end of this
				// method.
				if (!SessionManage.hasSession()) {
					ToastHelper.showToast(R.string.please_login);
				} else {
					if (actionExecutor != null) {
						actionExecutor.gotoRecharge();
					}

				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		final EditText coinEdit = (EditText) rootView.findViewById(R.id.editText_coin);
		// Focus changes on the amount field go through CoinFocusListener and reach
		// onCoinFocusChange.
		coinEdit.setOnFocusChangeListener(new CoinFocusListener(this, coinEdit, stringArray));

		final EditText content = (EditText) rootView.findViewById(R.id.editText_content);
		// Hint priority: the server's superMsg, which also replaces hintText; then hintText when
		// reward is false; then a suggestion chosen by defaultSelection.
		if (!TextUtils.isEmpty(rewardInfo.superMsg))
			content.setHint(hintText = rewardInfo.superMsg);
		else if (!reward)
			content.setHint(hintText);
		else
			content.setHint(stringArray[defaultSelection % stringArray.length]);
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					Utils.hideKeyboard(v);
				} else {
					Utils.prepareViewFocus(v);
					final EditText coin_cnt = ((EditText) v);
					// Here v is the message field itself; when empty, it loses its hint while
					// focused.
					if (TextUtils.isEmpty(coin_cnt.getText().toString()))
						content.setHint(null);
				}
			}
		});
		content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down, the enclosing ScrollView may not intercept, so drags
				// reach the text field. Returning false lets the field handle the touch as usual.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN: {
						((ScrollView) rootView.findViewById(R.id.panel_reward_scroll)).requestDisallowInterceptTouchEvent(true);
					}
					break;
					case MotionEvent.ACTION_UP: {
						((ScrollView) rootView.findViewById(R.id.panel_reward_scroll)).requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				return false;
			}
		});
		final ImageView avatar = (ImageView) rootView.findViewById(R.id.img_user);
		Shape shape = BitmapHelper.getShape(R.drawable.default_avatar);
		// Loads the avatar sized to default_avatar's shape, with default_big_avatar as its
		// fallback drawable.
		imagePuller.pullForImageView(rewardInfo.uImg, R.drawable.default_big_avatar,
				shape.width, shape.height,
				Utils.dpToPxInt(9),
				avatar
		);
		((TextView) rootView.findViewById(R.id.tv_userName)).setText(rewardInfo.nickName);
		((TextView) rootView.findViewById(R.id.tv_balance)).setText(Integer.toString(rewardInfo.coin));
		((TextView) rootView.findViewById(R.id.reward_to)).setText(rewardInfo.bookName);

		// Tapping the background hides the keyboard and moves focus to the avatar, taking it from
		// both text fields.
		rootView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Utils.hideKeyboard(content);
				avatar.requestFocus();
				avatar.setFocusableInTouchMode(true);
				rootView.requestLayout();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		boolean twoRows = false;
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		// Densities above DENSITY_HIGH (240 dpi) trim each selector's right padding and may use
		// the negative margin below.
		if (densityDpi > DisplayMetrics.DENSITY_HIGH) {
			twoRows = true;
		}

		// -5 dp in pixels, applied as a right margin to wrapped tile labels on those screens.
		final int marginRight = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, -5.0F);
		rewardCoins = new int[rewardInfo.rewards.size()];
		// Folds a restored index into range: 2 with two tiers becomes 0. With no tiers it is left
		// as is, and buildRewardUrl's range check then ignores it.
		if (rewardInfo.rewards.size() > 0)
			defaultSelection = defaultSelection % rewardInfo.rewards.size();
		selectedIndex = defaultSelection;
		for (int i = 0; i < rewardInfo.rewards.size(); i++) {
			rewardCoins[i] = rewardInfo.rewards.get(i).reward;
		}
		// Index of the last row that keeps its bottom line. With 5 tiles it is 1, so the third row
		// (index 2) hides line_bottom; with 4 tiles it is also 1, and both rows show it.
		int maxRow = rewardCoins.length / 2;
		maxRow -= 1;//0表示第一行
		LinearLayout coinContainer = (LinearLayout) rootView.findViewById(R.id.layout_coin_item);
		LinearLayout layout = null;
		for (int i = 0; i < rewardCoins.length; i++) {
			int columnIndex = i % 2;
			int rowIndex = i / 2;
			// Each even index opens a new horizontal row in coinContainer, and the following odd
			// index joins it.
			if (columnIndex == 0) {
				layout = new LinearLayout(this);
				coinContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			LinearLayout rev_item = (LinearLayout) View.inflate(this, R.layout.meta_hasten_exchange_item, null);
			rev_item.findViewById(R.id.line_right).setVisibility(columnIndex <= MAX_SELECTION_TWO - 1 ? View.VISIBLE : View.GONE);
			rev_item.findViewById(R.id.line_bottom).setVisibility(rowIndex <= maxRow ? View.VISIBLE : View.GONE);
			rev_item.findViewById(R.id.line_left).setVisibility(columnIndex == 0 ? View.VISIBLE : View.GONE);
			rev_item.findViewById(R.id.line_top).setVisibility(rowIndex == 0 ? View.VISIBLE : View.GONE);
			if (twoRows) {
				View panelSelector = rev_item.findViewById(R.id.panel_selector);
				panelSelector.setPadding(panelSelector.getPaddingLeft(), panelSelector.getPaddingTop(), 0, panelSelector.getPaddingBottom());
			}
			// Shows the give_ticket badge when this tier's ticket count is positive.
			if (i < rewardInfo.rewards.size() && rewardInfo.rewards.get(i).ticket > 0){
				rev_item.findViewById(R.id.give_ticket).setVisibility(View.VISIBLE);
			}
			final int index = i;
			View selector = rev_item.findViewById(R.id.selector);
			// rewardViews stores the selector rather than the whole tile, which refreshSelector
			// relies on.
			rewardViews.add(selector);
			if (index == defaultSelection) {
				selector.setSelected(true);
			}
			selector.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Choosing a tile empties the typed amount and moves focus to edit_clearfocus,
					// so buildRewardUrl uses this tile's coins.
					EditText coin_cnt = ((EditText) rootView.findViewById(R.id.editText_coin));
					coin_cnt.setText("");
					coin_cnt.clearFocus();
					rootView.findViewById(R.id.editText_content).clearFocus();
					rootView.findViewById(R.id.edit_clearfocus).requestFocus();
					selectedIndex = index;
					refreshSelector();
					final EditText eittext = ((EditText) rootView.findViewById(R.id.editText_content));
					if (!TextUtils.isEmpty(rewardInfo.superMsg)) {
						eittext.setHint(hintText = rewardInfo.superMsg);
					} else if (!reward) {
						eittext.setText("");
						eittext.setHint(hintText);
					} else {
						eittext.setText("");
						eittext.setHint(stringArray[selectedIndex % stringArray.length]);
					}
					// [start] Track:onClick
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					//[end]
				}
			});
			// Tapping anywhere on the tile does the same as tapping its selector.
			rev_item.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					EditText coin_cnt = ((EditText) rootView.findViewById(R.id.editText_coin));
					coin_cnt.setText("");
					coin_cnt.clearFocus();
					rootView.findViewById(R.id.editText_content).clearFocus();
					rootView.findViewById(R.id.edit_clearfocus).requestFocus();
					selectedIndex = index;
					refreshSelector();
					final EditText eittext = ((EditText) rootView.findViewById(R.id.editText_content));
					if (!TextUtils.isEmpty(rewardInfo.superMsg)) {
						eittext.setHint(hintText = rewardInfo.superMsg);
					} else if (!reward) {
						eittext.setText("");
						eittext.setHint(hintText);
					} else {
						eittext.setText("");
						eittext.setHint(stringArray[selectedIndex % stringArray.length]);
					}
					// [start] Track:onClick
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					//[end]
				}
			});
			final TextView scale = (TextView) rev_item.findViewById(R.id.scale);

			final boolean twoRowsCopy = twoRows;
			scale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removes itself on the first layout pass, so the check runs once per label.
					scale.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// A value too long for one line is shrunk to 12 converted units, and on dense
					// screens it is also given the -5 dp margin.
					if (scale.getLineCount() > 1) {
						scale.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(12));
						if (twoRowsCopy) {
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scale.getLayoutParams();
							params.rightMargin = marginRight;
							scale.getParent().requestLayout();
						}
					}
				}
			});
			// The text is set after the listener is attached, so the first layout pass already
			// measures the final value.
			scale.setText(String.valueOf(rewardCoins[index]));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			// Weight 1 splits each row evenly, and a lone last tile fills its row.
			layout.addView(rev_item, params);
		}

		// Done last, so the page becomes visible only after every view has its data and listeners.
		initActionExecutor();
		adjustWindowFlags();
		rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean finishSpecify() {
		// Hides the keyboard before closing.
		Utils.hideKeyboard(rootView);
		finish();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences are read before initData and init, and init needs the rewardUrl that
		// initData sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward);

		imagePuller = DrawablePulloverFactory.createDrawablePullover();
		preferences = getPreferences(MODE_PRIVATE);
		int select = preferences.getInt(prefKey, defaultSelection);
		// A stored -1 from a typed amount is skipped, keeping the current default.
		if (select >= 0) {
			defaultSelection = select;
			selectedIndex = select;
		}
		initView();

		initData();

		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the image loader's caches and resources and drops the reference.
		if (imagePuller != null) {
			imagePuller.releaseHolderCache();
			imagePuller.releaseResource();
			imagePuller.destroy();
			imagePuller = null;
		}

		if (rewardHandler != null) {
			// Drops any queued results so they are not delivered after destruction.
			rewardHandler.removeCallbacksAndMessages(null);
		}

		if (infoHandler != null) {
			infoHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
