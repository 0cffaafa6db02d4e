/*
 * Shows a locally stored HTML advertisement in a WebView layered over the page. Construction
 * schedules MSG_AD_SHOW three seconds out, and handling it makes init build a translucent
 * container and a WebView with networking, JavaScript and network images turned off. showAd,
 * called directly or through setBaseLayer, picks a random .htm or .html file from the writable ad
 * directory, loads it and slides the container in from the right. Touch moves become swipe codes
 * for the base callback: 0 for no movement, 1 for left, 2 for right.
 */
package com.tormelin.bookread.ndb.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tormelin.bookread.ndb.util.MotionUtil;
import com.tormelin.changdulib.parser.ndb.bean.BaseLayer;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.io.FileFilter;

public class AdView extends BaseLayerView {
    /**
     * A relative path: both directory lookups pass it through StorageUtils.getWritablePath and
     * fall back to this raw string when that returns null.
     */
    public final static String AD_DIR = File.separator + "download" +
            File.separator + "magazineAd" +
            File.separator;
    public final static String AD_ZIP_PATH = AD_DIR + "ad.zip";
    public final static String AD_CONTENT_DIR = AD_DIR + "content" + File.separator;

    public final static int MSG_AD_SHOW = 4;
    /**
     * Null until MSG_AD_SHOW has been handled and again after releaseWebView, which is why showAd,
     * hasCachedAd, onRelease and releaseWebView check it first.
     */
    public WebView webView;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onViewInflated(ViewGroup group) {
        // Runs from the BaseLayerView constructor after isPersistent has made the handler exist,
        // so this send cannot hit a null handler; the WebView is built 3000 ms later.
        sendDelayed(MSG_AD_SHOW, 3000);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onRelease() {
        if (null != webView) {
            webView.clearView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        onRelease();
        // Dropping a still-pending show keeps init from adding a WebView to a view that is already
        // detached.
        cancelMessages(MSG_AD_SHOW);

        super.onDetachedFromWindow();
    }

    @Override
    public void onLayerMessage(Message message) {
        switch (message.what) {
            case MSG_AD_SHOW: {
                init();
                break;
            }
        }
    }

    @Override
    public void setBaseLayer(BaseLayer layer, Object... args) {
        showAd();
    }

    public void cancelAdMessages() {
        cancelMessages(MSG_AD_SHOW);
    }

    public void showAd() {
        if (null == webView) {
            return;
        }
        File pickedAdFile = pickRandomAdFile();
        if (null != pickedAdFile) {
            String loadUrl = Uri.fromFile(pickedAdFile).toString();
            JSHookAop.loadUrl(webView,loadUrl);
            webView.loadUrl(loadUrl);
        } else {
            webView.clearView();
        }
        setVisibility(VISIBLE);
        View webContainer = (View) webView.getParent();
        webContainer.startAnimation(createEnterAnimation());
    }

    public boolean hasCachedAd() {
        if (null == webView) {
            return false;
        }
        String adDir = AD_CONTENT_DIR;
        String ldir = StorageUtils.getWritablePath(adDir, 0);
        ldir = ldir != null ? ldir : adDir;
        adDir = ldir;
        File[] files = new File(adDir).listFiles(new AdFileFilter());
        return (files != null && files.length > 0);
    }

    public void releaseWebView() {
        if (null != webView) {
            webView.clearView();
            webView.destroy();
            webView = null;
        }
    }

    public final File pickRandomAdFile() {
        String adDir = AD_CONTENT_DIR;
        String ldir = StorageUtils.getWritablePath(adDir, 0);
        ldir = ldir != null ? ldir : adDir;
        File adFile = null;
        File file = new File(ldir);
        File[] files = file.listFiles(new AdFileFilter());
        if (null != files && files.length != 0) {
            // Math.random lies in [0, 1), so the index runs from 0 to length-1; with 3 files and a
            // draw of 0.7 it is (int) 2.1 = 2.
            adFile = files[(int) (Math.random() * files.length)];
        }
        if (null == adFile) {
            return null;
        }
        return adFile;
    }

    public final Animation createEnterAnimation() {
        // Starts offset one full own width to the right and moves to its laid-out position in 300
        // ms; Y stays at 0 throughout.
        Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        trans.setFillEnabled(false);
        trans.setDuration(300);
        return trans;
    }

    public final void init() {
        // Separate from BaseLayerView's private init, which it does not override; each call adds
        // another container and replaces the webView reference.
        FrameLayout root = new FrameLayout(getContext());
        addView(root, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.argb(240, 255, 255, 255));

        webView = new WebView(getContext().getApplicationContext());
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        root.addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        configureWebView();
    }

    public final void configureWebView() {
        try {
            // Any exception thrown by a setter here skips every setting after it and is swallowed.
            // Pages are decoded as GBK, and the default, fixed and minimum font sizes are all set
            // to 15.
            webView.setNetworkAvailable(false);
            webView.setSaveEnabled(false);

            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(false);
            webSettings.setDefaultFixedFontSize(15);
            webSettings.setDefaultFontSize(15);
            webSettings.setMinimumFontSize(15);
            webSettings.setDefaultTextEncodingName("GBK");
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setBlockNetworkImage(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static class AdFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (!pathname.isFile()) {
                return false;
            }
            String fileName = pathname.getName();
            // The suffix is the text after the last dot, lowercased, so Page.HTM is accepted; a
            // name without a dot is compared whole, because lastIndexOf gives -1 and the substring
            // starts at 0.
            String suffix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
            return "html".equals(suffix) || "htm".equals(suffix);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MotionUtil.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // A detected left or right swipe resets MotionUtil so the gesture reports only
                // once; moves that MotionUtil does not count as movement report 0 on every move
                // event.
                if (MotionUtil.isMoved()) {
                    if (MotionUtil.isDirection(View.FOCUS_LEFT)) {
                        MotionUtil.reset();
                        notifyCallback(1);
                    }
                    else if (MotionUtil.isDirection(View.FOCUS_RIGHT)) {
                        MotionUtil.reset();
                        notifyCallback(2);
                    }
                } else {
                    notifyCallback(0);
                }
                // Children still receive the move, but the result is forced to true; other actions
                // also reach the children but are answered false, whatever the children returned.
                super.dispatchTouchEvent(event);
                return true;
            }
            default: {
                super.dispatchTouchEvent(event);
                break;
            }
        }

        return false;

    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
