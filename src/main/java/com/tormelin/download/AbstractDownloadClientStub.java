/*
 * Gives DownloadClient.Stub an implementation of every callback that does nothing, so a subclass
 * can override only the download events it cares about.
 */
package com.tormelin.download;

import android.os.RemoteException;

public class AbstractDownloadClientStub extends DownloadClient.Stub {
    @Override
    public void onFailed(int taskId, String msg) throws RemoteException {

    }

    @Override
    public void onPaused(int taskId, String msg) throws RemoteException {

    }

    @Override
    public void onCancelled() throws RemoteException {

    }

    @Override
    public void onStarted(int taskId, String msg) throws RemoteException {

    }

    @Override
    public void onFinished(int taskId, String msg) throws RemoteException {

    }

    /**
     * Receives the task's progress as an int percent; the call is ignored here.
     */
    @Override
    public void onProgressUpdate(int taskId, String msg, int percent) throws RemoteException {

    }

    @Override
    public void onRemoved(int taskId, String msg) throws RemoteException {

    }

    /**
     * Receives the task's total size as a long once it is known; nothing is done with it here.
     */
    @Override
    public void onSizeKnown(int taskId, String msg, long size) throws RemoteException {

    }

    @Override
    public void onWaiting(int taskId, String msg) throws RemoteException {

    }

    /**
     * Receives a byte range from start to end for the task; like every callback in this class, it
     * does nothing.
     */
    @Override
    public void onRangeProgress(int taskId, String msg, long start, long end) throws RemoteException {

    }
}
