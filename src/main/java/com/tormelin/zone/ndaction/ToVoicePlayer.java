/*
 * Builds and handles "tovoiceplayer" action URLs that open the audio player. The builders write
 * id, an optional 1-based chapter index, type and the current dstat. execute parses those
 * parameters back through parseUri and passes them as RealVoiceActivity extras. Type "3"
 * additionally sets the ximalaya flag.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.realvoice.RealVoiceActivity;

public class ToVoicePlayer extends NdAction {
    /**
     * The dstat is fixed when the class initializes; the builder methods instead read
     * CountHelper.currentDstat on each call.
     */
    public static String urlTemplate = "ndaction:tovoiceplayer(dstat=" + CountHelper.currentDstat + "&id=%sd&type=%d)";

    public ToVoicePlayer() {
        super(0);
    }

    public static String buildPlayerUrl(String bookId, int bookType) {
        return buildPlayerUrlWithChapter(bookId, -1, bookType);
    }

    /**
     * chapterIndex is 0-based and is written as 1-based. Example: index 4 with bookId "88" and
     * type 3 adds id=88, chapterindex=5 and type=3.
     */
    public static String buildPlayerUrlWithChapter(String bookId, int chapterIndex, int bookType) {
        Builder builder = new Builder("tovoiceplayer");
        builder.addParameter("id", bookId);
        // -1 means no chapter, so the chapterindex parameter is omitted.
        if (chapterIndex != -1) {
            builder.addParameter(chapterIndexKey, chapterIndex + 1);
        }
        builder.addParameter(typeKey, bookType);
        builder.addParameter("dstat", CountHelper.currentDstat);
        return builder.build();
    }


    @Override
    public String getActionName() {
        return "tovoiceplayer";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        // Parameters are read from the parsed query, so a missing key yields a null extra rather
        // than an error.
        Uri uri = parseUri(entity.getParameterString());
        if (uri == null) {
            return -1;
        }
        String bookId = uri.getQueryParameter(idKey);
        String chapterId = uri.getQueryParameter(chapterIndexKey);
        String from_id = uri.getQueryParameter("dstat");

        Intent intent = createIntent(entity, RealVoiceActivity.class);
        intent.putExtra(RealVoiceActivity.fromIdKey, from_id);

        String type = uri.getQueryParameter(typeKey);
        intent.putExtra(RealVoiceActivity.bookIdKey, bookId);
        intent.putExtra(RealVoiceActivity.chapterKey, chapterId);
        // The constant is compared against type, so a null type safely skips the flag.
        if (typeCode3.equals(type)) {
            intent.putExtra(RealVoiceActivity.ximalayaKey, true);
        }
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }

    /**
     * A full http or https URL is parsed as-is; bare "a=1&b=2" text gets a host and "?" prefixed
     * so its pairs become query parameters.
     */
    public static Uri parseUri(String text) {
        return URLUtil.isNetworkUrl(text) ? Uri.parse(text) : Uri.parse("http://www.baidu.com?" + text);
    }

    public static final String typeCode3 = "3";
    public static final String typeKey = "type";
    public static final String chapterIndexKey = "chapterindex";
    public static final String idKey = "id";
}
