/*
 * Collects app-wide static helpers for a reading app: building and parsing ndaction and
 * query-string URLs, adding session and device parameters to request URLs, parsing and formatting
 * dates, keeping small flags in KVFactory key-value stores, unit conversion, keyboard and bitmap
 * handling, and starting activities for books, APK installs and recharges. Many methods read
 * ApplicationInit.appContext, so that context must be set before they are called. URL host
 * rewriting shares two static maps: setUrlReplacements fills urlMapping, parseRegionalReplacements
 * fills regionalMapping, and applyUrlReplacement checks regionalMapping first and urlMapping
 * second. Many other methods only forward to com.tormelin.changdulib.util.Utils or
 * com.tormelin.frame.Utils.
 */
package com.tormelin.mainutil.tutil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.DimenRes;
import androidx.core.content.FileProvider;

import com.tormelin.ApplicationInit;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.bookplayer.BookPlayerHelper;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.epub.EpubParser;
import com.tormelin.bookread.epub.EpubRechargeActivity;
import com.tormelin.bookread.epub.IEpubParser;
import com.tormelin.bookread.text.BookStyleIntent;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.database.DataBaseManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionRepeatControllor;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.mainutil.mutil.PrettyDateFormat;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.recharge.RechargeSuccessActivity;
import com.tormelin.sdkpush.PushMng;
import com.tormelin.setting.SettingContent;
import com.tormelin.storage.KV;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.ralmetix.util.ContextUtil;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * Every member is static and the class keeps no instance state; its mutable static fields are
 * sDefaultCode, urlReplacementCache, urlMapping and regionalMapping.
 */
@SuppressWarnings("deprecation")
public class Utils {

	/**
	 * Appended as the mt parameter by appendSessionParams.
	 */
	public static final int MODE_FOUR = 4;

	public static String sDefaultCode = "444553";

	public static final String CHARGE_CONFIRM_FLAG_KEY = "charege_comfirm_flag";

	/**
	 * Maps the day- or night-prefixed custom color label, built as set_label_day or
	 * set_label_night + "_" + custom_color, back to the bare custom_color string; any other label,
	 * null included, is returned unchanged. If the resources were "Day" and "Custom", then
	 * "Day_Custom" would become "Custom".
	 */
	public static String normalizeColorLabel(String label) {
		String CustomColor = ApplicationInit.appContext.getString(R.string.custom_color);
		String equalstr = ApplicationInit.appContext.getString(R.string.set_label_day) + "_" + CustomColor;
		String equalstr_night = ApplicationInit.appContext.getString(R.string.set_label_night) + "_" + CustomColor;
		if (equalstr.equals(label) || equalstr_night.equals(label)) {
			return CustomColor;
		} else
			return label;
	}

	/**
	 * 截取url中'?'之后第一个','之前的部分
	 * @param url
	 */
	public static String stripTrailingParams(String url) {
		// Cuts the URL at the first comma found after the '?'. Example: "a?x=1,y" gives indexTmp 1
		// and nextComma 5, so the result is "a?x=1". With no '?', indexTmp is -1 and the URL is
		// kept. A URL that starts with '?' (index 0) is also kept, because the test needs indexTmp
		// > 0.
		if (!TextUtils.isEmpty(url)) {
			int indexTmp = url.indexOf("?");
			int nextComma = url.indexOf(",", indexTmp);
			if (indexTmp > 0 && nextComma > 0) {
				url = url.substring(0, nextComma);
			}
		}
		return url;
	}

	/**
	 * 保存全局串
	 * 
	 * @param sid
	 */
	public static synchronized void persistToken(String sid, Context context) {
		// Storage is left to the changdulib Utils. The method is static synchronized, so it takes
		// the Utils class lock, the same lock that getDeviceId and appendSessionParams take.
		com.tormelin.changdulib.util.Utils.saveSid(sid, context);
	}

	public static void persistToken(String sid) {
		persistToken(sid, ApplicationInit.appContext);
	}

	/**
	 * 获取全局保存的串
	 * 
	 * @return Sid
	 */
	public static synchronized String getDeviceId(Context context) {
		// Returns the sid stored by persistToken, read through changdulib Utils.getSid under the
		// same class lock.
		return com.tormelin.changdulib.util.Utils.getSid(context);
	}
	public final static String PATH_SEPARATOR = "\\";

	/**
	 * Strategy for getResourceIdByLevel that turns the length of a prefix into the number appended
	 * to a resource name.
	 */
	public static interface Level {
		int compute(int len);
	}

	/**
	 * 构建形如 ndaction:readbyte(id=xxx&type=xx&dstat=xxx) 的ndactionUrl
	 * @param bookid
	 * @param type
	 * @param dstat
	 * @return
	 */
	public static final String buildReadByteAction(int type, String bookid, String dstat) {
		// Values go into the NetWriter in this order: id, type, dstat. A null or empty dstat is
		// replaced by CountHelper.defaultStat. The result wraps the output of NetWriter.url(8001)
		// in "ndaction:readbyte(" and ")".
		NetWriter mNetWriter = new NetWriter();
		mNetWriter.append("id", bookid);
		mNetWriter.append("type", type);
		mNetWriter.append("dstat", TextUtils.isEmpty(dstat)?CountHelper.defaultStat:dstat);
		return "ndaction:readbyte(" + mNetWriter.url(8001) + ")";
	}
	
	/**
	 * Same as buildReadByteAction, with an empty sendid added as the last parameter.
	 */
	public static final String buildReadByteActionWithSendId(int type, String bookid, String dstat) {
		NetWriter mNetWriter = new NetWriter();
		mNetWriter.append("id", bookid);
		mNetWriter.append("type", type);
		mNetWriter.append("dstat", TextUtils.isEmpty(dstat)?CountHelper.defaultStat:dstat);
		mNetWriter.append("sendid", "");
		return "ndaction:readbyte(" + mNetWriter.url(8001) + ")";
	}

	/**
	 * 包装ndaction:readbyte()的ndaction
	 * @param type
	 * @param bookid
	 * @return
	 */
	public static final String buildNetUrl(int type, String bookid) {
		// Passes an empty dstat, so buildReadByteAction uses CountHelper.defaultStat.
		return buildReadByteAction(type, bookid, "");

	}

	/**
	 * 获取书籍扩展信息
	 */
	public static final String getBookExtensionWithPrefix(String two_form, String index) {
		return BookExtension.getExtension(two_form, index);
	}

	/**
	 * @param url	需要进行处理的url
	 * @return
	 */
	public static final String getBookExtensionInfo(String url) {
		// Passes null as the prefix argument to BookExtension.getExtension.
		return getBookExtensionWithPrefix(null, url);
	}

	/**
	 * 获取url中的书名
	 * @param url	需要进行处理的url
	 * @return
	 */
	public static String getBookName(String url) {
		// Accepts either a bare query string or an ndaction. When NdAction.Entity.parse recognizes
		// the input, only its query part is scanned.
		if (url == null || url.equals("")) {
			return null;
		}
		NdAction.Entity ndaction = NdAction.Entity.parse(url, null);

		url = ndaction != null ? ndaction.getQuery() : url;

		if (url == null) {
			return null;
		}
		// Items are checked left to right and the first item that matches any of the four keys
		// wins. Keys are matched case-insensitively through toLowerCase, but the value keeps its
		// case. Example: "id=3&BookName=A%20B" yields "A B".
		String[] bookItems = url.split("&");
		String bookName = null;
		for (int i = 0; i < bookItems.length; i++) {
			if (bookItems[i].toLowerCase().startsWith("bookname=")) {
				// substring(9) skips the nine characters of "bookname=". Only the name= branch
				// below catches decode errors, so in this branch and the next two a malformed
				// escape such as "%zz" lets URLDecoder's IllegalArgumentException leave the
				// method.
				bookName = URLDecoder.decode(bookItems[i].substring(9));
				if (bookName == null) {
					bookName = bookItems[i].substring(9);
				}
				break;
			} else if (bookItems[i].toLowerCase().startsWith("jname=")) {
				bookName = URLDecoder.decode(bookItems[i].substring(6));
				if (bookName == null) {
					bookName = bookItems[i].substring(6);
				}
				break;
			} else if (bookItems[i].toLowerCase().startsWith("cartoonname=")) {
				bookName = URLDecoder.decode(bookItems[i].substring(12));
				if (bookName == null) {
					bookName = bookItems[i].substring(12);
				}
				break;
			} else if (bookItems[i].toLowerCase().startsWith("name=")) {
				bookName = bookItems[i].substring(5);
				try {
					bookName = URLDecoder.decode(bookName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bookName == null) {
					bookName = bookItems[i].substring(5);
				}
				break;
			}
		}
		return bookName;
	}

	/**
	 * @param surl	url
	 * @return		url中bookid参数的值
	 */

	public static String getBookId(String surl) {

		// Returns "" rather than null when the input is empty or no bookid item exists. Example:
		// "a=1&bookid=77&b=2" gives "77". The key match ignores case, and the value is neither
		// decoded nor lowercased.
		if (surl == null || surl.equals("")) {
			return "";
		}

		NdAction.Entity ndaction = NdAction.Entity.parse(surl, null);

		surl = ndaction != null ? ndaction.getQuery() : surl;

		String[] bookItems = surl.split("&");
		String bookId = "";
		for (int i = 0; i < bookItems.length; i++) {
			if (bookItems[i].toLowerCase().startsWith("bookid=")) {
				bookId = bookItems[i].substring(7);
				break;
			}
		}
		return bookId;
	}

	/**
	 * 获取指定key对应的参数值
	 * @param surl url
	 * @param key 键值
	 * @return
	 */
	public static String getQueryParamValue(String surl, String key) {
		// Matches the first item that starts with key + "=", ignoring case. The value is
		// everything after key.length() + 1 characters and is not URL-decoded. Example: key "Id"
		// on "ID=5&x=1" returns "5". An empty URL or key, or an empty extracted query, gives "".
		if (surl == null || surl.equals("") || TextUtils.isEmpty(key)) {
			return "";
		}

		NdAction.Entity ndaction = NdAction.Entity.parse(surl, null);

		surl = ndaction != null ? ndaction.getQuery() : surl;

		if (TextUtils.isEmpty(surl)) {
			return "";
		}

		String[] bookItems = surl.split("&");
		String value = "";
		for (int i = 0; i < bookItems.length; i++) {
			if (bookItems[i].toLowerCase().startsWith(key.toLowerCase() + "=")) {
				value = bookItems[i].substring(key.length() + 1);
				break;
			}
		}
		return value;
	}

	/**
	 * 系统跳转url遇到此种包装，需要将()内内容进行编码
	 * @param surl	需要进行编码的url
	 * @return		符合跳转条件的url
	 */
	public static String wrapUrlFunction(String surl) {
		// If there is a '(' past position 0 and a later ')', the text between the first '(' and
		// the last ')' is repaired by URLEmender.emend and wrapped in single quotes. Example:
		// "ndaction:foo( a b )" becomes "ndaction:foo('" + emend("a b") + "')". With a '(' but no
		// later ')', the string is returned untouched. With no '(' past the start, the whole
		// string is emended.
		if (surl == null || surl.equals("")) {
			return "";
		}
		int indexofBegin = surl.indexOf('(');
		if (indexofBegin > 0) {
			int indexofEnd = surl.lastIndexOf(')');
			if (indexofEnd > indexofBegin) {
				String subUrl = surl.substring(0, indexofBegin).trim();
				String argUrl = surl.substring(indexofBegin + 1, indexofEnd).trim();
				argUrl = URLEmender.emend(argUrl);
				surl = subUrl + "('" + argUrl + "')";
			}
			return surl;
		} else {
			return URLEmender.emend(surl);
		}
	}

	/**
	 * 添加公共参数
	 * @param surl
	 * @return
	 */
	public static synchronized String appendSessionParams(String surl) {
		// Appends sessionId only when a stored sid exists, then MobileKey with the IMEI and sign
		// with its MD5 from NetWriter.getMd5String, then ver and mt=4. Whichever parameter comes
		// first skips the '&' only when the URL already ends with '?'. Any other URL, including
		// one without a '?', gets '&'.
		StringBuffer sb = new StringBuffer(surl);
		if (getDeviceId(ApplicationInit.appContext) != null) {
			String sid = getDeviceId(ApplicationInit.appContext);
			if (surl.endsWith("?")) {
				sb.append("sessionId=");
				sb.append(sid);
			} else {
				sb.append("&sessionId=");
				sb.append(sid);
			}
			String key = com.tormelin.frame.Utils.getImei();
			String sign = NetWriter.getMd5String(key);
			sb.append("&MobileKey=");
			sb.append(key);
			sb.append("&sign=");
			sb.append(sign);
		} else {
			String key = com.tormelin.frame.Utils.getImei();
			String sign = NetWriter.getMd5String(key);
			if (surl.endsWith("?")) {
				sb.append("MobileKey=");
				sb.append(key);
			} else {
				sb.append("&MobileKey=");
				sb.append(key);
			}
			sb.append("&sign=");
			sb.append(sign);
		}
		sb.append("&ver=" + SystemConst.webApiVersion);
		sb.append("&" + "mt=" + MODE_FOUR);
		return sb.toString();
	}

	/**
	 * 添加公共参数
	 * @param url
	 * @param hasQueryParam
	 * @return
	 */
	public static String appendCommonParams(String url, boolean hasQueryParam) {
		// hasQueryParam decides whether Sid is joined with '&' or opens the query with '?'. Every
		// later parameter is added through NetWriter.append.
		StringBuffer sb = new StringBuffer(url);
		if (hasQueryParam) {
			sb.append("&Sid=");
			sb.append(NetWriter.getSessionID());
		} else {
			sb.append("?Sid=");
			sb.append(NetWriter.getSessionID());
		}
		NetWriter.append(sb, "ver", SystemConst.webApiVersion);
		NetWriter.append(sb, "mt", "4");
		NetWriter.append(sb, "device", android.os.Build.MODEL);
		NetWriter.append(sb, "osver", android.os.Build.VERSION.RELEASE);
		NetWriter.append(sb, "androidid", com.tormelin.frame.Utils.getAndroidId());
		// sw and sh are the pixel sizes from the app's current display metrics.
		DisplayMetrics dm = ApplicationInit.appContext.getResources().getDisplayMetrics();
		NetWriter.append(sb, "sw", dm.widthPixels);
		NetWriter.append(sb, "sh", dm.heightPixels);
		// guid is persisted the first time getOrCreateUuid runs, so it stays the same across calls
		// and restarts.
		NetWriter.append(sb, "guid", getOrCreateUuid());
		NetWriter.append(sb, "chl", ApplicationInit.getChannel());
		NetWriter.append(sb, "appver", ApplicationInit.appVersion);
		NetWriter.append(sb, "x", SystemConst.clientProidCopy);
		NetWriter.append(sb, "corever", 1);
		NetWriter.append(sb, "UniqueAppId", SystemConst.clientAppIdCopy);
		// LangId is read from the default KV store and falls back to SystemConst.clientAppLanCopy.
		NetWriter.append(sb, "LangId", KVFactory.getDefault().getInt("LangId", SystemConst.clientAppLanCopy));
		// If one of these appends throws, the rest of this block is skipped. The sendid, uid and
		// nickname parts after the block are still added.
		try {
			NetWriter.append(sb, "build", Build.ID);
			String locale = Locale.getDefault().toString();
			NetWriter.append(sb, "locale", locale);
			NetWriter.append(sb, "configVer", SystemConst.configVersion);
			NetWriter.append(sb, "idfa", ApplicationInit.idfa);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtil.isEmpty(FrameConst.sendId)) {
			NetWriter.append(sb,"sendid",FrameConst.sendId);
		}
		// uid and nickname are added only while SessionManage holds session info.
		if (SessionManage.sessionInfo != null) {
			NetWriter.append(sb, "uid", SessionManage.sessionInfo.getUid());
			//昵称
			NetWriter.append(sb, "nickname", SessionManage.sessionInfo.nickName);
		}
		return sb.toString();
	}

	/**
	 * Reads the cached autoUUID. On a miss it uses the IMEI, unless that is empty or one of the
	 * placeholder values "0", "00000000", "000000000000000" or "Unknown" compared without case.
	 * After that it tries the serial ID, then a random UUID. The choice is stored with
	 * saveAutoUuid, so later calls return it.
	 */
	public static String getOrCreateUuid() {
		String uuid = KVFactory.getDefault().getString("autoUUID",null);
		if(TextUtils.isEmpty(uuid))
		{
			String telephoneId = com.tormelin.frame.Utils.getImei();
			if (!TextUtils.isEmpty(telephoneId) && telephoneId.compareToIgnoreCase("00000000") != 0
					&& telephoneId.compareToIgnoreCase("000000000000000") != 0
					&& telephoneId.compareToIgnoreCase("Unknown") != 0
					&& telephoneId.compareToIgnoreCase("0") != 0) {
				uuid = telephoneId;
			} else {
				try {
					uuid = com.tormelin.frame.Utils.getSerialId();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(uuid)) {
					uuid = UUID.randomUUID().toString();
				}
			}
			saveAutoUuid(uuid);
		}
		return uuid;
	}
	public static String getDefaultDeviceId() {
		return getDeviceId(ApplicationInit.appContext);
	}

	public static String getDeviceIdFor(Context ctx) {
		return getDeviceId(ctx);
	}

	public static String getChannelId(Context context) {
		String channel = com.tormelin.changdulib.util.Utils.getChannelId(context);
		// Falls back to the default_changdu_channel_id string resource when the library returns an
		// empty channel.
		return StringUtil.isEmpty(channel) ? ResourceExtractor.getString(R.string.default_changdu_channel_id) : channel;
	}

	public static int[] getScreenResolution() {
		return com.tormelin.frame.Utils.getScreenSize();
	}

	public static void applyFullScreen(Activity act) {
		BaseUtils.setFullScreen(act);
	}

	public static void applyActivityFlag(Activity act, int flag) {
		BaseUtils.applyActivityFlag(act, flag);
	}

	public static void refreshView(View v) {
		if (v != null) {
			com.tormelin.frame.Utils.refreshView(v);
		}
	}

	public static int[] getActivitySize(Activity act) {
		return com.tormelin.frame.Utils.getActivitySize(act);
	}

	//判断是否不是书架页
	public static boolean isNotBookShelf(Activity activity) {
		// A null activity returns false, the same answer as for a BookShelfActivity.
		if(activity==null){
			return false;
		}
		if (activity instanceof BookShelfActivity) {
			return false;
		}else{
			return true;
		}
	}

	//是否是阅读页
	public static boolean isTextViewer(Activity activity, int type) {
		boolean is;
		// True only for a non-null TextViewerActivity when Build.MODEL is not "M032".
		if (!Build.MODEL.equals("M032") &&
				activity != null && activity instanceof TextViewerActivity) {
			TextViewerActivity viewer = (TextViewerActivity)activity;
			is = true;
		} else {
			is = false;
		}
		return is;
	}
	
	  public static String pingHost(String url) {
	        // Pings the host part of the URL four times and returns ping's raw output. It blocks
	        // the calling thread until the ping process closes its output.
	        return runPing(extractHost(url), 4);
	    }
	  
	  public static String extractActionId(String url)
	    {
	        // The URL is lowercased before matching, so the returned value is lowercase too.
	        // Example: "x?a=1&ActionId=AB" gives "ab". The key must follow '?' or '&', and the
	        // value runs up to the next '&'.
	        Pattern p = Pattern.compile("(\\?|&+)(actionid)=([^&]*)");
	        Matcher matcher = p.matcher(url.toLowerCase());
	        if(matcher.find())
	        return matcher.group(3);
	        else
	        	return "";
	    }
	  
	  public static String extractHost(String url)
	    {

	        if (url == null)
	            return "";

	        Pattern p = Pattern.compile(
						"(?<=//|)((\\w)+\\.)+\\w+"
	        );
	        Matcher matcher = p.matcher(url);

	        if (!matcher.find())
	            return "";
	        return matcher.group();
	    }

	  public static String runPing(String host,int cnt)
	    {
	        try 
	        {
				// Runs "/system/bin/ping -c <cnt> <host>" and gathers its standard output line by
				// line, adding "\n" after each line. An IOException gives "".
				Process process = Runtime.getRuntime().exec(FormatStringUtils.format("/system/bin/ping -c %d ",cnt) + host);
	            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream())); //读取结果.    
	            StringBuffer sb = new StringBuffer();  
	            String content;    
	            while ((content=reader.readLine())!=null) 
	            {
	                sb.append(content + "\n");
	            }
	            reader.close();
	            return sb.toString();
	        } 
	        catch (IOException e) 
	        {
	            e.printStackTrace();
	            return "";
	        }
	    }
	  
	  /**
		 * 启动Android系统Share功能进行分享
		 */
		public static void shareText(Activity act, String subject, String text) {
			// Wraps an ACTION_SEND text/plain intent in a chooser titled with share_chooser_title,
			// so the user picks the target app.
			Intent textshareIntent = new Intent(android.content.Intent.ACTION_SEND);
			textshareIntent.setType("text/plain");
			textshareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			textshareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			act.startActivity(Intent.createChooser(textshareIntent, act.getResources().getString(R.string.share_chooser_title)));
		}

	/**
	 * @param context
	 * @param zipFileName  资源的文件名（包括后缀名）
	 * @param outputDirectory 目标目录
	 * @throws IOException
	 */
	public static void extractFile(Context context, String zipFileName, String outputDirectory) throws IOException {
		com.tormelin.changdulib.util.Utils.extractFile(context, zipFileName, outputDirectory);
	}

	/**
	 * @param format 日期的格式,比如 HH:dd:ss
	 * @param date 日期
	 * @return
	 */
	public static String formatDate(String format, Date date) {
		// Creates a new SimpleDateFormat on each call, using the app language locale from
		// LanguageUtils. An invalid pattern is logged, reported to analytics and turned into "". A
		// null date gives "".
		if (date == null) {
			return "";
		}
		try {
			Locale locale = LanguageUtils.getLocale(ApplicationInit.appContext);
			return new SimpleDateFormat(format, locale).format(date);
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
			return "";
		}
	}

	/**
	 * 用默认格式格式化日期
	 * @param date
	 * @return
	 */
	public static String formatDefaultDate(Date date) {
		// Uses the shared DateConstUtils.instance.dateTimeFormat, the same format object that
		// parseServerDate passes to parseDate.
		if (date == null) {
			return "";
		}
		try {
			return DateConstUtils.instance.dateTimeFormat.format(date);
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
			return "";
		}
	}

	/**
	 * 需要时创建文件
	 */
	public static void createFileIfNeeded(File file, boolean createFile) {
		// Creates an empty file only when createFile is true and the file is missing. Failures are
		// logged and reported, never thrown. clearWebViewLock passes the result of a delete as
		// createFile, so the file is recreated only after a successful delete.
		try {
			if (createFile && !file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}
	}

	public static String extractBookUrl(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		content = content.trim();
		String head = "ndaction:readonline";
		int start = -1;
		int end = -1;
		if (content.startsWith(head)) {
			String inner = content.substring(head.length(), content.length()).trim();
			start = inner.indexOf('(');
			if (start > 0) {
				end = inner.lastIndexOf(')');
				if (end > start) {
					content = inner.substring(start + 1, end);
				}
			}
		}
		content = content.trim();
		String ret = null;
		if (content.startsWith("http")) {
			start = content.indexOf("&");
			if (start > 0) {
				ret = content.substring(start);
			}
		}
		if (!TextUtils.isEmpty(ret)) {
			// bookid is removed only when another '&' follows it. siteid, below, is removed up to
			// the end of the string when it is the last item.
			start = ret.indexOf("&bookid=");
			if (start > -1) {
				end = ret.indexOf("&", start + 1);
				if (end > 0) {
					ret = ret.replace(ret.substring(start, end), "");
				}
			}
			start = ret.indexOf("&siteid=");
			if (start > -1) {
				end = ret.indexOf("&", start + 1);
				end = end > 0 ? end : ret.length();
				ret = ret.replace(ret.substring(start, end), "");
			}
		}
		return ret;
	}

	/**
	 * Always appends resolution as width x height from the frame screen size, for example
	 * "&resolution=1080x1920". It adds ver from getVersionCode only when "&ver=" is not already in
	 * the URL.
	 */
	public static String appendResolutionParams(String surl) {
		StringBuffer sb = new StringBuffer(surl);
		int[] screenSize = com.tormelin.frame.Utils.getScreenSize();
		String sBuffer = screenSize[0] + "x" + screenSize[1];
		sb.append("&resolution=");
		sb.append(sBuffer);

		if (!surl.contains("&ver=")) {
			sb.append("&ver=");
			sb.append(getVersionCode());
		}
		return sb.toString();
	}
	
	/**
	 * Maps the installed versionCode to 5 or 6: codes from 1800 to 1899 give 5, and all other
	 * codes give 6. Example: 1850 gives 5 and 1700 gives 6. If the package lookup fails, the
	 * starting value 1901 is kept and the result is 6.
	 */
	public static int getVersionCode() {
		int versionCode = 1901;
		try {
			versionCode = ApplicationInit.appContext.getPackageManager().getPackageInfo(ApplicationInit.appContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionCode < 1900) {
			if (versionCode >= 1800) {
				return 5;
			}
		}
		return 6;
	}

	public static String getAppChannel() {
		return com.tormelin.changdulib.util.Utils.getAppChannel();
	}

	public static String getAppPackageName() {
		return ApplicationInit.appContext.getPackageName();
	}

	public static int getPlatformId() {
		return com.tormelin.changdulib.util.Utils.getPlatformId();
	}

	/**
	 * Converts the value from the given TypedValue unit using the app display metrics, then passes
	 * the result through frame Utils.normalize.
	 */
	public static float applyDimension(int unit, float value) {
		DisplayMetrics metrics = ApplicationInit.appContext.getResources().getDisplayMetrics();
		return com.tormelin.frame.Utils.normalize(TypedValue.applyDimension(unit, value, metrics));
	}

	/**
	 * Same as applyDimension but reads the display metrics from the given context.
	 */
	public static float applyDimensionCtx(Context context, int unit, float value) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return com.tormelin.frame.Utils.normalize(TypedValue.applyDimension(unit, value, metrics));
	}

	public static float dpToPx(float dp) {
		return com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,dp);
	}

	public static int dpToPxInt(float dp) {
		return com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,dp);
	}

	public static int dpToPxCtx(float dp) {
		return com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,dp);
	}

	public static int dpToPxFromContext(Context appContext, float dp) {
		return com.tormelin.frame.Utils.dpToPx(appContext,dp);
	}

	public static float convertDimension(float value) {
		return com.tormelin.frame.Utils.convertDimension(ApplicationInit.appContext, value);
	}

	public static float convertDimensionApp(float value) {
		return com.tormelin.frame.Utils.convertDimension(ApplicationInit.appContext, value);
	}

	@Deprecated
	public static float convertDimensionLegacy(Context ctx, float value) {
		return com.tormelin.frame.Utils.convertDimension(ctx, value);
	}

	public static int get19DpPixels() {
		return (int) (dpToPx(19) + 0.5f);
	}

	/**
	 * Casts the float dimension to int, which truncates it toward zero.
	 */
	public static int getDimenPixels(@DimenRes int id) {
		return (int) ResourceExtractor.getDimension(id);
	}

	/**
	 * Builds one nineoldandroids ObjectAnimator that runs scaleX, scaleY and rotation on the same
	 * keyframe fractions. The view shrinks to 0.9 until fraction 0.2, grows to 1.1 from 0.3 to
	 * 0.9, and returns to 1 at the end. Meanwhile rotation swings between -3*factor and +3*factor
	 * degrees, so factor 2 swings 6 degrees each way. The animator is returned unstarted, with the
	 * given duration and start delay.
	 */
	public static ObjectAnimator createBounceAnimator(View v, float factor, long duration, long offsetTime) {
		final PropertyValuesHolder scaleXBounce = PropertyValuesHolder.ofKeyframe("scaleX",
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(0.1f, 0.9f),
				Keyframe.ofFloat(0.2f, 0.9f),
				Keyframe.ofFloat(0.3f, 1.1f),
				Keyframe.ofFloat(0.4f, 1.1f),
				Keyframe.ofFloat(0.5f, 1.1f),
				Keyframe.ofFloat(0.6f, 1.1f),
				Keyframe.ofFloat(0.7f, 1.1f),
				Keyframe.ofFloat(0.8f, 1.1f),
				Keyframe.ofFloat(0.9f, 1.1f),
				Keyframe.ofFloat(1f, 1f));

		final PropertyValuesHolder scaleYBounce = PropertyValuesHolder.ofKeyframe("scaleY",
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(0.1f, 0.9f),
				Keyframe.ofFloat(0.2f, 0.9f),
				Keyframe.ofFloat(0.3f, 1.1f),
				Keyframe.ofFloat(0.4f, 1.1f),
				Keyframe.ofFloat(0.5f, 1.1f),
				Keyframe.ofFloat(0.6f, 1.1f),
				Keyframe.ofFloat(0.7f, 1.1f),
				Keyframe.ofFloat(0.8f, 1.1f),
				Keyframe.ofFloat(0.9f, 1.1f),
				Keyframe.ofFloat(1f, 1f));

		final PropertyValuesHolder rotationBounce = PropertyValuesHolder.ofKeyframe("rotation",
				Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(0.1f, -3f * factor),
				Keyframe.ofFloat(0.2f, -3f * factor),
				Keyframe.ofFloat(0.3f, 3f * factor),
				Keyframe.ofFloat(0.4f, -3f * factor),
				Keyframe.ofFloat(0.5f, 3f * factor),
				Keyframe.ofFloat(0.6f, -3f * factor),
				Keyframe.ofFloat(0.7f, 3f * factor),
				Keyframe.ofFloat(0.8f, -3f * factor),
				Keyframe.ofFloat(0.9f, 3f * factor),
				Keyframe.ofFloat(1f, 0));

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXBounce, scaleYBounce, rotationBounce);
		animator.setDuration(duration);

		animator.setStartDelay(offsetTime);

		return animator;
	}

	public static ObjectAnimator startBounceAnimation(View view) {
		// Uses factor 1, 1000 ms and no delay, and returns the animator without starting it;
		// callers must call start().
		ObjectAnimator oa = createBounceAnimator(view, 1, 1000, 0);
		return oa;
	}

	public static ObjectAnimator createBounceAnimatorDefault(View v, long duration, long offsetTime) {
		return createBounceAnimator(v, 1, duration, offsetTime);
	}

	/**
	 * 把宽度划分为360个单位
	 * @param factor
	 * @return 
	 */
	@Deprecated
	public static int getWidthRatioPixels(float factor) {
		// Treats the screen width as 360 units. Example: on a screen 1080 pixels wide, factor 10
		// gives 1080*10/360 = 30 pixels.
		return (int) (com.tormelin.frame.Utils.getScreenSize()[0] * factor / 360);
	}

	/**
	 * Returns null for empty text or when parsing fails. Failures are logged but not reported to
	 * analytics. The SimpleDateFormat uses the default locale.
	 */
	public static Date parseDateWithFormat(String format, String timeStr) {
		try {
			if (timeStr == null || timeStr.equals("")) {
				return null;
			} else {
				SimpleDateFormat dataFormat = new SimpleDateFormat(format);
				return com.tormelin.changdulib.util.Utils.parseDate(dataFormat, timeStr);
			}
		} catch (Exception e) {
			LogManager.logError(e);
			return null;
		}
	}

	/**
	 * Parses with the shared dateTimeFormat. A failure is logged and reported, and null is
	 * returned.
	 */
	public static Date parseServerDate(String timeStr) {
		try {
			return com.tormelin.changdulib.util.Utils.parseDate(DateConstUtils.instance.dateTimeFormat, timeStr);
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
			return null;
		}
	}

	public static String reformatDate(String timeStr, String format) {
		// The server format is tried first, then DateConstUtils.parseDateTime. Text that neither
		// accepts is returned unchanged.
		Date date = parseServerDate(timeStr);
		if (date == null) {
			date = DateConstUtils.parseDateTime(timeStr);
		}
		if (date == null) {
			return timeStr;
		}
		// The output formatter uses the default locale, while formatDate uses the LanguageUtils
		// locale.
		return new SimpleDateFormat(format).format(date);
	}

	public static String formatDisplayDate(String timeStr) {
		Date date = parseServerDate(timeStr);
		boolean isFallback;
		// isFallback records that the first parse failed and is passed on to formatRelativeDate.
		if (date == null) {
			date = DateConstUtils.parseDateTime(timeStr);
			isFallback = true;
		} else {
			isFallback = false;
		}
		if (date == null) {
			return timeStr;
		}
		// The parsed date is turned back into text in the default format and passed to
		// DateConstUtils.formatRelativeDate, which decides the final wording.
		return DateConstUtils.formatRelativeDate(formatDefaultDate(date), isFallback);
	}

	public static String formatDisplayDate(String timeStr, boolean isFallback) {
		// Delegates with option set to false.
		return formatDisplayDate(timeStr, isFallback, false);
	}

	/**
	 * When the server-format parse fails, the caller's isFallback is replaced with true. option
	 * goes unchanged to formatRelativeDateWithTime. Text that neither parser accepts is returned
	 * as it came in.
	 */
	public static String formatDisplayDate(String timeStr, boolean isFallback, boolean option) {
		Date date = parseServerDate(timeStr);
		if (date == null) {
			date = DateConstUtils.parseDateTime(timeStr);
			isFallback = true;
		}
		if (date == null) {
			return timeStr;
		}
		return DateConstUtils.formatRelativeDateWithTime(formatDefaultDate(date), isFallback, option);
	}

	/**
	 * Uses the same two-step parse as formatDisplayDate, but finishes in formatRelativeDate, which
	 * has no time option.
	 */
	public static String formatLocalizedDate(String timeStr, boolean isFallback) {
		Date date = parseServerDate(timeStr);
		if (date == null) {
			date = DateConstUtils.parseDateTime(timeStr);
			isFallback = true;
		}
		if (date == null) {
			return timeStr;
		}
		return DateConstUtils.formatRelativeDate(formatDefaultDate(date), isFallback);
	}

	/**
	 * Returns epoch milliseconds. Empty text, an unparseable string or any Throwable all give 0,
	 * so callers cannot tell a failure apart from the epoch itself.
	 */
	public static long parseDateMillis(String timeStr, String format) {
		long timeStamp = 0;
		try {
			if (!TextUtils.isEmpty(timeStr)) {
				SimpleDateFormat dataFormat = new SimpleDateFormat(format);
				Date date = com.tormelin.changdulib.util.Utils.parseDate(dataFormat, timeStr);
				if (date != null) {
					timeStamp = date.getTime();
				}
			}
		} catch (Throwable e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}
		return timeStamp;
	}

	/**
	 * Example: String.class gives "[String]".
	 */
	public static String getClassTag(Class<?> cls) {
		return "[" + cls.getSimpleName() + "]";
	}

	public static long getTimeZoneOffsetSeconds() {
		TimeZone timeZone = TimeZone.getDefault();
		// Adds the zone's raw offset and its DST amount, both in milliseconds, then divides by
		// 1000. A raw offset of 3,600,000 with DST savings of 3,600,000 yields 7200.
		return (timeZone.getRawOffset() + timeZone.getDSTSavings()) / 1000;
	}

	/**
	 * Tries URLDecoder first, which turns '+' into a space. If that throws, for example on a bad
	 * escape such as "%zz", it falls back to Uri.decode after rewriting '+' as "%20", so plus
	 * signs still become spaces.
	 */
	public static String decodeUrlComponent(String str) {
		String ret = null;
		try {
			ret = URLDecoder.decode(str);
		} catch (Throwable e) {
			ret = Uri.decode(str.replace("+", "%20"));
		}
		return ret;
	}

	/**
	 * Parses with the shared server format, then formats through PrettyDateFormat built from the
	 * two pretty_date_format string resources. Any failure leaves the result as "".
	 */
	public static String formatPrettyDate(String timeStr) {
		if (TextUtils.isEmpty(timeStr)) {
			return "";
		}
		String ret = "";
		SimpleDateFormat dataFormat = DateConstUtils.instance.dateTimeFormat;
		try {
			Date date = com.tormelin.changdulib.util.Utils.parseDate(dataFormat, timeStr);
			if (date != null) {
				PrettyDateFormat prettyDateFormat = new PrettyDateFormat(ResourceExtractor.getString(R.string.pretty_date_format), ResourceExtractor.getString(R.string.pretty_date_format_full));
				ret = prettyDateFormat.format(date);
			}
		} catch (Throwable e) {
			LogManager.logError(e);
		}

		return ret;
	}

	/**
	 * Byte counts below 1 MiB print as KB with a floor of 0.01 KB, counts below 1 GiB print as MB,
	 * and larger counts print as GB, each with two decimals. Examples: 512 gives "0.50 KB", 0
	 * gives "0.01 KB" and 3,145,728 gives "3.00 MB".
	 */
	public static String formatFileSize(float size) {
		float mb = 1048576L;
		String ret;
		if (size < mb) {
			ret = FormatStringUtils.format("%.2f KB", Math.max(0.01F, size / 1024L));
		} else {
			float gb = 1073741824L;
			ret = size < gb ? FormatStringUtils.format("%.2f MB", size / mb)
					: FormatStringUtils.format("%.2f GB", size / gb);
		}
		return ret;
	}

	/**
	 * Scans the assets "font" directory for a file named FZLTH.ZIP, ignoring case. A missing
	 * directory or an IOException gives false.
	 */
	public static boolean hasFzltFont() {
		boolean hasDefaultFont = false;
		try {
			String[] fontFileList = ApplicationInit.appContext.getAssets().list("font");
			if (fontFileList != null && fontFileList.length > 0) {
				for (String fontName : fontFileList) {
					if (!TextUtils.isEmpty(fontName)) {
						if (fontName.equalsIgnoreCase("FZLTH.ZIP")) {
							hasDefaultFont = true;
							break;
						}
					}
				}
			}
		} catch (IOException e) {
			e.getMessage();
		}
		return hasDefaultFont;
	}

	/**
	 * Returns true only when the stored date equals today's yyyy-MM-dd. Otherwise it stores today
	 * and returns false. So the first call of each day returns false, and later calls on the same
	 * day return true.
	 */
	public static boolean checkBookStoreOpenDate() {
		String bookOpenDate = KVFactory.get("new_online_book_statu").getString("is_books_store_open_date", "");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		String newDate = fmt.format(new Date(System.currentTimeMillis()));

		if (TextUtils.isEmpty(bookOpenDate)) {
			KVFactory.get("new_online_book_statu").putString("is_books_store_open_date", newDate);
			return false;
		}

		if (bookOpenDate.equalsIgnoreCase(newDate)) {
			return true;
		}

		KVFactory.get("new_online_book_statu").putString("is_books_store_open_date", newDate);
		return false;
	}

	/**
	 * Compares BookPlayerHelper's last play date string with today's date in yyyy-MM-dd form,
	 * ignoring case. An empty stored date gives false.
	 */
	public static boolean isBookPlayerToday(){
		String date = BookPlayerHelper.getLastPlayDate();
		if(TextUtils.isEmpty(date))return false;
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		String newDate = fmt.format(new Date(System.currentTimeMillis()));
		if(date.equalsIgnoreCase(newDate)){
			return true;
		}
		return false;
	}

	public static void setPersistedFlag(boolean isOn, Context ctx) {
		com.tormelin.changdulib.util.Utils.setPersistedFlag(isOn,ctx);
	}

	public static String getAndroidId () {
		return com.tormelin.frame.Utils.getAndroidId();
	}

	public static boolean checkFrameState() {
		return com.tormelin.frame.Utils.checkState();
	}

	public static void applyViewDelay(View view, long delay) {
		com.tormelin.frame.Utils.applyViewDelay(view, delay);
	}

	public static void setPrivacySelect(int value) {
		// Stored in the changdu_setting store. getPrivacySelect returns 0 until a value has been
		// set.
		KVFactory.get("changdu_setting").putInt("privacyselect", value);
	}

	public static int getPrivacySelect() {
		return KVFactory.get("changdu_setting").getInt("privacyselect", 0);
	}

	public static final String URL_SCHEME_SEPARATOR = "://";
	public static final String HTTP_PREFIX = "http://";
	public static final String HTTPS_PREFIX = "https://";

	/**
	 * Reset to null each time setUrlReplacements replaces urlMapping.
	 */
	public static volatile Map<String, String> urlReplacementCache = null;
	/**
	 * Host rewrite table filled by setUrlReplacements. Its monitor guards the clear-and-fill in
	 * that method.
	 */
	public static ArrayMap<String, String> urlMapping = new ArrayMap<>();
	/**
	 * Host table for the device's country, filled by parseRegionalReplacements.
	 * applyUrlReplacement checks it before urlMapping.
	 */
	public static ArrayMap<String, String> regionalMapping = new ArrayMap<>();
	public static final String PURCHASE_NO_HINT_KEY = "ro_purchasenohint";

	/**
	 * Replaces the whole table while holding the urlMapping lock. A null map just empties it.
	 * applyUrlReplacement reads the table without that lock and works on a copy.
	 */
	public static void setUrlReplacements(Map<String, String> mapping) {
		synchronized (urlMapping) {
			urlReplacementCache = null;
			urlMapping.clear();
			if (mapping != null) {
				urlMapping.putAll(mapping);
			}
		}
	}

	public static String replaceByMapping(String url, Map<String, String> mapping) {
		if (mapping != null) {
			for (Map.Entry<String, String> entry : mapping.entrySet()) {
				String localLocation = entry.getKey();
				String normalLocation = entry.getValue();
				if (url.equals(localLocation)) {
					return normalLocation;
				} else if (url.startsWith(HTTPS_PREFIX + localLocation)) {
					String protocol = Uri.parse(url).getScheme();
					int firstSlashIndex = url.indexOf("/", 8); // 8位为 https://
					return protocol + URL_SCHEME_SEPARATOR + normalLocation + url.substring(firstSlashIndex);
				} else if (url.startsWith(Utils.HTTP_PREFIX + localLocation)) {
					String protocol = Uri.parse(url).getScheme();
					int firstSlashIndex = url.indexOf("/", 7); // 7位为 http://
					return protocol + URL_SCHEME_SEPARATOR + normalLocation + url.substring(firstSlashIndex);
				}
			}
		}
		return "";
	}

	/**
	 * Each table is copied into a new ArrayMap before the search, so the search runs over a
	 * snapshot. The first non-empty replacement wins. A null or unmatched URL is returned
	 * unchanged.
	 */
	public static String applyUrlReplacement(String url) {
		if (url != null) {
			if (regionalMapping.size() > 0) {
				String result = replaceByMapping(url, new ArrayMap<>(regionalMapping));
				if (!TextUtils.isEmpty(result)) {
					return result;
				}
			}
			if (urlMapping.size() > 0) {
				String result = replaceByMapping(url, new ArrayMap<>(urlMapping));
				if (!TextUtils.isEmpty(result)) {
					return result;
				}
			}
		}
		return url;
	}

	/**
	 * Overwrites the value that getOrCreateUuid caches and returns.
	 */
	public static void saveAutoUuid(String guid) {
		KVFactory.getDefault().putString("autoUUID", guid);
	}

	public static void reportHostInfo(String host, String url) {
		HashMap<String, String> statMap = new HashMap<String, String>();
		statMap.put("host", host);
		statMap.put("network", getNetworkType());
		statMap.put("model", android.os.Build.MODEL);
		try {
			statMap.put("version", String.valueOf(ApplicationInit.appContext.getPackageManager().getPackageInfo(ApplicationInit.appContext.getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			statMap.put("version", "0");
			e.printStackTrace();
		}
		statMap.put("actionid", extractActionId(url));
	}

	public static String getCarrierName() {
		Context ctx = ApplicationInit.appContext;
		String ProvidersName = ResourceExtractor.getString(R.string.not_sim_card);
		// 按MCC+MNC区分运营商
		if ("".equals("46000") || "".equals("46002")) {
			ProvidersName = ResourceExtractor.getString(R.string.china_mobile);
		} else if ("".equals("46001")) {
			ProvidersName = ResourceExtractor.getString(R.string.china_unicom_1);
		} else if ("".equals("46003")) {
			ProvidersName = ResourceExtractor.getString(R.string.china_telecom);
		}
		return ProvidersName;
	}

	/**
	 * Joins the type and subtype names with '|', for example "MOBILE|LTE". With no active network
	 * it returns "unknown".
	 */
	public static String getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager)ApplicationInit.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.getTypeName() + "|" + networkInfo.getSubtypeName();
		}
		return "unknown";
	}

	public static final String SIGN_KEY = "n7=7=7d";

	public static void setLazyBook(boolean flag) {
		KVFactory.getDefault().putBoolean("lazy_book", flag);
	}

	public static boolean isLazyBook() {
		// Defaults to true until setLazyBook stores a value.
		return KVFactory.getDefault().getBoolean("lazy_book", true);
	}

	/**
	 * Builds the same day- or night-prefixed label that normalizeColorLabel and isCustomColorLabel
	 * recognize. The prefix depends on SettingContent's current day mode.
	 */
	public static  String getCustomColorLabel(){
		Context context = ApplicationInit.appContext;
		StringBuilder sb = new StringBuilder();
		if(SettingContent.getInstance().isDayMode()){
			sb.append(context.getString(R.string.set_label_day));
		}else{
			sb.append(context.getString(R.string.set_label_night));
		}
		sb.append("_");
		sb.append(context.getString(R.string.custom_color));
		return sb.toString();
	}

	/**
	 * Accepts the bare custom_color string and both prefixed forms. Null gives false.
	 */
	public static boolean isCustomColorLabel(String label){
		boolean isCustomColor = false;
		if(label!=null){
			Context context = ApplicationInit.appContext;
			String CustomColor	= context.getString(R.string.custom_color);
			String CustomColorDayStr= context.getString(R.string.set_label_day)+"_"+CustomColor;
			String CustomColorNightStr  = context.getString(R.string.set_label_night)+"_"+CustomColor;

			isCustomColor = label.equals(CustomColor)
					|| label.equals(CustomColorDayStr)
					|| label.equals(CustomColorNightStr);
		}
		return isCustomColor;
	}

	/**
	 * Runs only on API 28 and later, and only for a process whose name differs from the package
	 * name. It gives WebView a separate data directory per process through setDataDirectorySuffix,
	 * then clears that directory's lock file. An empty process name is replaced by the package
	 * name first. The platform throws if a WebView already exists in the process; that exception
	 * is logged and reported here.
	 */
	public static void setWebViewDataSuffix(Context context, String processName) {
		if (Build.VERSION.SDK_INT < 28) {
			return;
		}
		try {
			if(!TextUtils.equals(context.getPackageName(), processName)) {
				if (TextUtils.isEmpty(processName)) {
					processName = context.getPackageName();
				}
				WebView.setDataDirectorySuffix(processName);
				clearWebViewLock(context, "_" + processName);
			}
		} catch (Exception e) {
			LogManager.logError(e);
			AnalyticsSa.reportException(e);
		}
	}

	@TargetApi(28)
	public static void clearWebViewLock(Context context, String suffix) {
		String path = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
		File lockFile = new File(path);
		if (lockFile.exists()) {
			try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
				 FileLock lock = randomAccessFile.getChannel().tryLock()) {
				if (lock != null)
					lock.close();
				else createFileIfNeeded(lockFile, lockFile.delete());
			} catch (Exception e) {
				e.printStackTrace();
				createFileIfNeeded(lockFile, lockFile.exists() ? IoUtils.deleteFile(lockFile) : false);
			}
		}
	}

	public static void setTimestamp(String key, long value) {
		// A value of 0 stores the current time instead, so getTimestamp returns 0 only for a key
		// that was never set.
		KVFactory.getDefault().putLong(key, value == 0 ? System.currentTimeMillis() : value);
	}

	public static long getTimestamp(String key) {
		return KVFactory.getDefault().getLong(key, 0L);
	}

	public static boolean isWizardShown() {
		// Reads the "wixard" key in the gamecenter store, defaulting to true. setWizardShown
		// writes the same key.
		return KVFactory.get("gamecenter").getBoolean("wixard", true);
	}

	public static void setWizardShown(boolean hadWizard) {
		KVFactory.get("gamecenter").putBoolean("wixard", hadWizard);
	}

	public static String getHGameInfo(String key) {
		return KVFactory.get("hgameinfo").getString(key, "");
	}

	/**
	 * Deletes every row with a null where-clause but keeps the table. Errors are swallowed.
	 */
	public static void cursorClearTable(SQLiteDatabase db, String tableName) {
		try {
			db.delete(tableName, null, null);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static void setSuspendingSignShow(boolean isShow) {
		KVFactory.getDefault().putBoolean("suspending_sign_show", isShow);
	}

	/**
	 * @return 是否显示悬浮签到按钮
	 */
	public static boolean isSuspendingSignShown() {
		// Also requires a logged-in session, so it is false while logged out even when the stored
		// flag is true.
		return KVFactory.getDefault().getBoolean("suspending_sign_show", true) && SessionManage.hasSession();
	}

	public static void setSignTime (String signTime) {
		KVFactory.getDefault().putString("signtime", signTime);
	}

	public static String getSignTime () {
		// Defaults to "12:00" when nothing has been stored.
		return KVFactory.getDefault().getString("signtime", "12:00");
	}

	public static void setSignTip (boolean isOpen) {
		KVFactory.getDefault().putBoolean("sign_tip", isOpen);
	}

	public static boolean isSignTipEnabled () {
		// When unset, the default comes from the sign_notify_default_open bool resource.
		return KVFactory.getDefault().getBoolean("sign_tip",ResourceExtractor.getBoolean(R.bool.sign_notify_default_open));
	}

	public static void setSignText(String singText) {
		KVFactory.getDefault().putString("signtext", singText);
	}

	public static String getSignText() {
		return KVFactory.getDefault().getString("signtext", "");
	}

	public static void setFace2Face(boolean face2Face) {
		KVFactory.getDefault().putBoolean("face2face", face2Face);
	}

	public static boolean isFace2Face() {
		return KVFactory.getDefault().getBoolean(
				"face2face", true);
	}

	public static void setCrollModel(int croll_model) {
		KVFactory.getDefault().putInt("croll_model", croll_model);
	}

	public static int getCrollModel() {
		return KVFactory.getDefault().getInt("croll_model", 1);
	}

	public static void clearShareTip() {
		KVFactory.getDefault().putBoolean("share_tip", false);
	}

	public static boolean isShareTipShown() {
		return KVFactory.getDefault().getBoolean("share_tip", true);
	}
	
	public static void setChargeConfirmFlag(boolean isConfirmed) {
		// Stored under CHARGE_CONFIRM_FLAG_KEY in the charege_comfirm store. resetSettings sets it
		// back to false through clearChargeConfirm.
		KVFactory.get("charege_comfirm").putBoolean(CHARGE_CONFIRM_FLAG_KEY, isConfirmed);
	}

	public static boolean isChargeConfirmed() {
		return KVFactory.get("charege_comfirm").getBoolean(CHARGE_CONFIRM_FLAG_KEY, false);
	}

	public static void clearChargeConfirm() {
		setChargeConfirmFlag(false);
	}

	public static void setUserDataTmpFlag (boolean tag) {
		// Uses the per-account key from getUserDataKey with "Tmp" appended, so each account has
		// its own temporary flag.
		KVFactory.get("USERDATA").putBoolean(getUserDataKey() + "Tmp", tag);
	}

	public static boolean isUserDataTmpEnabled() {
		return KVFactory.get("USERDATA").getBoolean(getUserDataKey() + "Tmp", false);
	}

	public static void clearIsShow18() {
		KVFactory.getDefault().putBoolean("isShow18", false);
	}

	public static boolean isShow18Enabled() {
		return KVFactory.getDefault().getBoolean("isShow18",true);
	}

	public static void setUserDataFlag(boolean hintFlag) {
		KVFactory.get("USERDATA").putBoolean(getUserDataKey(), hintFlag);
	}

	public static String getUserDataKey() {
		// While logged in, appends the account name to ro_purchasenohint: account "u1" gives
		// "ro_purchasenohintu1". When logged out, the bare key is used, shared by every logged-out
		// state.
		return SessionManage.hasSession() ? PURCHASE_NO_HINT_KEY + SessionManage.sessionInfo.getAccount() : PURCHASE_NO_HINT_KEY;
	}

	public static boolean isUserDataPermitted() {
		// Defaults to true until setUserDataFlag stores a value for the current key.
		return KVFactory.get("USERDATA").getBoolean(getUserDataKey(), true);
	}

	public static final boolean isActionRepeated(int actionId) {
		return ActionRepeatControllor.isRepeated(actionId);
	}

	public static final void setRepeatInterval(int actionId, int time) {
		ActionRepeatControllor.setInterval(actionId, time);
	}

	public static final boolean isRectInFrame(int offx, int offy) {
		return com.tormelin.frame.Utils.isRectInFrame(offx, offy);
	}

	/**
	 * 数组为空时新建，长度不足时扩容为两倍并复制原数据
	 */
	public static float[] ensureFloatArray(float[] floats, int sizeWidth) {
		float[] ret = floats;
		if (floats == null) {
			ret = new float[sizeWidth];
		} else if (floats.length < sizeWidth) {
			// The new array is twice the requested size, not twice the old length. A length-4
			// array with sizeWidth 6 becomes length 12 holding the four old values. A null input
			// gets exactly sizeWidth, and a large enough array is returned as is.
			ret = new float[sizeWidth*2];
			for (int i = 0, size = floats.length; i < size; i++) {
				ret[i] = floats[i];
			}
		}
		return ret;
	}
	public static final boolean isMainThread() {
		// True only when the current thread is the main Looper's thread.
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	public static final boolean isKeyguardLocked() {
		KeyguardManager keyguardManager = (KeyguardManager) ApplicationInit.appContext.getSystemService(Context.KEYGUARD_SERVICE);
		// Reports whether the keyguard currently restricts input, through
		// KeyguardManager.inKeyguardRestrictedInputMode.
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	public static final boolean isKeyguardLockedFor(Context ctx) {
		KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	public static final String encodeString(String s) {
		return com.tormelin.changdulib.util.Utils.encodeString(s);
	}

	public static String encodeForQuery(String s) {
		return com.tormelin.changdulib.util.Utils.encodeForQuery(s);
	}

	/**
	 * Creates an String array with several regex String. Escape each char with "\" to
	 * ensure they are to be interpreted as part of a string.
	 */
	public static final String[] ESCAPE_CHARS = {
			"_",
			"%"
	};

	/**
	 * Each entry is used as a regex pattern in replaceAll. The replacement "\\\\" + c puts one
	 * literal backslash before the match, so "a_b%" becomes "a\_b\%". Any entry added to
	 * ESCAPE_CHARS must therefore be safe to use as a regex.
	 */
	public static String escapeSpecialChars(String str) {
		if (!TextUtils.isEmpty(str)) {
			for (String toBeEscaped :ESCAPE_CHARS) {
				str = str.replaceAll(toBeEscaped, "\\\\" + toBeEscaped);
			}
		}
		return str;
	}

	@Deprecated
	public static String encodeUrlSafe(String str) throws PatternSyntaxException {
		return com.tormelin.changdulib.util.Utils.encodeUrlSafe(str);
	}

	/**
	 * Requests the soft keyboard only when the input method manager reports it is active.
	 */
	public static void showKeyboardIfActive(View view) {
		if (view != null) {
			InputMethodManager imm=(InputMethodManager) ApplicationInit.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	/**
	 * Shows the keyboard for the view and also toggles soft input with SHOW_FORCED. With isDelay,
	 * the view requests focus 250 ms later through postDelayed. A null context or view does
	 * nothing.
	 */
	public static void showKeyboard(final Context context, final View view, boolean isDelay) {
		if (context != null && view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			if (isDelay) {
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (view != null) {
							view.requestFocus();
						}
					}
				}, 250);
			}
		}
	}

	public static void hideKeyboard(Activity activity) {
		if (activity != null) {
			// Uses the decor view's window token, so the keyboard is hidden for the whole window.
			hideKeyboard(activity.getWindow().getDecorView());
		}
	}

	public static void hideKeyboard(final View view) {
		if (view != null) {
			// Focus is cleared first, then the keyboard is hidden for the view's window token.
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager)ApplicationInit.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
	}

	/**
	 * Writes the three values to the default store as three separate puts.
	 */
	public static void saveSuspendingCampaign(boolean isShow, String suspendingCampaignImg, String suspendingCampaignUrl) {
		KV kv = KVFactory.getDefault();
		kv.putBoolean("suspending_campaign_show", isShow);
		kv.putString("suspending_campaign_Img", suspendingCampaignImg);
		kv.putString("suspending_campaign_Url", suspendingCampaignUrl);
	}

	public static Boolean alwaysTrue() {
		return Boolean.TRUE;
	}

	public static void setSessionInt(String key, int intValue) {
		// Keys are the current account plus "_" plus key, so account "u1" with key "k" gives
		// "u1_k". SessionManage.sessionInfo must be non-null, or this throws NullPointerException;
		// the same holds for getSessionIntSetting.
		KVFactory.getDefault().putInt(SessionManage.sessionInfo.getAccount() + "_" + key, intValue);
	}

	public static int getSessionIntSetting(String key) {
		return KVFactory.getDefault().getInt(SessionManage.sessionInfo.getAccount() + "_" + key, 0);
	}

	/**
	 * Parses "a=b&c=d" into a map. A pair without exactly one '=' (such as "a=" or "a=b=c"), or
	 * with an empty key, is dropped. The map then replaces urlMapping. An empty string leaves the
	 * current mapping untouched, while a null map passed to the other overload clears it.
	 */
	public static void setUrlReplacements(String urlStr) {
		if (StringUtil.isEmpty(urlStr)) {
			return;
		}
		HashMap<String, String> urlReplacements = new HashMap<String, String>();
		String[] pairs = urlStr.split("&");
		if (pairs.length > 0) {
			for (String pair : pairs) {
				String[] mapping = pair.split("=");
				if (mapping.length == 2 && !StringUtil.isEmpty(mapping[0])) {
					urlReplacements.put(mapping[0], mapping[1]);
				}
			}
		}
		setUrlReplacements(urlReplacements);
	}

	/**
	 * Expects a JSON object keyed by the system locale's country code, whose value is a mapping
	 * string. Example: {"US":"h1=h2;h3=h4"} on a device whose country is US maps h1 to h2 and h3
	 * to h4.
	 */
	public static void parseRegionalReplacements(String originConfig) {
		if (StringUtil.isEmpty(originConfig)) {
			return;
		}
		String config = null;
		try {
			Locale l = LanguageUtils.getSystemLocale();
			String country = l.getCountry();
			if (!TextUtils.isEmpty(country)) {
				JSONObject jObj = new JSONObject(originConfig);
				if (jObj.has(country)) {
					config = jObj.optString(country);
				}
			}
		} catch (Throwable e) {
			e.getMessage();
		}
		// A missing country, bad JSON or no entry for this country clears regionalMapping. A
		// config that yields no valid pairs leaves the old mapping in place.
		if (TextUtils.isEmpty(config)) {
			regionalMapping.clear();
		} else {
			ArrayMap<String, String> strMap = new ArrayMap<String, String>();
			// Each separator is used only when it splits config into more than one piece.
			// "h1=h2;h3=h4" gives two pairs in the ';' pass and nothing in the '&' pass. Later
			// pairs overwrite earlier ones that have the same key.
			String[] pairs = config.split(";");
			if (pairs.length > 1) {
				for (String pair : pairs) {
					String[] mapping = pair.split("=");
					if (mapping.length == 2 && !StringUtil.isEmpty(mapping[0])) {
						strMap.put(mapping[0], mapping[1]);
					}
				}
			}
			pairs = config.split("&");
			if (pairs.length > 1) {
				for (String pair : pairs) {
					String[] mapping = pair.split("=");
					if (mapping.length == 2 && !StringUtil.isEmpty(mapping[0])) {
						strMap.put(mapping[0], mapping[1]);
					}
				}
			}
			if (strMap.size() > 0) {
				regionalMapping.clear();
				regionalMapping.putAll((Map<? extends String, ? extends String>) strMap);
			}
		}
	}

	public static void disableClipping(PopupWindow window) {
		window.setClippingEnabled(false);
	}

	public static void executeNdAction(Activity act, String ndaction) {
		// Runs the ndaction string through an NdActionExecutor bound to act.
		NdActionExecutor.from(act).execute(ndaction);
	}

	public static final void openUrlInHome(Context context, String url) {
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Changdu activity in the task to the
		// front instead of stacking a new one. The URL travels in the intent_url extra. A null
		// context or an empty URL does nothing.
		if (context != null && !TextUtils.isEmpty(url)) {
			Intent intent = new Intent(context, Changdu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("intent_url", url);
			context.startActivity(intent);
		}
	}

	public static final void openBookStyle(Context context, String url) {
		// The URL travels in the code_visit_url extra of the intent built by BookStyleIntent.
		if (context != null && !TextUtils.isEmpty(url)) {
			Intent intent = BookStyleIntent.create(context);
			intent.putExtra("code_visit_url", url);
			context.startActivity(intent);
		}
	}

	/**
	 * Drops the first five characters when the fifth one is a space, so "Ch01 Title" becomes
	 * "Title". Strings of five or fewer characters are returned as they are, and null becomes "".
	 */
	public static String trimLeadingSpace(String orig) {
		if(orig == null)return "";
		if (orig.length() <= 5) {
			return orig;
		}
		if (orig.substring(0, 5).charAt(4) == ' ') {
			return orig.substring(5);
		} else {
			return orig;
		}
	}

	/**
	 * Same rule as trimLeadingSpace, but the fifth character is tested with
	 * StringUtil.isSpaceChar, and null is returned as null.
	 */
	public static String trimLeadingSpaceChar(String orig) {
		if(orig == null)return orig;
		if (orig.length() <= 5) {
			return orig;
		}
		if (StringUtil.isSpaceChar(orig.substring(0, 5).charAt(4))) {
			return orig.substring(5);
		} else {
			return orig;
		}
	}

	/**
	 * Replaces null or "" with a single space.
	 */
	public static String nonEmptyOrSpace(String str) {
		if (str != null && !str.equals("")) {
			return str;
		}
		return " ";
	}

	/**
	 * True when versionName sorts after the installed package's versionName in a case-insensitive
	 * string comparison, or when the package is not installed. The comparison is character by
	 * character, so "10.0" against an installed "9.0" gives false.
	 */
	public static boolean isVersionOlder(String packageName, String versionName) {

		try {
			String currentVersionName = ApplicationInit.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return versionName!=null
					&&versionName.compareToIgnoreCase(currentVersionName) > 0;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean isSpecialAppId() {
		return com.tormelin.PackCompatConfig.clientAppId == 14 || com.tormelin.PackCompatConfig.clientAppId == 19 || com.tormelin.PackCompatConfig.clientAppId == 20 || com.tormelin.PackCompatConfig.clientAppId == 9;
	}

	/**
	 * Only str is lowercased, so array items must be lowercase to match. Example: "Book.TXT"
	 * matches an item ".txt". A null str gives false.
	 */
	public static boolean endsWithArrayItem(String str, int arrayId) {
		if (str == null) {
			return false;
		}
		for (String suffix : ApplicationInit.appContext.getResources().getStringArray(arrayId)) {
			if (str.toLowerCase().endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	public static boolean loadLibrarySafely(String libName) {
		try {
			System.loadLibrary(libName);
		} catch (UnsatisfiedLinkError e) {
		}
		return true;
	}

	/**
	 * A failure to start the installer, such as no activity to handle the intent, is printed and
	 * swallowed.
	 */
	public static void installApk(Context context, String filePath) {
		if (context != null) {
			Intent akIntent = buildInstallIntent(context, filePath);
			try {
				context.startActivity(akIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent buildInstallIntent(Context context, String filePath) {
		Intent akIntent = new Intent();
		akIntent.setAction(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
			//对目标应用临时授权该Uri所代表的文件
			akIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			akIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			uri = Uri.parse("file://" + filePath);
			akIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		akIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		return akIntent;
	}

	/**
	 * For a URI the caller already holds; only read permission is granted.
	 */
	public static Intent buildViewApkIntent(Context context, Uri fileUri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		return intent;
	}

	public static void prepareViewFocus(View v) {
		com.tormelin.frame.Utils.prepareViewFocus(v);
	}

	public static void refreshPush() {
		PushMng.getInstance(ApplicationInit.appContext).refresh();
	}

	/**
	 * Sets a declared int field of ProgressBar by reflection. A null bar, a missing field or a
	 * field of another type is silently ignored.
	 */
	public static void setProgressBarField(ProgressBar bar, final String fieldName, final int newValue) {
		try {
			if (bar == null) {
				return;
			}
			Field fieldObject = ProgressBar.class.getDeclaredField(fieldName);
			if (fieldObject != null) {
				fieldObject.setAccessible(true);
				fieldObject.setInt(bar, newValue);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 隐藏虚拟按键
	 *
	 * @param decorView
	 */
	public static void hideNavigationBar(View decorView) {
		// Looks up setSystemUiVisibility and SYSTEM_UI_FLAG_HIDE_NAVIGATION by reflection and
		// applies the flag to decorView. If either lookup or the call fails, the exception is
		// swallowed and nothing changes.
		try {
			final Method m = View.class.getMethod("setSystemUiVisibility", int.class);
			final Field f = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
			m.invoke(decorView, f.get(null));
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static void hideNavigationBarIfNeeded(View view) {
		String model = Build.MODEL;
		if (model.equals("M040") || model.equals("M351")) {
			hideNavigationBar(view);
		}
	}

	public static void exitToLauncher(Activity activity, boolean isFromRabbitMq) {
		// Does nothing while ActivityManager tracks more than one activity. Otherwise it starts
		// Changdu with a MAIN/LAUNCHER intent carrying an isFromRabbitMq extra.
		if (ActivityManager.getInstance().getActivityCount() > 1) {
			return;
		}
		Intent intent = new Intent(activity, Changdu.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("isFromRabbitMq", true);
		activity.startActivity(intent);
	}

	public static boolean isPackageInstalled(Context context,String pkg) {
		return com.tormelin.frame.Utils.isAppInstalled(context,pkg);
	}

	public static boolean isWeChatInstalled() {
		return isPackageInstalled(ApplicationInit.appContext,"com.tencent.mm");
	}

	public static final int TYPE_SECOND = 1;
	public static final int TYPE_THIRD = 2;
	public static final int TYPE_DEFAULT = 0;

	public static BookShelfItem findBookShelfItem(Activity act, String bid) {
		// Returns the first row that DataBaseManager finds for the book id, or null when none
		// exist.
		ArrayList<BookShelfItem> items = DataBaseManager.getInstance().queryByBookId(bid);
		return items != null && items.size() > 0 ? items.get(0) : null;
	}

	public static File getBookFile(Activity act, String bid, String bookName) {
		// Prefers the shelf item's stored path. If there is no item or its file is gone, and
		// bookName is non-empty, it falls back to <bookName>.epub under the storage root. The
		// returned File may not exist, and it is null when there is no item and no name.
		File file = null;
		BookShelfItem book = findBookShelfItem(act, bid);
		if (book != null) {
			file = new File(book.absolutePath);
		}
		if (!TextUtils.isEmpty(bookName) && (file == null || !file.exists())) {
			file = new File(StorageUtils.getAbsolutePath(bookName + ".epub"));
		}
		return file;
	}

	public static void openEpubInfo(Activity act, String bid, String absolutePath) {
		// The result comes back to act.onActivityResult with request code 10010; the book opens at
		// chapter index 1 and is marked as coming from the bookstore.
		Intent intent = new Intent(act, EpubInfoActivity.class);
		intent.putExtra("absolutePath", absolutePath);
		intent.putExtra("chapterIndex", 1);
		intent.putExtra("code_request_info_content", 1);
		intent.putExtra("key_end_content_list", 0);
		intent.putExtra("is_from_bookstore", true);
		intent.putExtra("bookID", bid);
		act.startActivityForResult(intent, 10010);

	}

	public static void openRechargeSuccess(Activity act, String num) {
		Intent intent = new Intent(act, RechargeSuccessActivity.class);
		intent.putExtra("num", num);
		if(act != null) {
			act.startActivity(intent);
		}else {
			ContextUtil.getContext().startActivity(intent);
		}
	}
	public static void checkEpubFullBook(Activity act, String bid, String bookName) {
		// The book counts as VIP unless an existing file's parsed book info says otherwise. A
		// non-VIP file is added to the shelf, or restored if its row has delFlag 1, and a toast
		// says the full book exists. Otherwise the user goes to EpubRechargeActivity with BookId,
		// or sees a toast when bid is empty.
		File file = getBookFile(act, bid, bookName);
		boolean isVip = true;
		if (file != null && file.exists()) {
			IEpubParser parser = EpubParser.create(file.getAbsolutePath());
			if (parser.getBookInfo() != null)
				isVip = parser.getBookInfo().isVip();
		}

		if (file != null && isVip == false) {
			BookShelfItem item = DataBaseManager.getInstance().queryByPath(file.getAbsolutePath());
			if(item == null) {
				BookShelfItemHelper.addBook(file.getAbsolutePath());
			}else{
				if (item.delFlag == 1) {
					DataBaseManager.getInstance().updateDelFlag(file.getAbsolutePath(), 0);
				}
			}

			ToastHelper.showToast(R.string.download_full_book_exists);
		} else {
			if (!TextUtils.isEmpty(bid)) {
				Intent intent = new Intent(act, EpubRechargeActivity.class);
				intent.putExtra("BookId", bid);
				act.startActivity(intent);
			} else {
				ToastHelper.showToast(act.getString(R.string.bookid_is_null));
			}
		}
	}

	@SuppressLint("NewApi")
	public static Bitmap processBitmap(Bitmap image, int width, int height, int round) {
		Bitmap ret = image;

		if (image.getHeight() != height || image.getWidth() != width) {
			if (width > 0 && height > 0) {
				ret = Bitmap.createScaledBitmap(image, width, height, true);
			}
		}

		try {
			if (round == 0) {
				ret = BitmapHelper.toRoundBitmap(ret);
			} else {
				ret = BitmapHelper.toRoundCornerBitmap(ret, round);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * 安全地设置ImageView的图片，忽略异常
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	public static void setImageBitmapSafely(ImageView imageView, Drawable drawable, Bitmap bitmap) {
		// Any exception from setImageBitmap is swallowed.
		try {
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static Bitmap scaleBitmap(Bitmap image, int width, int height) {

		// Uses round 0, so the scaled bitmap also goes through BitmapHelper.toRoundBitmap.
		return processBitmap(image, width, height, 0);

	}

	/**
	 * Doubles inSampleSize until both decoded sides fit the request. Example: 4000x3000 with a
	 * request of 1000x1000 tries 1 (4000 too wide), 2 (2000 too wide), then 4 (1000x750 fits) and
	 * returns 4. A requested size that is not positive returns 2.
	 */
	public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
		int inSampleSize;
		if (reqWidth > 0 && reqHeight > 0) {
			inSampleSize = 1;
			if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
				while (options.outWidth / inSampleSize > reqWidth
						|| options.outHeight / inSampleSize > reqHeight) {
					inSampleSize *= 2;
				}
			}
		} else {
			inSampleSize = 2;
		}
		return inSampleSize;
	}

	public static String stripExtension(String str) {
		// Cuts at the last '.', so "a.b.epub" gives "a.b". A name without '.' is returned
		// unchanged.
		int pos = str.lastIndexOf('.');
		if (pos < 0) {
			return str;
		}
		return str.substring(0, pos);
	}

	public static String getHGameInfoValue(String packageName){
		return KVFactory.get("hgameinfo").getString(packageName, "");
	}

	public static int getIntSetting(String key, int defaultValue) {
		return com.tormelin.changdulib.util.Utils.getInt(key,defaultValue);
	}

	public static long getLongValue(String key,long defaultValue){
		return com.tormelin.changdulib.util.Utils.getLong(key,defaultValue);
	}

	public static final int MODE_ONE = 1;

	/**
	 * Looks up a resource named id + level.compute(prefix.length()) with type format. Example: id
	 * "bg_", a three-character prefix and a Level that returns the length give "bg_3". It returns
	 * value when prefix is null or no such resource exists, since getIdentifier then returns 0.
	 */
	public static int getResourceIdByLevel(Context context, String prefix, String id, String format, int value, Level level) {
		int ret = value;
		int argc;
		if (null != prefix) {
			argc = level.compute(prefix.length());
			int tmp = context.getResources().getIdentifier(id + argc, format, context.getPackageName());
			if (tmp > 0) {
				ret = tmp;
			}
		}
		return ret;
	}
	
	public static void configureView(View v, int index) {
	}
	
	public static void configureWindow(Window w) {
	}

	public static boolean isClickAllowed(int key, long interval) {
		return com.tormelin.frame.Utils.isClickAllowed(key, interval);
	}

	public static float spToPx(float sp) {
		return com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, sp);
	}

	public static float spToPx(Context context, float sp) {
		return com.tormelin.frame.Utils.spToPx(context, sp);
	}

	/**
	 * 字体是否能显示文本中的每个字符（空白除外）
	 */
	public static boolean isTextSupported(Context context, String text) {
		// Walks the text by code point, so a surrogate pair such as an emoji is checked as one
		// glyph, and whitespace is skipped. A new default Paint is used, so the check covers the
		// default typeface, not a view's. Empty text gives false.
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		android.graphics.Paint paint = new android.graphics.Paint();
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			i += Character.charCount(cp);
			if (!Character.isWhitespace(cp) && !paint.hasGlyph(new String(Character.toChars(cp)))) {
				return false;
			}
		}
		return true;
	}

	public static int getNetState() {
		// Returns 1 when NetUtil reports an available network, otherwise 0.
		return NetUtil.isNetworkAvailable() ? 1 : 0;
	}

	public static void setBalanceLow(boolean isLow) {
		KVFactory.getDefault().putBoolean("balance_low", isLow);
	}

	public static void setPendingUnlock(boolean isPending) {
		KVFactory.getDefault().putBoolean("pending_unlock", isPending);
	}

	public static boolean isAllUnlocked() {
		return KVFactory.getDefault().getBoolean("all_unlocked", false);
	}

	public static boolean useNumericDateFormat() {
		return KVFactory.getDefault().getBoolean("numeric_date_format", false);
	}

	public static void setChapterRewardFlag(boolean isOn) {
		KVFactory.getDefault().putBoolean("chapter_reward", isOn);
	}

	public static boolean getChapterRewardFlag() {
		return KVFactory.getDefault().getBoolean("chapter_reward", true);
	}

	public static void setNewBook(boolean isNew) {
		KVFactory.getDefault().putBoolean("new_book", isNew);
	}

	public static boolean isBookCheckEnabled() {
		return KVFactory.getDefault().getBoolean("book_check", true);
	}

	/**
	 * 存储位置可能已变，重新确定存储根目录
	 */
	public static void initState() {
		StorageUtils.initStorage();
	}

	/**
	 * 恢复默认设置：自动购买、章节打赏与悬浮签到
	 */
	public static void resetSettings() {
		clearChargeConfirm();
		setChapterRewardFlag(true);
		setSuspendingSignShow(true);
	}

}
