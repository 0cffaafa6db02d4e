/*
 * Opens a file or link handed to the app through an intent, then finishes. onCreate takes the URI
 * from the changdu_uri or uri extra, or else from the intent data, and picks a route. An NdAction
 * URL runs through ActionFactory, and a chapter push rebuilds its action and runs it. File,
 * http(s) and content URIs become a local path that FileBrowserHelper opens. Network files are
 * downloaded on a worker thread and opened later on the UI thread. Content URIs are resolved to a
 * path through the providing app's FileProvider, or else copied into the download folder. Every
 * startActivity variant passes its intent to processIntent before starting.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.util.ByteArrayPool;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ActivityManager;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

public class OpenFileActivity extends Activity {

    // push 截获action
    public static final String CHAPTER_PUSH_ACTION = "com.tormelin.zone.chapter.push.ChapterNotification";

    /**
     * Prefers the changdu_uri extra over uri. An empty extra counts as absent, and null is
     * returned when both are empty.
     */
    public final String getUriFromIntent() {
        String uri = getIntent().getStringExtra("changdu_uri");
        if (!TextUtils.isEmpty(uri)) {
            return uri;
        }

        uri = getIntent().getStringExtra("uri");
        if (!TextUtils.isEmpty(uri)) {
            return uri;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Records only whether a URI extra exists; it lets an intent with any action reach the
        // file branch.
        boolean uriFromIntent = !TextUtils.isEmpty(getUriFromIntent());

        Bundle bundle = getIntent().getExtras();
        // A non-empty READ_NDACTION_KEY extra is refused with a toast before any other handling.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("READ_NDACTION_KEY"))) {
            ToastHelper.showToast(R.string.no_feature);
            finish();
            return;
        }

        // Only changdu_uri is checked as an action URL, not the uri extra.
        String url = getIntent().getStringExtra("changdu_uri");

        if (NdAction.isNdAction(url)) {
            ActionFactory.executeAction(this, url);
            finish();
            return;
        }

        // Chapter push: the action parsed from the original URL gets the chapter index and, when
        // requested, need_to_jump_next=1. When parsing returns null nothing runs and the activity
        // just finishes.
        if (CHAPTER_PUSH_ACTION.equals(action)) {

            String primevalUrl = intent.getStringExtra("key_primeval_url");

            String chapterIndex = intent.getStringExtra("chapterIndex");

            boolean needToJumpNext = intent.getBooleanExtra("need_to_jump_next", false);

            NdAction.Entity action1 = NdAction.Entity.parse(primevalUrl, null);

            if (action1 != null) {
                action1.setChapterIndex(chapterIndex);

                if (needToJumpNext) {
                    action1.putParameter("need_to_jump_next", "1");
                }

                // The action runs on the top activity, with this activity used when no top
                // activity is known.
                Activity currentActivity = ActivityManager.getInstance().getTopActivity();

                NdActionExecutor.from(currentActivity == null ? this : currentActivity).execute(action1);
            }

        } else if (Intent.ACTION_VIEW.equals(action) //
                || Intent.ACTION_MAIN.equals(action) //
                || uriFromIntent //
        ) {
            // Holds the local path opened by the shared step at the end; routes that open or
            // report in other ways leave it null.
            String file = null;
            Uri packageUri = intent.getData();
            String incomeUri = getUriFromIntent();

            if (TextUtils.isEmpty(incomeUri) && packageUri == null) {
                finish();
                return;
            } else if (!TextUtils.isEmpty(incomeUri)) {
                packageUri = Uri.fromFile(new File(incomeUri));
            }

            String uri = packageUri.toString();
            if(URLUtil.isFileUrl(uri)) {
                // On Android 7.0 (API 24) and later, the extra path is used as given and the URI's
                // decoded path only when there is no extra; earlier versions always use the URI
                // path.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
                    file = getUriFromIntent();

                    if(file == null) // 没有得到就用原来的了
                        file = packageUri.getPath();
                } else {
                    file = packageUri.getPath();
                }
            } else if(URLUtil.isNetworkUrl(uri)) {
                int fileNameStartIndex = uri.lastIndexOf("/") + 1;

                String fileName = "";
                if (fileNameStartIndex > 0) {
                    fileName = uri.substring(fileNameStartIndex);
                }
                // The default download path is built only to find its folder. That folder goes to
                // getWritablePath with a 20971520-byte (20 MB) size hint, and the returned folder
                // is joined with the name.
                file = StorageUtils.getAbsolutePath(FileBrowser.downloadDir + fileName);
                String dict = FileUtil.getParentPath(file);
                dict = StorageUtils.getWritablePath(dict, 20971520L);// 20M
                file = new File(dict, fileName).getAbsolutePath();

                // setSyncRequest makes download() block until the transfer ends, which is why it
                // is run on the executor.
                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(String.class);
                builder.setUrl(uri);
                builder.setFilePath(file);
                builder.setSyncRequest(true);
                // The download runs on the app's pool, off the main thread; the file opens once it is in.
                String downloaded = file;
                ExecutorUtil.getExecutor().execute(() -> {
                    DownResponseData res = builder.download();

                    ResultMessage message = null;
                    // A non-OK code shows a read-error toast and skips opening. A null response
                    // leaves message null, so the code goes on to open the file if it exists.
                    if (res != null) {
                        if (ResultCode.OK_0.getCode() == res.getCode()) {
                            message = new ResultMessage(0);
                        } else {
                            message = new ResultMessage(-9);
                            message.throwable = res.getT();
                        }
                    }
                    if (message != null && message.getCode() != 0) {
                        String str = FormatStringUtils.format(R.string.common_message_fileReadError, uri);
                        ToastHelper.showToast(str);
                        return;
                    }
                    // Opening is posted back to the UI thread and happens only if the file is on
                    // disk.
                    FrameConst.runOnUiThread(() -> {
                        File f = new File(downloaded);
                        if (f.exists()) {
                            FileBrowserHelper.getInstance(this).openFile(f);
                        }
                    });
                });
                // Cleared so that the shared open step at the end does not try the file before the
                // download has finished.
                file = null;
            } else if(URLUtil.isContentUrl(uri)) {

                // True only when a provider's path was found and this app can read it; otherwise
                // the stream-copy fallback below runs.
                boolean bFindPath = false;
                //在7.0以上系统中,可以通过Content Provider创建content://类型的Uri，进而创建文件，可以通过此形式访问FileShareProvider分享得到的Url。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
                    // Scans the providers of every installed package for one whose authority
                    // matches the URI's; GET_PROVIDERS is what fills info.providers.
                    List<PackageInfo> packages = getApplicationContext().getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
                    if (packages != null) {
                        String fileproviderStr = FileProvider.class.getName();
                        for (PackageInfo info : packages) {
                            ProviderInfo[] providers = info.providers;
                            if (providers != null) {
                                inner_for:
                                for (ProviderInfo provider : providers) {
                                    if (packageUri.getAuthority().equals(provider.authority)) {
                                        // A matching provider that is not androidx FileProvider
                                        // ends the scan of this package's providers.
                                        if (!provider.name.equalsIgnoreCase(fileproviderStr)) {
                                            break inner_for;
                                        }
                                        Class fileProviderClass = FileProvider.class;
                                        try {
                                            // Calls FileProvider's non-public static
                                            // getPathStrategy and then PathStrategy.getFileForUri
                                            // through reflection, which turns the content URI back
                                            // into the provider's real file.
                                            Method getPathStrategyMethod = fileProviderClass.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                            getPathStrategyMethod.setAccessible(true);
                                            // The provider's paths resolve against its own app's folders.
                                            Object pathStrategy = getPathStrategyMethod.invoke(null, createPackageContext(provider.packageName, 0), packageUri.getAuthority());
                                            if (pathStrategy != null) {
                                                Method getFileForUriMethod = Class.forName(FileProvider.class.getName() + "$PathStrategy").getDeclaredMethod("getFileForUri", Uri.class);
                                                getFileForUriMethod.setAccessible(true);
                                                Object fileObject = getFileForUriMethod.invoke(pathStrategy, packageUri);
                                                if (fileObject instanceof File) {
                                                    file = ((File) fileObject).getAbsolutePath();
                                                    // A file this app cannot read (another app's private folder) is copied from the stream below.
                                                    bFindPath = ((File) fileObject).canRead();
                                                }
                                            }
                                        } catch (NoSuchMethodException e) {
                                            // Reflection failures are only logged. bFindPath stays
                                            // false, so the copy fallback runs.
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break inner_for;
                                }
                            }
                        }
                    }
                }
                // 未通过Content Provider解析到路径的content://类型Uri，通过读取流进行处理

                if (!bFindPath) {
                    if (packageUri.getHost().contains("com.android.htmlfileprovider")) {//HtmlProvider则直接加载

                        file = packageUri.getPath();

                    } else if (packageUri.getHost().contains("com.android.email.AttachmentProvider")) {
                        // Email attachments are refused with their own message and the activity
                        // finishes.
                        String str = FormatStringUtils.format(R.string.common_message_emailReadError, uri);
                        ToastHelper.showToast(str);
                        finish();
                        return;
                    } else {
                        if (getContentResolver().getType(packageUri) == null)// 如果没有类型，则不显示
                        {
                            String str = FormatStringUtils.format(R.string.common_message_fileReadError, uri);
                            ToastHelper.showToast(str);
                            finish();
                            return;
                        }

                        // The copy is named after the last path segment, so "/docs/a.epub" gives
                        // "a.epub". A path that ends in '/', or whose only '/' is its first
                        // character such as "/a", gets the time in milliseconds plus "temp.txt". A
                        // file of the same name in the download folder is overwritten by the copy.
                        long time = System.currentTimeMillis();
                        String path = packageUri.getPath();
                        String name = "";
                        if (!TextUtils.isEmpty(path)) {
                            int lastIndex = path.lastIndexOf("/");
                            if (lastIndex > 0 && lastIndex < path.length() - 1) {
                                name = path.substring(lastIndex + 1, path.length());
                                file = StorageUtils.getAbsolutePath(FileBrowser.downloadDir + name);
                            } else {
                                file = StorageUtils.getAbsolutePath(FileBrowser.downloadDir + time + "temp.txt");
                            }
                        } else {
                            file = StorageUtils.getAbsolutePath(FileBrowser.downloadDir + time + "temp.txt");
                        }

                        // 文件不存在，自动创建
                        File nFile = new File(file);
                        // Failures here are only logged. If the file cannot be created, the
                        // FileOutputStream below throws and the read-error toast is shown.
                        try {
                            if (!nFile.exists()) {
                                nFile.getParentFile().mkdirs();
                                nFile.createNewFile();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Declared outside the try so the finally block can hand it back to the
                        // pool; it is still null if a stream fails to open.
                        byte[] buffer = null;
                        try (BufferedInputStream is = new BufferedInputStream(getContentResolver().openInputStream(packageUri));
                             FileOutputStream fos = new FileOutputStream(nFile);
                             // 创建一个缓冲写入器
                             BufferedOutputStream bos = new BufferedOutputStream(fos);) {
                            //一次读取1024个字节
                            buffer = ByteArrayPool.getInstance().getBuf(1024);
                            int cnt;
                            while ((cnt = is.read(buffer)) > 0) {
                                //写入输出流
                                bos.write(buffer, 0, cnt);
                            }
                            //保证写入底层的流中
                            bos.flush();

                        } catch (Exception e) {
                            // The toast does not clear file, so the step at the end still opens
                            // whatever file was created, even a partial copy.
                            String str = FormatStringUtils.format(R.string.common_message_fileReadError, uri);
                            ToastHelper.showToast(str);
                        } finally {
                            ByteArrayPool.getInstance().returnBuf(buffer);
                        }
                    }
                }
            } else {
                // Any other scheme shows a hint with the decoded URI and the app name, and nothing
                // is opened.
                ToastHelper.showToast(FormatStringUtils.format(R.string.hint_type_other_new, URLDecoder.decode(uri), getString(R.string.my_app_name)));
            }

            // Shared final step for the file, content and HTML-provider routes: the path is opened
            // only if it names an existing file.
            if (!TextUtils.isEmpty(file)) {
                File f = new File(file);
                if (f.exists()) {
                    FileBrowserHelper.getInstance(this).openFile(f);
                }
            }
        }

        // Reached by every route that did not return early, including while a download is still
        // running.
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // Each start variant hands the intent to processIntent before the framework starts the
        // activity, so any change processIntent makes reaches the launched activity.
        processIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        processIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        processIntent(intent);
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        processIntent(intent);
        return super.startActivityIfNeeded(intent, requestCode);
    }

    public void processIntent(Intent intent){
    }
}
