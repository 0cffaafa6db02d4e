/*
 * Shows a two-button confirmation dialog as a DialogFragment built from an IToastData source. The
 * static show methods wrap literal strings in DialogUtilData or resource ids in DialogUtilResData,
 * then pass them to showDialog. showDialog gives DialogFragmentHelper a creator that builds the
 * fragment with the data's cancel flag, plus a DialogViewHolder that already holds the listener
 * and data. DialogViewHolder styles the buttons in initView, and bindData2 fills in the text.
 * onClick runs the matching listener callback, then asks the holder to close. DialogUtil reuses
 * the same holder over an inflated stub.
 */
package com.tormelin.utils.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.databinding.DialogutilBinding;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToastDialog extends BaseDialogFragmentWithViewHolder<IToastData, ToastDialog.DialogViewHolder> {

    /**
     * Passed as the fragment tag in every showDialog call.
     */
    public static final String TAG = "DialogUtil";

    /**
     * One flag, inverted, controls both back-key and outside-touch dismissal; the dialog takes 80%
     * of the width and is not placed at the bottom.
     */
    public ToastDialog(boolean nonCancelable) {
        setWidthRatio(0.8f);
        setGravityBottom(false);
        setDismissOnBack(!nonCancelable);
        setCanceledOnTouchOutside(!nonCancelable);
    }

    /**
     * Keeps the text exactly as given; each getter returns its field unchanged.
     */
    public static class DialogUtilData implements IToastData{
        public String button1Text;
        public String button2Text;
        public String content;
        public boolean nonCancelable;
        public String title;

        public DialogUtilData(String title, String content, String button1Text, String button2Text, boolean nonCancelable){
            this.button1Text = button1Text;
            this.button2Text = button2Text;
            this.content = content;
            this.nonCancelable = nonCancelable;
            this.title = title;
        }

        @Override
        public String getButton2Text() {
            return button2Text;
        }

        @Override
        public String getButton1Text() {
            return button1Text;
        }

        @Override
        public boolean isNonCancelable() {
            return nonCancelable;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * Keeps only resource ids; each getter resolves its id anew on every call, so text is looked
     * up when the holder binds it.
     */
    public static class DialogUtilResData implements IToastData{
        public @StringRes
        int button1ResId;
        public @StringRes
        int button2ResId;
        public @StringRes
        int contentResId;
        public boolean nonCancelable;
        public @StringRes
        int titleResId;

        /**
         * Delegates with false for the last argument, so dialogs built this way are cancelable.
         */
        public DialogUtilResData (@StringRes int titleResId , @StringRes int contentResId, @StringRes int button1ResId, @StringRes int button2ResId){
            this(titleResId, contentResId, button1ResId, button2ResId, false);
        }

        /**
         * The fifth argument is stored as nonCancelable, and isNonCancelable returns it; for
         * example, true makes ToastDialog block back and outside dismissal and shows the close
         * button.
         */
        public DialogUtilResData (@StringRes int titleResId , @StringRes int contentResId, @StringRes int button1ResId, @StringRes int button2ResId, boolean isDismissOnBack){
            this.button1ResId = button1ResId;
            this.button2ResId = button2ResId;
            this.contentResId = contentResId;
            this.nonCancelable = isDismissOnBack;
            this.titleResId = titleResId;
        }

        @Override
        public String getButton2Text() {
            return ResourceExtractor.getString(button2ResId);
        }

        @Override
        public String getButton1Text() {
            return ResourceExtractor.getString(button1ResId);
        }

        @Override
        public boolean isNonCancelable() {
            return nonCancelable;
        }

        @Override
        public String getContent() {
            return ResourceExtractor.getString(contentResId);
        }

        @Override
        public String getTitle() {
            return  ResourceExtractor.getString(titleResId);
        }
    }

    /**
     * Entry point for resource-id text; the cancel flag travels inside the data object to the
     * fragment constructor.
     */
    public static void showWithResources(Activity activity, @StringRes int titleId, @StringRes int contentId, @StringRes int button1Id, @StringRes int button2Id, boolean nonCancelable, final DialogUtil.ClickListenerInterface listener) {
        DialogUtilResData data = new DialogUtilResData(titleId, contentId, button1Id, button2Id, nonCancelable);
        showDialog(activity, listener, data);
    }

    /**
     * The flag, listener and data are all captured by the creator, so they are read only when
     * DialogFragmentHelper invokes create.
     */
    public static void showDialog(Activity activity, final DialogUtil.ClickListenerInterface listener, final IToastData data) {
        DialogFragmentHelper.show(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            @Nullable
            public DialogFragment create(@Nullable FragmentActivity fragmentActivity) {
                // Without a FragmentActivity no holder can be built, so the creator returns null
                // instead of a fragment.
                if (fragmentActivity == null) return null;
                ToastDialog toastDialog = new ToastDialog(data.isNonCancelable());
                DialogViewHolder dialogViewHolder = new DialogViewHolder(fragmentActivity);

                dialogViewHolder.setClickListener(listener);
                dialogViewHolder.setData2(data);
                // The holder is attached directly to the fragment before returning, with its
                // listener and data already set.
                toastDialog.viewHolder = dialogViewHolder;

                return toastDialog;
            }
        }, TAG);
    }

    /**
     * Defaults nonCancelable to false, so back and outside touch dismiss the dialog.
     */
    public static void showWithText(Activity activity, String title, String content, String button1Text, String button2Text, final DialogUtil.ClickListenerInterface listener) {
        showWithTextAndFlag(activity, title, content, button1Text, button2Text, false, listener);
    }

    public static void showWithTextAndFlag(Activity activity, String title, String content, String button1Text, String button2Text, boolean nonCancelable, final DialogUtil.ClickListenerInterface listener) {
        DialogUtilData data = new DialogUtilData(title, content, button1Text, button2Text, nonCancelable);
        showDialog(activity, listener, data);
    }
    /* ====== ToastDialog视图核心 ====== */
    public static class DialogViewHolder extends DialogViewStubHolder<IToastData> implements View.OnClickListener{
        /**
         * Assigned in initView; onClick and bindData2 dereference it, so they depend on initView
         * having run first.
         */
        public DialogutilBinding binding;

        public DialogViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.dialogutil);
        }

        public DialogViewHolder(AsyncViewStub stub) {
            super(stub);
        }

        /**
         * The int argument is not used; this behaves exactly like the single-argument stub
         * constructor.
         */
        public DialogViewHolder(AsyncViewStub stub, int flag) {
            super(stub);
        }

        public void setClickListener(DialogUtil.ClickListenerInterface listener) {
            this.listener = listener;
        }

        public DialogUtil.ClickListenerInterface listener;

        @Override
        public void initView(@NonNull View view) {
            binding = DialogutilBinding.bind(view);
            binding.close.setOnClickListener(this);
            // Button2 gets a left-to-right gradient made from the bg_btn_left and bg_btn_right
            // colors, with 18 dp converted to pixels as the last argument.
            ViewCompat.setBackground(binding.button2, GradientDrawableFactory.create(getContext2(), new int[] {ResourceExtractor.getColor(R.color.bg_btn_left),ResourceExtractor.getColor(R.color.bg_btn_right)}, GradientDrawable.Orientation.LEFT_RIGHT, 0,0, Utils.dpToPxCtx(18)));
            // Button1 gets a single-color drawable parsed from a hex string, built through a
            // different dp-to-px helper using the application context.
            ViewCompat.setBackground(binding.button1, GradientDrawableFactory.create(getContext2(), Color.parseColor("#FFEDEDED"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 18f)));
            binding.button1.setOnClickListener(this);
            binding.button2.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A click is acted on only when Utils.isClickAllowed accepts this view id with the
            // value 800; the tracking call at the end runs either way.
            if (Utils.isClickAllowed(view.getId(), 800)) {
                if (view == binding.close) {
                    notifyClose();
                } else if (view == binding.button1) {
                    // The callback runs before the close request, and a null listener still lets
                    // the button close the dialog.
                    if (listener != null) {
                        listener.doButton1();
                    }
                    notifyClose();
                } else if (view == binding.button2) {
                    if (listener != null) {
                        listener.doButton2();
                    }
                    notifyClose();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void bindData2(View target, IToastData data) {
            String title = data.getTitle();
            // An empty title hides the title view and skips setText; the space view is set to
            // INVISIBLE in every case.
            boolean title_isEmpty = StringUtil.isEmpty(title);
            binding.title.setVisibility(title_isEmpty ? View.GONE : View.VISIBLE);
            binding.space.setVisibility(View.INVISIBLE);
            if (!title_isEmpty) {
                binding.title.setText(title);
            }
            binding.content.setText(data.getContent());
            binding.button1.setText(data.getButton1Text());
            binding.button2.setText(data.getButton2Text());
            // The close button shows only for non-cancelable dialogs, where back and outside touch
            // are turned off.
            binding.close.setVisibility(data.isNonCancelable() ? View.VISIBLE : View.GONE);
        }
    }
}
