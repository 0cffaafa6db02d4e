/*
 * Builds SettingScheme objects from two sources. Bundled schemes are read from asset folders
 * TextBackImage/<n>/cfg.ini by loadSchemeConfig. User schemes are read from storage folders
 * /SettingScheme/<name>/scheme.ini by loadSchemeProperties. A back-page color for each scheme is
 * kept in the "back_page_color" key-value store. loadDefaultColors seeds that store once from the
 * first six asset configs, and getBackPageColor reads it for image-backed schemes. Both parsers
 * swallow errors, so a scheme may come back only partly filled: every field set before the failing
 * one keeps its value.
 */
package com.tormelin.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.storage.KVFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SettingSchemeLoader {
	/**
	 * Key in the "back_page_color" store. A stored value of 1 means the default colors were
	 * already seeded.
	 */
	public static final String INIT_FLAG_KEY = "back_page_color_init";
	/**
	 * Asset folders 1 through 6 are what loadDefaultColors reads. getSchemeCount returns this
	 * constant rather than counting the assets.
	 */
	public static final int SCHEME_COUNT = 6;
	public static final int ZERO_VALUE = 0;
	public static final int ONE_VALUE = 1;
	public static final int DEFAULT_LIGHT_COLOR = -1594098717;
	public static final int DEFAULT_DARK_COLOR = -1256054238;
	public static final String SCHEME_PATH_PREFIX = "/SettingScheme/";
	public static final String SCHEME_FILE_NAME = "/scheme.ini";
	public static final String SCHEME_ASSET_DIR = "TextBackImage";
	public static final String SCHEME_ASSET_PATH = SCHEME_ASSET_DIR + File.separator;
	/**
	 * Sentinel for a point or percent set to empty or "null" in scheme.ini. Its string form parses
	 * back to the same float.
	 */
	public static final float UNSET_POINT_VALUE = -99999.0F;
	public static final String UNSET_POINT_STRING = Float.toString(UNSET_POINT_VALUE);

	public static int getBackPageColor() {
		int backpageColor = 0;
		int val = SettingContent.getInstance().getBackgroundColor();
		// A custom-color label is swapped for Utils.getCustomColorLabel() when loading the scheme.
		// The stored color lookup still uses the original label.
		String schemeLabel = SettingContent.getInstance().getSchemeLabel();
		// 获取当前方案信息
		SettingScheme scheme = SettingSchemeLoader.loadScheme(Utils.isCustomColorLabel(schemeLabel) ? Utils.getCustomColorLabel() : schemeLabel);
		// Background type 1 means an image background. For that type the stored color for this
		// label is used, with a day or night default when none is stored.
		if (null != scheme && scheme.getBackgroundType() == 1) {
			backpageColor = KVFactory.get("back_page_color")
					.getInt(schemeLabel,
							SettingContent.getInstance().isDayMode() ? DEFAULT_LIGHT_COLOR : DEFAULT_DARK_COLOR);
		} else {
			// A missing scheme (a null result) or a non-image type lands here. The alpha byte is
			// forced to 0xa0 and the RGB of the background color is kept. For example, 0xFF336699
			// becomes 0xA0336699.
			backpageColor = 0xa0000000 | (val & 0x00ffffff);
		}
		return backpageColor;
	}

	/**
	 * 加载方案的配置文件
	 * 
	 * @param scheme SettingScheme
	 * @param path 方案目录路径
	 */
	public static void loadSchemeConfig(SettingScheme scheme, String path) {
		// 默认配置文本读取
		Properties props = new Properties();
		// If the asset cannot be opened, the stream stays null and props stays empty, so every
		// getProperty below returns its default.
		InputStream inputStream = null;
		// 读取默认值
		try {
			String filePath = path + "/cfg.ini";
			inputStream = ApplicationInit.appContext.getAssets().open(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (inputStream != null) {
				props.load(new BufferedReader(new InputStreamReader(inputStream)));
			}
		} catch (IOException e) {
		} finally {
			// The stream is closed whether or not loading succeeded.
			IoUtils.closeQuietly(inputStream);
		}
		try {
			String imgName = props.getProperty("bkimg", "");
			// Empty text or the literal "null" means no image, so the type is 2. Otherwise the
			// type is 1 and the image name is joined to the folder. For example, path
			// TextBackImage/3 with bkimg=bg.jpg gives TextBackImage/3/bg.jpg.
			if ("null".equals(imgName) || StringUtil.isEmpty(imgName)) {
				scheme.setBackgroundType(2);
			} else {
				scheme.setBackgroundType(1);
				scheme.setBackgroundImagePath(path + File.separator + imgName);
			}
			String thumName = props.getProperty("bkthumb", "");
			scheme.setBackgroundThumbPath(StringUtil.isEmpty(thumName) ? "" : path + File.separator + thumName);
			scheme.setBackgroundTileMode(props.getProperty("bkmode", "stretch"));
			// parseColorValue can throw on bad hex, and Integer.parseInt below can throw on
			// non-numeric text. The Throwable catch then leaves every later field unset.
			scheme.setTextColor(parseColorValue(props.getProperty("fontcolor", "")));
			scheme.setBackgroundColor(parseColorValue(props.getProperty("bgcolor", "")));
			String styleIndex = props.getProperty("styleIndex", "0");
			scheme.setStyleIndex(Integer.parseInt(styleIndex));
			scheme.setChapterLineColor(parseColorValue(props.getProperty("bigline", "")));
			scheme.setTitleLineColor(parseColorValue(props.getProperty("titleline", "")));
			scheme.setChapterBgColor(parseColorValue(props.getProperty("textbg", "")));
			scheme.setChapterTextColor(parseColorValue(props.getProperty("textcolor", "")));
			String styleMode = props.getProperty("styleMode", "0");
			// An empty styleMode maps to 0. An absent key uses the "0" default.
			scheme.setStyleMode(StringUtil.isEmpty(styleMode) ? ZERO_VALUE : Integer.valueOf(styleMode));
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	/**
	 * 解析颜色值
	 * 
	 * @param txt
	 * @return Integer
	 */
	public static int parseColorValue(String txt) {
		int color = 0;
		// A "0x" or "0X" prefix means hex. For example, "0xFF8800" goes to
		// Color.parseColor("#FF8800"), which throws on invalid hex. Any other text goes to
		// MathUtils.parseInt together with DEFAULT_LIGHT_COLOR.
		if (txt.toLowerCase().startsWith("0x")) {
			color = Color.parseColor("#" + txt.substring(2));
		} else {
			color = MathUtils.parseInt(txt, DEFAULT_LIGHT_COLOR);
		}
		return color;
	}

	/**
	 * 加载方案属性文件
	 * 
	 * @param scheme SettingScheme
	 * @param path 方案目录路径
	 */
	public static void loadSchemeProperties(SettingScheme scheme, String path) {
		File file = new File(path);
		// If the file is missing, the scheme keeps whatever values it already had.
		if (!file.exists()) {
			return;
		}
		Properties props = new Properties();
		FileReader fr = null;
		try {
			fr = new FileReader(file);
		} catch (IOException e) {
		}
		// If the reader could not be created, props stays empty. Then the backgroundType parse
		// below fails and no field is set.
		if (fr != null) {
			try (BufferedReader reader = new BufferedReader(fr)) {
				props.load(reader);
			} catch (IOException e) {
			}
		}
		try {
			// backgroundType has no default, so a missing key throws here and aborts every field
			// after it.
			scheme.setBackgroundType(Integer.parseInt(props.getProperty("backgroundType")));
			scheme.setBackgroundImagePath(props.getProperty("backgroundImagePath", ""));
			scheme.setBackgroundThumbPath(props.getProperty("backgroundThumbPath", ""));
			scheme.setBackgroundColor(Integer.parseInt(props.getProperty("backgroundColor", "0")));
			scheme.setTextColor(Integer.parseInt(props.getProperty("textColor", "0")));
			scheme.setTextSize(Integer.parseInt(props.getProperty("textSize", "0")));
			String styleIndex = props.getProperty("styleIndex", "0");
			scheme.setStyleIndex(Integer.parseInt(styleIndex));
			scheme.setHSpacing(Integer.parseInt(props.getProperty("hSpacing", "0")));
			scheme.setVSpacing(Integer.parseInt(props.getProperty("vSpacing", "0")));
			String boldFlag = props.getProperty("boldFlag", "null");
			// An absent key and the literal text "null" both store a null flag.
			if (!boldFlag.equals("null")) {
				scheme.setBoldFlag(boldFlag);
			} else {
				scheme.setBoldFlag(null);
			}
			String underLineFlag = props.getProperty("underLineFlag", "null");
			if (!underLineFlag.equals("null")) {
				scheme.setUnderLineFlag(underLineFlag);
			} else {
				scheme.setUnderLineFlag(null);
			}
			String italicFlag = props.getProperty("italicFlag", "null");
			if (!italicFlag.equals("null")) {
				scheme.setItalicFlag(italicFlag);
			} else {
				scheme.setItalicFlag(null);
			}
			scheme.setCreateTime(Long.parseLong(props.getProperty("createTime", "0")));
			scheme.setFontStyleName(props.getProperty("fontStyleName", ""));
			String pointX = props.getProperty("pointX", "0");
			// An absent key falls back to "0", which gives coordinate 0. Only explicit empty or
			// "null" text gives the sentinel; for example, pointX=null gives -99999.0.
			if (TextUtils.isEmpty(pointX) || "null".equalsIgnoreCase(pointX)) {
				pointX = UNSET_POINT_STRING;
			}
			String pointY = props.getProperty("pointY", "0");
			if (TextUtils.isEmpty(pointY) || "null".equalsIgnoreCase(pointY)) {
				pointY = UNSET_POINT_STRING;
			}
			String secendPointX = props.getProperty("secendPointX", "0");
			if (TextUtils.isEmpty(secendPointX) || "null".equalsIgnoreCase(secendPointX)) {
				secendPointX = UNSET_POINT_STRING;
			}
			String secendPointY = props.getProperty("secendPointY", "0");
			if (TextUtils.isEmpty(secendPointY) || "null".equalsIgnoreCase(secendPointY)) {
				secendPointY = UNSET_POINT_STRING;
			}
			// The first point comes from pointX/pointY and the second from
			// secendPointX/secendPointY.
			PointF[] pointFs = new PointF[]{new PointF(Float.parseFloat(pointX), Float.parseFloat(pointY)), new PointF(Float.parseFloat(secendPointX), Float.parseFloat(secendPointY))};
			scheme.setPoints(pointFs);
			String tansPercent = props.getProperty("tansPercent", "0");
			if (TextUtils.isEmpty(tansPercent) || "null".equalsIgnoreCase(tansPercent)) {
				tansPercent = UNSET_POINT_STRING;
			}
			String secendTansPercent = props.getProperty("secendTansPercent", "0");
			if (TextUtils.isEmpty(secendTansPercent) || "null".equalsIgnoreCase(secendTansPercent)) {
				secendTansPercent = UNSET_POINT_STRING;
			}
			// The two percents follow the same rule as the points: absent gives 0, and empty or
			// "null" gives the sentinel.
			float[] tansPercents = new float[]{Float.parseFloat(tansPercent), Float.parseFloat(secendTansPercent)};
			scheme.setTansPercents(tansPercents);
			scheme.setChapterLineColor(Integer.parseInt(props.getProperty("chapterLineColor", "0")));
			scheme.setTitleLineColor(Integer.parseInt(props.getProperty("titleLineColor", "0")));
			scheme.setChapterBgColor(Integer.parseInt(props.getProperty("chapterBgColor", "0")));
			scheme.setChapterTextColor(Integer.parseInt(props.getProperty("chapterTextColor", "0")));
			String styleMode = props.getProperty("styleMode", "0");
			scheme.setStyleMode(StringUtil.isEmpty(styleMode) ? ZERO_VALUE : Integer.valueOf(styleMode));
			scheme.setBackgroundTileMode(props.getProperty("backgroundTileMode", ""));
			String netId = props.getProperty("netId", "");
			// netId is set only when present and numeric. An invalid value is logged by its own
			// catch and leaves the scheme's net id unchanged.
			if (!TextUtils.isEmpty(netId)) {
				try {
					scheme.setNetId(Integer.parseInt(netId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	/**
	 * 内置默认背景色
	 */
	public static void loadDefaultColors() {
		// 当前版本尚未对默认背景色配置赋过值
		int val = KVFactory.get("back_page_color").getInt(INIT_FLAG_KEY,
				DEFAULT_LIGHT_COLOR);
		// The flag read defaults to DEFAULT_LIGHT_COLOR, which is not 1, so the first run seeds
		// the colors.
		if (val != ONE_VALUE) {
			for (int i = ONE_VALUE; i <= SCHEME_COUNT; i++) {
				// Each cfg.ini is read as four fixed lines: a header, a name line, another header
				// and a color line. For each line, the text after the first "=" is taken. For
				// example, "name=X" gives "X", and a line without "=" is kept whole because
				// indexOf returns -1.
				String filepath = SCHEME_ASSET_PATH + i + "/cfg.ini";
				try (InputStreamReader is = new InputStreamReader(ApplicationInit.appContext.getAssets()
						.open(filepath));
						BufferedReader reader = new BufferedReader(is)) {
					String schemeName = null;
					String color = null;
					// 1.去掉[]
					reader.readLine();
					// <方案1>
					String schemeNameStr = reader.readLine();
					// 取出最后的方案名称
					schemeName = schemeNameStr.substring(schemeNameStr.indexOf("=") + 1);
					// 2. 去掉[]
					// <数据>
					reader.readLine();
					// 3.取出颜色配置值
					String colorStr = reader.readLine();
					color = colorStr.substring(colorStr.indexOf("=") + 1);
					int backPageColor = DEFAULT_LIGHT_COLOR;
					// The literal "null" keeps DEFAULT_LIGHT_COLOR. The color is stored under the
					// scheme name read from the file.
					if (!"null".equals(color)) {
						backPageColor = parseColorValue(color);
					}
					KVFactory.get("back_page_color").putInt(schemeName,
							backPageColor);
				} catch (Exception e) {
					// A failure in one file skips only that scheme.
					e.getMessage();
				}
			}
			// The flag is written after the loop even if some files failed, so seeding is not
			// retried.
			KVFactory.get("back_page_color").putInt(INIT_FLAG_KEY,
					ONE_VALUE);
		}
	}

	/***
	 * 加载方案
	 * 
	 * @param name String 方案名称
	 * @return SettingScheme 方案
	 */
	public static SettingScheme loadScheme(String name) {
		// The scheme folder in storage is named after the scheme.
		File file = new File(StorageUtils.getAbsolutePath(SCHEME_PATH_PREFIX + name));
		SettingScheme scheme = loadSchemeFromFile(file);
		return scheme;
	}

	/**
	 * 获得所有方案
	 * 
	 * @return SettingScheme数组
	 */
	public static SettingScheme[] getAllSchemes() {
		// Lists only the bundled asset schemes, never those in storage.
		return listAssetSchemes(ApplicationInit.appContext);
	}

	/**
	 * 加载方案
	 * 
	 * @param file 方案存放的目录路径
	 * @return SettingScheme
	 */
	public static SettingScheme loadSchemeFromFile(File file) {
		SettingScheme scheme = null;
		// Returns null when the folder does not exist.
		if (file != null && file.exists()) {
			scheme = new SettingScheme();
			// 方案目录路径
			scheme.path = file.getAbsolutePath();
			// 配置文件路径
			String property = scheme.path + SCHEME_FILE_NAME;
			// 方案名称
			scheme.name = file.getName();
			// 加载方案配置文件
			loadSchemeProperties(scheme, property);
		}
		return scheme;
	}

	/**
	 * 加载资产目录下的方案
	 * 
	 * @param scheme
	 * @param index 方案的序号
	 */
	public static void loadAssetScheme(SettingScheme scheme, int index) {
		// 配置文件路径
		String path = SCHEME_ASSET_PATH + index;
		// For example, index 2 reads TextBackImage/2/cfg.ini.
		loadSchemeConfig(scheme, path);
	}

	/**
	 * 创建方案
	 * 
	 * @param index 方案序号
	 * @return SettingScheme
	 */
	public static SettingScheme createScheme(int index) {
		// The returned scheme gets only the asset config fields; no name is set.
		SettingScheme scheme = new SettingScheme();
		loadAssetScheme(scheme, index);
		return scheme;
	}

	/**
	 * 列出资产目录下所有的方案
	 * 
	 * @param context Context 上下文
	 * @return SettingScheme数组
	 */
	public static SettingScheme[] listAssetSchemes(Context context) {
		try {
			// 方案名称列表
			String[] names = context.getAssets().list(SCHEME_ASSET_DIR);
			int len = names.length;
			SettingScheme[] schemes = new SettingScheme[len];
			for (int i = 0; i < len; i++) {
				schemes[i] = new SettingScheme();
				// 方案名称
				schemes[i].setSchemeName(names[i]);
				// 方案路径
				String path = SCHEME_ASSET_DIR + File.separator + names[i];
				// 加载方案配置文件
				loadSchemeConfig(schemes[i], path);
			}
			return schemes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException from the listing returns null, not an empty array.
		return null;
	}

	/**
	 * 获得方案的个数
	 * 
	 * @return int
	 */
	public int getSchemeCount() {
		return SCHEME_COUNT;
	}
}
