/*
 * Shows an author's page for a given book id and author id. onCreate reads both ids from the
 * intent and inflates the layout. preInitContent binds the views and stores an ActivityHolder as a
 * view tag, and onContentCreate picks that holder up, wires the DtoFrameView listener and starts
 * the first load. loadData sends the request synchronously on an IO thread and posts the result to
 * handleResult, which stores the response, sets the title and rebuilds the frame's items. The
 * header fades in as the list scrolls, and the frame's scheduled load is turned on at resume and
 * cancelled at pause.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.PaginationUtil;
import com.tormelin.databinding.LayoutAuthorActBinding;
import com.tormelin.dto.DtoResultConverter;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.zone.BookStoreFrame;
import com.tormelin.zone.bookstore.BookStoreData1;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

@TrackExpose(pageId = "100497")
public class AuthorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same channel frame is passed to every bindData call, so all results are bound against
     * this one object.
     */
    public final BookStoreFrame channelFrame = new BookStoreFrame(ProtocolData.getInstance().new ChannelDto());
    public String authorId;
    public String bookId;
    /**
     * Null until onContentCreate finds the tagged holder; the other methods that use the binding
     * return early while it is null.
     */
    public ActivityHolder holder;
    /**
     * The latest response; its pagination decides whether load-more may run and which page to ask
     * for. handleResult overwrites it with every result, including null when the request returned
     * nothing.
     */
    public ProtocolData.Response149 response;

    public static void setContentAlpha(AuthorActivity activity, float alpha) {
        activity.applyAlpha(alpha);
    }

    /**
     * Does nothing unless the activity is resumed and the holder exists, so a change requested at
     * any other time is dropped, not queued.
     */
    private void setPageVisible(boolean visible) {
        if (!isActivityResumed()) {
            return;
        }
        ActivityHolder activityHolder = holder;
        if (activityHolder == null) {
            return;
        }

        activityHolder.binding.dtoFrame.rootView.scheduleLoad(visible);
    }

    public static void requestData(AuthorActivity activity, boolean isRefresh, boolean isLoadMore) {
        activity.loadData(isRefresh, isLoadMore);
    }

    private void loadData(boolean isRefresh, boolean isLoadMore) {
        ProtocolData.Response149 response1 = response;
        BaseNdData.Pagination pagination1 = null;
        // Load-more needs an earlier response with pagination whose pageIndex is below pageNum:
        // page 2 of 3 continues, while page 3 of 3 stops here.
        if (isLoadMore) {
            if (response1 == null) {
                return;
            }

            BaseNdData.Pagination pagination = response1.pagination;
            if (pagination == null || pagination.pageIndex >= pagination.pageNum) {
                // 不能再加载更多
                return;
            }
        }

        // Only the initial load shows the waiting dialog; refresh and load-more skip it.
        if (!isRefresh && !isLoadMore) {
            showWaiting(0);
        }
        NetWriter writer = new NetWriter();
        writer.append("bookId", bookId);
        writer.append("authorId", authorId);
        // Pagination is sent only for load-more; initial and refresh loads pass null to
        // PaginationUtil.
        if (isLoadMore && (response1 = response) != null) {
            pagination1 = response1.pagination;
        }
        PaginationUtil.appendPagination(pagination1, writer);
        // The IO task and the posted callback hold the activity only weakly, so a closed page can
        // be collected while the request runs; the callback then returns without doing anything.
        WeakReference<AuthorActivity> activityRef = new WeakReference<>(this);
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(ProtocolData.Response149.class);
                builder.setTag(149);
                HttpHelper.Builder urlBuilder = builder.setUrlBuilder(writer);
                // The request blocks this IO thread, and the DtoResult and the BookStoreData1
                // wrapper are both built here, before the switch back to the main thread.
                urlBuilder.setSyncRequest(true);
                ProtocolData.Response149 response = (ProtocolData.Response149) urlBuilder.get();
                ProtocolData.DtoResult result = DtoResultConverter.convert(response);
                // A null response yields no BookStoreData1, so handleResult adds no item for it.
                BookStoreData1 bookStoreData1 = response == null ? null : new BookStoreData1(-101, response);
                FrameConst.post(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        AuthorActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }

                        // hideWaiting runs for every result, including refresh and load-more,
                        // which never showed the dialog.
                        ActivityHelper.hideWaiting(activity);
                        applyResult(activity, response, result, bookStoreData1, isRefresh, isLoadMore);
                    }
                });
            }
        });
    }

    private void applyAlpha(float f) {
        ActivityHolder holder = this.holder;
        if (holder == null) {
            return;
        }

        holder.binding.bar.setAlpha(f);
        holder.binding.title.setAlpha(f);
    }

    public static void start(Activity activity, String bookId, String authorId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AuthorActivity.class);
        // Extras use the keys bookid and authorid, which onCreate reads back; changing one side
        // alone leaves the ids null.
        intent.putExtra("bookid", bookId);
        intent.putExtra("authorid", authorId);
        activity.startActivity(intent);
    }

    public static void applyResult(
            AuthorActivity activity,
            ProtocolData.Response149 response1,
            ProtocolData.DtoResult dto,
            BookStoreData1 bookStoreData1,
            boolean isRefresh,
            boolean isLoadMore
    ) {
		activity.handleResult(response1, dto, bookStoreData1, isRefresh, isLoadMore);
    }

    public final void handleResult(
			@Nullable ProtocolData.Response149 response1,
            ProtocolData.DtoResult dtoResult,
			@Nullable BookStoreData1 bookStoreData1,
            boolean isRefresh,
            boolean isLoadMore
    ) {
        // A result that arrives before the holder exists is dropped without being stored.
        if (holder == null) {
			return;
		}

		response = response1;

        // The title becomes empty when either the response or its author is null.
        holder.binding.title.setText(response == null ? "" : response.author == null ? "" : response.author.authorName);

        DtoFrameView dtoFrameView = holder.binding.dtoFrame.rootView;
        dtoFrameView.showWaitingDialog(isRefresh, isLoadMore);
        // Items are cleared on every result, load-more included, and only the new result's
        // BookStoreData1 is added back, and only when resultState is 10000.
        dtoFrameView.clearItems();

        if (dtoResult.resultState == 10000 && bookStoreData1 != null) {
            dtoFrameView.addItem(bookStoreData1);
        }

        // bindData runs even for failed results and receives the DtoResult whatever its state.
        dtoFrameView.bindData(channelFrame, dtoResult, isLoadMore);

        // After an initial load or a refresh the scheduled load is switched off, which takes
        // effect only while the activity is resumed.
        if (!isLoadMore) {
            this.setPageVisible(false);
        }
    }

    @Override
    public void onContentCreate(@NonNull View content) {
        // The holder comes from the tag that preInitContent stores; if it is missing the activity
        // finishes instead of showing an empty page.
        Object mTagObject = content.getTag(R.id.style_view_holder);
        if (mTagObject instanceof ActivityHolder) {
            holder = (ActivityHolder) mTagObject;
            DtoFrameView dtoFrameView = holder.binding.dtoFrame.rootView;
            // The header starts fully transparent and fades in as the list scrolls.
            applyAlpha(0);
            WeakReference<AuthorActivity> activityRef = new WeakReference<>(this);
            dtoFrameView.setDtoFrameListener(new DtoFrameView.DtoFrameListener() {
                public int offset = 0;

                @Override
                public void onScrolled2(int dx, int dy) {
                    offset += dy;
                    // Offset is the accumulated vertical scroll in pixels, divided by 254 dp in
                    // pixels: halfway there gives alpha 0.5, and from 254 dp on the alpha stays at
                    // 1.
                    float f = (float) offset / Utils.dpToPx(254.0F);
                    float alpha = Math.min(1, f);
                    AuthorActivity activity = activityRef.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }

                    setContentAlpha(activity, alpha);
                }

                @Override
                public void refresh() {
                    AuthorActivity activity = activityRef.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }

                    // A refresh reloads without pagination and without the waiting dialog.
                    AuthorActivity.requestData(activity, true, false);
                }

                @Override
                public void onLoadMore2(ProtocolData.DtoResult result) {
                    AuthorActivity activity = activityRef.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }

                    // Asks for the next page; loadData itself returns early when no page is left.
                    AuthorActivity.requestData(activity, false, true);
                }
            });
            // The first load starts only after the listener is attached, so its result already has
            // scroll and paging callbacks in place.
            loadData(false, false);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		authorId = intent.getStringExtra("authorid");
		bookId = intent.getStringExtra("bookid");
		inflateAsync(R.layout.layout_author_act, null);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks refused by isClickAllowed for this id are still reported to analytics before the
        // method returns.
        if (!Utils.isClickAllowed(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (id == R.id.back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

	@Override
    public void onResume() {
        super.onResume();
        // Resuming turns the frame's scheduled load back on; onPause cancels it.
        setPageVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holder == null){
            return;
        }
        holder.binding.dtoFrame.rootView.cancelScheduledLoad();
    }

	@Override
    public void preInitContent(View view) {
        LayoutAuthorActBinding binding = LayoutAuthorActBinding.bind(view);
        ActivityHolder holder = new ActivityHolder(binding);
        int statusBarHeight = SmartBarUtils.getStatusBarHeight(view.getContext());
        float syt_title_bar_height = ResourceExtractor.getDimension(R.dimen.syt_title_bar_height);
        ViewGroup.LayoutParams layoutParams = binding.bar.getLayoutParams();
        // The bar's height is the title bar dimension plus the status bar height, for example 48
        // px + 24 px = 72 px.
        layoutParams.height = (int) (syt_title_bar_height + statusBarHeight);
        binding.back.setOnClickListener(this);
        // onContentCreate finds the holder through this tag; without it the activity finishes.
        view.setTag(R.id.style_view_holder, holder);
    }

    /**
     * Wraps the view binding so it can travel through the view tag to onContentCreate.
     */
    public record ActivityHolder(@NonNull LayoutAuthorActBinding binding) {
    }
}
