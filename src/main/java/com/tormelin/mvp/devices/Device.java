/*
 * Contract of the device-management screen: the presenter's four actions (load the list, log out a
 * device, block or unblock it, set account protection) and the four view callbacks that report
 * results back; the model interface adds nothing.
 */
package com.tormelin.mvp.devices;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.devices.adapter.DeviceItemInfo;
import com.tormelin.netprotocol.ProtocolData;

public class Device {
    public interface Presenter extends IPresent {
        void logoutDevice(DeviceItemInfo info);

        void loadDevices();

        void updateDevice(DeviceItemInfo itemInfo, boolean useLimit);

        void setAccountProtect(boolean useLimit);
    }

    public interface Viewer extends IView {

        void setSwitchSelected(boolean useLimit);

        void onDeviceRemoved(DeviceItemInfo remove);

        void showDeviceList(ProtocolData.Response_6011 response);

        void onDeviceBlockChanged(DeviceItemInfo removeInfo);
    }

    public interface Model extends IModel {

    }
}
