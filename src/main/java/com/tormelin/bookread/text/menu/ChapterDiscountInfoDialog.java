/*
 * Shows a chapter discount popup built from a PopPriceDiscountVo, records the day it was shown,
 * and closes it on its own after five seconds. The static show method writes today's date to
 * storage, then hands DialogFragmentHelper a creator that builds the dialog with its dismiss
 * listener and a ViewHolder already holding the data. The nested ViewHolder inflates the layout,
 * styles its backgrounds, fills the texts, and sends exposure and action-click events to tracking,
 * using the data's sensorsData plus an element type.
 */
package com.tormelin.bookread.text.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.DialogChapterDiscountInfoBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ChapterDiscountInfoDialog extends BaseDialogFragmentWithViewHolder<PopPriceDiscountVo, ChapterDiscountInfoDialog.ViewHolder> {

    public static final String TAG = "ChapterDiscountInfoDialog";

    /**
     * Returns without recording the date when the activity is destroyed or vo is null. Otherwise
     * the date is stored before the creator runs, so it is kept even if create later returns null.
     */
    public static void show(final BaseActivity activity, final PopPriceDiscountVo vo, final BaseDialogFragment.OnDismissListener dismissListener) {
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        if (vo == null) {
            return;
        }

        // remember the day this dialog was last shown
        String date = DateConstUtils.instance.dateOnlyFormat.format(Calendar.getInstance().getTime());
        // The value is a date-only string under a fixed key, so a later check can compare it with
        // today's formatted date by simple string equality.
        KVFactory.getDefault().putString("ChapterDiscountInfoDialog", date);

        DialogFragmentHelper.show(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                if (activity == null) {
                    return null;
                }

                ChapterDiscountInfoDialog dialog = new ChapterDiscountInfoDialog();
                dialog.dismissListener = dismissListener;

                ViewHolder viewHolder = new ViewHolder(activity);
                viewHolder.setData2(vo);

                // The holder and listener are set on fields of the new instance; nothing is passed
                // through fragment arguments.
                dialog.viewHolder = viewHolder;

                return dialog;
            }
        }, TAG);
    }

    /**
     * Posts a 5000 ms delayed task. The WeakReference keeps the pending task from holding the
     * dialog alive; if the dialog has been collected or destroyed, the task does nothing.
     * dismissAllowingStateLoss lets the close go through even after the activity has saved its
     * state.
     */
    public final void scheduleAutoDismiss() {
        final WeakReference<ChapterDiscountInfoDialog> ref = new WeakReference<ChapterDiscountInfoDialog>(this);

        FrameConst.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChapterDiscountInfoDialog  dialog = ref.get();

                if (Utils.isDestroyed(dialog)) {
                    return;
                }

                dialog.dismissAllowingStateLoss();
            }
        }, 5000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setGravityBottom(false);
        // Together with the call in onResume, each resume posts another timer and earlier ones
        // stay pending, so the earliest one closes the dialog: created at 0 s and resumed at 0.1
        // s, it closes at 5 s.
        scheduleAutoDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        scheduleAutoDismiss();
    }
    
    
    public static class ViewHolder extends DialogViewStubHolder<PopPriceDiscountVo> implements View.OnClickListener {
        public DialogChapterDiscountInfoBinding binding;
        
        public ViewHolder(Context context) {
            super(context, R.layout.dialog_chapter_discount_info);
        }
        
        /**
         * Handles both kinds of event: exposure when the flag is true, a click otherwise. Bad or
         * missing sensorsData falls back to a pooled JSONObject, cleared because it may still hold
         * keys from an earlier use; either object is released to the pool after tracking.
         */
        public final void trackClick(Context context, PopPriceDiscountVo vo, boolean exposure) {
            if (vo == null) {
                return;
            }

            if (context == null) {
                return;
            }

            JSONObject object;

            try {
                object = JSON.parseObject(vo.sensorsData);
            } catch (Exception e) {
                object = null;
                e.printStackTrace();
            }

            if (object == null) {
                object = ObjectPoolCenter.getInstance(JSONObject.class).create();
                object.clear();
            }

            object.put("element_type", 6);

            if (exposure) {
                TrackPositionHelper2.trackExposure(context, object.toJSONString(), SaConst.CHAPTER_DISCOUNT_POPUP.id);
            } else {
                TrackPositionHelper2.trackClick(context, null, object.toJSONString(), SaConst.CHAPTER_DISCOUNT_POPUP.id);
            }

            ObjectPoolCenter.getInstance(JSONObject.class).release(object);
        }

        @Override
        public void onExposed() {
            // Reports an exposure with the holder's own context and data.
            trackClick(this.getContext2(), this.getData2(), true);
        }

        @Override
        public void initView(@NonNull View itemView) {
            binding = DialogChapterDiscountInfoBinding.bind(itemView);

            Context context = this.getContext2();

            binding.actionLayout.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#ee5341"), Color.parseColor("#4dff8f44"), Utils.dpToPx(4), Utils.dpToPx(FrameConst.appContext, 33)));

            GradientDrawable backgroundDrawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#55ffffff"), Color.parseColor("#16ffffff"), Color.parseColor("#00ffffff")}, GradientDrawable.Orientation.TOP_BOTTOM);
            // Horizontally centred, 23% of the way down, so the middle of the three colours sits
            // near the top instead of halfway.
            backgroundDrawable.setGradientCenter(0.5f, 0.23f);
            backgroundDrawable.setCornerRadius(Utils.dpToPx(FrameConst.appContext, 18));
            binding.cardLayout.setBackground(backgroundDrawable);

           
            // The content view gets a listener only so that onClick can swallow taps on the card
            // body without closing the dialog.
            binding.content.setOnClickListener(this);
            binding.action.setOnClickListener(this);
            binding.close.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            Context context = v.getContext();

            if (vid == R.id.content) {
                return;
            }

            // ignore repeated clicks within 800 ms
            if (Utils.isClickAllowed(vid, 800)) {
                switch (vid) {
                    case R.id.action:
                        PopPriceDiscountVo vo = this.getData2();
                        if (vo == null) {
                            return;
                        }

                        trackClick(context, vo, false);
                }

                notifyClose();

                return;
            }
        }

        @Override
        public void bindData2(@Nullable View binderView, PopPriceDiscountVo vo) {
            // Does nothing until initView has set binding, and keeps the previous text when vo is
            // null.
            if (binding == null) {
                return;
            }

            if (vo == null) {
                return;
            }

            // The title and the action button both show btnTitle.
            binding.title.setText(vo.btnTitle);

            Context context = this.getContext2();

            // The subtitle goes through ViewHolder's highlight helper with a red highlight colour.
            binding.subTitle.setText(ViewHelper.highlightText(context, vo.subTitle, Color.parseColor("#ea4e42"), false, true, 0));
            binding.discountTitle.setText(vo.discountTitle);
            binding.cardSubTitle.setText(vo.cardSubTitle);
            binding.action.setText(vo.btnTitle);
        }

    }
    
}
