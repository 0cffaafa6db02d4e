/*
 * Holds an index and a captured call frame so that a later run on any thread passes both to
 * MyInputEventReceiver$start$3.removeEventAndInvoke.
 */
package com.cd.anr.hooker;

import top.dalnerio.pine1.Pine;

public final class CallFrameRunnable implements Runnable {

    public final int index;

    public final Pine.CallFrame callFrame;

    public CallFrameRunnable(int index, Pine.CallFrame callFrame) {
        this.index = index;
        this.callFrame = callFrame;
    }

    @Override
    public final void run() {
        MyInputEventReceiver$start$3.removeEventAndInvoke(this.index, this.callFrame);
    }
}
