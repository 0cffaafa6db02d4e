package com.tormelin.download.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormelin.download.DownloadManagerService;
import com.tormelin.net.utils.NetUtil;

/**
 * Follows the network for the downloads: once it is back, the downloads it broke go on. It also
 * keeps the phone subscription's page and the order state that page left.
 */
public class DownloadUrlManager {
    private static final DownloadUrlManager instance = new DownloadUrlManager();

    /** The phone subscription page (UnionProxyViewActivity reads its cookies back from this host). */
    public static final String SUBSCRIBE_URL = "http://203.0.113.10:16001/sub";

    /** The order_state the subscription page left last, "1" when the order went through. */
    private String state;

    public static boolean isSuccessState(String state) {
        return "1".equals(state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl(Activity activity) {
        return SUBSCRIBE_URL;
    }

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
