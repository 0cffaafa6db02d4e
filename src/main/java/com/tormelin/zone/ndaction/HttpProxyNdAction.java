/*
 * Switches the network layer's debug mode from the "enable" parameter and saves the choice in the
 * default key-value store under http_proxy_state.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.net.app.NetInit;
import com.tormelin.storage.KVFactory;

public class HttpProxyNdAction extends NdAction2 {
    /**
     * 是否开启HttpProxy工具，0 关闭，1 开启
     */
    public static String PARAM_ENABLE = "enable";

    /**
     * http proxy state key
     */
    public static String KEY_PROXY_STATE = "http_proxy_state";

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        if (null != entity) {
            String enable = entity.getParameter(PARAM_ENABLE);
            // Only the exact string "1" enables; "0", "true", any other value or a missing
            // parameter disables. A null entity leaves both debug mode and the stored value
            // unchanged.
            boolean state = "1".equals(enable);
            NetInit.INSTANCE.setDebug(state);

            KVFactory.getDefault().putBoolean(KEY_PROXY_STATE, state);
        }

        return 0;
    }

    @Override
    public String getActionName() {
        return "httpproxy";
    }

}
