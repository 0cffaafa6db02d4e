/*
 * Shows a reward dialog that offers extra chapters, either by watching rewarded ads or by claiming
 * a reward that is already earned. The nested view holder binds a ChapterRewardInfo to the layout,
 * choosing between a single button and a segmented progress bar for multi-watch ads. A click on
 * the action panel runs the ad action; when the ad handler reports message 9088,
 * requestSendChapter posts a request, and handleResponse either claims the reward through
 * requestReceiveReward or merges the response into the data and rebinds. The callbacks hold the
 * holder and the activity through weak references, so pending network or ad work does not keep
 * them alive.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.WatchMultiAdPartHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.databinding.ExtraChaptersRewardLayoutBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdWatchDto;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.welfare.dialog.DialogAnimHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class ExtraChapterRewardDialog extends BaseDialogFragmentWithViewHolder<ChapterRewardInfo, ExtraChapterRewardDialog.DialogViewHolder> {

    public static final String TAG5 = "ExtraChapterRewardDialog";

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    /**
     * Returns false, so the base dialog is told not to close when back is pressed; the close
     * button's cancel path is the way out.
     */
    @Override
    public boolean isDismissOnBack() {
        return false;
    }

    public static class DialogViewHolder extends DialogViewStubHolder<ChapterRewardInfo> implements View.OnClickListener {

        /**
         * chapterInfo and listener are set through setters after construction; until chapterInfo
         * is set, both network requests return without sending anything.
         */
        public FragmentActivity activity;
        public ExtraChaptersRewardLayoutBinding binding;
        public BookChapterInfo chapterInfo;
        public ExitReadingPopupWindow.Listener listener;
        public DialogAnimHelper animHelper = new DialogAnimHelper();

        public DialogViewHolder(@NonNull FragmentActivity activity) {
            super(activity, R.layout.extra_chapters_reward_layout);
            this.activity = activity;
        }

        @Override
        public void initView(@NonNull View view) {
            binding = ExtraChaptersRewardLayoutBinding.bind(view);
            binding.closeImage.setOnClickListener(this);
            binding.actionPanel.setOnClickListener(this);
            binding.mainLayout.setOnClickListener(this);
            binding.getRoot().setOnClickListener(this);

            ViewModeWorker.applyViewMode(view, SettingContent.getInstance().isDayMode());

            // Posted so that the measuring runs after layout; before layout mainLayout.getWidth()
            // would still be 0 and the text would always shrink.
            view.post(() -> adjustContentText(this));

            // The visibility callback holds the holder weakly, so the controller does not keep a
            // discarded holder alive; a cleared reference ignores the event.
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            new ViewShowingController(view, new ViewShowingController.ViewShowingCallBack() {
                @Override
                public void onShowingChanged(boolean visible) {
                    DialogViewHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }
                    if (visible) {
                        holder.showAnimation();
                    } else {
                        holder.hideAnimation();
                    }
                }
            });
        }

        // Shrinks the tip text when it does not fit into the layout width
        private static void adjustContentText(DialogViewHolder holder) {
            int containerWidth = holder.binding.mainLayout.getWidth();
            float textWidth = TextUtils.INSTANCE.measureViewTextWidth(holder.binding.tipText);

            if (textWidth + ResourceExtractor.getDimension(R.dimen.extra_chapters_reward_layout_content_text_margin) * 2 > containerWidth) {
                holder.binding.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimensionPixelSize(R.dimen.extra_chapters_reward_layout_content_text_2_text_size_small));
            }
        }

        @Override
        public void bindData2(View convertView, ChapterRewardInfo item) {
            if (item == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            binding.chapterNumText.setText(String.valueOf(item.sendNum));

            AdmobAdWatchDto admobAdWatchDto = item.admobAd;
            // Once the reward is received (hasGet), the ad is ignored even if present. Cases:
            // hasGet gives a single button labelled with read_button and no ad icon; an ad with
            // maxWatchNum 1 gives a single button with the ad title and the single-play icon;
            // maxWatchNum 3 hides the button and shows the progress panel.
            boolean hasAd = !item.hasGet && admobAdWatchDto != null;

            boolean multiWatching = hasAd && admobAdWatchDto.maxWatchNum > 1;

            binding.buyButton.setVisibility(multiWatching ? View.GONE : View.VISIBLE);
            if (!multiWatching) {
                binding.buyButton.setText(hasAd ? admobAdWatchDto.titleFirstLine : ResourceExtractor.getString(R.string.read_button));
            }

            binding.adPlaySingleIcon.setVisibility(!multiWatching && hasAd ? View.VISIBLE : View.GONE);
            binding.adPlayIcon.setVisibility(multiWatching ? View.VISIBLE : View.GONE);
            binding.progressPanel.setVisibility(multiWatching ? View.VISIBLE : View.GONE);

            final Context context = getContext2();
            if (multiWatching) {
                RecyclerView.Adapter adapter = binding.progressRecycler.getAdapter();
                ProgressAdapter progressAdapter = adapter instanceof ProgressAdapter ? (ProgressAdapter) adapter : null;
                // The adapter, layout manager and decoration are created only the first time;
                // later rebinds reuse them, so item decorations do not stack up with each rebind.
                if (progressAdapter == null) {
                    progressAdapter = new ProgressAdapter(context);

                    binding.progressRecycler.setAdapter(progressAdapter);
                    binding.progressRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                    HGapItemDecorator itemDecoration = new HGapItemDecorator(0, 0, 0, 0);
                    itemDecoration.spacing = Utils.dpToPxCtx(1);
                    binding.progressRecycler.addItemDecoration(itemDecoration);
                }

                // currentWatchNum is clamped to maxWatchNum inside setProgress, but the "(%d/%d)"
                // text below shows the raw values.
                progressAdapter.setProgress(admobAdWatchDto.maxWatchNum, admobAdWatchDto.currentWatchNum);

                binding.progressText.setText(FormatStringUtils.format("(%d/%d)", admobAdWatchDto.currentWatchNum, admobAdWatchDto.maxWatchNum));

                binding.titleText.setText(admobAdWatchDto.titleFirstLine);
            }
        }

        public void setChapterInfo(BookChapterInfo chapterInfo) {
            this.chapterInfo = chapterInfo;
        }

        public void setListener(ExitReadingPopupWindow.Listener listener) {
            this.listener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // Clicks that Utils.isClickAllowed rejects skip all handling but still reach the
            // tracking call at the end. Ids other than the two handled below also fall through to
            // tracking only, so the main layout and root listeners only absorb clicks.
            if (Utils.isClickAllowed(id, 500)) {
                ChapterRewardInfo rewardInfo = getData2();

                if (rewardInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (id == R.id.close_im) {
                    notifyCancel();
                } else if (id == R.id.panel_action) {

                    // The click is recorded first, as a non-automatic exposure event, before the
                    // flow branches.
                    trackExposure(false);

                    // A reward that is already earned is claimed at once. Otherwise the ad action
                    // runs, and only message 9088 from its handler goes on to requestSendChapter.
                    if (rewardInfo.hasGet) {
                        requestReceiveReward();
                    } else {
                        AdmobAdWatchDto admobAdWatchDto = rewardInfo.admobAd;

                        if (admobAdWatchDto != null && !StringUtil.isEmpty(admobAdWatchDto.ndactionLink)) { // 观看激励广告
                            WeakReference<DialogViewHolder> weakReference = new WeakReference<>(this);
                            ActionFactory.executeAction(activity, admobAdWatchDto.ndactionLink, new AdvertiseActionHandler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    DialogViewHolder holder = weakReference.get();
                                    if (holder == null) {
                                        return;
                                    }

                                    if ((msg.what == 9088)) {
                                        holder.requestSendChapter();
                                    }
                                }
                            });
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public final void notifyConfirm() {
            if (listener != null) {
                listener.onConfirm();
            }
        }

        private void notifyCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        public final int getSendDataType() {
            ChapterRewardInfo rewardInfo = getData2();
            // Returns 0 when no data is bound, so the requests still carry a SendDataType value.
            return rewardInfo == null ? 0 : rewardInfo.sendDataType;
        }

        public void requestSendChapter() {
            BookChapterInfo chapterInfo = this.chapterInfo;

            if (chapterInfo == null) {
                return;
            }

            NetWriter netWriter = new NetWriter();
            netWriter.append("bookId", chapterInfo.bookId);
            // chapterId is captured now and written into the response later, so a later change to
            // chapterInfo does not alter which chapter the claim refers to.
            final String chapterId = chapterInfo.getChapterId();
            netWriter.append("chapterId", chapterId);
            // Errors are ignored, and responses whose resultState is not 10000 are dropped, so the
            // dialog simply stays as it is on failure.
            netWriter.append("isRefreshData", 1);
            netWriter.append("SendDataType", getSendDataType());

            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);

            HttpBuilderFactory.<ProtocolData.Response204>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.Response204.class).setTag(204).setUrlBuilder(netWriter).setForcePull(true).setCallback(new HttpCallback<ProtocolData.Response204>() {
                @Override
                public void onError(int errCode, @Nullable Throwable throwable) {

                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response204 response) {
                    if (response == null || response.resultState != 10000) {
                        return;
                    }

                    DialogViewHolder holder = holderRef.get();

                    if (holder != null) {
                        response.sendChapterId = chapterId;
                        holder.handleResponse(response);
                    }
                }
            }).get();
        }

        public final void handleResponse(ProtocolData.Response204 response) {
            if (response == null) {
                return;
            }

            // When the server reports the reward as received, it is claimed straight away.
            // Otherwise the response is merged into the bound data and the view is rebound, for
            // example to advance the watch progress from (1/3) to (2/3).
            if (response.hasGet) {
                requestReceiveReward();
            } else { // 看了激励广告，走到此处， 继续刷新弹窗
                ChapterRewardInfo rewardInfo = getData2();

                if (rewardInfo == null) {
                    return;
                }

                rewardInfo.update(response);

                rebind();
            }
        }

        public final void requestReceiveReward() {
            // The listener is told to confirm before the chapterInfo check, so it fires even when
            // no request is sent.
            notifyConfirm();

            BookChapterInfo chapterInfo = this.chapterInfo;
            if (chapterInfo == null) {
                return;
            }

            ChapterRewardInfo rewardInfo = getData2();

            NetWriter netWriter = new NetWriter();
            netWriter.append("bookId", chapterInfo.bookId);
            // sendChapterId is filled in by requestSendChapter's callback. When it is claimed
            // directly because hasGet was already true, the value comes from whatever the bound
            // data carried, and it is "" when no data is bound.
            netWriter.append("chapterId", rewardInfo == null ? "" : rewardInfo.sendChapterId);
            netWriter.append("SendDataType", getSendDataType());

            String url = netWriter.url(201);

            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            HttpBuilderFactory.<ProtocolData.Response201>createBuilder(HttpHelper.Companion).setDataClass(ProtocolData.Response201.class).setTag(201).setUrl(url).setForcePull(true).setCallback(new HttpCallback<ProtocolData.Response201>() {
                @Override
                public void onError(int errCode, @Nullable Throwable throwable) {

                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response201 response) {
                    if (response == null) {
                        return;
                    }

                    // The read action runs only on a successful send with sendInfo present, and
                    // only if the weakly held activity still exists and is not destroyed.
                    if (response.sendSuccess && response.sendInfo != null) {
                        Activity activity = activityRef.get();

                        if (com.tormelin.frame.Utils.isDestroyed(activity)) {
                            return;
                        }


                        ActionFactory.executeAction(activity, response.sendInfo.readNdaction, null);
                    }
                }
            }).get();
        }

        /**
         * 显示动画
         */
        public void showAnimation() {
            if (binding != null) {
                animHelper.startPulse(binding.actionPanel);
            }
        }

        /**
         * 隐藏动画
         */
        public void hideAnimation() {
            if (binding != null) {
                animHelper.clearViewAnimation(binding.actionPanel);
            }
        }

        /**
         * Holds one Integer per ad watch, 1 for watched and 0 for not, and draws each as a small
         * fixed-size bar whose fill depends on that flag.
         */
        public static class ProgressAdapter extends AbsRecycleViewAdapter<Integer, WatchMultiAdPartHolder.ProgressAdapter.ViewHolder> {

            public static class ViewHolder extends AbsRecycleViewHolder<Integer> {

                public ViewHolder(View itemView) {
                    super(itemView);
                }

                @Override
                public void bindData(Integer integer, int position) {

                }
            }

            public ProgressAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public WatchMultiAdPartHolder.ProgressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(Utils.dpToPxCtx(11), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3)));
                return new WatchMultiAdPartHolder.ProgressAdapter.ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull WatchMultiAdPartHolder.ProgressAdapter.ViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);

                int rounded = Utils.dpToPxCtx(2);
                int color = getItem(position).intValue() == 1 ? 0xFFFFFFFF : 0x4DFFFFFF;
                float[] r8 = new float[8];

                // With a single segment, only the position-0 branch runs, so only its left corners
                // are rounded. Middle segments keep all radii at 0.
                if (position == 0){
                    // round the left corners of the first segment
                    r8[7] = rounded;
                    r8[6] = rounded;
                    r8[1] = rounded;
                    r8[0] = rounded;
                } else if (position == getItemCount() - 1) {
                    // round the right corners of the last segment
                    r8[5] = rounded;
                    r8[4] = rounded;
                    r8[3] = rounded;
                    r8[2] = rounded;
                }

                viewHolder.itemView.setBackground(GradientDrawableFactory.create(context, color, 0, 0, r8));
            }

            /**
             * For example, total 5 and currentWatchSize 3 give [1,1,1,0,0], while currentWatchSize
             * 7 clamps to 5 and fills every segment. A negative total throws
             * NegativeArraySizeException when the array is created.
             */
            public void setProgress(int total, int currentWatchSize) {
                Integer array[] = new Integer[total];
                int progress = Math.min(currentWatchSize, total);
                for (int i = 0; i < array.length; i++) {
                    array[i] = i < progress ? 1 : 0;
                }
                setDataArray(array);
            }
        }

        /**
         * 曝光上报
         * @param isAuto 是否自动曝光
         */
        private void trackExposure(boolean isAuto) {
            ChapterRewardInfo rewardInfo = getData2();

            if (rewardInfo == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            // If sensorsData fails to parse or yields null, a pooled JSONObject is taken and
            // cleared, so no fields are left over from an earlier use.
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(rewardInfo.sensorsData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
                jsonObject.clear();
            }

            AnalyticsHelper.appendChapterInfo(this.chapterInfo, jsonObject);
            String eventCode = SaConst.EXTRA_CHAPTER_REWARD.id;
            // Non-special rewards use the extra-chapter event with element_type 2. Special rewards
            // switch to the special-chapter event code without that field.
            if (!rewardInfo.isSpecialReward()) {
                jsonObject.put("element_type", 2);
            } else {
                eventCode = SaConst.SPECIAL_CHAPTER_REWARD.id;
            }

            // The object is serialized before it goes back to the pool, because after release it
            // may be reused and changed elsewhere.
            String json = jsonObject.toJSONString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);

            FrameLayout exposeView = binding.getRoot();
            if (isAuto) {
                TrackPositionHelper2.trackExposure(exposeView, json, eventCode);
            } else {
                TrackPositionHelper2.trackClick(exposeView, null, json, eventCode);
            }
        }

        @Override
        public void onExposed() {
            ChapterRewardInfo rewardInfo = getData2();

            trackExposure(true);

            // The ad exposure is reported only when the reward is not yet received and an ad with
            // a non-empty action link exists, which matches the cases where the ad button is
            // shown.
            String eventData = rewardInfo == null || rewardInfo.hasGet || rewardInfo.admobAd == null ? "" : rewardInfo.admobAd.ndactionLink;
            if (!StringUtil.isEmpty(eventData)) {
                AnalyticsAdHelper.reportExpose(getContext2(), eventData);
            }
        }
    }
}
