/*
 * Builds a centered popup from the layout_chapter_pay_expire layout and binds it through the view
 * holder. It then gives the action button the unlock-now label. A click closes the popup and asks
 * the open reader, through BookReadReceiver, to load its current chapter again; nothing reloads
 * when no reader is open.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.tormelin.databinding.LayoutChapterPayExpireBinding;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.netprotocol.ProtocolData;

/**
 * Tells the reader that a chapter unlocked by watching an ad has expired and is locked again; its
 * button loads the chapter again, with its pay wall.
 */
public class ChapterPayExpireNotifyPopupWindow extends CenterPopupWindow<ChapterPayExpireNotifyPopupWindow.ViewHolder> {

    public static class ViewHolder implements AbsPopupWindow.ViewHolder {
        public LayoutChapterPayExpireBinding binding;

        @Override
        public void bind(View view) {
            binding = LayoutChapterPayExpireBinding.bind(view);
        }
    }

    public ChapterPayExpireNotifyPopupWindow(Context context, ProtocolData.BuyChapterFromAd ad) {
        super(context, null);
        LayoutChapterPayExpireBinding binding = getViewHolder().binding;
        binding.action.setText(R.string.unlock_now);
        binding.action.setOnClickListener(v -> {
            dismiss();
            BookReadReceiver.notifyRefresh();
        });
    }

    @Override
    public View createContentView(Context context) {
        // Inflated with no parent, so the root's layout params are not applied from a container.
        return View.inflate(context, R.layout.layout_chapter_pay_expire, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        // A fresh holder; its binding is filled only when bind is called.
        return new ViewHolder();
    }
}
