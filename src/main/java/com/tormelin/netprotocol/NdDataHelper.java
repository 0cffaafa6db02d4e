/*
 * Fetches plug-in listings and sign-in data over blocking HTTP requests and caches plug-in results
 * in static fields shared by all callers. getInterfaceUrl builds the signed query that
 * getPlugInData sends; that method keeps a response only when its result code is success.
 * getPlugInCenter refreshes the center list when it is missing or older than two weeks, then
 * splits its entries by type into the PDF (type 1) and listen (type 3) caches that
 * getPlugInDataOnly and hasSingleData read. The last sign-in tip time is stored per user in the
 * default KV store, and needSignInTip compares it with today by calendar date.
 */
package com.tormelin.netprotocol;

import com.tormelin.ApplicationInit;
import com.tormelin.SystemConst;
import com.tormelin.changdulib.util.IoUtils;
import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.common.URLEmender;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.storage.KVFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NdDataHelper {
    /*** 有效期*/
    public final static long OUT_DATE_MILLIS = 2 * 7 * 24 * 60 * 60 * 1000L;

    /**** 临时缓存数据*/
    private static NdPlugInData ndCenterData, ndPdfData, ndListenData;
    /**
     * Time of the last center fetch attempt; 0 after clearPlugInTmp.
     */
    private static long lastUpdateTime;

    private final static String SESSIONSIGNCONFUSION = "!!)@)^@$";

    private static final String LAST_SIGN_TIME_TIP = "lastSignTipTime";

    /****
     * 清空对象临时对象
     */
    public static void clearPlugInTmp() {
        // After this, the next getPlugInCenter or getPlugInDataOnly call always goes to the
        // network, because every has... check fails on null caches.
        lastUpdateTime = 0;
        ndCenterData = null;
        ndListenData = null;
        ndPdfData = null;
    }

    public static boolean hasCenterDataTmp() {
        return ndCenterData != null
                && ndCenterData.getResultState() == BaseNdData.RESULT_SUCCSSED
                && ndCenterData.getDataList() != null
                && ndCenterData.getDataList().size() > 0;
    }

    /**
     * type 1 pdf 3念词
     */
    public static boolean hasSingleData(int type) {
        // Types other than 1 and 3 always report false.
        boolean has = false;
        switch (type) {
            case 1:
                has = ndPdfData != null
                        && ndPdfData.getResultState() == BaseNdData.RESULT_SUCCSSED
                        && ndPdfData.getDataList() != null
                        && ndPdfData.getDataList().size() > 0;
                break;
            case 3:
                has = ndListenData != null
                        && ndListenData.getResultState() == BaseNdData.RESULT_SUCCSSED
                        && ndListenData.getDataList() != null
                        && ndListenData.getDataList().size() > 0;
                break;
        }
        return has;
    }

    /**
     * 获取地址
     */
    public static String getInterfaceUrl(int i_dataType, int i_parseType,
                                          int iPageIndex, int iPageSize) {
        // The system type is always 4 and also feeds the signature below.
        int m_sysType = 4;
        StringBuffer m_buffer = new StringBuffer();
        m_buffer.append("&mt=");
        m_buffer.append(m_sysType);
        m_buffer.append("&ts=");
        // The platform id is used both as the ts parameter and as an index into
        // SystemConst.smileyHashKeys, so it must be within that array's bounds.
        int i_tt = Utils.getPlatformId();
        m_buffer.append(i_tt);
        m_buffer.append("&sessionid=");
        m_buffer.append(Utils.getDeviceId(ApplicationInit.appContext));
        m_buffer.append("&");
        m_buffer.append("sign=");

        MD5 md5 = new MD5();
        // The signature is the MD5 of system type, platform id, device id, the confusion constant
        // and the platform's hash key concatenated in that order; changing any of them or their
        // order changes the sign the server receives.
        m_buffer.append(md5.hashString(Integer.toString(m_sysType)
                + i_tt
                + Utils.getDeviceId(ApplicationInit.appContext)
                + SESSIONSIGNCONFUSION
                + SystemConst.smileyHashKeys[i_tt]));

        m_buffer.append("&");
        m_buffer.append("pi=");
        m_buffer.append(iPageIndex);
        m_buffer.append("&");
        m_buffer.append("ps=");
        m_buffer.append(iPageSize);
        // piti is sent only for a nonzero parse type; e.g. page 1 size 10 with parse type 0 ends
        // the query with "&pi=1&ps=10".
        if (i_parseType != 0) {
            m_buffer.append("&piti=" + i_parseType);
        }

        return URLEmender.emend(m_buffer.toString());
    }

    /**
     * 获取服务器端的签到
     */
    public static ProtocolData.BaseResponse getSignData() {
        // The request id 4002 is turned into a URL by NetWriter; the call blocks until the
        // response stream is available.
        NetWriter m_writer = new NetWriter();
        InputStream ins = null;
        try {
            HttpHelper.Builder builder = new HttpHelper().newBuilder();
            builder.setUrl(m_writer.url(4002));
            builder.setSyncRequest(true);
            ins = builder.getInputStream();
            if (ins != null) {
                byte[] data = readBytes(ins);

                // The whole body is parsed into the inner BaseResponse class, which needs the
                // ProtocolData instance as its outer object.
                return ProtocolData.getInstance().new BaseResponse(data);
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            IoUtils.closeQuietly(ins);
        }
        // Reached when no stream was returned or an IOException occurred.
        return null;
    }

    /**
     * 获取plugin信息
     */
    private static NdPlugInData getPlugInData(int i_dataType, int i_parseType,
                                              int iPageIndex, int iPageSize) {
        InputStream ins = null;
        try {
            HttpHelper.Builder builder = new HttpHelper().newBuilder();
            builder.setUrl(getInterfaceUrl(i_dataType, i_parseType, iPageIndex, iPageSize));
            builder.setSyncRequest(true);
            ins = builder.getInputStream();
            if (ins != null) {
                byte[] data = readBytes(ins);

                NdPlugInData m_ndData = new NdPlugInData(data);

                // A parsed response with any non-success code is dropped, so callers see null for
                // both network failures and server-side errors.
                if (m_ndData.getResultState() == BaseNdData.RESULT_SUCCSSED) {
                    return m_ndData;
                }
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            IoUtils.closeQuietly(ins);
        }
        return null;
    }


    /**
     * Reads in 1024-byte chunks until end of stream and keeps the whole body in memory; the stream
     * is not closed here, so callers close it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        int byteNum;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] tmpBuf = new byte[1024];
        while (true) {
            byteNum = in.read(tmpBuf);
            if (byteNum == -1) {
                break;
            }
            byteOut.write(tmpBuf, 0, byteNum);
        }
        return byteOut.toByteArray();
    }

    /**
     * 获取插件中心数据，并拆分pdf与念词数据
     */
    public static NdPlugInData getPlugInCenter() {
        // 先读缓存
        if (!hasCenterDataTmp()
                || System.currentTimeMillis() - lastUpdateTime > OUT_DATE_MILLIS) {
            // The timestamp is set before the fetch, but a failed fetch still triggers another
            // fetch on the next call because hasCenterDataTmp then returns false.
            lastUpdateTime = System.currentTimeMillis();
            // 有更新
            ndCenterData = getPlugInData(0, 0, 1, 10);
            // A failed fetch leaves ndCenterData null, and the PDF and listen caches keep their
            // earlier contents.
            if (hasCenterDataTmp()) {
                // 拆录音和pdf数据
                ndPdfData = ndPdfData != null ? ndPdfData : new NdPlugInData();
                ndListenData = ndListenData != null ? ndListenData: new NdPlugInData();

                // Each matching entry replaces the list with a new single-element list, so only
                // the last entry of a type survives; for types [1,3,1] the PDF cache holds the
                // third entry and the listen cache the second. Other types are ignored.
                for (int i = 0; i < ndCenterData.getDataList().size(); i++) {
                    int type = ndCenterData.getDataList().get(i).getType();
                    switch (type) {
                        case 1:
                            ndPdfData.setResultState(ndCenterData.getResultState());
                            ArrayList<NdPlugInData.PlugInData> listPdf = new ArrayList<NdPlugInData.PlugInData>();
                            listPdf.add(ndCenterData.getDataList().get(i));
                            ndPdfData.setDataList(listPdf);
                            break;
                        case 3:
                            ndListenData.setResultState(ndCenterData.getResultState());
                            ArrayList<NdPlugInData.PlugInData> listListen = new ArrayList<NdPlugInData.PlugInData>();
                            listListen.add(ndCenterData.getDataList().get(i));
                            ndListenData.setDataList(listListen);
                            break;
                    }
                }
            }
        }
        return ndCenterData;
    }

    /**
     * 获取Pdf或念词
     */
    public static NdPlugInData getPlugInDataOnly(int i_parseType) {
        // 先读缓存
        switch (i_parseType) {
            // Unlike the center data, these caches have no age check; they are refetched only when
            // empty, and the fetch result replaces the cache even when it is null.
            case 1:
                if (!hasSingleData(i_parseType)) {
                    // 有更新
                    ndPdfData = getPlugInData(0, i_parseType, 1, 10);
                }
                return ndPdfData;
            case 3:
                if (!hasSingleData(i_parseType)) {
                    // 有更新
                    ndListenData = getPlugInData(0, i_parseType, 1, 10);
                }
                return ndListenData;
        }

        // Parse types other than 1 and 3 return null without a request.
        return null;
    }

    /**
     * 获取字体列表
     */
    public static NdPlugInData getTypefaceList(int iPageIndex, int iPageSize) {
        // Not cached; every call makes a network request.
        return getPlugInData(2, 0, iPageIndex, iPageSize);
    }


    public static NdPurchaseData getPurchaseData(String tag) {
        return null;
    }

    public static boolean needSignInTip(long userId) {
        boolean needToTip = false;
        // When nothing is stored, the saved time is 0, which formats as a 1970 date (or 1969 in
        // zones west of UTC), so the first check always returns true.
        Date today = new Date(System.currentTimeMillis());
        Date lastTipDay = new Date(getLastSignTime(userId));

        // Dates are compared as yyyy/MM/dd strings in the default time zone, so a tip shown at
        // 23:59 and a check at 00:01 counts as a new day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String todayStr = df.format(today);
        String lastTipDayStr = df.format(lastTipDay);
        if (!todayStr.equals(lastTipDayStr)) {// 不在同一天
            needToTip = true;// 需要提示
        }
        return needToTip;
    }

    public static void setLastSignTime(long userId, long lastSignTime) {
        // The key is the tip prefix with the user id appended, e.g. "lastSignTipTime42" for user
        // 42, so each user has a separate entry.
        KVFactory.getDefault()
                .putLong(LAST_SIGN_TIME_TIP + userId, lastSignTime);
    }

    public static long getLastSignTime(long userId) {
        return KVFactory.getDefault()
                .getLong(LAST_SIGN_TIME_TIP+userId, 0);
    }
}
