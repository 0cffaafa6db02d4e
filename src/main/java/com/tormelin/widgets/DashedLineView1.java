package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The dashed line of a voucher that cannot be used, in grey. */
public class DashedLineView1 extends DashedLineView {

    public DashedLineView1(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFCCCCCC);
    }
}
