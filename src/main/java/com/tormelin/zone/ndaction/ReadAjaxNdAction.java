/*
 * Passes readajax actions to a single registered listener, keyed by the integer in the pull_tag
 * parameter.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.mainutil.mutil.MathUtils;

public class ReadAjaxNdAction extends NdAction {

    public OnReadAjaxListener readAjaxListener;

    public ReadAjaxNdAction() {
        super(0);
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {

        if (ndActionEntity != null) {
            String sTag = ndActionEntity.getParameter("pull_tag");
            // A missing or non-numeric tag parses to -1 and is dropped, so -1 itself never reaches
            // the listener. Nothing happens without a listener either.
            int tag = MathUtils.parseInt(sTag, -1);
            if (tag != -1) {
                if (readAjaxListener != null) {
                    readAjaxListener.onReadAjax(tag, ndActionEntity);
                }
            }
        }
        return 0;
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setReadAjaxListener(OnReadAjaxListener readAjaxListener) {
        this.readAjaxListener = readAjaxListener;
    }

    @Override
    public String getActionName() {
        // Pages and StyleHelper name this action readajax; readbyte is ReadBtyeNdAction's.
        return "readajax";
    }


    public interface OnReadAjaxListener {
        boolean onReadAjax(int cmd, NdAction.Entity ndActionEntity);
    }
}
