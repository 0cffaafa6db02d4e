/*
 * Runs startup work on raised-priority threads, either fire-and-forget through a shared pool or as
 * a group joined by a CyclicBarrier. init must run first: it stores the context and report
 * callback and builds the executor, and until then the run methods submit nothing.
 * runAsyncTasksWithBarrier gives each task but the last its own thread from threadFactory, runs
 * the last on the caller, and has every party wait at the barrier under barrierTimeoutMillis.
 * Barrier failures and errors passed to reportError go to reportCallback as "AppError" events with
 * a tag and the error text.
 */
package com.cd.hacker.util;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiAsyncTaskUtil {
    public static final String TAG = "Matrix.MultiAsyncTaskUtil";
    public static final String SWITCH_KEY = "matrix_switch_multi_task";
    public static final String APP_ON_CREATE_1_KEY = "Application_onCreate1";
    public static final String APP_ON_CREATE_2_KEY = "Application_onCreate2";
    public static final String APP_ATTACH_CONTEXT_1_KEY = "Application_attachBaseContext1";
    public static final String APP_ATTACH_CONTEXT_2_KEY = "Application_attachBaseContext2";
    public static final String LOG_NAME = "matrix_multi_task_log";
    public static final int TIMEOUT_SECONDS = 30;
    /**
     * Null until init sets it; while it is null, barrier failures and reported errors are dropped
     * without a trace.
     */
    public static IReportCallback reportCallback;
    public static final String[] STAGE_KEYS = new String[]{APP_ATTACH_CONTEXT_2_KEY, APP_ATTACH_CONTEXT_1_KEY, APP_ON_CREATE_2_KEY, APP_ON_CREATE_1_KEY};
    public static final int POOL_SIZE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 4 : 7;
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    /**
     * Shared by the pool and by submitBarrierTask, so one counter numbers the threads of both in a
     * single sequence starting at 1.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            Thread tag = new Thread(r, "MultiAsyncTask_MaxPriorityThread # " + threadCounter.getAndIncrement());
            tag.setPriority(Thread.MAX_PRIORITY);
            return tag;
        }
    };
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 cores gives max(2, min(7, 4)) = 4 and 2 cores gives max(2, min(1, 4)) = 2, so the
     * core size stays between 2 and 4.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 cores this is 17, but the pool adds threads beyond the core size only when its queue
     * refuses a task, and the unbounded workQueue accepts every task.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Null before init and after shutdown; runWithMaxPriority and submitBarrierTask check it
     * before starting anything.
     */
    public static ThreadPoolExecutor executor = null;
    public static Context context = null;


    public static long getBarrierTimeoutMillis() {
        return barrierTimeoutMillis;
    }

    public static void awaitBarrierTimed(CyclicBarrier barrier, long timeoutMs, String tag) {
        awaitBarrier(barrier, timeoutMs, tag);
    }

    public static void awaitBarrierUntimed(CyclicBarrier barrier) {
        awaitBarrier(barrier, 0, null);
    }

    /**
     * A timeout of zero or less waits without limit. Any Throwable is caught, including the
     * TimeoutException that breaks the barrier, after which the other waiting parties get a
     * BrokenBarrierException and report it too; the caller carries on either way.
     */
    public static void awaitBarrier(CyclicBarrier barrier, long timeoutMs, String tag) {
        try {
            if (timeoutMs > 0) {
                barrier.await(timeoutMs, TimeUnit.MILLISECONDS);
            } else {
                barrier.await();
            }
        } catch (Throwable e) {
            if (reportCallback != null) {
                // SingleEntryMap returns a mutable HashMap, so the second entry can be added.
                Map<String, Object> ext = SingleEntryMap.of("tag", tag);
                ext.put("error", e.toString());
                reportCallback.onReport("AppError", ext);
            }
        }
    }

    /**
     * Does nothing when e is null; tag + "" stores a null tag as the text "null".
     */
    public static void reportError(String tag, Throwable e) {
        if (reportCallback != null && e != null) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("tag", tag + "");
            ext.put("error", e.toString());
            reportCallback.onReport("AppError", ext);
        }
    }

    public static void runWithMaxPriority(final Runnable task) {
        Runnable wrapperTask = new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // Raises the Linux priority of the pool thread; a negative value ranks above the
                // default of 0.
                Process.setThreadPriority(-19);
                task.run();
                LogUtil.e(TAG, "_runAsyncTasksWithMaxPriorityThread_app_start_time task cost: " + (System.currentTimeMillis() - start));
            }
        };
        // Before init the task is dropped with no error.
        if (executor != null) {
            executor.execute(wrapperTask);
        }
    }

    public static void runAsyncTasksWithBarrier(String tag, final Runnable... tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }
        // All but the last task run on worker threads; the last runs on the calling thread, which then waits at the barrier.
        long start = System.currentTimeMillis();
        // The caller is one of the parties: with three tasks, two threads run tasks[0] and
        // tasks[1], the caller runs tasks[2], and the barrier trips when the third of them
        // arrives. A single task trips it at once.
        final CyclicBarrier barrier = new CyclicBarrier(tasks.length);
        for (int i = 0, len = tasks.length - 1; i < len; i++) {
            submitBarrierTask(barrier, tasks[i], i, tag);
        }
        tasks[tasks.length - 1].run();
        LogUtil.e(TAG, tag + "_runAsyncTasksWithMaxPriorityThread_app_start_time ui task cost: " + (System.currentTimeMillis() - start));

        // A value of 0 here makes the caller wait until every worker arrives.
        awaitBarrier(barrier, barrierTimeoutMillis, tag);
    }

    public static void submitBarrierTask(final CyclicBarrier barrier, final Runnable task, final int index, String tag) {
        Runnable wrapperTask = new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Process.setThreadPriority(-19);
                // If the task throws, this thread ends before reaching the barrier, so the other
                // parties wait until their timeout.
                task.run();
                LogUtil.e(TAG, tag + "_runAsyncTasksWithMaxPriorityThread_app_start_time task cost: "
                        + (System.currentTimeMillis() - start) + ", index : " + index);
                // The timeout is read when the task runs, so a change made after submission still
                // applies. The thread stays busy until all parties arrive.
                awaitBarrier(barrier, getBarrierTimeoutMillis(), tag);
            }
        };
        // The executor itself is not used here; the check only ties starting these threads to init
        // having run.
        if (executor != null) {
            // Each party gets its own thread, so no party waits in the queue behind parties that
            // are blocked at the barrier.
            threadFactory.newThread(wrapperTask).start();
        }
    }

    /**
     * Each task is submitted on its own, so they run in parallel on the pool and nothing waits for
     * them to finish.
     */
    public static void runAllWithMaxPriority(List<Runnable> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (Runnable task : tasks) {
            runWithMaxPriority(task);
        }
    }

    public static void runAllVarargsWithMaxPriority(Runnable... tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }
        for (Runnable task : tasks) {
            runWithMaxPriority(task);
        }
    }

    /**
     * Each call builds a new executor over the same static workQueue and threadFactory and
     * replaces the stored reference.
     */
    public static void init(Context context, IReportCallback callback) {
        MultiAsyncTaskUtil.context = context;
        reportCallback = callback;
        // TIMEOUT_SECONDS is the keep-alive: an idle thread exits after 30 seconds.
        ThreadPoolExecutor trueExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, TIMEOUT_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        // 允许核心线程也参与超时回收，进一步收敛空闲期的线程资源
        trueExecutor.allowCoreThreadTimeOut(true);
        executor = trueExecutor;
    }

    /**
     * The new value is read by the next barrier wait, including waits in worker threads already
     * started.
     */
    public static void setBarrierTimeoutMillis(long barrierTimeoutMillis) {
        MultiAsyncTaskUtil.barrierTimeoutMillis = barrierTimeoutMillis;
    }

    /**
     * Ten seconds by default; zero or less means wait without limit.
     */
    public static long barrierTimeoutMillis = 10 * 1000;

    /**
     * shutdown lets queued tasks finish; clearing the field makes later run calls drop their tasks
     * until init runs again.
     */
    public static void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Receives the event name, "AppError" in this class, and a map with "tag" and "error" entries.
     */
    public interface IReportCallback {
        void onReport(String tagName, Map<String, Object> other);
    }
}
