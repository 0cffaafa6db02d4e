/*
 * Returns a new AndroidHandleOpenUrl bound to the Context held in the registry, which it looks up
 * on every call to invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl
import kotlin.jvm.functions.Function0

internal class HandleOpenUrlFactory(private val registry: ServicesRegistry) : Function0<HandleOpenUrl> {
    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}
