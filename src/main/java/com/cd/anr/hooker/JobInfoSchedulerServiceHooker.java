/*
 * Watches JobInfoSchedulerService jobs for timeouts. start schedules a delayed action on the
 * Matrix default handler under a key built from the service and job strings, and end cancels that
 * action if it is called first. If server config has not loaded, a timeout stores an entry in
 * SharedPreferences. Otherwise it reports at once and, depending on config, invokes
 * lambda$onStartJob$0 reflectively or exits the process. Stored entries build up as a
 * semicolon-separated list, which reportDatasTask uploads and then clears.
 */
package com.cd.anr.hooker;


import com.cd.anr.hooker.util.CommonUtils;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.utils.DeviceUtils;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.StackUtil;

import java.util.Map;

public class JobInfoSchedulerServiceHooker {
    private static final java.lang.String TAG = "Matrix.JobInfoSchedulerServiceHooker";

    private static final java.lang.String JobInfoSchedulerServiceClass = "com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService";
    private static final java.lang.String ANRHOOKER_REPORT = "anrhooker_reportdata";
    private static final java.lang.String ANRHOOKER_REPORT_KEY = ANRHOOKER_REPORT + "_key";

    /**
     * Entries are added and removed on the default handler thread. A repeat start for the same key
     * replaces the entry, so end then cancels only the latest runnable.
     */
    private static Map<String, Runnable> actionMap = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Runs the upload synchronously on the caller's thread.
     */
    public static void reportDatasNow() {
        reportDatasTask();
    }

    private static void reportDatasTask() {
        java.lang.String data = getReportData();
        MatrixLog.i(TAG, "reportDatas --> data : " + data);
        if (android.text.TextUtils.isEmpty(data)) {
            return;
        }
        // The stored format is entries joined by ';', each one
        // className,methodName,startMillis,delay. Entries without exactly four comma-separated
        // fields are skipped, and entries with non-numeric times are skipped and logged. Every
        // entry, reported or skipped, is cleared afterwards.
        java.lang.String[] datas = data.split(";");
        if (datas != null && datas.length > 0) {
            for (java.lang.String entry : datas) {
                try {
                    java.lang.String[] fields = entry.split(",");
                    if (fields != null && fields.length == 4) {
                        java.lang.String className = fields[0];
                        java.lang.String methodName = fields[1];
                        long startTime = java.lang.Long.parseLong(fields[2]);
                        long delayTime = java.lang.Long.parseLong(fields[3]);
                        CommonUtils.INSTANCE.reportData(className, methodName, "", 3, 0, 0, delayTime, startTime);
                    }
                } catch (java.lang.Throwable throwable) {
                    MatrixLog.e(TAG, "reportDatas --> " + throwable);
                }
            }
        }
        //删除
        saveReportData("");
    }

    public static void reportDatas() {
        // Queues a JobSchedulerRunnable on the Matrix default handler instead of running the
        // upload inline.
        MatrixHandlerThread.getDefaultHandler().post(new JobSchedulerRunnable(0));
    }

    /**
     * Appends one entry and stamps the current time as its start time. A null className or
     * methodName is stored as the text "null".
     */
    public static void saveReportData(java.lang.String className, java.lang.String methodName, long delayTime) {
        StringBuilder oldData = new StringBuilder(getReportData());
        if (oldData.length() > 0) {
            oldData.append(";");//加入各个数据的分割
        }
        // Example: a stored "A,m,1000,5" plus (B, n, 6000) becomes "A,m,1000,5;B,n,<now>,6000".
        java.lang.String newData = oldData
                .append(className + "")
                .append(",")
                .append(methodName + "")
                .append(",")
                .append(System.currentTimeMillis())
                .append(",")
                .append(delayTime)
                .toString();
        saveReportData(newData);
    }

    public static void saveReportData(java.lang.String data) {
        MatrixLog.i(TAG, "saveReportData --> data : " + data);
        android.content.Context app = DeviceUtils.getApplication();
        if (null == app) {
            return;
        }
        // Null is ignored, while an empty string overwrites the stored list and so clears it.
        if (data == null) {
            return;
        }
        android.content.SharedPreferences preferences = app.getSharedPreferences(ANRHOOKER_REPORT, android.content.Context.MODE_PRIVATE);
        if (null == preferences){
            return;
        }
        // apply() updates the in-memory preferences at once, so getReportData sees the value
        // immediately, while the disk write happens asynchronously.
        preferences.edit().putString(ANRHOOKER_REPORT_KEY, data).apply();
    }

    public static java.lang.String getReportData() {
        android.content.Context app = DeviceUtils.getApplication();
        if (null == app) {
            MatrixLog.i(TAG, "getReportData --> app == null ");
            return "";
        }
        android.content.SharedPreferences preferences = app.getSharedPreferences(ANRHOOKER_REPORT, android.content.Context.MODE_PRIVATE);
        if (null == preferences){
            MatrixLog.i(TAG, "getReportData --> sp == null ");
            return "";
        }
        // Returns "" when the application context is unavailable or nothing has been stored.
        return preferences.getString(ANRHOOKER_REPORT_KEY, "");
    }

    public static void start(Object service, Object job) {
        if (service == null || job == null) {
            return;
        }
        MatrixHandlerThread.getDefaultHandler().post(() -> {
            // The key concatenates both toString results, so end only cancels when it produces the
            // same string.
            java.lang.String key = service.toString() + job.toString();
            //1、获取配置值
            boolean configLoaded = SnServerConfig.INSTANCE.isConfigLoaded();
            // Before server config has loaded, a fixed 58000 ms timeout is used. When it fires, it
            // saves the main-thread stack and reflectively invokes lambda$onStartJob$0 with service and
            // job.
            if (!configLoaded) {//配置没有加载
                java.lang.Runnable info = () -> {
                    //移除
                    actionMap.remove(key);
                    //1、拼接堆栈信息
                    long delayTime = -1;
                    // This delayTime is a fixed -1 written only into the message. 58000 is the
                    // scheduling delay, while 6000 is stored as the entry's delay field.
                    java.lang.StringBuilder builder = new java.lang.StringBuilder();
                    builder.append("stopJobInfoSchedulerService : ").append(delayTime);
                    long delayTime2 = 58000;
                    builder.append(" delayTime : ").append(delayTime2);
                    builder.append(" , stacks : ").append(StackUtil.getMainThreadJavaStackTrace());
                    //2、保存这次数据
                    saveReportData("jobInfoSchedulerServiceTimeout", builder.toString(), 6000);
                    //3、执行
                    CommonUtils.INSTANCE.invokeMethodByName(JobInfoSchedulerServiceClass, "lambda$onStartJob$0", service, job);
                };
                //加入执行队列
                MatrixHandlerThread.getDefaultHandler().postDelayed(info, 58000);
                //保存到Map
                actionMap.put(key, info);
                return;
            }
            //2、如果配置超过允许的执行，则自动处理
            long delayTime = SnServerConfig.INSTANCE.getInt("jobInfoSchedulerServiceDelayTime");
            // Configured delays of 50000 ms (0x0c350) or less schedule nothing, so the job gets no
            // timeout. For example, 60000 arms a 60-second timeout.
            if (delayTime <= 0x0c350) {
                return;
            }
            //走到这里，则配置时间
            java.lang.Runnable info = () -> {
                //移除
                actionMap.remove(key);
                //1、获取配置
                int process = SnServerConfig.INSTANCE.getInt("processJobInfoSchedulerService");
                //2、保存数据
                java.lang.String stacks = StackUtil.getMainThreadJavaStackTrace();
                // Reports immediately rather than storing. After that, process 1 invokes
                // lambda$onStartJob$0 on service and job, 2 exits the process, and any other value
                // only reports.
                CommonUtils.INSTANCE.reportData("jobInfoSchedulerServiceTimeout",
                        new StringBuilder("stopJobInfoSchedulerService : ").append(process)
                                .append(", delayTime : ").append(delayTime).append(", stacks : ").append(stacks).toString(), "", 3, 0, 0, 0x1388);
                //3、处理
                if (process == 1) {
                    CommonUtils.INSTANCE.invokeMethodByName(JobInfoSchedulerServiceClass, "lambda$onStartJob$0", service, job);
                } else if (process == 2) {
                    System.exit(0);
                }
            };
            //加入执行队列
            MatrixHandlerThread.getDefaultHandler().postDelayed(info, delayTime);
            //保存到Map
            actionMap.put(key, info);
        });
    }

    public static void end(Object service, Object job) {
        if (service == null || job == null) {
            return;
        }
        MatrixHandlerThread.getDefaultHandler().post(() -> {
            java.lang.String key = service.toString() + job.toString();
            // A timeout that has already run removed its own entry, so it is not in the map and
            // nothing is cancelled.
            java.lang.Runnable runnable = actionMap.remove(key);
            if (runnable == null) {
                return;
            }
            //移除
            MatrixHandlerThread.getDefaultHandler().removeCallbacks(runnable);
        });
    }
}
