/*
 * Shows a light-sweep highlight over a container. A holder wraps an AsyncViewStub for
 * layout_scroll_light, and once the stub's view is bound in initView it sets or tints the image,
 * clips the root and loads a translate animation. bindData2 then starts that animation, using the
 * Integer data as its repeat count. The view is removed in three ways: when the animation ends
 * (only if dismissEnabled is set), through dismiss(), or when the view detaches from the window.
 * All three go through binding, which is set to null once the root is removed, so later calls do
 * nothing.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.R;
import com.tormelin.databinding.LayoutScrollLightBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;

import java.lang.ref.WeakReference;

public class HighLightAnimateViewHolder extends AsyncViewStubHolder<Integer> implements Animation.AnimationListener, View.OnAttachStateChangeListener {
    /**
     * Takes effect only if set before initView runs; zero means the tinted default drawable is
     * used instead.
     */
    public int imageResId;
    public LayoutScrollLightBinding binding;
    /**
     * Loaded in initView; bindData2 does nothing while it is null.
     */
    public Animation animation;
    public final float clipRadius;
    public final int tintColor;
    /**
     * Stays false for holders made with the constructors directly, so onAnimationEnd leaves their
     * view in place; the createIn factories turn it on.
     */
    public boolean dismissEnabled = false;

    public HighLightAnimateViewHolder(AsyncViewStub viewStub) {
        // Defaults to a white tint and a 9 dp corner radius.
        this(viewStub, Color.WHITE, Utils.dpToPxCtx(9));
    }

    public HighLightAnimateViewHolder(AsyncViewStub viewStub, int tintColor, float clipRadius) {
        super(viewStub);
        this.tintColor = tintColor;
        this.clipRadius = clipRadius;
    }

    public static HighLightAnimateViewHolder createIn(ViewGroup container) {
        return createInWithRadius(container, Color.WHITE, Utils.dpToPxCtx(9));
    }

    public static HighLightAnimateViewHolder createInWithRadius(ViewGroup container, int tintColor, float clipRadius) {
        // Passes the container's current size, which is 0 by 0 if the container has not been laid
        // out yet; for a ConstraintLayout the size is ignored anyway.
        return createInWithSize(container, tintColor, clipRadius, container.getWidth(), container.getHeight());
    }

    public static HighLightAnimateViewHolder createInWithSize(ViewGroup container, int tintColor, float clipRadius, int width, int height) {
        AsyncViewStub viewStub = new AsyncViewStub(container.getContext(), R.layout.layout_scroll_light);
        if (container instanceof ConstraintLayout) {
            // A 0 by 0 size with all four edges pinned to the parent makes the stub stretch to
            // fill the ConstraintLayout.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;

            container.addView(viewStub, lp);
        } else {
            // Other containers get the given pixel size as it stands.
            container.addView(viewStub, new ViewGroup.LayoutParams(width, height));
        }

        final HighLightAnimateViewHolder instance = new HighLightAnimateViewHolder(viewStub, tintColor, clipRadius);
        instance.enableDismiss();
        return instance;
    }

    public static void removeViewOf(HighLightAnimateViewHolder holder) {
        holder.removeView2();
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void dismiss() {
        scheduleRemoval();
    }

    /**
     * 停止动画，稍后移除
     */
    private void scheduleRemoval() {
        // Binding is null when the view was never bound or has already been removed.
        if (binding == null) return;
        binding.highLight.clearAnimation();
        // Hidden at once so the sweep disappears before the root is actually detached.
        binding.highLight.setVisibility(View.GONE);

        // The queued task holds the holder only weakly, so it does not keep a discarded holder
        // alive; if the holder has been collected, removal is skipped.
        final WeakReference<HighLightAnimateViewHolder> holderRef = new WeakReference<>(this);
        FrameConst.post(binding.getRoot(), new Runnable() {
            @Override
            public void run() {
                HighLightAnimateViewHolder instance = holderRef.get();
                if (null != instance) {
                    instance.removeView2();
                }
            }
        });
    }

    public final void enableDismiss() {
        dismissEnabled = true;
    }

    public final void removeView2() {
        if (binding == null) return;

        final View rootLayout = binding.getRoot();
        ViewParent parent = rootLayout.getParent();
        // If the root is already detached, binding is kept and nothing changes.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(rootLayout);
        // Clearing binding marks the holder as removed, so dismiss, detach and animation-end
        // callbacks become no-ops.
        binding = null;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutScrollLightBinding.bind(view);

        // imageResId takes priority; otherwise the default scroll-light drawable is tinted with
        // tintColor.
        if (imageResId != 0) {
            binding.highLight.setImageResource(imageResId);
        } else {
            Drawable drawable = ResourceExtractor.getTintedDrawable(tintColor, R.drawable.bg_animator_scroll_light);
            binding.highLight.setImageDrawable(drawable);
        }

        binding.getRoot().setClipRadius(clipRadius);

        animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.animate_translate_scroll_light);
        animation.setAnimationListener(this);

        // AccelerateInterpolator with factor 2.2 returns input to the power 4.4. Scaling the input
        // by 1.7 makes the output reach 1 at an input of about 0.59 (1/1.7) and keep rising to
        // about 10.3 at input 1, so the translation runs past its end value for the last part of
        // each run.
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2.2f){

            @Override
            public float getInterpolation(float input) {
                return super.getInterpolation(1.7f * input);
            }
        };
        animation.setInterpolator(accelerateInterpolator);
        // Ties removal to the view leaving the window, through onViewDetachedFromWindow.
        view.addOnAttachStateChangeListener(this);
    }

    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Does the same removal as removeView2, but only for holders with dismiss enabled; with an
        // INFINITE repeat count this callback never comes, so such views stay until dismissed or
        // detached.
        if (!dismissEnabled) {
            return;
        }
        if (binding == null) return;

        final View rootLayout = binding.getRoot();

        ViewParent parent = rootLayout.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ((ViewGroup) parent).removeView(rootLayout);
        binding = null;
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        // Detaching stops the animation and queues removal, so a view dropped along with its
        // container does not keep animating.
        scheduleRemoval();
    }

    @Override
    public void bindData2(View view, Integer data) {
        if (null != binding) {
            if (null != animation) {
                // Null data means repeat forever; for example, data 2 plays the sweep three times
                // (one run plus two repeats), and 0 plays it once.
                int repeatCount = data == null ? Animation.INFINITE : data;
                animation.setRepeatCount(repeatCount);

                // Visibility is reset because scheduleRemoval sets it to GONE.
                binding.highLight.setVisibility(View.VISIBLE);
                binding.highLight.startAnimation(animation);
            }
        }
    }
}
