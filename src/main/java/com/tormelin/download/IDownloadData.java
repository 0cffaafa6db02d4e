package com.tormelin.download;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of one download's data. DownloadData is its own binder, so the service works on
 * the very object a client hands over; the service runs in the app's process.
 */
public interface IDownloadData extends IInterface {

    String DESCRIPTOR = "com.tormelin.download.IDownloadData";

    abstract class Stub {
        public static IDownloadData asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            if (obj instanceof IDownloadData) {
                return (IDownloadData) obj;
            }
            return (IDownloadData) obj.queryLocalInterface(DESCRIPTOR);
        }
    }

    void setState(int state);

    int getState();

    void setId(String id);

    String getId();

    void setName(String name);

    String getName();

    void setSize(String size);

    String getSize();

    void setPath(String path);

    String getPath();

    void setType(int type);

    int getType();

    void setTypeName(String typeName);

    String getTypeName();

    void setProgress(int progress);

    int getProgress();

    void setCurrentSize(String currentSize);

    String getCurrentSize();

    void setFlags(int flags);

    int getFlags();

    void setErrorCode(int errorCode);

    int getErrorCode();

    void setMode(int mode);

    int getMode();

    void setCoverUrl(String coverUrl);

    String getCoverUrl();

    void setFileHash(String fileHash);

    String getFileHash();

    void setUrl(String url);

    String getUrl();
}
