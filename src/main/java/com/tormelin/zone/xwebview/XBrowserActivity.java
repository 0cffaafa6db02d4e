/*
 * Hosts a full-screen web game in a WebView and loads its URL, signed with the user's session when
 * a per-game key is known. onCreate reads the game's details from the launching intent. It takes
 * the game key from Utils.getHGameInfo or fetches it with request 40067, then builds the window,
 * the floating menu and the WebView in init(). A floating button opens a popup with refresh,
 * shortcut, close and personal-center items. Closing, whether from the popup, the back key or the
 * XBrowserCallback methods, goes through a confirmation dialog that can add the game to the
 * bookshelf before finishing. currentUrl is shared: init() loads it when the key was ready,
 * otherwise the 40067 callback loads it.
 */
package com.tormelin.zone.xwebview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.tormelin.ApplicationInit;
import com.tormelin.OpenFileActivity;
import com.tormelin.R;
import com.tormelin.BuildConfig;
import com.tormelin.SystemConst;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.ProtocolRequester;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ProtocolCallbackHelper;
import com.tormelin.common.data.ProtocolCallback;
import com.tormelin.common.data.RequestCategory;
import com.tormelin.common.data.ProtocolHeader;
import com.tormelin.common.UrlSchemeHandler;
import com.tormelin.database.DataBaseManager;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareListener;
import com.tormelin.utilfile.shortcut.ShortcutUtil;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.tormelin.widgets.webview.FileChooserCallback;
import com.tormelin.widgets.webview.WebViewManager;
import com.tormelin.widgets.webview.WebViewSettings;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.WebGameJsInterface;
import com.tormelin.zone.WebViewCleaner;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.SessionUrlHelper;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.style.StyleUrlHelper;
import com.ralmetix.app.PayAppHelper;
import com.ralmetix.util.PayUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class XBrowserActivity extends BaseActivity implements XBrowserCallback, PayAppHelper.PayCallback
{

	private static final String TAG = "XBrowserActivity";  
		
	private static final int RESULT_CODE = 14;
	public static final int SHORTCUT_REQUEST_CODE = 4399;
	/**
	 * Intent extra keys read in onCreate and also written by createShortcut into the launcher
	 * intent it builds for OpenFileActivity.
	 */
	public static final String GAME_TYPE_KEY = "game_type";
	public static final String GAME_NAME_KEY = "game_name";
	public static final String GAME_ICON_KEY = "game_icon";
	public static final String GAME_COVER_KEY = "game_cover";
	public static final String GAME_ND_KEY = "game_nd";
	public static final String COME_FROM_KEY = "come_from";
	public static final String GAME_ID_KEY = "game_id";
	public static final String IS_HIDE_KEY = "is_hide";
	
	private BaseCompatWebView webView;
	private ProgressBar progressBar = null;
	/**
	 * Raw URL from the "code_visit_url" extra; currentUrl below is the URL actually loaded, with
	 * session parameters appended when a key and session exist.
	 */
	private String visitUrl = "";
	private String currentUrl = "";
	private WebGameJsInterface jsInterface = null;
	/**
	 * When true, the personal-center item is hidden from the popup.
	 */
	private boolean comeFrom = false;
	/**
	 * When true, the floating button is hidden; the value is also copied into created shortcuts.
	 */
	private boolean isHide = false;
	/**
	 * Set when the personal-center action is chosen and read by openInfoBrowser after the exit is
	 * confirmed; cancelling the dialog clears it so a later plain close does not open the center.
	 */
	private boolean centerClicked = false;
	boolean [] visibleFlags = {true,true,true,true,false,false,true};
	private ViewGroup webContainer;
	private ProtocolRequester protocolRequester;
	private View refreshView;
	private View shortcutView;
	private View closeView;
	private View centerView;
	private PopupWindow popupWindow;
	/**
	 * Stays null when the intent has no extras, because the exception is caught before it is
	 * assigned; showExitConfirm checks for that case.
	 */
	GameInfo gameInfo;
	
	private enum FontSize {
		FONT_SIZE_SMALLEST,
		FONT_SIZE_SMALLER,
		FONT_SIZE_NORMAL,
		FONT_SIZE_LARGER,
		FONT_SIZE_LARGEST,
	};
	
	private FontSize fontSize = FontSize.FONT_SIZE_NORMAL;

	/**
	 * Launch details of the current game, filled from intent extras in onCreate; showFlag is
	 * always set to true there.
	 */
	class GameInfo
	{
		public String gameId;
		public String ndCode;
		public String visitUrl;
		public String iconUrl;
		public String coverUrl;
		public String gameName;
		public int gameType;
		public boolean showFlag;
	};
	
	private void buildUrlWithSession(String strUrl,String key){
		UserSessionInfo info = SessionManage.getSessionInfo();
		currentUrl = strUrl;
		if (null != info) {
			if (strUrl.contains("?")) {
				currentUrl += "&";
			} else {
				currentUrl += "?";
			}
			currentUrl += "sid=" + NetWriter.getSessionID() + "&ver=" + BuildConfig.VERSION_NAME + "&from=1&uid=" + info.getUid() + "&nick=" + Uri.encode(info.getNickName())
					 + "&headurl=" + Uri.encode(info.getHeadUrl()) + "&ts=" + ApplicationInit.timestamp;
			
			// The sign is the MD5 of uid, nick, head URL, timestamp and game key joined with no
			// separators; nick and head URL are hashed raw, although they are URL-encoded in the
			// query.
			String sign = NetWriter.getMd5String(info.getUid() + info.getNickName() + info.getHeadUrl() + ApplicationInit.timestamp + key);
			currentUrl += "&sign=" + sign;
			
		}
	}
	
	/**
	 * saveGameBookmark adds nothing unless the database holds the games class path, found either
	 * through exists or through a non-null query result.
	 */
	private boolean hasLocalRecord(){
		return DataBaseManager.getInstance().exists("/" + SystemConst.gameClass) || 
		DataBaseManager.getInstance().query("/"+SystemConst.gameClass, "file_name", "file_type") != null;
	}
	
	/**
	 * Only acts after the personal-center action was chosen; it is called from the exit dialog's
	 * confirm button just before finish(), so the info browser opens as this activity closes.
	 */
	private void openInfoBrowser(){
		if(centerClicked){
			Intent it = new Intent(XBrowserActivity.this,ShowInfoBrowserActivity.class);
			it.putExtra("code_visit_url", URLEmender.emend(SessionUrlHelper.getSessionUrl()));
			startActivity(it);
		}
	}

	/**
	 * Max 100 matches the 0 to 100 progress reported by the chrome client in init().
	 */
	private void initProgressBar(){
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.x_color_progressbar));
	}
	
	/**
	 * Maps an animated fraction of 0 to 1 onto the drawable's 0 to 10000 level range, so 0.125
	 * becomes level 1250. The weak reference lets the drawable be collected while an animation
	 * still runs; updates after that are skipped.
	 */
	class DrawableLevelListener implements ValueAnimator.AnimatorUpdateListener {

		private static final float MAX_LEVEL = 10000f;
		WeakReference<RotateDrawable> drawableRef;

		public DrawableLevelListener(RotateDrawable drawable) {
			this.drawableRef = new WeakReference<RotateDrawable>(drawable);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			RotateDrawable drawable = drawableRef.get();

			if (drawable != null) {
				drawable.setLevel((int) (MAX_LEVEL * (Float) animation.getAnimatedValue()));
			}
		}
	}

	/**
	 * One listener serves the floating button and all four popup items, dispatching on view id.
	 */
	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// When Utils.isClickAllowed rejects the view's hash within its 1000 ms window, the
			// click is dropped entirely, including the tracking call at the end.
			if(!Utils.isClickAllowed(v.hashCode(), 1000)){
				return;
			}
			
			switch (v.getId()) {
			case R.id.ll_suspend_btn:
				RotateDrawable rotateDrawable = (RotateDrawable) ((ImageView) v).getDrawable();
				// Only an unselected button opens the popup, and this branch keeps it unselected.
				if (v.isSelected()) {
					v.setSelected(true);
				} else {
					v.setSelected(false);
					
					// 方向指示主要判断menu在屏幕左右侧
					if (popupWindow != null) {
						View vParent = (View) v.getParent();
						int parentWidth = vParent.getMeasuredWidth();
						int x =  v.getLeft();
						int y = v.getTop();
						int gravity = Gravity.TOP;
						boolean isLeftOut;
						// The button's centre decides the side. With parent width 1080, left 900
						// and width 100, 950 > 540, so x = 180 measured from the right edge with
						// RIGHT gravity. With left 20, x = 120 from the left, so the popup starts
						// at the button's right edge.
						if (x + v.getWidth() / 2 > parentWidth / 2) {
							x = parentWidth - x;
							isLeftOut = false;
							popupWindow.setAnimationStyle(R.style.popwin_anim_style_in);
							gravity |= Gravity.RIGHT;
						} else {
							x +=  v.getWidth();
							isLeftOut = true;
							popupWindow.setAnimationStyle(R.style.popwin_anim_style_out);
							gravity |= Gravity.LEFT;
						}
						
						// On the left the icon level runs 0 to 0.125. On the right, forward is
						// true, so reverse() plays 1.0 down to 0.875. The dismiss listener passes
						// the values swapped, which undoes each motion.
						float startValue = isLeftOut ? 0f : 0.875f;
						float endValue = isLeftOut ? 0.125f : 1.0f;
						
						animatePopup(rotateDrawable, 300, !isLeftOut, startValue, endValue);
						
						popupWindow.showAtLocation(v, gravity, x, y);
						// The listener is replaced on every opening and captures this opening's
						// drawable and side.
						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							
							@Override
							public void onDismiss() {
								animatePopup(rotateDrawable, 300, !isLeftOut, endValue, startValue);
							}
						});
					}
				}
				break;
			case R.id.tv_suspend_refresh://刷新
				// Reloads only when the WebView already has a URL; the popup is dismissed either
				// way.
				if(!TextUtils.isEmpty(webView.getUrl())){
					webView.reload();
				}
				
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_suspend_close://关闭
				showExitConfirm();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_suspend_shortcut://创建快捷方式
				createShortcut(XBrowserActivity.this, gameInfo.gameName, gameInfo.gameId, gameInfo.iconUrl, gameInfo.coverUrl, gameInfo.ndCode, gameInfo.visitUrl,
						gameInfo.showFlag, gameInfo.gameType);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			// Runs the personal-center action through the close item's click, so it shares the
			// exit confirmation; confirming then opens the info browser.
			case R.id.tv_suspend_center://进入个人中心
				centerClicked = true;
				closeView.performClick();
				break;
			default:
				break;
			}
			
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * v is the bookshelf checkbox row, or null when the game is already on the shelf. Confirm
	 * saves a bookmark only if the row exists and is enabled and selected. It then dismisses the
	 * dialog, opens the info browser if requested and finishes. The bookmark save completes
	 * asynchronously in onPostExecute.
	 */
	private void showExitDialog(final View v) {
			final DialogViewUtil dialog = new DialogViewUtil(this, R.string.web_game_exit_tip, v, R.string.web_game_exit_no,  R.string.common_btn_confirm, null);
			dialog.setListener(new DialogViewUtil.ClickListenerInterface() {
				
				@Override
				public void doButton2(int which) {
					if(v != null && v.isEnabled() && v.isSelected()){
						loadIconAsync(XBrowserActivity.this, gameInfo.gameName, gameInfo.coverUrl,
	                			gameInfo.ndCode, gameInfo.gameId);
					}
					dialog.dismiss();
					openInfoBrowser();
					finish();
				}
				
				@Override
				public void doButton1(int which) {
					centerClicked = false;
					dialog.cancel();
				}
			});
			dialog.show();
	}
	
	/**
	 * The popup and its item views are built once here and reused for every opening.
	 */
	private void initSuspendMenu(){
		View suspendView = findViewById(R.id.ll_suspend_btn);
		// This overrides the VISIBLE set in onCreate just before this call.
		if(isHide){
			suspendView.setVisibility(View.GONE);
		}else{
			suspendView.setVisibility(View.VISIBLE);
		}
		suspendView.setOnClickListener(menuClickListener);
		View popView = View.inflate(this, R.layout.game_pop_menu, null);
		refreshView = popView.findViewById(R.id.tv_suspend_refresh);
		shortcutView = popView.findViewById(R.id.tv_suspend_shortcut);
		closeView = popView.findViewById(R.id.tv_suspend_close);
		centerView = popView.findViewById(R.id.tv_suspend_center);
		refreshView.setOnClickListener(menuClickListener);
		shortcutView.setOnClickListener(menuClickListener);
		closeView.setOnClickListener(menuClickListener);
		centerView.setOnClickListener(menuClickListener);

		if(comeFrom){
			centerView.setVisibility(View.GONE);
		}

		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets taps outside
		// the popup dismiss it; dismissal triggers the reverse icon rotation.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Returns early without a games folder record. The storage root is kept when it equals the SD
	 * card path, otherwise the internal storage path is used. A name of "Tetris" gives Tetris.ndl
	 * under that root; only the file's path is used, and nothing is written to it here.
	 */
	public void saveGameBookmark(String name,String coverUrl,Bitmap icon,String ndCode,String gameId){

		if(!hasLocalRecord()){
			return;
		}
		String sdcardpath = StorageUtils.getRootPath();
		if (!TextUtils.isEmpty(sdcardpath)) {
			if (sdcardpath.equals(StorageUtils.getSdCardPath())) {
				sdcardpath = StorageUtils.getSdCardPath();
			} else {
				sdcardpath = StorageUtils.getInternalStoragePath();
			}
		}
		
		File file = new File(sdcardpath, name + ".ndl");
		// a bookmark in the shelf's games folder: the game's link opens it again
		BookShelfItem bookInfo = new BookShelfItem(file.getAbsolutePath());
		bookInfo.createTime = System.currentTimeMillis();
		bookInfo.readTime = bookInfo.createTime;
		bookInfo.bookId = gameId;
		bookInfo.bookClass = SystemConst.bookGameClassPath;
		bookInfo.bookAuthor = "";
		bookInfo.fileName = name;
		bookInfo.imgUrl = coverUrl;
		bookInfo.readUrl = ndCode;
		ArrayList<BookShelfItem> items = new ArrayList<BookShelfItem>();
		items.add(bookInfo);
		BookShelfItemHelper.addItems(items);
	}
	
	/**
	 * Fetches a 50 by 50 bitmap from the cover URL on the shared thread pool, then saves the
	 * bookmark on the main thread in onPostExecute.
	 */
	public void loadIconAsync(final Activity activity,final String gameName,final String coverUrl, final String ndCode, final String gameId) {
		new AsyncTask<Void, Bitmap, Bitmap>() {
			
				@Override
				protected Bitmap doInBackground(Void... params) {
					Bitmap icon = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(activity, coverUrl, 50, 50);
					return icon;
				}
			
				@Override
				protected void onPostExecute(Bitmap result) {
					saveGameBookmark(gameName,coverUrl,result,ndCode,gameId);
				}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Posted to the UI thread, it builds a launcher MAIN intent for OpenFileActivity that carries
	 * the game's extras, including isHide, hands it to ShortcutUtil.create and shows a toast.
	 * specialClauses is stored under GAME_ND_KEY.
	 */
	public void createShortcut(final Activity activity,final String gameName,final String gameId, final String iconUrl,final String coverUrl, final String specialClauses, final String visitUrl,final boolean showFlag,final int gameType){
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent iIntent = Intent.makeMainActivity(new ComponentName(getPackageName(),OpenFileActivity.class.getName()));
				iIntent.putExtra(GAME_NAME_KEY, gameName);
				iIntent.putExtra("code_visit_url", visitUrl);
				iIntent.putExtra(GAME_TYPE_KEY, gameType);
				iIntent.putExtra(GAME_ICON_KEY, iconUrl);
				iIntent.putExtra(GAME_COVER_KEY, coverUrl);
				iIntent.putExtra(GAME_ID_KEY, gameId);
				iIntent.putExtra(GAME_ND_KEY, specialClauses);
				iIntent.putExtra(IS_HIDE_KEY, isHide);
				iIntent.setAction(Intent.ACTION_MAIN);
				iIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				
				ShortcutUtil.create(activity,gameName,iIntent,null);
				ToastHelper.showToast(R.string.create_short_cut);
			}
		});
		
	}
	
	/**
	 * Each call creates a new linear animator over values. With forward true, reverse() plays them
	 * from last to first; otherwise start() plays them from first to last.
	 */
	private void animatePopup(RotateDrawable drawable,long duration,boolean forward,float...values){
		ValueAnimator animator = ValueAnimator.ofFloat(values).setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new DrawableLevelListener(drawable));
		if(forward){
			animator.reverse();
		}else{
			animator.start(); 
		}
		
	}
	
	/**
	 * Tells the page the share outcome by calling h5.shareCall with '1' or '0'. evaluateJavascript
	 * is used on KitKat and later, a javascript: URL below that. Calls from other threads are
	 * reposted through webView.post, so the WebView is touched only on the main thread; with no
	 * WebView the call is ignored.
	 */
	private void notifyShareResult(final boolean succeeded) {
		if (null == webView)
			return;
      
		if (Looper.myLooper() == Looper.getMainLooper()) {
			try {
	        	StringBuffer sb = new StringBuffer();
	        	sb.append("javascript:h5.shareCall('");
	        	sb.append(succeeded ? 1 : 0);
	        	sb.append("')");

	    		String jsString = sb.toString();
         		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         			webView.evaluateJavascript(jsString, null);
         		}
         		else
         		     webView.loadUrl(jsString);
			} catch (Throwable e) {
				LogManager.logError(e);
			}
		} else {
			webView.post(new Runnable() {
				@Override
				public void run() {
					notifyShareResult(succeeded);
				}
			});
		}
	}
	
	
	/**
	 * isOnShelf is false when gameInfo is null. When the game is not on the shelf, a checkbox row
	 * is inflated pre-selected, toggling on each tap, and offered in the dialog; when it is on the
	 * shelf, the dialog gets null and offers no bookmark.
	 */
	private void showExitConfirm(){
		View checkView = null;
		boolean isOnShelf = gameInfo!=null ? !DataBaseManager.getInstance().queryByBookId(gameInfo.gameId).isEmpty() : false;
		
		if(!isOnShelf){
			checkView = View.inflate(this, R.layout.h5_check_item, null);
			checkView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					v.setSelected(!v.isSelected());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			checkView.setSelected(true);
			
			checkView.setEnabled(!isOnShelf);
			checkView.findViewById(R.id.comfirm_txt).setEnabled(!isOnShelf);
		}
		showExitDialog(checkView);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		
		super.onCreate(savedInstanceState);		
		// Extras and the key lookup come before buildWindow; buildWindow itself must run before
		// setContentView because requestWindowFeature has to precede adding content.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);		

		if (getIntent() != null) {
			try {
				Bundle extras = getIntent().getExtras();
				// Missing extras throw here, leaving visitUrl, the flags and gameInfo at their
				// defaults.
				visitUrl = extras.getString("code_visit_url");
				comeFrom = extras.getBoolean(COME_FROM_KEY, false);
				isHide = extras.getBoolean(IS_HIDE_KEY, false);
				gameInfo = new GameInfo();
				int gameType = extras.getInt(GAME_TYPE_KEY, 0);
				gameInfo.gameId = extras.getString(GAME_ID_KEY);
				gameInfo.ndCode = extras.getString(GAME_ND_KEY);
				gameInfo.visitUrl = extras.getString("code_visit_url");
				gameInfo.iconUrl = extras.getString(GAME_ICON_KEY);
				gameInfo.coverUrl = extras.getString(GAME_COVER_KEY);
				gameInfo.gameName = extras.getString(GAME_NAME_KEY);
				gameInfo.gameType = gameType;
				gameInfo.showFlag = true;
				// Game type 1 forces landscape orientation.
				if (gameType == 1) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				// A non-empty key lets the URL be signed at once, and init() then loads it;
				// otherwise request 40067 fetches keys, and its callback loads the page.
				String key = Utils.getHGameInfo(gameInfo.gameId);
				if (TextUtils.isEmpty(key)) {
					String url = new NetWriter().url(40067);
					if (null == protocolRequester) {
						protocolRequester = new ProtocolRequester(Looper.getMainLooper());
					}
					protocolRequester.requestData(RequestCategory.ACT, 40067, url, ProtocolData.Response_40067.class,
							null, null, new ProtocolCallback<ProtocolData.Response_40067>() {

								@Override
								public void onPulled(int requestCode, ProtocolData.Response_40067 response, ProtocolHeader h) {
									// Result state 10000 is treated as success; any other response
									// falls through to loading the unsigned URL.
									if (response != null && response.resultState == 10000) {
										String gameKey = "";
										ArrayList<ProtocolData.CpGameInfo> cpGameMap = response.cpGameMap;
										if (cpGameMap != null && cpGameMap.size() > 0) {
											// cache every game's key and channel for later launches
											SharedPreferences.Editor editor = ApplicationInit.appContext.getSharedPreferences("hgameinfo", 0).edit();
											// Every returned game's key is stored under its game
											// id and its channel under its package id, both in the
											// "hgameinfo" preferences; the current game's key is
											// matched case-insensitively.
											for (int i = 0; i < response.cpGameMap.size(); i++) {
												ProtocolData.CpGameInfo info = response.cpGameMap.get(i);
												editor.putString(String.valueOf(info.gameId), info.key);
												if (gameInfo.gameId.equalsIgnoreCase(String.valueOf(info.gameId))) {
													gameKey = info.key;
												}
												editor.putString(info.packageId, info.channel);
											}
											editor.commit();
										}
										if (!TextUtils.isEmpty(gameKey)) {
											buildUrlWithSession(visitUrl, gameKey);
										}
									}
									// With no key found, currentUrl is still empty, so the raw
									// visitUrl is loaded; a signed URL is kept when one was built.
									if (TextUtils.isEmpty(currentUrl)) {
										currentUrl = visitUrl;
									}
									webView.loadUrl(currentUrl);
								}

								@Override
								public void onError(int requestCode, int errorCode, ProtocolHeader h) {
									// Errors load the page anyway, falling back to the raw URL.
									if (TextUtils.isEmpty(currentUrl)) {
										currentUrl = visitUrl;
									}
									webView.loadUrl(currentUrl);
								}

								@Override
								public void onFailure(int requestCode, int errorCode, ProtocolHeader h, Throwable throwable) {
									// Failures only go to ProtocolCallbackHelper; no page is
									// loaded on this path.
									ProtocolCallbackHelper.onFailure(this, requestCode, errorCode, h, throwable);
								}
							}, true);
				} else {
					buildUrlWithSession(visitUrl, key);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		buildWindow();
		
		setContentView(R.layout.activity_x_webview);
		
		webContainer = (ViewGroup)findViewById(R.id.webView1);
		
		// Made visible here, then hidden again by initSuspendMenu when isHide is set.
		findViewById(R.id.ll_suspend_btn).setVisibility(View.VISIBLE);
		
		initSuspendMenu();
		
		// The URL is lower-cased first, so "ReaderAct" also triggers the analytics event.
		if(visitUrl!=null && visitUrl.toLowerCase().contains("readeract")){
			AnalyticsFactory.getInstance().onEvent(this, "party_activity", null);
		}
		
		if (null == protocolRequester){
			protocolRequester = new ProtocolRequester(Looper.getMainLooper());
		}

		// Request 50049 carries the game id when gameInfo exists. Its onPulled and onError change
		// nothing on screen, and onFailure hands over to ProtocolCallbackHelper.
		NetWriter netWriter = new NetWriter();
		if(null != gameInfo){
			netWriter.append("GameId", gameInfo.gameId);
		}
		
		String url = netWriter.url(50049);
	
		protocolRequester.requestData(RequestCategory.ACT, 50049, url, ProtocolData.BaseResponse.class,
				null, null, new ProtocolCallback<ProtocolData.BaseResponse>() {

					@Override
					public void onPulled(int requestCode, ProtocolData.BaseResponse response, ProtocolHeader h) {
						if (response != null && response.resultState != 10000) {
							new StringBuilder().append("50016 first start error:").append(response.resultState);
						}
					}
					
					@Override
					public void onError(int requestCode, int errorCode, ProtocolHeader h) {
						new StringBuilder().append("50016 first start errorCode:").append(errorCode);
					}

					@Override
					public void onFailure(int requestCode, int errorCode, ProtocolHeader h, Throwable throwable) {
						ProtocolCallbackHelper.onFailure(this, requestCode, errorCode, h, throwable);
					}
		}, true);
		
		WebViewManager.setActive(true);
		
		// init() comes last because it needs webContainer from setContentView and the currentUrl
		// that may have been built above.
		init();
	}

	@Override
	public void showMenu() {
		showExitConfirm();

		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	@Override
	public void triggerCenterClick() {
		centerClicked = true;
		closeView.performClick();
	}

	@Override
	public void reloadPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(webView.getUrl())) {
					webView.reload();
				}
			}
		});
	}

	@Override
	public void shareGame(String packageName, String title, String content, String imgUrl, String visitUrl) {
		ShareListener shareCallback = new ShareListener() {

			@Override
			public void onError(int i, Throwable throwable) {
				notifyShareResult(false);
				ToastHelper.showToast(throwable.getMessage());
			}

			@Override
			public void onSuccess(int i) {
				notifyShareResult(true);
			}

			@Override
			public void onCancel(int i) {

			}
		};
		ShareDownUpActivity.setShareData(title, content, visitUrl, imgUrl);
		ShareDownUpActivity.setCallBack(this, shareCallback);
		startActivityForResult(new Intent(this, ShareDownUpActivity.class), ShareDownUpActivity.requestCode);

	}

	@Override
	public void addShortcutFromInfo() {
		createShortcut(XBrowserActivity.this, gameInfo.gameName, gameInfo.gameId, gameInfo.iconUrl, gameInfo.coverUrl, gameInfo.ndCode, gameInfo.visitUrl,
				gameInfo.showFlag, gameInfo.gameType);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	
	/**
	 * On SDK 11 and above a window flag is set, then the title bar is removed and full screen
	 * requested; any exception is only printed.
	 */
	private void buildWindow(){
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			    getWindow().setFlags(0x1000000, 0x1000000);
			}			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The WebView is created in code and added to fill the container; the progress bar is set up
	 * before the chrome client that updates it.
	 */
	private void init() {
		webView = new BaseCompatWebView(this);
		webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		initProgressBar();
		
		webView.setWebViewClientCompat(new com.tormelin.widgets.webview.WebViewClientCompat() {
			
			@Override
			public void onPageStarted(BaseCompatWebView view, String url,
					Bitmap favicon) {
			}

			@Override
			public void onPageFinished(BaseCompatWebView view, String url) {
			}	
			
			@Override
			public boolean shouldIgnoreSslError(BaseCompatWebView view) {
				boolean IsOpen = PayUtil.ignoreSslError();
				return IsOpen;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(BaseCompatWebView view,
					String url) {
				if(UrlSchemeHandler.handleScheme(XBrowserActivity.this, url)){
					return true;
				}
				
				url = StyleUrlHelper.formatUrl(url);

				return NdActionExecutor.from(XBrowserActivity.this).execute(null,url, new NdAction.NdDispatchCallback(){
					@Override
					public boolean onDispatched(WebView view,String url) {
						return false;
					}
				}, null);
			}
			
	        @Override
	        public void onReceivedError(BaseCompatWebView view, int errorCode, String description, String failingUrl) {
	        	AnalyticsSa.reportWebError(failingUrl, errorCode, description);
	        }
		});	
	
		webView.setWebChromeClientCompat(new com.tormelin.widgets.webview.WebChromeClientCompat() {
			// The bar stays visible while progress is below 100 and hides at 100.
			@Override
			public void onProgressChanged(BaseCompatWebView view, int progress) {
				progressBar.setProgress(progress);
				if ( null != progressBar ) {
					if (progress == 100){
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
				}		
			}

			@Override
			public void onReceivedTitle(BaseCompatWebView view, String title) { 
  
			}			
			
			@Override
			public void onJsAlert(BaseCompatWebView view, String url, String message) {


			}	
			
            @Override
            public void openFileChooser(FileChooserCallback<Uri> uploadMsg) {
            	
            }

            @Override
            public void openFileChooser( FileChooserCallback<Uri> uploadMsg, String acceptType ) {

            }

            @Override
            public void openFileChooser(FileChooserCallback<Uri> uploadMsg, String acceptType, String capture){

            }

            @Override
            public boolean onShowFileChooser(
            		BaseCompatWebView webView, FileChooserCallback<Uri[]> filePathCallback) {
            	return false;
            }
            
		});

		// The interface is created once and exposed to page scripts under the name "reader";
		// JavaScript is enabled so pages can call it.
		if (jsInterface == null) {
			jsInterface = new WebGameJsInterface(this);
		}
		webView.addJavascriptInterface(jsInterface, "reader");
		WebViewSettings.setJavaScriptEnabled(webView, true);
		
		WebViewSettings.applyDefaultSettings(webView);
		WebViewSettings.setSupportZoom(webView,true);

		WebViewSettings.setBuiltInZoomControls(webView,true);
		WebViewSettings.setUseWideViewPort(webView,true);
        WebViewSettings.setDisplayZoomControls(webView,false);
        
        WebViewSettings.setAppCacheEnabled(webView,true);
        WebViewSettings.setDatabaseEnabled(webView,true);
        WebViewSettings.setDomStorageEnabled(webView,true);
        WebViewSettings.setGeolocationEnabled(webView,true);
        // App cache size is unlimited; cache, database and geolocation data go into the app's
        // private directories created by getDir with mode 0.
        WebViewSettings.setAppCacheMaxSize(webView, Long.MAX_VALUE);
        			        
        WebViewSettings.setAppCachePath(webView,getDir("appcache", 0).getPath());
        WebViewSettings.setDatabasePath(webView,getDir("databases", 0).getPath());
        WebViewSettings.setGeolocationDatabasePath(webView,getDir("geolocation", 0).getPath());
        
        WebViewSettings.configureSoftInput(webView);
		
		// Loads only when the key was known before init(); otherwise the 40067 callback loads
		// currentUrl later.
		if(!TextUtils.isEmpty(currentUrl))
			webView.loadUrl(currentUrl);
		
		WebViewManager.bindActivity(this);
	}
	
	
	@Override
	public boolean useDynamicResource(){
		return false;
	}

	@Override
	public void onDestroy() {
		if(jsInterface!=null){
			jsInterface.release();
		}
		
		WebViewCleaner.clear(webView);
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always shows the exit confirmation and consumes the event, so it never navigates
		// the page's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (intent != null && webView != null) {
			if (intent.getData() != null)
				webView.loadUrl(intent.getData().toString());
		}
	}

	@Override
	public void onPause()
	{
	    super.onPause();  
	}

	@Override
	public void onResume() 
	{	

		super.onResume();		
	}
	
	@Override
	public void onSuccess() {
	}
	
}
