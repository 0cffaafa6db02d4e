/*
 * Downloads one file per start request, with the intent extras "url", "path" and "file" giving the
 * source, the target directory and the final name. HttpHelper writes to a path derived from
 * path/temp.cache. On success temp.cache is renamed to path/file, and on error it is deleted. Both
 * outcomes stop the service through the handler.
 */
package com.tormelin.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.utilfile.file.FileUtil;

import java.io.File;

public class DownZipService  extends Service{

    public Handler handler;
    public HttpCallback<String> callback;

    @Override
    public void onCreate() {
        super.onCreate();
        // With no Looper argument the Handler binds to the thread running onCreate, so stopSelf is
        // posted there whichever thread calls back.
        handler = new Handler();
    }
    /** 启动服务 */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent starts no download and does not stop the service.
        if (intent == null) return;
        String url = intent.getStringExtra("url");
        final String path = intent.getStringExtra("path");
        final String tempPath = path + File.separator + "temp.cache";
         final String fileName = intent.getStringExtra("file");
        // Each start replaces the callback field; each callback captures the paths of its own
        // request.
        callback = new HttpCallback<String>() {
			@Override
			public void onError(int status, @Nullable Throwable error) {
				new File(tempPath).delete();
				handler.post(new Runnable() {
					@Override
					public void run() {
                        stopSelf();
					}
				});

			}

			@Override
			public void onPulled(@Nullable String info) {
				new File(tempPath).renameTo(new File(path + File.separator + fileName));
				handler.post(new Runnable() {
					@Override
					public void run() {
                        stopSelf();
					}
				});

			}
		};

        // 20*1024*1024 is 20,971,520 bytes; the relative form of tempPath goes in, and the
        // returned path is where the download is written.
        String downPath = StorageUtils.getWritablePath(FileUtil.toRelativePath(tempPath), 20*1024*1024);//20M
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(String.class);
        builder.setUrl(url);
        builder.setFilePath(downPath);
        builder.setCallback(callback);
        builder.download();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding yields no binder, so work starts only through onStart.
        return null;
    }
}
