/*
 * Message bubble popup with an arrow that points at an anchor view. The colours come from the
 * constructor and setBubbleColor. Arrow offset, arrow margin and dim level are plain fields that
 * take effect on the next show. The public show measures the bubble with the top arrow to decide
 * whether it fits below the anchor. The package show then measures again with the chosen arrow,
 * clamps the bubble into the root view's width, places the arrow over the anchor's centre within
 * the margins, and calls showAtLocation, which dims the page by getAlpha.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import com.tormelin.frame.Utils;
import com.tormelin.frame.databinding.LayoutArrowMessageBinding;

/**
 * A message bubble next to an anchor view, with an arrow pointing at the anchor's centre. It goes
 * below the anchor, or above it when there is no room below. dayMode gives a dark bubble for a
 * light page, otherwise a dim one for night reading.
 */
public class ArrowMessagePopupWindow extends AbsPopupWindow<ArrowMessagePopupWindow.Holder> {

    static class Holder implements AbsPopupWindow.ViewHolder {
        LayoutArrowMessageBinding binding;

        @Override
        public void bind(View rootView) {
            binding = LayoutArrowMessageBinding.bind(rootView);
        }
    }

    /**
     * The base default is 0x99. This initialiser runs after the super constructor, which never
     * reads getAlpha, so the default holds.
     */
    private int alpha = super.getAlpha();
    private int arrowOffset;
    private int arrowMargin;

    public ArrowMessagePopupWindow(Context context, CharSequence message, boolean dayMode) {
        super(context, null);
        // The base constructor has already created and bound the holder, so the binding is ready
        // here.
        LayoutArrowMessageBinding binding = getViewHolder().binding;
        binding.message.setText(message);
        // In day mode the text is white on a dark grey bubble; otherwise it is grey on a darker
        // bubble.
        binding.message.setTextColor(dayMode ? Color.WHITE : 0xFF999999);
        setBubbleColor(dayMode ? 0xFF4B4B4B : 0xFF2E2E2E);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutArrowMessageBinding.inflate(LayoutInflater.from(context)).getRoot();
    }

    @Override
    public Holder createViewHolder() {
        return new Holder();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    /** How much the page behind is dimmed, 0 (not at all) to 255. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    /** Moves the arrow right (or left, if negative) from the anchor's centre. */
    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }

    /** The least distance between the arrow and the bubble's sides. */
    public void setArrowMargin(int arrowMargin) {
        this.arrowMargin = arrowMargin;
    }

    public void setBubbleColor(int color) {
        LayoutArrowMessageBinding binding = getViewHolder().binding;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Gives the bubble 4dp rounded corners.
        background.setCornerRadius(Utils.dpToPx(mContext, 4));
        binding.message.setBackground(background);
        // Both arrows are tinted, so whichever one show makes visible matches the bubble.
        ImageViewCompat.setImageTintList(binding.arrowTop, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(binding.arrowDown, ColorStateList.valueOf(color));
    }

    public void setContentPadding(int padding) {
        getViewHolder().binding.message.setPadding(padding, padding, padding, padding);
    }

    /** Shows the bubble xoff from the anchor's left and yoff away from its bottom (or top). */
    public void show(View anchor, int xoff, int yoff) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The bubble is measured with the top arrow, which is the layout used below the anchor;
        // index 1 is the height.
        int height = measure(anchor, false)[1];
        // Example: anchor top 1500, anchor height 100, yoff 10 and bubble height 300 give 1910,
        // which exceeds a root height of 1800, so the bubble goes above.
        boolean above = location[1] + anchor.getHeight() + yoff + height > anchor.getRootView().getHeight();
        show(anchor, xoff, yoff, above);
    }

    void show(View anchor, int xoff, int yoff, boolean above) {
        // Without a window token the anchor is not attached to a window, so there is nothing to
        // show over.
        if (anchor.getWindowToken() == null || Utils.isActivityDestroyed(mContext)) {
            return;
        }
        LayoutArrowMessageBinding binding = getViewHolder().binding;
        binding.arrowTop.setVisibility(above ? View.GONE : View.VISIBLE);
        binding.arrowDown.setVisibility(above ? View.VISIBLE : View.GONE);
        // measure sets the arrow visibility again and returns the width and height with the chosen
        // arrow.
        int[] size = measure(anchor, above);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Keeps the bubble's left edge between 0 and the root width minus the bubble width.
        // Example: anchor left 700, xoff 0, root 1080 and bubble 600 give min(700, 480) = 480. A
        // bubble wider than the root is placed at 0.
        int x = Math.max(0, Math.min(location[0] + xoff, anchor.getRootView().getWidth() - size[0]));
        // Above the anchor, the bubble's bottom sits yoff over the anchor's top; below it, the
        // bubble's top sits yoff under the anchor's bottom.
        int y = above ? location[1] - size[1] - yoff : location[1] + anchor.getHeight() + yoff;

        View arrow = above ? binding.arrowDown : binding.arrowTop;
        // Places the arrow relative to the bubble's left edge. Example: anchor left 700 and width
        // 200 give a centre of 800; with x 480 and a 40px arrow, 800 - 480 - 20 = 300, plus
        // arrowOffset.
        int arrowX = location[0] + anchor.getWidth() / 2 - x - arrow.getMeasuredWidth() / 2 + arrowOffset;
        // Clamps the arrow between arrowMargin and bubble width minus margin minus arrow width.
        // Example: margin 16, width 600 and arrow 40 allow 16 to 544. If the bounds cross, max
        // applies last and arrowMargin wins.
        arrowX = Math.max(arrowMargin, Math.min(arrowX, size[0] - arrowMargin - arrow.getMeasuredWidth()));
        // The position is changed only when the arrow sits in a ConstraintLayout; otherwise it
        // keeps its layout position.
        if (arrow.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrow.getLayoutParams();
            // The arrow is pinned to the parent's start with its end constraint cleared, so the
            // start margin alone sets its x. Both the left and start margins are set.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.leftMargin = arrowX;
            params.setMarginStart(arrowX);
            arrow.setLayoutParams(params);
        }
        // x and y are screen coordinates; with NO_GRAVITY they place the popup's top-left corner,
        // and the anchor only supplies the window token.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /** Width and height of the bubble with the given arrow shown. */
    private int[] measure(View anchor, boolean above) {
        LayoutArrowMessageBinding binding = getViewHolder().binding;
        binding.arrowTop.setVisibility(above ? View.GONE : View.VISIBLE);
        binding.arrowDown.setVisibility(above ? View.VISIBLE : View.GONE);
        int width = getWidth();
        // A positive popup width is measured exactly. WRAP_CONTENT or MATCH_PARENT are negative,
        // so the bubble is measured at most the root view's width.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST);
        View content = getContentView();
        // The height is unconstrained, so the full wrapped height is returned.
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{content.getMeasuredWidth(), content.getMeasuredHeight()};
    }
}
