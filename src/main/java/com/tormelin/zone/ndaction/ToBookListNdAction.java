/*
 * Opens StyleActivity on a URL built from the action's parameters: actionid picks the protocol
 * action id, and every other parameter is appended through NetWriter. Any failure while parsing or
 * starting, such as a missing or non-numeric actionid, is caught and returns -1.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.style.StyleActivity;

import java.util.Iterator;
import java.util.Map;

public class ToBookListNdAction extends NdAction {
    public static final String actionIdKey = "actionid";

    public ToBookListNdAction() {
        super(0);
    }

    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        if (entity == null) {
            return -1;
        } else {
            try {
                Bundle b = new Bundle();
                Map<String, String> map = entity.getParameters();
                // Integer.valueOf throws on a null or non-numeric value, which the catch turns
                // into -1 before any activity starts.
                int actionId = Integer.valueOf(map.get("actionid"));
                NetWriter netWriter = new NetWriter();
                Iterator keyIterator = map.keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    // The match is case-insensitive, so a key like "ActionId" is also left out of
                    // the URL, though the lookup above reads only the lowercase key.
                    if (!"actionid".equalsIgnoreCase(key)) {
                        netWriter.append(key, (String)map.get(key));
                    }
                }

                b.putString("code_visit_url", netWriter.url(actionId));
                b.putInt("PARAM_MODEL_CODE", 1);
                Intent intent = this.createIntent(entity, StyleActivity.class);
                ReadBookIntent.applyExtras(this.getActivity(), intent);
                intent.putExtras(b);
                this.getActivity().startActivity(intent);
                return 0;
            } catch (Throwable e) {
                e.getMessage();
                return -1;
            }
        }
    }

    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return this.execute((WebView)null, entity, handler);
    }

    public String getActionName() {
        return "tobooklist";
    }

}
