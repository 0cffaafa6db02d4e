package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class AndroidCompatUtils {

    /**
     * The activity behind a context, unwrapping ContextWrappers; null if there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    /**
     * True when the view has no activity, or its activity is finishing or destroyed.
     */
    public static boolean isDestroyed(View view) {
        Activity activity = getActivity(view);
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
