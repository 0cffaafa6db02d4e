/*
 * Shows an online book's table of contents as a paged chapter list with a bookmarks tab, and opens
 * the chosen chapter. A view model loads and pages the chapters into ChapterPageData, and
 * onChanged pushes each page into the adapter and the page bar. A static listener registered on
 * ChapterAdvancer relays batch-download events back through weak references, and these drive the
 * progress button, per-row progress and a debounced refresh. The refresh recomputes row states on
 * a worker thread and redraws on the UI thread. The layout is inflated asynchronously, so nearly
 * every UI method returns early while binding is still null.
 */
package com.tormelin.zone.novelzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.ArrayItemPopUpWindow;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookread.text.readfile.discount.TipsDiscountViewHolder;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.DayNight;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutRoChaptersBinding;
import com.tormelin.favorite.BookMarkDetailLabel;
import com.tormelin.common.ActivityManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.label.Label;
import com.tormelin.label.LabelFactory;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.lib.netreader.NovelReadPara;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.LinearVerticalLayoutManager;
import com.tormelin.widgets.drawable.IntrinsicColorDrawable;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.loder.ChapterAdvancer;
import com.tormelin.zone.loder.ChapterMenuUser;
import com.tormelin.zone.loder.ChapterMenuUserHelper;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 在线文件目录
 */
@TrackExpose(pageId = "100492")
public class ChaptersActivity extends SuperViewerActivity implements DarkModeAvailable, CountdownView.CountDownListener<CustomCountDowView>, Observer <RoChapterViewModel.ChapterPageData>
{
	/**
	 * Dialog id passed to showDialog when leaving during a download; onCreateDialog builds the
	 * confirm dialog for it.
	 */
	public static final int EXIT_DIALOG_ID = 0x1130;

	public String bookId;
	/**
	 * Compared with getRealChapterIndex() of each loaded chapter to find the current one; it comes
	 * from the chapterIndex extra and defaults to 0.
	 */
	public int chapterIndex; // 当前位置
	public String bookName;
	public RoBookChapterInfo currentChapterInfo;
	/**
	 * Stays null until preInitContent binds the asynchronously inflated root view, which is why UI
	 * methods check it first.
	 */
	public volatile LayoutRoChaptersBinding binding;
	public RoChapterItemAdapter adapter;
	public ValueAnimator scrollAnimator;
	public ROChapterLoader loader;
	public RoChapterViewModel viewModel;
	public TipsDiscountViewHolder discountTips;
	public ChapterAdvancer.OnAdvanceListener advanceListener;
	public String fromId;
	/**
	 * Set once the list has scrolled to the current chapter, so later pages and reloads keep the
	 * user's scroll position.
	 */
	public boolean initialScrollDone;
	public boolean dayMode;
	/**
	 * True while a chapter has been requested through the more-menu; handleDownloadStart then
	 * reopens the current chapter instead of only refreshing.
	 */
	public boolean awaitingReadResult = false;
	public Label bookmarkLabel;
	/**
	 * Holds the background job from readChapterAndReturn so cancelPendingTask can cancel it before
	 * another chapter is opened.
	 */
	public Future<?> pendingTask = null;

	public final ChapterMenuUser.OnDeleteChapterListener deleteChapterListener = new ChapterMenuUser.OnDeleteChapterListener()
	{
		@Override
		public void onDelete()
		{
			// Called from the more-menu's second item while a download is running.
			ChapterMenuUserHelper.cancelDownload(false, true);
		}
	};

	public final View.OnClickListener pageClickListener = new View.OnClickListener()
	{
		@Override
		@SensorsDataInstrumented
		public void onClick(View v)
		{
			// Routes the page bar: previous and next move pages in the view model, and both the
			// jump button and the "current/total" text open the picker.
			int id = v.getId();
			if (id == R.id.btn_page_pre)
			{
				onPrevPageClick(v);
			}
			else if (id == R.id.btn_page_next)
			{
				onNextPageClick(v);
			}
			else if (id == R.id.btn_jump || id == R.id.text_jump)
			{
                showChapterPicker();
			}

            // Reports the click to the analytics helper after every branch, including ids that
            // matched nothing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

    public final View.OnClickListener toolbarClickListener = new View.OnClickListener()
    {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v)
		{
			// Routes the top bar: back may ask for confirmation, the two tab buttons switch tabs,
			// right_view2 opens the more-menu, and tapping the picker overlay closes it.
			int id = v.getId();
			if (id == R.id.common_back)
			{
                exitWithConfirm();
			}
			else if (id == R.id.content_1)
			{
				switchTab(0);
			}
			else if (id == R.id.bookmark_1)
			{
				switchTab(1);
			}
			else if (id == R.id.right_view2)
			{
				showMoreMenu();
			}
			else if (id == R.id.change_chapter_hint)
			{
                if(isChapterListShown()){
                    hideChapterList();
                }
			}

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Debounced list refresh run through rescheduleRefresh; row states are computed off the UI
	 * thread and the adapter is redrawn on it.
	 */
	public final Runnable refreshRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (binding == null)
			{
				return;
			}

			final AbsRecycleViewAdapter recyclerAdapter = adapter;
			if (recyclerAdapter == null)
			{
				return;
			}

			// The item list is read on the UI thread, and the same list object is handed to
			// computeStates on the worker.
			List items = recyclerAdapter.getItems();
			// The worker and UI-thread callbacks hold the activity only weakly, so a queued
			// refresh does not keep a finished screen alive and stops once it is gone.
			WeakReference<Activity> activityRef = new WeakReference<>(ChaptersActivity.this);

			ExecutorUtil.getExecutor().execute(new Runnable()
			{
				@Override
				public void run()
				{
					ChaptersActivity activity = (ChaptersActivity) activityRef.get();
					if (activity == null)
					{
						return;
					}

					RoChapterViewModel model = activity.viewModel;
					if (model == null)
					{
						return;
					}
					model.computeStates(items);

					FrameConst.runOnUiThread(
						activityRef.get(), new Runnable()
					{
						@Override
						public void run()
						{
							ChaptersActivity activity = (ChaptersActivity) activityRef.get();
							if (Utils.isActivityDestroyed(activity))
							{
								return;
							}

							RecyclerView.Adapter recyclerAdapter = activity.adapter;
							if (recyclerAdapter == null)
							{
								return;
							}
							// A full notifyDataSetChanged because computeStates may have changed
							// the state of any row.
							recyclerAdapter.notifyDataSetChanged();
						}
					}
					);
				}
			}
			);
		}
	};

	public final ChapterMenuUser.OnStopDownloadListener stopDownloadListener = new ChapterMenuUser.OnStopDownloadListener()
	{
		@Override
		public void onStop(int currentProgress, String currentSaveFile)
		{
			// A progress value of exactly 1 removes just the task for that save file. Any other
			// value cancels the whole download and resets the button; the more-menu's stop item
			// passes 0 and so takes this path.
			if (1 == currentProgress)
			{
				ChapterMenuUserHelper.removeTask(currentSaveFile);
			}
			else
			{
				ChapterMenuUserHelper.cancelDownload(true, false);
				updateDownloadIndicator(false);
			}
		}
	};

	/**
	 * Registered with ChapterAdvancer in onCreate and removed in onDestroy. It keeps only a weak
	 * reference and checks each callback against a destroyed activity, so late download events are
	 * dropped.
	 */
	public static class MyOnAdvanceListener implements ChapterAdvancer.OnAdvanceListener
	{
		public final WeakReference<ChaptersActivity> activityRef;

		public MyOnAdvanceListener(ChaptersActivity activity)
		{
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onProgress(int chapterIndex)
		{
			ChaptersActivity activity = activityRef.get();
			if (Utils.isActivityDestroyed(activity))
			{
				return;
			}

			activity.updateDownloadProgress(chapterIndex);
		}

		@Override
		public void onChapterProgress(int chapterIndex, String saveFilePath)
		{
			ChaptersActivity activity = activityRef.get();
			if (Utils.isActivityDestroyed(activity))
			{
				return;
			}
			activity.refreshChapterDownload(saveFilePath);
		}

		@Override
		public void onStart()
		{
			ChaptersActivity activity = activityRef.get();
			if (Utils.isActivityDestroyed(activity))
			{
				return;
			}
			activity.handleDownloadStart();
		}

		@Override
		public void onComplete(int nextStartPosition)
		{
			ChaptersActivity activity = activityRef.get();
			if (Utils.isActivityDestroyed(activity))
			{
				return;
			}

			// A finished batch refreshes the row states and briefly shows 100% on the download
			// button.
			activity.scheduleRefresh();
			activity.updateDownloadIndicator(true);
		}

		@Override
		public void onFinish(String saveFilePath)
		{
			ChaptersActivity activity = activityRef.get();
			if (Utils.isActivityDestroyed(activity))
			{
				return;
			}
			activity.scheduleRefresh();

			// An empty save path means no file was produced, so the button goes straight back to
			// its idle look.
			if (TextUtils.isEmpty(saveFilePath))
				activity.updateDownloadIndicator(false);
		}
	}

	/**
	 * 点击进入章节
	 * @param chapterInfo
	 */
	public final void openChapter(RoBookChapterInfo chapterInfo)
	{
		// Null info or a null chapter is ignored. Otherwise a running read-intent job is cancelled
		// first so only the latest tap can produce a result.
		if (chapterInfo == null)
		{
			return;
		}

		ROBookChapter chapter = chapterInfo.chapter;
		if (chapter == null)
		{
			return;
		}

		// 正在准备阅读内容，取消当前异步任务
		cancelPendingTask();

		// 重置等待阅读结果的标记
		this.awaitingReadResult = false;

		// When opened from the reader, the choice is returned as an activity result instead of
		// starting a new reader.
		boolean fromReadBook = getIntent().getBooleanExtra("key_from_book_reading", false);
		if (fromReadBook)
		{
			// Picking the chapter already being read returns RESULT_CANCELED with no intent, so
			// the reader just stays where it was.
			if (chapter.getRealChapterIndex() == chapterIndex)
			{
				// 点击的是当前阅读的章节，直接返回
				setResult(RESULT_CANCELED);
				finish();
			}
			else
			{
				readChapterAndReturn(chapter);
			}
			return;
		}

		WeakReference<Activity> activityRef = new WeakReference<>(this);

		// Otherwise an online-read action URL is built from the chapter's book id, name and real
		// index plus fromId, and this screen finishes only after the action reports success.
		String url = ReadOnlineNdAction.buildUrl(chapter.getBookId(), chapter.getBookName(), chapter.getRealChapterIndex(), fromId);

		ActionFactory.executeAction(this, url, new NdActionHandler(0)
		{
			@Override
			public void onExecuteSuccess()
			{
				ChaptersActivity activity = (ChaptersActivity) activityRef.get();
				if (Utils.isActivityDestroyed(activity))
				{
					return;
				}

				activity.finish();
			}
		});
	}

	/**
	 * 是否已显示章节列表
	 *
	 * @return
	 */
	public boolean isChapterListShown()
	{
		if (binding == null)
		{
			return false;
		}

		// The changeChapterHint overlay, which holds the page picker, counts as shown while it is
		// VISIBLE.
		return binding.changeChapterHint.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示章节列表
	 */
	public void showChapterList()
	{
		if (binding == null)
		{
			return;
		}

		// The overlay starts scrolled by the chapter_list_height dimension and is animated back to
		// offset 0.
		final int hiddenHeight = (int) getResources().getDimension(R.dimen.chapter_list_height);
		View chapterList = binding.changeChapterHint;
		chapterList.setVisibility(View.VISIBLE);
		chapterList.scrollTo(0, hiddenHeight);

		// 取消上一次未完成的动画
		cancelScrollAnimation();

		WeakReference<Activity> activityRef = new WeakReference<>(this);

		// A 200 ms linear animation from 0 to 1 drives both the slide and a fading-in backdrop.
		scrollAnimator = ValueAnimator.ofFloat(0f, 1.0f);
		scrollAnimator.setInterpolator(new LinearInterpolator());
		scrollAnimator.addUpdateListener(
			new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					if (Utils.isActivityDestroyed(activityRef.get()))
					{
						return;
					}

					float percent = (float) animation.getAnimatedValue();
					// moveY shrinks from hiddenHeight to 0. For example, with hiddenHeight 400 and
					// percent 0.25, moveY is 300 and the view is scrolled to -300.
					int moveY = (int) ((1.0f - percent) * hiddenHeight);
					// Only the alpha byte is set, giving black with alpha 0 to 50. At percent 0.5
					// the alpha is 25, that is 0x19000000.
					chapterList.setBackgroundColor(((int) (50 * percent)) << 24);
					chapterList.scrollTo(0, -moveY);
				}
			}
		);
		scrollAnimator.setDuration(200L);
		scrollAnimator.start();
	}

	private void cancelScrollAnimation()
	{
		AnimatorUtils.cancel(scrollAnimator);
		scrollAnimator = null;
	}

	/**
	 * 延时刷新章节列表
	 */
	public void scheduleRefresh()
	{
		// Row-state changes come in bursts during downloads, so refreshes wait 300 ms.
		rescheduleRefresh(300);
	}

	public void rescheduleRefresh(int delay)
	{
		if (binding == null)
		{
			return;
		}

		// Removing the queued runnable before posting it again leaves one pending refresh, so
		// repeated calls within the delay lead to a single refresh.
		removeWork(refreshRunnable);
		delayWork(refreshRunnable, delay);
	}

	/*显示书签标签*/
	public final void showBookmarkLabel()
	{

		// The bookmark label is created and added to contentBookMark on first use only; later
		// visits reload the existing label.
		if (bookmarkLabel == null)
		{
			bookmarkLabel = LabelFactory.create(BookMarkDetailLabel.class, this, buildLabelArgs());
			if (null != bookmarkLabel && null != bookmarkLabel.getView())
			{
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
				);
				binding.contentBookMark.addView(bookmarkLabel.getView(), params);
			}
		}
		else
		{
			bookmarkLabel.reload();
		}

		if (bookmarkLabel != null)
		{
			bookmarkLabel.show();
		}
	}

	@Override
	public void onChanged(RoChapterViewModel.ChapterPageData data)
	{
		if (binding == null)
		{
			return;
		}

		// Visibility is set from whether the page has items; an empty or null list shows only the
		// no-chapters hint and leaves the adapter untouched.
		List<RoBookChapterInfo> chapters = data.items;
		boolean hasData = chapters != null && !chapters.isEmpty();
		binding.items.setVisibility(hasData ? View.VISIBLE : View.GONE);
		binding.layoutFloor.setVisibility(hasData ? View.VISIBLE : View.GONE);

		binding.hintNoChapters.setVisibility(hasData ? View.GONE : View.VISIBLE);

		if (!hasData)
		{
			return;
		}

		boolean scroll = false;
		// Every item is scanned, and the one whose real index matches chapterIndex becomes
		// currentChapterInfo, which later drives the more-menu and handleDownloadStart.
		for (RoBookChapterInfo info : chapters)
		{
			if (info.chapter == null)
				continue;

			if (info.chapter.getRealChapterIndex() == chapterIndex)
			{
				currentChapterInfo = info;
				if (!initialScrollDone)
				{
					initialScrollDone = true;
					scroll = true;
				}
			}
		}

		// Runs after layoutFloor was made visible above and hides it again when there is only one
		// page.
		updatePageIndicator(data);

		// 更新章节数据
		adapter.setDataArray(chapters, currentChapterInfo);

		// The scroll happens only the first time the current chapter turns up on a loaded page.
		if (scroll)
		{
			// 滚动到当前正在阅读的章节位置
			binding.items.scrollToPosition(currentChapterInfo.chapter.getChapterIndex());
		}
	}

	public void showMoreMenu()
	{
		// While a download runs, the menu offers stop (position 0) and delete (position 1).
		// Otherwise it opens the current chapter by its state and marks that a read result is
		// awaited.
		if (ChapterMenuUserHelper.isDownloading())
		{
			ArrayItemPopUpWindow popup = new ArrayItemPopUpWindow(this, R.string.button_menu, R.array.guest_delete_download)
			{
				@Override
				public void onDismiss()
				{
				}
			};
			popup.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					switch (position)
					{
					case 0:
						if (stopDownloadListener != null)
							stopDownloadListener.onStop(0, null);
						break;
					case 1:
						if (deleteChapterListener != null)
							deleteChapterListener.onDelete();
						break;
					}

					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});

			popup.show();
		}
		else
		{
			ROBookChapter chapter = getCurrentChapter();
			// Nothing happens until onChanged has found the current chapter.
			if (chapter == null)
			{
				return;
			}

			setAwaitingReadResult(true);

			ReaduserdoNdAction.openChapterByState(
				this, chapter.getBookId(), chapter.getRealChapterIndex(), chapter.getChapterId(), fromId, loader
			);
		}
	}

	@Override
	public void onInterval(CustomCountDowView view, long time)
	{
	}

	@Override
	public void onEnd(CustomCountDowView view)
	{
		// When the discount countdown ends, the chapters are reloaded if the countdown view is
		// still live.
		if (Utils.isDestroyed(view))
		{
			return;
		}

		if (viewModel != null)
		{
			viewModel.reload();
		}
	}

	public void setAwaitingReadResult(boolean flag)
	{
		this.awaitingReadResult = flag;
	}

	public final void confirmExit()
	{
		// Leaving while a download runs asks first through the EXIT_DIALOG_ID dialog; otherwise it
		// finishes with RESULT_CANCELED.
		if (ChapterMenuUserHelper.isDownloading())
		{
			showDialog(EXIT_DIALOG_ID);
		}
		else
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	public boolean isLeftTabShown()
	{
		if (binding == null)
			return false;

		return binding.layoutContent.getVisibility() == View.VISIBLE;
	}

    /**
     * 取消正在进行的异步任务
     */
	public final void cancelPendingTask()
	{
		if (pendingTask != null)
		{
			try
			{
				// cancel(true) may interrupt a running buildReadIntent. Any exception is ignored,
				// and the reference is always cleared.
				pendingTask.cancel(true);
			}
			catch (Exception e)
			{
			}
			pendingTask = null;
		}
	}

    /**
     * 释放ViewModel的后台工作
     */
	public final void releaseViewModelWork()
	{
		if (viewModel != null)
		{
			viewModel.cancelPending();
		}
	}
    /**
     * 退出，判断是否在下载章节
     */
    public void exitWithConfirm(){
        // Same decision as confirmExit, used by the top-bar back button.
        if (ChapterMenuUserHelper.isDownloading())
        {
            // 提示是否终止下载
            showDialog(EXIT_DIALOG_ID);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 构建书签标签的参数
     *
     * @return
     */
    public Bundle buildLabelArgs()
    {
        // Arguments for the bookmark label come from the launch intent. bookName is filled from
        // the absolutePath extra, and chapterIndex defaults to -1 here but to 0 in onCreate.
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("bookName", getIntent().getStringExtra("absolutePath"));
        b.putString("bookID", getIntent().getStringExtra("bookID"));
        b.putString("url", getIntent().getStringExtra("key_primeval_url"));
        b.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
        b.putString("chapterName", getIntent().getStringExtra("chapterName"));
        return b;
    }

	public final String formatDownloadProgress(int progress)
	{
		// The percentage is clamped to 0..100 before formatting, so -5 shows as 0 and 130 shows as
		// 100.
		if (progress < 0)
			progress = 0;
		return FormatStringUtils.format(R.string.batch_download_progress, progress > 100 ? 100 : progress);
	}

	public final void switchTab(int position)
	{
		// Download progress and discount tips are updated before the binding check because those
		// methods make their own null checks.
		updateTabState(position);

		if (binding == null)
			return;

		// Tab 0 is the chapter list with its download button, and tab 1 is the bookmark label.
		binding.content1.setSelected(position == 0);
		binding.bookmark1.setSelected(position == 1);
		binding.layoutContent.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		binding.contentBookMark.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
		binding.rightView2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

		if (position == 1)
			showBookmarkLabel();
	}

	public final boolean showChapterPicker()
	{
        if(binding == null){
            return false;
        }

		showChapterList();
		// The current and total values are parsed back from the "current/total" text that
		// updatePageIndicator wrote, so the picker lists pages, not chapters.
		String current = binding.textJump.getText().toString();
		int location = current.indexOf("/");
		// The overlay is already shown at this point, even when parsing then fails and false is
		// returned.
		if (location <= 0)
		{
			return false;
		}

		int currentChapter = 0;
		int totalChapter = 0;
		String temCur = current.substring(0, location);
		String temTot = current.substring(location + 1);
		try
		{
			currentChapter = Integer.parseInt(temCur);
			totalChapter = Integer.parseInt(temTot);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Parse failures leave 0, so bad text, a zero count, or current above total returns false
		// without filling the picker.
		if (currentChapter == 0 || totalChapter == 0 || totalChapter < currentChapter)
		{
			return false;
		}
		boolean isSpainProduct = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);
		ArrayList<String> tempArr = new ArrayList<String>();
		// For "3/10" there are ten entries: 1 to 9 use chapter_select_format, and the tenth uses
		// common_label_new unless the is_ereader_spain_product flag is set. The picker then
		// selects index 2.
		for (int i = 1; i <= totalChapter; i++)
		{
			if (i >= totalChapter && !isSpainProduct)
			{
				tempArr.add(getString(R.string.common_label_new));
			}
			else
			{
				tempArr.add(FormatStringUtils.format(getString(R.string.chapter_select_format), i));
			}
		}
		binding.picker.setData(tempArr);
		binding.picker.setSelected(currentChapter - 1);
		binding.picker.setOnSelectListener(
			new PickerView.onSelectListener()
			{

				@Override
				public void onSelect(String text, int position)
				{
					if (!TextUtils.isEmpty(position + ""))
					{
						try
						{
							// Picker positions are 0-based and pages are 1-based, so position 0
							// jumps to page 1.
							jumpToChapterFromText((position + 1) + "");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

					}
				}
			}
		);

		return true;
	}

    /**
     * 下载开始时，若在等待阅读结果则重新打开当前章节，否则刷新列表
     */
	public final void handleDownloadStart()
	{
		// Posted so the check runs after the current event. When a read result is awaited, the
		// current chapter is reopened through openChapter, which also clears the flag.
		postWork(
			new Runnable()
			{
				@Override
				public void run()
				{
					if (awaitingReadResult)
					{
						openChapter(currentChapterInfo);
					}
					else
					{
						scheduleRefresh();
					}
				}
			}
		);
    }

	public void updateTabState(int tabIndex)
	{
		// The download button and discount tips belong to the chapter tab only, so any other tab
		// hides them.
		if (tabIndex == 0)
		{
			showDownloadProgress();
			updateDiscountTips(true);
		}
		else
		{
			hideDownloadProgress();
			updateDiscountTips(false);
		}
	}

	/**
	 * 根据输入的文本跳转章
	 *
	 * @param text
	 */
	public void jumpToChapterFromText(String text)
	{
		if (StringUtil.isEmpty(text))
		{
			return;
		}

		// -1 stands for text that did not parse; -1 itself is also rejected.
		int i = -1;
		try
		{
			i = Integer.parseInt(text);
		}
		catch (NumberFormatException e)
		{
			LogManager.logError(e);
		}
		if (i == -1)
		{
			return;
		}

		jumpToChapter(i);
	}

	public void jumpToChapter(int i)
	{
		if (viewModel != null)
		{
			viewModel.goToPage(i);
		}
	}

	@Override
	public ActivityType getActivityType()
	{
		return ActivityType.ro_chapter;
	}

	@Override
	public void onContentCreate(@NonNull View contentView)
	{
		switchTab(0);
		// Reloads once the content view exists, so the first page reaches an inflated binding.
		viewModel.reload();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 初始化ViewModel
		viewModel = getDefaultViewModelProviderFactory().create(RoChapterViewModel.class);
		viewModel.getPageData().observe(this, this);
		viewModel.loading.observe(
			this, new Observer <Boolean>()
			{
				@Override
				public void onChanged(Boolean aBoolean)
				{
					if (aBoolean)
					{
						showWaiting(0);
					}
					else
					{
						hideWaiting();
					}
				}
			}
		);

		// dayMode is read by preInitContent, so it is set here before the layout is requested.
		loadDayMode();

		advanceListener = new MyOnAdvanceListener(this);
		ChapterAdvancer.addListener(advanceListener);

		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookID");
		bookName = intent.getStringExtra("book_name");
		chapterIndex = intent.getIntExtra("chapterIndex", 0);
		fromId = intent.getStringExtra("from_id");

		// loader is kept on the activity because the more-menu and the discount tips use it too.
		loader = RoChapterDownloadFactory.getLoader(bookId);
		viewModel.load(this, loader, bookId, bookName, chapterIndex, fromId);

		inflateAsync(R.layout.layout_ro_chapters, null);
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case EXIT_DIALOG_ID:
			// 提示是否退出
			final DialogUtil dialogUtil = new DialogUtil(this, R.string.hite_humoral, R.string.hint_exit_textviewer, R.string.cancel, R.string.common_btn_confirm);
			dialogUtil.listener = new DialogUtil.ClickListenerInterface()
			{
				@Override
				public void doButton1()
				{
					// The first button only closes the dialog. The second cancels the download and
					// leaves.
					dialogUtil.cancel();
				}

				@Override
				public void doButton2()
				{
					ChapterMenuUserHelper.cancelDownload(true,false);
					finish();
				}
			};
			dialog = dialogUtil;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public void onDestroy()
	{
		// The picker is released only if the layout was ever bound. Animation, queued refresh,
		// view-model work and the download listener are released unconditionally.
		if (binding != null)
		{
			binding.picker.release();
		}

		cancelScrollAnimation();
		removeWork(refreshRunnable);
		releaseViewModelWork();
		ChapterAdvancer.removeListener(advanceListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back first closes the picker overlay; otherwise it goes through handleBack, which
			// may ask before leaving.
			if (isChapterListShown())
			{
				hideChapterList();
				return true;
			}
			ret = handleBack();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (binding != null)
			{
				// The menu key counts as handled only while the chapter tab is showing.
				ret = binding.layoutContent.getVisibility() == View.VISIBLE;
			}
		}

		if (!ret)
		{
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		reportTimingOnCreate(60000013L);
	}

	@Override
	public void onResumeFromPause()
	{
		super.onResumeFromPause();

		if (binding == null)
		{
			return;
		}

		// On return, the visible tab is refreshed: the chapter rows are recomputed, or the
		// bookmark label is resumed.
		if (binding.layoutContent.getVisibility() == View.VISIBLE)
		{
			scheduleRefresh();
		}
		else if (binding.contentBookMark.getVisibility() == View.VISIBLE)
		{
			if (bookmarkLabel != null){
				bookmarkLabel.onResume();
			}
		}
	}

	public final void loadDayMode()
	{
		// The day/night mode is taken from the top activity; with none, day mode is assumed.
		BaseActivity activity = ActivityManager.getInstance().getTopActivity();
		if (activity != null)
		{
			dayMode = DayModeHelper.isDayMode(activity);
		}
		else
		{
			dayMode = true;
		}
	}

	@Override
	public void preInitContent(View rootView)
	{
		// 初始化View
		binding = LayoutRoChaptersBinding.bind(rootView);

		int res;
		boolean isDayMode;

		isDayMode = dayMode;
		res = DayNight.getResourceId("color", "content_background", 0, isDayMode);
		rootView.setBackgroundResource(res);

		adapter = new RoChapterItemAdapter(this, 0);
		binding.items.setAdapter(adapter);
		binding.items.setLayoutManager(new LinearVerticalLayoutManager(this));
		// Up to 15 recycled views of view type 0 are kept for the chapter rows.
		AbsRecycleViewHelper.setMaxRecycledViews(binding.items, 0, 15);
		//分隔线颜色
		IntrinsicColorDrawable drawable = new IntrinsicColorDrawable(Color.parseColor(isDayMode ? "#e6e6e6" : "#222222"));
		// The divider is a 1 dp tall color drawable, light in day mode and dark at night.
		drawable.height = com.tormelin.mainutil.tutil.Utils.dpToPx(1.0f);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(drawable);
		binding.items.addItemDecoration(itemDecoration);

		binding.btnPagePre.setOnClickListener(pageClickListener);
		binding.btnPageNext.setOnClickListener(pageClickListener);
		binding.textJump.setOnClickListener(pageClickListener);
		binding.btnJump.setOnClickListener(pageClickListener);

		int backgroundColor = isDayMode ? Color.parseColor("#f5f5f5") : Color.parseColor("#444444");
		binding.btnPagePre.setBackground(
			GradientDrawableFactory.create(
				this, backgroundColor, 0, 0, Utils.dpToPx(ApplicationInit.appContext, 16.0f)
			)
		);
		binding.btnPageNext.setBackground(
			GradientDrawableFactory.create(
				this, backgroundColor, 0, 0, Utils.dpToPx(ApplicationInit.appContext, 16.0f)
			)
		);
		binding.textJump.setBackground(
			GradientDrawableFactory.create(
				this, backgroundColor, 0, 0, Utils.dpToPx(ApplicationInit.appContext, 16.0f)
			)
		);
		binding.btnJump.setBackground(
			GradientDrawableFactory.create(
				this, backgroundColor, 0, 0, Utils.dpToPx(ApplicationInit.appContext, 16.0f)
			)
		);

		binding.btnPagePre.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, isDayMode));
		binding.btnPageNext.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, isDayMode));
		binding.textJump.setTextColor(isDayMode ? Color.parseColor("#333333") : Color.parseColor("#61ffffff"));
		binding.btnJump.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, isDayMode));

		// The tip view holder wraps the layout, text, scroller and countdown views of the
		// download-tip area, and is told the night state explicitly.
		discountTips = new TipsDiscountViewHolder(
			binding.layoutDownloadTip, binding.tvDownloadTip, binding.svDownloadTip, binding.countDownViewDownloadTip
		);

		discountTips.nightModeOverride = !isDayMode;
		discountTips.bottomLeftSquare = false;

		res = DayNight.getResourceId("drawable", "menu_top_download_selector", 0, isDayMode);
		binding.rightView2.setBackgroundResource(res);
		binding.commonBack.setText("");
		res = DayNight.getResourceId("drawable", "menu_top_back_selector", 0, isDayMode);
		binding.commonBack.setBackgroundResource(res);
		binding.commonBack.setOnClickListener(toolbarClickListener);

		binding.content1.setOnClickListener(toolbarClickListener);
		binding.rightView2.setOnClickListener(toolbarClickListener);

		binding.bookmark1.setOnClickListener(toolbarClickListener);
        binding.changeChapterHint.setOnClickListener(toolbarClickListener);
        binding.changeChapterHint.setVisibility(View.GONE);

		res = DayNight.getResourceId("drawable", "menu_top_bg", R.drawable.topbar_bg, isDayMode);
		binding.topFrameLayout.setBackgroundResource(res);
		ColorStateList textColor = DayNight.getColorStateList("uniform_tab_title_selector", 0, isDayMode);
		binding.content1.setTextColor(textColor);
		binding.bookmark1.setTextColor(textColor);
		binding.content1.setBackgroundResource(
			DayNight.getResourceId("drawable", "bg_tab_left_selector", 0, isDayMode)
		);
		binding.bookmark1.setBackgroundResource(
			DayNight.getResourceId("drawable", "bg_tab_right_selector", 0, isDayMode)
		);

		int padding = (int) getResources().getDimension(R.dimen.book_category_tab_padding);
		int paddingV = Utils.dpToPx(ApplicationInit.appContext, 5.0f);
		binding.content1.setPadding(padding, paddingV, padding, paddingV);
		binding.bookmark1.setPadding(padding, paddingV, padding, paddingV);

		/*绑定Item点击事件*/
		adapter.setItemClickListener(
			new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View view)
				{
					// Taps on the same view id within 500 ms are ignored. The tapped row's
					// RoBookChapterInfo is read from its style_click_wrap_data tag.
					if (Utils.isClickAllowed(view.getId(), 500))
					{
						if (adapter == null)
						{
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
							return;
						}
						Object dat = view.getTag(R.id.style_click_wrap_data);
						if (dat instanceof RoBookChapterInfo)
						{
							RoBookChapterInfo data = (RoBookChapterInfo) dat;
                            openChapter(data);
						}

					}
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			}
		);

		// 状态栏的沉浸
		int topBarHeight = 0;

		// The top bar is sized to the navigation-bar height and padded by its top inset, and the
		// content frame is pushed down by the same height.
		topBarHeight = SmartBarUtils.getNavigationBarHeight(this);
		binding.topFrameLayout.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);
		ViewGroup.LayoutParams statusBarLayout = binding.topFrameLayout.getLayoutParams();

		statusBarLayout.height = topBarHeight;
		binding.topFrameLayout.setLayoutParams(statusBarLayout);

		FrameLayout.LayoutParams statusMarginLayout = (FrameLayout.LayoutParams) binding.frame.getLayoutParams();
		statusMarginLayout.topMargin = topBarHeight;


		binding.frame.setLayoutParams(statusMarginLayout);

		binding.hintNoChapters.setVisibility(View.GONE);

		// 没有内容隐藏控件

		res = DayNight.getResourceId("drawable", "tab_bar_bg", 0, isDayMode);

		binding.layoutFloor.setBackgroundResource(res);

		binding.layoutFloor.setVisibility(View.GONE);

		// 显示下载进度
		boolean isDownloading = ChapterMenuUserHelper.isDownloading();
		int progress = ChapterMenuUserHelper.getProgress();
		binding.rightView2.setText(isDownloading ? formatDownloadProgress(progress) : "");

		int pickerColor = isDayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#64ffffff");
		binding.picker.setColor(pickerColor);
		binding.picker.setLineColor(pickerColor);

		binding.rootFrame.setBackgroundResource(
            DayNight.getResourceId("color", "content_background", 0, isDayMode));
	}

	@Override
	public boolean isDayMode()
	{
		return dayMode;
	}

	/**
	 * 显示当前下载进度
	 */
	private void showDownloadProgress()
	{
		if (binding == null)
		{
			return;
		}
		binding.rightView2.setVisibility(View.VISIBLE);

		// The text is the formatted percentage only while a download runs; otherwise the button is
		// left without text.
		boolean isDownloading = ChapterMenuUserHelper.isDownloading();
		int progress = ChapterMenuUserHelper.getProgress();
		binding.rightView2.setText(isDownloading ? formatDownloadProgress(progress) : "");
	}

	public void refreshDownloadProgress()
	{
		postWork(
			new Runnable()
			{
				@Override
				public void run()
				{
					if (binding == null)
					{
						return;
					}

					// Reads the overall progress directly from the download helper instead of
					// using a passed-in value.
					int progress = ChapterMenuUserHelper.getProgress();
					binding.rightView2.setText(formatDownloadProgress(progress));
					binding.rightView2.setBackgroundResource(
						(ChapterMenuUser.getProgressBackground(progress))
					);
				}
			}
		);
    }

	/**
	 * 根据标签页更新下载优惠提示的显示
	 */
	public final void updateDiscountTips(boolean inItems)
	{
		if (binding == null)
		{
			return;
		}

		// Tips show only on the chapter tab, when the loader has non-empty tip text.
		boolean show = inItems && !StringUtil.isEmpty(loader.getDiscountTip());
		binding.layoutDownloadTip.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show)
		{
			showDiscountTips();
		}
	}

	public final void showDiscountTips()
	{
		if (binding == null)
		{
			return;
		}

		if (loader != null && binding.layoutDownloadTip.getVisibility() == View.VISIBLE && discountTips != null)
		{
			ActiveData data = loader.getActiveData();
			// This activity becomes the countdown listener, so onEnd reloads the chapters when the
			// offer timer finishes.
			discountTips.setCountdownListener(this);
			discountTips.updateTip(loader.getDiscountTip(), data, true);
			discountTips.refreshColors();
		}
	}

	/**
	 * 设置当前下载进度，在主线程中更新按钮显示
	 *
	 * @param downloadPercent 下载百分比
	 */
	public void updateDownloadProgress(int downloadPercent)
	{
		postWork(
			new Runnable()
			{
				@Override
				public void run()
				{
					if (binding == null)
					{
						return;
					}

					// A value of 0 or less first re-reads the real progress from the helper. The
					// else branch below still runs for it, and the posted re-read lands later.
					if (downloadPercent <= 0)
					{
						refreshDownloadProgress();
					}

					// 100 or more resets the button. Any lower value, for example 45, shows the
					// percentage with the matching background, made visible only on the chapter
					// tab.
					if (downloadPercent >= 100)
					{
						updateDownloadIndicator(false);
					}
					else
					{
						//设置下载比例
						binding.rightView2.setText(formatDownloadProgress(downloadPercent));
						binding.rightView2.setBackgroundResource(
							(ChapterMenuUser.getProgressBackground(downloadPercent))
						);
						if (isLeftTabShown())
							binding.rightView2.setVisibility(View.VISIBLE);
					}
				}
			}
		);
	}

	public void updateDownloadIndicator(boolean success)
	{
		postWork(
			new Runnable()
			{
				@Override
				public void run()
				{
					if (binding == null)
					{
						return;
					}

					// Success shows 100% for 300 ms and then restores the idle download icon.
					// Failure restores the icon at once.
					if (success)
					{
						binding.rightView2.setText(formatDownloadProgress(100));
						binding.rightView2.setBackgroundResource(
							ChapterMenuUser.getProgressBackground(100)
						);
						// 仅仅显示一会
						delayWork(
							new Runnable()
							{

								@Override
								public void run()
								{

									binding.rightView2.setText("");
									binding.rightView2.setBackgroundResource(
										(DayNight.getResourceId(
												"drawable", "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector,
												SettingContent.getInstance().isDayMode()
											)
										)
									);
								}
							}, 300L
						);

					}
					else
					{
						binding.rightView2.setText("");
						binding.rightView2.setBackgroundResource(

							(DayNight.getResourceId(
								"drawable", "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector,
								SettingContent.getInstance().isDayMode()
							))
						);
					}
				}
			}
		);
    }

	public void hideChapterList()
	{
		if (binding == null)
		{
			return;
		}
		binding.changeChapterHint.setVisibility(View.GONE);
	}

	private void hideDownloadProgress()
	{
		if (binding == null)
		{
            return;
		}
        binding.rightView2.setVisibility(View.GONE);
    }

	public final void updatePageIndicator(RoChapterViewModel.ChapterPageData data)
	{
		if (binding == null)
		{
            return;
		}

		// The bar shows only with more than one page. On page 1 of 5 the previous button reads
		// contents_last_page, and on page 5 of 5 the next button reads refresh.
		int totalPages = data == null ? 0 : data.pageCount;
		boolean show = totalPages > 1;
		binding.layoutFloor.setVisibility(show ? View.VISIBLE : View.GONE);

		if (show)
		{
			int currentPage = data.page;
			// 当前页为第一页时，「上一页」按钮显示为目录末页提示
			binding.btnPagePre.setText(currentPage <= 1 ? R.string.contents_last_page : R.string.prev_page);
			// 当前页为最后一页，则「下一页」按钮显示「刷新」
			binding.btnPageNext.setText(currentPage >= totalPages ? R.string.refresh : R.string.next_page);
			// This "current/total" text is what showChapterPicker parses.
			binding.textJump.setText(String.format("%d/%d", currentPage, totalPages));
		}
	}

	public boolean handleBack()
	{
		confirmExit();
		return true;
	}

	public ROBookChapter getCurrentChapter()
	{
		// Null until onChanged has matched chapterIndex on a loaded page.
		RoBookChapterInfo chapterInfo = currentChapterInfo;
		if (chapterInfo == null)
		{
			return null;
		}

		return chapterInfo.chapter;
	}

	@Override
	public void finish()
	{
		super.finish();
	}
	/**
	 * 上一页
	 */
	public void onPrevPageClick(View view)
	{
		if (viewModel != null)
		{
			viewModel.previousPage();
		}
	}

    /**
     * 下一页
     * @param view
     */
	public void onNextPageClick(View view)
	{
		if (viewModel != null)
		{
			viewModel.nextPage();
		}
	}

	public final void refreshChapterDownload(final String chapterKey)
	{
		// Row updates touch views, so calls from download threads are moved to the UI thread.
		if (com.tormelin.mainutil.tutil.Utils.isMainThread())
		{
			updateChapterRowProgress(chapterKey, ChapterMenuUserHelper.getProgress(chapterKey));
		}
		else
		{
			runOnUiThread(
				new Runnable()
				{
					@Override
					public void run()
					{
						updateChapterRowProgress(chapterKey, ChapterMenuUserHelper.getProgress(chapterKey));
					}
				}
			);
		}
	}

	/**
	 * 更新章节行的下载进度,需要刷新
	 *
	 * @param chapterKey
	 * @param nowProgress 小于0表示下载完成
	 */
	@MainThread
	public final void updateChapterRowProgress(String chapterKey, int nowProgress)
	{
		if(StringUtil.isEmpty(chapterKey)){
			return;
		}

		if (binding == null)
		{
			return;
		}

		// Only rows currently attached to the RecyclerView are checked; rows scrolled out of view
		// get their state from the later refresh.
		int itemCount = binding.items.getChildCount();
		for (int i = 0; i < itemCount; i++)
		{
			View holderView = binding.items.getChildAt(i);
			RecyclerView.ViewHolder holder = binding.items.getChildViewHolder(holderView);
			//匹配类型
			if (holder instanceof RoChapterItemAdapter.RoChapterItemViewHolder)
			{
				RoChapterItemAdapter.RoChapterItemViewHolder chapterHolder = (RoChapterItemAdapter.RoChapterItemViewHolder) holder;
				RoBookChapterInfo info = (RoBookChapterInfo) chapterHolder.getData();
				if (info == null)
				{
					continue;
				}
				ROBookChapter chapter = info.chapter;
				if (chapter == null)
				{
					continue;
				}

				// Rows are matched by the helper's key built from item id and chapter name, so
				// chapterKey must come from the same key format.
				String holderChapterKey = ChapterMenuUserHelper.buildKey(chapter.getItemId(), chapter.getChapterName());
				if (holderChapterKey.equals(chapterKey))
				{
					// A non-negative value puts the row in state 3 with that progress; a negative
					// one means the download finished and sets state 2.
					if (nowProgress >= 0)
					{
						info.state = 3;
						info.progress = nowProgress;
					}
					else
					{
						// 下载完成,设置默认UI
						info.state = 2;
					}
					// The matched row is rebound right away for immediate feedback, and a full
					// state refresh is queued as well.
					chapterHolder.bindData(info);
					scheduleRefresh();
				}
			}
		}
	}

	public final void refreshChapterList()
	{
		scheduleRefresh();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		// The flag is cleared before every launch made through this activity.
		setHasFlagSendId(false);
		super.startActivityForResult(intent, requestCode, options);
	}

	public static Intent buildReadIntent(@NonNull ROBookChapter chapter, @NonNull Intent intent) throws Throwable
	{
		ReadBookIntent.Builder builder = new ReadBookIntent.Builder(null);

		// Uses the downloaded chapter file when its path exists and passes isValidChapterFile;
		// otherwise the chapter is fetched now.
		String localPath = StorageUtils.getAbsolutePath(
			ROChapterDownloadUtil.getLocalChapterPath(chapter)
		);
		String bookId = chapter.getBookId();
		boolean needDownload = StringUtil.isEmpty(localPath)
							   || !ROChapterDownloadUtil.isValidChapterFile(new File(localPath));
		String bookName = chapter.getBookName();
		int chapterIndex = chapter.getRealChapterIndex();
		if (needDownload)
		{
			// 本地文件不可用，获取章节内容
			String url = intent.getStringExtra("key_primeval_url");
			NovelReadPara para = new NovelReadPara();
			para.netState = com.tormelin.mainutil.tutil.Utils.getNetState();
			para.flags = 256;
			// A blocking network load, so this method must run off the UI thread, as
			// readChapterAndReturn does. Only a charge message of 6 with a non-empty file path
			// supplies the file.
			NovelChargeInfo chargeInfo = RoChapterDownloadFactory.createLoader(bookId, bookName, url).loadChapter(chapterIndex, para);
			if (chargeInfo != null && chargeInfo.getChargeMsg() == 6)
			{
				String chapterFilePath = chargeInfo.getChapterFilePath();
				if (!StringUtil.isEmpty(chapterFilePath))
				{
					localPath = chapterFilePath;
				}
			}

			if (StringUtil.isEmpty(localPath))
			{
				Throwable cause = chargeInfo == null ? null : chargeInfo.getCause();
				// Without a file, the loader's cause is thrown, or a plain Exception if there is
				// none, and no intent is built.
				throw cause == null ? new Exception("") : cause;
			}
		}

		builder.chapterId = chapter.getChapterId();
		builder.chapterIndex = chapterIndex;
		builder.filePath = localPath;
		builder.bookId = bookId;
		builder.chapterName = chapter.getChapterName();
		builder.bookName = bookName;
		builder.openType = 1;
		builder.downloadUrl = chapter.getDownloadURL();

		// siteID and key_primeval_url are copied from the source intent.
		if (intent != null)
		{
			builder.siteId = intent.getStringExtra("siteID");
			builder.primevalUrl = intent.getStringExtra("key_primeval_url");
		}

		return builder.build(builder.context);
	}

	public final void readChapterAndReturn(ROBookChapter chapter)
	{
		final Intent sourceIntent = getIntent();
		final WeakReference<Activity> activityRef = new WeakReference<>(this);
		// The intent is built on the executor, and the Future is stored so a newer selection or
		// cleanup can cancel it.
		pendingTask = ExecutorUtil.getExecutor().submit(
			new Runnable()
			{
				@Override
				public void run()
				{
					Intent intent = null;
					try
					{
						intent = buildReadIntent(chapter, sourceIntent);
						// Passes shared parameters from this screen's intent on to the reader
						// intent.
						BaseActivity.passPublicPara(sourceIntent, intent);
					}
					catch (Throwable e)
					{
						LogManager.logError(e);
					}
					Intent resultIntent = intent;

					FrameConst.runOnUiThread(
						activityRef.get(), new Runnable()
					{
						@Override
						public void run()
						{
							ChaptersActivity activity = (ChaptersActivity) activityRef.get();
							if (Utils.isActivityDestroyed(activity))
							{
								return;
							}

							// On success the reader intent goes back as RESULT_OK and this screen
							// finishes. On any failure it stays open and shows a toast.
							if (resultIntent != null)
							{
								activity.setResult(RESULT_OK, resultIntent);
								activity.finish();
							}
							else
							{
								ToastHelper.showToast(R.string.toast_msg_download_index_fail);
							}
						}
					}
					);
				}
			}
			);
	}
}
