/*
 * Shows a book brief inside the reader as a paragraph whose view is inflated asynchronously and
 * filled by a BookBriefInfoViewHolder. bindView builds a brief request only while the BriefInfo
 * holds no stored response, and the call stays in briefRequest until applyResponse or onRelease
 * clears it. If the paragraph is exposed while a call is held, or startBriefRequest is used, a
 * waiting indicator is shown and loadPending is set. applyResponse hides the indicator again,
 * stores a successful response, refreshes the view, and collapses it when the content is taller
 * than the space left. The static loadBriefInfo builds a BriefInfo from a blocking detail request.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.TextOpenInfo;
import com.tormelin.bookread.text.readfile.brief.BookBriefInfoViewHolder;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.ViewMeasureHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.net.poxy.IHttpCall;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 书籍简介
 */
public class BookBriefInfoParagraph extends ViewParagraph<ViewGroup> {

	/**
	 * Data handed to the view holder: the book details from loadBriefInfo plus the response stored
	 * by applyResponse, which bindView checks before building a request.
	 */
	public static class BriefInfo {
		public BriefInfo(ArrayList<BookDetailData> bookDetails) {
			this.bookDetails = bookDetails;
		}
		public ProtocolData.Response156 responseData;
		public ArrayList<BookDetailData> bookDetails;
	}

	public final Context context;
	public final BriefInfo briefInfo;
	final public BookBriefInfoViewHolder viewHolder;
	public IHttpCall<ProtocolData.Response156> briefRequest;
	/**
	 * True while a waiting indicator shown by this paragraph is up; applyResponse hides the
	 * indicator and clears the flag.
	 */
	public boolean loadPending = false;

	public static void deliverResponse(BookBriefInfoParagraph par,@Nullable ProtocolData.Response156 response) {
		par.applyResponse(response);
	}

	/**
	 * Notifies the holder of a mode change, then paints a top-to-bottom gradient from the reader
	 * background color to 0, which is a fully transparent ARGB color.
	 */
	private void refreshBackground() {
		AsyncViewStubHolder holder = viewHolder;
		if (holder != null) {
			holder.onDayModeChanged();
		}

		if (view == null) {
			return;
		}
		int[] bgColors = new int[]{SettingContent.getInstance().getBackgroundColor(), 0};
		view.setBackground(GradientDrawableFactory.create(context,bgColors, GradientDrawable.Orientation.TOP_BOTTOM));
	}

	/**
	 * Each call collapses the holder as a side effect; bindViewHolder expands it again.
	 */
	@Override
	public boolean isScrollable() {
		viewHolder.setExpanded(false);
		return true;
	}

	/**
	 * Stretches the view to at least startY pixels, truncated, and reports that value as the
	 * bottom, e.g. 812.7 gives 812.
	 */
	@Override
	public int getMaxBottom(float startY) {
		View target = this.view;
		int height = (int) startY;
		target.setMinimumHeight(height);
		return height;
	}

	@Override
	public void bindViewHolder(ViewGroup view) {
		viewHolder.setExpanded(true);
		viewHolder.bindData(briefInfo);
	}

	/**
	 * wasPending is captured before the flag is cleared, so on success the holder is exposed only
	 * when expose or startBriefRequest had marked the load pending. briefRequest is dropped in
	 * every case.
	 */
	public final void applyResponse(@Nullable ProtocolData.Response156 response) {
		boolean wasPending = loadPending;
		if (loadPending) {
			loadPending = false;
			ActivityHelper.hideWaiting(AndroidCompatUtils.getActivity(context));
		}
		briefRequest = null;

		// A null response, which the error callback passes, or any resultState other than 10000 is
		// reported through BookReadReceiver.notifyLoadFailed, and nothing is stored.
		if (response == null || response.resultState != 10000) {
			BookReadReceiver.notifyLoadFailed();
		} else {
			BriefInfo info = briefInfo;
			if (info == null) {
				return;
			}
			info.responseData = response;
			refreshBriefView();
			AsyncViewStubHolder viewHolder = this.viewHolder;
			if (viewHolder != null && wasPending)  {
				viewHolder.expose();
			}
		}
	}

	public final void requestBriefInfo() {
		NetWriter netWriter = new NetWriter();
		netWriter.append("bookId", chapterInfo.bookId);
		// The callbacks hold the paragraph weakly and skip delivery once it has been collected;
		// both success and error go through applyResponse.
		final WeakReference<BookBriefInfoParagraph> viewRef = new WeakReference<>(this);
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response156.class);
		builder.setTag(156);
		// Uses 5000 ms for all timeouts, with forced pull set on the same builder.
		HttpHelper.Builder requestBuilder = builder.setAllTimeouts(5000L).setUrlBuilder(netWriter);
		requestBuilder.setForcePull(true);
		requestBuilder.setCallback(new HttpCallback<ProtocolData.Response156>() {
				@Override
				public void onPulled(ProtocolData.Response156 response156) {
					BookBriefInfoParagraph victim = viewRef.get();
					if (victim == null) {
						return;
					}

					victim.applyResponse(response156);
				}

				@Override
				public void onError(int code, @Nullable Throwable throwable) {
					BookBriefInfoParagraph victim = viewRef.get();
					if (victim == null) {
						return;
					}

					victim.applyResponse(null);
				}
			});
		// expose shows the waiting indicator only while this is non-null, and onRelease cancels
		// through it.
		briefRequest = requestBuilder.getCall();
	}

	@Override
	public void expose() {
		super.expose();
		viewHolder.expose();
		if (briefRequest != null){
			ActivityHelper.showWaiting(AndroidCompatUtils.getActivity(context));
			this.loadPending = true;
		}
	}

	@Override
	public void onBackgroundChanged() {
		refreshBackground();
	}

	public final void refreshBriefView() {
		BookBriefInfoViewHolder viewHolder = this.viewHolder;
		if (null == viewHolder) {
			return;
		}

		viewHolder.updateData(briefInfo);

		// Measures the content at the paragraph width; if it needs more than getAvailableHeight,
		// the holder is collapsed before the relayout.
		int contentHeight = ViewMeasureHelper.measureHeight(this.viewHolder.getContentView(), (int) getWidth());
		if (contentHeight > getAvailableHeight())
		{
			this.viewHolder.setExpanded(false);
		}

		requestRelayout();
	}

	/**
	 * Marks the load pending before building the request, so applyResponse hides the indicator
	 * when the result or error is delivered.
	 */
	public void startBriefRequest() {
		ActivityHelper.showWaiting(AndroidCompatUtils.getActivity(context));
		this.loadPending = true;
		requestBriefInfo();
	}

	@Override
	public void bindView(ViewGroup handle) {
		super.bindView(handle);
		refreshBackground();
		viewHolder.attach();

		BriefInfo info = briefInfo;
		if (info == null) {
			return;
		}

		// A stored response means data has already arrived, so binding again does not build
		// another request.
		if (info.responseData != null) {
			return;
		}

		requestBriefInfo();
	}

	@Override
	public void onSettingChanged() {
		refreshBackground();
	}

	@Override
	public void onDataRefresh() {
		refreshBriefView();
	}

	@Override
	public boolean keepViewOnDetach() {
		return false;
	}

	public BookBriefInfoParagraph(Context context, StringBuffer stringBuffer, BriefInfo briefInfo, TXTtypeset txtTypeset) {
		super(context, stringBuffer, txtTypeset.getWidth(), (ViewGroup) AsyncRecycleViewHolder.createAsyncView(context, R.layout.layout_paragraph_book_brief));
		this.context = context;
		viewHolder = new BookBriefInfoViewHolder((AsyncViewStub) view.findViewById(R.id.content), this, txtTypeset.getWidth());
		this.briefInfo = briefInfo;
	}

	/**
	 * Cancels any call still held; an exception from cancel is logged and the call is dropped
	 * anyway.
	 */
	@Override
	public void onRelease() {
		super.onRelease();
		viewHolder.release();
		IRequestCall request = briefRequest;
		if (request != null) {
			try {
				request.cancel();
			} catch (Exception e) {
				LogManager.logError(e);
			}
			briefRequest = null;
		}
	}

	/**
	 * The book's detail (protocol 148) for the brief shown before the first chapter, read on the
	 * calling thread; null for a book without id or when the detail can't be had.
	 */
	public static BriefInfo loadBriefInfo(TextOpenInfo openInfo) {
		if (openInfo == null || StringUtil.isEmpty(openInfo.bookId)) {
			return null;
		}
		NetWriter writer = new NetWriter();
		writer.append("bookId", openInfo.bookId);
		HttpHelper.Builder<ProtocolData.Response148> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response148.class);
		builder.setTag(148);
		builder.setUrl(writer.url(148));
		builder.setSyncRequest(true);
		ProtocolData.Response148 response;
		// The request is synchronous, so this method blocks its caller until get returns or
		// throws; any exception is logged and yields null.
		try {
			response = builder.get();
		} catch (Exception e) {
			LogManager.logError(e);
			return null;
		}
		// A wrong resultState or a missing bookDetail also yields null; otherwise the detail
		// becomes the only entry of the list.
		if (response == null || response.resultState != 10000 || response.bookDetail == null) {
			return null;
		}
		BookDetailData detail = new BookDetailData();
		detail.setDetailInfo(response);
		ArrayList<BookDetailData> details = new ArrayList<>();
		details.add(detail);
		return new BriefInfo(details);
	}
}
