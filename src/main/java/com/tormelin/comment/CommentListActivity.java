/*
 * Lists a book's comments with category tabs, a blurred cover header and paging. The activity
 * reads the book id from its intent, wires the views, then hands the id to the presenter and asks
 * it to load data. The presenter calls back through updateComments, bindBookInfo and the finish
 * methods. User actions on comments (vote, cancel vote, reply, dislike) are forwarded to the
 * presenter. The cover is fetched, blurred on a worker thread and posted back to the main thread,
 * where the activity owns the blurred bitmap and recycles the old one on each swap and in
 * onDestroy.
 */
package com.tormelin.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.CommentActivity;
import com.tormelin.bookshelf.CommentReportPopWindow;
import com.tormelin.bugs.AndroidBug5497Workaround;
import com.tormelin.bugs.SoftKeyBoardWorkaround;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.mutil.RealNameHandler;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.comment.CommentConst;
import com.tormelin.mvp.comment.CommentListPresenter;
import com.tormelin.mvp.comment.CommentListPresenterImpl;
import com.tormelin.mvp.comment.CommentListViewer;
import com.tormelin.mvp.personal.adapter.RecycleViewDivider;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.nineoldandroids.animation.ValueAnimator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

@TrackExpose(pageId = "100054")
public class CommentListActivity extends BaseMvpActivity<CommentListPresenter> implements CommentListViewer, View.OnClickListener {

    public final static String BOOK_ID_EXTRA = "bookId";

    public NavigationBar navigationBar;

    public AndroidBug5497Workaround bugWorkaround;

    public SoftKeyBoardWorkaround keyBoardWorkaround;

    public String bookId;

    public TextView noDataTextView, commentCountView, titleView, fansCountView;

    public StyleBookCoverView coverView;

    public RecyclerView tabsView, commentListView;

    public View commentPanel, commentButton, bookBgView, noDataPanel;

    public SmartRefreshLayout refreshLayout;

    public CommentCategoryAdapter categoryAdapter;

    public CommentListAdapter commentAdapter;

    public ValueAnimator alphaAnimator;

    public Bitmap coverBitmap;

    public PopupWindow actionPopup;

    /**
     * A no-op task held by the activity; nothing in this class posts or runs it.
     */
    public Runnable emptyTask = new Runnable() {
        @Override
        public void run() {

        }
    };


    @Override
    public boolean isUseDarkStatueBarForDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        bugWorkaround = AndroidBug5497Workaround.assistActivity(this);
        keyBoardWorkaround = new SoftKeyBoardWorkaround(this);
        keyBoardWorkaround.setListener(new SoftKeyBoardWorkaround.SoftKeyBoardListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {

            }
        });

        // initData must run before the presenter gets the book id, and initView before loadData,
        // so the adapters and refresh layout exist when presenter callbacks arrive.
        initData();
        initView();

        getPresenter().setBookId(bookId);
        getPresenter().loadData();

        // Bundles sent under "comment_callback" are forwarded to the presenter; the registration
        // is keyed to this activity and the listener always returns false.
        CallBackManager.getInstance().register(this, "comment_callback", new CallBackManager.CallBackListener() {
            @Override
            public Object onCallBack(Bundle data) {
                getPresenter().onCommentCallback(data);
                return false;
            }
        });
    }

    private void initData() {
        bookId = getIntent().getStringExtra(BOOK_ID_EXTRA);
    }

    private void initView() {
        disableFlingExit();
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate());
        navigationBar.setBarOpaque(0, true);

        commentPanel = findViewById(R.id.panel_comment_button);
        // A vertical gradient from opaque white at the bottom to transparent at the top lets the
        // list fade out behind the comment button panel.
        ViewCompat.setBackground(commentPanel, GradientDrawableFactory.create(
                this,
                new int[]{Color.parseColor("#ffffff"), Color.parseColor("#00ffffff")},
                GradientDrawable.Orientation.BOTTOM_TOP
        ));
        commentButton = findViewById(R.id.comment);
        commentButton.setOnClickListener(this);

        fansCountView = findViewById(R.id.fansCount);
        noDataTextView = findViewById(R.id.no_data);

        noDataPanel = findViewById(R.id.panel_no_data);

        bookBgView = findViewById(R.id.bg_book);
        // top
        bookBgView.setPadding(
                bookBgView.getPaddingLeft(),
                (int) (ResourceExtractor.getDimension(R.dimen.syt_top_bar_height) + SmartBarUtils.getNavigationBarPaddingTop(this)) + Utils.dpToPxInt(13.0F),
                bookBgView.getPaddingRight(),
                bookBgView.getPaddingBottom()
        );

        commentCountView = findViewById(R.id.comment_count);

        titleView = findViewById(R.id.title);
        coverView = findViewById(R.id.cover);
        StyleBookCoverView styleCoverView = coverView;
        styleCoverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());

        tabsView = findViewById(R.id.tabs);
        // Tabs are laid out three per row.
        tabsView.setLayoutManager(new GridLayoutManager(this, 3));
        tabsView.setAdapter(categoryAdapter = new CommentCategoryAdapter(this));
        float radius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20);
        // The first four radius values are 20dp and the last four zero, which in the usual
        // corner-radii order rounds only the top corners of the tab strip.
        ViewCompat.setBackground(
                tabsView,
                GradientDrawableFactory.create(
                        this, -1, 0, 0,
                        new float[]{
                                radius, radius, radius, radius,
                                0, 0, 0, 0
                        }
                )
        );

        List<CommentConst.Tab> tabs = CommentConst.getTabs();
        categoryAdapter.setDataArray(tabs);
        // The first tab is selected before any data arrives; getTabs must return at least one tab
        // or get(0) throws.
        categoryAdapter.setSelectItem(tabs.get(0));
        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the same view within 1000 ms are dropped, keyed by the view's hash
                // code.
                if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }

                // The tab comes from the tag the adapter stores on the item view under
                // style_click_wrap_data.
                CommentConst.Tab clickTab = (CommentConst.Tab) v.getTag(R.id.style_click_wrap_data);
                categoryAdapter.setSelectItem(clickTab);
                categoryAdapter.notifyDataSetChanged();
                // The type is set before refresh so the reload requests the newly chosen category.
                // A tab switch passes true, while pull-to-refresh passes false.
                getPresenter().setCommentType(clickTab.type);
                getPresenter().refresh(true);
            }
        });

        commentListView = findViewById(R.id.commentList);
        commentAdapter = new CommentListAdapter(this);
        // The adapter's listener holds the activity only weakly, so each callback re-reads the
        // reference and returns early once the activity is destroyed.
        final WeakReference<CommentListActivity> activity = new WeakReference<>(this);
        commentAdapter.setClickListener(new CommentListAdapter.ClickListener() {
            @Override
            public void onDislikeClick(View view, ProtocolData.DataItemList item) {
                // dislike
                CommentListActivity activity1 = activity.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity1))
                    return;
                new CommentReportPopWindow(activity1, new CommentReportPopWindow.DislikeCallBack() {
                    @Override
                    public void onDislike() {
                        // The reference is read again inside the dislike callback, because the
                        // report popup can outlive the click that opened it.
                        CommentListActivity activity2 = activity.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity2))
                            return;
                        CommentListPresenter presenter = activity2.getPresenter();
                        if (presenter != null) {
                            presenter.dislike(item);
                        }
                    }
                }).show();
            }

            @Override
            public void onMessageClick(View view, ProtocolData.DataItemList item) {
                CommentListActivity activity1 = activity.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity1))
                    return;
                CommentListPresenter presenter = activity1.getPresenter();
                if (presenter != null) {
                    presenter.reply(item);
                }
            }

            @Override
            public void onUpVoteClick(View view, ProtocolData.DataItemList item) {
                // praise and unpraised
                int action = item.hasUpVote == 1 ? 3 : 0;
                CommentListActivity activity1 = activity.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity1))
                    return;

                CommentListPresenter presenter = activity1.getPresenter();
                if (presenter == null)
                    return;

                if (action == 0) {
                    presenter.upVote(item);
                } else {
                    presenter.cancelUpVote(item);
                }
            }

            @Override
            public void onActionClick(View view, ProtocolData.DataItemList item) {
                // action
                showUserActionPopup(view, item);
            }
        });
        commentAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }

                // Clicks on items without a tagged comment are ignored; otherwise the comment's
                // href is handed to executeNdAction.
                ProtocolData.DataItemList item = (ProtocolData.DataItemList) v.getTag(R.id.style_click_wrap_data);
                if (item != null) {
                    executeNdAction(item.href);
                }
            }
        });
        commentListView.setAdapter(commentAdapter);
        // Item views that arrive without layout params get full width and wrapped height, instead
        // of the default wrap/wrap.
        commentListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Rows are separated by a 0.5dp light grey divider.
        commentListView.addItemDecoration(new RecycleViewDivider(
                this,
                0,
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0.5f),
                Color.parseColor("#f5f5f5")
        ));

        refreshLayout = findViewById(R.id.refresh_group);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current category with false, unlike a tab switch,
                // which passes true.
                getPresenter().refresh(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void enterAnimation() {
        // Both transitions use the hold animation, so the screen neither slides in nor slides out.
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportTimingOnCreate(60000010L);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void updateComments(int commentProperty, ProtocolData.Response_6799 response_6799, boolean reset) {
        // The tab whose type equals commentProperty becomes selected, falling back to the first
        // tab. For example, if the response reports type 7 and no tab has type 7, the first tab is
        // highlighted.
        List<CommentConst.Tab> tabs = categoryAdapter.getItems();
        CommentConst.Tab selectTab = tabs.get(0);
        for (CommentConst.Tab tab : tabs) {
            if (tab.type == commentProperty) {
                selectTab = tab;
                break;
            }
        }
        categoryAdapter.setSelectItem(selectTab);
        categoryAdapter.notifyDataSetChanged();

        // Only the first group of commentDataList is shown; the response must contain at least one
        // group.
        commentAdapter.setDataArray(response_6799.commentDataList.get(0).dataItemList);
        // Load-more stays on only while pages remain. Page 2 of 3 enables it, page 3 of 3 disables
        // it, and a null pagination disables it.
        refreshLayout.setEnableLoadMore(response_6799.pagination != null && response_6799.pagination.pageIndex < response_6799.pagination.pageNum);
        // reset scrolls back to the top, so a new category or refreshed list does not open
        // mid-scroll.
        if (reset) {
            commentListView.scrollToPosition(0);
        }
        // The empty panel appears only when the list is empty and the server sent a message; an
        // empty list with no message leaves the panel hidden.
        boolean noData = response_6799.commentDataList.get(0).dataItemList.size() == 0 && (!StringUtil.isEmpty(response_6799.errMsg));
        noDataPanel.setVisibility(noData ? View.VISIBLE : View.GONE);
        if (noData) {
            noDataTextView.setText(response_6799.errMsg);
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void bindBookInfo(ProtocolData.Response_6660 response) {
        fansCountView.setText(response.fansCount);
        showCommentCount(response.commentCount);

        titleView.setText(String.valueOf(response.bookName));
        coverView.setImageUrl(response.bookCover);
        // The same cover URL feeds both the small cover view and the blurred full-width
        // background.
        loadBookCover(bookBgView, response.bookCover);
    }

    @Override
    public void openCommentDetail(ProtocolData.DataItemList comment) {
        // Opens the comment screen in reply mode with an empty third argument and a flag telling
        // whether the comment is a paragraph comment.
        CommentActivity.startForReply(
                this,
                bookId,
                "",
                comment.commentID,
                comment.isParagraph == 1
        );
    }

    @Override
    public void showCommentCount(String countDesc) {
        commentCountView.setText(countDesc);
    }

    @Override
    public void notifyCommentsChanged() {
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public CommentListPresenter createPresenter() {
        return new CommentListPresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
        if (!com.tormelin.frame.Utils.isClickAllowed(view.hashCode(), 1000)) {
            return;
        }

        if (view.getId() == R.id.comment) {
            CommentActivity.start(this, bookId);
        }
    }

    public final void loadBookCover(View view, String iconUrl) {
        int screenWidth = Utils.getScreenResolution()[0];
        // Loads the cover with the default book background as placeholder. A successful pull goes
        // on to blurring, and a failure falls back to the default background.
        DrawablePulloverFactory.createDrawablePullover().pullDrawable(
                this,
                iconUrl,
                R.drawable.default_detail_book_bg,
                null,
                null,
                new IDrawablePullover.OnPullDrawableAdapter() {
                    private final WeakReference<CommentListActivity> ref = new WeakReference<>(CommentListActivity.this);

                    @Override
                    public void onPulled(int resolveCode, Bitmap bitmap, String errMsg) {
                        CommentListActivity activity = ref.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        loadCover(bitmap, iconUrl);
                    }

                    @Override
                    public void onFail(String sourcePath, int errorResId, String errMsg) {
                        CommentListActivity activity = ref.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                            return;
                        applyCoverBitmap(null);
                    }
                }
        );
    }

    /**
     * A null bitmap goes straight to the default background; otherwise blurring happens on an
     * executor thread and the result is posted back to the main thread.
     */
    public final void loadCover(Bitmap bitmap, String url) {
        if (bitmap == null) {
            applyCoverBitmap(null);
            return;
        }
        final WeakReference<CommentListActivity> ref = new WeakReference<CommentListActivity>(CommentListActivity.this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int dimension = Utils.getScreenResolution()[0];
                // Width is divided by itself, so the ratio is always 1.0 for a non-zero width. For
                // example, a 1080px width gives ratio 1.0 and a size argument of 1080 / 4 = 270.
                float ratio = ((float) dimension) / ((float) dimension);
                Bitmap output = BitmapHelper.scaleAndBlur(bitmap, ratio, dimension / 4, 1.0F, 20, false);

                final CommentListActivity activity = ref.get();
                // The destroyed check runs both before posting and inside the posted task, because
                // the activity can be destroyed in between. In either case the blurred bitmap is
                // recycled rather than dropped.
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    BitmapHelper.recycle(output);
                    return;
                }

                FrameConst.post(new Runnable() {
                    @Override
                    public void run() {
                        CommentListActivity activity1 = ref.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity1)) {
                            BitmapHelper.recycle(output);
                            return;
                        }

                        activity1.applyCoverBitmap(output);
                    }
                });
            }
        });
    }

    /**
     * Takes ownership of the bitmap. If the background view is missing, the bitmap is recycled at
     * once; a null bitmap selects the default drawable.
     */
    public final void applyCoverBitmap(Bitmap bitmap) {
        if (bookBgView == null) {
            BitmapHelper.recycle(bitmap);
            return;
        }

        Drawable nextBack;
        if (bitmap != null) {
            nextBack = new BitmapDrawable(getResources(), bitmap);
        } else {
            nextBack = ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg);
        }

        // The new background is set before the previous bitmap is recycled, so the view never
        // draws a recycled bitmap.
        ViewCompat.setBackground(bookBgView, nextBack);

        Bitmap temp = coverBitmap;
        coverBitmap = bitmap;
        BitmapHelper.recycle(temp);

        // While paused, the new background is shown at full opacity without a fade.
        if (isPaused())
            return;

        // The drawable starts transparent and fades in from 0 to 255. Any running fade is
        // cancelled first so two animators never write alpha to backgrounds at once.
        nextBack.setAlpha(0);

        cancelAlphaAnimator();

        final Drawable thisDrawable = nextBack;
        final WeakReference<CommentListActivity> ref = new WeakReference<CommentListActivity>(this);
        alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                CommentListActivity activity = ref.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity))
                    return;

                Integer alpha = (Integer) valueAnimator.getAnimatedValue();
                thisDrawable.setAlpha(alpha);
            }
        });
        alphaAnimator.start();
    }

    public final void cancelAlphaAnimator() {
        AnimatorUtils.cancel(alphaAnimator);
        alphaAnimator = null;
    }

    public final void showUserActionPopup(View anchor, ProtocolData.DataItemList dataItem) {
        if (dataItem == null) return;
        // Uses the same vote mapping as the row's vote button. The other codes passed, 5 and 2,
        // are the dislike and reply cases handled below.
        int action = dataItem.hasUpVote == 1 ? 3 : 0;
        List<UserAction> listAction = UserAction.createActions(
                action,
                5,
                2
        );
        final UserActionPopUpWindow actionPopup = new UserActionPopUpWindow(
                this,
                listAction,
                new UserActionPopUpWindow.OnActionClickListener() {
                    @Override
                    public void onAction(UserAction action) {
                        // Action types other than 0, 2, 3 and 5 are ignored.
                        switch (action.type) {
                            case 0:
                                getPresenter().upVote(dataItem);
                                break;
                            case 2:
                                getPresenter().reply(dataItem);
                                break;
                            case 3:
                                getPresenter().cancelUpVote(dataItem);
                                break;
                            case 5:
                                getPresenter().dislike(dataItem);
                                break;
                        }
                    }
                }
        );
        actionPopup.update();
        actionPopup.showAsDropDown(anchor);

        // The popup is kept so onDestroy can dismiss it.
        this.actionPopup = actionPopup;
    }

    /**
     * The parameter is not used; the popup stored in the field is dismissed, and any exception
     * from dismiss is caught and printed.
     */
    public final void dismissActionPopup(PopupWindow actionPopup) {
        try {
            if (this.actionPopup != null)
                this.actionPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The blurred bitmap is released, the popup dismissed and the fade cancelled, all before
        // super.onDestroy runs.
        Bitmap bitmap = coverBitmap;
        coverBitmap = null;
        BitmapHelper.recycle(bitmap);

        dismissActionPopup(actionPopup);
        cancelAlphaAnimator();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the real-name handler after the base class sees them.
        RealNameHandler.onActivityResult(CommentListActivity.this, requestCode, resultCode, data);
    }

    /**
     * A null activity is ignored; otherwise the book id is passed as the extra that initData
     * reads.
     */
    public static void start(Activity activity, String bookId) {
        if (activity == null)
            return;

        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(BOOK_ID_EXTRA, bookId);
        activity.startActivity(intent);
    }
}
