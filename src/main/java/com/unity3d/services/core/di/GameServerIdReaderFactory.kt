/*
 * Creates a GameServerIdReader backed by the JsonStorage registered as PUBLIC, the same storage
 * name that the mediation and developer-consent factories request.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage

import kotlin.jvm.functions.Function0

internal class GameServerIdReaderFactory(
    private val registry: ServicesRegistry
) : Function0<GameServerIdReader> {
    override fun invoke(): GameServerIdReader = GameServerIdReader(
        dataStoreOpenHelper = registry.resolveService(
            ServiceKey(name = "PUBLIC", kClass = JsonStorage::class)
        ),
    )

}
