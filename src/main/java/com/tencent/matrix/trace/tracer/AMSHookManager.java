/*
 * Through reflection, replaces the instance held in ActivityManager's IActivityManagerSingleton
 * with a dynamic proxy of IActivityManager, at most once per process. Every call is forwarded to
 * the original object and timed with uptimeMillis. The report carries the method name, the cost
 * and the main-thread stack.
 */
package com.tencent.matrix.trace.tracer;

import android.content.Context;
import android.os.SystemClock;

import com.cd.anr.hooker.util.CommonUtils;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.MatrixUtil;
import com.tencent.matrix.util.ReflectUtils;
import com.tencent.matrix.util.StackUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.weishu.reflection.Reflection;

/**
 * Puts a proxy in front of the app's ActivityManager binder that reports main-thread calls to it
 * which block for SLOW_CALL_MS or more.
 */
public class AMSHookManager {

    private static final String TAG = "Matrix.AMSHookManager";
    private static final long SLOW_CALL_MS = 3000L;
    private static boolean hooked;

    public static synchronized void hook(Context context) throws Exception {
        if (hooked) {
            return;
        }
        // Unseals hidden APIs before the code reads the non-public singleton field and
        // Singleton.get.
        Reflection.unseal(context);
        Field singletonField = ReflectUtils.getField(Class.forName("android.app.ActivityManager"), "IActivityManagerSingleton");
        Class<?> singletonClass = Class.forName("android.util.Singleton");
        Object singleton = singletonField.get(null);
        Method get = singletonClass.getDeclaredMethod("get");
        get.setAccessible(true);
        // The proxy wraps whatever instance get returns, which is the object the app would
        // otherwise call.
        final Object activityManager = get.invoke(singleton);
        Class<?> iActivityManager = Class.forName("android.app.IActivityManager");
        Object proxy = Proxy.newProxyInstance(iActivityManager.getClassLoader(), new Class<?>[]{iActivityManager}, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                long start = SystemClock.uptimeMillis();
                try {
                    return method.invoke(activityManager, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping the InvocationTargetException lets callers see the target's own
                    // exception rather than a reflection wrapper.
                    throw e.getCause();
                } finally {
                    long cost = SystemClock.uptimeMillis() - start;
                    // A main-thread call of 3000 ms or more is reported. A 2999 ms call, or a slow
                    // call on a worker thread, is not.
                    if (cost >= SLOW_CALL_MS && MatrixUtil.isMainThread()) {
                        CommonUtils.INSTANCE.reportData("amsBlocked", method.getName() + " cost : " + cost + ", stack : "
                                + StackUtil.getMainThreadJavaStackTrace(), "", 3, 0, 0, cost);
                    }
                }
            }
        });
        ReflectUtils.getField(singletonClass, "mInstance").set(singleton, proxy);
        // Set only after the swap, so a failure anywhere above throws and a later call tries
        // again.
        hooked = true;
        MatrixLog.i(TAG, "hook --> ActivityManager proxied");
    }
}
