package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tormelin.UserHeadView;

/**
 * The user avatar of style comment and gift forms.
 */
public class StyleAvatarView extends UserHeadView {

    public StyleAvatarView(Context context) {
        super(context);
    }

    public StyleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
