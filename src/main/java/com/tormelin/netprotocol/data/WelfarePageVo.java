/*
 * Reads the whole welfare page: a video-task action string, the header, the module and navigator
 * lists, then two optional tasks. suspensionTask and waitClaimTask have the same type and are told
 * apart only by their position in the stream.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfarePageVo implements NetReader.Readable {
    public String watchVideoTaskNdaction;
    public WelfarePageHeaderVo header;
    public ArrayList<WelfareModuleVo> modules;
    public ArrayList<NavigatorVo> navigators;
    public SuspensionTaskVo suspensionTask, waitClaimTask;

    public void read(NetReader r) {
        watchVideoTaskNdaction = r.readString(); header = r.readObject(WelfarePageHeaderVo::new);
        modules = r.readList(WelfareModuleVo::new); navigators = r.readList(NavigatorVo::new);
        suspensionTask = r.readObject(SuspensionTaskVo::new);
        waitClaimTask = r.readObject(SuspensionTaskVo::new);
    }
}
