// Stand-in for the Pine method-hooking library (top.dalnerio.pine1): code run around a hooked method.
package top.dalnerio.pine1.callback;

import top.dalnerio.pine1.Pine;

public class MethodHook {
    public void beforeCall(Pine.CallFrame frame) throws Throwable {
    }

    public void afterCall(Pine.CallFrame frame) throws Throwable {
    }
}
