/*
 * Opens CodeCheckActivity for result code 4081 with an empty code extra. Returns -1 for a null
 * entity or one with an empty URL; the view-less path runs the same method with a null view.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.CodeCheckActivity;

public class ToCodeCheckAction extends NdAction
{
    public ToCodeCheckAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        if (entity == null)
            return -1;
        if (TextUtils.isEmpty(entity.getUrl()))
            return -1;
        
        Intent intent = createIntent(entity,CodeCheckActivity.class);
        // The code extra is always the empty string, not a value taken from the entity.
        intent.putExtra("code", "");
        getActivity().startActivityForResult(intent, 4081);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        return execute(null,entity,handler);
    }

    @Override
    public String getActionName()
    {
        return "tocodecheck";
    }
}
