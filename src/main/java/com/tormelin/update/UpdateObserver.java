/*
 * checkUpdate fetches the update service's JSON on an executor thread and turns it into an
 * UpdateInfo. When resultCode is 0, it stores through UpdateHelper whether a download url was
 * offered. It then hands the result to the listener on the activity's UI thread.
 */
package com.tormelin.update;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.SystemConst;
import com.tormelin.changdulib.LogManager;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.netreader.NetWriter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update service whether a newer version of the app exists.
 */
public class UpdateObserver {

    public interface UpdateInfoListener {
        /**
         * info is null when the service could not be reached.
         */
        void onUpdateInfo(UpdateInfo info);
    }

    public final Activity activity;

    public UpdateObserver(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(final UpdateInfoListener listener) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    // The second argument is whether the url already contains a "?".
                    String url = NetWriter.addBaseParatoUrl(SystemConst.appUpdateUrl, SystemConst.appUpdateUrl.contains("?"));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        JSONObject json = new JSONObject(out.toString("UTF-8"));
                        // A missing resultCode becomes -1 and missing strings become empty, so a
                        // short answer still yields an UpdateInfo.
                        info = new UpdateInfo(json.optInt("resultCode", -1), json.optString("message"), json.optString("downloadUrl"));
                    } finally {
                        connection.disconnect();
                    }
                    // Only resultCode 0 changes the stored flag; any other code is still passed to
                    // the listener.
                    if (info.getResultCode() == 0) {
                        UpdateHelper.setNewVersion(!TextUtils.isEmpty(info.getDownloadUrl()));
                    }
                } catch (Exception e) {
                    // Any failure, such as an HTTP error status thrown by getInputStream or a body
                    // that is not JSON, leaves info null.
                    LogManager.logError(e);
                }
                final UpdateInfo result = info;
                // The listener is called on the UI thread even after a failure, receiving null
                // then.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateInfo(result);
                    }
                });
            }
        });
    }
}
