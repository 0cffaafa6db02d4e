/*
 * Dialog fragment that shows an ad cooldown as MM:SS in four digit boxes. show creates it with a
 * second count, and onContentViewCreated binds the holder and calls startCountdown. startCountdown
 * arms a six-second auto-dismiss and starts updateCountdown. updateCountdown writes the digits and
 * reposts itself every second on ApplicationInit.handler with one second less, until the count
 * reaches zero or the dialog stops being visible.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class AdvertiseColdDownDialog extends BaseDialogFragment {

    /**
     * Must be set before the fragment is shown; it is read once, when the countdown starts.
     */
    public int countdownSeconds;
    public static String TAG2 = "cold_down";

    public AdvertiseColdDownPopWindowViewHolder viewHolder;

    public static void show(Activity activity,int seconds) {
        // An activity that is not a FragmentActivity gets no dialog and no sign that none was
        // shown.
        if ( activity instanceof FragmentActivity) {
            AdvertiseColdDownDialog fragment = new AdvertiseColdDownDialog();
            fragment.setCountdownSeconds( seconds);
            showFragment(((FragmentActivity) activity).getSupportFragmentManager(), fragment, TAG2);
        }
    }

    public AdvertiseColdDownPopWindowViewHolder createViewHolder() {
        return new AdvertiseColdDownPopWindowViewHolder();
    }

    public static class AdvertiseColdDownPopWindowViewHolder implements AbsPopupWindow.ViewHolder {
        public View rootView;
        public TextView hintView;
        public TextView msgView;
        public TextView minuteTensView;
        public TextView minuteOnesView;
        public TextView secondTensView;
        public TextView secondOnesView;

        @Override
        public void bind(View view) {
            minuteTensView = view.findViewById(R.id.m1);
            minuteOnesView = view.findViewById(R.id.m2);
            secondTensView = view.findViewById(R.id.s1);
            secondOnesView = view.findViewById(R.id.s2);

            rootView = view.findViewById(R.id.root);
            hintView = view.findViewById(R.id.hint);
            msgView = view.findViewById(R.id.msg);
            // Night styling applies only inside TextViewerActivity, and only when its night mode
            // is on; everywhere else the day look is used.
            boolean isDay = (AndroidCompatUtils.getActivity(view) instanceof TextViewerActivity) ? SettingContent.getInstance().isDayMode() : true;

            hintView.setAlpha(isDay ? 1 : .87f);
            msgView.setAlpha(isDay ? 1 :.87f );

            rootView.setBackground(GradientDrawableFactory.create(view.getContext(),
                    isDay ? Color.BLACK : Color.parseColor("#FF3B3B3B"),
                    0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(8)));

            // This one drawable instance is shared as the background of all four digit boxes.
            GradientDrawable shapBg = GradientDrawableFactory.create(view.getContext(),
                    Color.parseColor(isDay ? "#FF414141" : "#FF202020"),
                    0, 0, Utils.dpToPx(ApplicationInit.appContext, 1));

            minuteTensView.setBackground(shapBg);
            minuteOnesView.setBackground(shapBg);
            secondTensView.setBackground(shapBg);
            secondOnesView.setBackground(shapBg);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.popup_advertise_cold_down;
    }

    public AdvertiseColdDownPopWindowViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = createViewHolder();
        }
        return viewHolder;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        setCanceledOnTouchOutside(false);
        setGravityBottom(false);

        AdvertiseColdDownPopWindowViewHolder holder = getViewHolder();
        // Binding must come before startCountdown, because updateCountdown writes straight into
        // the holder's digit views.
        holder.bind(contentView);

        // Tapping the box closes it early, while outside taps are ignored.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        startCountdown();
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void startCountdown() {

        // If the activity is already destroyed, no timer is armed and the digits are never filled
        // in.
        if(Utils.isActivityDestroyed(getActivity())) {
            return;
        }

        final WeakReference<AdvertiseColdDownDialog> windowWeakReference =
                new WeakReference<AdvertiseColdDownDialog>(AdvertiseColdDownDialog.this);

        final int seconds = countdownSeconds;

        // This cap runs independently of the tick chain, so any count above six seconds is cut
        // short; 10 starts at 00:10 and closes while showing about 00:04.
        ApplicationInit.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseColdDownDialog window = windowWeakReference.get();
                if (window != null && window.isVisible()) {
                    dismissAllowingStateLoss();
                }
            }
        }, 6000);

        updateCountdown(seconds);
    }

    public final void updateCountdown(final int seconds) {
        // A zero or negative count dismisses at once; a count of 3 shows 00:03, 00:02 and 00:01,
        // and the dialog closes when the 0 tick arrives.
        if (seconds <= 0) {
            dismissAllowingStateLoss();
            return;
        }

        AdvertiseColdDownPopWindowViewHolder holder = getViewHolder();
        // The digits split minutes and seconds: 754 s is 12 min 34 s, giving 1, 2, 3, 4. From 100
        // minutes up the first box shows two digits; 6000 s gives 10.
        holder.minuteTensView.setText(String.valueOf(seconds / 60 / 10));
        holder.minuteOnesView.setText(String.valueOf(( seconds / 60 )%10 ));
        holder.secondTensView.setText(String.valueOf(( seconds % 60 )/10));
        holder.secondOnesView.setText(String.valueOf(seconds % 60 % 10));

        final WeakReference<AdvertiseColdDownDialog> windowWeakReference =
                new WeakReference<AdvertiseColdDownDialog>(AdvertiseColdDownDialog.this);

        ApplicationInit.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdvertiseColdDownDialog window = windowWeakReference.get();
                // The next tick is posted only while the dialog is still visible, so the chain
                // stops once it is dismissed or hidden.
                if (window != null && window.isVisible()) {
                    updateCountdown(seconds - 1);
                }
            }
        }, 1000);
    }
}
