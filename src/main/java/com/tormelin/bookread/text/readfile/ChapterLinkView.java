/*
 * Shows one chapter link as an optional icon and a colored title inside a paragraph, and opens the
 * link's url when tapped. bind stores the link, fills the views and starts the icon download. When
 * Utils.checkFrameState() is false, bind defers the download to onAttachedToWindow through
 * isPostDown. When the icon arrives, the owning TXTParagraph is refreshed. Text color and size
 * come from SettingContent, and onFinishInflate looks up the child views, so bind needs an
 * inflated view.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tormelin.R;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class ChapterLinkView extends LinearLayout {

    /**
     * 初始化防止重复点击设置
     *
     * @param context
     */
    public final void initClickListener(Context context) {
        // Taps that com.tormelin.frame.Utils.isClickAllowed rejects for this view's hash code
        // within a 1000 ms window open nothing; the click is tracked in either case.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Nothing opens before bind has set a link.
                if (link != null) {
                    BookReadReceiver.openChapterLink(link.url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public ChapterLinkView(Context context) {
        super(context);
        initClickListener(context);
    }

    public ChapterLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener(context);
    }

    public ChapterLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChapterLinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initClickListener(context);
    }

    public ImageView iconView;
    public TextView titleView;

    public ParagraghData.ChapterLink link;

    public TXTParagraph paragraph;

    public void setParagraph(TXTParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public void bind(ParagraghData.ChapterLink link) {
        this.link = link;
        // An empty icon url hides the icon view; the title text is built from the title and url by
        // FormatHelper.format and shown in the chapter link color.
        boolean isEmptyUrl = StringUtil.isEmpty(link.icon);
        iconView.setVisibility(isEmptyUrl ? View.GONE : View.VISIBLE);
        ViewHelper.setColoredText(getContext(), titleView, FormatHelper.format(link.title, link.url), null, getResources().getColor(R.color.chapter_link_text_colo));
        refreshStyle();

        // Reset on each bind, so a deferred load from an earlier link does not run for this one.
        isPostDown = false;
        if(!isEmptyUrl) {
            if(!Utils.checkFrameState()) {
                isPostDown = true;
            }else {
                loadIcon();
            }
        }
    }

    public final void loadIcon() {
        if (null == link)
            return;

        if (null == iconView)
            return;

        if (StringUtil.isEmpty(link.icon))
            return;

        // The callback holds the view weakly, so a slow download does not keep it alive, and it
        // does nothing once the view counts as destroyed.
        WeakReference<ChapterLinkView> selfRef = new WeakReference<ChapterLinkView>(this);

        DrawablePulloverFactory.createDrawablePullover().pullForImageView(link.icon, null, iconView, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onPulled(int requestId, Bitmap bitmap, String uri) {
                ChapterLinkView adFrameLayout = selfRef.get();
                if (com.tormelin.frame.Utils.isDestroyed(adFrameLayout))
                    return;
                // Refreshing the owning paragraph lets it redraw with the loaded icon; this is
                // skipped when no paragraph is set.
                if (adFrameLayout.getParagraph() != null) {
                    adFrameLayout.paragraph.refresh();
                }
            }

        });
    }

    public void refreshStyle() {
        applyTextColor();
    }

    public final void applyTextColor() {
        titleView.setTextColor(SettingContent.getInstance().getTextColor());
    }

    public final void applyTextSize() {
        // Example: a text size of 18 gives 30, which is scaled by 0.8 to 24 dp and then converted
        // to pixels.
        float textSizeNormal = SettingContent.getInstance().getTextSize() + 12;

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dpToPxInt(textSizeNormal * 0.8f));
    }

    public ParagraghData.ChapterLink getLink() {
        return link;
    }

    public TXTParagraph getParagraph() {
        return paragraph;
    }

    public boolean isPostDown = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the icon load that bind deferred once, then clears the flag.
        if(isPostDown) {
            isPostDown = false;
            loadIcon();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This must run before bind and the style methods, which use both views.
        iconView = (ImageView) findViewById(R.id.left_icon);
        titleView = (TextView) findViewById(R.id.text);

        applyTextSize();
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Any Throwable from the superclass is caught, so accessibility dispatch cannot end in a
        // crash.
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Throwable t) {
            t.getMessage();
        }
    }
}
