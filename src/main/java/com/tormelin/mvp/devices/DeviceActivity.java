/*
 * Screen that lists devices and lets the user block, unblock or log them out and toggle account
 * protection. It builds the list and the switch, then asks its DevicePresenter to load. The
 * presenter answers through the Viewer callbacks, and each callback forwards the change to the
 * DeviceListAdapter or the switch.
 */
package com.tormelin.mvp.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.devices.adapter.DeviceItemInfo;
import com.tormelin.mvp.devices.adapter.DeviceListAdapter;
import com.tormelin.netprotocol.ProtocolData;

public class DeviceActivity extends BaseMvpActivity<Device.Presenter> implements Device.Viewer {
    public ImageView switchImage;
    public ListView listView;

    public DeviceListAdapter adapter;


    /**
     * Does nothing when given a null context.
     */
    public static void start(Activity context) {
        if (null != context) {
            context.startActivity(new Intent(context, DeviceActivity.class));
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);

        adapter = new DeviceListAdapter(this, null);

        adapter.setItemClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row's block and logout views carry this listener and their
                        // DeviceItemInfo as tag. It is set before setAdapter so that every
                        // ChildHolder, which attaches it once on creation, picks it up.
                        switch (v.getId()) {
                            case R.id.block:
                                // The switch's current state is sent as the request's
                                // account-protection flag.
                                getPresenter().updateDevice((DeviceItemInfo) v.getTag(), switchImage.isSelected());
                                break;
                            case R.id.logout:
                                getPresenter().logoutDevice((DeviceItemInfo) v.getTag());
                                break;
                        }
                    }
                });
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        switchImage = (ImageView) findViewById(R.id.switch_img);
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.getId(), 1000)) {
                    return;
                }
                // The switch is not flipped here; setSwitchSelected does it only when the reply's
                // resultState is 10000.
                getPresenter().setAccountProtect(!v.isSelected());
            }
        });
    }

    @Override
    public Device.Presenter createPresenter() {
        return new DevicePresenter((IView) this);
    }

    @Override
    public void setSwitchSelected(boolean switchSelected) {
        switchImage.setSelected(switchSelected);
    }

    @Override
    public void onDeviceRemoved(DeviceItemInfo removeInfo) {
        adapter.removeDevice(removeInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_layout);

        initView();

        // Must follow initView, since replies land in the adapter it creates.
        getPresenter().loadDevices();
    }

    @Override
    public void onDeviceBlockChanged(DeviceItemInfo info) {
        // The presenter has already flipped isBlock, so this passes the device's new state.
        adapter.updateBlockedItem(info.item.isBlock, info);
    }

    @Override
    public void showDeviceList(ProtocolData.Response_6011 response) {
        // Set before the data so rows are bound against the right GUID.
        adapter.setCurrentDeviceGuid(response.vipDeviceGuid);
        adapter.setDataArray(DeviceItemInfo.fromItems(response.items));
    }
}
