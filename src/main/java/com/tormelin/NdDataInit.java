/*
 * Connects the network layer to device and app data. initConfig stores the application, an adapter
 * and three resource values in NdDataConfig's static fields, and the adapter supplies the
 * parameters added to requests. On the first appendCommonParams call the adapter reads the device
 * identifiers and builds a cached query string of 22 common keys. Later calls append that cached
 * string, or write the keys one by one when the request already holds one of them; a few keys such
 * as LangId, IsAdPackage and syslanguage follow on every call. The adapter also reports client
 * info as JSON and keeps the session id in step with NetWriter.
 */
package com.tormelin;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.analytics.NDActionActivityLinkHandler;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.DataConfigListener;
import com.tormelin.common.NdDataConfig;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.TimeUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.LinkedHashMap;

public class NdDataInit {
    /**
     * Builds the adapter, which reads the screen metrics at once, then stores it and appInit and
     * loads the Spain, stories and API URL head resource values into NdDataConfig.
     */
    public static void initConfig(ApplicationInit appInit) {
        NdDataDataConfigAdapter nddataDataConfigAdapter = new NdDataDataConfigAdapter(appInit);
        NdDataConfig.appInit = appInit;
        NdDataConfig.listener = nddataDataConfigAdapter;
        NdDataConfig.isSpainProduct = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);
        NdDataConfig.isStoriesProduct = ResourceExtractor.getBoolean(R.bool.is_stories_product);
        NdDataConfig.apiUrlHead = ResourceExtractor.getString(R.string.api_url_head);
    }

    /**
     * Reloads only the three resource values, and only when apiUrlHead is null or empty; appInit
     * and listener are left as they are.
     */
    public static void initConfigIfEmpty() {
        if (TextUtils.isEmpty(NdDataConfig.apiUrlHead)) {
            NdDataConfig.isSpainProduct = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);
            NdDataConfig.isStoriesProduct = ResourceExtractor.getBoolean(R.bool.is_stories_product);
            NdDataConfig.apiUrlHead = ResourceExtractor.getString(R.string.api_url_head);
        }
    }

    /**
     * Its device fields start null and are filled once by initParams, while screen size and
     * density are fixed when it is constructed.
     */
    public static class NdDataDataConfigAdapter implements DataConfigListener {
        /**
         * initParams sets this before anything else, so the identifier reads and the cache build
         * happen once per adapter, even if building the cache throws.
         */
        public boolean initialized = false;

        public String deviceId;

        public String guid;

        public String imei;

        public String fixImei;

        public ApplicationInit app;

        /**
         * Query string of the 22 common keys built by initParams. It stays null if building
         * throws, and it keeps the values of that first build, so later changes to channel, xguid
         * or version show only on the key-by-key path.
         */
        public String cachedParams = null;

        public final int screenWidth;

        public final int screenHeight;

        public final String density;

        /**
         * The keys written by both paths of appendCommonParams, in the same order. hasParam looks
         * for each one as "&key=", so a key left out here would not stop the cached string from
         * being appended to a request that already carries it.
         */
        public String[] paramKeys = new String[]{"UniqueCdReaderId", "AndroidIdForDeviceGUID", "sw", "sh", "density",
                "imei", "guid", "FixIMEI",
                "device", "sysreleasever", "corever", "from",
                "mt", "IsDPower", "ver",
                "process_name", "chl", "appver",
                "x", "UniqueAppId",
                "configVer", "xguid"};

        /**
         * Reads the display metrics once; a density of 2.75f is stored as the string "2.75".
         */
        public NdDataDataConfigAdapter(ApplicationInit appInit) {
            this.app = appInit;

            DisplayMetrics dm = appInit.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = String.valueOf(dm.density);
        }

        @Override
        public void putExtraParams(LinkedHashMap<String, Object> paramMap) {
            if (paramMap != null) {
                paramMap.put("IsDPower", AdvertiseFactory.isAdvertiseEnabled() ? "1" : "0");
            }
        }

        @Override
        public void appendCommonParams(StringBuffer buffer) {
            if (TextUtils.isEmpty(ApplicationInit.getXguid())) {
                ApplicationInit.xguid = Utils.getAndroidId();
            }

            // This runs after xguid is filled because the first call freezes xguid into the cached
            // string.
            initParams();
            // Use the cached parameter string unless the request already carries one of its keys
            if (cachedParams != null && cachedParams.length() > 0 && !hasParam(buffer)) {
                buffer.append(cachedParams);
            } else {
                // Reached when the cache is null or empty, or when hasParam finds a common key
                // already in the buffer; for a buffer holding "&sw=720" this path runs. Each value
                // is read now. IsDPower is "0" here and in the cache alike.
                NetWriter.append(buffer, "UniqueCdReaderId", deviceId);
                NetWriter.append(buffer, "AndroidIdForDeviceGUID", deviceId);
                NetWriter.append(buffer, "sw", screenWidth);
                NetWriter.append(buffer, "sh", screenHeight);
                NetWriter.append(buffer, "density", density);
                NetWriter.append(buffer, "imei", imei);
                NetWriter.append(buffer, "guid", guid);
                NetWriter.append(buffer, "FixIMEI", fixImei);
                NetWriter.append(buffer, "device", android.os.Build.MODEL);
                NetWriter.append(buffer, "sysreleasever", android.os.Build.VERSION.RELEASE);
                NetWriter.append(buffer, "corever", 1);
                NetWriter.append(buffer, "from", 1);

                NetWriter.append(buffer, "mt", "4");
                NetWriter.append(buffer, "IsDPower", "0");

                NetWriter.append(buffer, "ver", SystemConst.webApiVersion);
                NetWriter.append(buffer, "process_name", app.processName);
                NetWriter.append(buffer, "chl", ApplicationInit.getChannel());
                NetWriter.append(buffer, "appver", ApplicationInit.appVersion);
                NetWriter.append(buffer, "x", SystemConst.clientProidCopy);
                NetWriter.append(buffer, "UniqueAppId", SystemConst.clientAppIdCopy);
                NetWriter.append(buffer, "configVer", SystemConst.configVersion);
                NetWriter.append(buffer, "xguid", ApplicationInit.getXguid());
            }

            if (!StringUtil.isEmpty(FrameConst.sendId)) {
                NetWriter.append(buffer, "sendid", FrameConst.sendId);
            }

            // appad=false is sent only when ads are disabled, while activity_link and sendid
            // depend only on their own values being non-empty.
            if (!AdvertiseFactory.isAdvertiseEnabled()) {
                NetWriter.append(buffer, "appad", false);
            }

            String activityLinkUrl = NDActionActivityLinkHandler.activityLink;
            if (!TextUtils.isEmpty(activityLinkUrl)) {
                NetWriter.append(buffer, "activity_link", activityLinkUrl);
            }

            // LangId and idfa are appended on every call, whatever their values.
            NetWriter.append(buffer, "LangId", ApplicationInit.languageId);
            NetWriter.append(buffer, "idfa", ApplicationInit.idfa);

            // On this branch IsAdPackage is the inverse of the ad switch: "0" when ads are enabled
            // and "1" when they are disabled.
            if (Utils.alwaysTrue()) {
                NetWriter.append(buffer, "IsAdPackage", (AdvertiseFactory.isAdvertiseEnabled() ? "0" : "1"));
            } else {
                NetWriter.append(buffer, "IsAdPackage", "0");
            }

            ThirdPartSdk.appendAfUid(buffer);

            // Locale.toString gives values such as "en_US".
            NetWriter.append(buffer, "syslanguage", LanguageUtils.getSystemLocale().toString());
        }

        @Override
        public void onSessionIdChanged(String newSessionId) {
            NetWriter.setSessionID(newSessionId);
            if (!newSessionId.equals(Utils.getDefaultDeviceId())) {
                Utils.persistToken(newSessionId);
            }
        }

        // Whether the buffer already holds one of the common parameter keys
        public final boolean hasParam(StringBuffer buffer) {
            // A null buffer counts as holding no key. A match needs the leading '&', so for
            // "a=1&chl=x" the chl key is found and true is returned, while a key at the very start
            // without '&' is not found.
            if (buffer == null) return false;
            for (String key : paramKeys) {
                if (buffer.indexOf(String.format("&%s=", key)) != -1) {
                    return true;
                }
            }
            return false;
        }

        public void initParams() {
            // Returns at once on every call after the first.
            if (initialized) return;

            initialized = true;
            deviceId = Utils.getAndroidId();
            imei = com.tormelin.frame.Utils.getImei();
            guid = Utils.getOrCreateUuid();
            // FixIMEI is always sent empty.
            fixImei = "";

            cachedParams = null;

            // Any exception here leaves cachedParams null, so appendCommonParams writes the keys
            // one by one on every later call.
            try {
                StringBuffer res = new StringBuffer();
                res.append(NetWriter.formatKeyValue("UniqueCdReaderId", deviceId));
                res.append(NetWriter.formatKeyValue("AndroidIdForDeviceGUID", deviceId));
                res.append(NetWriter.formatKeyValue("sw", String.valueOf(screenWidth)));
                res.append(NetWriter.formatKeyValue("sh", String.valueOf(screenHeight)));
                res.append(NetWriter.formatKeyValue("density", density));
                res.append(NetWriter.formatKeyValue("imei", imei));
                res.append(NetWriter.formatKeyValue("guid", guid));
                res.append(NetWriter.formatKeyValue("FixIMEI", fixImei));
                res.append(NetWriter.formatKeyValue("device", android.os.Build.MODEL));
                res.append(NetWriter.formatKeyValue("sysreleasever", android.os.Build.VERSION.RELEASE));
                res.append(NetWriter.formatKeyValue("corever", "1"));
                res.append(NetWriter.formatKeyValue("from", "1"));

                res.append(NetWriter.formatKeyValue("mt", "4"));
                res.append(NetWriter.formatKeyValue("IsDPower", "0"));

                res.append(NetWriter.formatKeyValue("ver", String.valueOf(SystemConst.webApiVersion)));
                res.append(NetWriter.formatKeyValue("process_name", app.processName));
                res.append(NetWriter.formatKeyValue("chl", ApplicationInit.getChannel()));
                res.append(NetWriter.formatKeyValue("appver", ApplicationInit.appVersion));
                res.append(NetWriter.formatKeyValue("x", String.valueOf(SystemConst.clientProidCopy)));
                res.append(NetWriter.formatKeyValue("UniqueAppId", String.valueOf(SystemConst.clientAppIdCopy)));
                res.append(NetWriter.formatKeyValue("configVer", SystemConst.configVersion));
                res.append(NetWriter.formatKeyValue("xguid", ApplicationInit.getXguid()));

                cachedParams = res.toString();
            } catch (Exception e) {
            }
        }

        @Override
        public String getClientInfo() {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("sid", Utils.getDefaultDeviceId());
                jsonObject.put("appver", ApplicationInit.appVersion);
                jsonObject.put("corever", 1);
                jsonObject.put("sw", screenWidth);
                jsonObject.put("sh", screenHeight);
                jsonObject.put("chl", ApplicationInit.getChannel());
                jsonObject.put("locale", LanguageUtils.getSystemLocale().toString());
                jsonObject.put("mt", "4");
                jsonObject.put("idfa", ApplicationInit.idfa);
                jsonObject.put("osver", android.os.Build.VERSION.RELEASE);
                jsonObject.put("androidid", com.tormelin.frame.Utils.getAndroidId());
                jsonObject.put("x", SystemConst.clientProidCopy);
                jsonObject.put("guid", Utils.getOrCreateUuid());
                jsonObject.put("device", android.os.Build.MODEL);
                jsonObject.put("timestamp", System.currentTimeMillis());
                jsonObject.put("utcoffset", TimeUtils.getUtcOffset());

                jsonObject.put("device2", java.net.URLEncoder.encode(android.os.Build.DEVICE, "utf-8"));
                jsonObject.put("build", android.os.Build.ID);

                // userid is included only when account info is available.
                ProtocolData.GetUserInfoResponse response = AccountUtils.getUserInfo();
                if (response != null) {
                    jsonObject.put("userid", response.userId);
                }
            } catch (Exception e) {
                // Any failure, including the encoding, is rethrown unchecked, so callers never get
                // partial JSON.
                throw new RuntimeException(e);
            }

            return jsonObject.toString();
        }

        @Override
        public String getSessionId() {
            // This is the same value that onSessionIdChanged compares the new id against.
            return Utils.getDefaultDeviceId();
        }
    }
}
