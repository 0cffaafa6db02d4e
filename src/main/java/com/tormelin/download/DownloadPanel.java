/*
 * Shows a progress panel for one download, 85% of the display wide, described by a DownloadData
 * parcel from the launching intent. onCreate binds to DownloadManagerService. Once connected, the
 * panel registers its DownloadClient callback and passes the download data. After that, progress
 * callbacks for the matching type and id update the bar and percentage text, and a pause, finish
 * or failure of that task closes the panel. The exit button asks the service to stop the task, the
 * download button just closes the panel, and the binding lasts from onCreate to onDestroy.
 */
package com.tormelin.download;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ServiceManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadPanel extends BaseActivity {

    /**
     * Read once from the "download_data" extra in onCreate; if it is null, every callback and the
     * exit button do nothing.
     */
    public DownloadData downloadData = null;
    /**
     * Guards against binding twice or unbinding when not bound; it is set when the bind is
     * requested, not when the connection arrives.
     */
    public boolean bound;
    /**
     * Stays null until onConnected, so the exit button does nothing before then.
     */
    public DownloadService service = null;

    public ProgressBar progressBar;
    public TextView progressText;


    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.download_button:
                    finish();
                    break;
                case R.id.exit_button:
                    try {
                        if (service != null && downloadData != null) {
                            // The panel stays open here; it closes only if a matching onPaused,
                            // onFinished or onFailed callback arrives.
                            service.stopTask(downloadData.getType(), downloadData.getId());
                        }
                    } catch (RemoteException e) {
                        e.getMessage();
                    }
                    break;
            }
            // Reports the click to the analytics helper for every view using this listener.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ServiceConnection connection = new DownloadServiceConnection(0) {

        @Override
        public void onConnected() {
            try {
                // Published on the panel before the calls below so the exit button can reach the
                // service.
                DownloadPanel.this.service = service;
                service.registerClient(client);
                // Passes the panel's DownloadData, which is null if the intent carried none.
                service.setDownloadData(downloadData);
                // bound is also set in bindService, so unbindService releases the binding even if
                // the panel is destroyed before the service connects.
                bound = true;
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
            // The null checks come first because equals is called on the stored id; callbacks for
            // any other type or id are ignored.
            if (downloadData != null && downloadData.getId() != null) {
                if (downloadData.getType() == typeId && downloadData.getId().equals(taskId)) {
                    progressBar.setProgress(progress);
                    // Progress is in tenths of a percent, matching the bar's maximum of 1000; for
                    // example 537 sets the bar to 537 and shows "53.7%".
                    progressText.setText(((float) progress / 10) + "%");
                }
            }
        }

        @Override
        public void onCancelled() throws RemoteException {
        }

        @Override
        public void onFinished(int typeId, String taskId) throws RemoteException {
            // A finished task closes the panel through the same type and id check.
            onPaused(typeId, taskId);
        }

        @Override
        public void onPaused(int typeId, String taskId) throws RemoteException {
            // Closes only on this panel's own task, as onFailed does.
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
        public void onRangeProgress(int typeId, String taskId, long start,
                                    long end) throws RemoteException {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Example: a display 1080 pixels wide gives a panel 918 pixels wide.
        layoutParams.width = (int) (display.getWidth() * 0.85f);
        getWindow().setAttributes(layoutParams);

        downloadData = (DownloadData) getIntent().getParcelableExtra("download_data");

        progressBar = (ProgressBar) findViewById(R.id.downloadprogress);
        // A maximum of 1000 lets the tenths-of-a-percent values from onProgressUpdate be used
        // unchanged.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressText = (TextView) findViewById(R.id.progresstext);

        View down = findViewById(R.id.download_button);
        down.setOnClickListener(clickListener);


        View ex = findViewById(R.id.exit_button);
        ex.setOnClickListener(clickListener);


        // Binding happens once per panel here and is released in onDestroy.
        bindService();
    }

    public final void bindService() {
        if (!bound) {
            ServiceManager.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null, connection, Context.BIND_AUTO_CREATE, true);
            bound = true;
        }
    }

    public final void unbindService() {
        if (bound) {
            ServiceManager.getInstance().unbindService(getApplication(), DownloadManagerService.class, connection);
            bound = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unbinding are printed instead of thrown, so they do not escape
            // onDestroy.
            unbindService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public ActivityType getActivityType() {
        return ActivityType.download_panel;
    }

    @Override
    public void exitAnimation() {
        // Zero for both resources turns off the window transition; enterAnimation does the same on
        // entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(0, 0);
    }

}
