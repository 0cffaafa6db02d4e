/*
 * Handles "startactivity" by loading the class named in the "class" parameter with Class.forName
 * and starting it. Optional intent flags come from the "flag" parameter. It returns -1 when the
 * class cannot be found and 0 after starting it.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

public class StartActivityNdAction extends NdAction2 {

    public static String classKey = "class";
    public static String flagKey = "flag";

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        String className = entity.getParameter(classKey);
        Class<?> cls = null;

        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (null != cls) {
            Intent intent = new Intent(getActivity(), cls);
            int flagValue = 0;
            // flag
            try {
                // 允许16进制
                String strValue = entity.getParameter(flagKey);
                int radix = 10;
                // A "0x" or "0X" prefix switches to radix 16, e.g. "0x10000000" parses to
                // 268435456. A missing, malformed or out-of-int-range value throws and leaves
                // flagValue at 0, so no flags are set.
                if (null != strValue && (strValue.startsWith("0x") || strValue.startsWith("0X"))) {
                    radix = 16;
                    strValue = strValue.substring(2);
                }
                flagValue = Integer.parseInt(strValue, radix);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (0 != flagValue) intent.setFlags(flagValue);
            getActivity().startActivity(intent);
            return 0;
        }
        return -1;
    }

    @Override
    public String getActionName() {
        return "startactivity";
    }
}
