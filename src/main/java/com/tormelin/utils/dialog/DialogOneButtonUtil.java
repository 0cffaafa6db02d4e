/*
 * A one-button message dialog built from string resource ids. onCreate inflates the layout, fills
 * the texts, wires the button and sizes the window. The public listener field is read only when
 * the button is tapped.
 */
package com.tormelin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.tormelin.R;
import com.tormelin.databinding.DialogonebuttonutilBinding;

/** A message dialog with one button; the button closes it after telling the listener. */
public class DialogOneButtonUtil extends Dialog {
    public interface ClickListenerInterface {
        void doButton1();
    }

    /**
     * It is read only on a tap, so it may be assigned after the dialog is shown.
     */
    public ClickListenerInterface listener;

    private final int titleResId;
    private final int contentResId;
    private final int buttonResId;

    /**
     * An id of 0 hides the title; for the content and the button it keeps the layout's own text.
     */
    public DialogOneButtonUtil(Context context, int titleResId, int contentResId, int buttonResId) {
        super(context, R.style.Dialog);
        this.titleResId = titleResId;
        this.contentResId = contentResId;
        this.buttonResId = buttonResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogonebuttonutilBinding binding = DialogonebuttonutilBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (titleResId != 0) {
            binding.title.setText(titleResId);
        } else {
            binding.title.setVisibility(View.GONE);
        }
        if (contentResId != 0) {
            binding.content.setText(contentResId);
        }
        if (buttonResId != 0) {
            binding.button1.setText(buttonResId);
        }
        binding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doButton1();
                }
                // The dialog closes after the listener runs, and also when no listener is set.
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 80% of the screen width in pixels; for example, 1080 px gives 864.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(params);
    }
}
