/*
 * Drives the reading-page promotional banner built from a Response_3907 inside an async view stub.
 * The owner calls setResponse with the data and an enabled flag, and isDataValid lets the banner
 * show only when data exists, isShow is set and the flag is on. Once the layout is inflated,
 * initView binds it and wires the action button and close icon, bindData2 fills text and image,
 * onExposed reports one exposure per response, and onDayModeChanged re-tints the views. Each
 * closing path in this class, whether the close icon, a direct action or a claimed task, goes
 * through onClose to the listener supplied by the owner.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.LayoutReadingBannerActiveBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 阅读页活动运营位
 */
public class BannerActiveViewHolder extends AsyncViewStubHolder<ProtocolData.Response_3907> {
    /**
     * Null until initView binds the inflated layout, so every method here that touches views
     * checks it first.
     */
    public LayoutReadingBannerActiveBinding binding;
    /**
     * Read by isDataValid; setShowEnabled can flip it without replacing the data.
     */
    public boolean enabled = false;
    /**
     * Set by onExposed so exposure tracking runs once; only setResponse clears it.
     */
    public boolean exposed;
    /**
     * Receives the banner's root view from onClose, so the owner decides how the banner is hidden
     * or removed.
     */
    public final View.OnClickListener clickListener;

    public BannerActiveViewHolder(AsyncViewStub viewStub, View.OnClickListener clickListener) {
        super(viewStub);
        this.clickListener = clickListener;
        enableBindOnAttach();
    }

    @Override
    public void bindData2(View view, ProtocolData.Response_3907 data) {
        if (binding == null) {
            return;
        }
        binding.title.setText(data.title);

        boolean emptySubTitle = StringUtil.isEmpty(data.subTitle);
        binding.subTitle.setVisibility(emptySubTitle ? View.GONE : View.VISIBLE);
        // With no subtitle the row is hidden and the title may wrap to two lines; when a subtitle
        // exists, title and subtitle each get one line.
        binding.title.setMaxLines(emptySubTitle ? 2 : 1);
        if (!emptySubTitle) {
            binding.subTitle.setText(data.subTitle);
        }

        boolean emptyBtnName = StringUtil.isEmpty(data.btnName);
        // When btnName is empty the action button is hidden, leaving only the close icon as a
        // control.
        binding.pick.setVisibility(emptyBtnName ? View.GONE : View.VISIBLE);
        if (!emptyBtnName) {
            binding.pick.setText(data.btnName);
        }

        //图片
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        pullover.pullForImageView(data.imgUrl, binding.image);
    }

    public void setResponse(ProtocolData.Response_3907 data, boolean enabled) {
        this.enabled = enabled;
        // Clearing the flag lets the new data produce its own exposure report.
        this.exposed = false;
        setData2(data);
    }

    public final void onClose(){
        // With no listener the close request is dropped silently.
        if(clickListener!=null){
            clickListener.onClick( getView2() );
        }
    }

    private BookChapterInfo getBookChapterInfo() {
        Activity activity = AndroidCompatUtils.getActivity(getView2());
        return getChapterInfo(activity);
    }

    /**
     * Returns null when the activity is null or does not implement BookChapterInfoProvider;
     * callers pass that null on to tracking.
     */
    public final BookChapterInfo getChapterInfo(Activity activity){
        if (activity == null) {
            return null;
        }
        BookChapterInfo chapterInfo = null;
        if (activity instanceof BookChapterInfoProvider) {
            chapterInfo = ((BookChapterInfoProvider) activity).getCurrentBookChapterInfo();
        }
        return chapterInfo;
    }

    public final void onTaskResult(ProtocolData.Response_3903 netMessage) {
        // Ignores a null response or a destroyed hosting activity, so no toast or action runs on a
        // screen that is gone.
        if (netMessage == null || com.tormelin.frame.Utils.isActivityDestroyed(getActivity16())) {
            return;
        }

        // Only resultState 10000 runs the shelf actions and closes the banner; any other state
        // just shows errMsg and leaves the banner open.
        if (10000 == netMessage.resultState) {
            ToastHelper.showToast(netMessage.errMsg);

            // 自动加书架
            ArrayList<ProtocolData.BookPushList> datas = netMessage.bookPushShelf;
            if (datas != null && !datas.isEmpty()) {
                // Runs each entry's pushToShelf action against the banner view; the null and empty
                // check above keeps a missing list from failing the loop.
                for (ProtocolData.BookPushList data : netMessage.bookPushShelf) {
                    ActionFactory.executeAction(getView2(), data.pushToShelf);
                }
            }
            onClose();
        } else {
            ToastHelper.showToast(netMessage.errMsg);
        }
    }

    @Override
    public void onExposed() {
        ProtocolData.Response_3907 data = getData2();
        if (data == null)
            return;
        if(binding == null)
            return;

        Context context = getContext2();
        // The flag is set before any tracking call, so an exception below still counts as reported
        // and the exposure is not retried.
        if (exposed)
            return;
        this.exposed = true;

        try {
            BookChapterInfo chapterInfo = getBookChapterInfo();

            // Exposure reaches the position tracker only when ndAction yields a non-empty position
            // id; the chapter's md5 goes into the chapterName field, or null when no chapter info
            // is available.
            String actionUrl = NdAction.getPositionId(data.ndAction);
            if (!StringUtil.isEmpty(actionUrl)) {
                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                String md5 = chapterInfo == null ? null : chapterInfo.md5;
                TrackExtraData extData = builder.extraData;
                extData.chapterName = md5;
                extData.sensorsData = data.sensorsData;
                TrackPositionHelper2.trackBookExposure(context, actionUrl, SaConst.ReadingBannerActive.POSITION_ID, extData
                );
            }

            // Sent whatever the position id, with the last flag true; the action button sends the
            // same call with false.
            AnalyticsHelper.trackClick( binding.getRoot(), chapterInfo, 0, null, data.sensorsData, SaConst.ReadingBannerActive.POSITION_ID, true);

        } catch ( Exception e) {
            LogManager.logError(e);
        }
    }

    public void setShowEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isDataValid(ProtocolData.Response_3907 data) {
        return data != null && data.isShow && enabled;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutReadingBannerActiveBinding.bind(view);

        binding.pick.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Repeated taps on the same view within the 1000 window are ignored; every exit
                // path of this listener calls trackViewOnClick before returning.
                if(!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(),1000)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.Response_3907 data = getData2();
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                BookChapterInfo chapterInfo = getBookChapterInfo();

                AnalyticsHelper.trackClick(v, chapterInfo, 0, null, data.sensorsData, SaConst.ReadingBannerActive.POSITION_ID, false);

                String actionUrl = NdAction.getPositionId(data.ndAction);
                if (!StringUtil.isEmpty(actionUrl)) {
                    TrackExtraData.Builder builder = new TrackExtraData.Builder();
                    String md5 = chapterInfo == null ? null : chapterInfo.md5;
                    TrackExtraData extData = builder.extraData;
                    extData.chapterName = md5;
                    extData.sensorsData = data.sensorsData;
                    TrackPositionHelper2.trackBookClick(
                            v.getContext(),
                            actionUrl,
                            SaConst.ReadingBannerActive.POSITION_ID,
                            builder.extraData
                    );
                }

                // A taskId of 0 with a non-empty ndAction runs that action and closes the banner
                // at once; every other case, including taskId 0 with an empty ndAction, claims the
                // task through request 3903.
                if (0 == data.taskId && !TextUtils.isEmpty(data.ndAction)) {
                    ActionFactory.executeAction(v, data.ndAction);
                    onClose();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else{
                    // 领取任务奖励
                    WeakReference<BannerActiveViewHolder> holderRef = new WeakReference<>(BannerActiveViewHolder.this);
                    NetWriter  netWriter = new NetWriter();
                    // The task id travels as the TaskId parameter of the URL built for 3903.
                    netWriter.append("TaskId", data.taskId);
                    String netUrl = netWriter.url(3903);
                    HttpHelper.Builder<ProtocolData.Response_3903> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                    builder.setDataClass(ProtocolData.Response_3903.class);
                    builder.setTag(3903);
                    builder.setUrl(netUrl);
                    builder.setForcePull(true);
                    builder.setCallback(new HttpCallback<ProtocolData.Response_3903>() {
                                @Override
                                public void onPulled(@Nullable ProtocolData.Response_3903 data) {
                                    BannerActiveViewHolder holder = holderRef.get();
                                    if (holder == null) {
                                        return;
                                    }
                                    holder.onTaskResult(data);
                                }

                                @Override
                                public void onError(int errorCode, @Nullable Throwable e) {
                                    // A network failure only shows the error code, and the banner
                                    // stays open.
                                    ToastHelper.showToast("errorCode:" + errorCode);
                                }
                            });
                    builder.get();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        binding.close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Throttled by view id with an 800 window, while the action button keys on
                // hashCode with a 1000 window.
                if (!Utils.isClickAllowed(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProtocolData.Response_3907 data = getData2();
                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                // Data may be null here, in which case the close is tracked without sensorsData.
                String sensorsData = data == null ? null : data.sensorsData;
                TrackExtraData extraData = builder.extraData;
                extraData.sensorsData = sensorsData;
                AnalyticsHelper.trackElementClick(v,SaConst.ReadingBannerActive.POSITION_ID, extraData );
                onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDayModeChanged() {
        if (binding == null) {
            return;
        }
        applyTheme();
    }

    private void applyTheme() {
        if (binding == null) {
            return;
        }
        Context context = getContext2();
        // Title and subtitle take the reader's current text color from SettingContent, so they
        // follow the page text in both modes.
        int fontColor = SettingContent.getInstance().getTextColor();
        binding.title.setTextColor(fontColor);
        binding.subTitle.setTextColor(fontColor);

        boolean dayMode = isDayMode();
        // The banner background, button fill and button text color are each picked per mode from
        // fixed hex values.
        binding.bg.setBackgroundColor(Color.parseColor(dayMode? "#1f999999" :"#1affffff" ));

        ViewCompat.setBackground(binding.pick,
                GradientDrawableFactory.create(context, Color.parseColor(dayMode ? "#ffffff" : "#1affffff"), 0, 0, Utils.dpToPxCtx(13)));
        binding.pick.setTextColor(Color.parseColor(dayMode ? "#fb5a9c" : "#dd377b"));

        // The close icon is tinted white with alpha 0.3 in day mode and 0.2 at night.
        Drawable drawable = ResourceExtractor.getTintedDrawable(ColorStateListFactory.applyAlpha(Color.WHITE, dayMode ? 0.3f : 0.2f), R.drawable.dialog_close);
        binding.close.setImageDrawable(drawable);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if(visibility == View.VISIBLE){
            if(view != null){
                // The entry animation runs only on a change to VISIBLE with an inflated view, and
                // is skipped when checkFrameState returns false.
                if(!Utils.checkFrameState()){
                    return;
                }
                Context context = getContext2();
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_anim);
                view.startAnimation(animation);
            }
        }
    }
}
