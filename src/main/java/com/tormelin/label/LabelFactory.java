package com.tormelin.label;

import android.app.Activity;
import android.os.Bundle;

/** Creates a label of the given class for a host activity; null when it can't be created. */
public class LabelFactory {

    public static <T extends Label> T create(Class<T> labelClass, Activity activity, Bundle arguments) {
        if (labelClass == null || activity == null) {
            return null;
        }
        try {
            T label = labelClass.getDeclaredConstructor().newInstance();
            label.attach(activity, arguments);
            return label;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
