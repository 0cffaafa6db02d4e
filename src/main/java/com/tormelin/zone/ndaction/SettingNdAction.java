/*
 * Handles the "setting" action by starting SettingFirstPageActivity with an intent that
 * createIntent builds from the entity. Both execute paths return 0, and the view-less one passes a
 * null view.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.setting.SettingFirstPageActivity;

public class SettingNdAction extends NdAction {

    public SettingNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        Intent localIntent = createIntent(entity, SettingFirstPageActivity.class);
        getActivity().startActivity(localIntent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName() {
        return "setting";
    }
}
