/*
 * Builds and handles "tovoicecartoon" action URLs. execute reads the book id and "dstat" source
 * from the parameters and adds them to the entity's bundle. It then starts the sound comic
 * activity by class name through ActivityRouter. It returns 0 only when the router reports
 * success.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.common.ActivityRouter;

public class ToVoiceCartoonNdaction extends NdAction {
    public static final String SOUND_COMIC_ACTIVITY = "com.tormelin.video.SoundComicActivity";

    public ToVoiceCartoonNdaction() {
        super(0);
    }

    /**
     * Example: bookId "123" gives "ndaction:tovoicecartoon(id=123&dstat=3010)", whose id and dstat
     * execute reads back.
     */
    public static String buildVoiceCartoonUrl(String bookId) {
        return "ndaction:tovoicecartoon(id=" + bookId + "&dstat=3010)";
    }

    @Override
    public String getActionName() {
        return "tovoicecartoon";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        // The activity is checked first because both the router call and the launch depend on it.
        if (getActivity() == null)
            return -1;

        // Prefix a host so the parameters can be read as a query string
        Uri uri = Uri.parse("http://www.baidu.com?" + entity.getParameterString());
        String bookId = uri.getQueryParameter("id");
        String from_id = uri.getQueryParameter("dstat");
        // The entity's own bundle is modified, so its existing extras travel with the two added
        // keys.
        Bundle dataBlock = entity.getBundle();
        dataBlock.putString("BOOK_ID_KEY", bookId);
        dataBlock.putString("from_id", from_id);
        try {
            // An exception from the router is printed and reported as -1, the same as a false
            // return.
            if(ActivityRouter.startActivityByName(getActivity(),SOUND_COMIC_ACTIVITY,dataBlock, 0)){
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
