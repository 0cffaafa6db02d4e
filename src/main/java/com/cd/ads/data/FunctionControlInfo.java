/*
 * Holds server-provided thresholds and switches for native ad display and ad loading, filled from
 * a JSON object by jsonToBean, and turns them into a decision against live device readings from
 * AdUtils. nowAdStatus and nowAdLoadStatus each pass four thresholds through getState in a fixed
 * order, folding them into one state, then apply the optional check that total size exceeds
 * available memory. Every int field uses -1 for unset; toString omits such fields and the decision
 * methods treat them as no rule. Instances are mutable and unsynchronized, and setters and
 * jsonToBean overwrite state in place.
 */
package com.cd.ads.data;

import com.cd.ads.util.AdUtils;
import com.tencent.matrix.util.MatrixLog;

import org.json.JSONObject;

public class FunctionControlInfo {

    private static final java.lang.String TAG = "FunctionControlInfo";

    public static final java.lang.String APM_TYPE_TOTALSIZE = "totalSize";//启动包大小 APK大小
    public static final java.lang.String APM_TYPE_TOTALMEM = "totalMem";//内存总大小
    public static final java.lang.String APM_TYPE_AVAILMEM = "availMem";//启动内存 剩余内存
    public static final java.lang.String APM_TYPE_CPUVALUE = "cpuValue";//cpu使用量
    public static final java.lang.String APM_TYPE_THREADCOUNT = "threadCount";//启动默认进程里面的线程的数量


    /**
     * A positive threshold is compared with the matching live reading in getState; zero or -1
     * disables it.
     */
    private int totalSize = -1;//包大小 APK大小
    private int totalMem = -1;//内存总大小
    private int availMem = -1;//剩余内存
    private int cpuValue = -1;//cpu使用量
    private int threadCount = -1;//启动默认进程里面的线程的数量
    /**
     * Only the value 1 turns on the extra comparison of the live AdUtils total size against
     * available memory in both decision methods; any other value skips it.
     */
    private int isTotalSizeGreaterThanAvailMem = -1;//app进程占用内存大于系统剩余内存（可用+缓存）（ 1是， 0否）

    /**
     * A value of -1 makes nowAdStatus return -1 at once; otherwise it is compared with the
     * computed state.
     */
    private int adStatus = -1;//原生启动页广告总开关（ 1启动， 0关闭）
    /**
     * A value of -1 makes nowAdLoadStatus return -1 at once; otherwise it is compared with the
     * computed state.
     */
    private int adLoadStatus = -1;//广告加载总开关（ 1启动， 0关闭）

    private int adLoadInReadStatus = -1;//是否阅读阶段广告加载（ 1启动， 0关闭）

    /**
     * Raw text of the last non-empty object passed to jsonToBean, which getFunInfoJson returns in
     * preference to a rebuilt string.
     */
    private java.lang.String funInfoJson = null;

    /**
     * Returns -1 when the object is null, the key is empty or absent, or getInt throws, for
     * example on a non-numeric value. Callers can therefore assign the result straight into a
     * field whose unset value is -1.
     */
    private int getJsonObject(JSONObject jsonObject, java.lang.String key) {
        int result = -1;
        try {
            if (null == jsonObject || android.text.TextUtils.isEmpty(key)) {
                return result;
            }
            if (jsonObject.has(key)) {
                result = jsonObject.getInt(key);
            }
        } catch (java.lang.Exception e) {
            MatrixLog.e(TAG, "getJsonObject  --> " + e);
        }
        return result;
    }

    /**
     * 处理json串获取值
     */
    public void jsonToBean(JSONObject jsonObject) {
        try {
            // Every field is reassigned below, so keys missing from the object reset their fields
            // to -1. A null or empty object leaves funInfoJson unchanged but still clears all
            // values.
            if (null != jsonObject && jsonObject.length() > 0) {
                funInfoJson = jsonObject.toString();
            }
            setTotalSize(getJsonObject(jsonObject, APM_TYPE_TOTALSIZE));
            setTotalMem(getJsonObject(jsonObject, APM_TYPE_TOTALMEM));
            setAvailMem(getJsonObject(jsonObject, APM_TYPE_AVAILMEM));
            setCpuValue(getJsonObject(jsonObject, APM_TYPE_CPUVALUE));
            setThreadCount(getJsonObject(jsonObject, APM_TYPE_THREADCOUNT));
            setIsTotalSizeGreaterThanAvailMem(getJsonObject(jsonObject, "isTotalSizeGreaterThanAvailMem"));
            setAdStatus(getJsonObject(jsonObject, "adStatus"));
            setAdLoadStatus(getJsonObject(jsonObject, "adLoadStatus"));
            setAdLoadInReadStatus(getJsonObject(jsonObject, "adLoadInReadStatus"));
        } catch (java.lang.Exception e) {
            MatrixLog.e(TAG, "jsonToBean  --> " + e);
        }
    }

    /**
     * 获取原始数据的json串
     */
    @Override
    public java.lang.String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only fields at zero or above are written, so unset -1 values are left out. With
            // every field unset the result is "{}", and a JSONException yields "".
            if (totalSize >= 0) {
                jsonObject.put(APM_TYPE_TOTALSIZE, totalSize);
            }
            if (totalMem >= 0) {
                jsonObject.put(APM_TYPE_TOTALMEM, totalMem);
            }
            if (availMem >= 0) {
                jsonObject.put(APM_TYPE_AVAILMEM, availMem);
            }
            if (cpuValue >= 0) {
                jsonObject.put(APM_TYPE_CPUVALUE, cpuValue);
            }
            if (threadCount >= 0) {
                jsonObject.put(APM_TYPE_THREADCOUNT, threadCount);
            }
            if (isTotalSizeGreaterThanAvailMem >= 0) {
                jsonObject.put("isTotalSizeGreaterThanAvailMem", isTotalSizeGreaterThanAvailMem);
            }
            if (adStatus >= 0) {
                jsonObject.put("adStatus", adStatus);
            }
            if (adLoadStatus >= 0) {
                jsonObject.put("adLoadStatus", adLoadStatus);
            }
            if (adLoadInReadStatus >= 0) {
                jsonObject.put("adLoadInReadStatus", adLoadInReadStatus);
            }
            return jsonObject.toString();
        } catch (java.lang.Exception e) {
            MatrixLog.e(TAG, "toString  --> " + e);
        }
        return "";
    }

    /**
     * 状态
     */
    private int getState(int totalSize, java.lang.String type, int oldState) {
        // State 2 marks thresholds that disagree and is sticky: once an earlier threshold produced
        // it, later ones are not evaluated.
        if (oldState == 2) {//已经确定跳过
            return oldState;
        }
        // A threshold of zero or -1 passes the incoming state through unchanged.
        if (totalSize > 0) {
            int type2 = -1;
            // Maps the field key to an index that selects the live reading. An unrecognised key
            // leaves the index at -1 and the reading at 0.
            switch (type) {
                case APM_TYPE_TOTALSIZE:
                    type2 = 1;
                    break;
                case APM_TYPE_TOTALMEM:
                    type2 = 4;
                    break;
                case APM_TYPE_AVAILMEM:
                    type2 = 0;
                    break;
                case APM_TYPE_CPUVALUE:
                    type2 = 2;
                    break;
                case APM_TYPE_THREADCOUNT:
                    type2 = 3;
                    break;
            }
            int result = 0;
            switch (type2) {
                case 0:
                    result = (int) AdUtils.getAvailMem();
                    break;
                case 1:
                    result = (int) AdUtils.getTotalSize();
                    break;
                case 2:
                    // CPU and total memory have no live reading here, so a positive threshold for
                    // either compares against 0 and always takes the else branch.
                    result = 0;
                    break;
                case 3:
                    result = AdUtils.getThreadCount();
                    break;
                case 4:
                    result = 0;
                    break;
            }
            //跳过广告
            if (totalSize <= result) {//再次判断
                if (oldState == -1 || oldState == 1) {
                    return 1;
                }
            } else {//不跳过
                if (oldState == -1 || oldState == 0) {
                    return 0;
                }
            }
            return 2;
        } else {
            return oldState;
        }
    }

    /**
     * 广告状态处理方法， 是否加载广告
     * @return  -1没有跳过， 0不跳过， 1跳过（跳过后可以退出app）
     */
    public int nowAdLoadStatus() {
        if (adLoadStatus == -1) {//没有跳过
            return -1;
        }
        // Folds the thresholds in the order total size, available memory, CPU, thread count,
        // starting from -1; totalMem is not consulted. A result of -1 means no active threshold, 0
        // or 1 a consistent verdict, and 2 a conflict.
        int result = getState(totalSize, APM_TYPE_TOTALSIZE, -1);
        result = getState(availMem, APM_TYPE_AVAILMEM, result);
        result = getState(cpuValue, APM_TYPE_CPUVALUE, result);
        result = getState(threadCount, APM_TYPE_THREADCOUNT, result);

        if (0 == result || 1 == result) {//跳过（后可以退出）
            if (1 == isTotalSizeGreaterThanAvailMem) {//参考值有效
                long totalSize = AdUtils.getTotalSize();
                long availSize = AdUtils.getAvailMem();
                if (totalSize > availSize) {//符合条件
                    // Example: adLoadStatus 0 with state 1 gives 1, and adLoadStatus 1 with state
                    // 1 gives 0.
                    return adLoadStatus != result ? 1 : 0;//当前开关和结果不一致
                } else {
                    return -1;//没有跳过
                }
            }
            // With the memory check off, the same disagreement test decides directly.
            return adLoadStatus != result ? 1 : 0;
        }
        // Reached for state -1 or 2. Only the memory check can still give a verdict here, and it
        // compares the switch against 1.
        if (1 == isTotalSizeGreaterThanAvailMem){//参考值有效
            long totalSize = AdUtils.getTotalSize();
            long availSize = AdUtils.getAvailMem();
            if (totalSize > availSize) {//符合条件
                return adLoadStatus != 1 ? 1 : 0;
            } else {
                return -1;//不处理
            }
        }
        // No threshold verdict and the memory check is off.
        return -1;
    }

    /**
     * 广告状态处理方法， 是否加载广告
     * @return  -1没有跳过， 0不跳过， 1跳过（跳过后可以退出app）
     */
    public int nowAdStatus() {
        if (adStatus == -1) {//没有跳过
            return -1;
        }
        // Same algorithm as nowAdLoadStatus, with adStatus as the switch being compared.
        int result = getState(totalSize, APM_TYPE_TOTALSIZE, -1);
        result = getState(availMem, APM_TYPE_AVAILMEM, result);
        result = getState(cpuValue, APM_TYPE_CPUVALUE, result);
        result = getState(threadCount, APM_TYPE_THREADCOUNT, result);

        if (0 == result || 1 == result) {//跳过（后可以退出）
            if (1 == isTotalSizeGreaterThanAvailMem) {//参考值有效
                long totalSize = AdUtils.getTotalSize();
                long availSize = AdUtils.getAvailMem();
                if (totalSize > availSize) {//符合条件
                    return adStatus != result ? 1 : 0;//当前开关和结果不一致
                } else {
                    return -1;//没有跳过
                }
            }
            return adStatus != result ? 1 : 0;//当前开关和结果不一致
        }
        if (1 == isTotalSizeGreaterThanAvailMem){//参考值有效
            long totalSize = AdUtils.getTotalSize();
            long availSize = AdUtils.getAvailMem();
            if (totalSize > availSize) {//符合条件
                return adStatus != 1 ? 1 : 0;
            } else {
                return -1;//不处理
            }
        }
        return -1;
    }

    public void setAdLoadInReadStatus(int adLoadInReadStatus) {
        this.adLoadInReadStatus = adLoadInReadStatus;
    }

    /**
     * 是否跳过原生广告
     */
    public boolean isCloseAdStatus() {
        // True only when adStatus is 0 and none of the five fields that drive a verdict is set;
        // totalMem is not part of the test.
        return 0 == adStatus && (-1 == availMem && -1 == totalSize && -1 == cpuValue && -1 == threadCount && -1 == isTotalSizeGreaterThanAvailMem);
    }

    /**
     * 状态是否存在
     */
    public boolean isExitAdStatus() {
        // True for any adStatus other than -1, including 0.
        return -1 != adStatus;
    }

    public void setAdLoadStatus(int adLoadStatus) {
        this.adLoadStatus = adLoadStatus;
    }

    public void setIsTotalSizeGreaterThanAvailMem(int isTotalSizeGreaterThanAvailMem) {
        this.isTotalSizeGreaterThanAvailMem = isTotalSizeGreaterThanAvailMem;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public java.lang.String getFunInfoJson() {
        // Falls back to the rebuilt JSON when no raw text was captured, for example when only
        // setters were used.
        if (android.text.TextUtils.isEmpty(funInfoJson)) {
            return toString();
        }
        return funInfoJson;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalMem(int totalMem) {
        this.totalMem = totalMem;
    }

    public void setAvailMem(int availMem) {
        this.availMem = availMem;
    }

    public void setCpuValue(int cpuValue) {
        this.cpuValue = cpuValue;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

}
