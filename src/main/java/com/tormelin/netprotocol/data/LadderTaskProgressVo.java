/*
 * Reads a task's status and needed value as ints, the value's text, then a list of rewards parsed
 * by TaskRewardVo.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class LadderTaskProgressVo implements NetReader.Readable {
    public int taskStatus, needValue;
    public String needValueText;
    public ArrayList<TaskRewardVo> taskRewards;

    public void read(NetReader r) {
        taskStatus = r.readInt(); needValue = r.readInt(); needValueText = r.readString();
        taskRewards = r.readList(TaskRewardVo::new);
    }
}
