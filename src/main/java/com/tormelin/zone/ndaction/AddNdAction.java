/*
 * Handles the "add" action by passing the entity to a new DynamicNdAction and returning that
 * delegate's result unchanged.
 */
package com.tormelin.zone.ndaction;

public class AddNdAction extends NdAction {

    public AddNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "add";
    }

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {
        NdAction dyc = new DynamicNdAction();
        // The new delegate gets this action's activity before handle runs; the caller's
        // actionHandler is not passed on, and null goes in its place.
        dyc.activity = getActivity();
        return dyc.handle(view, entity, null);
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        NdAction dyc = new DynamicNdAction();
        dyc.activity = getActivity();
        return dyc.handle(null, extras, null);
    }
}
