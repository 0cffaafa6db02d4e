/*
 * TextView whose line setters and setOriginalText overloads hand values straight to TextView. The
 * resource-id overload resolves the string through the context's resources and then sets end
 * ellipsizing, so text set that way is cut with an ellipsis when it exceeds the line limit.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class SmartTextView extends TextView
{

	public SmartTextView(Context context) {
		super(context);
	}

	public SmartTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setLines(int lines) {
		super.setLines(lines);
	}
	
	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
	}
	
	public void setOriginalText(int resourceId) {
		setOriginalText(getContext().getResources().getString(resourceId));
		super.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	public void setOriginalText(CharSequence text, String originalText) {
		super.setText(text);
	}
	
	public void setOriginalText(CharSequence text) {
		super.setText(text);
	}

	public static interface OnEllipseListener {
        public void onEllipse(SmartTextView textview);
	}
}
