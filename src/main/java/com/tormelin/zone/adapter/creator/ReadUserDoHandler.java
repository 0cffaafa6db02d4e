package com.tormelin.zone.adapter.creator;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.StyleLayout;

/**
 * Listener of the readuserdo actions run from a style page (tasks, comments, shelf buttons):
 * once one succeeds the page is pulled again, where it was scrolled to, to show the new state.
 * type is the kind of task the caller ran, kept until the next one.
 */
public class ReadUserDoHandler implements ReaduserdoNdAction.OnReadUserDoListener {
    public final StyleLayout layout;
    public int type;

    public ReadUserDoHandler(StyleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
        layout.reload(true, true);
    }

    @Override
    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
        // The action has shown the server's message already; the page stays as it is.
    }
}
