package com.tormelin.realvoice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.download.DownloadData;

/**
 * Where a chapter's voice is stored once downloaded: in the audio folder, named after its url.
 */
public class UrlLocalFileMapper {
    public final Context context;

    public UrlLocalFileMapper(Context context) {
        this.context = context;
    }

    /** The local file of the voice at url (it need not exist); null for no url. */
    public String getLocalFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String extension = dot < 0 ? ".mp3" : name.substring(dot);
        return StorageUtils.getAbsolutePath(DownloadData.REAL_VOICE_DIRECTORY + "/" + Integer.toHexString(url.hashCode()) + extension);
    }
}
