package com.tormelin.mvp.devices.adapter;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The device groups of DeviceAdapter, each with its devices, and the guid of this device.
 */
public class DeviceInfo {
    public final List<String> groups = new ArrayList<>();
    public final List<List<ProtocolData.Response_6011_Item>> children = new ArrayList<>();
    public String currentDeviceGuid;
}
