/*
 * A bound and started service that runs downloads. Binder calls map to starting, cancelling and
 * removing Task entries, kept in a map keyed "type:id". Each HttpHelper callback updates the
 * task's IDownloadData, saves it on an executor and broadcasts the change to every registered
 * DownloadClient. A Task whose call is set is running; pause, stop, completion and failure clear
 * call, and stopIfIdle stops the service once no task runs. Paused and failed tasks stay in the
 * map, so resumeTask and ACTION_RESUME_FAILED can restart them from their partial file.
 */
package com.tormelin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.tormelin.database.DataBaseManager;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.poxy.IHttpCall;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads files over HTTP for the whole app. Tasks are keyed by type and id; a paused task keeps
 * its partial file and resumes from it. Clients hear of each task through DownloadClient with
 * (type, id); progress is in tenths of a percent. States stored for a task: 0 waiting, 1 loading,
 * 2 done (what the download actions read as "already downloaded"), 3 paused, 4 failed.
 */
public class DownloadManagerService extends Service {
    /**
     * The service's own names for two DownloadData states: start sets STATE_LOADING before the
     * request is made, and onPulled stores STATE_DONE.
     */
    public static final int STATE_LOADING = DownloadData.STATE_STARTED;
    public static final int STATE_DONE = DownloadData.STATE_RUNNING;
    /** Starts again the downloads that failed (the network came back). */
    public static final String ACTION_RESUME_FAILED = "com.tormelin.download.RESUME_FAILED";

    /**
     * RemoteCallbackList drops clients whose process dies; notifyClients walks its broadcast.
     */
    public final RemoteCallbackList<DownloadClient> clients = new RemoteCallbackList<>();
    /**
     * A task stays here while waiting, running, paused or failed; stopTask, deleteTask and
     * completion remove it.
     */
    public final Map<String, Task> tasks = new LinkedHashMap<>();

    /**
     * call is set while a request is in flight and cleared by cancel, completion or failure. total
     * is the last content length seen, so onSizeKnown goes out only when the length changes.
     */
    public static class Task {
        public IDownloadData data;
        public IHttpCall<String> call;
        public long total;
    }

    public interface ClientCall {
        void run(DownloadClient client, int type, String id) throws RemoteException;
    }

    public final DownloadService.Stub binder = new DownloadService.Stub() {
        @Override
        public void registerClient(DownloadClient client) {
            clients.register(client);
        }

        @Override
        public boolean isTaskExist(String taskId) {
            // Matches on id alone, so a task of any type with that id counts.
            for (Task task : tasks.values()) {
                if (task.data.getId().equals(taskId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void stopTask(int typeId, String taskId) {
            // cancel only aborts the call; removal, the cancelled state and the onRemoved event
            // follow, and an unknown task gives no event.
            Task task = cancel(typeId, taskId);
            if (task != null) {
                tasks.remove(key(typeId, taskId));
                task.data.setState(DownloadData.STATE_CANCELLED);
                save(task.data);
                notifyClients(typeId, taskId, (c, t, i) -> c.onRemoved(t, i));
            }
        }

        @Override
        public void pauseTask(int typeId, String taskId) {
            Task task = cancel(typeId, taskId);
            if (task != null) {
                task.data.setState(DownloadData.STATE_PAUSED);
                save(task.data);
                notifyClients(typeId, taskId, (c, t, i) -> c.onPaused(t, i));
            }
        }

        @Override
        public void deleteTask(int typeId, String taskId) {
            Task task = cancel(typeId, taskId);
            if (task != null) {
                tasks.remove(key(typeId, taskId));
                // The partial or finished file at the task's path is deleted before the deleted
                // state is saved.
                new File(task.data.getPath()).delete();
                task.data.setState(DownloadData.STATE_DELETED);
                save(task.data);
                notifyClients(typeId, taskId, (c, t, i) -> c.onRemoved(t, i));
            }
        }

        @Override
        public void addTask(int typeId, String name, String url, String path) {
            DownloadData data = new DownloadData();
            data.setType(typeId);
            // The name doubles as the id, so a second add with the same type and name reaches the
            // same task and is ignored while the first runs.
            data.setId(name);
            data.setName(name);
            data.setUrl(url);
            data.setPath(path);
            start(data);
        }

        @Override
        public void resumeTask(int typeId, String taskId) {
            // Only tasks still in the map can resume; a stopped, deleted or finished task has been
            // removed and needs a new add.
            Task task = tasks.get(key(typeId, taskId));
            if (task != null) {
                start(task.data);
            }
        }

        @Override
        public void setDownloadData(IDownloadData data) {
            start(data);
        }
    };

    /**
     * Example: type 3 and id "abc" give "3:abc"; the type prefix keeps equal ids of different
     * types apart.
     */
    public static String key(int type, String id) {
        return type + ":" + id;
    }

    /**
     * Nulling call after the cancel lets onError skip a task that was paused or stopped. Returns
     * the task, even one already idle, or null.
     */
    public Task cancel(int type, String id) {
        Task task = tasks.get(key(type, id));
        if (task != null && task.call != null) {
            task.call.cancel();
            task.call = null;
        }
        return task;
    }

    /** Starts the download unless it is already loading; a stopped one goes on from its partial file. */
    public void start(final IDownloadData data) {
        final int type = data.getType();
        final String id = data.getId();
        Task task = tasks.get(key(type, id));
        // A running task is left alone, so repeated starts do not open a second request.
        if (task != null && task.call != null) {
            return;
        }
        if (task == null) {
            task = new Task();
            tasks.put(key(type, id), task);
        }
        // The task takes the caller's data object, and the callbacks below write to it.
        task.data = data;
        final Task current = task;
        data.setState(DownloadData.STATE_WAITING);
        save(data);
        notifyClients(type, id, (c, t, i) -> c.onWaiting(t, i));

        HttpHelper.Builder<String> builder = new HttpHelper().newBuilder();
        builder.setUrl(data.getUrl());
        builder.setFilePath(data.getPath());
        builder.setOverwrite(false);
        builder.setCallback(new HttpCallback<String>() {
            @Override
            public void onLoading(long contentLength, long receiveBytes) {
                // Example: the first callback with a length of 5000 differs from the initial total
                // of 0, so the size is stored and onSizeKnown is sent once.
                if (current.total != contentLength) {
                    current.total = contentLength;
                    data.setSize(String.valueOf(contentLength));
                    notifyClients(type, id, (c, t, i) -> c.onSizeKnown(t, i, contentLength));
                }
                if (contentLength > 0) {
                    // Example: 2500 of 5000 bytes gives 500 tenths of a percent. The product is
                    // computed in long, and only a changed value is stored and broadcast.
                    final int progress = (int) (receiveBytes * 1000 / contentLength);
                    if (progress != data.getProgress()) {
                        data.setProgress(progress);
                        data.setCurrentSize(String.valueOf(receiveBytes));
                        notifyClients(type, id, (c, t, i) -> c.onProgressUpdate(t, i, progress));
                    }
                }
            }

            @Override
            public void onPulled(@Nullable String path) {
                current.call = null;
                // Finished tasks leave the map, so isTaskExist turns false and resumeTask no
                // longer finds them.
                tasks.remove(key(type, id));
                data.setProgress(1000);
                data.setState(STATE_DONE);
                save(data);
                notifyClients(type, id, (c, t, i) -> c.onFinished(t, i));
                if (data instanceof DownloadData) {
                    ((DownloadData) data).handleDownloadComplete();
                }
                stopIfIdle();
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // A task whose call was already cleared is neither marked failed nor counted for
                // stopIfIdle here.
                if (current.call == null) {
                    return; // paused or stopped
                }
                current.call = null;
                data.setErrorCode(code);
                data.setState(DownloadData.STATE_ERROR);
                save(data);
                notifyClients(type, id, (c, t, i) -> c.onFailed(t, i));
                stopIfIdle();
            }
        });
        data.setState(STATE_LOADING);
        // Started as well as bound, so the download goes on after the clients unbind.
        startService(new Intent(this, DownloadManagerService.class));
        current.call = builder.downloadCall();
        if (current.call.getData() != null) {
            // no network: nothing was started
            current.call = null;
            data.setState(DownloadData.STATE_ERROR);
            save(data);
            notifyClients(type, id, (c, t, i) -> c.onFailed(t, i));
            // On this path clients get onWaiting and then onFailed, with no onStarted.
            return;
        }
        notifyClients(type, id, (c, t, i) -> c.onStarted(t, i));
    }

    /**
     * Only DownloadData is persisted; other IDownloadData objects live in memory only. The write
     * runs on the shared executor so binder and callback threads do not wait on the database.
     */
    public void save(IDownloadData data) {
        if (data instanceof DownloadData) {
            final DownloadData downloadData = (DownloadData) data;
            ExecutorUtil.getExecutor().execute(() -> DataBaseManager.getInstance().updateDownloadData(downloadData));
        }
    }

    /**
     * beginBroadcast and finishBroadcast must pair; a RemoteException from one client is logged
     * and the other clients still get the event.
     */
    public void notifyClients(int type, String id, ClientCall call) {
        int n = clients.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                call.run(clients.getBroadcastItem(i), type, id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        clients.finishBroadcast();
    }

    /**
     * Paused and failed tasks have no call, so they do not keep the service running.
     */
    public void stopIfIdle() {
        for (Task task : tasks.values()) {
            if (task.call != null) {
                return;
            }
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RESUME_FAILED.equals(intent.getAction())) {
            // The loop walks a copy of the values, so the map itself is not iterated while start
            // runs.
            for (Task task : new ArrayList<>(tasks.values())) {
                if (task.call == null && task.data.getState() == DownloadData.STATE_ERROR) {
                    start(task.data);
                }
            }
            // If nothing was restarted, the service stops again right after this start command.
            stopIfIdle();
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so the
        // in-memory tasks go with it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Requests still in flight are cancelled, and kill drops every registered client callback.
        for (Task task : tasks.values()) {
            if (task.call != null) {
                task.call.cancel();
            }
        }
        clients.kill();
        super.onDestroy();
    }
}
