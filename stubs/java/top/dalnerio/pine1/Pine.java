// Stand-in for the Pine method-hooking library (top.dalnerio.pine1), which no registry serves.
// ART method hooking can't run on this host, so hook() reports that nothing was hooked.
package top.dalnerio.pine1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import top.dalnerio.pine1.callback.MethodHook;

public final class Pine {
    private Pine() {
    }

    /** Returns false: the method is not hooked. */
    public static boolean hook(Member method, MethodHook callback) {
        return false;
    }

    public static final class CallFrame {
        public final Member method;
        public final Object thisObject;
        public final Object[] args;

        CallFrame(Member method, Object thisObject, Object[] args) {
            this.method = method;
            this.thisObject = thisObject;
            this.args = args;
        }

        public Object invokeOriginalMethod() throws Throwable {
            try {
                return ((Method) method).invoke(thisObject, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
