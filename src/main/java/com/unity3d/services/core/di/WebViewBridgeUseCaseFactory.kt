/*
 * Builds CommonGetWebViewBridgeUseCase around a CoroutineDispatcher it resolves from the services
 * registry on each invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineDispatcher

internal class WebViewBridgeUseCaseFactory(
    private val registry: ServicesRegistry
) : Function0<GetWebViewBridgeUseCase> {
    override fun invoke(): GetWebViewBridgeUseCase {
        // The dispatcher key uses the "default_dispatcher" qualifier, the same key
        // InitializeBoldSDKFactory resolves for its dispatcher.
        return CommonGetWebViewBridgeUseCase(
            registry.resolveService(
                ServiceKey(
                    "default_dispatcher",
                    CoroutineDispatcher::class
                )
            ) as CoroutineDispatcher
        )
    }
}
