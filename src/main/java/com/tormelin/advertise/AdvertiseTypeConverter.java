/*
 * Maps the server's integer platform and ad type to AdSdkType and AdType by enum ordinal and back,
 * and turns the server's ad list into AdvertiseHelper.Advertise entries that carry platform, type
 * and id.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Server values of platform and ad type are the enum ordinals.
 */
public final class AdvertiseTypeConverter {

    public static AdSdkType toAdSdkType(int value) {
        AdSdkType[] types = AdSdkType.values();
        // A value outside the enum's range falls back to NONE instead of throwing; for example, -1
        // gives NONE.
        return value >= 0 && value < types.length ? types[value] : AdSdkType.NONE;
    }

    public static AdType toAdType(int value) {
        AdType[] types = AdType.values();
        return value >= 0 && value < types.length ? types[value] : AdType.NONE;
    }

    public static int getSdkTypeValue(AdSdkType adSdkType) {
        // A null type is sent as 0, the ordinal of the first constant.
        return adSdkType == null ? 0 : adSdkType.ordinal();
    }

    public static int getAdTypeValue(AdType adType) {
        return adType == null ? 0 : adType.ordinal();
    }

    /**
     * The server's ad list as advertises, in its order. A null list gives an empty one.
     */
    public static List<AdvertiseHelper.Advertise> convert(List<? extends ProtocolData.AdmobAdDto> ads) {
        List<AdvertiseHelper.Advertise> advertises = new ArrayList<>();
        if (ads == null) {
            return advertises;
        }
        for (ProtocolData.AdmobAdDto ad : ads) {
            AdvertiseHelper.Advertise advertise = new AdvertiseHelper.Advertise();
            // Unknown server values become NONE here, so each DTO still yields exactly one
            // advertise.
            advertise.adSdkType = toAdSdkType(ad.adSdkType);
            advertise.adType = toAdType(ad.adType);
            advertise.gdsId = ad.id;
            advertises.add(advertise);
        }
        return advertises;
    }
}
