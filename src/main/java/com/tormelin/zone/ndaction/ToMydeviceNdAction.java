/*
 * Handles "tomydevices" by starting DeviceActivity from the current activity, and skips the launch
 * when there is none. The attributes are ignored and 0 is always returned.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.mvp.devices.DeviceActivity;

public class ToMydeviceNdAction extends NdAction {

    public ToMydeviceNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tomydevices";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
        Activity activity = getActivity();
        if (null != activity) {
            DeviceActivity.start(activity);
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null, attrs, nexthandler);
    }


}
