package com.tencent.matrix.trace.listeners;

import com.tencent.matrix.trace.data.StackTraceData;

import java.util.List;

/**
 * Told of each main-looper message: msgType 0 when it has finished, 1 while it still blocks the
 * main thread. Times are in ms, startTime is the System.nanoTime of its start, stackList holds the
 * main-thread stacks sampled while it ran and index counts the messages.
 */
public interface IMessageListener {

    void onMessage(String tag, int msgType, long wallTime, long cpuTime, long duration, long startTime,
            List<StackTraceData> stackList, int index);
}
