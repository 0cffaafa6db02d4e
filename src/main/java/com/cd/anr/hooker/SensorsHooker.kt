package com.cd.anr.hooker

import com.cd.anr.hooker.config.MyConfig.INSTANCE as MyConfig
import com.tencent.matrix.util.MatrixLog
import top.dalnerio.pine1.Pine
import top.dalnerio.pine1.callback.MethodReplacement

/**
 * Moves the Sensors analytics SDK's main-thread work (its content observer's onChange and its
 * onForeground) to the Matrix thread. Needs the Pine hooks; without them nothing changes.
 */
internal object SensorsHooker {
    private const val TAG = "Matrix.SensorsHooker"

    @Volatile
    private var isLoaded = false

    fun loadMethods() {
        if (isLoaded || !MyConfig.isHookSensors()) return
        isLoaded = true
        hookMethods("com.sensorsdata.analytics.android.sdk.core.rpc.SensorsDataContentObserver", SensorsObserverReplacement())
        hookMethods("com.sensorsdata.analytics.android.sdk.core.business.DefaultAppState", SensorsAppStateReplacement())
    }

    private fun hookMethods(className: String, replacement: MethodReplacement) {
        try {
            for (method in Class.forName(className).declaredMethods) {
                MatrixLog.i(TAG, "loadMethods  --> $className.${method.name} hooked : ${Pine.hook(method, replacement)}")
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, "loadMethods  --> $className error : ${e.message}")
        }
    }
}
