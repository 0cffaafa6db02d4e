/*
 * Shows a book's short introduction in a dialog with a tag list, a scrollable text body, an action
 * button and a close button. The nested holder inflates the layout, wires the listeners and paints
 * everything for day or night mode in initView. It then fills the tags and text in bindData2 for
 * each DetailBookSimplifyInfoDto. Tapping a tag runs the action URL stored on that tag's view. The
 * action button sends the reader broadcast and closes the dialog, while the close button only
 * closes it.
 */
package com.tormelin.bookread.text.readfile.brief;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.DialogBriefIntroduceBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;

public class BriefIntroduceDialog extends BaseDialogFragmentWithViewHolder<DetailBookSimplifyInfoDto, BriefIntroduceDialog.DialogViewHolder> {

    /**
     * Acts as both the view holder and the click listener for the action and close buttons, so
     * both buttons end up in the same onClick.
     */
    public static class DialogViewHolder extends DialogViewStubHolder<DetailBookSimplifyInfoDto> implements View.OnClickListener {
        public DialogBriefIntroduceBinding binding;
        public BookTagAdapter tagAdapter;

        public DialogViewHolder(Context context) {
            super(context, R.layout.dialog_brief_introduce);
        }

        @Override
        public void initView(@NonNull View view) {
            binding = DialogBriefIntroduceBinding.bind(view);

            this.tagAdapter = new BookTagAdapter(view.getContext());
            tagAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tag view carries its DetailTagInfoDto under this tag key; anything
                    // else, including null, is ignored, so a click without data does nothing.
                    Object data = v.getTag(R.id.style_click_wrap_data);
                    if (data instanceof DetailTagInfoDto) {
                        ActionFactory.executeAction(v, ((DetailTagInfoDto) data).actionUrl);
                    }
                }
            });
            binding.tagList.setAdapter(tagAdapter);
            binding.tagList.addItemDecoration(new SimpleHGapItemDecorator(Utils.dpToPx(0f), Utils.dpToPx(FrameConst.appContext, 17), Utils.dpToPx(FrameConst.appContext, 0)));

            binding.action.setOnClickListener(this);

            // Read once at inflation, so every color below reflects the mode at that moment.
            boolean isDay = isDayMode();
            ViewHelper.applyButtonStyle(binding.action, isDay, Utils.dpToPx(FrameConst.appContext, 33));

            binding.introduce.setTextColor(SettingContent.getInstance().getTextColor());
            binding.introduce.setTextColor(Color.parseColor(isDay ? "#333333" : "#e2e2e2"));
            // Lets an introduction taller than the view scroll inside the TextView itself.
            binding.introduce.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the two top
            // corners are rounded, by 21dp each.
            int n = Utils.dpToPx(FrameConst.appContext, 21);
            view.setBackground(GradientDrawableFactory.create(view.getContext(), isDay ? Color.WHITE : Color.parseColor("#252525"), 0, 0, new float[]{n, n, n, n, 0, 0, 0, 0}));

            binding.close.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor(isDay ? "#787878" : "#e0e0e0"), R.drawable.dialog_close));
            binding.close.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // A click that Utils.isClickAllowed rejects for this view id with the 800 argument is
            // dropped before either branch runs.
            if (!Utils.isClickAllowed(id, 800)) {
                return;
            }

            if (id == R.id.action) {
                // The broadcast goes out before the dialog closes.
                BookReadReceiver.sendActionBroadcast();
                notifyClose();
            } else if (id == R.id.close) {
                notifyClose();
            }
        }

        @Override
        public void bindData2(View view, DetailBookSimplifyInfoDto data) {
            tagAdapter.setDataArray(data.tags);

            String intro = data.introduce;
            binding.introduce.setText(intro);
        }
    }
}
