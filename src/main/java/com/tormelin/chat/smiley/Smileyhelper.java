/*
 * Loads the chat emoticon catalog, which is built-in entries named by a string array plus entries
 * listed in downloaded ini files, and turns bracketed tags such as "[tip]" in text into image
 * spans. loadSmileyInfo runs on a worker thread and builds a complete SmileyInfo: history,
 * built-in and downloaded lists, and a tip-keyed map. When the image directory holds five or fewer
 * entries it also downloads and extracts an archive. reloadSmileys then publishes the result
 * through the volatile currentInfo field, and every instance lookup and span builder reads that
 * one shared object. Tags are resolved by tip text, with simplified/traditional conversion as a
 * fallback, and drawn from an app drawable named by the smiley value, a cached image file, or a
 * generic fallback drawable.
 */
package com.tormelin.chat.smiley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.browser.compressfile.ZIPCompressFile;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.chat.RegexUtils;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ResultMessage;
import com.tormelin.database.HistoryDB;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.graphics.drawable.SuperBitmapDrawable;
import com.tormelin.mainutil.tutil.Conver;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.ResultCode;
import com.tormelin.utilfile.file.FileUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public class Smileyhelper {
	/**
	 * Created by getInstance on the first call; later calls return the same object.
	 */
	public static Smileyhelper instance;
	
	public static final String DEFAULT_PACK_ID = "1";
	/**
	 * Relative directory for the images and ini files; loadSmileyInfo resolves it to an absolute
	 * path, and the archive extraction also targets it.
	 */
	public static final String IMAGE_DIR_PATH = "smiley_image/1/";
	
	/**
	 * The catalog every lookup reads. reloadSmileys replaces it whole with a fully built object,
	 * and volatile makes the new reference visible to other threads. While it is null, lookups
	 * return null and text stays unspanned.
	 */
	public volatile SmileyInfo currentInfo = null;

	/**
	 * Edge length in pixels given to every smiley drawable's bounds, computed once from 20 dp when
	 * the helper is created.
	 */
	public int smileyIconSize = Utils.dpToPxCtx(20.0f);
	
	/**
	 * getSmileyList takes these codes, and buildSpannableOfType passes them into each
	 * SmileyImageSpan: 0 selects the recent-history list and 1 the current list.
	 */
	public static final int TYPE_RECENT = 0;
	public static final int TYPE_NORMAL = 1;
	public static final int PAGE_ITEM_COUNT = 21;
	public static final int ROW_COUNT = 4;
	public static final int COLUMN_COUNT = 7;
	public static final int REQUEST_CODE_SMILEY = 2157;
	
	/**
	 * One loaded catalog. allSmileys is the search list for findInAllSmileys, packSmileys holds
	 * entries from both ini files, currentSmileys is what TYPE_NORMAL returns, and historySmileys
	 * comes from the history store.
	 */
	public static class SmileyInfo {
		public List<Smiley> allSmileys = new ArrayList<Smiley>();
		
		public List<Smiley> packSmileys = new ArrayList<Smiley>();
		
		public List<Smiley> historySmileys = new ArrayList<Smiley>();
		
		public List<Smiley> currentSmileys = new ArrayList<Smiley>();
		
		/**
		 * Keyed by tip. A later entry with the same tip overwrites an earlier one, and built-in
		 * entries without a tip share the null key.
		 */
		public Map<String, Smiley> smileyMap;
		
		/**
		 * Soft references keyed by image file path, so the collector may drop the drawables under
		 * memory pressure; each map is created lazily by its loader.
		 */
		public HashMap<String, SoftReference<Drawable>> drawableCache;
		public HashMap<String, SoftReference<Drawable>> tipDrawableCache;
	}
	
	/**
	 * Does disk and possibly network work, so it must stay off the main thread. Lists are built
	 * from whatever ini files already exist before the directory is created. The download runs
	 * only when the directory is missing or has at most five entries, and any failure there is
	 * printed, returning the catalog without downloaded images.
	 */
	@WorkerThread
	public static SmileyInfo loadSmileyInfo() {
		String savePath = StorageUtils.getAbsolutePath(IMAGE_DIR_PATH);
	
		SmileyInfo newInfo = new SmileyInfo();

		loadHistory(newInfo);
		
		initSmileys(newInfo, savePath);
		
		File file = new File(savePath);
		file.mkdirs();
		
		try {
			if (!file.isDirectory() || file.listFiles().length <= 5) {
				downloadSmileyImages(newInfo, savePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return newInfo;
	}

	
	/**
	 * Blanks the tip of every delete-button entry so tag lookups, which skip empty tips, never
	 * resolve to it; the entries themselves stay in the lists.
	 */
	public static void clearDeleteSmiley(SmileyInfo info) {
		if(info.allSmileys != null) {
			for (Smiley smiley : info.allSmileys) {
				if (smiley.value.equals("smiley_del")) {
					smiley.tip = "";
				}
			}
		}
	}
	
	/**
	 * Refills the existing history list in place, so a list already handed out for TYPE_RECENT
	 * shows the new entries. A null result from the store leaves the list empty.
	 */
	public static void loadHistory(SmileyInfo info) {
		if (info == null) {
			return;
		}
		
		info.historySmileys.clear();
		
		List<Smiley> historySmileys = HistoryDB.loadSmileyHistory();
		if (historySmileys != null) {
			info.historySmileys.addAll(historySmileys);
		}
	}
	
	/**
	 * Order matters: built-in entries go into currentSmileys first, downloaded ones are appended,
	 * then the combined list is copied to allSmileys before the map is built. Built-in entry j
	 * takes tip j from the resource array; if the array is shorter, the remaining entries keep a
	 * null tip and can't be found by tag.
	 */
	public static void initSmileys(SmileyInfo info, String savePath) {
		
		String[] tips = ResourceExtractor.getStringArray(R.array.smiley_normal_tip);
		String tip = null;

		for (int j = 0; j < SmileyValueArray.VALUES.length; j++) {
			Smiley smiley = new Smiley(0);
			smiley.value = SmileyValueArray.VALUES[j];
			if (tips != null && tips.length > j) {
				tip = tips[j];
				smiley.tip = tip;
			}
			info.currentSmileys.add(smiley);
		}
		
		loadDownloadedSmileys(info, savePath);
		
		info.allSmileys.addAll(info.currentSmileys);
		
		buildSmileyMap(info);
		
		clearDeleteSmiley(info);
	}
	
	/**
	 * Clearing an existing map instead of replacing it keeps the same map object for anything
	 * holding info.
	 */
	public static void buildSmileyMap(SmileyInfo info){
		if (info.smileyMap == null) {
			info.smileyMap = new HashMap<String, Smiley>();
		} else {
			info.smileyMap.clear();
		}
		
		if (info.allSmileys != null && info.allSmileys.size() > 0) {
			for (Smiley smiley : info.allSmileys) {
				info.smileyMap.put(smiley.tip, smiley);
			}
		}
	}
	
	private static final String DOWNLOADED_IMAGE_FILE_NAME = "smiley_image.zip";
	/**
	 * Downloads the archive synchronously, then extracts it and appends the new entries to
	 * allSmileys and smileyMap; it relies on smileyMap already existing, which initSmileys
	 * ensures. savePath must end with a separator because file names are appended by plain
	 * concatenation.
	 */
	public static void downloadSmileyImages(SmileyInfo info, String savePath) {
		// A .nomedia file tells the Android media scanner to skip this folder, keeping smiley
		// images out of gallery apps.
		File nomediaFile = new File(savePath + ".nomedia");
		if (!nomediaFile.isFile()) {
			try {
				nomediaFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String saveFile = StorageUtils.getWritablePath(FileUtil.toRelativePath(savePath + DOWNLOADED_IMAGE_FILE_NAME), 20 * 1024 * 1024);
		
		HttpHelper.Builder doWnloadFileKit = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		doWnloadFileKit.setDataClass(String.class);
		doWnloadFileKit.setUrl(SystemConst.smileyImageZipUrl);
		doWnloadFileKit.setOverwrite(true);
		doWnloadFileKit.setFilePath(saveFile);
		doWnloadFileKit.setSyncRequest(true);
		
		DownResponseData data = doWnloadFileKit.download();
		ResultMessage rm;
		// Only a response whose code equals ResultCode.OK_0 gives code 0. A failed or missing
		// response maps to a nonzero code, and the method returns without extracting.
		if (data != null) {
			if (ResultCode.OK_0.getCode() == data.getCode()) {
				rm = new ResultMessage(0);
			} else {
				rm = new ResultMessage(-9);
				rm.errorMsg = data.getT() == null ? null : data.getT().getMessage();
			}
		} else {
			rm = new ResultMessage(-90);
		}
		if(rm.getCode() != 0) {
			return;
		}
		
		ZIPCompressFile zipFile = null;
		try {
			zipFile = new ZIPCompressFile(savePath + DOWNLOADED_IMAGE_FILE_NAME);
			zipFile.extract(IMAGE_DIR_PATH, false);
			// loadDownloadedSmileys also rewrites packSmileys and appends to currentSmileys. Only
			// its returned list is added here, so allSmileys and the map gain exactly those
			// entries.
			List<Smiley> downloadSmileys = loadDownloadedSmileys(info, savePath);
			info.allSmileys.addAll(downloadSmileys);
			for (Smiley downloadsmiley : downloadSmileys) {
				info.smileyMap.put(downloadsmiley.tip, downloadsmiley);
			}
			
			// 隐藏掉"删除"按钮
			clearDeleteSmiley(info);
		} catch (Exception e) {
			// Extraction and parsing errors are swallowed, while the finally block still closes
			// the archive.
			e.getMessage();
		} finally {
			IoUtils.closeQuietly(zipFile);
		}
		
		// The archive is removed whether or not extraction succeeded, so a later attempt downloads
		// it again.
		try {
			File zipFileToDel = new File(savePath + DOWNLOADED_IMAGE_FILE_NAME);
			if (zipFileToDel.isFile()) {
				IoUtils.deleteFile(zipFileToDel);
			}
		} catch (Throwable e) {
			e.getMessage();
		}
	}
	
	/**
	 * downsmiley1.ini takes precedence: if it yields any entries, only they go to currentSmileys
	 * and the return value; otherwise downsmiley.ini's entries do. packSmileys always receives
	 * both, downsmiley.ini entries first, so findInPackSmileys can still resolve tags from the
	 * unused file. A missing file yields an empty list.
	 */
	public static List<Smiley> loadDownloadedSmileys(SmileyInfo info, String savePath) {
		List<Smiley> downloadSmileys = new ArrayList<Smiley>();
		List<Smiley> downSmiley1s = parseSmileyIni(savePath + "/downsmiley1.ini", true, savePath);
		List<Smiley> downSmiley2s = parseSmileyIni(savePath + "/downsmiley.ini", false, savePath);
		
		info.packSmileys.clear();
		info.packSmileys.addAll(downSmiley2s);
		info.packSmileys.addAll(downSmiley1s);
		
		if (downSmiley1s.size() > 0) {
			info.currentSmileys.addAll(downSmiley1s);
			downloadSmileys.addAll(downSmiley1s);
		} else {
			info.currentSmileys.addAll(downSmiley2s);
			downloadSmileys.addAll(downSmiley2s);
		}
		
		return downloadSmileys;
	}
	
	/**
	 * Each non-empty line has the form tip=value, and the image path is savePath plus value. When
	 * showDelBtn is true, the first line is dropped whatever it holds. After every 20 parsed
	 * entries a delete entry with value smiley_del and an empty tip is appended: 45 entries give
	 * 20, delete, 20, delete, 5, for 47 items. A line without '=' makes substring throw, which is
	 * caught and ends parsing with the items read so far.
	 */
	public static List<Smiley> parseSmileyIni(String path, boolean showDelBtn, String savePath) {
		List<Smiley> smileys = new ArrayList<Smiley>();
		if (TextUtils.isEmpty(path)) {
			return smileys;
		}
		File smileyFile = new File(path);
		String value = "";
		String tip = "";
		int pageCount = 0;
		if (smileyFile.isFile()) {
			try (FileReader fileReader = new FileReader(smileyFile); BufferedReader br = new BufferedReader(fileReader)) {
				String line = "";
				while ((line = br.readLine()) != null) {
					if (showDelBtn) {
						showDelBtn = false;
						continue;
					}
					if (TextUtils.isEmpty(line)) {
						continue;
					}
					pageCount++;
					int eIndex = line.indexOf("=");
					tip = line.substring(0, eIndex);
					value = line.substring(eIndex + 1);
					
					Smiley smiley = new Smiley(0);
					smiley.value = value;
					smiley.tip = tip;
					smiley.imagePath = savePath + value;
					smileys.add(smiley);
					// 每 20 个表情后追加一个删除按钮
					if (pageCount == 20) {
						Smiley deleteSmiley = new Smiley(0);
						deleteSmiley.value = "smiley_del";
						deleteSmiley.tip = "";
						smileys.add(deleteSmiley);
						pageCount = 0;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return smileys;
	}
	
	/*
	 * 为 str 中匹配 RegexUtils.URL_PATTERN 的内容添加 MyUrlSpan
	 * @param text  要添加 span 的字符串
	 * @param str   用于匹配的字符串, 为空时直接返回 text
	 * @param skip  为 true 时不添加 MyUrlSpan
	 */
	public static SpannableString addLinkSpans(SpannableString text, String str, boolean skip) {
		// Match positions found in str are applied to text directly, so both must hold the same
		// characters. With skip true every match is scanned but no span is set, and text comes
		// back unchanged.
		if (TextUtils.isEmpty(str)) {
			return text;
		}
		Pattern p = RegexUtils.URL_PATTERN;
		Matcher m = p.matcher(str);
		
		while(m.find()) {
			int start = m.start();
			int end = m.end();
			
			String url = m.group();
			if (!skip) {
				text.setSpan(new MyUrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return text;
	}

	public static Smileyhelper getInstance() {
		if (instance == null) {
			instance = new Smileyhelper();
		}
		return instance;
	}

	/**
	 * Looks up a drawable resource by name in the app's package. It returns 0 when none exists,
	 * which callers treat as the signal to use the image file instead.
	 */
	public static int getDrawableResId(Context context, String resName) {
		  ApplicationInfo appInfo = context.getApplicationInfo();
		  return context.getResources().getIdentifier(resName, "drawable", appInfo.packageName);
	}
	
	public void setSmileyImage(Context context, ImageView iv, String resName, String fileName) {
		// An app drawable named resName is preferred; otherwise the image at fileName is loaded.
		// An empty fileName clears the image and the background.
		int resId = getDrawableResId(context, resName);
		if (resId == 0) {
			if (TextUtils.isEmpty(fileName)) {
				iv.setBackgroundDrawable(null);
				iv.setImageDrawable(null);
			} else {
				Drawable drawable = loadTipDrawable(fileName);
				// A drawable that fails the isRecycled check is not set, so the view keeps
				// whatever image it already shows.
				if (!BitmapHelper.isRecycled(drawable)) {
					iv.setImageDrawable(drawable);
				}
			}
		} else {
			iv.setImageResource(resId);
		}
	}

	/**
	 * Inserts "[tip]" at the cursor, covers it with an image span drawn from the given resource at
	 * smileyIconSize, and moves the cursor past the tag. For tip "smile" at cursor 3, the span
	 * covers 3 to 10 and the cursor ends at 10.
	 */
	public void insertSmileyResource(Smiley smiley, int resId, EditText et) {
		Editable editable = et.getText();
		int index = et.getSelectionStart();
		String tagName = "[" + smiley.tip + "]";
		editable.insert(index, tagName);
		
		Context context = ApplicationInit.appContext;
		
		Drawable drawable = context.getResources().getDrawable(resId);
		SmileyImageSpan span = new SmileyImageSpan(drawable,
				editable.subSequence(index, index + tagName.length())
						.toString(), 0, 0);
		int smileySize = smileyIconSize;
		drawable.setBounds(0, 0, smileySize, smileySize);
		editable.setSpan(span, index, index + tagName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		et.setSelection(index + tagName.length());
	}
	
	/**
	 * Works like insertSmileyResource, but the drawable comes from the smiley's image file through
	 * loadSmileyDrawable, which already sets the bounds.
	 */
	public void insertSmileyImage(Smiley smiley, EditText et) {
		Editable editable = et.getText();
		int index = et.getSelectionStart();
		String tagName = "[" + smiley.tip + "]";
		editable.insert(index, tagName);
		
		Drawable drawable = loadSmileyDrawable(smiley.imagePath);
		SmileyImageSpan span = new SmileyImageSpan(drawable,
				editable.subSequence(index, index + tagName.length())
						.toString(), 0, 0);
		editable.setSpan(span, index, index + tagName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		et.setSelection(index + tagName.length());
	}
	
	/**
	 * 将 [tag] 标签替换为表情集中对应的描述文字
	 */
	public String normalizeSmileyText(Context context, String str) {
		// Walks each '[' ... ']' pair from left to right and copies the text between pairs
		// unchanged. A tag whose smiley value names an app drawable is kept as written. Any other
		// resolved tag is rewritten to the smiley's stored tip, which differs from the tag only
		// when findSmiley matched through simplified/traditional conversion. Unresolved tags are
		// kept.
		if (str == null) {
			str = "";
		}
		
		StringBuffer sb = new StringBuffer(str);
		String name = "";
		int startIndex = 0;
		int i = 0;
		StringBuffer result = new StringBuffer();
		String tag = "";
		int startTextIndex = 0;// 文本的开始标记
		
		startIndex = sb.indexOf("[", startIndex);
		i = sb.indexOf("]", i);
		// The loop stops once the next ']' comes before the next '['. For "a]b[c]" the first ']'
		// is at 1 and '[' at 3, so no tag is processed and the tail step copies the whole string.
		while (startIndex != -1 && i != -1 && startIndex < i) {
			startIndex++;
			
			try {
				tag = sb.substring(startIndex, i);
			} catch (StringIndexOutOfBoundsException e) {
				return str;
			}
			
			Smiley smiley = findSmiley(tag);
	
			if (startTextIndex!=startIndex-1){
				result.append(sb.substring(startTextIndex,startIndex-1));
			}
			
			if (smiley == null) {
				result.append("[" + tag + "]");
			}else{
				int resId = getDrawableResId(context,smiley.value);
				if (resId>0){
					result.append("[" + tag + "]");	
				}else{
					result.append("[" + smiley.tip + "]");
				}
			}
			// Both indices move past this ']' so the next search and the next plain-text copy
			// start after the tag.
			startIndex = i + 1;
			startTextIndex = i + 1;
			startIndex = sb.indexOf("[", startIndex);
			i = sb.indexOf("]", startTextIndex);
		}
		
		if (startTextIndex!=sb.length()){
			result.append(sb.substring(startTextIndex,sb.length()));
		}
		
		return result.toString();
	}
	
	/**
	 * Returns the cached drawable for the path while it passes the isRecycled check. Otherwise, if
	 * the file exists and is non-empty, it decodes a new drawable, sizes it to smileyIconSize and
	 * caches it. It returns null for an empty path, an unset catalog, or a missing or empty file.
	 */
	public final Drawable loadSmileyDrawable(String file) {
		if (StringUtil.isEmpty(file)) {
			return null;
		}
		if (currentInfo == null) {
			return null;
		}
		
		if (currentInfo.drawableCache == null) {
			currentInfo.drawableCache = new HashMap<String, SoftReference<Drawable>>();
		}
		
		if (currentInfo.drawableCache.get(file) != null && !BitmapHelper.isRecycled(currentInfo.drawableCache.get(file).get())) {
			return currentInfo.drawableCache.get(file).get();
		}
			
		
		File imageFile = new File(file);
		if (!imageFile.exists() || imageFile.length() <= 0) {
			return null;
		}
		
		SuperBitmapDrawable drawable = new SuperBitmapDrawable(file, 0, 0, 0);
		int smileySize = smileyIconSize;
		drawable.setBounds(0, 0, smileySize, smileySize);
		
		currentInfo.drawableCache.put(file, new SoftReference<Drawable>(drawable));
		
		return drawable;
	}
	
	/**
	 * Works like loadSmileyDrawable but uses the separate tipDrawableCache, so one path may be
	 * held in both caches.
	 */
	public final Drawable loadTipDrawable(String file) {
		if (StringUtil.isEmpty(file)) {
			return null;
		}
		if (currentInfo == null) {
			return null;
		}
		
		if (currentInfo.tipDrawableCache == null) {
			currentInfo.tipDrawableCache = new HashMap<String, SoftReference<Drawable>>();
		}
		
		if (currentInfo.tipDrawableCache.get(file) != null && !BitmapHelper.isRecycled(currentInfo.tipDrawableCache.get(file).get())) {
			return currentInfo.tipDrawableCache.get(file).get();
		}
			
		
		File imageFile = new File(file);
		if (!imageFile.exists() || imageFile.length() <= 0) {
			return null;
		}
		
		Drawable drawable = new SuperBitmapDrawable(file, 0, 0, 0);
		int smileySize = smileyIconSize;
		drawable.setBounds(0, 0, smileySize, smileySize);
		
		currentInfo.tipDrawableCache.put(file, new SoftReference<Drawable>(drawable));
		
		return drawable;
	}
	
	/**
	 * Passing skip as true adds no link spans, so the result is just str wrapped as a
	 * SpannableString.
	 */
	public SpannableString toSpannable(String str){
		SpannableString sb = new SpannableString(str);
		return addLinkSpans(sb,str, true);
	}
	
	/**
	 * 通过描述文字在所有的表情集中查找
	 */
	public Smiley findSmiley(String tip) {
		// Lookup order: exact tip in allSmileys, exact tip in packSmileys, then the simplified and
		// then the traditional form in allSmileys only. Each conversion is tried only when it
		// changes the text. Entries with an empty or null tip never match, so delete entries are
		// never found.
		if (tip == null) {
			return null;
		}
		
		Smiley smiley = findInAllSmileys(tip);
		
		if (smiley == null) {
			smiley = findInPackSmileys(tip);
		}
		
		if (smiley == null) {
			String str = Conver.getInstance().toSimplified(tip);
			if (!tip.equals(str)) {
				smiley = findInAllSmileys(str);
			}
		}
		
		if (smiley == null) {
			String str = Conver.getInstance().toTraditional(tip);
			if(!tip.equals(str)) {
				smiley = findInAllSmileys(str);
			}
		}
		return smiley;
	}
	
	/**
	 * 通过描述文字在分组表情集中查找
	 */
	public final Smiley findInPackSmileys(String tip) {
		Smiley smiley = null;
		
		if (currentInfo == null || currentInfo.packSmileys == null) {
			return null;
		}
		
		for (Smiley smiley2 : currentInfo.packSmileys) {
			if (!TextUtils.isEmpty(smiley2.tip)&&smiley2.tip.equals(tip)) {
				smiley = smiley2;
				break;
			}
		}
		
		return smiley;
	}
	
	/**
	 * Same first-match scan over allSmileys; smileyMap is not consulted.
	 */
	public final Smiley findInAllSmileys(String tip) {
		Smiley smiley = null;
		if (currentInfo == null || currentInfo.allSmileys == null) {
			return null;
		}
		for (Smiley smiley2 : currentInfo.allSmileys) {
			if (!TextUtils.isEmpty(smiley2.tip)&&smiley2.tip.equals(tip)) {
				smiley = smiley2;
				break;
			}
		}
		return smiley;
	}
	
	/**
	 * Returns the live lists held by currentInfo, not copies, so a later reloadHistory changes
	 * what the caller sees. A reloadSmileys does not, since it replaces the whole catalog. Unknown
	 * types and an unset catalog give null.
	 */
	public List<Smiley> getSmileyList(int type) {
		if (currentInfo == null) {
			return null;
		}
		switch (type) {
		
		case TYPE_RECENT:
			return currentInfo.historySmileys;
			
		case TYPE_NORMAL:
			return currentInfo.currentSmileys;
			
		default:
			return null;
		}
	}
	
	/**
	 * Returns 0 when the tip resolves to no smiley or the smiley's value names no drawable in the
	 * app package.
	 */
	public int getSmileyResId(String tip) {
		Smiley smiley = findSmiley(tip);
		int resId = 0;
		if (smiley != null) {
			String packageName = ApplicationInit.appContext.getPackageName();
			resId = ApplicationInit.appContext.getResources().getIdentifier(smiley.value, "drawable", packageName);
		}
		return resId;
	}

	/**
	 * 格式化最近使用的表情
	 */
	public SpannableStringBuilder buildHistorySpannable(
			SpannableStringBuilder str) {
		return buildSpannableOfType(str, TYPE_RECENT);
	}
	
	/**
	 * Scans a normalized copy of str for tags and sets image spans on str itself at the same
	 * positions. str is returned unchanged when it has no '[' or no ']' after one.
	 */
	public SpannableStringBuilder buildSpannableOfType(SpannableStringBuilder str, int type) {
		if(str == null) {
			return null;
		}
		Context context = ApplicationInit.appContext;

		String strr = str.toString();
		
		strr = normalizeSmileyText(context, strr);

		int startIndex = 0;
		int i = 0;
		String tag = "";
		
		startIndex = strr.indexOf("[", startIndex);
		if (startIndex == -1) return str;
		i = strr.indexOf("]", startIndex + 1);
		if (i == -1) return str;
		
		while (startIndex < i) {

			try {
				// When several '[' precede the ']', the last one starts the tag. For "[a[b]" the
				// text before ']' is "[a[b", whose last '[' is at offset 2, so the tag becomes
				// "b".
				if (strr.substring(startIndex, i).lastIndexOf("[") != 0) {
					startIndex = startIndex
							+ strr.substring(startIndex, i).lastIndexOf("[");
				}

				tag = strr.substring(startIndex + 1, i);
				Smiley smiley = findSmiley(tag);
				
				if (smiley != null) {
					// Drawable choice: an app drawable named by the smiley value, else the
					// downloaded image file, else the generic smiley_tip_normal_2 drawable.
					// Resource drawables get their bounds here, while file drawables arrive
					// already sized.
					int chatsmiley = getDrawableResId(context, smiley.value);
					Drawable drawable;
					if (chatsmiley == 0) {
						drawable = loadSmileyDrawable(smiley.imagePath);
						if(drawable == null) {
							drawable = context.getResources().getDrawable(R.drawable.smiley_tip_normal_2);
							int smileySize = smileyIconSize;
							drawable.setBounds(0, 0, smileySize, smileySize);
						}
					} else {
						drawable = context.getResources().getDrawable(
								chatsmiley);
						int smileySize = smileyIconSize;
						drawable.setBounds(0, 0, smileySize,
								smileySize);
					}
					str.setSpan(new SmileyImageSpan(drawable,
							strr.subSequence(startIndex, i + 1).toString(), type, 0),
							startIndex, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// After a match, as after a miss, the search resumes past this ']'. The loop
					// ends when no further '[' or no ']' after it is found.
					startIndex = i + 1;
					startIndex = strr.indexOf("[", startIndex);
					if(startIndex != -1) {
						i = strr.indexOf("]", startIndex + 1);
						if(i == -1) {
							break;
						}
					} else {
						break;
					}
				} else {
					startIndex = i + 1;
					startIndex = strr.indexOf("[", startIndex);
					if(startIndex != -1) {
						i = strr.indexOf("]", startIndex + 1);
						if(i == -1) {
							break;
						}
					} else {
						break;
					}
				}
			} catch (StringIndexOutOfBoundsException e) {
				// An index error stops the scan but keeps the spans already set.
				e.printStackTrace();
				break;
			}
		}
		return str;
	}
	
	
	/**
	 * 格式化聊天消息里面的表情
	 */
	public SpannableStringBuilder buildNormalSpannable(SpannableStringBuilder str) {
		return buildSpannableOfType(str, TYPE_NORMAL);
	}
	
	/**
	 * 格式化聊天消息里面的表情
	 */
	public SpannableString toSpannableString(String s) {
		// Runs the same tag scan as buildSpannableOfType on a new SpannableString of the
		// normalized text, so positions always line up; spans use type 0. Null input gives an
		// empty result, and an index error returns the normalized text with no spans.
		if(s == null) {
			return new SpannableString("");
		}
		Context context = ApplicationInit.appContext;
		
		String strr = normalizeSmileyText(context, s);
		
		SpannableString str = new SpannableString(strr);
		int startIndex = 0;
		int i = 0;
		String tag = "";
		
		startIndex = strr.indexOf("[", startIndex);
		if (startIndex == -1) return str;
		i = strr.indexOf("]", startIndex + 1);
		if (i == -1) return str;
		
		try {
			while (startIndex < i) {
				if (strr.substring(startIndex, i).lastIndexOf("[") != 0) {
					startIndex = startIndex
							+ strr.substring(startIndex, i).lastIndexOf("[");
				}
	
				tag = strr.substring(startIndex + 1, i);
				Smiley smiley = findSmiley(tag);
				if (smiley != null) {
					int chatsmiley = getDrawableResId(context, smiley.value);
					Drawable drawable;
					if (chatsmiley == 0) {
						drawable = loadSmileyDrawable(smiley.imagePath);
						if(drawable == null) {
							drawable = context.getResources().getDrawable(R.drawable.smiley_tip_normal_2);
							int smileySize = smileyIconSize;
							drawable.setBounds(0, 0, smileySize, smileySize);
						}
					} else {
						drawable = context.getResources().getDrawable(
								chatsmiley);
						int smileySize = smileyIconSize;
						drawable.setBounds(0, 0, smileySize,
								smileySize);
					}
					str.setSpan(new SmileyImageSpan(drawable,
							strr.subSequence(startIndex, i + 1).toString(), 0, 0),
							startIndex, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					startIndex = i + 1;
					startIndex = strr.indexOf("[", startIndex);
					if(startIndex != -1) {
						i = strr.indexOf("]", startIndex + 1);
						if(i == -1) {
							break;
						}
					} else {
						break;
					}
				} else {
					startIndex = i + 1;
					startIndex = strr.indexOf("[", startIndex);
					if(startIndex != -1) {
						i = strr.indexOf("]", startIndex + 1);
						if(i == -1) {
							break;
						}
					} else {
						break;
					}
				}
			}
		} catch (StringIndexOutOfBoundsException e) {
			return new SpannableString(strr);
		}
		return str;
	}

	/**
	 * Builds a new catalog and publishes it in one assignment. On any failure the old catalog
	 * stays in place.
	 */
	@WorkerThread
	public void reloadSmileys() {
		try {
			this.currentInfo = loadSmileyInfo();
		} catch (Throwable th) {
			th.printStackTrace();
			return;
		}
	}

	/**
	 * Refreshes only the history list of the current catalog and does nothing while the catalog is
	 * unset.
	 */
	public final void reloadHistory(){
		Smileyhelper.loadHistory(this.currentInfo);

	}
	
	/**
	 * Collects every match of RegexUtils.URL_PATTERN in s, in order of appearance.
	 */
	public List<String> findSmileyTags(String s){
		List<String> regs = new ArrayList<String>();
		Pattern p = RegexUtils.URL_PATTERN;
		Matcher m = p.matcher(s);
		while(m.find()) {
			regs.add(m.group());
		}
		return regs;
	}
	
	@WorkerThread
	public void refresh(){
		reloadHistory();
	}
	
	/**
	 * The span addLinkSpans sets over each matched URL.
	 */
	public static class MyUrlSpan extends URLSpan {

		public MyUrlSpan(String url) {
			super(url);
		}

		/**
		 * super.onClick is not called, so URLSpan's default action of opening the link does not
		 * run; the click is only reported to the tracking helper.
		 */
		@Override
		@SensorsDataInstrumented
		public void onClick(View widget) {
			widget.getContext();
			SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		}
	}
	
	
}
