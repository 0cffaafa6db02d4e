/*
 * Turns a "download" action entity into a DownloadData record, then starts, resumes or re-offers
 * that download. execute runs buildDownloadData and the database state lookup on a background
 * executor, then returns to the activity's UI thread to call startDownload. startDownload then
 * shows a toast, asks in a "file exists" dialog, sends a handler message, opens a download panel
 * activity or passes the record to a bound DownloadManagerService. buildDownloadData works out
 * type, id and target path from entity parameters and stored download records, and may add an
 * existing book to the shelf along the way. The static create* helpers build entities with the
 * parameter keys that buildDownloadData reads back.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.common.ServiceBinderHelper;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.DataBaseManager;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadHelper;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadPanel;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.download.NewDownloadPanel;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.net.utils.ExecutorUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class DownloadNdAction extends NdAction {

    public DownloadNdAction() {
        super(0);
    }

    /**
     * 动作名称
     */
    @Override
    public String getActionName() {
        return "download";
    }

    /**
     * Returns 0 at once; the download decision is made later on the UI thread, so the return value
     * says nothing about the outcome. The webView argument is never used on this path, which is
     * why executeWithoutView can pass null.
     */
    @Override
    public int execute(final WebView webView, final Entity entity,
                 final NdActionHandler handler) {

        // Building the record and querying its state both touch the database, so they run on the
        // shared executor instead of the calling thread.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DownloadData downloadData = buildDownloadData(entity);

                // The stored state is looked up by type, id and path together. startDownload picks
                // its branch from this value, so it must be set before the UI step is posted.
                int state = DataBaseManager.getInstance().queryDownloadState(downloadData.getType(),
                        downloadData.getId(),
                        downloadData.getPath());
                downloadData.setState(state);

                // The activity can finish while the background work runs; in that case nothing is
                // shown and no download starts.
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing() ||
                        activity.isDestroyed()) {
                    return;
                }

                // startDownload builds dialogs and starts activities, so it is posted back to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(downloadData, entity, handler);
                    }
                });
            }
        });

        // 动作结束
        return 0;
    }

    /**
     * Same path as execute; passing no view is fine because execute never uses it.
     */
    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    /**
     * 根据实体，创建下载实例对象
     *
     * @param entity 实体动作
     * @return 下载实例
     */
    public static DownloadData buildDownloadData(Entity entity) {
        // Steps run in this order: entity fields are copied, then type and extension, then id,
        // then path, and finally an extension may be appended to the path. Each step reads what
        // the earlier ones set.
        String saveAsFileName;
        int fileExtension;
        DownloadData downloadData = new DownloadData();
        saveAsFileName = entity.getParameter(
                "save_as_file_name");
        downloadData.fileName = saveAsFileName;
        downloadData.url = entity.getUrl();
        downloadData.expressionPlan = entity.getExpressionPlan();
        downloadData.downloadSource = entity.getDownloadSource();
        downloadData.extraInfo = entity.getExtraInfo();
        downloadData.bookId = entity.getParameter(
                "book_id");
        String path = null;
        String exPName = null;

        String paramFileExtension = entity.getParameter(
                "file_extension");

        // A numeric file_extension is the type code and is mapped to an extension string: "12"
        // gives type 12 and whatever getExtensionByType(12) returns. A non-numeric value such as
        // "txt" is kept as the extension and mapped the other way to a type.
        if (MathUtils.isNumber(paramFileExtension)) {
            fileExtension = Integer.parseInt(paramFileExtension);
            downloadData.type = fileExtension;
            paramFileExtension = DownloadData.getExtensionByType(fileExtension);
        } else {
            downloadData.type = DownloadData.getTypeByExtension(paramFileExtension);
        }
        downloadData.extension = paramFileExtension;

        // Without a non-empty id parameter, the id is built from extension and file name. For
        // example, extension "txt" and save_as_file_name "abc" give "txt_abc", so two entities
        // with the same name and type share one download record.
        String temp = entity
                .getParameter("id");
        if (!TextUtils.isEmpty(temp)) {
            downloadData.id = temp;
        } else {
            downloadData.id = paramFileExtension + "_" + saveAsFileName;
        }

        // For downloadSource 1, the entity's data id and title replace whatever id was chosen
        // above, even an explicit id parameter.
        if (downloadData.downloadSource == 1) {
            downloadData.id = entity.getDataId();
            downloadData.title = entity.getTitle();
        }
        // A path already stored for this type and id takes priority over the computed default, so
        // a repeated download targets the same file.
        path = DataBaseManager.getInstance().getDownloadPath(
                downloadData.type, downloadData.id);
        // With no stored path, the default path is used with matches of the full_book_path
        // resource string removed.
        if (TextUtils.isEmpty(path)) {
            path = downloadData.getDefaultPath();
            if (path.contains(ResourceExtractor
                    .getString(R.string.full_book_path))) {
                path = path
                        .replaceAll(
                                ResourceExtractor
                                        .getString(R.string.full_book_path),
                                "");
            }
        } else {
            File file = new File(path);
            // A stored path whose file no longer exists gets the same full_book_path removal as
            // the default path.
            if (!file.exists()) {
                if (path.contains(ResourceExtractor.getString(R.string.full_book_path))) {
                    path = path.replaceAll(ResourceExtractor.getString(
                            R.string.full_book_path), "");
                }
            } else {
                // When the stored file still exists, a book is added to the shelf right away. A
                // non-book record with downloadSource 0 shows the batch_buy_all_has_download toast
                // instead. In both cases the record is still returned and startDownload decides
                // what happens next.
                if (downloadData.isBook()) {
                    BookShelfItemHelper.addBook(file.getAbsolutePath(), true);
                } else {
                    if (downloadData.downloadSource == 0) {
                        ToastHelper.showToast(R.string.batch_buy_all_has_download);
                    }
                }
            }
        }

        // 自动添加扩展名称
        if (!TextUtils.isEmpty(entity.getUrl()) && TextUtils.isEmpty(entity.getActionName())) {
            // This step runs only for entities that have a URL and an empty action name.
            exPName = DownloadHelper.getExtension(entity.getUrl(), downloadData.type);
            if (!TextUtils.isEmpty(exPName)) {
                int lastDotIndex = path.lastIndexOf('.');
                int lastSeparatorIndex = path.lastIndexOf(File.separator);
                // A dot before the last separator belongs to a directory, not the file. For
                // "/dir.v2/abc" the dot is at 4 and the separator at 7, so exPName is appended. A
                // path with no dot at all is appended to as well.
                if (lastDotIndex < 0 || lastDotIndex < lastSeparatorIndex) {
                    path += exPName;
                } else if (lastDotIndex >= 0 && lastDotIndex < path.length()) {
                    // When the file name already has its own dot, isExtensionMissing decides. A
                    // suffix from the supported list, or an ending that already matches exPName,
                    // leaves the path unchanged.
                    if (isExtensionMissing(path, exPName)) {
                        path += exPName;
                    }
                }
            }
        }

        downloadData.path = path;
        return downloadData;
    }

    /**
     * Minimal download entity with no URL, source or user, and no id parameter; buildDownloadData
     * takes its extension-and-name id fallback when that lookup is empty. fileExtension is stored
     * as a decimal string, which buildDownloadData reads back as a numeric type code.
     */
    public static NdAction.Entity createDownloadEntity(String dataId, String saveAsFileName,
                                                        int fileExtension,
                                                        String bookId,
                                                        int downloadType
    ) {
        Entity entity = new Entity("");
        entity.actionName = "download";
        entity.putParameter("save_as_file_name", saveAsFileName);
        entity.putParameter("file_extension", Integer.toString(fileExtension));
        entity.putParameter("book_id", bookId);

        entity.dataId = dataId;
        entity.downloadType = downloadType;
        return entity;
    }

    /**
     * General builder that carries id, URL, user, download source and expression plan through to
     * the entity. fileExtension again goes in as a decimal string.
     */
    public static NdAction.Entity createEntity(boolean isDownload,
                                                String dataId,
                                                String saveAsFileName,
                                                int fileExtension,
                                                String bookId,
                                                int downloadType,
                                                int userId,
                                                int downloadSource,
                                                String expressionPlan,
                                                String url,
                                                String id
    ) {
        Entity downtipsEntity = new Entity("");
        // actionName is assigned only when isDownload is true; otherwise it keeps the value the
        // Entity constructor gave it.
        if (isDownload == true) {
            downtipsEntity.actionName = "download";
        }
        downtipsEntity.putParameter("id", id);
        downtipsEntity.putParameter("save_as_file_name", saveAsFileName);
        downtipsEntity.putParameter("file_extension",
                Integer.toString(fileExtension));
        downtipsEntity.putParameter("book_id", bookId);

        downtipsEntity.dataId = dataId;
        downtipsEntity.downloadType = downloadType;
        downtipsEntity.userId = userId;
        downtipsEntity.downloadSource = downloadSource;
        downtipsEntity.expressionPlan = expressionPlan;
        downtipsEntity.url = url;
        return downtipsEntity;
    }

    public static NdAction.Entity createEntityBasic(boolean isDownload, String dataId,
                                                     String saveAsFileName,
                                                     int fileExtension, String bookId,
                                                     int downloadType, int userId,
                                                     String expressionPlan) {
        // Passes downloadSource 0 and empty strings for both url and id. buildDownloadData
        // therefore uses the extension-and-name id and skips extension appending, which needs a
        // non-empty URL.
        return createEntity(isDownload, dataId, saveAsFileName, fileExtension, bookId,
                downloadType, userId, 0, expressionPlan, "", "");
    }

    /**
     * 判断是否是支持的文件类型
     *
     * @param exPName 文件扩展名称
     */
    public static boolean isFileListExtension(String exPName) {
        // Null or empty input returns false. Only the argument is lower-cased, so list entries
        // must already be lower case to match. Entries are compared from the second array element
        // onward.
        boolean isFileListExtension = false;

        if (!TextUtils.isEmpty(exPName)) {
            String[] extensionList = ApplicationInit.appContext.getResources()
                    .getStringArray(R.array.list_file);
            if (extensionList != null && extensionList.length > 0) {
                int size = extensionList.length;
                for (int i = 1; i < size; i++) {
                    if (exPName.toLowerCase().equals(extensionList[i])) {
                        isFileListExtension = true;
                        break;
                    }
                }
            }
        }
        return isFileListExtension;
    }

    /**
     * 是否缺少扩展名称
     *
     * @param fileName 文件地址
     * @param exPName  文件扩展名称
     */
    public static boolean isExtensionMissing(String fileName, String exPName) {
        // Returns true only when both arguments are non-empty and fileName does not already end
        // with exPName, ignoring case. The suffix checked against the list starts at the last dot
        // and includes it: "abc.epub" tests ".epub". A listed suffix returns false even when it
        // differs from exPName.
        boolean extensionMissing = false;

        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(exPName)) {
            int last_index = fileName.lastIndexOf('.');
            if (last_index != -1) {
                String extension = fileName.substring(last_index);
                if (isFileListExtension(extension)) {// 在列表中的后缀名称不需要在加后缀
                    return false;
                }
            }
            if (!fileName.toLowerCase().endsWith(exPName.toLowerCase())) {
                extensionMissing = true;
            }
        }

        return extensionMissing;
    }

    /**
     * Must run on the UI thread, as execute arranges, because the non-handler branches build
     * dialogs or start activities. Branches are tested in order and the first match wins. A
     * storeType 0 record in state 0, 1 or 3 only shows a toast. A redownloadable, non-partial
     * existing file with deleteFlag not 1 and storeType not 1 asks for confirmation in state 2.
     * The same file in any other state also asks, but is marked state 2 if declined. Everything
     * else starts or hands off the download directly.
     */
    public final void startDownload(final DownloadData downloadData,
                               final Entity entity, final NdActionHandler handler) {

        final File file = new File(downloadData.getPath());

        final int downloadState = downloadData.getState();

        // Only a toast here; no handler message, panel or service call follows.
        if (downloadData.getStoreType() == 0
                && (downloadState == 0
                || downloadState == 1
                || downloadState == 3)) {
            {
                ToastHelper.showToast(R.string.magazine_download_label);
            }
        } else if ((downloadState == 2)
                && (file.exists() && downloadData.getDeleteFlag() != 1)
                && (downloadData.getStoreType() != 1 && !downloadData
                .isPartial()
                && (downloadData.canRedownload()))) {
            {
                // The download_fileexit_label text sits in a TextView inside a ScrollView, so a
                // long message can be scrolled within the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.hite_humoral);
                ScrollView scrollView = new ScrollView(getActivity());
                TextView textView = new TextView(getActivity());
                textView.setTextColor(getActivity().getResources()
                        .getColor(R.color.common_black));

                textView.setTextSize(20);
                textView.setPadding(10, 10, 10, 10);
                textView.setText(R.string.download_fileexit_label);
                textView.setScrollContainer(true);
                scrollView.addView(textView);
                builder.setView(scrollView);
                builder.setPositiveButton(R.string.common_btn_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // A supplied handler takes over: it receives code 3100 with the
                                // DownloadData as obj, and nothing else is started here.
                                if (handler != null) {
                                    Message message = new Message();
                                    message.what = 3100;
                                    message.obj = downloadData;
                                    handler.sendMessage(message);
                                } else {
                                    // Entities whose numeric file_extension is 12, 14 or 16 go to
                                    // NewDownloadPanel or the download service. A non-numeric
                                    // value stops the check before any parseInt runs, so no
                                    // NumberFormatException, and falls through to DownloadPanel.
                                    if (MathUtils.isNumber(entity
                                            .getParameter("file_extension"))
                                            && ((Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 12)
                                            || (Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 14)
                                            || (Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 16))) {
                                        // Inside TextViewerActivity the NewDownloadPanel activity
                                        // is opened. From any other activity, the record is passed
                                        // straight to DownloadManagerService once bound, with no
                                        // panel.
                                        if (getActivity() != null
                                                && getActivity() instanceof TextViewerActivity) {
                                            Intent intent = createIntent(entity,
                                                    NewDownloadPanel.class);
                                            intent.putExtra("download_data",
                                                    (Parcelable) downloadData);
                                            getActivity()
                                                    .startActivity(
                                                            intent);
                                        } else {
                                            DownloadServiceConnection connection = new DownloadServiceConnection(
                                                    0) {

                                                @Override
                                                public void onConnected() {
                                                    try {
                                                        service
                                                                .setDownloadData(
                                                                        downloadData);
                                                    } catch (RemoteException e) {
                                                        e.getMessage();
                                                    }
                                                }

                                            };
                                            // Binds through the application context with
                                            // BIND_AUTO_CREATE, which creates the service if it is
                                            // not already running.
                                            ServiceManager
                                                    .getInstance()
                                                    .bindService(getActivity()
                                                                    .getApplicationContext(),
                                                            DownloadManagerService.class,
                                                            null, connection,
                                                            Context.BIND_AUTO_CREATE,
                                                            true);

                                        }
                                    } else {
                                        Intent intent = createIntent(entity,
                                                DownloadPanel.class);
                                        intent.putExtra("download_data",
                                                (Parcelable) downloadData);
                                        getActivity()
                                                .startActivity(
                                                        intent);
                                    }
                                }
                                SensorsDataAutoTrackHelper
                                        .trackDialog(
                                                dialog,
                                                which);
                            }
                        });
                // Declining in this state-2 dialog only releases the record; its stored state
                // stays as it is.
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                downloadData.release();
                                SensorsDataAutoTrackHelper
                                        .trackDialog(
                                                dialog,
                                                which);
                            }
                        });
                // show() is skipped for a finishing or destroyed activity, since Android rejects a
                // window attached to one.
                Activity activity = getActivity();
                if (!activity.isFinishing()
                        && !activity.isDestroyed()) {
                    builder.show();
                }
            }
        } else if ((file.exists() && downloadData.getDeleteFlag() != 1)
                && (downloadData.getStoreType() != 1 && !downloadData
                .isPartial()
                && (downloadData.canRedownload()))) {
            {
                // Same dialog and confirm routing as the state-2 branch above; only the cancel
                // handler differs.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.hite_humoral);
                ScrollView scrollView = new ScrollView(getActivity());
                TextView textView = new TextView(getActivity());
                textView.setTextColor(getActivity().getResources()
                        .getColor(R.color.common_black));

                textView.setTextSize(20);
                textView.setPadding(10, 10, 10, 10);
                textView.setText(R.string.download_fileexit_label);
                textView.setScrollContainer(true);
                scrollView.addView(textView);
                builder.setView(scrollView);
                builder.setPositiveButton(R.string.common_btn_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (handler != null) {
                                    Message message = new Message();
                                    message.what = 3100;
                                    message.obj = downloadData;
                                    handler.sendMessage(message);
                                } else {
                                    if (MathUtils.isNumber(entity
                                            .getParameter("file_extension"))
                                            && ((Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 12)
                                            || (Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 14)
                                            || (Integer
                                            .parseInt(entity
                                                    .getParameter("file_extension")) == 16))) {
                                        if (getActivity() != null
                                                && getActivity() instanceof TextViewerActivity) {
                                            Intent intent = createIntent(entity,
                                                    NewDownloadPanel.class);
                                            intent.putExtra("download_data",
                                                    (Parcelable) downloadData);
                                            getActivity()
                                                    .startActivity(
                                                            intent);
                                        } else {
                                            DownloadServiceConnection connection = new DownloadServiceConnection(
                                                    0) {

                                                @Override
                                                public void onConnected() {
                                                    try {
                                                        service
                                                                .setDownloadData(
                                                                        downloadData);
                                                    } catch (RemoteException e) {
                                                        e.getMessage();
                                                    }
                                                }

                                            };
                                            ServiceManager
                                                    .getInstance()
                                                    .bindService(getActivity()
                                                                    .getApplicationContext(),
                                                            DownloadManagerService.class,
                                                            null, connection,
                                                            Context.BIND_AUTO_CREATE,
                                                            true);

                                        }
                                    } else {
                                        Intent intent = createIntent(entity,
                                                DownloadPanel.class);
                                        intent.putExtra("download_data",
                                                (Parcelable) downloadData);
                                        getActivity()
                                                .startActivity(
                                                        intent);
                                    }
                                }
                                SensorsDataAutoTrackHelper
                                        .trackDialog(
                                                dialog,
                                                which);
                            }
                        });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                // Declining here sets state 2 in memory and queues the database
                                // write on the executor, keeping it off the UI thread. release()
                                // then runs on the UI thread right after queuing.
                                downloadData.setState(2);
                                ExecutorUtil.getExecutor().execute(
                                        new Runnable() {
                                            @Override
                                            public void run() {

                                                DataBaseManager
                                                        .getInstance()
                                                        .updateDownloadData(downloadData);

                                            }
                                        });
                                downloadData.release();
                                SensorsDataAutoTrackHelper
                                        .trackDialog(
                                                dialog,
                                                which);
                            }
                        });
                Activity activity = getActivity();
                if (!activity.isFinishing()
                        && !activity.isDestroyed()) {
                    builder.show();
                }
            }
        } else {
            // No confirmation applies on this path, so a supplied handler gets code 3100 at once,
            // the same message the dialogs send on confirm.
            if (handler != null) {
                Message message = new Message();
                message.what = 3100;
                message.obj = downloadData;
                handler.sendMessage(message);
            } else {
                // The panel opens only when all three hold: deleteFlag is not 1; file_extension is
                // not numeric 12, 14 or 16; and it is not numeric 9 on a partial record. A
                // non-partial record with file_extension "9" and deleteFlag 0 opens DownloadPanel,
                // while the same record when partial goes to the service. isNumber is checked
                // before each parseInt.
                if (!(downloadData.getDeleteFlag() == 1)
                        && (!MathUtils.isNumber(entity
                        .getParameter("file_extension")) || !((Integer
                        .parseInt(entity
                                .getParameter("file_extension")) == 12)
                        || (Integer
                        .parseInt(entity
                                .getParameter("file_extension")) == 14) || (Integer
                        .parseInt(entity
                                .getParameter("file_extension")) == 16)))
                        && !(MathUtils.isNumber(entity
                        .getParameter("file_extension")) && (Integer
                        .parseInt(entity
                                .getParameter("file_extension")) == 9) && downloadData
                        .isPartial())) {
                    // With no activity, the panel is simply not opened.
                    if (getActivity() != null) {
                        Intent intent = createIntent(entity,
                                DownloadPanel.class);
                        intent.putExtra("download_data",
                                (Parcelable) downloadData);
                        getActivity().startActivity(
                                intent);
                    }
                } else {
                    // Epub or preview records show the download_epub_preview toast before the
                    // service hand-off; other records go to the service with no message.
                    if (downloadData.isEpub() || downloadData.isPreview()) {
                        ToastHelper
                                .showToast(R.string.download_epub_preview);
                    } else if (downloadData.isBook()) {

                    }

                    // The helper binds against the application context and calls unbind right
                    // after passing the record in onConnected.
                    final ServiceBinderHelper helper = new ServiceBinderHelper(ApplicationInit.appContext, DownloadManagerService.class);
                    helper.bind(null, new DownloadServiceConnection(0) {

                        @Override
                        public void onConnected() {
                            try {
                                service.setDownloadData(downloadData);
                                helper.unbind();
                            } catch (RemoteException e) {
                                e.getMessage();
                            }
                        }

                    });
                }
            }
        }
    }
}
