/*
 * Holds build-specific configuration in static fields and builds the app's web URLs from it.
 * initConfig fills the fields from app resources through getStringResource and getIntegerResource,
 * which return "" or 0 instead of throwing, so it must run before anything reads the fields. The
 * URL getters prefer a value stored in the default KVFactory store under a fixed key and fall back
 * to a string resource when that value is empty. Some getters then add client parameters through
 * appendClientParams, which reads the copies that SystemConst takes of these fields.
 * appendQueryParams is the shared helper that adds key/value pairs to a URL's query.
 */
package com.tormelin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PackCompatConfig {
    /**
     * Each field from here to shareBaseUrl stays at its Java default (null, 0 or false) until
     * initConfig assigns it.
     */
    public static int clientProid;
    public static long clientAppId;
    public static int clientAppLan;
    public static String apiUrlHead;
    public static String rootPathPrefix;
    public static String rootDirWithSeparators;
    public static String payBaseUrl;

    public static String ximalayaAppSecret;
    public static boolean defaultFlag;
    public static String doToVipNdAction;
    public static String chatRequestUrl;
    public static String lazyer;
    public static String dingtalkAppId;
    public static int sdkPushNotificationId;
    public static String face2FaceShareUrl;

    public static String weiboAppKey;
    public static String weiboAppSecret;
    public static String readSearchUrl;
    public static String defaultIconUrl;
    public static String rootDirPath;
    public static String personalAssetUrl;
    public static int listenNotifyId;
    public static boolean isShowChapterPrise;
    public static String coversNoMediaPath;

    public static int sdkPushNotificationMessageId;
    public static String umengAppKey;
    public static String umengMessageSecret;

    public static String realVoiceBaseUrl;
    public static String uniCpId;
    public static String uniAppId;
    public static String actionButtonText;

    public static String shareBaseUrl;

    /**
     * Builds that always confirm before readbyte18 content set this; the confirmation otherwise
     * follows the user's "isShow18" setting. Off in this build.
     */
    public static boolean isReadByte18Enabled = false;

    /**
     * Adds client_proid, mt, corever=1, chl and LangId, in that order, after any query the URL
     * already has. client_proid is read from SystemConst.clientProidCopy, so it matches
     * clientProid only as of SystemConst's class load or its last refreshConfig.
     */
    public static String appendClientParams(String url) {
        url = appendQueryParams(url, "client_proid", SystemConst.clientProidCopy, "mt", SystemConst.mtCode, "corever", 1,
                "chl", ApplicationInit.getChannel(), "LangId", ApplicationInit.languageId);
        return url;
    }

    /**
     * A non-empty URL saved under KEY_AGREEMENT_SUBSCRIPTION overrides the auto_tip_agreement
     * resource, and the result gets no client parameters.
     */
    public static String getSubscriptionAgreement() {
        String url = KVFactory.getDefault().getString("KEY_AGREEMENT_SUBSCRIPTION", "");
        if (StringUtil.isEmpty(url)) {
            url = ResourceExtractor.getString(R.string.auto_tip_agreement);
        }
        return url;
    }

    // keyValuePairs: key, value, key, value, ...
    public static final String appendQueryParams(String url, Object... keyValuePairs) {
        // Returns the URL unchanged when it is empty or when fewer than two arguments follow it.
        // Keys and values go through String.valueOf, so a null becomes the text "null", and
        // Uri.Builder encodes each of them.
        if (StringUtil.isEmpty(url) || keyValuePairs == null || keyValuePairs.length < 2) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            // With an odd count the last key has no value and is dropped, so
            // appendQueryParams("page?x=1", "a", 1, "b") gives "page?x=1&a=1".
            if (i + 1 >= keyValuePairs.length) {
                break;
            }
            builder.appendQueryParameter(String.valueOf(keyValuePairs[i]), String.valueOf(keyValuePairs[i + 1]));
        }
        return builder.build().toString();
    }


    /**
     * Adds bookid to the share URL first and the client parameters after it, so bookid comes
     * before client_proid in the query.
     */
    public static final String getBookShareUrl(String bookId) {
        return appendClientParams(appendQueryParams(getShareUrl(), "bookid", bookId));
    }

    public static String getFaqUrl() {
        return getFaqUrlWithBaseParams(true);
    }

    /**
     * With appendParams false, the stored or resource FAQ URL is returned as is. With true, the
     * URL is passed to NetWriter.addBaseParatoUrl together with whether it already contains "?".
     */
    public static String getFaqUrlWithBaseParams(boolean appendParams) {
        String url = KVFactory.getDefault().getString("KEY_FAQ", "");
        if (StringUtil.isEmpty(url)) {
            url = ResourceExtractor.getString(R.string.url_help);
        }
        if (!appendParams) {
            return url;
        }
        return NetWriter.addBaseParatoUrl(url, url.contains("?"));
    }

    /**
     * Returns 0 on any failure, including a missing resource or an appContext that is not yet set,
     * so a failure looks the same as a real 0.
     */
    public static int getIntegerResource(int resId) {
        int value = 0;
        try {
            value = ApplicationInit.appContext.getResources().getInteger(resId);
        } catch (Throwable throwable) {
            throwable.getMessage();
        }

        return value;
    }

    /**
     * Pairs the two arrays by index and stops at the shorter one, so 3 keys with 2 values give 2
     * entries. A later duplicate key replaces the earlier value, and if either array cannot be
     * loaded the map is empty.
     */
    public static Map<String, String> buildMapFromStringArrays(int keysRes, int valuesRes) {
        HashMap<String, String> map = new HashMap<String, String>();

        String[] keys = null;
        String[] values = null;

        try {
            keys = ApplicationInit.appContext.getResources().getStringArray(keysRes);
            values = ApplicationInit.appContext.getResources().getStringArray(valuesRes);
        } catch (Throwable throwable) {
        }

        if (keys == null || values == null) return map;

        int arrayLen = keys.length;
        if (values.length < arrayLen) {
            arrayLen = values.length;
        }

        for (int i = 0; i < arrayLen; i++) {
            map.put(keys[i], values[i]);
        }

        return map;
    }

    /**
     * Follows the same override rule, using KEY_PRIVACY_POLICY and url_service_policy, and then
     * adds the client parameters.
     */
    public static String getPrivacyPolicyUrl() {
        String privacyPolicyUrl = KVFactory.getDefault().getString("KEY_PRIVACY_POLICY", "");
        if (StringUtil.isEmpty(privacyPolicyUrl)) {
            privacyPolicyUrl = ResourceExtractor.getString(R.string.url_service_policy);
        }
        return appendClientParams(privacyPolicyUrl);
    }

    public static final String getShareUrl() {
        String shareUrl = KVFactory.getDefault().getString("KEY_SHARE", "");
        if (StringUtil.isEmpty(shareUrl)) shareUrl = ResourceExtractor.getString(R.string.book_details_share_url);
        return shareUrl;
    }

    /**
     * Returns "" on any failure, so a caller that parses the result must handle an empty string.
     */
    public static String getStringResource(int resId) {
        String value = "";
        try {
            value = ApplicationInit.appContext.getString(resId);
        } catch (Throwable e) {
            e.getMessage();
        }

        return value;
    }

    public static String getVipTermsUrl() {
        String termsOfVipUrl = KVFactory.getDefault().getString("KEY_TERMS_OF_VIP", "");
        if (StringUtil.isEmpty(termsOfVipUrl)) {
            termsOfVipUrl = ResourceExtractor.getString(R.string.vip_tip_agreement);
        }
        return appendClientParams(termsOfVipUrl);
    }

    public static String getTermsOfServiceUrl() {
        String termsOfServiceUrl = KVFactory.getDefault().getString("KEY_TERMS_OF_SERVICE", "");
        if (StringUtil.isEmpty(termsOfServiceUrl)) {
            termsOfServiceUrl = ResourceExtractor.getString(R.string.url_terms);
        }
        return appendClientParams(termsOfServiceUrl);
    }

    /**
     * Opens this package's store page through a market: intent. When no activity handles that
     * scheme, it opens shareBaseUrl instead, so initConfig must have set that field.
     */
    public static void openAppMarket(Context context) {
        if (context == null) {
            return;
        }

        String packageName = context.getPackageName();
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(shareBaseUrl)));
        }
    }

    /**
     * Needs ApplicationInit.appContext to be set. SystemConst.refreshConfig has to run after this
     * method so that its copies match the values assigned here.
     */
    public static void initConfig() {
        listenNotifyId = getIntegerResource(R.integer.listen_notify_id);
        actionButtonText = getStringResource(R.string.action_button);
        personalAssetUrl = getStringResource(R.string.personalasseturl);
        // rootDirPath is absolute under StorageUtils.rootPath and ends with a separator. With
        // root_path "books", the three path fields become rootPath + "/books/", "/books/" and
        // "/books". coversNoMediaPath becomes "books/covers/.nomedia", with no leading separator.
        rootDirPath = StorageUtils.rootPath + File.separator
                + getStringResource(R.string.root_path)
                + File.separator;
        lazyer = getStringResource(R.string.lazyer);
        coversNoMediaPath = getStringResource(R.string.root_path) + "/covers/.nomedia";
        sdkPushNotificationId = getIntegerResource(R.integer.sdk_push_notifyication_id);
        sdkPushNotificationMessageId = getIntegerResource(R.integer.sdk_push_notifyication_message_id);

        weiboAppKey = getStringResource(R.string.weibo_app_key);
        weiboAppSecret = getStringResource(R.string.weibo_app_scret);
        chatRequestUrl = getStringResource(R.string.chat_request_url);
        dingtalkAppId = getStringResource(R.string.dingtalk_app_id);
        rootDirWithSeparators = new StringBuilder(File.separator)
                .append(getStringResource(R.string.root_path))
                .append(File.separator).toString();
        rootPathPrefix = new StringBuilder(File.separator)
                .append(getStringResource(R.string.root_path))
                .toString();
        umengAppKey = getStringResource(R.string.umeng_app_key);
        umengMessageSecret = getStringResource(R.string.umeng_message_secret);
        // client_proid must hold a decimal integer. An empty or other string makes parseInt throw,
        // and every field assigned after this line is then left unset.
        clientProid = Integer.parseInt(getStringResource(R.string.client_proid));

        String value = getStringResource(R.string.isshowchapterprise);
        // Only the exact lower-case text "true" turns this on.
        isShowChapterPrise = value.equals("true");
        clientAppId = getIntegerResource(R.integer.client_appid);
        clientAppLan = getIntegerResource(R.integer.client_applan);
        apiUrlHead = getStringResource(R.string.api_url_head);
        uniCpId = getStringResource(R.string.uni_cpid);
        uniAppId = getStringResource(R.string.uni_appid);

        face2FaceShareUrl = getStringResource(R.string.face2face_share_url);
        defaultIconUrl = getStringResource(R.string.default_icon_url);
        realVoiceBaseUrl = getStringResource(R.string.real_voice_base_rul);
        ximalayaAppSecret = getStringResource(R.string.ximalaya_appsecret);
        doToVipNdAction = getStringResource(R.string.do_to_vip_ndaction);
        defaultFlag = false;
        shareBaseUrl = getStringResource(R.string.share_base_url);
        payBaseUrl = getStringResource(R.string.pay_base_url);
        readSearchUrl = getStringResource(R.string.read_search_url);
    }

    /**
     * Replaces the argument of the first ndaction:toinweb(...) in the text with the URL stored
     * under KEY_SUBSCRIPTION_MANAGE. With stored "new", the text "a ndaction:toinweb(old) b"
     * becomes "a ndaction:toinweb(new) b". The text is returned unchanged when it or the stored
     * URL is empty, when the action is absent, or when no ")" follows it.
     */
    public static String injectSubscriptionManageUrl(String content) {
        if (StringUtil.isEmpty(content)) return content;

        String url = KVFactory.getDefault().getString("KEY_SUBSCRIPTION_MANAGE", "");
        if (StringUtil.isEmpty(url)) return content;

        final String AUTO_TO_WEB = "ndaction:toinweb(";
        final String TO_WEB_END = ")";

        int startIndex = content.indexOf(AUTO_TO_WEB);

        if (startIndex > -1) {
            String finalParam;
            int endIndex = content.indexOf(TO_WEB_END, startIndex);
            String prefix, postfix;

            // startIndex now points just past the "(", so prefix keeps the action name and postfix
            // begins at the ")".
            startIndex += AUTO_TO_WEB.length();

            // replace the argument of ndaction:toinweb(...) with the stored url
            if (endIndex >= startIndex) {
                finalParam = url;
                prefix = content.substring(0, startIndex);
                postfix = content.substring(endIndex);

                content = prefix + finalParam + postfix;
            }
        }

        return content;
    }
}
