/*
 * Collects device facts for the app: normalised build fields, the Android ID, screen size, total
 * memory, battery level, time-zone offset and a rough emulator check. Most build getters go
 * through getValueIfNull, so callers get "UNKNOWN" instead of null or empty. The Android ID, total
 * memory and Application are cached in static fields once a lookup yields a usable value, so later
 * calls skip the system query. getDeviceId feeds SnCommonConfig's context into getAndroidID, and
 * isEmulator combines the CPU-info text with the ABI string.
 */
package com.tormelin.shennong.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.tormelin.shennong.SnCommonConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {

    /**
     * Binary unit of 1024 * 1024 bytes; getFormatMemory divides by it to report whole mebibytes.
     */
    private static final long MB = 1024 * 1024;

    private static final long GB = MB * 1024;
    /**
     * Cached total RAM in bytes; zero or less means not read yet, so getTotalMemory queries again.
     */
    private static long sTotalMemory = 0;

    /**
     * Cached Android ID; an empty string means the last lookup was rejected, and getAndroidID
     * retries while it is empty.
     */
    private static String androidID;

    /**
     * IDs refused by isValidAndroidId, kept in lower case because the check lower-cases its input
     * before calling contains.
     */
    private static final List<String> mInvalidAndroidId = new ArrayList<String>() {
        {
            add("9774d56d682e549c");
            add("0123456789abcdef");
            add("0000000000000000");
        }
    };

    /**
     * Application found by reflection in getApplication and reused afterwards; stays null while
     * the lookup fails.
     */
    private static Application mApplication = null;

    /**
     * Runs a command line and returns its standard output, or null if starting or reading throws.
     * Each reader is closed in its own try, so a failing close does not skip the other.
     */
    public static String exec(String command) {
        Process process;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String readRet;
            // Lines are appended with no separator, so output "a" then "b" comes back as "ab".
            while ((readRet = bufferedReader.readLine()) != null) {
                stringBuilder.append(readRet);
            }
            return stringBuilder.toString();
        } catch (Throwable e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so concurrent first calls cannot interleave the check and the write of the
     * cache. Settings is read only while the cache is empty; a rejected ID stores "" so the next
     * call tries again, and an exception before any write returns the earlier cached value, which
     * is null on the first call.
     */
    public static synchronized String getAndroidID(Context context) {
        try {
            if (TextUtils.isEmpty(androidID)) {
                String id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                if (isValidAndroidId(id)) {
                    androidID = id;
                } else {
                    androidID = "";
                }
            }
        } catch (Exception e) {
        }
        return androidID;
    }

    /**
     * Returns the cached Application, or asks the framework's current ActivityThread for it
     * through reflection on that hidden class; any failure returns null and leaves the cache
     * empty, so a later call retries.
     */
    public static Context getApplication() {
        if (mApplication != null) {
            return mApplication;
        }
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Application app = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread);
            mApplication = app;
            return app;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取手机当前电池电量
     */
    public static int getBatteryPercentage(Context context) {

        // Registering a null receiver for the sticky battery broadcast returns the last such
        // Intent without listening for later changes.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales the level to a percentage: level 45 on scale 50 gives 45 / 50 * 100 = 90.
        return Math.round(level / (float) scale * 100);
    }

    public static String getBoard() {
        return getValueIfNull(Build.BOARD);
    }

    public static String getBrand() {
        try {
            // Unlike getValueIfNull, the trimmed value is upper-cased, and only null gives
            // "UNKNOWN"; an empty brand comes back as "".
            if (Build.BRAND != null) {
                return Build.BRAND.trim().toUpperCase();
            }
        } catch (Exception e) {
        }
        return "UNKNOWN";
    }

    /**
     * CPU_ABI
     */
    public static String getCPUABI() {
        // Returned as is, without the UNKNOWN fallback; isEmulatorFromAbi reads it.
        return Build.CPU_ABI;
    }

    public static String getDevice() {
        return getValueIfNull(Build.DEVICE);
    }

    public static String getDeviceId() {
        // Shares getAndroidID's cache and validity rules.
        return getAndroidID(SnCommonConfig.getInstance().getContext());
    }

    /**
     * 获取设备的宽高（单位：px）
     *
     * @return int[0]：width
     * int[1]：height
     */
    public static int[] getDeviceSize(Context context) {
        // Both entries stay 0 unless one of the two lookups below succeeds.
        int[] res = new int[2];

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // getRealSize reports the size in the current rotation, so the rotation is kept to
            // turn it back to natural orientation.
            int rotation = display.getRotation();

            Point point = new Point();
            display.getRealSize(point);
            int width = point.x;
            int height = point.y;

            // Example: a 1080x2400 panel turned to ROTATION_90 reports 2400x1080, and the helpers
            // swap it back to width 1080, height 2400.
            res[0] = getNaturalWidth(rotation, width, height);
            res[1] = getNaturalHeight(rotation, width, height);
        } catch (Exception e) {
            // Fallback when the window path throws: DisplayMetrics values are used without undoing
            // rotation, and with no resources the result stays 0, 0.
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                res[0] = dm.widthPixels;
                res[1] = dm.heightPixels;
            }
        }

        return res;
    }

    public static String getFingerprint() {
        return getValueIfNull(Build.FINGERPRINT);
    }

    public static String getFormatMemory(Context context) {
        long mem = getTotalMemory(context);

        // Whole mebibytes, truncated: 3,900,000,000 bytes / 1,048,576 = 3719. One MB or less,
        // including an unread 0, gives "0".
        if (mem > MB) {
            return "" + (mem / MB);
        }

        return "0";
    }

    public static String getHardware() {
        return getValueIfNull(Build.HARDWARE);
    }

    /**
     * 获取鸿蒙系统版本，非鸿蒙系统返回 null
     */
    public static String getHarmonyOSVersion() {
        // Null when isHarmonyOs is false; otherwise the property value, or "" when the property is
        // missing or empty.
        String harmonyOs = null;
        if (isHarmonyOs()) {
            harmonyOs = getProp("hw_sc.build.platform.version", "");
        }
        return harmonyOs;
    }

    public static String getManufacturer() {
        try {
            if (Build.MANUFACTURER != null) {
                return Build.MANUFACTURER.trim().toUpperCase();
            }
        } catch (Exception e) {
        }
        return "UNKNOWN";
    }

    /**
     * 取得设备型号
     */
    public static String getModel() {

        return getValueIfNull(Build.MODEL);
    }

    /**
     * 获取系统版本
     */
    public static String getOS() {
        return getValueIfNull(Build.VERSION.RELEASE);
    }

    /**
     * 产品
     */
    public static String getProduct() {
        return getValueIfNull(Build.PRODUCT);
    }

    private static String getProp(String property, String defaultValue) {
        try {
            // Reaches the hidden SystemProperties.get(String) by reflection; for a static method
            // the receiver passed to invoke is ignored. Empty results and any failure both yield
            // defaultValue.
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(spClz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * 判断当前安卓版本
     */
    public static int getSDKINT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static long getTotalMemory(Context context) {
        // Queries ActivityManager only while the cache is unset and a context is given; with a
        // null context and empty cache this returns 0.
        if (sTotalMemory <= 0 && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            sTotalMemory = info.totalMem;
        }
        return sTotalMemory;
    }

    /**
     * 取得当前时区
     */
    public static String getUtcoffset() {
        // 取时区实例
        TimeZone timezone = new GregorianCalendar().getTimeZone();
        // 取相对时区偏移
        return String.valueOf(timezone.getOffset(System.currentTimeMillis()));
    }

    public static String getValueIfNull(String value) {
        // Null or empty gives "UNKNOWN"; otherwise the value is trimmed, so a whitespace-only
        // value becomes "" rather than "UNKNOWN".
        if (TextUtils.isEmpty(value)) {
            return "UNKNOWN";
        }
        return value.trim();
    }

    public static boolean isEmulator() {

        // Short-circuits: the ABI is only checked when the CPU-info check, which starts a process,
        // returns false.
        return isEmulatorFromCpu() || isEmulatorFromAbi();
    }

    public static boolean isEmulatorFromAbi() {
        boolean res = false;
        String cpu = getCPUABI();
        if (!TextUtils.isEmpty(cpu)) {
            // Substring match, so both "x86" and "x86_64" count.
            if (cpu.contains("x86")) {
                res = true;
            }
        }
        return res;
    }

    public static boolean isEmulatorFromCpu() {
        boolean res = false;
        String cpuInfo = readCpuInfo();

        if (!TextUtils.isEmpty(cpuInfo)) {
            // Substring match on the whole cpuinfo text, case-insensitive.
            if (cpuInfo.toLowerCase().contains("intel") || cpuInfo.toLowerCase().contains("amd")) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Calls getOsBrand on a vendor build class by reflection; a missing class or method, a thrown
     * error or a null brand all give false, otherwise the brand must equal "harmony" ignoring
     * case.
     */
    private static boolean isHarmonyOs() {
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if (osBrand == null) {
                return false;
            }
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isValidAndroidId(String androidID) {
        if (TextUtils.isEmpty(androidID)) {
            return false;
        }

        // Lower-cased with the default locale before the lookup, so an upper-case form of a listed
        // ID is refused too.
        return !mInvalidAndroidId.contains(androidID.toLowerCase(Locale.getDefault()));
    }

    public static String readCpuInfo() {
        String result = "";
        try {
            // Runs cat on /proc/cpuinfo; any failure is logged with its message and "" is returned
            // rather than null.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            // Lines are joined without separators and the whole text is lower-cased.
            result = sb.toString().toLowerCase();
        } catch (Throwable throwable) {
            LogUtil.i("Matrix.readCpuInfo", throwable.getMessage());
        }

        return result;
    }

    private static int getNaturalHeight(int rotation, int width, int height) {
        // At 0 or 180 degrees the current height is the natural one; at 90 or 270 the current
        // width is.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ?
                height : width;
    }

    private static int getNaturalWidth(int rotation, int width, int height) {
        // Mirror of getNaturalHeight: the current height is the natural width when rotated 90 or
        // 270 degrees.
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ?
                width : height;
    }

}
