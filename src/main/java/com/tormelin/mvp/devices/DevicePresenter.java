/*
 * Runs the device screen's server requests and turns the replies into view updates. Each of the
 * four actions shows a loading or waiting state and builds a URL, using NetWriter parameters or
 * UrlBuilder2 for the list. It then sets the response class, tag and forcePull on an
 * HttpHelper.Builder and calls get(). Its callback reaches the presenter through a WeakReference
 * and drops the reply once that reference is cleared. It hides waiting on error, and otherwise
 * applies the reply to the view, through a handle method or inline.
 */
package com.tormelin.mvp.devices;

import androidx.annotation.Nullable;

import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.devices.adapter.DeviceItemInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.UrlBuilder2;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import java.lang.ref.WeakReference;

public class DevicePresenter extends BasePresenter<Device.Viewer, Device.Model> implements Device.Presenter {

    @Override
    public void logoutDevice(final DeviceItemInfo info) {
        // Shows the presenter's waiting state; both handleLogoutResult and onError hide it again.
        showWaiting();

        {
            final WeakReference<DevicePresenter> presenterRef = new WeakReference<>(this);
            NetWriter writer = new NetWriter();
            // The device is identified by its GUID under the LogoutDevice key of request 6013.
            writer.append("LogoutDevice", info.item.deviceGuid);
            String action = writer.url(6013);
            HttpHelper.Builder b = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            b.setDataClass(ProtocolData.BaseResponse.class);
            b.setUrl(action);
            b.setTag(6013);
            b.setForcePull(true);
            b.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                @Override
                public void onError(int arg0, @Nullable Throwable arg1) {
                    DevicePresenter current = presenterRef.get();
                    if (current != null) {
                        current.hideWaiting();
                    }
                }

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse obj) {
                    DevicePresenter current = presenterRef.get();
                    if (current == null) {
                        return;
                    }

                    // info is captured from the call so the handler can remove that exact row.
                    current.handleLogoutResult(info, obj);
                }
            });
            b.get();
        }
    }

    @Override
    public void loadDevices() {
        Device.Viewer view = getView();
        if (null != view) {
            view.showLoading();
        }

        {
            final WeakReference<DevicePresenter> presenterRef = new WeakReference<>(this);
            // The list request carries no parameters.
            String action = UrlBuilder2.buildUrl(6011);
            HttpHelper.Builder b = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            b.setDataClass(ProtocolData.Response_6011.class);
            b.setUrl(action);
            b.setTag(6011);
            b.setForcePull(true);
            b.setCallback(new HttpCallback<ProtocolData.Response_6011>() {
                @Override
                public void onError(int arg0, @Nullable Throwable arg1) {
                    DevicePresenter current = presenterRef.get();
                    if (current != null) {
                        current.hideWaiting();
                    }
                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response_6011 obj) {
                    DevicePresenter current = presenterRef.get();
                    if (current == null) {
                        return;
                    }

                    // A null body is passed on too; handleDeviceList tolerates it.
                    current.handleDeviceList(obj);
                }
            });
            b.get();
        }
    }

    @Override
    public Device.Model createModel() {
        return new DeviceModel();
    }

    /**
     * Does nothing once the view is gone; a null response only hides waiting.
     */
    public final void handleDeviceList(ProtocolData.Response_6011 response) {
        Device.Viewer view = getView();
        if (null == view) {
            return;
        }

        if (null != response) {
            if (response.resultState == 10000) { // 重新记录可用设备数
                // Counts rows that are not blocked, e.g. three items with one blocked give 2, and
                // saves that count into the session before showing the list.
                int count = 0;
                for (ProtocolData.Response_6011_Item item : response.items) {
                    if (!item.isBlock) {
                        count++;
                    }
                }
                UserSessionInfo sessionInfo = SessionManage.sessionInfo;
                sessionInfo.validDeviceCount = count;
                new UserSessionInfoDao(0).save(sessionInfo);
                view.showDeviceList(response);
            }
            // The server's message is shown for any non-null reply, including one with resultState
            // 10000.
            ToastHelper.showToast(response.errMsg);
        }

        // Hidden whenever the view still exists, even for a null response.
        view.hideWaiting();
    }

    public final void handleBlockResult(DeviceItemInfo item, ProtocolData.BaseResponse obj) {
        if (null != obj) {
            // The message is shown before the view check, so it appears even when the view has
            // gone.
            ToastHelper.showToast(obj.errMsg);
        }

        Device.Viewer view = getView();
        if (null == view) {
            return;
        }

        view.hideWaiting();

        if (null != obj && obj.resultState == 10000) {
            // Flips the flag on the same DeviceItemInfo the adapter holds, so the adapter can find
            // the row by it and DeviceActivity reads the new state from it.
            item.item.isBlock = !item.item.isBlock;
            view.onDeviceBlockChanged(item);
        }
    }

    public final void handleLogoutResult(DeviceItemInfo info, ProtocolData.BaseResponse obj) {
        // The row is removed from the list before the reply is looked at; then the message is
        // shown and waiting hidden.
        Device.Viewer view = getView();
        if (view != null) {
            view.onDeviceRemoved(info);
        }

        if (null != obj) {
            ToastHelper.showToast(obj.errMsg);
        }
        if (null != view) {
            view.hideWaiting();
        }
    }

    @Override
    public void updateDevice(final DeviceItemInfo info, boolean useLimit) {
        Device.Viewer view = getView();
        if (null != view) {
            view.showLoading();
        }

        {
            final WeakReference<DevicePresenter> presenterRef = new WeakReference<>(this);
            // Type is 1 for a device that is blocked now and 2 otherwise; the flag itself is
            // flipped only later, in handleBlockResult.
            int type = info.item.isBlock ? 1 : 2;

            NetWriter writer = new NetWriter();
            writer.append("Type", type);
            writer.append("DeviceGuid", info.item.deviceGuid);
            // AcctProtect goes as 1 or 0; DeviceActivity passes the switch state.
            writer.append("AcctProtect", useLimit ? 1 : 0);
            // Same request number as setAccountProtect, which sends AcctProtect alone.
            String action = writer.url(6012);

            HttpHelper.Builder b = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            b.setDataClass(ProtocolData.BaseResponse.class);
            b.setUrl(action);
            b.setTag(6012);
            b.setForcePull(true);
            b.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                @Override
                public void onError(int arg0, @Nullable Throwable arg1) {
                    DevicePresenter current = presenterRef.get();
                    if (current != null) {
                        current.hideWaiting();
                    }
                }

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse obj) {
                    DevicePresenter current = presenterRef.get();
                    if (current == null) {
                        return;
                    }

                    current.handleBlockResult(info, obj);
                }
            });
            b.get();
        }
    }

    @Override
    public void setAccountProtect(final boolean useLimit) {
        showWaiting();

        {
            final WeakReference<DevicePresenter> presenterRef = new WeakReference<>(this);
            NetWriter writer = new NetWriter();
            writer.append("AcctProtect", useLimit ? 1 : 0);
            String action = writer.url(6012);
            HttpHelper.Builder b = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            b.setDataClass(ProtocolData.BaseResponse.class);
            b.setUrl(action);
            b.setTag(6012);
            b.setForcePull(true);
            b.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                @Override
                public void onError(int arg0, @Nullable Throwable arg1) {
                    DevicePresenter current = presenterRef.get();
                    if (current != null) {
                        current.hideWaiting();
                    }
                }

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse obj) {
                    DevicePresenter current = presenterRef.get();
                    if (current == null) {
                        return;
                    }

                    // Waiting is hidden before the null and view checks, so a null body or a
                    // missing view still clears it.
                    current.hideWaiting();

                    if (null == obj) {
                        return;
                    }

                    Device.Viewer view = getView();
                    if (view == null) {
                        return;
                    }

                    // Only a resultState of 10000 moves the switch, and then to the value that was
                    // requested; otherwise it keeps its state.
                    if (obj.resultState == 10000) {
                        view.setSwitchSelected(useLimit);
                    }

                    // The server message is shown whatever the resultState.
                    ToastHelper.showToast(obj.errMsg);
                }
            });
            b.get();
        }
    }

    /**
     * Two constructors; DeviceActivity uses the IView one.
     */
    public DevicePresenter(Device.Viewer view) {
        super(view);
    }

    public DevicePresenter(IView view) {
        super(view);
    }
}
