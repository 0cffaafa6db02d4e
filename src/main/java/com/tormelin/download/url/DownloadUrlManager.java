package com.tormelin.download.url;

import android.content.Context;
import android.content.Intent;

import com.tormelin.download.DownloadManagerService;
import com.tormelin.net.utils.NetUtil;

/**
 * Follows the network for the downloads: once it is back, the downloads it broke go on.
 */
public class DownloadUrlManager {
    private static final DownloadUrlManager instance = new DownloadUrlManager();

    public static DownloadUrlManager getInstance() {
        return instance;
    }

    public void onNetworkChanged(Context context) {
        if (NetUtil.isNetworkAvailable()) {
            Intent intent = new Intent(context, DownloadManagerService.class);
            intent.setAction(DownloadManagerService.ACTION_RESUME_FAILED);
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                // the app is in the background and may not start services
            }
        }
    }
}
