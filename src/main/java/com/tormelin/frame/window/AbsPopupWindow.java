/*
 * Base popup that takes its content view from the constructor argument or from createContentView,
 * then lets the subclass's ViewHolder bind that view once. Width, animation, auto-dismiss, gravity
 * and dim level come from overridable methods. The first three are read inside this constructor,
 * before any subclass field initialiser has run, so an override must not rely on subclass fields.
 * show, showAtLocation and the four-argument showAsDropDown all end in dimBehind, which dims the
 * page only after the popup window exists. The popup is its own dismiss listener, and the default
 * handler does nothing.
 */
package com.tormelin.frame.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup whose content view comes from the subclass and whose views a ViewHolder binds once.
 * While shown, the page behind is dimmed by {@link #getAlpha()} (0 to 255).
 */
public abstract class AbsPopupWindow<VH extends AbsPopupWindow.ViewHolder> extends PopupWindow implements PopupWindow.OnDismissListener {

    public interface ViewHolder {
        void bind(View rootView);
    }

    protected final Context mContext;
    private final VH viewHolder;

    /** With a null content view, createContentView makes it. */
    public AbsPopupWindow(Context context, View contentView) {
        super(context);
        mContext = context;
        // createContentView runs from this constructor, so subclass fields are still unset when it
        // is called.
        View view = contentView != null ? contentView : createContentView(context);
        setContentView(view);
        // The holder is made after the content view is set; a null holder skips binding, and
        // getViewHolder then returns null.
        viewHolder = createViewHolder();
        if (viewHolder != null) {
            viewHolder.bind(view);
        }
        setWidth(getLayoutWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(getAnimationStyle());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both settings come from canAutoDismiss; being focusable is what lets the back key reach
        // the popup.
        setOutsideTouchable(canAutoDismiss());
        setFocusable(canAutoDismiss());
        setOnDismissListener(this);
    }

    public abstract View createContentView(Context context);

    public abstract VH createViewHolder();

    public VH getViewHolder() {
        return viewHolder;
    }

    public int getAnimationStyle() {
        return 0;
    }

    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getAlpha() {
        return 0x99;
    }

    /** Whether a tap outside or the back key closes the popup. */
    public boolean canAutoDismiss() {
        return true;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** Shows the popup over the page of its context. */
    public void show() {
        // Only an Activity that is not finishing can show the popup, since its decor view is used
        // as the parent; any other context does nothing.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), getGravity(), 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBehind();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBehind();
    }

    private void dimBehind() {
        int alpha = getAlpha();
        // Once the popup is shown, the root of the content is its top-level container, whose
        // layout params are WindowManager params; before that, the type check below returns early.
        View container = getContentView().getRootView();
        // An alpha of 0 or less leaves the page undimmed.
        if (alpha <= 0 || !(container.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Example: the default 0x99 is 153, and 153 / 255 gives a dim amount of 0.6; values above
        // 255 are capped at 1.0.
        params.dimAmount = Math.min(alpha, 255) / 255f;
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(container, params);
    }

    @Override
    public void onDismiss() {
    }
}
