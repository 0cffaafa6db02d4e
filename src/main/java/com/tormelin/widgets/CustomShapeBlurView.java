/*
 * Finds the decor view of the Activity behind this blur view's context by unwrapping nested
 * context wrappers.
 */
package com.tormelin.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import net.center.blurview.ShapeBlurView;

public class CustomShapeBlurView extends ShapeBlurView {
    public CustomShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 处理多重包裹时找不到Activity的问题
    @Override
    public View getActivityDecorView() {
        Context context = getContext();
        //最多向上查找4层
        int limit = 4;
        while (limit-- > 0 && !(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // An Activity hosted inside a parent Activity uses the parent's window. Null is returned
        // when no Activity turns up within four unwraps, e.g. for an application context.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View decorView;
            if (activity.getParent() == null) {
                decorView = activity.getWindow().getDecorView();
            } else {
                decorView = activity.getParent().getWindow().getDecorView();
            }
            return decorView;
        }
        return null;
    }
}
