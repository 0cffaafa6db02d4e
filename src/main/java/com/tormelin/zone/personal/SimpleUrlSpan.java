/*
 * Makes a clickable link span that briefly highlights its own character range when tapped in a
 * TextView, then hands the URL to a registered listener or to ActionFactory. The range set by
 * setPosition is shared by onClick and by a main-thread handler that clears the highlight 500 ms
 * later, so setPosition must be given the link's real bounds before any click.
 */
package com.tormelin.zone.personal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frameutil.ActionFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击链接的监听类
 */
public class SimpleUrlSpan extends ClickableSpan {

    private String url;
    private boolean needUnderLine = true;
    /**
     * Text of the TextView last clicked, kept so the delayed message paints over the same
     * spannable; it stays null until a click lands on SpannableString text.
     */
    private SpannableString mBackgroundSpand;
    private int start;
    private int end;
    private OnUrlClickListener mUrlClickListener;

    /**
     * Bound to the main looper, so the delayed span change runs on the UI thread; it does nothing
     * if no spannable has been captured yet.
     */
    private Handler mSpanHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (mBackgroundSpand != null) {
                switch (msg.what) {
                case 1:
                    mBackgroundSpand.setSpan(new BackgroundColorSpan(Color.RED), start, end, 34);
                    break;
                case 2:
                    // Covers the link range with a color-0 (fully transparent) background, hiding
                    // the click highlight; flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                    mBackgroundSpand.setSpan(new BackgroundColorSpan(0), start, end, 34);
                    break;
                }
            }
        };
    };

    public SimpleUrlSpan(String url, boolean needUnderLine) {
        super();
        this.url = url;
        this.needUnderLine = needUnderLine;
    }

    public interface OnUrlClickListener {
        public void onClick(String url, View widget);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {

        if (widget != null && widget instanceof TextView) {
            CharSequence cs = ((TextView) widget).getText();
            if (cs != null && cs instanceof SpannableString) {
                mBackgroundSpand = (SpannableString) cs;
                mBackgroundSpand.setSpan(new BackgroundColorSpan(ApplicationInit.appContext.getResources().getColor(R.color.bg_url_click)), start, end, 34);
            }
            if (mSpanHandler != null) {
                mSpanHandler.sendEmptyMessageDelayed(2, 500);
            }
        }

        //如果已经设置了点击事件处理类，url以www.或者http(s):开头都交给业务处理！
        if (mUrlClickListener != null &&
                (url.startsWith("www.") || url.startsWith("https:") || url.startsWith("http:"))) {
            mUrlClickListener.onClick(url, widget);
        } else {
            //普通的url交由UI处理
            ActionFactory.executeAction(widget, url);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.mUrlClickListener = listener;
    }

    /**
     * Sets the range that onClick highlights and the delayed message clears; both values are 0
     * until this is called, which gives an empty range.
     */
    public void setPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default styling: the link color is kept, and the underline
        // follows the constructor flag.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(needUnderLine);
    }
}
