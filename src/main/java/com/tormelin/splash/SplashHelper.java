/*
 * Gets the splash promotion record either by a synchronous network request for protocol 1012 or by
 * reading the cached response from the same cache file, then picks the entry whose time window
 * contains the current moment. Both paths search a response only when its resultState is 10000,
 * and return null otherwise. getReadyImagePath maps an entry to the file its image is expected to
 * be downloaded to and returns the path only if that file exists and is not empty. Methods marked
 * WorkerThread do blocking I/O and must stay off the main thread.
 */
package com.tormelin.splash;

import androidx.annotation.WorkerThread;

import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.advertise.SplashListener;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.Utils;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.home.ImageFileNames;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SplashHelper {
    /**
     * 查找当前可用的广告信息
     */
    public static ProtocolData.PandaAdvInfo findCurrentAdvInfo(ProtocolData.Response_1012 response_1012) {
        // The response is dereferenced directly, so callers must pass a non-null one.
        ArrayList<ProtocolData.PandaAdvInfo> pandaAdvInfoList = response_1012.pandaAdvInfoList;
        if (pandaAdvInfoList != null) {
            Calendar currentCal = Calendar.getInstance();
            // Any date-parse failure aborts the whole scan and returns null, even if a later entry
            // would have matched.
            try {
                for (ProtocolData.PandaAdvInfo pandaAdvInfo : pandaAdvInfoList) {
                    Date beginTime =
                            Utils.parseDate(DateConstUtils.instance.utcDateTimeFormat, pandaAdvInfo.beginTime);
                    Date endTime =
                            Utils.parseDate(DateConstUtils.instance.utcDateTimeFormat, pandaAdvInfo.endTime);

                    Calendar beginCal = Calendar.getInstance(), endCal = Calendar.getInstance();
                    beginCal.setTime(beginTime);
                    endCal.setTime(endTime);
                    // The comparisons are strict and the first match in list order wins: a window
                    // from 10:00 to 12:00 matches at 11:00 but not at exactly 10:00.
                    if (currentCal.after(beginCal) && currentCal.before(endCal)) {
                        return pandaAdvInfo;
                    }
                }
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        }

        return null;
    }

    /**
     * Builds the path only from imgSrc and does not check whether the file exists;
     * getReadyImagePath does that.
     */
    public static String getLocalImagePath(ProtocolData.PandaAdvInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        // 获取本地图片路径
        String filePath = StorageUtils.getAbsolutePath(
                "/download/adv/img/"
                        + ImageFileNames.imageFileName(adInfo.imgSrc));

        return filePath;
    }

    @WorkerThread
    public static ProtocolData.Response_1012 fetchSplashResponse() {
        // The request saves into the same cache file that loadAdInfo reads, so a later cached read
        // sees this result.
        String filePath = SimpleSplashFragment.getAdvCacheFile();
        NetWriter writer = new NetWriter();
        // type is 1 when ads are enabled, otherwise 0.
        writer.append("type", AdvertiseFactory.isAdvertiseEnabled() ? 1 : 0);

        String url = writer.url(1012);

        HttpHelper.Builder<ProtocolData.Response_1012> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);

        builder.setDataClass(ProtocolData.Response_1012.class);
        builder.setUrl(url);
        builder.setFilePath(filePath);
        builder.setTag(1012);
        // These flags request a synchronous fetch that is always pulled from the network and saved
        // to the cache file.
        builder.setSynSave(true);
        builder.setForceSave(true);
        builder.setForcePull(true);
        builder.setSyncRequest(true);

        return builder.get();
    }

    @WorkerThread
    public static ProtocolData.PandaAdvInfo getCachedAdInfo() {
        return loadAdInfo(false);
    }

    @WorkerThread
    public static ProtocolData.PandaAdvInfo loadAdInfo(boolean forceUpdate) {
        ProtocolData.PandaAdvInfo result = null;
        String filePath = SimpleSplashFragment.getAdvCacheFile();

        HttpCacheHelper.Builder<ProtocolData.Response_1012> builder = CacheBuilderFactory.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_1012.class);

        builder.setCacheKey(filePath);
        builder.setSynchronous(true);
        builder.setForceUpdate(forceUpdate);

        ProtocolData.Response_1012 response_1012 = builder.getCacheData();

        // Only a response whose resultState is 10000 is searched; a missing or failed cache read
        // gives null.
        if (response_1012 != null && response_1012.resultState == 10000) {
            result = SplashHelper.findCurrentAdvInfo(response_1012);
        }

        return result;
    }

    /**
     * Implements every SplashListener callback as an empty body, for callers that must supply a
     * listener but ignore its events.
     */
    public static class DelaultSplashAdListener implements SplashListener {
        @Override
        public void onADError(int code) {

        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADDismissed() {

        }

        @Override
        public void onADTick(long l) {

        }
    }

    @WorkerThread
    public static String getReadyImagePath(ProtocolData.PandaAdvInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        String imgPath = getLocalImagePath(adInfo);

        if (imgPath != null) {
            File imgFile = new File(imgPath);
            // A zero-length file counts as missing, so an empty download is never decoded.
            if (imgFile.exists() && imgFile.length() > 0) {
                return imgPath;
            }
        }

        return null;
    }

    @WorkerThread
    public static ProtocolData.PandaAdvInfo fetchAdInfo() {
        ProtocolData.PandaAdvInfo result = null;
        ProtocolData.Response_1012 response_1012 = SplashHelper.fetchSplashResponse();
        // Uses the same success check as loadAdInfo, so the network and cache paths choose an
        // entry the same way.
        if (response_1012 != null && response_1012.resultState == 10000) {
            result = SplashHelper.findCurrentAdvInfo(response_1012);
        }

        return result;
    }
}
