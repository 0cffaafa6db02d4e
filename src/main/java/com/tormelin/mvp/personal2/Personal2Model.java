package com.tormelin.mvp.personal2;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * The personal centre's banner set from the last reply (the first set it sent).
 */
public class Personal2Model implements Personal2.Model {
    public ProtocolData.Response_1204_Banners banners;

    @Override
    public void saveBanners(List<ProtocolData.Response_1204_Banners> banners) {
        this.banners = banners == null || banners.isEmpty() ? null : banners.get(0);
    }

    @Override
    public ProtocolData.Response_1204_Banners getBanners() {
        return banners;
    }
}
