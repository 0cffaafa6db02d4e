/*
 * Handles "delayfetchidfa" by saving a delay parameter and resetting two stored values:
 * appOpenCount in the default store becomes 0, and HANDLE_INSTALL_LINK in the "setting" store
 * becomes false. A null entity writes nothing.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.storage.KVFactory;

public class DelayFetchIdfaNdAction extends NdAction2 {

    public static String delayFetchIdfaKey="delay_fetch_idfa";

    @Override
    public int execute(android.webkit.WebView webView, NdAction.Entity entity, NdActionHandler ndActionHandler) {
        if(entity!=null){
            String value=entity.getParameter("delay");
            int delay=0;
            try{
                // If parsing fails, the error is printed and 0 is stored as the delay.
                delay=Integer.valueOf(value);
            }catch (Throwable e){
                e.printStackTrace();
            }
            KVFactory.getDefault().putInt("appOpenCount",0);
            KVFactory.get("setting").putBoolean("HANDLE_INSTALL_LINK", false);
            KVFactory.get("setting").putInt(delayFetchIdfaKey,delay);
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "delayfetchidfa";
    }

}
