/*
 * Defines the MVP contract for the personal page. The viewer shows personal data and banners, the
 * model saves a banner list and hands back one banner set, and the presenter loads banners and
 * requests personal data.
 */
package com.tormelin.mvp.personal2;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public class Personal2 {
    public interface Viewer extends IView {
        void showPersonalData(ProtocolData.Response_1204 data);

        void showBanners(ProtocolData.Response_1204_Banners banners);
    }

    public interface Model extends IModel {
        void saveBanners(List<ProtocolData.Response_1204_Banners> banners);

        ProtocolData.Response_1204_Banners getBanners();
    }

    public interface Presenter extends IPresent {
        void loadBanners();
        void requestPersonalData();
    }
}
