/*
 * Expandable-list adapter that shows devices in groups taken from a DeviceInfo. Children list 0
 * holds unblocked devices and list 1 blocked ones, under the titles in info.groups.
 * updateItemBlock moves a device between the two lists and adds or drops the second group title,
 * then notifies both the list and an optional DataListener. Child rows wire their block and logout
 * buttons to a shared click listener and tag them with the raw protocol item.
 */
package com.tormelin.mvp.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

@Deprecated
public class DeviceAdapter extends BaseExpandableListAdapter {
    public Context context;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaced wholesale by setDeviceInfo, which also refreshes the list.
     */
    public DeviceInfo info = new DeviceInfo();

    /**
     * block is the new state: true moves the item from list 0 to list 1, false moves it back.
     */
    public void updateItemBlock(boolean block, ProtocolData.Response_6011_Item item) {
        if (block) {
            // Creates the blocked list and its "Recognized devices" title the first time anything
            // is blocked, so index 1 exists before it is used.
            if (info.children.size() < 2) {
                info.children.add(new ArrayList<ProtocolData.Response_6011_Item>());
            }
            if (info.groups.size() < 2) {
                info.groups.add("Recognized devices");
            }

            info.children.get(1).add(item);
            info.children.get(0).remove(item);
        } else {
            info.children.get(0).add(item);
            info.children.get(1).remove(item);
            // When the last blocked device leaves, only the group title is removed. getGroupCount
            // then hides the empty list 1, and the size checks above reuse that list next time.
            if (info.children.get(1).size() < 1) {
                info.groups.remove("Recognized devices");
            }
        }

        // The list redraws first, then the listener hears of the change.
        notifyDataSetChanged();

        if (null != listener) {
            listener.onDataChanged();
        }
    }

    public void removeBlockedItem(ProtocolData.Response_6011_Item item) {
        // The item's isBlock picks the list it is removed from, so it must still match where the
        // item sits.
        int index = item.isBlock ? 1 : 0;
        info.children.get(index).remove(item);
        notifyDataSetChanged();
    }

    @Override
    public ProtocolData.Response_6011_Item getChild(int groupPosition, int childPosition) {
        return info.children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group; group ids below work the same way.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (null != convertView) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            // Inflated only when there is no recycled view; the holder goes in the view's tag for
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_child, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }

        holder.bind(getChild(groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return info.children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return info.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return info.groups.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_group, null);
            holder = new GroupHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.setTitle(getGroup(groupPosition));
        // A clickable header view consumes taps itself.
        convertView.setClickable(true);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isCurrentDevice(String guid) {
        // Used by bind to hide buttons on the row of the device named by info.currentDeviceGuid.
        return info.currentDeviceGuid.equals(guid);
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

            // The listener is attached only when it is set before this holder is created; later
            // calls to setItemClickListener do not reach existing rows.
            if (null != clickListener) {
                block.setOnClickListener(clickListener);
                logout.setOnClickListener(clickListener);
            }
        }

        public void bind(ProtocolData.Response_6011_Item item) {
            // Blocked rows and the current device lose the logout button; only the current device
            // loses the block button.
            if (item.isBlock || isCurrentDevice(item.deviceGuid)) {
                logout.setVisibility(View.GONE);
            } else {
                logout.setVisibility(View.VISIBLE);
            }

            if (isCurrentDevice(item.deviceGuid)) {
                block.setVisibility(View.GONE);
            } else {
                block.setVisibility(View.VISIBLE);
            }

            // The block button switches its label between the unblock and block strings.
            block.setText(item.isBlock ? R.string.un_block : R.string.to_block);
            name.setText(buildDeviceName(item.deviceName, item.mt));
            time.setText(Utils.formatDisplayDate(item.lastLoginTime));

            // The tags carry the protocol item itself for the click listener.
            block.setTag(item);
            logout.setTag(item);
        }

        public final CharSequence buildDeviceName(String name, int type) {
            CharSequence deviceName = name;

            // Null or empty names fall back to a label from mt: 4 gives "Android Device", 1 gives
            // "iPhone Device", anything else "UnKnow Device".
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

    public View.OnClickListener clickListener;

    public void setItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only updateItemBlock calls it; setDeviceInfo does not.
     */
    public DataListener listener;

    public void setDeviceInfo(DeviceInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    public interface DataListener {
        void onDataChanged();
    }
}
