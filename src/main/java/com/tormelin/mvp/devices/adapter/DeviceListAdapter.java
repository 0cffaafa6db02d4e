/*
 * Flat list adapter behind DeviceActivity whose rows are DeviceItemInfo entries. A row is either a
 * device (item set, title empty) or a group header (title set, item null). updateBlockedItem keeps
 * blocked devices at the tail, after a BLOCKED_GROUP_TITLE header row, when a device changes
 * state. Device rows show the name, last login time, and block and logout buttons. Button
 * visibility depends on whether the current-device GUID matches ApplicationInit.deviceId or
 * Utils.getOrCreateUuid().
 */
package com.tormelin.mvp.devices.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

public class DeviceListAdapter extends AbstractAdapter<DeviceItemInfo> {
    /**
     * Comes from the list response and may be empty; hasCurrentDevice checks that before
     * isCurrentDevice is used.
     */
    public String currentDeviceGuid;

    public DeviceListAdapter(Context context) {
        super(context, null);
    }

    public DeviceListAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * True only when the GUID is non-empty and equals either ApplicationInit.deviceId or the UUID
     * from Utils.getOrCreateUuid.
     */
    public boolean hasCurrentDevice() {
        return TextUtils.isEmpty(currentDeviceGuid) ? false :
                (ApplicationInit.deviceId.equals(currentDeviceGuid)
                        || Utils.getOrCreateUuid().equals(currentDeviceGuid));
    }

    /**
     * blocked is the device's new state; the row is first removed, then reinserted according to
     * the last remaining row.
     */
    public void updateBlockedItem(boolean blocked, DeviceItemInfo item) {
        if (blocked) {
            getData().remove(item);

            // 判断前一个数据是否为正常的数据
            DeviceItemInfo beforeItem = getData().get(getData().size() - 1);
            // Example: after B is removed, [A, C] ends in unblocked C, so a header and then B are
            // appended, giving [A, C, header, B]. If the tail is already a blocked device, B is
            // just appended.
            if (null != beforeItem.item) { // 此时为用户数据
                if (!beforeItem.item.isBlock) {
                    // 加入屏蔽分组标题
                    getData().add(new DeviceItemInfo(DeviceItemInfo.BLOCKED_GROUP_TITLE));
                }
                getData().add(item);
            }
        } else {
            getData().remove(item);

            // 判断前一个数据是否为正常的数据
            DeviceItemInfo beforeItem = getData().get(getData().size() - 1);
            // Unblocking the only blocked device leaves the header last, so the header is dropped
            // and the device appended: [A, header, B] becomes [A, B].
            if (null == beforeItem.item) { // 此时为分组标题
                getData().remove(beforeItem);
                getData().add(item);
            } else {
                // Otherwise the scan finds the header and inserts before it: unblocking C in [A,
                // header, C, D] gives [A, C, header, D]. The scan stops at the last index if no
                // header is found.
                int index = 0;
                for (; index < getData().size() - 1 && !getData().get(index).title.equals(DeviceItemInfo.BLOCKED_GROUP_TITLE); index++) {
                }
                // 插入到屏蔽分组标题之前
                getData().add(index, item);
            }
        }

        notifyDataSetChanged();
    }

    public void removeDevice(DeviceItemInfo removeInfo) {
        getData().remove(removeInfo);
        notifyDataSetChanged();
    }

    public boolean isCurrentDevice(String guid) {
        // Called from bind only after hasCurrentDevice has confirmed the GUID is non-empty.
        return currentDeviceGuid.equals(guid);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so ListView recycles header views only for headers and device views only for
        // device rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty title marks a device row (type 1); a titled row is a group header (type 0).
        return TextUtils.isEmpty(getData().get(position).title) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                GroupHolder holder;
                if (null == convertView) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.device_list_group, null);
                    holder = new GroupHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }

                holder.setTitle(getItem(position).title);
            }

            break;
            case 1: {
                ChildHolder holder;
                if (null != convertView) {
                    holder = (ChildHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.device_list_child, null);
                    holder = new ChildHolder(convertView);
                    convertView.setTag(holder);
                }
                holder.bind(getItem(position));
            }
            break;
        }

        return convertView;
    }

    public class GroupHolder {
        public TextView title;

        public void setTitle(String text) {
            title.setText(text);
        }
    }

    public class ChildHolder {
        public TextView name;
        public TextView time;
        public TextView block;
        public TextView logout;

        public ChildHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name);
            time = (TextView) convertView.findViewById(R.id.time);
            block = (TextView) convertView.findViewById(R.id.block);
            logout = (TextView) convertView.findViewById(R.id.logout);

            // Attached once per holder, so setItemClickListener must come before the first row is
            // built, as DeviceActivity does.
            if (null != itemClickListener) {
                block.setOnClickListener(itemClickListener);
                logout.setOnClickListener(itemClickListener);
            }

            // Button backgrounds are built once per holder and kept through recycling.
            block.setBackground(GradientDrawableFactory.create(convertView.getContext(), 0, Color.parseColor("#b0b0b0"),
                    Utils.dpToPxCtx(1.0F), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F)));
            logout.setBackground(GradientDrawableFactory.create(convertView.getContext(), 0, ResourceExtractor.getColor(R.color.uniform_button_normal),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F)));
        }

        public void bind(DeviceItemInfo child) {
            if (null == child) {
                return;
            }

            ProtocolData.Response_6011_Item item = child.item;
            // Rows without a protocol item are left unbound.
            if (null == item) {
                return;
            }

            block.setText(item.isBlock ? context.getString(R.string.un_block) :
                    context.getString(R.string.to_block));
            name.setText(buildDeviceName(item.deviceName, item.mt));
            time.setText(Utils.formatDisplayDate(item.lastLoginTime));

            // The tag is the DeviceItemInfo itself, which DeviceActivity casts back and passes to
            // the presenter.
            block.setTag(child);
            logout.setTag(child);

            // Without a matching current device, both buttons are hidden on every row. Otherwise
            // the current device hides both, and blocked devices hide logout.
            if (hasCurrentDevice()) {
                if (isCurrentDevice(item.deviceGuid)) {
                    block.setVisibility(View.GONE);
                } else {
                    block.setVisibility(View.VISIBLE);
                }

                if (item.isBlock || isCurrentDevice(item.deviceGuid)) {
                    logout.setVisibility(View.GONE);
                } else {
                    logout.setVisibility(View.VISIBLE);
                }
            } else {
                block.setVisibility(View.GONE);
                logout.setVisibility(View.GONE);
            }
        }

        public final CharSequence buildDeviceName(String name, int type) {
            CharSequence deviceName = name;

            // Same fallback as DeviceAdapter: e.g. an empty name with mt 1 gives "iPhone Device".
            if (TextUtils.isEmpty(deviceName)) {
                StringBuilder sb = new StringBuilder();

                switch (type) {
                    case 4:
                        sb.append("Android ");
                        break;
                    case 1:
                        sb.append("iPhone ");
                        break;
                    default:
                        sb.append("UnKnow ");
                        break;
                }

                sb.append("Device");
                deviceName = sb.toString();
            }

            return deviceName;
        }
    }

    public View.OnClickListener itemClickListener;

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Not checked here; hasCurrentDevice treats null or empty as no current device.
     */
    public void setCurrentDeviceGuid(String guid) {
        this.currentDeviceGuid = guid;
    }
}
