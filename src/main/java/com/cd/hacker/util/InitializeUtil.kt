/*
 * Runs androidx.startup initialization immediately by reflection: it looks up AppInitializer,
 * finds its discoverAndInitialize method that takes a Class, gets the AppInitializer instance for
 * the application, and calls that method with the InitializationProvider class. Any failure along
 * the way is caught and only logged.
 */
package com.cd.hacker.util

import android.app.Application
import android.content.Context
import java.lang.reflect.Method

/**
 *  desc   : 通过反射调用 androidx.startup.AppInitializer 的 discoverAndInitialize 方法执行即时初始化
 */
object InitializeUtil {

    const val TAG = "Matrix.InitializeUtil"

    fun initStartup(app: Application) {
        try {
            val AppInitializer =
                Class.forName("androidx.startup.AppInitializer")
            var discoverAndInitialize: Method? = null
            // The method is chosen by matching the text of its toString() signature, so it is
            // found even though it is not public. The first match is used.
            for (method in AppInitializer.declaredMethods) {
                if (method.toString()
                        .contains("discoverAndInitialize(java.lang.Class)")
                ) {
                    discoverAndInitialize = method
                    discoverAndInitialize.setAccessible(true)
                    break
                }
            }
            LogUtil.e("$TAG", "discoverAndInitialize ---> $discoverAndInitialize")
            if (discoverAndInitialize != null) {
                val InitializationProvider =
                    Class.forName("androidx.startup.InitializationProvider")
                val AppInitializerObj = ReflectMethod(
                    AppInitializer,
                    "getInstance",
                    Context::class.java
                ).invoke(null, app)
                LogUtil.e(
                    "$TAG",
                    "discoverAndInitialize ---> AppInitializerObj : $AppInitializerObj, InitializationProviderClass : $InitializationProvider"
                )
                discoverAndInitialize.invoke(AppInitializerObj, InitializationProvider)
                LogUtil.e("$TAG", "discoverAndInitialize ---> success")
            }
        } catch (e: Throwable) {
            // Catching Throwable means a missing or renamed startup class only produces a log line
            // and does not crash the caller.
            LogUtil.error("$TAG", "discoverAndInitialize ---> $e")
        }
    }
}
