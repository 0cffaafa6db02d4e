/*
 * Decides, from a reported block duration and a captured main-thread stack, whether a hang matches
 * one of several known patterns, reports each match and can end the process. check runs five
 * pattern checks in a fixed order, then a duration-only long-block check. Each check compares
 * blockTime against its own threshold read from MyConfig, matches stack frames through
 * CommonUtils, sends a report through CommonUtils.reportData and calls exitApp if that pattern's
 * finish flag is set. Because exitApp ends the process, a match with its flag set means no later
 * check runs. The only stored value is the log tag; thresholds, tag lists and flags are read from
 * MyConfig on every call.
 */
package com.cd.anr.hooker.checker

import com.cd.anr.hooker.config.MyConfig.INSTANCE as MyConfig
import com.cd.anr.hooker.util.CommonUtils
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.SnNetworHelper
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil
import kotlin.system.exitProcess

object MainThreadBlockedChecker {
    /**
     * Log tag shared by every MatrixLog call in this object.
     */
    private const val TAG = "Matrix.MainThreadBlockedChecker"

    /**
     * Builds a fixed list of 20 sample frames, all with value 0, and runs both binder-tag matchers
     * over it with a limit of 10. It only logs the two results and never reports or exits.
     */
    fun testWvBlock() {
        val list = mutableListOf<StackTraceData>()
        list.add(StackTraceData("J.N._V_JJJO(Native Method)\\n", 0))
        list.add(StackTraceData("J.N._Z_I(Native Method)\\nWV.ry.e(chromium-TrichromeWebViewGoogle", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._J_ZJO(Native Method)\\nWV.XD.b", 0))
        list.add(StackTraceData("J.N._Z(Native Method)\\nWV.sV.run", 0))
        list.add(StackTraceData("J.N._V_O(Native Method)\\norg.chromium.android_webview", 0))
        list.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content", 0))
        list.add(StackTraceData("J.N._I_Z(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))
        list.add(StackTraceData("J.N._V(Native Method)\\norg.chromium.content.browser", 0))

        // Both matchers get the same list, tag list and limit, so the second log line shows
        // whether the two CommonUtils variants agree on this input.
        val isStartsWithTagsExt =
            CommonUtils.isStartsWithTagsExt(list, MyConfig.binderTagList, 10)
        val isBlocked = CommonUtils.isStartsWithTags(list, MyConfig.binderTagList, 10)
        MatrixLog.e(TAG, "testWvBlock  --> isBlocked : $isBlocked")
        MatrixLog.e(TAG, "testWvBlock  --> isBlocked : $isBlocked,  isStartsWithTagsExt : $isStartsWithTagsExt")
    }

    /**
     * Entry point for one detected block: every argument is forwarded unchanged to each pattern
     * check, and only blockTime and the live main-thread state drive the final long-block check.
     */
    fun check(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stack: MutableList<StackTraceData>
    ) {
        // Order matters because any of these calls may end the process. For example, if a
        // thread-block match has its finish flag set, the renderer, full-block, binder and message
        // checks never run.
        checkThreadBlock(processName, checkType, startTime, endTime, blockTime, jiffies, stack)
        checkRendererTimeout(processName, checkType, startTime, endTime, blockTime, jiffies, stack)
        checkMainThreadFullBlocked(processName, checkType, startTime, endTime, blockTime, jiffies, stack)
        checkAndProcessBinder(processName, checkType, startTime, endTime, blockTime, jiffies, stack)
        checkMainThreadBlockedByStackAndMessage(processName, checkType, startTime, endTime, blockTime, jiffies, stack)

        // Unlike the other checks, this one ignores the passed stack and pattern lists. It relies
        // only on elapsed time and on whether the main thread is idle right now. With a threshold
        // of 20000 and blockTime 20000 it proceeds, but a threshold of 15000 disables it entirely.
        val blockedMainThreadTime = MyConfig.mainThreadLongBlockedTime()
        //是否为主线程卡死一定时间判断，大于15秒才检测这个
        if (blockedMainThreadTime > 15000 && blockTime >= blockedMainThreadTime
            && !CommonUtils.isMainThreadIdle()
        ) {
            // A fresh main-thread stack, the top activity and the activity list are captured at
            // report time, so they may differ from the stack passed in.
            val extras =
                "LongBlockedTime : ${blockedMainThreadTime}, isFinish : ${MyConfig.isFinishMainThreadLongBlocked()}" +
                        ", activity: ${CommonUtils.getTopActivity()}" +
                        ", astacks: ${SnNetworHelper.getActivities()}" +
                        ",  stack : ${StackUtil.getMainThreadJavaStackTrace()}"
            // This report does not pass the caller's process name, type or times. It uses an empty
            // process name, type 3 and zero start and end times, and only blockTime comes from the
            // caller.
            CommonUtils.reportData(
                "mainThreadLongBlocked",
                extras,
                "",
                3,
                0,
                0,
                blockTime
            )
            if (MyConfig.isFinishMainThreadLongBlocked()) {
                exitApp()
            }
        }
    }

    /**
     * 主要检测卡在 binder 交互的情况
     */
    private fun checkAndProcessBinder(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stacks: MutableList<StackTraceData>?
    ) {
        // Threshold for a binder wait, compared against blockTime in the same unit.
        val blockBinderTime = MyConfig.getBinderBlockTime()
        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i(
                TAG,
                "checkAndProcessBinder  --> duration : " + blockTime + ", binderBlockTime : " + blockBinderTime + ", " + StackUtil.getMainThreadJavaStackTrace()
            )
        }
        // The range test packs two rules together: the threshold must be at least 3600 and no
        // greater than blockTime. For example, a threshold of 5000 passes with blockTime 6000 but
        // not with 4000, and a threshold of 3000 never passes, which turns the check off. The
        // stack must also hold at least stackSizeLimit frames.
        if (blockBinderTime in 3600..blockTime && !stacks.isNullOrEmpty() && stacks.size >= MyConfig.stackSizeLimit()) {
            // The same stackSizeLimit that gates the list size is passed as the frame limit for
            // tag matching.
            val isBlocked = CommonUtils.isStartsWithTags(stacks, MyConfig.binderTagList, MyConfig.stackSizeLimit())
            MatrixLog.e(TAG, "checkAndProcessBinder  --> isBlocked : $isBlocked")
            if (isBlocked) {
                CommonUtils.reportData(
                    "checkAndProcessBinder",
                    "binderBlockTime: ${blockBinderTime}, isFinish: ${MyConfig.isFinishBlockedBinder()}, ${stacks}",
                    processName,
                    checkType,
                    startTime,
                    endTime,
                    blockTime
                )
                // The report is sent before the exit, so the match is recorded even when the
                // process is ended right after.
                if (MyConfig.isFinishBlockedBinder()) {
                    exitApp()
                }
            }
        }
    }

    private fun checkRendererTimeout(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stacks: MutableList<StackTraceData>?
    ) {
        val blockRenderTime = MyConfig.getRenderBlockTime()
        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i(
                TAG,
                "checkRendererTimeout  --> duration : " + blockTime + ", renderBlockTime : " + blockRenderTime
            )
        }
        // Same threshold rule as the binder check: at least 3600 and not above blockTime, with at
        // least stackSizeLimit frames present.
        if (blockRenderTime in 3600..blockTime && !stacks.isNullOrEmpty() && stacks.size >= MyConfig.stackSizeLimit()) {
            var isBlocked = true
            var checkTag = "J.N."
            // Tags are tried in list order and the first match wins. checkTag keeps that tag so
            // the report names which pattern was found.
            for(tag in MyConfig.getRenderTagList()) {
                checkTag = tag
                isBlocked = CommonUtils.isStartsWithTag(stacks, tag,  MyConfig.stackSizeLimit())
                if (isBlocked) {
                    break
                }
            }
            // When no tag matches, checkTag here is the last tag tried, not a matched one.
            MatrixLog.e(TAG, "checkRendererTimeout  --> isBlocked : $isBlocked, tag : $checkTag")
            if (isBlocked) {
                CommonUtils.reportData(
                    "checkRendererTimeout",
                    "tag : $checkTag, renderBlockTime: $blockRenderTime, isFinish: ${MyConfig.isFinishBlockedRender()}, $stacks",
                    processName,
                    checkType,
                    startTime,
                    endTime,
                    blockTime
                )
                if (MyConfig.isFinishBlockedRender()) {
                    exitApp()
                }
            }
        }
    }

    /**
     * 主当卡住等一些锁的情况，
     */
    private fun checkThreadBlock(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stacks: MutableList<StackTraceData>?
    ) {
        // Threshold for lock or wait style blocks on the main thread.
        val blockedThreadTime = MyConfig.getThreadBlockTime()
        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.e(
                TAG,
                "checkThreadBlock  --> duration : $blockTime, threadBlockTime : $blockedThreadTime"
            )
        }
        // Same threshold rule as the other stack checks: at least 3600, no greater than blockTime,
        // and at least stackSizeLimit frames.
        if (blockedThreadTime in 3600..blockTime && !stacks.isNullOrEmpty() && stacks.size >= MyConfig.stackSizeLimit()) {
            var isBlocked = true
            var checkTag = "java.lang.Object.wait"
            // Stops at the first tag from getThreadTagList that CommonUtils reports as matching
            // within stackSizeLimit frames; that tag goes into the report.
            for(tag in MyConfig.getThreadTagList()) {
                checkTag = tag
                isBlocked = CommonUtils.isStartsWithTag(stacks, tag,  MyConfig.stackSizeLimit())
                if (isBlocked) {
                    break
                }
            }
            MatrixLog.e(TAG, "checkThreadBlock  --> isBlocked : $isBlocked")
            if (isBlocked) {
                CommonUtils.reportData(
                    "checkThreadBlock",
                    "tag : $checkTag, threadBlockTime: $blockedThreadTime, isFinish: ${MyConfig.isFinishBlockedThread()}, $stacks",
                    processName,
                    checkType,
                    startTime,
                    endTime,
                    blockTime
                )
                if (MyConfig.isFinishBlockedThread()) {
                    exitApp()
                }
            }
        }
    }

    /**
     * 主线程卡住不自己在刷新的时候
     */
    fun checkMainThreadFullBlocked(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stack: MutableList<StackTraceData>
    ) {

        // This check has no minimum stack length. Deciding whether the stack shows a full block is
        // left to CommonUtils.isMainThreadFullBlocked.
        val blockFullBlockedTime = MyConfig.mainThreadFullBlockedTime()
        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i(
                TAG,
                "checkMainThreadFullBlocked  --> duration : " + blockTime + ", mainThreadFullBlockedTime : " + blockFullBlockedTime
            )
        }
        // Uses a strict comparison, unlike the range checks. With a threshold of 5000, blockTime
        // 5000 is not reported here, though it would pass the binder or thread checks.
        if (blockFullBlockedTime >= 3600 && blockTime > blockFullBlockedTime && CommonUtils.isMainThreadFullBlocked(stack)) {
            CommonUtils.reportData(
                "checkMainThreadFullBlocked",
                "fullBlockedTime : ${blockFullBlockedTime}, isFinish: ${MyConfig.isFinishMainThreadFullBlocked()}, $stack",
                processName,
                checkType,
                startTime,
                endTime,
                blockTime
            )
            if (MyConfig.isFinishMainThreadFullBlocked()) {
                exitApp()
            }
        }
    }

    /**
     * 只在 checkType 为 1 时检测
     */
    fun checkMainThreadBlockedByStackAndMessage(
        processName: String?,
        checkType: Int,
        startTime: Long,
        endTime: Long,
        blockTime: Long,
        jiffies: Long,
        stack: MutableList<StackTraceData>
    ) {
        if (checkType != 1) return
        // Threshold for a block confirmed both by the stack and by the main thread still being
        // busy.
        val blockRealTime = MyConfig.mainThreadRealBlockedTime()
        if (SnCommonConfig.getInstance().isLogEnabled()) {
            MatrixLog.i(
                TAG,
                "checkMainThreadBlockedByStackAndMessage  --> duration : " + blockTime + ", mainThreadRealBlockedTime : " + blockRealTime
            )
        }
        // Requires the main thread to be non-idle at check time and matches binder tags with
        // isStartsWithTagsExt using the stackSizeNomal limit rather than stackSizeLimit. No
        // minimum stack length is checked first.
        if (blockRealTime >= 3600 && blockTime > blockRealTime && !CommonUtils.isMainThreadIdle() && CommonUtils.isStartsWithTagsExt(
                stack,
                MyConfig.binderTagList,
                MyConfig.stackSizeNomal()
            )
        ) {
            CommonUtils.reportData(
                "checkMainThreadBlockedByStackAndMessage",
                "blockedTime : $blockRealTime, isFinish: ${MyConfig.isFinishMainThreadRealBlocked()}, $stack",
                processName,
                checkType,
                startTime,
                endTime,
                blockTime
            )
            if (MyConfig.isFinishMainThreadRealBlocked()) {
                exitApp()
            }
        }
    }

    /**
     * Ends the whole process with status 0. exitProcess never returns, so no code after a call to
     * exitApp runs.
     */
    fun exitApp() {
        exitProcess(0)
    }

}
