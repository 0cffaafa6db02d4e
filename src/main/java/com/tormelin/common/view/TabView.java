/*
 * Tab item that shows either an icon image or a text title, and passes size, style, color and
 * drawable settings on to the title view. When setTitle gets text that contains an icon tag, it
 * rewrites the tag to an HTML img and parses it off the UI thread with TextAsyncTask. That task's
 * image getter loads each bitmap synchronously through drawablePullover and sizes it to 20 dp. The
 * titleTask field holds the pending parse so a later setTitle can cancel it. onFinishInflate must
 * run before any setter, because every setter uses the views and pullover it assigns.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;

public class TabView extends RelativeLayout {

    /**
     * Assigned in onFinishInflate, and imageGetter uses it to fetch bitmaps, so it stays null
     * until inflation finishes.
     */
    public IDrawablePullover drawablePullover = null;

    public ImageView imageView;
    public TextView titleView;
    public Context context;

    /**
     * Holds the parse started by the most recent setTitle call that found an icon tag, and is null
     * when none is pending.
     */
    private TextAsyncTask titleTask = null;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views come from inflated children, so building this view in code without a layout
        // leaves them null.
        imageView = (ImageView) findViewById(R.id.imageView);
        titleView = (TextView) findViewById(R.id.title);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
    }

    public void setCompoundDrawablePadding(int pad) {
        titleView.setCompoundDrawablePadding(pad);
    }

    /**
     * Shows the resource in imageView and also puts it on the chosen side of titleView, clearing
     * the other three sides. A null compound falls back to TOP, and so does the default branch.
     */
    public void setTabCompoundDrawable(TabGroup.Compound compound, int resId) {
        imageView.setImageResource(resId);

        if (compound == null) {
            compound = TabGroup.Compound.TOP;
        }

        switch (compound) {
            case LEFT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                break;
            case RIGHT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                break;
            case TOP:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case BOTTOM:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
                break;
            default:
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
        }
    }

    /**
     * Drawable form of the method above, with the same side rules. A null drawable clears both the
     * image and the title's compound drawables.
     */
    public void setTabCompoundDrawable(TabGroup.Compound compound, Drawable drawable) {
        imageView.setImageDrawable(drawable);

        if (compound == null) {
            compound = TabGroup.Compound.TOP;
        }

        switch (compound) {
            case LEFT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case RIGHT:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case TOP:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case BOTTOM:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            default:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
        }
    }

    /**
     * Replaces every compound drawable of the title with this one on top, so a drawable set
     * earlier on another side is removed.
     */
    public void setTabRedPoint(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public void setTabTextSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * A null style leaves the current typeface unchanged. The null family passed to setTypeface
     * selects the default family in the given style.
     */
    public void setTabTextStyle(TabGroup.TextStyle textStyle) {
        if (textStyle == null) {
            return;
        }

        switch (textStyle) {
            case BOLD: {
                titleView.setTypeface(null, Typeface.BOLD);
            }

            break;
            case ITALIC:
                titleView.setTypeface(null, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                titleView.setTypeface(null, Typeface.BOLD_ITALIC);
                break;
            default:
                titleView.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    public void setTabTitleColorStateList(ColorStateList colorStateList) {
        titleView.setTextColor(colorStateList);
    }

    /**
     * text must be non-null, since toString is called first. Visibility is chosen before any
     * parsing: empty text shows only imageView, and any other text shows only titleView.
     */
    public void setTitle(final CharSequence text) {

        String msgContent = text.toString();

        if (titleTask != null) {
            // Cancelling with false lets a running parse finish, but AsyncTask then skips
            // onPostExecute, so an older title cannot overwrite this one.
            titleTask.cancel(false);
            titleTask = null;
        }

        boolean useImgView = TextUtils.isEmpty(msgContent);
        imageView.setVisibility(useImgView ? VISIBLE : GONE);
        titleView.setVisibility(useImgView ? GONE : VISIBLE);

        // Only the presence of both markers is checked, not their order or count. replace rewrites
        // every opening marker, so "<icon href='a.png'/>Home" becomes "<img src='a.png'/>Home"
        // before it goes to Html.fromHtml.
        int iconStartIndex = msgContent.indexOf("<icon href='");
        int iconEndIndex = msgContent.indexOf("'/>");

        if (iconStartIndex != -1 && iconEndIndex != -1) {
            msgContent = msgContent.replace("<icon href='", "<img src='");
            // Parsing runs on a pool thread because imageGetter fetches each image synchronously.
            // A task still pending is cancelled by any later setTitle call.
            titleTask = new TextAsyncTask(titleView);
            titleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msgContent);
        } else {
            // The plain path sets the original CharSequence, so any spans it already carries are
            // kept.
            titleView.setText(text);
        }
    }

    /**
     * Html.fromHtml calls this on the task's worker thread once for each img tag. A failed pull is
     * only logged and leaves a BitmapDrawable with no bitmap. Every image gets the same 20 dp
     * bounds, whatever its real size.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {

            Bitmap bitmap = null;
            try {
                bitmap = drawablePullover.pullDrawabeSync(context, source);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Drawable drawable = new BitmapDrawable(bitmap);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, Utils.dpToPxCtx(20.0F), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0F));
            return drawable;
        }
    };

    /**
     * Turns the rewritten HTML into a Spanned in the background, then sets it on the target
     * TextView on the UI thread. setTitle always passes titleView as the target.
     */
    public class TextAsyncTask extends AsyncTask<String, Void, Spanned> {
        public TextView textView;

        public TextAsyncTask(TextView textview) {
            this.textView = textview;
        }

        @Override
        public Spanned doInBackground(String... params) {
            String result = params[0];

            Spanned spanneds = Html.fromHtml(result, imageGetter, null);
            return spanneds;
        }

        @Override
        public void onPostExecute(Spanned result) {
            super.onPostExecute(result);

            // setTextView can set the target to null, and the parsed result is then dropped.
            if (textView != null) {
                textView.setText(result);
            }
        }

        public void setTextView(TextView textview) {
            this.textView = textview;
        }
    }

    /**
     * Sets the text at once. When a bitmap pull reports back, it places the bitmap to the left of
     * the text at 20 dp.
     */
    public class OnDrawablPullListener extends IDrawablePullover.OnPullDrawableAdapter {
        public TextView tv;

        public OnDrawablPullListener(TextView textView, String text) {
            tv = textView;
            textView.setText(text);
        }

        @Override
        public void onPulled(int errorCode, Bitmap b, String id) {
            // errorCode is not checked, so a failed pull still replaces the drawables.
            // setCompoundDrawables uses the bounds set just before it, not the intrinsic size, and
            // clears the other three sides.
            if (tv != null) {
                Drawable drawable = new BitmapDrawable(b);

                drawable.setBounds(0, 0, Utils.dpToPxCtx(20.0F), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20.0F));// 这里设置图片的大小
                tv.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
