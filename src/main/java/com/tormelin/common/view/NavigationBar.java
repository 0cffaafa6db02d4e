/*
 * Builds the whole bar in code. The title sits in a NavigationView frame at index 0, under the 48
 * dp back image. A right panel holds the text button and a red dot. When android:entries is given,
 * a centred tab row replaces the title. The constructor reads the title and entries, then
 * initStyle sets the default icon and colours. The setters later change these children directly.
 * Choosing a tab keeps just that tab selected and reports it to the listener. setBarOpaque fades
 * the background and, if asked, the two-layer icons.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tormelin.R;
import com.tormelin.zone.adapter.creator.widget.NavigationView;

/**
 * The top bar of a screen: a back button on the left (it acts as the back key unless the screen
 * sets its own listener), a centred title (or a row of tabs), and a
 * right button or custom right panel with an optional red dot. The title comes from android:text
 * and the tab captions from android:entries.
 */
public class NavigationBar extends FrameLayout {
    /**
     * Index 0 is entries and 1 is text, and the constructor reads them by these indices, so the
     * two places must change together.
     */
    private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.text};

    public interface OnTabChangeListener {
        void onTabChanged(int position, String tabName);
    }

    private final ImageView leftView;
    private final TextView titleView;
    private final FrameLayout rightPanel;
    private final TextView rightView;
    private final View rightPoint;
    private TextView[] tabViews = new TextView[0];
    private OnTabChangeListener tabChangeListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density is rounded to a whole number of pixels. At a density of 2.625, dp is 3, so
        // the bar's minimum height is 144 px.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setMinimumHeight(48 * dp);

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setId(R.id.common_back);
        addView(leftView, new LayoutParams(48 * dp, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // This is the default listener, and setUpLeftListener replaces it. If the context is not
        // itself an Activity, the click does nothing.
        leftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setId(R.id.topBarTitle);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // Equal margins keep the title centred across the whole bar while leaving it clear of the
        // 48 dp back button.
        titleParams.leftMargin = titleParams.rightMargin = 56 * dp;
        // The title lies in a NavigationView, the bar's first child, where screens find it by
        // R.id.topBarTitle to centre it or start it at the left.
        NavigationView titleFrame = new NavigationView(context);
        titleFrame.addView(titleView, titleParams);
        // Added at index 0 so the full-size title frame is drawn under the back button and the
        // right panel. A FrameLayout offers touches to later children first.
        addView(titleFrame, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rightPanel = new FrameLayout(context);
        // Sized to its content and pinned to the end, so the right side is only as wide as its
        // button or custom panel.
        addView(rightPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setPadding(12 * dp, 0, 12 * dp, 0);
        // Hidden until a setter gives it text or an icon.
        rightView.setVisibility(GONE);
        rightPanel.addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        // The red dot sits over the right button's top-right corner, 10 dp in from the panel's top
        // and right edges.
        rightPoint = new View(context);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(0xFFFF3B30);
        rightPoint.setBackground(point);
        rightPoint.setVisibility(GONE);
        LayoutParams pointParams = new LayoutParams(6 * dp, 6 * dp, Gravity.END | Gravity.TOP);
        pointParams.topMargin = pointParams.rightMargin = 10 * dp;
        rightPanel.addView(rightPoint, pointParams);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(1);
        CharSequence[] tabs = a.getTextArray(0);
        a.recycle();
        titleView.setText(title);
        // A missing or empty entries array keeps the plain title.
        if (tabs != null && tabs.length > 0) {
            createTabs(tabs);
        }
        initStyle();
    }

    private void createTabs(CharSequence[] tabs) {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setGravity(Gravity.CENTER);
        // Added after the title frame, so the tab row is drawn over it.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView.setVisibility(GONE);
        tabViews = new TextView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The first matching state wins: selected tabs are dark and all others grey.
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF333333, 0xFF999999}));
            // The first tab starts selected without calling the listener, and none is set yet
            // anyway.
            tab.setSelected(i == 0);
            tab.setOnClickListener(v -> selectTab(position));
            tabLayout.addView(tab);
            tabViews[i] = tab;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // Selecting the tab that is already selected still calls the listener.
            tabViews[i].setSelected(i == position);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(position, tabViews[position].getText().toString());
        }
    }

    /** Puts back the default back icon and text colours. */
    public void initStyle() {
        // Resets only the back icon, the title colour and the right button's text colour;
        // backgrounds, visibility and listeners stay as they are.
        leftView.setImageResource(R.drawable.btn_topbar_back_selector);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.uniform_text_1));
        rightView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.btn_topbar_text_selector));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColorRes(int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setUpTitleListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setUpLeftListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setUpLeftBg(Drawable drawable) {
        leftView.setImageDrawable(drawable);
    }

    public void setUpLeftBg(int drawableRes) {
        leftView.setImageResource(drawableRes);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isLeftView(View view) {
        return view == leftView;
    }

    public boolean isRightView(View view) {
        return view == rightView;
    }

    public void setUpRightListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setUpRightView(int iconRes, int textRes, int bgRes, OnClickListener listener) {
        setUpRightView(iconRes, textRes, bgRes, 0, listener);
    }

    public void setUpRightView(int iconRes, int textRes, int bgRes, int textColorRes, OnClickListener listener) {
        Context context = getContext();
        // A resource id of 0 means none: no icon, no background, or empty text.
        setUpRightView(iconRes == 0 ? null : ContextCompat.getDrawable(context, iconRes), textRes == 0 ? "" : context.getString(textRes),
                bgRes == 0 ? null : ContextCompat.getDrawable(context, bgRes), textColorRes, listener);
    }

    public void setUpRightView(Drawable icon, String text, Drawable background, OnClickListener listener) {
        setUpRightView(icon, text, background, 0, listener);
    }

    /** A text colour resource of 0 keeps the current colour. */
    public void setUpRightView(Drawable icon, String text, Drawable background, int textColorRes, OnClickListener listener) {
        // The icon goes left of the text at its own size; a null icon clears it.
        rightView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        rightView.setText(text);
        rightView.setBackground(background);
        if (textColorRes != 0) {
            rightView.setTextColor(ContextCompat.getColorStateList(getContext(), textColorRes));
        }
        rightView.setOnClickListener(listener);
        // Every call shows the button, even with empty text and no icon.
        rightView.setVisibility(VISIBLE);
    }

    public void setRightImg(Drawable drawable, OnClickListener listener) {
        // Shows only an image: empty text, no background, and the current text colour.
        setUpRightView(drawable, "", null, listener);
    }

    public void setUpRightViewBg(Drawable drawable) {
        rightView.setBackground(drawable);
    }

    public void setUpRightViewTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setUpRightViewTextColor(ColorStateList colors) {
        rightView.setTextColor(colors);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightVisible(boolean visible) {
        // Hides the whole panel, with the dot and any custom panel in it. setRightText shows the
        // button but does not show the panel again.
        rightPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightEnable(boolean enabled) {
        rightView.setEnabled(enabled);
    }

    public void setRightPointVisible(boolean visible) {
        rightPoint.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Replaces the right button with the given view. */
    public void setUpRightPanel(View panel) {
        // Also removes the built-in right button and the dot. Afterwards the right-button setters
        // no longer change anything on screen.
        rightPanel.removeAllViews();
        // A view can have only one parent, and addView throws if the panel still has one.
        if (panel.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) panel.getParent()).removeView(panel);
        }
        rightPanel.addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        // Added back after the new panel so the dot is drawn over it. It keeps its own layout
        // params and stays at the top-right corner.
        rightPanel.addView(rightPoint);
        rightPanel.setVisibility(VISIBLE);
    }

    public TextView[] getTabViews() {
        // The live array, empty when the bar has no tabs.
        return tabViews;
    }

    public void setTabTextSize(int size) {
        for (TextView tab : tabViews) {
            // In pixels, unlike the 16 sp the tabs start with.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        for (TextView tab : tabViews) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setRootBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Sets the background's opacity (0..1). With fadeIcons, icons made of two layers cross-fade
     * from their first layer (over the transparent bar) to the second.
     */
    public void setBarOpaque(float opaque, boolean fadeIcons) {
        // Clamps to 0..1 before scaling: 0.5 gives 128, and 1.4 gives 255.
        int alpha = Math.round(255 * Math.max(0, Math.min(1, opaque)));
        Drawable background = getBackground();
        if (background != null) {
            // Mutates first so the alpha is not shared with other users of the same drawable
            // resource.
            background.mutate().setAlpha(alpha);
        }
        if (fadeIcons) {
            fadeLayers(leftView.getDrawable(), alpha);
            // A compound drawable slot may be null, and fadeLayers skips anything that is not a
            // LayerDrawable.
            for (Drawable drawable : rightView.getCompoundDrawables()) {
                fadeLayers(drawable, alpha);
            }
        }
    }

    private static void fadeLayers(Drawable drawable, int alpha) {
        if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 1) {
            LayerDrawable layers = (LayerDrawable) drawable.mutate();
            // The two alphas always add up to 255. At 0.5 the first layer gets 127 and the second
            // 128, so the icons cross-fade as the bar grows opaque.
            layers.getDrawable(0).setAlpha(255 - alpha);
            layers.getDrawable(1).setAlpha(alpha);
        }
    }
}
