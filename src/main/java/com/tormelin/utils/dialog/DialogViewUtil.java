/*
 * A dialog that shows a caller-supplied view between a title and up to two buttons, all given as
 * resource ids. onCreate builds the layout, moves the content view into its slot and sends every
 * tap to onClick. Setters called before show() are kept in fields and applied in onCreate.
 * setCloseButtonVisible also updates a layout that is already built.
 */
package com.tormelin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tormelin.R;
import com.tormelin.databinding.DialogviewutilBinding;

/**
 * A dialog with a title, a custom content view and up to two buttons (an id of 0 hides the title
 * or a button). The listener gets the id of the button pressed.
 */
public class DialogViewUtil extends Dialog implements View.OnClickListener {
    public interface ClickListenerInterface {
        void doButton1(int id);

        void doButton2(int id);
    }

    public ClickListenerInterface listener;

    private final int titleResId;
    private final View contentView;
    private final int button1ResId;
    private final int button2ResId;
    private boolean autoDismiss = true;
    /**
     * This is kept so that a call made before onCreate still takes effect when the layout is
     * built.
     */
    private boolean closeButtonVisible;
    /**
     * This is null until onCreate runs. onClick uses it, and its buttons can only be tapped after
     * that.
     */
    private DialogviewutilBinding binding;

    public DialogViewUtil(Context context, int titleResId, View contentView, int button1ResId, int button2ResId,
                          ClickListenerInterface listener) {
        super(context, R.style.Dialog);
        this.titleResId = titleResId;
        this.contentView = contentView;
        this.button1ResId = button1ResId;
        this.button2ResId = button2ResId;
        this.listener = listener;
    }

    public void setListener(ClickListenerInterface listener) {
        this.listener = listener;
    }

    /** Whether a button press also closes the dialog (the default). */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButtonVisible = visible;
        if (binding != null) {
            binding.exit.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogviewutilBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindText(binding.title, titleResId);
        bindText(binding.button1, button1ResId);
        bindText(binding.button2, button2ResId);
        if (contentView != null) {
            // A view can have only one parent, and addView throws if it is still attached, for
            // example to an earlier dialog that showed it.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            binding.content.addView(contentView);
        }
        binding.exit.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
        binding.exit.setOnClickListener(this);
        binding.button1.setOnClickListener(this);
        binding.button2.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 80% of the screen width in pixels.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(params);
    }

    private static void bindText(android.widget.TextView view, int resId) {
        if (resId == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(resId);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button cancels rather than dismisses, so cancel listeners hear it and the
        // button listener is not called.
        if (v == binding.exit) {
            cancel();
            return;
        }
        if (listener != null) {
            if (v == binding.button1) {
                listener.doButton1(v.getId());
            } else {
                listener.doButton2(v.getId());
            }
        }
        // When autoDismiss is off, the dialog stays open and the listener has to close it.
        if (autoDismiss) {
            dismiss();
        }
    }
}
