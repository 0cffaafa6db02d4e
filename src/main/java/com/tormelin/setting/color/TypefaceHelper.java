/*
 * Finds font files by name in the font folder under app storage and turns them into Typefaces,
 * caching one per file path. A name counts as the built-in font when it is null, empty or one of
 * two localized labels, and such names, like names that match no file, resolve to
 * Typeface.DEFAULT. Listing, lookup and the availability checks rescan the folder on every call;
 * only getTypeface uses the cache, which refresh empties.
 */
package com.tormelin.setting.color;

import android.graphics.Typeface;

import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.frame.FrameConst;
import com.tormelin.netprotocol.ProtocolData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The reader's fonts: the built-in one and the font files downloaded into the font folder. */
public class TypefaceHelper {
    public static final String fontDirName = "font";
    /**
     * Keyed by file path; reads and writes happen only inside the synchronized methods, under the
     * class lock.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    private static boolean isDefault(String name) {
        return name == null || name.isEmpty()
                || name.equals(FrameConst.appContext.getString(R.string.string_defaule))
                || name.equals(FrameConst.appContext.getString(R.string.font_system_select));
    }

    private static File[] listFontFiles() {
        String dir = StorageUtils.getAbsolutePath(fontDirName);
        // The extension test runs on the lower-cased name, so "A.TTF" is kept; a missing storage
        // path skips the listing entirely.
        File[] files = dir == null ? null : new File(dir).listFiles((d, n) -> {
            String lower = n.toLowerCase();
            return lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".ttc");
        });
        // An unreadable or missing folder yields an empty array, so every caller can loop over the
        // result without a null check.
        return files == null ? new File[0] : files;
    }

    private static String baseName(File file) {
        String n = file.getName();
        int dot = n.lastIndexOf('.');
        // A dot at index 0 is not treated as an extension: "Song.ttf" gives "Song", while ".ttf"
        // stays ".ttf".
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private static File findFontFile(String name) {
        if (isDefault(name)) {
            return null;
        }
        for (File file : listFontFiles()) {
            // Matches either the full file name or the base name, ignoring case, and the first
            // file in listing order wins.
            if (file.getName().equalsIgnoreCase(name) || baseName(file).equalsIgnoreCase(name)) {
                return file;
            }
        }
        return null;
    }

    /** The fonts on this device, one entry per font file. */
    public static ArrayList<ProtocolData.FontInfo> getLocalFonts() {
        ArrayList<ProtocolData.FontInfo> fonts = new ArrayList<>();
        for (File file : listFontFiles()) {
            ProtocolData.FontInfo info = ProtocolData.getInstance().new FontInfo();
            info.fontName = baseName(file);
            info.showName = info.fontName;
            info.hasBuy = true;
            info.hasDownload = true;
            fonts.add(info);
        }
        return fonts;
    }

    public static boolean isLocalFont(String name) {
        return isDefault(name) || findFontFile(name) != null;
    }

    public static boolean isAvailable(String name) {
        return isLocalFont(name);
    }

    /**
     * Unlike isLocalFont, this is false for the built-in font names, because findFontFile returns
     * null for them.
     */
    public static boolean isFontDownloaded(String name) {
        return findFontFile(name) != null;
    }

    public static synchronized Typeface getTypeface(String name) {
        File file = findFontFile(name);
        if (file == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = cache.get(file.getPath());
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            cache.put(file.getPath(), typeface);
        }
        return typeface;
    }

    /** Forgets the loaded typefaces, so font files added or removed since are seen. */
    public static synchronized void refresh() {
        cache.clear();
    }
}
