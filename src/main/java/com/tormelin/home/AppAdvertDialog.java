/*
 * Shows the app's pop-up advert dialog and keeps DialogQueue moving whenever the advert is skipped
 * or closed. fetchPopAdvert requests protocol 40034 on an IO thread. A charge action in the reply
 * is run instead of any advert; otherwise selectPopInfo picks an entry and loadAdvertBitmap
 * fetches and decodes its image. The result is posted back through onPopLoaded and showDialog,
 * which builds the DialogFragment and its ViewHolder. The Bitmap passes between these steps: a
 * path that does not give it to the ViewHolder recycles it, and ViewHolder.hideAfter(0) recycles
 * it when the dialog hides.
 */
package com.tormelin.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Analytics_3500;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.AppAdvertDialogBinding;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.DateConst;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.net.ResultCode;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 广告弹窗
 */
public class AppAdvertDialog extends BaseDialogFragmentWithViewHolder<Pair<ProtocolData.PopInfo, Bitmap>, AppAdvertDialog.ViewHolder> {
    /**
     * Tells the base dialog fragment to size itself to its content height.
     */
    @Override
    public boolean isWrapHeight() {
        return true;
    }

    // region 创建弹窗

    public AppAdvertDialog() {
        // A touch outside the dialog does not dismiss it, and the dialog is not pinned to the
        // bottom of the screen.
        setCanceledOnTouchOutside(false);
        setGravityBottom(false);
    }

    /**
     * Directory for pop images downloaded by loadAdvertBitmap; each file is named by its
     * imgSrc.hashCode().
     */
    public static final String appAdvPath = FileBrowser.ROOT_PATH + "appadv/";
    public static final String advPath = FileBrowser.ROOT_PATH + "adv/";

    /**
     * Takes ownership of bitmap: the paths that do not hand it to the ViewHolder recycle it. A
     * destroyed activity returns without advancing DialogQueue, while the non-home case calls
     * showNext so the next queued dialog can appear.
     */
    public static void showDialog(Activity activity, ProtocolData.PopInfo data, Bitmap bitmap) {
        if(Utils.isActivityDestroyed(activity)){
            BitmapHelper.recycle(bitmap);
            return;
        }

        // The current page is checked only when activity is a Changdu. Any other activity gets the
        // dialog without "app_adv" being marked as shown.
        if(activity instanceof Changdu){
            Changdu changdu = (Changdu)activity;
            Activity topActivity = changdu.getCurrentActivity();
            if(topActivity instanceof BookShelfActivity || topActivity instanceof BookStoreActivity){
                DialogConst.markShown("app_adv");
            }else{
                // 首页才显示广告，其他页面都不显示
                BitmapHelper.recycle(bitmap);
                DialogQueue.showNext(AppAdvertDialog.class, activity);
                return;
            }
        }

        // Passed to the ViewHolder as its close-button listener, so closing the advert advances
        // DialogQueue to the next queued dialog.
        final DialogViewStubHolder.OnCloseListener listener = new DialogViewStubHolder.OnCloseListener() {
            @Override
            public void onClose() {
                DialogQueue.showNext(AppAdvertDialog.class, activity);
            }
        };

        DialogFragmentHelper.show(activity, new DialogFragmentHelper.DialogFragmentCreator() {
            @Override
            public @Nullable
            DialogFragment create(@Nullable FragmentActivity activity) {
                // The helper may pass a null activity; returning null then creates no dialog.
                if (activity == null) {
                    return null;
                }

                AppAdvertDialog dialog = new AppAdvertDialog();
                ViewHolder viewHolder = new ViewHolder(activity);
                viewHolder.setOnCloseButtonListener(listener);
                viewHolder.setData2(new Pair<>(data, bitmap));
                // The holder is assigned directly so the base fragment shows it with its data pair
                // and close listener already set.
                dialog.viewHolder = viewHolder;
                return dialog;
            }
        }, TAG);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        BitmapHelper.recycle(bitmap);
    }

    // endregion

    public static void requestPopInfo(Activity activity) {
        fetchPopAdvert(activity);
    }

    public static void openAdAction(Context context, String ndAction, boolean isCancel, String sensorsData) {
        trackAndOpen(context, ndAction, isCancel, sensorsData);
    }

    /**
     * Only reports tracking: the position id taken from ndActions, sensorsData and the isCancel
     * flag go to trackOperation under APP_ADV. The action itself is run in ViewHolder.onClick
     * through ActionFactory.
     */
    public static void trackAndOpen(Context context, String ndActions, boolean isCancel, String sensorsData) {
        String segId = NdAction.getPositionId(ndActions);
        TrackExtraData trackData = new TrackExtraData.Builder().extraData;
        trackData.sensorsData = sensorsData;
        TrackPositionHelper2.trackOperation(context, segId, SaConst.APP_ADV.id, isCancel, trackData);
    }

    /**
     * Gives epoch milliseconds for a DATE_TIME_FORMAT string, or 0 when the string is empty,
     * cannot be parsed, or the parse throws (the error is logged).
     */
    public static long parseDateMillis(String dateStr) {
        try {
            if (TextUtils.isEmpty(dateStr)) {
                return 0;
            }

            Date date = com.tormelin.changdulib.util.Utils.parseDate(DateConst.DATE_TIME_FORMAT, dateStr);
            if (date != null) {
                return date.getTime();
            }
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        return 0;
    }

    // region 通过网络请求数据

    public static ProtocolData.PopInfo getPopInfo(ProtocolData.Response_40034 response) {
        return selectPopInfo(response);
    }

    /**
     * Returns null for a null response, a resultState other than 10000, or an empty popInfoList.
     * Otherwise it returns the first entry whose UTC begin/end window holds the current time,
     * falling back to the first entry.
     */
    public static ProtocolData.PopInfo selectPopInfo(ProtocolData.Response_40034 response) {
        if (response == null || response.resultState != 10000) {
            return null;
        }

        ArrayList<ProtocolData.PopInfo> datas = response.popInfoList;
        if (datas == null || datas.isEmpty()) {
            return null;
        }

        ProtocolData.PopInfo selected = null;
        Date now = Calendar.getInstance().getTime();

        for (ProtocolData.PopInfo data : datas) {
            Date startTime = null;
            Date endTime = null;

            // A parse failure is logged and leaves the bound null, which exempts the entry from
            // the window check.
            try {
                startTime = com.tormelin.changdulib.util.Utils.parseDate(DateConstUtils.instance.utcDateTimeFormat, data.beginTime);
            } catch (Throwable e1) {
                LogManager.logError(e1);
            }

            try {
                endTime = com.tormelin.changdulib.util.Utils.parseDate(DateConstUtils.instance.utcDateTimeFormat, data.endTime);
            } catch (Throwable e1) {
                LogManager.logError(e1);
            }

            // 不在投放时间内则跳过
            if (endTime != null && startTime != null
                    && (!now.before(endTime) || !now.after(startTime)))
                continue;

            // This entry passed the check above. An entry is skipped only when both bounds parsed
            // and now is not strictly inside them (now >= end or now <= start).
            selected = data;
            break;
        }

        // If no entry is in its window, the first one is used even if it has expired. For example,
        // [A expired, B current] gives B, and [A expired, B expired] gives A.
        if (selected == null) {
            selected = datas.get(0);
        }

        return selected;
    }

    // endregion

    public static class ViewHolder extends DialogViewStubHolder<Pair<ProtocolData.PopInfo, Bitmap>> implements View.OnClickListener {

        /**
         * Inflates R.layout.app_advert_dialog for this holder.
         */
        public ViewHolder(FragmentActivity activity) {
            super(activity, R.layout.app_advert_dialog);
        }

        public static void hideHolderAfter(ViewHolder holder, int delay) {
            holder.hideAfter(delay);
        }

        @Override
        public void initView(@NonNull View view) {
            // The image and the close button both route to onClick, which tells them apart by view
            // id.
            binding = AppAdvertDialogBinding.bind(view);
            binding.advertClose.setOnClickListener(this);
            binding.advert.setOnClickListener(this);
        }

        @Override
        public void bindData2(View view, Pair<ProtocolData.PopInfo, Bitmap> data) {
            if (binding == null) {
                return;
            }

            Bitmap bitmap = data.second;

            // The bitmap stays owned by the data pair; hideAfter(0) later clears it from the view
            // and recycles it.
            binding.advert.setImageBitmap(bitmap);
        }

        /**
         * With delay <= 0, hides at once: clears the image, recycles the bitmap and calls
         * notifyClose. A positive delay posts onto the root view and calls hideAfter(0) when it
         * elapses. A holder without a binding or data does nothing.
         */
        public final void hideAfter(int delay) {
            if (binding == null) {
                return;
            }

            final Pair<ProtocolData.PopInfo, Bitmap> pair = getData2();
            if (pair == null) {
                return;
            }

            if (delay <= 0) {
                // The ImageView is cleared before recycling so it never draws a recycled bitmap.
                binding.advert.setImageBitmap(null);
                BitmapHelper.recycle(pair.second);
                notifyClose();
            } else {
                // The posted runnable holds the holder only weakly; if the holder has been
                // collected by then, nothing happens.
                WeakReference<ViewHolder> holderRef = new WeakReference<>(this);
                FrameConst.postDelayed(binding.getRoot(), new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }
                        holder.hideAfter(0);
                    }
                }, delay);
            }
        }

        public AppAdvertDialogBinding binding;
        /**
         * Set by showDialog to advance DialogQueue; only the close-button branch of onClick calls
         * it.
         */
        public DialogViewStubHolder.OnCloseListener closeButtonListener;

        public void setOnCloseButtonListener(OnCloseListener listener) {
            this.closeButtonListener = listener;
        }

        /**
         * On exposure, binds the advert's sensorsData to the image view and reports an APP_ADV
         * operation with isCancel true; the click path reports the same operation with false.
         */
        @Override
        public void onExposed() {
            if (binding == null) {
                return;
            }
            final Pair<ProtocolData.PopInfo, Bitmap> pair = getData2();
            if (pair == null) {
                return;
            }
            ProtocolData.PopInfo data = pair.first;
            TrackPositionHelper2.setViewSensorsData(binding.advert, data.sensorsData, SaConst.APP_ADV.id);
            openAdAction(getContext2(), data.href, true, data.sensorsData);
        }

        /**
         * Handles taps on the advert image and on the close button. Repeated taps on the same view
         * id within 800 ms are dropped.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final int id = v.getId();
            // The rejected tap still calls trackViewOnClick, because each exit from this
            // instrumented method ends with that call.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Pair<ProtocolData.PopInfo, Bitmap> pair = getData2();
            Context context = v.getContext();

            if (id == R.id.advert) {

                if (pair != null && pair.first != null) {
                    ProtocolData.PopInfo data = pair.first;
                    String ndAction = data.href;

                    // With an empty href no action runs, but the click is still tracked and the
                    // dialog still hides after closeDelay.
                    if (!TextUtils.isEmpty(ndAction)) {
                        Analytics_3500.logEvent("ShowAd", ndAction, "10010000");
                        ActionFactory.executeAction(v, ndAction);
                    }

                    // 上报CD
                    TrackPositionHelper2.trackClick(v, null, data.sensorsData, SaConst.APP_ADV.id);

                    openAdAction(context, ndAction, false, data.sensorsData);

                    // After a click on the advert, the dialog hides after closeDelay (2000 ms by
                    // default). closeButtonListener is invoked only by the close button.
                    hideAfter(closeDelay);
                }

            } else if (id == R.id.advert_close) {
                // 上报sa
                if (pair != null && pair.first != null) {
                    ProtocolData.PopInfo data = pair.first;
                    TrackExtraData trackData = new TrackExtraData.Builder().extraData;
                    trackData.sensorsData = data.sensorsData;
                    AnalyticsHelper.trackElementClick(v, SaConst.APP_ADV.id, trackData);
                }

                // The bitmap is recycled and notifyClose is called before the listener moves
                // DialogQueue on.
                hideAfter(0);
                if (closeButtonListener != null) {
                    closeButtonListener.onClose();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    // region 请求逻辑

    public static final String TAG = "AppAdvertDialog";
    public static final boolean debugEnabled = false;

    public static int showDelay = 3000;

    /**
     * 关闭广告弹窗的延迟
     */
    public static int closeDelay = 2000;

    /**
     * pair.first is the decoded bitmap and pair.second the download cost in milliseconds. A
     * destroyed activity recycles the bitmap and returns without advancing the queue. A missing
     * pair or bitmap advances the queue so later dialogs are not blocked.
     */
    public static void onPopLoaded(Activity activity, ProtocolData.PopInfo pop, @Nullable Pair<Bitmap, Long> pair) {
        if(Utils.isActivityDestroyed(activity)){
            if (pair != null && pair.first != null) {
                recycleBitmap(pair.first);
            }
            return;
        }

        if (pair == null
                || pair.first == null) {
            DialogQueue.showNext(AppAdvertDialog.class, activity);
            // 未获取到数据
            return;
        }

        // pair.second is 0 when the image came from a cache, so only a real download is reported.
        // For example, 1580 ms becomes 158 and then 1.58 seconds.
        if(pair.second != null && pair.second > 0){
            JSONObject trackData = TrackPositionHelper2.createTrackData(SaConst.APP_ADV_TIMING.id);
            float   requestTime = pair.second / 10 / 100.0F;
            trackData.put("requestTime", requestTime);
            TrackPositionHelper2.trackEvent(activity, "CDTiming", trackData);
        }

        showAdvert(activity, pop, pair.first);
    }

    /**
     * UI 线程
     */
    public static void showAdvert(Activity activity, ProtocolData.PopInfo data, Bitmap bitmap) {
        // Checked again because the call arrives through a posted runnable, after which the
        // activity may be gone.
        if(Utils.isActivityDestroyed(activity)){
            recycleBitmap(bitmap);
            return;
        }

        showDialog(activity, data, bitmap);
    }

    public static void showPopAfterLoad(Activity activity, ProtocolData.PopInfo pop, Pair<Bitmap, Long> pair) {
        onPopLoaded(activity, pop, pair);
    }

    public static Pair<Bitmap, Long> getAdvertBitmap(ProtocolData.PopInfo pop, long startTime) {
        return loadAdvertBitmap(pop, startTime);
    }

    /**
     * 执行动作，结束后继续显示队列中的弹窗
     */
    public static void openAction(Activity activity, String ndAction) {
        // A destroyed activity returns without marking the dialog or advancing the queue.
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }

        DialogConst.markShown("app_adv");

        // The handler keeps only a weak reference. When the action reports back, handleMessage
        // advances DialogQueue, but only if the activity is still alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        ActionFactory.executeAction(activity, ndAction, new NdActionHandler(0) {
            @Override
            public void handleMessage(Message message) {
                final Activity current = activityRef.get();
                if (Utils.isActivityDestroyed(current)) {
                    return;
                }
                DialogQueue.showNext(AppAdvertDialog.class, current);
            }
        });

    }

    /**
     * Behaves exactly like openAction for the charge action from the 40034 response.
     */
    public static void openChargeAction(Activity activity, String ndAction) {

        openAction(activity, ndAction);
    }

    /**
     * 在后台线程请求弹窗数据
     */
    public static void fetchPopAdvert(Activity activity) {
        // A weak reference is kept because the results are posted back after the IO work, when the
        // activity may have been destroyed.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // Taken before switching to the IO thread, so the reported cost also includes the 40034
        // request.
        final long requestStart = System.currentTimeMillis();

        KotlinUtils.INSTANCE.runOnIo(activity, new Runnable() {
            @Override
            public void run() {

                final String url = UrlBuilder2.buildUrl(40034);

                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(ProtocolData.Response_40034.class);
                builder.setTag(40034);
                builder.setUrl(url);
                // In synchronous mode builder.get() returns the parsed Response_40034 on this IO
                // thread, or null.
                builder.setForcePull(true);
                builder.setSyncRequest(true);
                final ProtocolData.Response_40034 response = (ProtocolData.Response_40034) builder.get();

                // A non-empty chargeNdaction in a successful response replaces the advert
                // entirely: no image is loaded and no dialog is built, and the action runs on the
                // UI thread through openChargeAction.
                if (response != null && response.resultState == 10000
                        && !StringUtil.isEmpty(response.chargeNdaction)) {
                    final String ndAction = response.chargeNdaction;
                    FrameConst.runOnUiThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            openChargeAction(activityRef.get(), ndAction);
                        }
                    });

                    return;
                }

                // getPopInfo accepts a null or failed response and returns null. loadAdvertBitmap
                // then returns null, and onPopLoaded advances the queue.
                ProtocolData.PopInfo pop = getPopInfo(response);
                final Pair<Bitmap, Long> pair = loadAdvertBitmap(pop, requestStart);
                // The pop entry and the bitmap pair are handed to the main thread, where
                // activityRef.get() may by then be null.
                FrameConst.post(new Runnable() {
                    @Override
                    public void run() {

                        showPopAfterLoad(activityRef.get(), pop, pair);
                    }
                });

            }
        });

    }

    /**
     * 子线程
     */
    @WorkerThread
    public static Pair<Bitmap, Long> loadAdvertBitmap(ProtocolData.PopInfo pop, final long startTime) {

        // No pop entry means no bitmap, which onPopLoaded treats as no data.
        if (pop == null) {
            return null;
        }
        String imgUrl = pop.imgSrc;

        // This app's own copy is stored under appAdvPath and named by the URL's hashCode().
        String target = appAdvPath + imgUrl.hashCode();
        target = StorageUtils.getAbsolutePath(target);

        // 先查找图片缓存中是否存在
        File targetFile = DrawablePulloverFactory.createDrawablePullover().getFile(imgUrl);
        // The shared image cache is checked first. Only when it has no file is the app's own copy
        // checked, and that copy must also be non-empty.
        boolean requestIt = targetFile == null || !targetFile.exists();

        if (requestIt) {

            targetFile = new File(target);
            requestIt = !targetFile.exists() || targetFile.length() <= 0;
        }

        long costTime = 0;
        if (requestIt) {

            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(String.class);
            builder.setUrl(imgUrl);
            builder.setFilePath(target);
            // Overwrite is enabled because a zero-length file may already sit at target.
            builder.setOverwrite(true);
            builder.setSyncRequest(true);
            DownResponseData responseData = builder.download();

            if (responseData != null && ResultCode.OK_0.getCode() == responseData.getCode()) {
                targetFile = new File(target);
            }
            // A startTime of -1 turns timing off. Cost is measured only when a download ran and
            // the file exists, so a cached image reports 0.
            if (startTime != -1 && requestIt && targetFile != null && targetFile.exists()) {
                costTime = System.currentTimeMillis() - startTime;
            }
        }

        // Decodes whichever file was found or downloaded and pairs the bitmap with costTime; with
        // no file, returns null.
        if (targetFile != null && targetFile.exists()) {
            Bitmap bitmap = BitmapHelper.decodeFile(targetFile.getAbsolutePath());
            return new Pair<>(bitmap, costTime);
        }

        return null;
    }

    // endregion

}
