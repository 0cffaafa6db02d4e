/*
 * Shows a progress dialog for one download, titled with the download's name, and stays bound to
 * the download service only while the panel is in the foreground. onResume binds, and the
 * connection registers this panel's callback client and download data. onPause clears the client
 * registration and unbinds. While bound, progress callbacks for the matching type and id update
 * the bar and text, and a pause, finish or failure of that task closes the panel. The left button
 * asks the service to stop the task, and the right button closes the panel.
 */
package com.tormelin.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ServiceManager;
import com.tormelin.frameutil.FormatStringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewDownloadPanel extends BaseActivity {

    /**
     * Taken from the intent in onCreate, first as a parcelable extra and then through the extras
     * bundle; it may still be null.
     */
    public DownloadData downloadData = null;
    /**
     * Set when a bind is requested in onResume and cleared in onPause, so each resume is paired
     * with one unbind.
     */
    public boolean bound;
    /**
     * Set on the first onConnected and kept after unbinding; unbindService uses it to clear the
     * client registration.
     */
    public DownloadService service = null;

    public ProgressBar progressBar;
    public TextView progressText;


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_right:
                    finish();
                    break;
                case R.id.btn_left:
                    // Before the connection arrives, service is null; the resulting exception is
                    // caught, so the click does nothing.
                    try {
                        //取消下载
                        service.stopTask(downloadData.getType(), downloadData.getId());
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ServiceConnection connection = new DownloadServiceConnection(0) {
        @Override
        public void onConnected() {
            try {
                // Unlike DownloadPanel, bound is not touched here; bindService has already set it.
                NewDownloadPanel.this.service = service;
                service.registerClient(client);
                service.setDownloadData(downloadData);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }

    };

    public DownloadClient.Stub client = new AbstractDownloadClientStub() {
        @Override
        public void onWaiting(int typeId, String taskId) throws RemoteException {
        }

        @Override
        public void onStarted(int typeId, String taskId) throws RemoteException {

        }

        @Override
        public void onProgressUpdate(int typeId, String taskId, int progress) throws RemoteException {
            if (downloadData != null && downloadData.getId() != null) {
                if (downloadData.getType() == typeId && downloadData.getId().equals(taskId)) {
                    //进度
                    float progressF = (float) progress / 10;
                    // Progress arrives in tenths of a percent and is scaled to whole percent; for
                    // example 537 gives 53.7, so the bar is set to 53 and the text reads "53.7%".
                    progressBar.setProgress((int) progressF);
                    progressText.setText(progressF + "%");
                }
            }
        }

        @Override
        public void onCancelled() throws RemoteException {
        }

        @Override
        public void onFinished(int typeId, String taskId) throws RemoteException {
            // A finished download closes the panel the same way a pause does. onPaused closes only
            // for this panel's own type and id.
            onPaused(typeId, taskId);
        }

        @Override
        public void onPaused(int typeId, String taskId) throws RemoteException {
            // Callbacks for any other type or id are ignored.
            if (downloadData != null && downloadData.getId() != null) {
                if (downloadData.getType() == typeId && downloadData.getId().equals(taskId)) {
                    finish();
                }
            }
        }

        @Override
        public void onFailed(int typeId, String taskId) throws RemoteException {
            if (downloadData != null && downloadData.getId() != null) {
                if (downloadData.getType() == typeId && downloadData.getId().equals(taskId)) {
                    finish();
                }
            }
        }

        @Override
        public void onSizeKnown(int typeId, String taskId, long size) throws RemoteException {

        }

        @Override
        public void onRangeProgress(int typeId, String taskId, long start, long end) throws RemoteException {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_download);

        //视图宽度为屏幕宽度*0.85
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.85f);
        getWindow().setAttributes(layoutParams);

        //获取下载数据
        Intent intent = this.getIntent();
        if (intent != null) {
            downloadData = (DownloadData) intent.getParcelableExtra("download_data");
            // The lookup through the extras bundle runs only when the typed getter gave null and
            // the key is present.
            if (downloadData == null) {
                if (intent.getExtras() != null && intent.getExtras().containsKey("download_data")) {
                    downloadData = (DownloadData) intent.getExtras().get("download_data");
                }
            }
        }

        //设置标题
        TextView alertTitle = (TextView) findViewById(R.id.alertTitle);
        if (alertTitle != null) {
            // A null downloadData or a formatting failure is printed and leaves the title as the
            // layout defines it.
            try {
                alertTitle.setText(FormatStringUtils.format(R.string.new_download_title, downloadData.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //获取进度条
        progressBar = (ProgressBar) findViewById(R.id.downloadprogress);
        progressText = (TextView) findViewById(R.id.progresstext);

        //左右按钮
        Button btnleft = (Button) findViewById(R.id.btn_left);
        // Both buttons share one listener that switches on the view id.
        btnleft.setOnClickListener(clickListener);

        Button btnright = (Button) findViewById(R.id.btn_right);
        btnright.setOnClickListener(clickListener);
    }

    //绑定下载服务
    private void bindService() {
        if (!bound) {
            ServiceManager.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null, connection, Context.BIND_AUTO_CREATE, true);
            bound = true;
        }
    }

    //释放下载服务
    private void unbindService() {
        if (bound) {
            try {
                // Registering null before unbinding clears this panel's client with the service;
                // null travels as a null binder. Any failure, including no connection having
                // arrived yet, is printed so the unbind below still runs.
                service.registerClient(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ServiceManager.getInstance().unbindService(getApplication(), DownloadManagerService.class, connection);
            bound = false;
        }
    }

    @Override
    public void onDestroy() {
        // The binding is released in onPause, so nothing is left to undo here.
        super.onDestroy();
    }

    /**
     * Unbinding on every pause means no binding outlives a pause; onResume binds again.
     */
    @Override
    public void onPause() {
        super.onPause();
        //反绑定下载服务
        unbindService();
    }

    @Override
    public void onResume() {
        super.onResume();
        //绑定下载服务
        bindService();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.new_download_panel;
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(0, 0);
    }

}
