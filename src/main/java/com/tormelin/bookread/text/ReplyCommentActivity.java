/*
 * Android screen for typing a reply to a comment, with an optional smiley panel, and posting it to
 * the URL passed in the launching Intent. onCreate reads the URL and target user name from the
 * extras, then wires the navigation bar, the edit text and the smiley toggle. The right button is
 * enabled only while text is present; it checks the network and real-name status before
 * submitReply builds and posts the request. Results reach ToSendHandler, which shows a toast, sets
 * RESULT_OK and asks FinishHandler to finish 200 ms later. The back key, the left button and fling
 * exit all ask for confirmation through dialog 0 whenever text has been typed.
 */
package com.tormelin.bookread.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cd.hacker.util.SingleEntryMap;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ReplyCommentActivity extends BaseActivity {
	/**
	 * Extra keys read in initData; CALLBACK_ACTION_KEY is also the CallBackManager key dispatched
	 * on a successful reply.
	 */
	public static final String URL_EXTRA_KEY = "ndAction_url";
	public static final String USERNAME_EXTRA_KEY = "ndAction_username";
	public static final String CALLBACK_ACTION_KEY = "replay_comment_callback";
	
	/**
	 * These codes are shared by all three handlers: MyHandler ignores the code, and MSG_FINISH
	 * sent to toSendHandler matches neither branch of handleSendResult.
	 */
	public static final int MSG_SUCCESS = 0;
	public static final int MSG_FAILURE = 1;
	public static final int MSG_FINISH = 2;
	
    /**
     * 发送评论内容最大包字数
     */
    public static final int MAX_CONTENT_LENGTH = 1000;

	public String actionUrl;
	public String toUserName;
	/**
	 * Both objects are reused across submits: replyItem's fields are overwritten and dataItemList
	 * is replaced with a one-element list each time.
	 */
	public ProtocolData.PortalForm portalForm = ProtocolData.getInstance().new PortalForm();
	public ProtocolData.PortalItem_Style9_Child replyItem = new ProtocolData.PortalItem_Style9_Child();

	public NavigationBar navigationBar;
	public View mainView;
    public SmileyView smileyView;// 表情视图
	public View smileyContainer;
    public ImageView typeImageView;// 关闭键盘开启表情
    
	/**
	 * Receives the 100 ms delayed message from the smiley toggle, so the panel is shown only after
	 * the keyboard hide has been requested.
	 */
	public MyHandler myHandler = new MyHandler(this);
	public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, final boolean hasFocus) {
			// Posted so the check runs after the focus change has been applied; if the edit text
			// gains focus while the panel is showing, the panel closes and the icon returns to the
			// smiley tip.
			FrameConst.post(new Runnable() {
				@Override
				public void run() {
					// 获取输入焦点
					if (hasFocus && getSmileyView(ReplyCommentActivity.this).isShowing()) {
						// 将表情置为隐藏状态
						typeImageView
								.setImageResource(R.drawable.smiley_tip_normal);
						smileyView.setShow(false);
					}
				}
			});
		}
	};
	public ToSendHandler toSendHandler = new ToSendHandler(this);
	public FinishHandler finishHandler = new FinishHandler(this);

	/**
	 * Static accessors and dispatch* methods let the anonymous listeners and the static handlers
	 * reach instance fields and private methods.
	 */
	public static MyHandler getMyHandler(ReplyCommentActivity activity) {
		return activity.myHandler;
	}

	public static ProtocolData.PortalForm getPortalForm(ReplyCommentActivity activity) {
		return activity.portalForm;
	}

	public static NavigationBar getNavigationBar(ReplyCommentActivity activity) {
		return activity.navigationBar;
	}

	public static View getMainView(ReplyCommentActivity activity) {
		return activity.mainView;
	}

	public static SmileyView getSmileyView(ReplyCommentActivity activity) {
		return activity.smileyView;
	}

	public static ToSendHandler getToSendHandler(ReplyCommentActivity activity) {
		return activity.toSendHandler;
	}

	public static ImageView getTypeImageView(ReplyCommentActivity activity) {
		return activity.typeImageView;
	}

	public static void dispatchExitIfEdited(ReplyCommentActivity activity) {
		activity.exitIfEdited();
	}

	public static void dispatchFinishMessage(ReplyCommentActivity activity, Message msg) {
		activity.handleFinishMessage(msg);
	}

	public static void dispatchShowSmiley(ReplyCommentActivity activity) {
		activity.showSmiley();
	}

	public static void dispatchToSend(ReplyCommentActivity activity, Message msg) {
		activity.handleSendResult(msg);
	}

	public static void dispatchSubmit(ReplyCommentActivity activity) {
		activity.submitReply();
	}

	public static View.OnFocusChangeListener getFocusChangeListener(ReplyCommentActivity activity) {
		return activity.focusChangeListener;
	}

	public static FinishHandler getFinishHandler(ReplyCommentActivity activity) {
		return activity.finishHandler;
	}

	/**
	 * With text present, dialog 0 from onCreateDialog asks for confirmation, but only while the
	 * activity is alive; with no text, the keyboard is hidden and finish runs 200 ms later through
	 * finishHandler.
	 */
	private void exitIfEdited(){
		String content = ((EditText) findViewById(R.id.editText_content)).getText().toString();
		if(!StringUtil.isEmpty(content)){
		    if(!isFinishing() && !isDestroyed()) {
                showDialog(0);
            }
		} else {
		    Utils.hideKeyboard(mainView);
			finishHandler.sendEmptyMessageDelayed(MSG_FINISH, 200);
		}
	}
	
    private void showSmiley() {
        smileyView.setShow(true);
    }
    
	/**
	 * A null or empty toUserName means no reply hint and no toName query parameter in submitReply.
	 */
	private void initData(){
		Intent intent = getIntent();
		actionUrl = intent.getStringExtra(URL_EXTRA_KEY);
		
		toUserName = intent.getStringExtra(USERNAME_EXTRA_KEY);
	}
	
	private void initView() {
		disableFlingExit();
		mainView = (View) findViewById(R.id.reply_comment_main);
		
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setUpLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitIfEdited();
			}
		});
		// Starts disabled; the TextWatcher below toggles it on every text change.
		navigationBar.setRightEnable(false);
		navigationBar.setUpRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission needs a network first; if real-name verification is missing, submit
				// runs only from onSuccess, and only if the activity, held weakly, has not been
				// destroyed.
				if (NetUtil.isNetworkAvailable()) {
					if (!RealNameHandler.isVerified()) {
						final WeakReference<ReplyCommentActivity> ref = new WeakReference<>(ReplyCommentActivity.this);
						RealNameHandler.check(ReplyCommentActivity.this, new RealNameHandler.RealNameCheckCancelListener() {
							@Override
							public void onCancel(){}
							@Override
							public void onSuccess() {
								ReplyCommentActivity activity = ref.get();
								if (com.tormelin.frame.Utils.isDestroyed(activity))
									return;

								dispatchSubmit(activity);
							}
						});
					} else {
						dispatchSubmit(ReplyCommentActivity.this);
					}
				} else {
					ToastHelper.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, 0);
				}
			}
		});

		navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));
		
		final EditText editText = (EditText) findViewById(R.id.editText_content);
        smileyView = (SmileyView) findViewById(R.id.smileyView);
        smileyContainer = findViewById(R.id.smiley_container);
        typeImageView = (ImageView) findViewById(R.id.chat_img_type_selected);

        // The panel inserts into this edit text, opens on tab 1 and starts hidden.
        smileyView.setParam(editText);
        smileyView.selectTabSafely(1);
        smileyView.setShow(false);
        
    	typeImageView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
			    // Clicks on this view within 1000 ms of the last allowed one are ignored.
			    if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
				    return;
			    }
				
    			// Clear focus to prevent from listening Keyboard's closing
    			editText.setOnFocusChangeListener(null);
    			// Showing panel: switch back to the keyboard. Hidden panel: hide the keyboard and
    			// let myHandler show the panel 100 ms later; the MSG_FAILURE code is irrelevant
    			// there.
    			if (getSmileyView(ReplyCommentActivity.this).isShowing()) {
    				typeImageView
    						.setImageResource(R.drawable.smiley_tip_normal);
    				editText.requestFocus();
    				smileyView.setShow(false);
    				com.tormelin.frame.Utils.showSoftInput(editText);
    			} else {
    				typeImageView
    						.setImageResource(R.drawable.smiley_key_normal);
    				Utils.hideKeyboard(editText);
    				myHandler.sendEmptyMessageDelayed(
    						MSG_FAILURE, 100);
    			}
    			// Restore focus listener
    			editText.setOnFocusChangeListener(focusChangeListener);
    		}
    	});
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeImageView.setImageResource(R.drawable.smiley_tip_normal);
				smileyView.setShow(false);
			}
		});
		// Hint is the reply string, a space only when the boolean resource is true, then the name
		// and ": ", e.g. name Ana gives hint + "Ana: ".
		if (!TextUtils.isEmpty(toUserName)) {
			editText.setHint(getResources().getString(R.string.user_do_reply_hint)
							+ (ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? " " : "")+toUserName+": ");
		}
		editText.setOnFocusChangeListener(focusChangeListener);
		
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than the changed span, so the button state always
				// matches the current text.
				String content = ((EditText) findViewById(R.id.editText_content)).getText().toString();
				if (StringUtil.isEmpty(content)) {
					navigationBar.setRightEnable(false);
				} else {
					navigationBar.setRightEnable(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editText.clearFocus();
	}

	/**
	 * Only MSG_FINISH closes the screen; other codes are ignored.
	 */
	public final void handleFinishMessage(Message msg) {
		if (msg.what == MSG_FINISH) {
			finish();
		}
	}

	/**
	 * The waiting indicator is hidden for every code. Success toasts, sets RESULT_OK and finishes
	 * after 200 ms; failure shows the server text in msg.obj, or the default string when it is
	 * null or empty.
	 */
	public final void handleSendResult(Message msg) {
		hideWaiting();
		int resultCode = msg.what;
		if (resultCode == MSG_SUCCESS) {
			ToastHelper.showToast(R.string.reply_successed, Gravity.CENTER, 0);
			Utils.hideKeyboard(mainView);
			setResult(RESULT_OK);
			finishHandler.sendEmptyMessageDelayed(MSG_FINISH, 200);
		} else if (resultCode == MSG_FAILURE) {
			String errMsg = msg.obj != null ? (String) msg.obj : null;
			if (TextUtils.isEmpty(errMsg)) {
				ToastHelper.showToast(R.string.reply_failed, Gravity.CENTER, 0);
			} else {
				ToastHelper.showToast(errMsg, Gravity.CENTER, 0);
			}
		}
	}

	/**
	 * Disables the edit text and shows waiting while the request is prepared; each early exit
	 * below undoes both.
	 */
	public final void submitReply(){
		findViewById(R.id.editText_content).setEnabled(false);
		String url = actionUrl;
		
		if(!isWaiting()){
			showWaiting(false, 1);
		}
		
		String content = ((EditText) mainView.findViewById(R.id.editText_content)).getText().toString();
	    String replyUrl = url;
		// Whitespace-only text counts as empty and sends nothing.
		if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())){
			ToastHelper.showToast(R.string.reply_comment_content_empty,
					Gravity.CENTER, 0);
			hideWaiting();
			findViewById(R.id.editText_content).setEnabled(true);
		} else {
			// Appends toName with "&" or "?", depending on whether a query already exists, e.g.
			// ".../reply?commentid=5" becomes ".../reply?commentid=5&toName=Ana". Single-argument
			// URLEncoder.encode uses the platform default charset.
			if(!TextUtils.isEmpty(toUserName)){
				String and = "&";
				if(!replyUrl.contains("?")){
					and = "?";
				}
				replyUrl += and + "toName=" + URLEncoder.encode(toUserName);
			}
			
			// Checked after toName is appended but before anything is recorded or sent.
			if (content.length() > MAX_CONTENT_LENGTH) {
				ToastHelper.showToast(R.string.comment_content_max_hint,
						Gravity.CENTER,0);
			    hideWaiting();
			    findViewById(R.id.editText_content).setEnabled(true);
				return;
			}
		    
			// Parsed from the unmodified actionUrl; commentID is null when the URL has no
			// commentid parameter.
			final HashMap<String, String> commentParams = NetWriter
					.splitParameters(actionUrl);
			replyItem.commentID = commentParams.get("commentid");
			
			// Stays empty when no session exists.
			String username = "";
			UserSessionInfo userSessionInfo = SessionManage.sessionInfo;
            if(userSessionInfo != null){
            	username = userSessionInfo.userName;
            }
			replyItem.userName = username;

            replyItem.content = content;
            replyItem.toName = toUserName;
            // Built from replyUrl before URLEmender.emend is applied below, so the href keeps the
            // unemended form.
            replyItem.replyHref = "ndaction:readuserdo(" + replyUrl + ",12)";
            
		    portalForm.dataItemList = new ArrayList<>();
		    portalForm.dataItemList.add(replyItem);
		    
		    // The analytics event fires once validation passes, before the server has answered.
		    AnalyticsFactory.getInstance().onEvent(ReplyCommentActivity.this, "do_comment", null);

			// Only the request URL is emended; the text travels as the single "content" parameter,
			// parsed as Response_7001 with tag 7001.
			replyUrl = URLEmender.emend(replyUrl);
			HashMap<String, String> params = SingleEntryMap.of("content", content);
			HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
			builder.setDataClass(ProtocolData.Response_7001.class);
			builder.setTag(7001);
			builder.setUrl(replyUrl);
			builder.setParams(params);
			builder.setCallback(new HttpCallback<ProtocolData.Response_7001>() {
						@Override
						public void onPulled(@Nullable ProtocolData.Response_7001 data) {
							// A null body and onError both report the default failure text.
							if (data == null) {
								getToSendHandler(ReplyCommentActivity.this).sendEmptyMessage(MSG_FAILURE);
								return;
							}
							// Success needs resultState 10000 and actionNewStatus 1; 10000 with
							// any other status fails with data.message, while other states fail
							// with data.errMsg.
							if (data.resultState == 10000) {//正确返回
								if (data.actionNewStatus==1) {
									getToSendHandler(ReplyCommentActivity.this).sendEmptyMessage(MSG_SUCCESS);

									// The same bundle is dispatched twice. formList and command_id
									// are set only after the first dispatch call returns, so the
									// CALLBACK_ACTION_KEY dispatch is made before they exist; the
									// second is keyed by the comment id.
									Bundle mBundle=new Bundle();
									mBundle.putSerializable("action_data", data);
									CallBackManager.getInstance().dispatch(CALLBACK_ACTION_KEY, mBundle);
									data.formList=new ArrayList<>();
									data.formList.add(portalForm);
									mBundle.putString("command_id", commentParams.get("commentid"));
									CallBackManager.getInstance().dispatch(commentParams.get("commentid"), mBundle);

								} else {
									Message mm = getToSendHandler(ReplyCommentActivity.this).obtainMessage(MSG_FAILURE, data.message);
									toSendHandler.sendMessage(mm);

								}

							} else if (data.resultState == 10003) {// 请重新登录
								// 10003 opens account switching and sends MSG_FINISH to
								// toSendHandler, so handleSendResult only hides the waiting
								// indicator for this outcome.
								getToSendHandler(ReplyCommentActivity.this).sendEmptyMessage(MSG_FINISH);
								Intent intent = new Intent(
										ReplyCommentActivity.this, SwitchAccountActivity.class);
								startActivity(intent);
							} else {// 失败
								Message mm = getToSendHandler(ReplyCommentActivity.this).obtainMessage(MSG_FAILURE, data.errMsg);
								toSendHandler.sendMessage(mm);
							}
						}

						@Override
						public void onError(int code, @Nullable Throwable e) {
							getToSendHandler(ReplyCommentActivity.this).sendEmptyMessage(MSG_FAILURE);
						}
					});
			builder.post();
			// Re-enabled as soon as post() returns, not when the response arrives.
			findViewById(R.id.editText_content).setEnabled(true);
		}
	}
	
	@Override
	public boolean isNeedExecuteFlingExit() {
		String content = ((EditText) findViewById(R.id.editText_content)).getText().toString();
		if (!StringUtil.isEmpty(content)) {
			if (!isFinishing() && !isDestroyed()) {
				showDialog(0);
			}
			return false;
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so RealNameHandler can finish a verification it started.
		RealNameHandler.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Checks verification as soon as the window attaches; cancelling closes the screen, and
		// success leaves it open.
		if (!RealNameHandler.isVerified()) {
			final WeakReference<ReplyCommentActivity> ref = new WeakReference<>(this);
			RealNameHandler.check(ReplyCommentActivity.this, new RealNameHandler.RealNameCheckCancelListener() {
				@Override
				public void onCancel() {
					ReplyCommentActivity activity = ref.get();
					if (com.tormelin.frame.Utils.isDestroyed(activity))
						return;

					activity.finish();
				}

				@Override
				public void onSuccess() {

				}
			});
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.layout_reply_comment);
		initData();
		initView();
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
        // Created for showDialog(0) whatever the id; button 1 does nothing, and button 2
        // dismisses, hides the keyboard and finishes after 200 ms.
        final DialogUtil dialog = new DialogUtil(this, R.string.hite_humoral, R.string.reply_content_back, R.string.cancel, R.string.common_btn_confirm);
		dialog.listener = new DialogUtil.ClickListenerInterface() {
			@Override
            public void doButton1() {
            }

			@Override
            public void doButton2() {
				dialog.dismiss();
				Utils.hideKeyboard(getMainView(ReplyCommentActivity.this));
				finishHandler.sendEmptyMessageDelayed(MSG_FINISH, 200);
			}
		};
		return dialog;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending delayed finish and show-smiley messages so none runs after destroy.
		if (myHandler != null)
			myHandler.removeCallbacksAndMessages(null);
		
		if (toSendHandler != null)
			toSendHandler.removeCallbacksAndMessages(null);
		
		if (finishHandler != null)
			finishHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; exitIfEdited decides whether to confirm or finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitIfEdited();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * Holds the activity weakly and drops the message once it has been collected.
     */
    public static class ToSendHandler extends Handler {

        public final WeakReference<ReplyCommentActivity> activityRef;
        public ToSendHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                dispatchToSend(activityRef.get(), msg);
            }
        }
    }
    public static class FinishHandler extends Handler {

        public final WeakReference<ReplyCommentActivity> activityRef;
        public FinishHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                dispatchFinishMessage(activityRef.get(), msg);
            }
        }
    }

    /**
     * Any message, whatever its code, shows the smiley panel.
     */
    public static class MyHandler extends Handler {

        public final WeakReference<ReplyCommentActivity> activityRef;
        public MyHandler(ReplyCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                dispatchShowSmiley(activityRef.get());
            }
        }
    }


}
