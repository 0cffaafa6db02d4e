/*
 * Renders an author's note card inside the reader: title, comment, recommendation text with an
 * optional HTML link, the author's avatar, and an optional recommended book with cover, name and
 * star rating. Child views are looked up in onFinishInflate, so bindData, applyTheme and
 * applyTextSize depend on inflation having finished first. bindData fills the text, then either
 * loads both images at once or flags them for resumePendingLoad, and finally applies the theme.
 * Each image pull, whether it succeeds or fails, asks the owning OneLineParagraph to relayout.
 * Clicks on the link or the book panel run the String action stored in the clicked view's tag
 * through the hosting BaseActivity.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.readfile.ParagraghData;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.setting.SettingContent;
import com.tormelin.utilfile.view.TextUtils;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class AuthorWordView extends LinearLayout implements View.OnClickListener{
    public TextView titleView;
    public TextView authorTitleView;
    public View leftLine,rightLine;
    public TextView contentView;
    public TextView authorView;
    public TextView recommendView;
    public TextView recommendLinkView;
    public TextView bookNameView;
    public RatingBar starBar;
    public RatingBar starNightBar;
    public RoundImageView headView;
    public ImageView bookCoverView;
    public View bookPanel;
    public TextView starTextView;

    public ParagraghData.AuthorWord authorWord;
    public OneLineParagraph paragraph;
    /**
     * Last text color pushed to the child views, starting at 0; applyTheme recolors them only when
     * the color setting differs from this value.
     */
    public int textColor;
    /**
     * Last day-mode value applied; it is null until the first applyTheme, so that first call
     * always sets the backgrounds and star bars.
     */
    public Boolean cachedDayMode;
    // set when loading the images is deferred until resumePendingLoad
    public boolean pendingImageLoad = false;

    public AuthorWordView(Context context) {
        super(context);
    }

    /**
     * Static hook used by the image pull callback, with the view taken from its weak reference.
     */
    public static void onAvatarPulled(AuthorWordView view) {
        view.relayoutParagraph();
    }

    /**
     * Passes reLinkWord through FormatHelper.toHtml and then Html.fromHtml; bindData hands this to
     * TextUtils.asyncBuildAndSetText rather than setting the text directly.
     */
    public static CharSequence toHtmlText(ParagraghData.AuthorWord data) {
        return Html.fromHtml(FormatHelper.toHtml(data.reLinkWord));
    }

    /**
     * Acts only when bindData deferred the image loads, and clears the flag before loading so a
     * second call does nothing. The arguments are not read; the images come from the authorWord
     * kept by bindData.
     */
    public void resumePendingLoad(ParagraghData.AuthorWord data, TXTParagraph paragraph) {
        if (pendingImageLoad) {
            pendingImageLoad = false;
            loadImages();
        }
    }

    public void bindData(ParagraghData.AuthorWord data, OneLineParagraph paragraph) {
        this.authorWord = data;
        this.paragraph = paragraph;
        titleView.setText(data.title);
        contentView.setText(data.comment);
        recommendView.setText(data.recommendWord);

        // reLinkWord decides both visibility and content of the link view; the click target is
        // stored separately as the view's tag, which onClick reads back as the action string.
        boolean hasRecommendLink = !StringUtil.isEmpty(data.reLinkWord);
        recommendLinkView.setVisibility(hasRecommendLink ? VISIBLE : GONE);
        if (hasRecommendLink) {
            TextUtils.INSTANCE.asyncBuildAndSetText(this.recommendLinkView, () -> toHtmlText(data));
            recommendLinkView.setTag(data.reLink);
        }

        authorView.setText(data.name);

        ParagraghData.CommentBook b = data.recBook;
        boolean hasBook = b != null;
        // Without recBook the panel is GONE, and its tag, name and stars keep whatever an earlier
        // bind set.
        bookPanel.setVisibility(hasBook ? VISIBLE : GONE);
        if(hasBook){
            bookPanel.setTag(b.actionUrl);
            bookNameView.setText(b.bookName);
            starTextView.setText(b.star);

            // star is shown as text and also parsed for both bars, e.g. "4.5" gives a rating of
            // 4.5. A null or non-numeric value throws inside parseFloat; the throwable is printed
            // and both bars keep their previous rating while the text still shows the raw value.
            try
            {
                starBar.setRating(Float.parseFloat(b.star));
                starNightBar.setRating(Float.parseFloat(b.star));
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }

        // When Utils.checkFrameState() returns false the avatar and cover are not pulled now;
        // pendingImageLoad records this so resumePendingLoad can start them later.
        boolean uiMayBeHidden = !Utils.checkFrameState();
        pendingImageLoad = uiMayBeHidden;
        if (!uiMayBeHidden) {
            loadImages();
        }
        refreshTheme();
    }

    /**
     * Actions run only when the view's context is a BaseActivity; in any other context the click
     * is dropped.
     */
    public final void executeAction(String action){
        if(getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).executeNdAction(action);
        }
    }

    public final void initViews(Context context) {
    }

    /**
     * Reads authorWord instead of taking a parameter, so it serves both the immediate path in
     * bindData and the deferred one; each pull is given its own placeholder drawable.
     */
    public final void loadImages() {
        ParagraghData.AuthorWord data = authorWord;
        if (data == null) {
            return;
        }
        if (headView != null){
            String avatar = data.imgUrl;
            pullImage(avatar,headView,ResourceExtractor.getDrawable(R.drawable.default_avatar));
        }
        ParagraghData.CommentBook book = data.recBook;
        if (book != null && this.bookCoverView != null){
            String bookCover = book.coverImg;
            pullImage(bookCover, bookCoverView, ResourceExtractor.getDrawable(R.drawable.shelf_default_cover));
        }
    }

    public void refreshTheme() {
        applyTheme();
    }


    /**
     * A failed pull also leads to a relayout of the owning paragraph, if one is set, just as a
     * successful pull does through onAvatarPulled.
     */
    public void onImageFailed() {
        OneLineParagraph paragraph = this.paragraph;
        if (paragraph != null) {
            paragraph.requestRelayout();
        }
    }

    public final void relayoutParagraph() {
        OneLineParagraph paragraph = this.paragraph;
        if (paragraph != null) {
            paragraph.requestRelayout();
        }
    }

    /**
     * Both callbacks reach the view only through viewRef and return at once when it has been
     * cleared.
     */
    public final void pullImage(String path, ImageView imageView, Drawable drawable) {
        final WeakReference<AuthorWordView> viewRef = new WeakReference<>(this);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(path, drawable, imageView, new IDrawablePullover.OnPullDrawableAdapter() {
           @Override
           public void onFail(String url, int errorCode, String reason) {
               AuthorWordView target = viewRef.get();
               if (target == null) {
                   return;
               }
               target.onImageFailed();
           }

           @Override
           public void onPulled(int state, Bitmap resultBitmap, String path) {
               AuthorWordView target = viewRef.get();
               if (target == null) {
                   return;
               }
               onAvatarPulled(target);
           }
        });
    }

    /**
     * Holds two independent checks. The text color block runs only when the color setting changed,
     * and the background block only when day mode changed or has never been applied.
     */
    public final void applyTheme() {
        int color = SettingContent.getInstance().getTextColor();
        if (textColor != color) {
            textColor = color;
            leftLine.setBackgroundColor(color);
            rightLine.setBackgroundColor(color);
            titleView.setTextColor(color);
            authorView.setTextColor(color);
            recommendView.setTextColor(color);
            recommendLinkView.setTextColor(color);
            contentView.setTextColor(color);
            bookNameView.setTextColor(color);
            starTextView.setTextColor(color);
        }

        boolean isDayMode = SettingContent.getInstance().isDayMode();
        Boolean cached = cachedDayMode;
        if (cached == null || isDayMode != cached) {
            cachedDayMode = isDayMode;

            Drawable drawable;
            float fAlpha;
            if (isDayMode) {
                drawable = ResourceExtractor.getDrawable(R.drawable.author_word_bg_new);
                fAlpha = 1f;
            }
            else {
                drawable = ResourceExtractor.getDrawable(R.drawable.author_word_bg_new_night);
                fAlpha = 0.05f;
            }
            // Alpha is scaled from a 0..1 fraction to 0..255 and truncated: day mode gives 255,
            // night mode gives (int) 12.75 = 12.
            drawable.setAlpha((int) (fAlpha * 255.0f));
            CdViewCompat.setBackground(bookPanel, drawable);

            // Only one of the two rating bars is visible at a time; bindData sets the same rating
            // on both, so switching modes needs no rebind.
            starBar.setVisibility(isDayMode ? View.VISIBLE : View.GONE);
            starNightBar.setVisibility(isDayMode ? View.GONE : View.VISIBLE);
            authorTitleView.setBackgroundResource(isDayMode ? R.color.uniform_text_3 : R.color.chapter_author_title_bg_color_night);

            authorTitleView.setTextColor(getResources().getColor(isDayMode ? R.color.uniform_block : R.color.chapter_author_title_text_color_night));
        }
    }

    /**
     * Sizes follow the reader text size. For a text size of 20, authorSize = 0.8 × 32 = 25.6 sp
     * for the author, recommendation, link and content views. The author title gets 0.8 × 25.6 =
     * 20.48 sp and the title 0.8 × (10 + 12) = 17.6 sp. Unit 0 is TypedValue.COMPLEX_UNIT_PX,
     * which matches the spToPx conversions.
     */
    public final void applyTextSize() {
        float textSize = SettingContent.getInstance().getTextSize();
        float authorSize = 0.8f * (12.0f + textSize);

        authorTitleView.setTextSize(0, Utils.spToPx(0.8f * authorSize));
        titleView.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 0.8f * ((textSize/2f) + 12.0f)));
        authorView.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, authorSize));
        recommendView.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, authorSize));
        recommendLinkView.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, authorSize));
        contentView.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, authorSize));
    }

    /**
     * A click that Utils.isClickAllowed rejects for this view id with an 800 window is still
     * reported to the analytics tracker before returning. An accepted click acts only when the tag
     * is a String.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //避免多次点击
        if(!Utils.isClickAllowed(v.getId(), 800)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object tag = v.getTag();
        if(tag instanceof String){
            executeAction(String.valueOf(tag));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All child lookups happen here, and the view fields are null until then. headView must exist
     * in the layout because setCircle is called without a null check. Any throwable from
     * applyTextSize is swallowed so inflation still completes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        authorTitleView = findViewById(R.id.author_title);
        leftLine = findViewById(R.id.line_left);
        rightLine = findViewById(R.id.line_right);
        contentView = findViewById(R.id.content);
        authorView = findViewById(R.id.author);
        recommendView = findViewById(R.id.recommend);
        recommendLinkView = findViewById(R.id.recommendLink);
        bookCoverView = findViewById(R.id.bookCover);
        bookNameView = findViewById(R.id.bookName);
        starBar = findViewById(R.id.star);
        starNightBar = findViewById(R.id.star_night);
        bookPanel = findViewById(R.id.bookPanel);
        starTextView = findViewById(R.id.starText);

        headView = findViewById(R.id.head);
        headView.setCircle(true);

        recommendLinkView.setOnClickListener(this);
        bookPanel.setOnClickListener(this);
        try
        {
            applyTextSize();
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Any throwable raised while dispatching the accessibility event is caught and discarded
     * instead of reaching the caller.
     */
    @Override
    public void sendAccessibilityEventUnchecked(final AccessibilityEvent event) {
        try
        {
            super.sendAccessibilityEventUnchecked(event);
        }
        catch (Throwable e)
        {
            e.getMessage();
        }
    }

    /**
     * Replaces the hosting paragraph without rebinding data; relayout requests from image
     * callbacks go to whichever paragraph is set at that moment.
     */
    public void setParagraph(OneLineParagraph newValue) {
        paragraph = newValue;
    }

    public AuthorWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public AuthorWordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
