/*
 * Opens FavoritesActivity for the "bookmark" action, with an intent built from the entity by
 * createIntent.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;

import com.tormelin.favorite.FavoritesActivity;

public class BookMarkNdAction extends NdAction {

    public BookMarkNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "bookmark";
    }

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {
        Intent i = createIntent(entity, FavoritesActivity.class);
        // The extra show_view=1 is added to whatever createIntent put in the intent before the
        // activity starts.
        i.putExtra("show_view", 1);
        getActivity().startActivity(i);
        return 0;
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        return execute(null, extras, actionHandler);
    }
}
