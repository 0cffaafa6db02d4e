package com.cd.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.tormelin.shennong.SnCommonConfig;

import java.io.File;

/**
 * The device measures the ad switches are compared with: memory in MB and the thread count.
 */
public class AdUtils {

    private static final long MB = 1024L * 1024L;

    /**
     * The memory the system still has available.
     */
    public static long getAvailMem() {
        ActivityManager am = (ActivityManager) SnCommonConfig.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / MB;
    }

    /**
     * The memory this app process uses: its Java heap plus its native heap.
     */
    public static long getTotalSize() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory() + Debug.getNativeHeapAllocatedSize()) / MB;
    }

    public static int getThreadCount() {
        String[] tasks = new File("/proc/self/task").list();
        return tasks != null ? tasks.length : Thread.activeCount();
    }
}
