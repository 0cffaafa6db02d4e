package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.zone.CDWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToBrowserAction extends NdAction2 {

    /**
     * Static, so shared across instances; it is set to true after a successful launch and nothing
     * in this class resets it.
     */
    public static boolean browserOpened = false;

    @Override
    public int execute(final WebView view, final Entity entity, NdActionHandler handler) {

        if (entity == null)
            return -1;

        try {
            String ar = entity.toString();
            if (TextUtils.isEmpty(ar))
                return -1;

            String url = ar.trim().replace("ndaction:tobrowser(", "");

            final String finalUrl = url.substring(0, url.length() - 1).startsWith("www.") ? "http://" + url.substring(0, url.length() - 1) : url.substring(0, url.length() - 1);

            final WeakReference<Activity> activityRef = new WeakReference<Activity>(getActivity());
            KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    final Uri content_url = Uri.parse(finalUrl);
                    intent.setData(content_url);

                    // resolveActivity runs on the IO thread here; a null result means no installed
                    // app handles the URL.
                    final ComponentName component = intent.resolveActivity(ApplicationInit.appContext.getPackageManager());

                    FrameConst.runOnUiThread(activityRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityRef.get();
                            if (!Utils.isActivityDestroyed(activity)) {
                                if (component != null) {
                                    activity.startActivity(intent);
                                    browserOpened = true;
                                } else {
                                    ToastHelper.showToast(R.string.no_browser_toast);

                                    HashMap<String, Object> sendMap = new HashMap<>();
                                    sendMap.put("url", finalUrl);
                                    sendMap.put("content", "no suitable activity for :android.intent.action.VIEW,use inner browser instead!!!!!");
                                    AnalyticsSa.trackEvent("ToBrowser", sendMap);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
        return 0;
    }

    /**
     * Builds an intent for CDWebViewActivity carrying the URL under code_visit_url, without
     * starting it.
     */
    public Intent createWebViewIntent(String url) {
        Intent intent = new Intent(getActivity(), CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        return intent;
    }

    @Override
    public String getActionName() {
        return "tobrowser";
    }

}
