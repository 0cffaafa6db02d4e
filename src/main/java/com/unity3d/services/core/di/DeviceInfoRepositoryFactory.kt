/*
 * Assembles an AndroidDeviceInfoRepository from the static, dynamic and privacy device-info data
 * sources plus a SessionRepository, all resolved from the registry when invoke runs. The
 * SessionRepository type is the one SessionRepositoryFactory produces.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import kotlin.jvm.functions.Function0

internal class DeviceInfoRepositoryFactory(private val registry: ServicesRegistry) : Function0<DeviceInfoRepository> {
    override fun invoke(): DeviceInfoRepository {
        // The three data source types are distinct, so a swap would not compile. The order static,
        // dynamic, privacy, session must still match the constructor.
        return AndroidDeviceInfoRepository(registry.resolveService(ServiceKey("", StaticDeviceInfoDataSource::class)) as StaticDeviceInfoDataSource, registry.resolveService(ServiceKey("", DynamicDeviceInfoDataSource::class)) as DynamicDeviceInfoDataSource, registry.resolveService(ServiceKey("", PrivacyDeviceInfoDataSource::class)) as PrivacyDeviceInfoDataSource, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
