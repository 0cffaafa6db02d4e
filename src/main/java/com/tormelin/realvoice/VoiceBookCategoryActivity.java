/*
 * Shows a book's chapter list as a bottom sheet that slides up over the previous screen and closes
 * on a tap outside it. The activity only renders: chapter clicks, page requests, no-wifi choices
 * and lifecycle events go to a VoiceBookCategoryPresenter, and lists, pagination, single refreshed
 * items and dialogs come back through its public methods. The pendingAutoSelect flag links the two
 * directions: each page request sets it, and the next setChapters clears it after scrolling to the
 * selected chapter. Long books get a page navigator plus a picker inside an animated hint overlay,
 * which the back key or a tap closes first.
 */
package com.tormelin.realvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.DayNight;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.wheel.widget.PickerView;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceBookCategoryActivity extends BaseActivity {
    public static final String SELECT_CHAPTER = "selectChapter";

    /**
     * Created in onCreate; receives every user action and the pause, resume and destroy events
     * from this activity.
     */
    public BookCategoryPresenter presenter;

    public ListView chapterListView;
    public VoiceChapterItemAdapter chapterAdapter;
    public com.tormelin.widgets.PageNavigateView pageNavigateView;
    public View changeChapterHint;
    public View batchBuyView;
    public PickerView picker;
    /**
     * The single running fade-and-slide animator of the change hint; cancelled and nulled before a
     * new one is built and again in onDestroy.
     */
    public ValueAnimator animator;
    /**
     * Dismissed by dismissDialog and by onDestroy, with any exception from dismiss swallowed.
     */
    public Dialog dialog = null;
    /**
     * Holds the dialog from showNoWifiDialog so onDestroy can dismiss it and drop the reference.
     */
    public Dialog noWifiDialog = null;
    /**
     * Kept in a field so the listener passed to the no-wifi dialog is also reachable from the
     * activity.
     */
    public RealVoiceDiaologUtils.DialogListener dialogListener = null;

    //是否等待加载完成后自动跳转到相应位置
    public boolean pendingAutoSelect = false;

    /**
     * Both directions use the hold animation so the window itself does not move; the sheet's own
     * in_from_bottom and out_to_bottom animations give the visible motion instead.
     */
    @Override
    public void enterAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_book_category);

        // Set before the first load so the first chapter list that arrives scrolls to the selected
        // chapter.
        pendingAutoSelect = true;

        presenter = new VoiceBookCategoryPresenter(this);
        // The adapter and the batch-buy title both depend on the boolean ximalayaKey extra, which
        // defaults to false.
        chapterAdapter = new RealVoiceChapterItemAdapter(this, getIntent().getBooleanExtra(RealVoiceActivity.ximalayaKey, false));

        if (!getIntent().getBooleanExtra(RealVoiceActivity.ximalayaKey, false)) {
            showBatchBuyTitle();
        }

        // Views are bound before presenter.handleIntent, so any call into setChapters or
        // updatePagination made from it finds the list and navigator already set.
        initView();

        presenter.handleIntent(getIntent());
    }

    public static void launch(Activity context, String bookId,
                              int chapterIndex, String name, String imgUrl, boolean isXimalaya) {
        // Uses 334 as the request code of startActivityForResult.
        launchForResult(context, 334, bookId, chapterIndex, name, imgUrl, isXimalaya);
    }

    /**
     * Despite its name, resultCode is passed to startActivityForResult as the request code; the
     * five extras use the key constants from RealVoiceActivity.
     */
    public static void launchForResult(Activity context, int resultCode, String bookId,
                                       int chapterIndex, String name, String imgUrl, boolean isXimalaya) {
        Intent intent = new Intent(context, VoiceBookCategoryActivity.class);
        intent.putExtra(RealVoiceActivity.bookIdKey, bookId);
        intent.putExtra(RealVoiceActivity.chapterIndexKey, chapterIndex);
        intent.putExtra(RealVoiceActivity.bookNameKey, name);
        intent.putExtra(RealVoiceActivity.bookCoverKey, imgUrl);
        intent.putExtra(RealVoiceActivity.ximalayaKey, isXimalaya);

        context.startActivityForResult(intent, resultCode);
    }

    private void initView() {
        chapterListView = ((ListView) findViewById(R.id.chapterList));
        chapterListView.setAdapter(chapterAdapter);
        // Each row's action view carries its VoiceChapterItemData as its tag, which is cast back
        // here and handed to the presenter.
        chapterAdapter.setChildClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                VoiceChapterItemData data = (VoiceChapterItemData) v.getTag();
                presenter.onChapterActionClick(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A blank drawable one pixel high gives spacing between rows without a visible line.
        chapterListView.setDivider(DayNight.getDrawable("blank", R.drawable.blank, true));
        chapterListView.setDividerHeight(1);
        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VoiceChapterItemData data = (VoiceChapterItemData) parent.getItemAtPosition(position);

                presenter.onChapterClick(data);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        pageNavigateView = (com.tormelin.widgets.PageNavigateView) findViewById(R.id.layout_floor);
        // A page request sets pendingAutoSelect so the page it loads scrolls to its selected
        // chapter; a jump opens the hint overlay and rebuilds the picker from the given pages.
        pageNavigateView.setPageController(new com.tormelin.widgets.PageNavigateView.PageController() {

            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                pendingAutoSelect = true;

                presenter.loadPage(pageIndex, pageSize);
            }

            @Override
            public void onJump(com.tormelin.widgets.PageNavigateView.Pageable chapters) {
                showChangeHint();

                setupPagePicker(chapters);
            }
        });
        changeChapterHint = findViewById(R.id.change_chapter_hint);
        picker = (PickerView) findViewById(R.id.picker);
        // Stays hidden until updatePagination sees more than one page.
        pageNavigateView.setVisibility(View.GONE);

        // The root view fills the area outside the sheet, so tapping there closes the activity.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        View groupView = findViewById(R.id.main_group);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        groupView.setAnimation(animation);
        animation.start();
    }

    /**
     * The update is posted to the list's message queue, so it runs on the UI thread after pending
     * layout. When auto-select is pending, the row above the selected one is shown first as
     * context: selected index 5 puts row 4 at the top, index 0 stays at 0, and no selection (-1)
     * scrolls to the top. The flag is cleared so later lists do not move the user's scroll
     * position.
     */
    public void setChapters(final List chapters) {
        if (chapterListView == null) {
            return;
        }

        chapterListView.post(new Runnable() {

            @Override
            public void run() {
                if (chapterAdapter != null) {
                    chapterAdapter.setDataArray(chapters);
                }

                if (pendingAutoSelect) {
                    pendingAutoSelect = false;

                    int selectIndex = findSelectedIndex(chapters);
                    if (chapterListView != null) {
                        if (selectIndex > -1) {
                            chapterListView.setSelection(Math.max(selectIndex - 1, 0));
                        } else {
                            chapterListView.setSelection(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first non-null item whose selected flag is true, or -1 for an empty
     * list or when nothing is selected. Every element must be a VoiceChapterItemData or the cast
     * throws.
     */
    public final int findSelectedIndex(List chapters) {
        int len = chapters.size();
        for (int i = 0; i < len; i++) {
            VoiceChapterItemData data = (VoiceChapterItemData) chapters.get(i);
            if (data != null && data.selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the old title with the new one, labelled label_content, and sets up the batch_buy
     * action. Tapping it returns RESULT_OK with content_2_buy set to true to the caller and closes
     * the sheet. The action starts hidden until setBatchBuyVisible(true).
     */
    public void showBatchBuyTitle() {
        findViewById(R.id.jiu_title).setVisibility(View.GONE);
        View v = findViewById(R.id.new_title);
        v.setVisibility(View.VISIBLE);
        final TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.label_content);
        tv_content.setText(R.string.batch_buy);
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("content_2_buy", true);
                setResult(RESULT_OK, data);
                VoiceBookCategoryActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        batchBuyView = tv_content;
        tv_content.setVisibility(View.GONE);
    }

    /**
     * Any exception from dismiss is swallowed; unlike onDestroy, the field keeps its reference.
     */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    @Override
    public void finish() {
        // The slide-out animation starts on the sheet and super.finish runs right after; the hold
        // transitions from exitAnimation keep the window still.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
        findViewById(R.id.main_group).setAnimation(animation);
        animation.start();
        super.finish();
    }

    /**
     * A null pagination, or one with a pageNum of 1 or less, hides both the navigator and the
     * hint. Otherwise a Pageable view of the same Pagination object feeds the navigator and the
     * picker: pageNum 3 with pageIndex 2 gives three picker entries with the second one selected.
     */
    public void updatePagination(BaseNdData.Pagination pagination) {
        boolean notNeedShow = (pagination == null || (pagination.pageNum <= 1));
        pageNavigateView.setVisibility(notNeedShow ? View.GONE : View.VISIBLE);
        if (notNeedShow) {
            hideChangeHint();
        } else {
            final BaseNdData.Pagination finalPagination = pagination;
            com.tormelin.widgets.PageNavigateView.Pageable pageable = new com.tormelin.widgets.PageNavigateView.Pageable() {

                @Override
                public int getPageSize() {
                    return finalPagination.pageSize;
                }

                @Override
                public int getPageCount() {
                    return finalPagination.pageNum;
                }

                @Override
                public int getCurrentPage() {
                    return finalPagination.pageIndex;
                }

                @Override
                public int getTotalCount() {
                    return finalPagination.recordNum;
                }
            };

            pageNavigateView.bindPageable(pageable);

            setupPagePicker(pageable);
        }
    }

    public final void setupPagePicker(final com.tormelin.widgets.PageNavigateView.Pageable pageable) {
        // 章节选择
        ArrayList<String> data = new ArrayList<String>();
        // pageIndex from the pagination is treated as 1-based; the picker index is 0-based, so the
        // code subtracts 1 when setting the selection and adds 1 when loading.
        int pageCount = pageable.getPageCount();
        boolean isSpain = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);
        for (int i = 1; i <= pageCount; i++) {
            // The last entry reads common_label_new unless the is_ereader_spain_product flag is
            // set. For pageCount 3 the non-Spain list is page 1, page 2 and the new label. A
            // pageCount of 0 leaves the list empty.
            if (i >= pageCount && !isSpain) {
                data.add(getString(R.string.common_label_new));
            } else {
                data.add(FormatStringUtils.format(getString(R.string.chapter_select_format), i));
            }
        }
        picker.setData(data);
        picker.setSelected(pageable.getCurrentPage() - 1);
        picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(final String text, final int selectIndex) {
                // The page picked in the picker also scrolls to its selected chapter once it
                // loads.
                pendingAutoSelect = true;

                presenter.loadPage(selectIndex + 1, pageable.getPageSize());
            }
        });
    }

    public void hideChangeHint() {
        changeChapterHint.setVisibility(View.GONE);
    }

    /**
     * The back key and taps on the hint use this to close the overlay before anything else.
     */
    public boolean isChangeHintVisible() {
        return changeChapterHint.getVisibility() == View.VISIBLE;
    }

    /**
     * A null intent finishes without calling setResult, so the caller gets whatever result was set
     * before.
     */
    public void finishWithResult(Intent intent) {
        if (null != intent) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * When the ximalayaKey extra is true, showBatchBuyTitle never runs and batchBuyView stays
     * null, so this does nothing.
     */
    public void setBatchBuyVisible(final boolean isVisible) {
        if (batchBuyView != null) {
            batchBuyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void showChangeHint() {
        // The overlay starts scrolled by -offset, which moves its content down by one list height,
        // then animates back to 0.
        final int scrollOffset = (int) getResources().getDimension(R.dimen.chapter_list_height);
        changeChapterHint.setVisibility(View.VISIBLE);
        changeChapterHint.scrollTo(0, -scrollOffset);
        changeChapterHint.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isChangeHintVisible()) {
                    hideChangeHint();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        releaseAnimator();

        final WeakReference<Activity> activityRef = new WeakReference<>(this);

        // Over 200 ms the linear value v goes from 0 to 1. The background is black with alpha 50*v
        // out of 255, placed in the top byte by the shift by 24, and the scroll is -(1-v)*offset.
        // With an offset of 300 px, v=0.5 gives alpha 25 and a scroll of -150.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // The activity is held only through a WeakReference, and frames are skipped once
                // Utils.isActivityDestroyed reports it.
                if (Utils.isActivityDestroyed(activityRef.get())) {
                    return;
                }
                float alpha = (float) animation.getAnimatedValue();
                //value与像素相加, value=0得到的是viewGroup原来的像素位置
                int alphaValue = (int) (50 * alpha);
                int anchorValue = (int) ((1 - alpha) * scrollOffset);
                if (changeChapterHint != null) {
                    changeChapterHint.setBackgroundColor(alphaValue << 24);
                    changeChapterHint.scrollTo(0, -anchorValue);
                }
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    private void releaseAnimator() {
        AnimatorUtils.cancel(animator);
        animator = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the hint overlay first; only a second press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChangeHintVisible()) {
            hideChangeHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, then both dialogs are dismissed with exceptions ignored and
        // their fields nulled, and the animator is cancelled so no update runs after teardown.
        presenter.onDestroy();
        if (noWifiDialog != null) {
            try {
                noWifiDialog.dismiss();
            } catch (Throwable t) {
                // ignore
            }
            noWifiDialog = null;
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                // ignore
            }

            dialog = null;
        }

        releaseAnimator();

        super.onDestroy();
    }

    /**
     * needPlay chooses between listen and download wording for both the message and the confirm
     * button. Confirm dismisses the dialog and lets the presenter continue without wifi for this
     * chapter; cancel only dismisses. The presenter's onNoWifiDialogDismiss is called from
     * onDismiss.
     */
    public void showNoWifiDialog(final VoiceChapterItemData chapter, final boolean needPlay) {
        dialogListener = new RealVoiceDiaologUtils.DialogListener() {

            @Override
            public void onDismiss(Dialog dialog) {
                presenter.onNoWifiDialogDismiss(chapter);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                presenter.continueWithoutWifi(chapter, needPlay);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        };

        noWifiDialog = RealVoiceDiaologUtils.showNoWifiDialog(this,
                needPlay ? R.string.voice_no_wifi_listener
                        : R.string.voice_no_wifi_download,
                R.string.cancel,
                needPlay ? R.string.continue_listener
                        : R.string.continue_download,
                dialogListener, null, presenter.noWifiTipOption);
    }

    /**
     * Posted to the list's queue so the row is rebound on the UI thread after any pending layout.
     */
    public void refreshChapter(final RealVoiceChapterItemData itemData) {
        chapterListView.post(new Runnable() {
            @Override
            public void run() {
                refreshChapterView(itemData);
            }
        });
    }

    /**
     * Only rows currently attached to the list are checked, matching by reference identity with
     * the adapter item. The first match whose tag holds a VoiceViewHolder is rebound and the loop
     * stops. A chapter that is not on screen is left unchanged.
     */
    public final void refreshChapterView(RealVoiceChapterItemData chapterItemData) {

        if (chapterListView != null) {
            for (int i = 0, count = chapterListView.getChildCount(); i < count; i++) {
                final View childView = chapterListView.getChildAt(i);
                int position = chapterListView.getPositionForView(childView);
                Object itemData = chapterListView.getItemAtPosition(
                        position
                );
                if (itemData == chapterItemData) {
                    VoiceChapterItemAdapter.VoiceViewHolder holder =
                            (VoiceChapterItemAdapter.VoiceViewHolder) childView.getTag();
                    if (holder != null) {
                        holder.bindData(chapterItemData);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter gets the pause event after the framework has handled it.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Likewise, the presenter resumes after super.onResume.
        presenter.onResume();
    }
}
