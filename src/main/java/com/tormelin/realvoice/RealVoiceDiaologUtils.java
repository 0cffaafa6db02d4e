package com.tormelin.realvoice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.realvoice.service.VoiceBookInfo;
import com.tormelin.realvoice.service.VoiceChapterInfo;

/**
 * The audiobook dialogs: the mobile-data prompts and the chapter purchase.
 */
public class RealVoiceDiaologUtils {
    /** Whether the audiobook on screen is a Ximalaya one. */
    public static boolean isXimalaya;

    /**
     * Answers to a prompt: onCancel for the cancel button, onConfirm and onContinue for the
     * confirm button, onStop and onExit when the prompt is left with back, onDismiss however it
     * closes.
     */
    public interface DialogListener {
        default void onCancel(Dialog dialog) {
        }

        default void onConfirm(Dialog dialog) {
        }

        default void onContinue(Dialog dialog) {
        }

        default void onStop(Dialog dialog) {
        }

        default void onExit(Dialog dialog) {
        }

        default void onDismiss(Dialog dialog) {
        }
    }

    /** A prompt with a cancel and a confirm button (titleText may be null). */
    public static Dialog showDialog(Context context, int messageRes, int cancelRes, int confirmRes, DialogListener listener) {
        return show(context, messageRes, cancelRes, confirmRes, listener, null, null);
    }

    /** The mobile-data prompt for a book; confirming allows mobile data for the book from then on. */
    public static Dialog showNoWifiDialog(Context context, int messageRes, int cancelRes, int confirmRes, DialogListener listener,
                                          CharSequence titleText, String bookId) {
        return show(context, messageRes, cancelRes, confirmRes, listener, titleText, bookId);
    }

    private static Dialog show(Context context, int messageRes, int cancelRes, int confirmRes, final DialogListener listener,
                               CharSequence titleText, final String bookId) {
        final Dialog[] holder = new Dialog[1];
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(messageRes)
                .setNegativeButton(cancelRes, (d, which) -> listener.onCancel(holder[0]))
                .setPositiveButton(confirmRes, (d, which) -> {
                    if (bookId != null) {
                        RealVoiceSharedPreferencesUtils.allowMobileNetwork(bookId);
                    }
                    listener.onConfirm(holder[0]);
                    listener.onContinue(holder[0]);
                })
                .setOnCancelListener(d -> {
                    listener.onStop(holder[0]);
                    listener.onExit(holder[0]);
                })
                .setOnDismissListener(d -> listener.onDismiss(holder[0]))
                .create();
        holder[0] = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * The purchase of a chapter: its price, a tick to stop asking for later chapters, and a buy
     * button that runs buyListener.
     */
    public static Dialog showChapterDialog(Context context, VoiceBookInfo bookInfo, VoiceChapterInfo chapterInfo,
                                           final View.OnClickListener buyListener) {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.realvoicebuydialog, null);
        dialog.setTitle(chapterInfo.name);
        ((TextView) view.findViewById(R.id.text)).setText(FormatStringUtils.format(R.string.voice_buy_need_money, chapterInfo.coin));
        final View check = view.findViewById(R.id.check);
        check.setSelected(!RealVoiceSharedPreferencesUtils.needBuyConfirm());
        check.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            RealVoiceSharedPreferencesUtils.setBuyConfirm(!v.isSelected());
        });
        TextView cancel = view.findViewById(R.id.button1);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView buy = view.findViewById(R.id.button2);
        buy.setText(R.string.common_btn_confirm);
        buy.setOnClickListener(buyListener);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
