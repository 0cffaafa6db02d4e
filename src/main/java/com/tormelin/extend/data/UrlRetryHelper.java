/*
 * Static bodies that UrlProxiable implementations can hand their methods to; each answers from the
 * QA settings, the test configuration, the language settings file or host reporting.
 */
package com.tormelin.extend.data;

import com.tormelin.changdulib.TestConfig;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.app.NetInit;
import com.tormelin.setting.qaconfig.QAConfigHelp;

import android.content.Context;

import java.io.File;

/** The shared behaviour of UrlProxiable implementations. */
public class UrlRetryHelper {
    public static boolean isQARetry(UrlProxiable proxy) {
        // Whether to retry on failure depends only on the QA settings switch.
        return QAConfigHelp.INSTANCE.isRetryEnabled();
    }

    /** The language setting is rewritten only on a language change, so its file time is that moment. */
    public static long getLanguageChangeTime(UrlProxiable proxy) {
        Context context = NetInit.INSTANCE.getContext();
        // Before NetInit has a context, 0 is returned.
        if (context == null) {
            return 0;
        }
        // File.lastModified gives 0 when the file does not exist.
        return new File(context.getApplicationInfo().dataDir, "shared_prefs/current_language.xml").lastModified();
    }

    public static boolean isForceRetry(UrlProxiable proxy) {
        // A forced retry needs two things: the test config must be enabled and its forceUrlRetry
        // flag must be set.
        return TestConfig.getInstance().isEnabled() && TestConfig.getInstance().getConfig().forceUrlRetry;
    }

    public static String qaNewUrl(UrlProxiable proxy, String errorUrl) {
        return QAConfigHelp.INSTANCE.replaceHost(errorUrl);
    }

    public static void onNetWorkError(UrlProxiable proxy, String errorUrl, Throwable errStatus) {
        // The failing host is reported together with the full URL.
        Utils.reportHostInfo(Utils.extractHost(errorUrl), errorUrl);
    }
}
