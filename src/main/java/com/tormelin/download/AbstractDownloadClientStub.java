package com.tormelin.download;

import android.os.RemoteException;

/**
 * Every callback is a no-op, so a subclass overrides only the download events it cares about; the
 * rest are accepted and dropped without throwing RemoteException.
 */
public class AbstractDownloadClientStub extends DownloadClient.Stub {
    @Override
    public void onServiceDisconnected() throws RemoteException {

    }

    @Override
    public void onTaskUpdate(final int taskId, final String url, final long progress, final long size) throws RemoteException {

    }

    @Override
    public void onTaskWaiting(final int taskId, final String url) throws RemoteException {

    }

    @Override
    public void onTaskStarted(final int taskId, final String url) throws RemoteException {

    }

    @Override
    public void onTaskProgress(final int taskId, final String url, final long progress) throws RemoteException {

    }

    @Override
    public void onTaskPaused(final int taskId, final String url) throws RemoteException {

    }

    @Override
    public void onTaskResumed(final int taskId, final String url) throws RemoteException {

    }

    @Override
    public void onTaskCompleted(final int taskId, final String url) throws RemoteException {

    }

    @Override
    public void onTaskCanceled(final int taskId, final String url) throws RemoteException {

    }

    /**
     * The error code is discarded unless a subclass overrides this method.
     */
    @Override
    public void onTaskFailed(final int taskId, final String url, final int errorCode) throws RemoteException {

    }
}
