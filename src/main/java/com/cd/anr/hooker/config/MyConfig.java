/*
 * Supplies the settings for the ANR hooker: fixed class and method name strings, four fixed lists
 * of tag strings, and getters that read integer settings from SnServerConfig by key. Every getter
 * first calls ConsumeInputEvents.INSTANCE.getDebugHooker(). Any positive value there replaces the
 * server setting with a built-in debug value, so debug behaviour does not depend on remote config.
 * Values are read again on every call and never cached, so a changed server setting takes effect
 * at the next call. Callers reach the getters through the single INSTANCE, because the constructor
 * is private.
 */
package com.cd.anr.hooker.config;

import com.cd.anr.hooker.ConsumeInputEvents;
import com.tormelin.shennong.config.SnServerConfig;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MyConfig {

    /**
     * 60*60 is 3600. It is folded into a compile-time constant.
     */
    public static final int MAIN_THREAD_LIMIT_TIME = 60*60;
    @NotNull
    public static final String METHOD_CONSUME_INPUTEVENTS = "consumeBatchedInputEvents";

    @NotNull
    public static final String METHOD_DISPACH_INPUTEVENTS = "dispatchInputEvent";

    /**
     * This has the same text as the key that getHookInputTime reads. That getter passes its own
     * literal, though, so editing this constant does not change the key it reads.
     */
    @NotNull
    public static final String SWITCH_HOOK_INPUT = "switchHookInputNew"; //注意，这里是new

    @NotNull
    public static final String SWITCH_HOOK_INPUT_BEFORE = "switchHookInputBefore";

    /**
     * This matches the key that getHookInputWay reads. That getter also uses a literal rather than
     * this constant.
     */
    @NotNull
    public static final String WAY_HOOK_INPUT = "wayHookInput";

    @NotNull
    public static final String CLASS_VIEWROOTIMPL = "android.view.ViewRootImpl";

    @NotNull
    public static final String CLASS_INPUTEVENT_RECEIVER = "android.view.InputEventReceiver";

    @NotNull
    public static final String REPORT_EVENT_ANR_TRACE = "anrTrace";

    /**
     * This is the only instance. The getters keep no instance state, so every caller sees the same
     * values.
     */
    @NotNull
    public static final MyConfig INSTANCE = new MyConfig();

    /**
     * The *_TAG strings are fully qualified class or method names. Some end in a dot, such as
     * "java.util.zip.", so they read as package or class-name prefixes rather than complete names.
     * They are gathered into the lists below.
     */
    @NotNull
    public static final String INPUT_TAG = "android.view.InputEventReceiver.nativeInit";

    @NotNull
    public static final String Provider_TAG = "android.app.ActivityThread.acquireProvider";

    @NotNull
    public static final String POLLONCE_TAG = "android.os.MessageQueue.nativePollOnce";

    @NotNull
    public static final String QueuedWork_TAG = "android.app.QueuedWork.processPendingWork";

    @NotNull
    public static final String WAIT_TAG = "java.lang.Object.wait";

    @NotNull
    public static final String COREIO_TAG = "libcore.io.Linux";

    @NotNull
    public static final String BINDER_TAG = "android.os.BinderProxy.transact";

    @NotNull
    public static final String SP_TAG = "android.content.ContextWrapper.getSharedPreferences";

    @NotNull
    public static final String THEME_TAG = "android.content.ContextWrapper.getTheme";

    @NotNull
    public static final String MPLAYER_TAG = "android.media.MediaPlayer";

    @NotNull
    public static final String GMS_TAG = "com.google.android.gms";

    @NotNull
    public static final String MMKV_TAG = "com.tencent.mmkv.";

    @NotNull
    public static final String UNSAFEPARK_TAG = "sun.misc.Unsafe.park";

    @NotNull
    public static final String JDKPARK_TAG = "jdk.internal.misc.Unsafe.park";

    @NotNull
    public static final String TEXTPANEL_TAG = "com.tormelin.bookread.text.textpanel.NoteProcessHelper";

    @NotNull
    public static final String HardwareRenderer_TAG = "android.graphics.HardwareRenderer";

    @NotNull
    public static final String ThreadedRenderer_TAG = "android.view.ThreadedRenderer";

    @NotNull
    public static final String Hardware_TAG = "android.hardware.";

    @NotNull
    public static final String WebKit_TAG = "android.webkit.WebView";

    @NotNull
    public static final String Webview_TAG = "com.android.webview";

    @NotNull
    public static final String ASSETS_TAG = "android.content.res.AssetManager";

    @NotNull
    public static final String WV_TAG = "J.N.";

    @NotNull
    public static final String CLASS_TAG = "java.lang.Class.classForName";

    @NotNull
    public static final String RUNTIME_TAG = "java.lang.Runtime.nativeLoad";

    @NotNull
    public static final String ZipFile_TAG = "java.util.zip.";

    @NotNull
    public static final String FACEBOOK_TAG = "com.facebook.";

    @NotNull
    public static final String FIREBASE_TAG = "com.google.firebase";

    @NotNull
    public static final String UNITY3D_TAG = "com.unity3d.";

    /**
     * Arrays.asList gives a fixed-size list backed by its array, so add or remove throws
     * UnsupportedOperationException. Every entry in this list also appears in BlockTagList.
     */
    @NotNull
    private static final List<String> ThreadTagList = Arrays.asList(new String[]{
            COREIO_TAG, SP_TAG, WAIT_TAG, UNSAFEPARK_TAG, JDKPARK_TAG
    });

    /**
     * Every entry here also appears in BlockTagList. THEME_TAG is in this list but not in
     * BinderTagList.
     */
    @NotNull
    private static final List<String> RenderTagList = Arrays.asList(new String[]{
            HardwareRenderer_TAG, WV_TAG,
            ThreadedRenderer_TAG, THEME_TAG, ASSETS_TAG
    });

    /**
     * This is the largest list. Besides the named tags it holds inline literals such as
     * "com.applovin" and "WV.", so searching for the constants alone misses some entries. It
     * contains every ThreadTagList entry.
     */
    @NotNull
    private static final List<String> BinderTagList = Arrays.asList(new String[]{
            TEXTPANEL_TAG, QueuedWork_TAG,
            WebKit_TAG, COREIO_TAG, SP_TAG, JDKPARK_TAG, UNSAFEPARK_TAG, WAIT_TAG, MPLAYER_TAG, GMS_TAG, MMKV_TAG,
            ThreadedRenderer_TAG, Hardware_TAG, Webview_TAG, ASSETS_TAG, BINDER_TAG,
            Provider_TAG, RUNTIME_TAG, HardwareRenderer_TAG, CLASS_TAG,INPUT_TAG,
            "com.applovin", "org.chromium",
            WV_TAG, "WV.", "dalvik.system.DexFile.openDexFileNative",
            FACEBOOK_TAG, FIREBASE_TAG, UNITY3D_TAG
    });
    /**
     * This list holds every ThreadTagList and RenderTagList entry plus further tags. ZipFile_TAG
     * appears in this list only.
     */
    @NotNull
    private static final List<String> BlockTagList = Arrays.asList(new String[]{
            TEXTPANEL_TAG, GMS_TAG, MMKV_TAG, ThreadedRenderer_TAG, Hardware_TAG,
            COREIO_TAG, SP_TAG, WAIT_TAG, UNSAFEPARK_TAG, JDKPARK_TAG, Provider_TAG,
            BINDER_TAG, WV_TAG,
            THEME_TAG, ASSETS_TAG, ZipFile_TAG,
            HardwareRenderer_TAG
    });

    private MyConfig() {
    }

    /**
     * The getters return the shared list object itself, not a copy. Any set call on a returned
     * list changes it for every other caller.
     */
    @NotNull
    public final List<String> getBinderTagList() {
        return BinderTagList;
    }

    @NotNull
    public final List<String> getThreadTagList() {
        return ThreadTagList;
    }

    @NotNull
    public final List<String> getRenderTagList() {
        return RenderTagList;
    }

    @NotNull
    public final List<String> getBlockTagList() {
        return BlockTagList;
    }

    /**
     * When the debug value is positive, this returns that value itself, unlike most getters, which
     * swap in a fixed constant. Otherwise it returns the server's hookReceiverWay as read, with no
     * range check.
     */
    public final int getHookReceiverWay() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return ConsumeInputEvents.INSTANCE.getDebugHooker();
        } else {
            return SnServerConfig.INSTANCE.getInt("hookReceiverWay");
        }
    }

    /**
     * This follows the same pattern as getHookReceiverWay but reads wayHookInput. In debug mode
     * both ways get the same number; for example, a debug value of 2 makes both return 2.
     */
    public final int getHookInputWay() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return ConsumeInputEvents.INSTANCE.getDebugHooker();
        } else {
            return SnServerConfig.INSTANCE.getInt("wayHookInput");
        }
    }

    /**
     * Debug runs get 4500. Otherwise the raw switchHookInputNew value is returned with no lower
     * bound, so zero or negative values pass through unchanged.
     */
    public final int getHookInputTime() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        } else {
            return SnServerConfig.INSTANCE.getInt("switchHookInputNew");
        }
    }

    /**
     * The server period is clamped. A value of 0 becomes the default 300, anything up to 100
     * (negatives included) becomes 100, and larger values pass through. For example, 50 gives 100,
     * -5 gives 100 and 250 gives 250. Debug runs use 330, which sits outside this clamping.
     */
    public final long getFetchStackPeriod() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return 330L;
        } else {
            int value = SnServerConfig.INSTANCE.getInt("fetchStackPeriod");
            if (value == 0) {
                return 300L;
            } else if (value <= 100) {
                return 100L;
            } else {
                return value;
            }
        }
    }

    /**
     * The binder, render and thread block times all use 4500 in debug mode and the unclamped
     * server value otherwise.
     */
    public final int getBinderBlockTime() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        } else {
            return SnServerConfig.INSTANCE.getInt("binderBlockTime");
        }
    }

    public final int getRenderBlockTime() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        } else {
            return SnServerConfig.INSTANCE.getInt("renderBlockTime");
        }
    }

    public final int getThreadBlockTime() {
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            return 4500;
        } else {
            return SnServerConfig.INSTANCE.getInt("threadBlockTime");
        }
    }

    /**
     * The flag getters treat any positive server value as true and zero or negative as false; for
     * example, 1 gives true and 0 or -1 gives false. Debug mode forces most flags to true.
     */
    public final boolean isFinishBlockedThread() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishBlockedThread") <= 0) ? false : true;
    }

    public final boolean isFinishBlockedRender() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishBlockedRender") <= 0) ? false : true;
    }

    public final boolean isFinishBlockedBinder() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishBlockedBinder") <= 0) ? false : true;
    }

    public final boolean isSingleConsumeInputEvent() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("singleConsumeInputEvent") <= 0) ? false : true;
    }

    public final boolean isRestartInput() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("restartInput") <= 0) ? false : true;
    }

    public final boolean isAutoFinishInputEvents() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("autoFinishInputEvents") <= 0) ? false : true;
    }

    /**
     * This is one of three flags that debug mode forces to false rather than true. The other two
     * are isFinishMainThreadRealBlocked and isFinishMainThreadFullBlocked.
     */
    public final boolean isSyncNotifyMessage() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? false : (SnServerConfig.INSTANCE.getInt("isSyncNotifyMessage") <= 0) ? false : true;
    }

    public final boolean isHookSensors() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("hookSensors") <= 0) ? false : true;
    }

    /**
     * Server values are floored at 6: 4 gives 6 and 10 gives 10. getInt is called a second time to
     * produce the returned value, so the compared and returned reads are separate calls.
     */
    public final int stackSizeLimit() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 6;
        } else {
            result = (SnServerConfig.INSTANCE.getInt("stackSizeLimit") <= 6) ? 6 : SnServerConfig.INSTANCE.getInt("stackSizeLimit");
        }

        return result;
    }

    /**
     * The int server value is widened to long with no clamp, so zero or negative delays pass
     * through. Debug runs get 4500.
     */
    public final long inputDelayTime() {
        long result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 4500L;
        } else {
            result = SnServerConfig.INSTANCE.getInt("inputDelayTime");
        }

        return result;
    }

    /**
     * Same floor pattern as stackSizeLimit, but the floor is 8: 5 gives 8 and 12 gives 12. Debug
     * mode returns the floor itself.
     */
    public final int stackSizeNomal() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 8;
        } else {
            result = SnServerConfig.INSTANCE.getInt("stackSizeNomal") <= 8 ? 8 : SnServerConfig.INSTANCE.getInt("stackSizeNomal");
        }

        return result;
    }

    /**
     * A positive finishMainThreadLongBlocked enables this flag. Its threshold comes from
     * mainThreadLongBlockedTime.
     */
    public final boolean isFinishMainThreadLongBlocked() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishMainThreadLongBlocked") <= 0) ? false : true;
    }

    public final boolean isFinishMainThreadManyMessage() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishMainThreadManyMessage") <= 0) ? false : true;
    }

    /**
     * Same positive-means-true rule as the public flags, but private to this class.
     */
    private final boolean isHookJobService() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("hookJobService") <= 0) ? false : true;
    }

    public final boolean isConsumeSomeBigMsg() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("consumeSomeBigMsg") <= 0) ? false : true;
    }

    /**
     * Debug mode turns this flag off while mainThreadRealBlockedTime still returns its debug value
     * of 4500.
     */
    public final boolean isFinishMainThreadRealBlocked() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? false : (SnServerConfig.INSTANCE.getInt("finishMainThreadRealBlocked") <= 0) ? false : true;
    }

    public final boolean isFinishMainThreadFullBlocked() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? false : (SnServerConfig.INSTANCE.getInt("finishMainThreadFullBlocked") <= 0) ? false : true;
    }

    /**
     * Debug mode gives 10000. Otherwise the raw server value is returned with no bound.
     */
    public final int mainThreadFullBlockedTime() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 10000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("mainThreadFullBlockedTime");
        }

        return result;
    }

    public final int mainThreadRealBlockedTime() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 4500;
        } else {
            result = SnServerConfig.INSTANCE.getInt("mainThreadRealBlockedTime");
        }

        return result;
    }

    /**
     * Server values are floored at 15000: 9000 gives 15000 and 20000 gives 20000. Debug mode
     * returns exactly the floor.
     */
    public final int mainThreadLongBlockedTime() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 15000;
        } else {
            result = (SnServerConfig.INSTANCE.getInt("mainThreadLongBlockedTime") <= 15000) ? 15000 : SnServerConfig.INSTANCE.getInt("mainThreadLongBlockedTime");
        }

        return result;
    }

    /**
     * Server values are floored at 3; for example, 1 gives 3. Debug mode returns 4, one above that
     * floor.
     */
    public final int notifyMessageLimitSize() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 4;
        } else {
            result = (SnServerConfig.INSTANCE.getInt("notifyMessageLimitSize") <= 3) ? 3 : SnServerConfig.INSTANCE.getInt("notifyMessageLimitSize");
        }

        return result;
    }

    /**
     * Debug mode gives 2000. Otherwise the raw server value is returned, with zero and negatives
     * passed through.
     */
    public final int mainThreadManyMessageMaxSize() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 2000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("mainThreadManyMessageMaxSize");
        }

        return result;
    }

    /**
     * Debug mode gives 8000. This time pairs with the isConsumeSomeBigMsg flag, which debug mode
     * forces on.
     */
    public final int consumeSomeBigMsgTime() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 8000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("consumeSomeBigMsgTime");
        }

        return result;
    }

    /**
     * Debug mode gives 1000. Otherwise the raw consumeInputWhenManyMsg value is returned.
     */
    public final int consumeInputWhenManyMsg() {
        int result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 1000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("consumeInputWhenManyMsg");
        }

        return result;
    }

    /**
     * Both the debug literal 8000 and the int server value are widened to long. There is no lower
     * bound.
     */
    public final long activityOnCreateBlockTime() {
        long result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 8000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("activityOnCreateBlockTime");
        }

        return result;
    }

    /**
     * Same shape as activityOnCreateBlockTime, reading applicationOnCreateTimeout, with 8000 in
     * debug mode.
     */
    public final long applicationOnCreateTimeout() {
        long result;
        if (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) {
            result = 8000;
        } else {
            result = SnServerConfig.INSTANCE.getInt("applicationOnCreateTimeout");
        }

        return result;
    }

    public final boolean isFinishBroadCast() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishBroadCast") <= 0) ? false : true;
    }

    public final boolean isFinishActivityOnCreateTimeout() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishActivityOnCreateTimeout") <= 0) ? false : true;
    }

    /**
     * Like the other finish flags, this is on whenever debug mode is active. Otherwise it needs a
     * positive finishApplicationOnCreateTimeout.
     */
    public final boolean isFinishApplicationOnCreateTimeout() {
        return (ConsumeInputEvents.INSTANCE.getDebugHooker() > 0) ? true : (SnServerConfig.INSTANCE.getInt("finishApplicationOnCreateTimeout") <= 0) ? false : true;
    }
}
