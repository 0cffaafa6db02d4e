package com.tormelin.mvp.devices.adapter;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the device list: a device (item) or a group title.
 */
public class DeviceItemInfo {
    public static final String BLOCKED_GROUP_TITLE = "Blocked devices";

    public ProtocolData.Response_6011_Item item;
    public String title;

    public DeviceItemInfo(String title) {
        this.title = title;
    }

    public DeviceItemInfo(ProtocolData.Response_6011_Item item) {
        this.item = item;
    }

    /** The devices in use, then the blocked title and the blocked devices. */
    public static List<DeviceItemInfo> fromItems(List<ProtocolData.Response_6011_Item> items) {
        List<DeviceItemInfo> rows = new ArrayList<>();
        List<DeviceItemInfo> blocked = new ArrayList<>();
        if (items != null) {
            for (ProtocolData.Response_6011_Item item : items) {
                (item.isBlock ? blocked : rows).add(new DeviceItemInfo(item));
            }
        }
        if (!blocked.isEmpty()) {
            rows.add(new DeviceItemInfo(BLOCKED_GROUP_TITLE));
            rows.addAll(blocked);
        }
        return rows;
    }
}
