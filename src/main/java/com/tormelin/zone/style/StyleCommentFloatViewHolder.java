package com.tormelin.zone.style;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.netprotocol.ProtocolData;

/**
 * The float of a book page that tells of unread replies to the user's comments; its stub is
 * inflated the first time there are some. type is the kind of page it floats on.
 */
public class StyleCommentFloatViewHolder {
    public final ViewStub stub;
    public final int type;
    public View floatView;

    public StyleCommentFloatViewHolder(ViewStub stub, int type) {
        this.stub = stub;
        this.type = type;
    }

    /**
     * null hides the float.
     */
    public void bindReplyInfo(ProtocolData.Response_8001_MyReplyInfo replyInfo) {
        if (replyInfo == null) {
            release();
            return;
        }
        if (floatView == null) {
            floatView = stub.inflate();
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void release() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
