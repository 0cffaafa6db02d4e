/*
 * Opens the third-party account binding screen for the "bindthirdaccount" action.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.bookshelf.usergrade.BindAccountActivity;

public class BindThirdAccountNdAction extends NdAction {

    public BindThirdAccountNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "bindthirdaccount";
    }

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {
        // A null entity is rejected with -1; otherwise only its presence matters, because none of
        // its contents are read.
        if (entity == null) {
            return -1;
        }
        BindAccountActivity.launch(getActivity());
        return 0;
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        return execute(null, extras, actionHandler);
    }
}
