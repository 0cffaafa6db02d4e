/*
 * Reads the book and the current chapter from the intent, requests the page holding that chapter,
 * and turns each returned chapter into a row with its voice url at the chosen quality and its
 * downloaded flag. A row tap closes the screen with a result, either the chapter to play or a
 * request to buy. A tap on the action of a bought, undownloaded chapter hands it to the download
 * service. When mobile data must be approved first, the activity's prompt comes first and its
 * answer returns through continueWithoutWifi. items holds the current page, which onResume
 * rechecks for finished downloads.
 */
package com.tormelin.realvoice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.tormelin.common.ToastHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Loads an audiobook's chapters page by page (1009), plays the chosen chapter through the
 * player screen's result and downloads bought chapters for listening offline.
 */
public class VoiceBookCategoryPresenter extends BookCategoryPresenter {
    public static final int PAGE_SIZE = 50;

    public final VoiceBookCategoryActivity activity;
    public final HttpHelper httpHelper = new HttpHelper();
    public final UrlLocalFileMapper mapper;
    public final ArrayList<RealVoiceChapterItemData> items = new ArrayList<>();
    public String bookId = "";
    /**
     * One-based chapter whose row is marked selected; it is 1 when the intent has none.
     */
    public int chapterIndex = 1;

    public VoiceBookCategoryPresenter(VoiceBookCategoryActivity activity) {
        this.activity = activity;
        mapper = new UrlLocalFileMapper(activity);
    }

    @Override
    public void handleIntent(Intent intent) {
        bookId = intent.getStringExtra(RealVoiceActivity.bookIdKey);
        chapterIndex = intent.getIntExtra(RealVoiceActivity.chapterIndexKey, 1);
        noWifiTipOption = bookId;
        // Page holding the chapter: index 120 with 50 per page gives 119 / 50 + 1 = 3, and indexes
        // below 1 count as 1, giving page 1.
        loadPage((Math.max(chapterIndex, 1) - 1) / PAGE_SIZE + 1, PAGE_SIZE);
    }

    @Override
    public void loadPage(int pageIndex, int pageSize) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("albumid", bookId);
        writer.append("pi", pageIndex);
        writer.append("ps", pageSize);
        HttpHelper.Builder<ProtocolData.Response_1009> builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_1009.class);
        builder.setUrl(writer.url(1009));
        builder.setTag(1009);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_1009>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1009 response) {
                // No response, or any result state other than 10000, only shows a toast and leaves
                // the list as it was.
                if (response == null || response.resultState != 10000) {
                    ToastHelper.showToast(com.tormelin.R.string.common_message_netConnectFail);
                    return;
                }
                // items is replaced, not appended to, so it holds just the last loaded page.
                items.clear();
                boolean anyToBuy = false;
                for (ProtocolData.Response_1009_PandaChapterInfoForBinary chapter : response.pandanotes) {
                    RealVoiceChapterItemData item = new RealVoiceChapterItemData();
                    item.chapter = chapter;
                    // The index is compared as trimmed text, so chapterIndex 7 matches " 7 ".
                    item.selected = String.valueOf(chapterIndex).equals(chapter.index.trim());
                    if (chapter.voices != null && !chapter.voices.isEmpty()) {
                        int quality = RealVoiceSharedPreferencesUtils.getReadVoiceQuality();
                        // The quality setting indexes the chapter's voices; with fewer voices,
                        // such as quality 2 and two voices, the first is used. Chapters without
                        // voices keep a null voiceUrl, so isDownloaded is false and download
                        // ignores them.
                        item.voiceUrl = chapter.voices.get(quality < chapter.voices.size() ? quality : 0).voice_url;
                    }
                    item.downloaded = isDownloaded(item);
                    // Batch buying shows when any chapter on this page is not bought.
                    anyToBuy |= !item.isBought();
                    items.add(item);
                }
                // The activity gets its own list, but the item objects are shared, so later
                // changes to an item show after refreshChapter.
                activity.setChapters(new ArrayList<>(items));
                activity.updatePagination(response.pageinfo);
                activity.setBatchBuyVisible(anyToBuy);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                ToastHelper.showToast(com.tormelin.R.string.common_message_netConnectFail);
            }
        });
        builder.get();
    }

    public boolean isDownloaded(RealVoiceChapterItemData item) {
        String path = mapper.getLocalFilePath(item.voiceUrl);
        return path != null && new File(path).exists();
    }

    @Override
    public void onChapterClick(VoiceChapterItemData data) {
        RealVoiceChapterItemData item = (RealVoiceChapterItemData) data;
        // A downloaded chapter plays from its file, so the network check is skipped.
        if (!item.downloaded && RealVoiceSharedPreferencesUtils.isWifiRequired(bookId)) {
            activity.showNoWifiDialog(item, true);
        } else {
            play(item);
        }
    }

    @Override
    public void onChapterActionClick(VoiceChapterItemData data) {
        RealVoiceChapterItemData item = (RealVoiceChapterItemData) data;
        if (!item.isBought()) {
            // For an unbought chapter the screen closes asking for the purchase.
            activity.finishWithResult(new Intent().putExtra(RealVoiceActivity.contentBuyKey, true));
        } else if (item.downloaded) {
            play(item);
        } else if (item.progress < 0) {
            if (RealVoiceSharedPreferencesUtils.isWifiRequired(bookId)) {
                activity.showNoWifiDialog(item, false);
            } else {
                download(item);
            }
        }
    }

    @Override
    public void continueWithoutWifi(VoiceChapterItemData chapter, boolean needPlay) {
        if (needPlay) {
            play((RealVoiceChapterItemData) chapter);
        } else {
            download((RealVoiceChapterItemData) chapter);
        }
    }

    @Override
    public void onNoWifiDialogDismiss(VoiceChapterItemData chapter) {
        activity.refreshChapter((RealVoiceChapterItemData) chapter);
    }

    /** The player screen plays the chapter it gets back. */
    public void play(RealVoiceChapterItemData item) {
        // This screen only closes with the chosen chapter; playing it is left to whoever gets the
        // result.
        activity.finishWithResult(new Intent().putExtra(VoiceBookCategoryActivity.SELECT_CHAPTER, (Serializable) item.chapter));
    }

    /** Hands the chapter's voice to the download service, which saves it where the player looks for it. */
    public void download(RealVoiceChapterItemData item) {
        // A chapter without a voice cannot be downloaded, and the tap is ignored.
        if (item.voiceUrl == null) {
            return;
        }
        final DownloadData data = new DownloadData();
        data.setType(DownloadData.TYPE_REAL_VOICE);
        // The id uses the same hex hash of the url as UrlLocalFileMapper's file name, and the path
        // is the one that isDownloaded and the player check.
        data.setId(Integer.toHexString(item.voiceUrl.hashCode()));
        data.setName(item.chapter.index);
        data.setUrl(item.voiceUrl);
        data.setPath(mapper.getLocalFilePath(item.voiceUrl));
        final Context context = activity.getApplicationContext();
        // The connection unbinds itself right after handing over the data, so the binding lasts
        // only for that call.
        context.bindService(new Intent(context, DownloadManagerService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    DownloadService.Stub.asInterface(binder).setDownloadData(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // progress goes to 0 at once, so the row shows progress and later taps are ignored;
        // onResume later marks the item downloaded once the file appears.
        item.progress = 0;
        ToastHelper.showToast(com.tormelin.R.string.download_start);
        activity.refreshChapter(item);
    }

    /** Back on the screen, rows show the downloads that finished meanwhile. */
    @Override
    public void onResume() {
        for (RealVoiceChapterItemData item : items) {
            // Only items not yet marked are checked, and only the rows that changed are redrawn.
            if (!item.downloaded && isDownloaded(item)) {
                item.downloaded = true;
                activity.refreshChapter(item);
            }
        }
    }

    @Override
    public void onPause() {
        // Any open prompt is closed when the screen pauses.
        activity.dismissDialog();
    }

    @Override
    public void onDestroy() {
        // Pending page requests are cancelled so a late response does not update a destroyed
        // screen.
        httpHelper.cancelAll();
    }
}
