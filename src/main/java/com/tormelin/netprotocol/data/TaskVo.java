/*
 * One task entry with its texts, progress, rewards, linked games and books, and a countdown, read
 * from a NetReader. hashCode mixes display and progress fields, so it changes when any of them
 * changes. It leaves out countDown, countDownEndTime, getCount and browsingSeconds. clearCountDown
 * resets the countdown state, which changes the hash only through hasCountDown.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import com.alibaba.fastjson.annotation.JSONField;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TaskVo implements NetReader.Readable {
    public String name;          // 任务名称
    public int taskId;           // 任务id
    public int taskType;         // 任务分类 1：新手任务，2：日常任务，3：活动任务
    public int taskStyleType;
    public String title;       // 左边
    public String subhead;     // 右边上
    public String cornerMark; // 右边下 空白 代表暂无时间
    public String btnText;      // 按钮
    public int taskConditionValue; // 任务要求的值
    public int taskProgress;     // 任务当前进度
    public int sort;             // 显示优先级
    public int taskStatus;       // 任务状态
    public long getTime;          // 完成时间
    public int getCount;          // 完成次数
    public ArrayList<TaskRewardVo> rewards; // 奖励集合
    public String btnNdaction;//按钮跳转
    public List<GameTaskInfoVo> gameTasks;
    public ArrayList<ProtocolData.BookInfoViewDto> books; // 任务支持的书籍
    public ArrayList<LadderTaskProgressVo> ladderTaskProgress;
    public String sensorsData;
    public int browsingSeconds;//阅读任务设置的阅读时长
    /**
     * fastjson leaves countDown and countDownEndTime out of serialized JSON; read still fills
     * countDown from the stream but never sets countDownEndTime.
     */
    @JSONField(serialize = false)
    public int countDown;
    public boolean hasCountDown;
    @JSONField(serialize = false)
    public long countDownEndTime;

    /**
     * Zeroes both countdown values and clears hasCountDown; since hasCountDown is hashed, clearing
     * it when it was true changes hashCode.
     */
    public void clearCountDown() {
        countDown = 0;
        countDownEndTime = 0L;
        hasCountDown = false;
    }

    @Override
    public int hashCode() {
        // Lists are hashed through their elements' own hashCode, so the result for rewards, books,
        // gameTasks and ladderTaskProgress depends on those classes; two tasks that differ only in
        // countDown or getCount hash the same.
        return Objects.hash(name, taskType, taskStyleType, title, subhead, cornerMark, btnText, taskConditionValue,
                taskProgress, taskStatus, getTime, rewards, ladderTaskProgress, books, sort, taskId, btnNdaction, gameTasks,
                sensorsData, hasCountDown);
    }

    public void read(NetReader r) {
        name = r.readString(); taskId = r.readInt(); taskType = r.readInt(); taskStyleType = r.readInt();
        title = r.readString(); subhead = r.readString(); cornerMark = r.readString(); btnText = r.readString();
        taskConditionValue = r.readInt(); taskProgress = r.readInt(); sort = r.readInt();
        taskStatus = r.readInt(); getTime = r.readLong(); getCount = r.readInt();
        rewards = r.readList(TaskRewardVo::new); btnNdaction = r.readString();
        gameTasks = r.readList(GameTaskInfoVo::new);
        // BookInfoViewDto is an inner class, so each element needs the ProtocolData singleton as
        // its enclosing instance.
        books = r.readList(() -> ProtocolData.getInstance().new BookInfoViewDto());
        ladderTaskProgress = r.readList(LadderTaskProgressVo::new); sensorsData = r.readString();
        // countDown and hasCountDown are the last values in the stream and come after
        // browsingSeconds.
        browsingSeconds = r.readInt(); countDown = r.readInt(); hasCountDown = r.readBoolean();
    }
}
