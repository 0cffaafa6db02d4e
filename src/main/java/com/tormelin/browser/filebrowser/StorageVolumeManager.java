/*
 * Looks up the device's storage volumes through the system StorageManager on every call, without
 * caching, and wraps each one as a Volume holding only its directory's absolute path. Either
 * getter returns null when there is no such volume or when the volume reports no directory.
 */
package com.tormelin.browser.filebrowser;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.tormelin.frame.FrameConst;

import java.io.File;

/**
 * The device's mounted storage volumes: the primary one and a second (removable) one, if any.
 */
public class StorageVolumeManager {

    public static class Volume {
        private final String path;

        Volume(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    private static final StorageVolumeManager INSTANCE = new StorageVolumeManager();

    public static StorageVolumeManager getInstance() {
        return INSTANCE;
    }

    public Volume getPrimaryVolume() {
        return toVolume(storageManager().getPrimaryStorageVolume());
    }

    public Volume getSecondaryVolume() {
        // Only the first non-primary volume in the system's list is returned, so any further
        // removable volumes are not reached.
        for (StorageVolume volume : storageManager().getStorageVolumes()) {
            if (!volume.isPrimary()) {
                return toVolume(volume);
            }
        }
        return null;
    }

    private static StorageManager storageManager() {
        // The service comes from the app-wide context in FrameConst, so that context must be set
        // before either getter runs.
        return (StorageManager) FrameConst.appContext.getSystemService(Context.STORAGE_SERVICE);
    }

    private static Volume toVolume(StorageVolume volume) {
        File dir = volume == null ? null : volume.getDirectory();
        return dir == null ? null : new Volume(dir.getAbsolutePath());
    }
}
