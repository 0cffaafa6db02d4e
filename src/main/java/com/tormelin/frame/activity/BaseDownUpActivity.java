/*
 * A base activity that shows its content as a panel sliding up from the bottom of a translucent
 * window and sliding down before it finishes. onCreate applies the translucent theme, sets the
 * shared layout, adds the subclass's view into main_layout, lets the subclass initialise it, then
 * plays the enter animation. Tapping the outer container calls finish, which starts the exit
 * animation; the activity actually finishes when that animation ends.
 */
package com.tormelin.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tormelin.frame.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDownUpActivity extends BaseActivity {

    public ViewGroup contentContainer;

    /**
     * Moves the panel from one full panel height below its place (1.0 of its own height) up to its
     * place; slideOutAnimation does the reverse.
     */
    public TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0F);

    public TranslateAnimation slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);

    /**
     * Set while the exit animation runs so repeated finish calls do not restart it.
     */
    public boolean animating = false;

    public long animationDuration = 200;

    public boolean autoStartAnimation = true;

    public BaseDownUpActivity() {
        super();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Needs base_down_up_layout to be set first, since it looks up container and main_layout; a
     * tap on container finishes the activity.
     */
    private void initView() {
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentContainer = (ViewGroup)findViewById(R.id.main_layout);
        View contentChild = createContentView();
        contentContainer.addView(contentChild);
    }

    public abstract View createContentView();

    public abstract void initContent(Bundle savedInstanceState);

    public final void playEnterAnimation() {
        contentContainer.setAnimation(slideInAnimation);
        slideInAnimation.setDuration(animationDuration);
        // start is called only when autoStartAnimation is true, which updateAnimationFlag sets
        // from isAnimationEnabled just before this runs in onCreate.
        if (autoStartAnimation)
            slideInAnimation.start();
        slideOutAnimation.setDuration(animationDuration);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animating = false;
                // super.finish is reached only here, once the slide-out has completed.
                BaseDownUpActivity.super.finish();
            }
        });

    }

    public boolean isAnimationEnabled() {
        return true;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    @Override
    public void enterAnimation() {
        int hold = R.anim.hold;
        // Both window transitions are set to hold, so the only visible motion is the panel's own
        // slide animation.
        overridePendingTransition(hold, hold);
    }

    @Override
    public void exitAnimation() {
        int hold = R.anim.hold;
        overridePendingTransition(hold, hold);
    }

    @Override
    public void finish() {
        // While slideOutAnimation exists, finish only starts it and the listener finishes later;
        // with it set to null, the activity finishes immediately.
        if (slideOutAnimation != null) {
            if (!animating) {
                slideOutAnimation.setDuration(animationDuration);
                // fillAfter keeps the panel at its off-screen end position until the activity
                // closes.
                slideOutAnimation.setFillAfter(true);
                contentContainer.setAnimation(slideOutAnimation);
                contentContainer.startAnimation(slideOutAnimation);
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for the translucent window to take effect.
        setTheme(R.style.Theme_Translucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_down_up_layout);
        initView();
        initContent(savedInstanceState);
        updateAnimationFlag();
        playEnterAnimation();
    }

    public final void updateAnimationFlag() {
        autoStartAnimation = isAnimationEnabled();
    }

}
