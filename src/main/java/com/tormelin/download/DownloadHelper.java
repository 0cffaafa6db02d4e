package com.tormelin.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.ndaction.NdAction;

import java.io.File;

/**
 * File names, extensions and messages of downloads, and the download of installable packages.
 */
public class DownloadHelper {

    /** The text of the "download complete" dialog. */
    public static String buildMessage(String name, int type) {
        return FormatStringUtils.format(R.string.download_complete, TextUtils.isEmpty(name) ? DownloadData.typeLabel(type) : name);
    }

    /** The extension (".epub") of the url's file name, or the usual one of the type when it has none. */
    public static String getExtension(String url, int type) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            return name.substring(dot);
        }
        return DownloadData.getExtensionByType(type);
    }

    /** The file name the url ends with, given the type's extension when it has none. */
    public static String getFileName(String url, int type) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return name.indexOf('.') >= 0 ? name : name + DownloadData.getExtensionByType(type);
    }

    /**
     * Installs the package the action names: one already downloaded is installed at once,
     * otherwise it is downloaded first, in a progress panel when showPanel is set.
     */
    public static void install(final Activity activity, NdAction.Entity entity, boolean showPanel, boolean notify) {
        String url = entity.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = entity.getParameter("save_as_file_name");
        String fileName = TextUtils.isEmpty(name) ? getFileName(url, DownloadData.TYPE_SOFTWARE) : name + getExtension(url, DownloadData.TYPE_SOFTWARE);
        String path = DownloadData.buildFilePath(fileName, DownloadData.TYPE_SOFTWARE);
        if (new File(path).exists()) {
            Utils.installApk(activity, path);
            return;
        }
        final DownloadData data = new DownloadData();
        data.setType(DownloadData.TYPE_SOFTWARE);
        data.setMode(DownloadData.MODE_INSTALL_PACKAGE);
        data.setId(String.valueOf(url.hashCode()));
        data.setName(TextUtils.isEmpty(name) ? fileName : name);
        data.setUrl(url);
        data.setPath(path);
        data.setNotify(notify);
        if (showPanel) {
            Intent intent = new Intent(activity, DownloadPanel.class);
            intent.putExtra("download_data", (Parcelable) data);
            activity.startActivity(intent);
            return;
        }
        final Context context = activity.getApplicationContext();
        context.bindService(new Intent(context, DownloadManagerService.class), new DownloadServiceConnection() {
            @Override
            public void onConnected() {
                try {
                    service.setDownloadData(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                context.unbindService(this);
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
