/*
 * Runs as a started Android service that downloads app packages named in incoming intents, shows
 * their progress in a custom notification, and opens an app once its package is installed. Each
 * start request spawns a background download task. Download callbacks arrive on other threads and
 * call into the service, which turns them into messages for a handler on the thread that created
 * it, so notification and file updates happen there. Static tables keyed by task id hold running
 * tasks, network request ids and progress, shared with the task, its listeners and the static
 * cancel method.
 */
package com.tormelin.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.PathUtil;
import com.tormelin.changdulib.util.encrypter.MD5;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.data.ProtocolRequester;
import com.tormelin.common.data.RequestCategory;
import com.tormelin.common.data.ProtocolCallback;
import com.tormelin.common.data.ProtocolHeader;
import com.tormelin.mainutil.mutil.NotificationUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdAction;
import com.nd.net.netengine.NetEngine;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

public class PushAppDownloadService extends Service {

    /**
     * Intent extra keys read in onStart; the URL extra is an action string whose parameters give
     * the package URL and app name.
     */
    public static final String EXTRA_URL = "key_url";
    public static final String EXTRA_HREF = "key_href";
    public static final String EXTRA_ID = "key_id";
    public static final String EXTRA_PACKAGE = "key_package";
    public static final String EXTRA_SHOW_NOTIFY = "key_show_notify";

    /**
     * Maps task id to last reported percent; an entry exists from task start until completion,
     * failure or cancel.
     */
    static SparseIntArray progressMap = new SparseIntArray();
    static NotificationManager notificationManager;

    /**
     * Maps task id to running download task; used to reject duplicate starts and to cancel.
     */
    public static SparseArray<AsyncTask<Void, Void, Integer>> tasks = new SparseArray<AsyncTask<Void, Void, Integer>>();
    /**
     * Maps task id to the network request id reported by the download listeners, which is needed
     * to cancel the transfer.
     */
    static SparseIntArray requestIds = new SparseIntArray();
    /**
     * Package directory, resolved once when the class loads; the second argument is 20 MiB
     * (20971520 bytes).
     */
    public static final String APPS_DIR = StorageUtils.getDirectory("temp" + File.separator + "apps", 20L * 1024 * 1024);

    /**
     * Custom layout that every notification posted by showNotification uses; each task that shows
     * a notification rebuilds it, and the handler then edits it.
     */
    RemoteViews notificationView;
    private Notification notification;

    /**
     * Package to launch when installed; each start intent overwrites it, so only the latest one is
     * watched.
     */
    private String launchPackage;

    private PackageReceiver packageReceiver;

    /**
     * Message codes handled: 1 finished with notification, 2 finished without, 3 progress, 4
     * failure; arg1 always carries the task id.
     */
    class DownloadHandler extends Handler {
        private Context context;

        public DownloadHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                switch (msg.what) {
                    // Shows the message text and forgets the task's progress, without touching the
                    // task table or notification.
                    case 0:
                        ToastHelper.showToast(msg.obj.toString());
                        progressMap.delete(msg.arg1);
                        break;
                    case 1:                                                                                                //下载完成
                        {
                            // Switches the layout to a completed 100% state before running the
                            // cleanup shared with case 2.
                            notificationView.setTextViewText(R.id.title, msg.getData().getString("name") + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_end));
                            NotificationUtils.applyTextStyle(notificationView, R.id.title);
                            notificationView.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download);

                            notificationView.setProgressBar(com.tormelin.R.id.progressBar, 100, 100, false);
                            notificationView.setTextViewText(com.tormelin.R.id.precent, "100%");
                            NotificationUtils.applyTextStyle(notificationView, com.tormelin.R.id.precent);
                            String length = "100%";
                            showNotification(PushAppDownloadService.this, android.R.drawable.stat_sys_download, msg.getData().getString("name") + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_end), length, msg.arg1, null);
                            notificationManager.cancel(msg.arg1);
                        }
                        // fall through
                    case 2:                                                                                                //下载完成（不显示通知）
                        // Removing the task lets a later start with the same id download again.
                        tasks.remove(msg.arg1);

                        String href = msg.getData().getString("href");
                        if (!TextUtils.isEmpty(href)) {
                            // Reports the finished download to the server by requesting the href.
                            requestDownloadReport(href);
                        }

                        progressMap.delete(msg.arg1);
                        // msg.obj is the base path without extension; the download wrote to
                        // base.temp, and the rename to base.apk is what onStart later checks to
                        // skip a repeat download.
                        String filepath = (String) msg.obj;

                        File tempFile = new File(filepath + ".temp");
                        File apkFile = new File(filepath + ".apk");
                        if (tempFile.exists()) {
                            tempFile.renameTo(apkFile);
                            // Only the code 1 path posted a notification, so code 2 leaves the
                            // notification manager alone.
                            if (msg.what != 2) {
                                notificationManager.cancel(msg.arg1);
                            }
                        }

                        break;
                    case 3:                                                                                                //更新进度
                        // The percent comes from progressMap, which updateProgress writes before
                        // sending, not from msg.obj.
                        int percent = progressMap.get(msg.arg1);
                        notificationView.setTextViewText(R.id.title, msg.getData().getString("name") + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_in_progress));
                        NotificationUtils.applyTextStyle(notificationView, R.id.title);
                        notificationView.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download);

                        notificationView.setProgressBar(com.tormelin.R.id.progressBar, 100, percent, false);
                        percent = progressMap.get(msg.arg1);
                        notificationView.setTextViewText(com.tormelin.R.id.precent, (percent) + "%");
                        NotificationUtils.applyTextStyle(notificationView, com.tormelin.R.id.precent);
                        showNotification(PushAppDownloadService.this, android.R.drawable.stat_sys_download,
                                msg.getData().getString("name") + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_in_progress),
                                (progressMap.get(msg.arg1)) + "%", msg.arg1, null);

                        break;
                    case 4:                                                                                                //下载失败
                        //删除下载任务
                        tasks.remove(msg.arg1);
                        // msg.obj here is the app name followed by the failure text built in
                        // notifyDownloadFailed.
                        ToastHelper.showToast(msg.obj.toString());
                        progressMap.delete(msg.arg1);
                        notificationManager.cancel(msg.arg1);
                        break;
                }
            }
        }
    }

    private DownloadHandler handler;

    public class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);


            // Only package-added broadcasts with the package scheme arrive, per the filter set in
            // onCreate.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // The data string has the form package:name, so dropping the first 8 characters
                // leaves the package name.
                String packageName = intent.getDataString().substring(8);
                if (packageName.equals(launchPackage)) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(launchPackage);
                    if (launchIntent != null) {
                        // Starts the installed app when it matches the package from the latest
                        // start intent; getLaunchIntentForPackage returns null for packages
                        // without a launcher activity.
                        startActivity(launchIntent);
                    }
                }
            }
        }
    }

    /**
     * Called from download threads; the percent is stored before posting so the handler reads the
     * latest value when it runs later on its looper.
     */
    final void updateProgress(int id, int progress, String name) {
        progressMap.put(id, progress);

        Message msg = handler.obtainMessage(3, Integer.valueOf(progress));
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        msg.setData(bundle);
        msg.arg1 = id;
        handler.sendMessage(msg);
    }

    final void notifyDownloadEnd(String filepath, int id, String name, String href) {
        // Posts code 1 with the base path as obj and the name and href in the data bundle.
        Message msg = handler.obtainMessage(1, filepath);
        msg.arg1 = id;
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("href", href);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    //不显示通知时的下载完成
    final void notifyDownloadFinished(String filepath, int id, String name, String href) {
        // Same payload as notifyDownloadEnd but code 2, so the handler skips the notification
        // update.
        Message msg = handler.obtainMessage(2, filepath);
        msg.arg1 = id;
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("href", href);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public static String getApkPath(String url) {
        // Names the file after the MD5 of the URL, so the same URL always maps to the same base
        // path; callers append .temp or .apk.
        return PathUtil.formatPath(PushAppDownloadService.APPS_DIR) + "/" + new MD5().computeMd5(url);
    }

    /**
     * Uses the task id as request code, so each task gets its own PendingIntent and
     * FLAG_UPDATE_CURRENT refreshes the id extra of an existing one.
     */
    final PendingIntent createDetailPendingIntent(int id) {
        Intent intentForward = new Intent();
        intentForward.setComponent(new ComponentName(getPackageName(), DownloadAppDialogActivity.class.getName()));
        intentForward.putExtra("id", id);
        PushAutoTrackHelper.hookIntentGetActivity(this, id, intentForward, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentForward = PendingIntent.getActivity(this, id, intentForward, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntentForward, this, id, intentForward, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntentForward;
    }

    /**
     * Posts under id _id, so later calls with the same id replace the earlier notification.
     */
    final void showNotification(Context context, int iconId, String title, String content, int _id, PendingIntent pendingIntent) {
        NotificationCompat.Builder nb = NotificationUtils.createBuilder(context);
        nb.setSmallIcon(iconId);
        nb.setContentTitle(title);
        nb.setTicker(content);
        nb.setContentText(content);
        nb.setContentIntent(pendingIntent);
        nb.setContent(notificationView);
        Notification notification = nb.build();
        notificationManager.notify(_id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, _id, notification);
    }

    /**
     * Sends request 7001 for the URL after URLEmender adjusts it; callbacks run on the main
     * looper, errors only log the code, and a successful response is ignored.
     */
    private void requestDownloadReport(String url) {
        ProtocolRequester netWriter = new ProtocolRequester(Looper.getMainLooper());
        netWriter.requestData(RequestCategory.ACT, 7001, URLEmender.emend(url), ProtocolData.Response_7001.class, null, null, new ProtocolCallback<ProtocolData.Response_7001>() {
            @Override
            public void onError(int code, int cmdId, ProtocolHeader extras) {
                LogManager.d(String.valueOf(code));
            }

            @Override
            public void onPulled(int code, ProtocolData.Response_7001 response, ProtocolHeader extras) {

            }
        }, true);
    }

    /**
     * Does nothing for ids without a running task; otherwise it cancels the task with
     * interruption, cancels the network request if one was recorded, and clears progress and
     * notification.
     */
    public static void cancelDownload(int id) {
        if (tasks != null && tasks.indexOfKey(id) >= 0) {
            tasks.get(id).cancel(true);
            tasks.remove(id);

            if (requestIds != null && requestIds.indexOfKey(id) >= 0) {
                NetEngine.getInstance().cancel(requestIds.get(id), null);
                requestIds.delete(id);
            }

            if (progressMap != null) {
                progressMap.delete(id);
            }

            notificationManager.cancel(id);
        }
    }

    public void notifyDownloadFailed(int id, String title, File file) {
        // Removes the partial temp file so a failed download leaves no file under that base path.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
        Message msg = handler.obtainMessage(4, title + ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.download_fail));
        msg.arg1 = id;
        handler.sendMessage(msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the package directory before any task writes to it.
        new File(APPS_DIR).mkdirs();

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // onCreate runs on the main thread, so the handler processes download events there.
        handler = new DownloadHandler(Looper.myLooper(), this);

        packageReceiver = new PackageReceiver();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    public void onDestroy() {
        launchPackage = null;
        unregisterReceiver(packageReceiver);

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start intents.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        PushAutoTrackHelper.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);

        if (intent != null) {
            // A missing id extra defaults to 0 and a missing show flag to true.
            int id = intent.getIntExtra(EXTRA_ID, 0);
            String url = intent.getStringExtra(EXTRA_URL);
            String href = intent.getStringExtra(EXTRA_HREF);
            launchPackage = intent.getStringExtra(EXTRA_PACKAGE);
            boolean showNotify = intent.getBooleanExtra(EXTRA_SHOW_NOTIFY, true);
            // Parses the URL extra as an action; a null result means the intent is ignored.
            NdAction.Entity params = NdAction.Entity.parse(url, null);

            if (params != null) {
                String apkUrl = params.getParameter("software_url");
                String appName = params.getParameter("software_name");

                String filepath = getApkPath(apkUrl);
                File oldApkFile = new File(filepath + ".apk");
                // A non-empty package file from an earlier completed download means nothing
                // starts; an empty or missing one starts a download.
                if (!oldApkFile.exists() || oldApkFile.length() <= 0) {
                    // A task still in the table under this id means the same download is already
                    // running.
                    if (tasks.get(id) != null) {//同一任务已在下载
                        return;
                    }

                    AsyncTask<Void, Void, Integer> task = new AppDownloadTask(this, id, showNotify, appName, filepath, apkUrl, href);
                    // Runs on the shared thread pool so several downloads can proceed at once; the
                    // task is recorded right after it starts.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    tasks.put(id, task);
                }
            }
        }
    }

}
