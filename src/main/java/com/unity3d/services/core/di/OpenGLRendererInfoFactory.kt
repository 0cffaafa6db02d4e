/*
 * Builds the Android OpenGL renderer-info getter from the one session repository it resolves from
 * the services registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

import kotlin.jvm.functions.Function0

internal class OpenGLRendererInfoFactory(
    private val registry: ServicesRegistry
) : Function0<GetOpenGLRendererInfo> {
    override fun invoke(): GetOpenGLRendererInfo {
        // The registry result is cast to SessionRepository before it is passed on, so a wrong type
        // fails here.
        return AndroidGetOpenGLRendererInfo(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
