/*
 * Links the trace switches of its config to listeners on the main looper's messages when started,
 * and takes the listeners off again when stopped. With the ANR trace on, every finished message
 * and every block report goes to the history store, and the signal ANR tracer listens as well.
 * With the evil-method trace on, slow finished messages are stored.
 */
package com.tencent.matrix.trace;

import com.cd.anr.hooker.ConsumeInputEvents;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.matrix.trace.core.MessageOp;
import com.tencent.matrix.trace.data.StackTraceData;
import com.tencent.matrix.trace.listeners.IMessageListener;
import com.tencent.matrix.trace.tracer.SignalAnrTracer;
import com.tencent.matrix.util.GsonHelper;
import com.tencent.matrix.util.MatrixLog;

import java.util.List;

/**
 * Runs the traces of its config over the main looper's messages: the message history and ANRs,
 * slow messages (evil methods), and the input-event monitor.
 */
public class TracePlugin extends Plugin {

    private static final String TAG = "Matrix.TracePlugin";
    /**
     * A finished main-thread message that ran at least this long is stored as an evil method.
     */
    private static final long EVIL_METHOD_THRESHOLD_MS = 700L;

    private final TraceConfig traceConfig;
    private final SignalAnrTracer anrTracer = new SignalAnrTracer();

    /**
     * Stores every message it hears, finished ones and block reports alike, with their sampled
     * stacks.
     */
    private final IMessageListener historyListener = new IMessageListener() {
        @Override
        public void onMessage(String tag, int msgType, long wallTime, long cpuTime, long duration, long startTime,
                List<StackTraceData> stackList, int index) {
            DatabaseHelper.INSTANCE.saveHistoryMessage(tag, msgType, wallTime, cpuTime, duration, startTime, stackList);
        }
    };

    private final IMessageListener evilMethodListener = new IMessageListener() {
        @Override
        public void onMessage(String tag, int msgType, long wallTime, long cpuTime, long duration, long startTime,
                List<StackTraceData> stackList, int index) {
            // Only finished messages (type 0) count, so the block reports of one slow message
            // don't store it many times. With the default delays, a message of 850 ms ends before
            // the first stack sample at 1000 ms, so only its tag is stored. A longer message gets
            // its stacks as JSON after the tag.
            if (msgType == 0 && duration >= EVIL_METHOD_THRESHOLD_MS) {
                DatabaseHelper.INSTANCE.saveEvilMethod2Db(duration, stackList.isEmpty() ? tag : tag + "\n" + GsonHelper.INSTANCE.toJson(stackList));
            }
        }
    };

    public TracePlugin(TraceConfig traceConfig) {
        this.traceConfig = traceConfig;
    }

    @Override
    protected void onStart() {
        if (traceConfig.debug) {
            MatrixLog.i(TAG, "start --> anr : " + traceConfig.signalAnrTrace + ", evilMethod : " + traceConfig.evilMethodTrace
                    + ", touchEvent : " + traceConfig.touchEventTrace);
        }
        if (traceConfig.signalAnrTrace) {
            MessageOp.addListener(historyListener);
            MessageOp.addListener(anrTracer);
        }
        if (traceConfig.evilMethodTrace) {
            MessageOp.addListener(evilMethodListener);
        }
        if (traceConfig.touchEventTrace) {
            ConsumeInputEvents.INSTANCE.start();
        }
    }

    @Override
    protected void onStop() {
        // Removes all three listeners whatever the config, since removing one that was never added
        // changes nothing.
        MessageOp.removeListener(historyListener);
        MessageOp.removeListener(anrTracer);
        MessageOp.removeListener(evilMethodListener);
    }
}
