/*
 * Gives a ToastDialog its texts and says whether the dialog can be cancelled.
 */
package com.tormelin.utils.dialog;

/** What a ToastDialog shows. */
public interface IToastData {
    String getTitle();

    String getContent();

    String getButton1Text();

    String getButton2Text();

    boolean isNonCancelable();
}
