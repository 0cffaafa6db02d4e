// Stand-in for the Pine method-hooking library (top.dalnerio.pine1): code run instead of a hooked method.
package top.dalnerio.pine1.callback;

import top.dalnerio.pine1.Pine;

public abstract class MethodReplacement extends MethodHook {
    public abstract Object replaceCall(Pine.CallFrame frame) throws Throwable;
}
