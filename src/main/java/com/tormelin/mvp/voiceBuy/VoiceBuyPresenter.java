/*
 * Drives the voice purchase sheet: it loads the options and balance for one book chapter with
 * request 112, places a purchase with request 113, and queues downloads of the bought audio.
 * loadData stores the book id, chapter index and source id in the model. On success the view
 * builds itself and shows the explanation, options, prices and, for a free chapter, a tip, while a
 * failure shows a network toast and closes. Option taps update the price text and confirm label,
 * and confirm closes a free chapter or else buys, directly when NetworkUtils.isWifi is true and
 * otherwise after a dialog. Network callbacks hold the presenter only through a weak reference, so
 * a collected presenter is simply skipped.
 */
package com.tormelin.mvp.voiceBuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.RealVoiceDiaologUtils;
import com.tormelin.realvoice.UrlLocalFileMapper;
import com.tormelin.realvoice.receiver.VoiceBuyRefreshReceiver;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.zone.ndaction.NdActionExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceBuyPresenter extends BasePresenter<VoiceBuy.Viewer, VoiceBuy.Model> implements VoiceBuy.Presenter {

    /**
     * Used for both the 112 and 113 requests; buy and refresh return early if it is null.
     */
    public HttpHelper httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

    public VoiceBuyPresenter(VoiceBuy.Viewer viewablePro) {
        super(viewablePro);
    }

    @Override
    public VoiceBuy.Model createModel() {
        return new VoiceBuyModel();
    }

    @Override
    public void buy() {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        ProtocolData.Response_112_MulityWMLInfo item = getModel().getSelectedItem();
        if (item != null) {
            // Not enough coins opens recharge and closes the sheet instead; for example a 50-coin
            // option with a balance of 30 goes here, while 30 against 30 goes on to buy.
            if (item.Coin > getModel().getBalance()) {//余额不足
                NdActionExecutor.from((Activity) viewer)
                    .gotoRecharge();
                viewer.close();
                return;
            }
            if (httpHelper == null) {
                return;
            }

            // Request 113 carries the stored book and chapter and names the chosen option by its
            // TypeNum.
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", getModel().getBookId());

            netWriter.append("ChapterIndex", getModel().getChapterIndex());
            netWriter.append("typevalue", item.TypeNum);

            String url = netWriter.url(113);

            // The callback reaches the presenter only through this weak reference, so a pending
            // request does not keep it alive and is dropped once it has been collected.
            WeakReference<VoiceBuyPresenter> vbp  = new WeakReference<VoiceBuyPresenter>(this);

            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.Response_113.class);
            builder.setTag(113);
            builder.setUrl(url);
            builder.setForcePull(true);
            builder.setCallback(new HttpCallback<ProtocolData.Response_113>() {
                @Override
                public void onError(int code, @Nullable Throwable e) {
                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response_113 data) {
                    VoiceBuyPresenter vbp1 = vbp.get();
                    if (vbp1 == null) return;
                    vbp1.handleBuyResult(data);
                }
            });
            builder.get();
        }
    }

    /**
     * Handles the 113 result: 10000 is the success state checked in every response here, and any
     * other state shows the response's errMsg as a toast.
     */
    public final void handleBuyResult(ProtocolData.Response_113 data) {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        if (data == null) {
            return;
        }
        VoiceBuy.Model model = getModel();
        if (model == null) {
            return;
        }
        if (data.resultState == 10000) {

            UrlLocalFileMapper mapper = new UrlLocalFileMapper(ApplicationInit.appContext);
            ToastHelper.showToast(R.string.download_start);
            ArrayList<DownloadData> list = new ArrayList<>();
            // Walks the download list from last to first and queues only the entries whose local
            // file, at the path the mapper gives for the url, does not exist yet.
            for (int i = data.DownList.size() - 1; i >= 0; i--) {
                String url = data.DownList.get(i).DownloadUrl;
                String fileName = mapper.getLocalFilePath(url);
                if (!(new File(mapper.getLocalFilePath(url))).exists()) {
                    DownloadData d = new DownloadData();
                    // Each queued entry gets type 19 and no notification; the id is the url's
                    // hash, or empty for an empty url, so the same url always yields the same id.
                    d.type = 19;
                    d.url = url;
                    d.setNotify(false);
                    d.name = data.DownList.get(i).ChapterName;
                    d.setPath(fileName);
                    d.id = StringUtil.isEmpty(url) ? "" : String.valueOf(url.hashCode());
                    list.add(d);
                }
            }
            // An empty list still binds the download service, which then has nothing to hand over.
            startDownload(list);
            viewer.close();
            // Sends the buy-refresh notice for this book through VoiceBuyRefreshReceiver after the
            // sheet is closed.
            VoiceBuyRefreshReceiver.sendBuyRefresh((Context) viewer, model.getBookId());
            model.getBookId();
            String keyCategory = CountHelper.KEY_CATEGORY;
            String keyBuy = CountHelper.KEY_BUY;
            model.getChapterName();
            model.getChapterIndex();
        } else {
            ToastHelper.showToast(data.errMsg);
        }
    }

    /**
     * Binds the download service and, once the connection reports connected, passes each item to
     * setDownloadData, then unbinds straight away; if the service field is null nothing is queued,
     * but the unbind still runs.
     */
    public void startDownload(List<DownloadData> DownloadDataList) {
        DownloadServiceConnection serviceConnection = new DownloadServiceConnection() {
            @Override
            public void onConnected() {
                try {
                    if (this.service != null) {
                        for (DownloadData curChapterLogo : DownloadDataList) {
                            this.service.setDownloadData(curChapterLogo);
                        }
                    }
                    unbindDownloadService(this);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        };

        ServiceManager.getInstance().bindService(ApplicationInit.appContext, DownloadManagerService.class, null,
            serviceConnection, Context.BIND_AUTO_CREATE, true);
    }

    /**
     * A null connection is ignored.
     */
    public void unbindDownloadService(DownloadServiceConnection serviceConnection) {
        if (serviceConnection != null) {
            ServiceManager.getInstance().unbindService(ApplicationInit.appContext, DownloadManagerService.class,
                serviceConnection);
        }
    }

    @Override
    public void selectItem(ProtocolData.Response_112_MulityWMLInfo item) {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        // For a free chapter the confirm button only reads confirm, and no option is stored or
        // priced.
        if (getModel().isFree()) {
            viewer.setConfirmText(ResourceExtractor.getString(R.string.common_btn_confirm));
            return;
        }

        if (item != null) {
            getModel().setSelectedItem(item);
            // Equal current and original coins show a plain price; otherwise the discount template
            // gets the original price first and the current price second, for example 100 then 80.
            // Both are rendered as HTML with FontCTagHandler as the tag handler.
            if (item.Coin == item.Origin_Coin) {
                viewer.setPriceContent
                        (Html.fromHtml(FormatStringUtils.format(ResourceExtractor.getString(R.string.voice_buy_need_money),
                                item.Coin), null, new FontCTagHandler()));
            } else {

                viewer.setPriceContent
                        (Html.fromHtml(FormatStringUtils.format(ResourceExtractor.getString(R.string.voice_buy_discount_money),
                                item.Origin_Coin, item.Coin), null, new FontCTagHandler()));
            }
            // The label reads confirm when the balance covers the price and recharge otherwise,
            // matching the check that buy makes later.
            viewer.setConfirmText(item.Coin <= getModel().getBalance() ? ResourceExtractor.getString(R.string.common_btn_confirm)
                                         : ResourceExtractor.getString(R.string.voice_buy_recharge));
        }
    }

    @Override
    public void onCancelClick() {
        VoiceBuy.Viewer viewer = getView();
        if (viewer != null) {
            // Shortens the close animation from 300 to 100 ms before finishing with result -1.
            viewer.setAnimationDuration(100L);
            viewer.finishWithResult(-1);
        }
    }

    @Override
    public void loadData(String bookId, int chapterIndex, String fromId) {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        // An empty book id makes this a no-op: no loading indicator, no request, and nothing
        // stored in the model.
        if (!TextUtils.isEmpty(bookId)) {
            viewer.showLoading();

            // Stored before the request, because refresh and buy later read these values from the
            // model.
            getModel().setBookId(bookId);
            getModel().setChapterIndex(chapterIndex);
            getModel().setFromId(fromId);

            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", bookId);
            netWriter.append("ChapterIndex", chapterIndex);
            String url = netWriter.url(112);

            WeakReference<VoiceBuyPresenter> vbp = new WeakReference<VoiceBuyPresenter>(this);

            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setDataClass(ProtocolData.Response_112.class);
            builder.setTag(112);
            builder.setUrl(url);
            builder.setForcePull(true);
            builder.setCallback(new HttpCallback<ProtocolData.Response_112>() {
                // A failed first load shows the network toast, hides the waiting state and closes
                // the sheet, since there is nothing to display.
                @Override
                public void onError(int code, @Nullable Throwable e) {
                    VoiceBuyPresenter vbp1 = vbp.get();
                    if (vbp1 == null) return;
                    VoiceBuy.Viewer viewer = vbp1.getView();
                    if (viewer == null) return;
                    vbp1.showNetError();
                    viewer.hideWaiting();
                    viewer.close();
                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response_112 data) {
                    VoiceBuyPresenter vbp1 = vbp.get();
                    if (vbp1 == null) return;
                    vbp1.handleInfoResult(data);
                }
            });
            builder.get();
        }
    }

    /**
     * Handles the first 112 result; initView must run before the show calls, because it creates
     * the views they fill.
     */
    public final void handleInfoResult(ProtocolData.Response_112 data) {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        viewer.hideWaiting();
        VoiceBuy.Model model = getModel();
        // A null response, or any state other than 10000, counts as failure and closes the sheet.
        if (data == null || data.resultState != 10000) {
            showNetError();
            viewer.close();
        } else {
            if (model == null) {
                return;
            }
            model.setData(data);
            viewer.initView();
            viewer.showExplain(model.getExplainText(), model.getExplainColor(), model.getExplainAction());
            viewer.showItems(model.getItems());
            viewer.showPriceInfo(model.getRemainPrice(), model.getFreeCoin(), model.isFreeCoinVisible());
            // A free chapter replaces the purchase content with the tip.
            if (model.isFree()) {
                viewer.showCannotTip(model.getCannotTipText());
            }

        }
    }

    public void showNetError() {
        ToastHelper.showToast(R.string.common_message_netConnectFail);
    }

    /**
     * Re-requests 112 for the stored book and chapter and redraws only the price line; unlike
     * loadData, a failure keeps the sheet open and only shows the toast.
     */
    @Override
    public void refresh() {
        if (httpHelper == null) {
            return;
        }
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", getModel().getBookId());
        netWriter.append("ChapterIndex", getModel().getChapterIndex());
        String url = netWriter.url(112);
        viewer.showLoading();

        WeakReference<VoiceBuyPresenter> vbp = new WeakReference<VoiceBuyPresenter>(this);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_112.class);
        builder.setTag(112);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_112>() {
            @Override
            public void onError(int code, @Nullable Throwable e) {
                VoiceBuyPresenter vbp1 = vbp.get();
                if (vbp1 == null) return;
                vbp1.showNetError();
                VoiceBuy.Viewer viewer = vbp1.getView();
                if (viewer != null) {
                    viewer.hideWaiting();
                }
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_112 data) {
                VoiceBuyPresenter vbp1 = vbp.get();
                if (vbp1 == null) return;

                VoiceBuy.Viewer viewer = vbp1.getView();
                if (viewer == null) {
                    return;
                }
                viewer.hideWaiting();
                if (data == null) {
                    return;
                }
                VoiceBuy.Model model = vbp1.getModel();
                if (model == null) {
                    return;
                }
                // Only the price line is redrawn from the new data; the options and explanation
                // already on screen are left as they are.
                if (data.resultState == 10000) {
                    model.setData(data);
                    viewer.showPriceInfo(model.getRemainPrice(), model.getFreeCoin(), model.isFreeCoinVisible());
                } else {
                    vbp1.showNetError();
                }
            }
        });
        builder.get();
    }

    @Override
    public void onConfirmClick() {
        VoiceBuy.Viewer viewer = getView();
        if (viewer == null) {
            return;
        }
        // For a free chapter, confirm only closes the sheet.
        if (getModel().isFree()) {
            viewer.close();
            return;
        }

        // The purchase runs at once when isWifi is true; otherwise the dialog asks first, and only
        // its continue button calls buy.
        if (NetworkUtils.isWifi(ApplicationInit.appContext)) {
            buy();
        } else {
            RealVoiceDiaologUtils.showDialog((Context) viewer, R.string.voice_no_wifi_download, R.string.cancel,
                R.string.continue_listener,
                new RealVoiceDiaologUtils.DialogListener() {
                    @Override
                    public void onCancel(Dialog fragment) {
                    }

                    @Override
                    public void onContinue(Dialog fragment) {
                        buy();
                    }

                    @Override
                    public void onDismiss(Dialog fragment) {
                    }
                });
        }
    }
}
