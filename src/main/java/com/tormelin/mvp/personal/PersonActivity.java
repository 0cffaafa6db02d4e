/*
 * Shows a user's profile page: a header with user info, follow and message actions, a weekly
 * reading rank, up to three recently read books, an optional horizontal row of other books, and a
 * paged list of the user's book comments. onCreate reads the intent extras to decide isSelf,
 * builds the views in initView, then asks the presenter to load. The presenter calls back
 * onPersonDataLoaded, addComments, onLoadFinished and the other Viewer methods to fill those
 * views. The header background comes from a URL or a picked photo, is blurred on a worker thread,
 * posted to the main thread and faded in, with weak references and destroyed checks guarding those
 * paths. Scrolling fades the navigation bar in, and reaching the list bottom asks the presenter
 * for the next page.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PermissionResultListener;
import com.tormelin.R;
import com.tormelin.UserInfoView;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import com.tormelin.bookshelf.usergrade.PersonalShareActivity;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ChoicePhotoPop;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal.adapter.BookCommentWapper;
import com.tormelin.mvp.personal.adapter.CommentAdapter;
import com.tormelin.mvp.personal.adapter.OtherBookAdapter;
import com.tormelin.mvp.personal.adapter.OtherBookItemDecoration;
import com.tormelin.mvp.personal.adapter.PersonIconTextAdapter;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.tormelin.zone.style.view.StyleListView;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts as the presenter's Viewer, as the shared click handler for the book slots, read-more link,
 * VIP entry and share text, and as an account listener whose handlers do nothing.
 */
@TrackExpose(pageId = "100493")
public class PersonActivity extends BaseMvpActivity<PersonalInfo.Presenter> implements PersonalInfo.Viewer, View.OnClickListener, AccountEvent {
    /**
     * Request code for PersonalEditActivity; onActivityResult matches it to either switch to
     * another account's page or reload this one.
     */
    public static final int REQUEST_EDIT_PROFILE = 9;

    /**
     * Intent extra keys shared by the start helpers and readIntentExtras; if the user id extra is
     * missing or empty the page opens as the signed-in user's own profile.
     */
    public static String isSelfExtra = "is_self";
    public static String userSourceExtra = "user_source";
    public static String userIdExtra = "user_id";
    public final int pageType = 2;
    public NavigationBar navigationBar;
    public View shareLine, topMainLayout, rankPanel, recentReadView, noRecordView, headView, footView, otherBookLayout, otherBookView;
    public View readMoreDivider;
    public ViewStub otherBookStub;
    public TextView rankText, recentReadTitle, commentTitle, shareText, readMoreText, titleView, otherBookTitle, vipTitleView, vipTimeView, vipSubTitleView;
    public RecyclerView otherBookRecycler;
    public OtherBookAdapter otherBookAdapter;
    public StyleListView listView;
    public CommentAdapter commentAdapter;
    /**
     * Fade-in animator for the header background; it is cancelled before a new one starts and
     * again in onDestroy.
     */
    public ValueAnimator backgroundAnimator;
    /**
     * Bitmap currently drawn behind the header, owned by this activity: it is recycled when
     * setBackgroundImage replaces it and in onDestroy.
     */
    public Bitmap backgroundBitmap;
    public ExpandableHeightGridView opGrid;
    public PersonIconTextAdapter iconAdapter;
    public RoundImageView avatarView;
    public IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
    public View listHeaderView;
    /**
     * Follow state, seeded from the "FAVOTITE" extra and flipped only when the follow request
     * returns result state 10000.
     */
    public boolean followed;
    public UserInfoView userInfoView;
    public View goToVipView;
    /**
     * Defaults to true but readIntentExtras recomputes it before initView runs, and initView uses
     * it to decide which controls exist, so that call order matters.
     */
    public boolean isSelf = true;
    public String nickName, userId, source;
    /**
     * Left, center and right recent-book slots, filled in initView and bound in
     * onPersonDataLoaded.
     */
    public BookHolder[] bookHolders = new BookHolder[3];
    /**
     * Scroll distance in pixels over which the navigation bar goes from transparent to opaque;
     * scrolling half of it, 90dp, gives alpha 0.5.
     */
    public int scrollThreshold = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 180);

    public RefreshGroup refreshGroup;
    /**
     * Kept so setupScrollListener, which runs on every data load, registers the bottom-of-list
     * observer only once.
     */
    private ViewTreeObserver.OnScrollChangedListener bottomScrollListener;

    /**
     * Starts with no user id, so readIntentExtras sets isSelf and the page shows the signed-in
     * user.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonActivity.class);
        activity.startActivity(intent);
    }

    /**
     * isSelf is still true here when userId is empty or equals the session uid.
     */
    public static void start(Activity activity, String userId, String source) {

        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra(userIdExtra, userId);
        intent.putExtra(userSourceExtra, source);
        activity.startActivity(intent);
    }

    /**
     * Reuses the caller's intent so extras read later, such as nickname, avatar, isVip,
     * headframeurl and FAVOTITE, reach this page; setComponent retargets it to this activity.
     */
    public static void startWithIntent(Activity activity, String userId, String source, Intent intent) {
        intent.setComponent(new ComponentName(activity, PersonActivity.class));
        intent.putExtra(userIdExtra, userId);
        intent.putExtra(userSourceExtra, source);
        activity.startActivity(intent);
    }

    public int screenWidth = ApplicationInit.appContext.getResources().getDisplayMetrics().widthPixels;
    public int avatarSize = Utils.dpToPxCtx(200);

    /**
     * Builds the header views and wires their listeners; initially only listHeaderView and the
     * foot view are attached to the list, and headView is inserted once data arrives.
     */
    private void initView() {

        iconAdapter = new PersonIconTextAdapter(this, null);
        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
        refreshGroup.setMode(0);
        refreshGroup.resetState();

        // Inflated without a parent because ListView attaches it as a header view.
        listHeaderView = View.inflate(this, R.layout.person_list_head_layout, null);
        headView = View.inflate(this, R.layout.layout_person_head, null);

        opGrid = headView.findViewById(R.id.person_op_list);
        opGrid.setAdapter(iconAdapter);
        opGrid.setTouchable(true);
        opGrid.setExpanded(true);
        // Grid item clicks run the url of the BtnItem stored in the view tag; tags of any other
        // type are ignored, but the click is still tracked.
        opGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = view.getTag(R.id.style_click_wrap_data);
                if (object instanceof ProtocolData.BtnItem) {
                    String actionUrl = ((ProtocolData.BtnItem) object).url;
                    executeNdAction(actionUrl);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        vipTitleView = headView.findViewById(R.id.vip_title);
        vipTimeView = headView.findViewById(R.id.vip_time);
        vipSubTitleView = headView.findViewById(R.id.vip_sub_title);
        goToVipView = headView.findViewById(R.id.go_to_vip);
        goToVipView.setOnClickListener(this);

        userInfoView = (UserInfoView) headView.findViewById(R.id.top_header);
        // For the user's own page a tap here offers album or camera; the chosen photo comes back
        // through the fetch listener that onCreate gives to photoCaptureHelper.
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isClickAllowed rejects this view id within the 800 window, only the
                // tracking call runs.
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isSelf) {
                    // 点击图片的逻辑
                    ChoicePhotoPop choicePhotoPop = new ChoicePhotoPop(PersonActivity.this, null);
                    choicePhotoPop.setPhotoChoice(new ChoicePhotoPop.IPhotoChoice() {
                        @Override
                        public void onChoice(int type) {
                            if (type == ChoicePhotoPop.TYPE_ALBUM) {
                                photoCaptureHelper.pickPhoto();
                                // Recorded so the upload in the fetch listener, which runs later
                                // on a worker thread, knows where the picture came from.
                                photoFromCamera = false;
                            }
                            if (type == ChoicePhotoPop.TYPE_CAMERA) {
                                // The camera path asks for the CAMERA permission and takes a photo
                                // only once it is granted; a denial does nothing, while
                                // photoFromCamera is set to true straight away either way.
                                requestPermission(new String[]{android.Manifest.permission.CAMERA,}, new PermissionResultListener() {
                                    @Override
                                    public void onDenied(String[] deniedPermissions) {

                                    }

                                    @Override
                                    public void onGranted(String[] grantedPermissions) {
                                        takePhoto();
                                    }
                                });
                                photoFromCamera = true;
                            }
                            // Dismissed after any choice, including types that match neither
                            // branch.
                            choicePhotoPop.dismiss();
                        }
                    });
                    // The popup is shown only while the activity is neither finishing nor
                    // destroyed, since a window cannot be shown on a dead activity.
                    if (!PersonActivity.this.isFinishing() && !isDestroyed())
                        choicePhotoPop.show();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!isSelf) {
            headView.findViewById(R.id.share_line).setVisibility(View.GONE);
        }

        // Takes two listeners: the first sends the follow request with protocol number 40024, the
        // second opens SamsDetailActivity with message metadata.
        userInfoView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                NetWriter netWriter = new NetWriter();
                // Op carries the state from before the tap, 1 when already followed and 0
                // otherwise; the local flag changes only after the server answers.
                netWriter.append("Op", followed ? 1 : 0);
                netWriter.append("UserId", userId);
                netWriter.append("Source", source);

                String sUrl = netWriter.url(40024);
                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(ProtocolData.BaseResponse.class);
                builder.setUrl(sUrl);
                builder.setTag(40024);
                builder.setForcePull(true);
                builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int responseCode, @Nullable Throwable e) {
                        ToastHelper.showToast(R.string.network_request_error);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse object) {
                        // A null response is ignored silently, a non-10000 state shows the
                        // server's errMsg, and network errors show the generic request-error
                        // toast.
                        if (object != null) {
                            if (object.resultState == 10000) {//成功
                                followed = !followed;
                                userInfoView.setFollowText(followed);
                            } else {
                                ToastHelper.showToast(object.errMsg);
                            }
                        }
                    }
                });
                builder.get();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The message metadata is read from this activity's own intent extras rather than
                // from the loaded profile, so those fields stay empty unless the launcher supplied
                // them.
                Intent intent = new Intent(PersonActivity.this, SamsDetailActivity.class);
                MessageMetaData.Entry msginfo = new MessageMetaData.Entry();
                msginfo.uid = getUserId(PersonActivity.this);
                msginfo.nickName = getIntent().getStringExtra("nickname");
                msginfo.headUrl = getIntent().getStringExtra("avatar");
                msginfo.isVip = getIntent().getIntExtra("isVip", 0);
                msginfo.headFrameUrl = getIntent().getStringExtra("headframeurl");
                // A null or non-numeric source makes Integer.valueOf throw NumberFormatException,
                // which is caught and leaves noRead at its default.
                try {
                    msginfo.noRead = Integer.valueOf(source);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra("message_user", msginfo);

                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Shows the follow text for the state taken from the intent before any request is sent.
        userInfoView.setFollowText(followed);

        topMainLayout = headView.findViewById(R.id.top_main_rl);

        commentTitle = (TextView) listHeaderView.findViewById(R.id.comment);
        // Bold is faked on the paint from a boolean resource, so the title's typeface is left as
        // it is.
        commentTitle.getPaint().setFakeBoldText(ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product));
        recentReadTitle = (TextView) listHeaderView.findViewById(R.id.person_recent_read_tv);
        noRecordView = listHeaderView.findViewById(R.id.view_no_record);
        recentReadView = listHeaderView.findViewById(R.id.recent_read);
        // The stub is inflated lazily in onPersonDataLoaded, only when the response carries a
        // non-empty book list.
        otherBookStub = (ViewStub) listHeaderView.findViewById(R.id.view_stub_other_book);

        shareText = (TextView) headView.findViewById(R.id.share_tv);
        shareText.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        shareText.setOnClickListener(this);

        // navigation bar
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        // When hosted inside a parent activity such as a tab host, the bar is hidden and
        // fling-to-exit is turned off; setupScrollListener then skips the bar fade and onResume
        // records the tab.
        if (getParent() != null) {
            navigationBar.setVisibility(View.GONE);
            disableFlingExit();
        }
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
        if (!isSelf) {
            // The overflow menu exists only for other users' pages and is anchored at the top
            // right, 15dp in from the edge and at four fifths of the bar height.
            navigationBar.setRightImg(getResources().getDrawable(R.drawable.act_person_top_menu_layer), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This throttle keys on the view's hashCode with a 1000 window, unlike the 800
                    // window keyed on view id elsewhere.
                    if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PersonMenuPopWindow menu = new PersonMenuPopWindow(v.getContext(), PersonActivity.getUserId(PersonActivity.this));
                    menu.showAtLocation(navigationBar, Gravity.NO_GRAVITY | Gravity.RIGHT | Gravity.TOP, Utils.dpToPxCtx(15), (int) (navigationBar.getHeight() * 4f / 5f));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The bar starts fully transparent; the scroll listener raises its alpha as the list
        // moves.
        navigationBar.setBarOpaque(0, true);

        // 最近读的书
        View bv = listHeaderView.findViewById(R.id.left);
        // Each slot's view tag later receives the book's href, which onClick runs as an action.
        bookHolders[0] = new BookHolder(bv);
        bv.setOnClickListener(this);

        bv = listHeaderView.findViewById(R.id.center);
        bookHolders[1] = new BookHolder(bv);
        bv.setOnClickListener(this);

        bv = listHeaderView.findViewById(R.id.right);
        bookHolders[2] = new BookHolder(bv);
        bv.setOnClickListener(this);

        rankPanel = headView.findViewById(R.id.panel_rank);
        shareLine = headView.findViewById(R.id.share_line);
        rankText = (TextView) headView.findViewById(R.id.person_rank);

        readMoreDivider = listHeaderView.findViewById(R.id.read_more_divider);
        readMoreText = (TextView) listHeaderView.findViewById(R.id.read_more_tv);
        readMoreText.setOnClickListener(this);
        // ListView
        footView = View.inflate(this, R.layout.person_list_foot_layout, null);
        listView = (StyleListView) findViewById(R.id.list);
        listView.addHeaderView(listHeaderView);
        listView.addFooterView(footView);

        commentAdapter = new CommentAdapter(this);
        // Comment clicks go straight to the presenter, which decides what to open.
        commentAdapter.setCommentClickListener(new CommentClickListener() {
            @Override
            public void onCommentClick(ProtocolData.Comment_Item comment) {
                getPresenter().handleCommentClick(comment);
            }
        });
        listView.setAdapter(commentAdapter);
    }

    /**
     * Binds one full profile response; response.uInfo and response.recentBooks are dereferenced
     * without checks, so both must be non-null.
     */
    @Override
    public void onPersonDataLoaded(ProtocolData.Response_121 response) {
        commentAdapter.setVipInfo(response.uInfo.isVip == 1, response.uInfo.headFrameUrl);
        userInfoView.setUserItemInfo(response.assetItems, response.uInfo.isMyself);
        // Only the user's own page opens the profile editor; its result returns through
        // onActivityResult under REQUEST_EDIT_PROFILE.
        userInfoView.setAvatarClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 800)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isSelf)
                    startEditProfile();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs on every load; the bottom observer is guarded by its field, so only the bar-fade
        // listener is set again.
        setupScrollListener();
        // rank
        rankPanel.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        shareLine.setVisibility(View.GONE);

        // The text builder gets a weak reference so that it returns empty text instead of touching
        // a destroyed activity.
        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
        TextUtils.INSTANCE.asyncBuildAndSetText(rankText, () -> buildRankText(activityRef, response));

        // The read-more link travels in the view tag, which onClick executes; an empty title
        // leaves both the text and the previous tag untouched.
        if (!android.text.TextUtils.isEmpty(response.rBook_MoreTitle)) {
            readMoreText.setText(response.rBook_MoreTitle);
            readMoreText.setTag(response.rBook_MoreLink);
        }

        ArrayList<ProtocolData.BookInfoViewDto> bookList = response.bookList;
        // The other-book row is set up once, and a non-null adapter marks it done, so later loads
        // only swap its data.
        if (null != bookList && bookList.size() > 0) {
            //其他书单
            if (otherBookAdapter == null) {
                // ViewStub.inflate throws once the stub has been replaced, and the catch then only
                // makes the stub visible.
                try {
                    otherBookView = otherBookStub.inflate();
                } catch (Exception e) {
                    otherBookStub.setVisibility(View.VISIBLE);
                }
                otherBookLayout = otherBookView.findViewById(R.id.ll_other_book);
                otherBookRecycler = otherBookView.findViewById(R.id.rl_other_book);
                otherBookTitle = otherBookView.findViewById(R.id.tv_other_book);
                otherBookRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                otherBookRecycler.addItemDecoration(new OtherBookItemDecoration());
                otherBookAdapter = new OtherBookAdapter(this, 0);
                otherBookRecycler.setAdapter(otherBookAdapter);

                // Each book item runs the href of the BookInfoViewDto stored in its tag.
                otherBookAdapter.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 800)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    Object object = v.getTag(R.id.style_click_wrap_data);

                    if (object instanceof ProtocolData.BookInfoViewDto) {
                        String href = ((ProtocolData.BookInfoViewDto) object).href;
                        NdActionExecutor.from(PersonActivity.this).execute(href);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            otherBookAdapter.setDataArray(response.bookList);
        } else {
            // A null or empty list hides the stub.
            if (otherBookStub != null)
                otherBookStub.setVisibility(View.GONE);
        }

        // recent read
        final ArrayList<ProtocolData.RecentRead> rbList = response.recentBooks;
        // Binds min(3, count) slots; with two recent books, slots 0 and 1 are bound and visible
        // and slot 2 becomes INVISIBLE, keeping its space so the row stays aligned.
        int sz = Math.min(bookHolders.length, rbList.size());
        for (int i = 0; i < bookHolders.length; i++) {
            if (i < sz) {
                ProtocolData.RecentRead rb = rbList.get(i);
                bookHolders[i].bind(rb);
                TrackPositionHelper2.bindTrackInfo(bookHolders[i].view, String.valueOf(rb.bookId), SaConst.personRecentRead.id);
            }
            bookHolders[i].view.setVisibility(i < sz ? View.VISIBLE : View.INVISIBLE);
        }

        //最近阅读为空时显示无记录提示
        boolean isEmpty = rbList.size() == 0;
        noRecordView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        readMoreText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        readMoreDivider.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        recentReadView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // Both headers are removed and added again so headView always comes before listHeaderView;
        // removing a header that is not attached just returns false.
        listView.removeHeaderView(listHeaderView);
        listView.removeHeaderView(headView);
        listView.addHeaderView(headView, null, true);
        listView.addHeaderView(listHeaderView, null, true);
        listView.setHeaderDividersEnabled(false);

        userInfoView.setUserInfo(response.uInfo);

        // The background is pulled only when no key has been applied yet or the new URL differs
        // from the key stored in the layout tag, so reloading with the same URL keeps the current
        // image.
        final WeakReference<PersonActivity> activityWeakReference = new WeakReference<>(this);
        if ((topMainLayout.getTag() != null && !response.uInfo.backGroundImg.equals(topMainLayout
                .getTag())) || topMainLayout.getTag() == null) {
            // On failure the default background is shown; on success the bitmap is blurred without
            // recycling its source, and a weak reference keeps the callback from reviving the
            // activity.
            drawablePullover.pullDrawable(this, response.uInfo.backGroundImg, R.drawable.default_detail_book_bg, null, null, new IDrawablePullover.OnPullDrawableAdapter() {

                @Override
                public void onFail(String key, int type, String msg) {
                    PersonActivity activity = activityWeakReference.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.setBackgroundImage(null, key);
                }

                @Override
                public void onPulled(int type, Bitmap bitmap, String key) {
                    PersonActivity activity = activityWeakReference.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    loadBackground(activity, bitmap, key);
                }
            });
        }

        if (!android.text.TextUtils.isEmpty(response.myComentTitle)) {
            commentTitle.setText(response.myComentTitle);
        }

        if (!android.text.TextUtils.isEmpty(response.recentBookTitle)) {
            recentReadTitle.setText(response.recentBookTitle);
        }

        // Replaces the comment list for this load, while addComments appends later pages.
        commentAdapter.setDataArray(BookCommentWapper.wrap(response.myComent));

        // The foot view shows only for an empty comment list, and removing it before adding keeps
        // it from being attached twice.
        if (response.myComent == null || response.myComent.size() == 0) {
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            listView.removeFooterView(footView);
        }

        if (null != response.btnItems) {
            boolean isMyself = response.uInfo.isMyself;
        }
        opGrid.setVisibility(View.GONE);

        if (response.vip != null) {
            boolean isMyself = response.uInfo.isMyself;
        }
        goToVipView.setVisibility(View.GONE);

        // Exposure tracking runs after binding so the rows now visible get reported.
        TrackPositionHelper2.trackExposure(listView);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        photoCaptureHelper.takePhoto();
    }

    /**
     * 按用户ID重新加载数据
     */
    public final void loadUser(long userId) {
        this.userId = String.valueOf(userId);
        getPresenter().loadData(this.userId, nickName, source, isSelf);

    }

    public static UserInfoView getUserInfoView(PersonActivity personActivity){
        return personActivity.userInfoView;
    }

    public static boolean isFollowed(PersonActivity personActivity){
        return personActivity.followed;
    }

    public static boolean isSelf(PersonActivity personActivity){
        return personActivity.isSelf;
    }

    public static String getUserId(PersonActivity personActivity){
        return personActivity.userId;
    }

    public static NavigationBar getNavigationBar(PersonActivity personActivity){
        return personActivity.navigationBar;
    }

    public static StyleListView getListView(PersonActivity personActivity){
        return personActivity.listView;
    }

    public static String getSource(PersonActivity personActivity){
        return personActivity.source;
    }

    public static RefreshGroup getRefreshGroup(PersonActivity personActivity){
        return personActivity.refreshGroup;
    }

    public static void setFollowed(PersonActivity activity, boolean followed){
        activity.followed = followed;
    }

    public static void loadUserById(PersonActivity activity, long userId){
        activity.loadUser(userId);
    }

    public static void openEditProfile(PersonActivity activity){
        activity.startEditProfile();
    }

    /**
     * Blurs without recycling the source, which suits bitmaps this activity does not own, such as
     * pulled images.
     */
    public static void loadBackground(PersonActivity activity, Bitmap bitmap, String key){
        activity.loadBlurredBackground(bitmap, key, false);
    }

    /**
     * With recycleSrc true the worker recycles the source after blurring, which suits bitmaps
     * decoded just for this use.
     */
    public static void loadBackgroundRecycled(PersonActivity activity, Bitmap bitmap, String key, boolean recycleSrc){
        activity.loadBlurredBackground(bitmap, key, recycleSrc);
    }

    /**
     * Shows the bitmap directly with no blur and hands it to setBackgroundImage, which then owns
     * it.
     */
    public static void showBackground(PersonActivity activity,Bitmap bitmap, String key){
        activity.setBackgroundImage(bitmap, key);
    }

    /**
     * The field is cleared so the next fade starts from a fresh animator.
     */
    private void cancelBackgroundAnimation() {
        AnimatorUtils.cancel(backgroundAnimator);
        backgroundAnimator = null;
    }

    /**
     * Copies the current session's fields into extras for the editor; with no session nothing
     * happens.
     */
    public final void startEditProfile() {
        UserSessionInfo info = SessionManage.sessionInfo;
        if (info != null) {
            Intent intent = new Intent(PersonActivity.this, PersonalEditActivity.class);
            intent.putExtra("name", info.nickName);
            intent.putExtra("gender", info.getGender());
            intent.putExtra("account", info.getAccount());
            intent.putExtra("money", info.getMoney());
            intent.putExtra("giftMoney", info.getGiftMoney());
            intent.putExtra("vipscore", info.getVipScore());
            intent.putExtra("viplv", info.getVipLevel());
            intent.putExtra("infoUrl", info.getInfoUrl());
            intent.putExtra("eMail", info.getEmail());
            intent.putExtra("EMAIL_BIND_STATE", info.getEmailBindState());
            intent.putExtra("facebook", info.facebookOpenId);
            intent.putExtra("isAutoAccount ", info.isAutoAccount());
            intent.putExtra("explv", info.getExpLevel());
            intent.putExtra("userImg", info.getHeadUrl());
            intent.putExtra("phone", info.phone);
            intent.putExtra("expImg", info.getExpImg());
            intent.putExtra("birthday", info.getBirthday());
            intent.putExtra("province", info.getProvince());
            intent.putExtra("city", info.getCity());
            intent.putExtra("country", info.getCountry());
            intent.putExtra("introduce", info.getIntroduce());
            startActivityForResult(intent, REQUEST_EDIT_PROFILE);
        }
    }

    /**
     * A null bitmap shows the default background at once on the calling thread. Otherwise the blur
     * runs on the executor and the result is posted to the main thread. The destroyed check runs
     * both on the worker and after the post because the activity can die in between, and the
     * blurred bitmap is recycled whenever no live activity will take it.
     */
    public final void loadBlurredBackground(Bitmap bitmap, final String key, final boolean recycleSrc) {
        if (bitmap == null) {
            setBackgroundImage(null, key);
        } else {
            final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
            final Bitmap finalBitmap = bitmap;

            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    int windowWidth = Utils.getScreenResolution()[0];
                    float src_w = (float) windowWidth;
                    final Bitmap blurred = BitmapHelper.scaleAndBlur(finalBitmap,
                            src_w / src_w, windowWidth / 4, 1f, 20, false);
                    if (recycleSrc) {
                        BitmapHelper.recycle(finalBitmap);
                    }

                    PersonActivity activity = activityRef.get();
                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                        BitmapHelper.recycle(blurred);
                    } else {
                        FrameConst.post(new Runnable() {
                            @Override
                            public void run() {
                                PersonActivity activity = activityRef.get();
                                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                    BitmapHelper.recycle(blurred);
                                } else
                                    activity.setBackgroundImage(blurred, key);
                            }
                        });
                    }
                }
            });
        }
    }

    private void reloadBackground(Bitmap bitmap, String key) {
        loadBlurredBackground(bitmap, key, false);
    }

    /**
     * Must run on the main thread because it touches views, and it takes ownership of the bitmap.
     * The old backgroundBitmap is recycled only after the new drawable is installed, so the
     * recycled one is never drawn. The tag records the key that the next load compares against.
     * While paused, the image appears at once without a fade.
     */
    private void setBackgroundImage(Bitmap bitmap, String key) {
        if (topMainLayout == null) {
            BitmapHelper.recycle(bitmap);
            return;
        }

        Drawable drawable;
        if (bitmap == null) {
            drawable = ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg);
        } else {
            drawable = new BitmapDrawable(getResources(), bitmap);
        }

        CdViewCompat.setBackground(topMainLayout, drawable);
        final Drawable backgroundDrawable = drawable;
        BitmapHelper.recycle(backgroundBitmap);
        backgroundBitmap = bitmap;

        topMainLayout.setTag(key);
        if (isPaused())
            return;

        drawable.setAlpha(0);

        cancelBackgroundAnimation();
        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);

        // 0 to 255 is the full Drawable alpha range, so the image fades in from invisible to
        // opaque.
        backgroundAnimator = ValueAnimator.ofInt(0, 255);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PersonActivity activity = activityRef.get();
                // Frames arriving after the activity is destroyed are skipped.
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }
                Integer value = (Integer) animation.getAnimatedValue();
                backgroundDrawable.setAlpha(value);
            }
        });
        backgroundAnimator.start();
    }

    /**
     * Splits weekReadTime as seconds into hours and minutes: 3725 gives 1 hour and 2 minutes.
     * Values from 1 to 59 round up to 1 minute so short reading does not show as zero, while 0
     * stays 0. If the formatted text contains "|" and the rank panel measures at least the screen
     * width, each "|" and the whitespace after it becomes a line break.
     */
    public final CharSequence buildRankText(WeakReference<PersonActivity> activityRef, ProtocolData.Response_121 data) {
        PersonActivity activity = activityRef.get();
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return "";
        }
        int resId = isSelf ? R.string.person_self_week_rank : R.string.person_week_rank;
        long time = data.uInfo.weekReadTime;
        long hour = time / 3600;
        long min = (time % 3600) / 60;
        if (time < 60 && time > 0) {
            min = 1;
        }
        String text = FormatStringUtils.format(getString(resId), hour, min, String.valueOf(data.uInfo.rank));

        Spanned spanned = Html.fromHtml(text);

        if (text.contains("|")) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The width spec is UNSPECIFIED so the panel reports its natural single-line width for
            // comparison with the screen width.
            activity.rankPanel.measure(View.MeasureSpec.makeMeasureSpec(0x00FFFFFF, View.MeasureSpec.UNSPECIFIED), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (activity.rankPanel.getMeasuredWidth() >= dm.widthPixels) {

                spanned = Html.fromHtml(text.replaceAll("\\|[\\s]*", "<br />"));
            }
        }
        return spanned;
    }


    /**
     * The bar-fade listener is set only when there is no parent activity, while the load-more
     * observer is added once regardless.
     */
    public final void setupScrollListener() {

        Activity parent = getParent();
        if (parent == null) {
            listView.setScrollChangeListener(new StyleListView.OnMyScrollChangeListener() {

                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    int distance = getListView(PersonActivity.this).getScrollDistance();
                    TrackPositionHelper2.trackExposure(listView);
                    // alpha is distance over threshold: 270 of 540 pixels gives 0.5; past 1 the
                    // update is skipped and the bar keeps its last value.
                    final float alpha = (float) distance / scrollThreshold;
                    if (alpha > 1) {
                        return;
                    }
                    navigationBar.setBarOpaque(alpha, true);
                }
            });
        }

        if (bottomScrollListener != null) {
            return;
        }
        bottomScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (getRefreshGroup(PersonActivity.this) == null) {
                    return;
                }
                // Every scroll change that finds the list at its bottom asks the presenter for the
                // next comment page.
                if (refreshGroup.isAtBottom(listView)) {
                    getPresenter().loadMore();
                }
            }
        };
        listView.getViewTreeObserver().addOnScrollChangedListener(bottomScrollListener);
    }

    @Override
    public PersonalInfo.Presenter createPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    public void stopRefreshing() {
        refreshGroup.triggerFooterReset();
    }

    /**
     * Must run before initView, whose views depend on isSelf; the "FAVOTITE" extra keeps the
     * current followed value when absent.
     */
    public final void readIntentExtras() {
        source = getIntent().getStringExtra(userSourceExtra);
        userId = getIntent().getStringExtra(userIdExtra);
        nickName = getIntent().getStringExtra("nickname");
        UserSessionInfo mine = SessionManage.sessionInfo;
        try {
            // isSelf is true when no user id was passed or the id matches the session uid. If
            // there is no session, only an empty user id counts as the user's own page.
            isSelf = android.text.TextUtils.isEmpty(userId) || (mine != null && String.valueOf(mine.getUid()).equals(userId));
        } catch (Throwable e) {
        }
        followed = getIntent().getBooleanExtra("FAVOTITE", followed);

    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLogin() {
    }

    /**
     * Appends a later comment page to what setDataArray loaded.
     */
    @Override
    public void addComments(ArrayList<ProtocolData.BookComment_Book> comments) {
        commentAdapter.addDataArray(BookCommentWapper.wrap(comments));
    }

    @Override
    public void showUserInfo(ProtocolData.UserInfo user) {
        if (userInfoView != null) {
            userInfoView.setUserInfo(user);
        }
    }

    /**
     * The footer refresh state is triggered only when more pages remain.
     */
    @Override
    public void onLoadFinished(boolean hasNext) {
        if (hasNext)
            refreshGroup.triggerFooterRefresh();
    }

    /**
     * Created in onCreate before any state restore, and its state is saved and restored with the
     * activity's bundle.
     */
    public PhotoCaptureHelper photoCaptureHelper;
    public boolean photoFromCamera = false;

    /**
     * The order matters: the capture helper exists before restore, extras set isSelf before
     * initView, and loading starts only after the views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_layout);

        AccountUtils.register(this);
        final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
        // A fetched picture shows a loading state, then is decoded and uploaded on a worker, then
        // posted back to hide the waiting state and show it blurred with recycleSrc true, so the
        // decoded bitmap is freed after blurring; a null decode shows the default background.
        photoCaptureHelper = new PhotoCaptureHelper(this, new PhotoCaptureHelper.OnPictureFetchListener() {
            @Override
            public void onPictureFetched(final Uri uri) {
                showLoading();

                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap;
                        try {
                            PersonActivity activity = activityRef.get();

                            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                return;
                            }

                            PersonalInfo.Presenter presenter = activity.getPresenter();
                            if (presenter == null) {
                                return;
                            }

                            // try-with-resources closes the content stream even when decoding
                            // fails.
                            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            presenter.uploadBackground(bitmap, photoFromCamera);

                            FrameConst.post(new Runnable() {
                                @Override
                                public void run() {
                                    PersonActivity activity = activityRef.get();
                                    if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                        BitmapHelper.recycle(bitmap);
                                        return;
                                    }
                                    activity.hideWaiting();
                                    loadBackgroundRecycled(activity, bitmap, uri.toString(), true);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, true);

        readIntentExtras();
        initView();
        getPresenter().loadData(userId, nickName, source, isSelf);
    }

    @Override
    public boolean supportTrackPosition2Travel() {
        return true;
    }

    @Override
    public void onAccountUpdated() {

    }

    @Override
    public void onDestroy() {
        // The field is cleared before recycling so nothing can draw or reuse the recycled bitmap.
        Bitmap temp = backgroundBitmap;
        backgroundBitmap = null;
        BitmapHelper.recycle(temp);
        AccountUtils.unregister(this);
        cancelBackgroundAnimation();
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        photoCaptureHelper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled, and the photo helper receives each of them before the
     * edit-profile check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            photoCaptureHelper.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_EDIT_PROFILE) {
                boolean changeAccount = false;
                // An account change counts only on the user's own page; then the session is
                // reloaded on a worker and the page switches to the new uid on the UI thread.
                if (isSelf && data != null)
                    changeAccount = data.getBooleanExtra("param_change_account", false);
                if (changeAccount) {
                    final WeakReference<PersonActivity> activityRef = new WeakReference<>(this);
                    ExecutorUtil.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            PersonActivity personActivity = activityRef.get();
                            if (personActivity == null)
                                return;
                            // Reads the stored session off the main thread; the destroyed checks
                            // before and after the hop stop work for a closed page.
                            final UserSessionInfo info = new UserSessionInfoDao().loadSessionInfo();
                            if (com.tormelin.frame.Utils.isActivityDestroyed(personActivity)) {
                                return;
                            }
                            personActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final PersonActivity personActivity = activityRef.get();
                                    if (personActivity == null) {
                                        return;
                                    }
                                    if (com.tormelin.frame.Utils.isActivityDestroyed(personActivity)) {
                                        return;
                                    }
                                    loadUserById(personActivity, info.getUid());
                                }

                            });
                        }
                    });

                } else {
                    // Without an account change, the user's own page refreshes account info and
                    // both kinds of page reload their profile.
                    if (isSelf)
                        AccountUtils.refreshUserInfo();
                    getPresenter().loadData(userId, nickName, source, isSelf);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When embedded as a tab, records this tab as the last one visited.
        if (getParent() != null) {
            KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_personal);
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        // Only the user's own page reloads on each return from pause, so edits made elsewhere show
        // up.
        if (isSelf)
            getPresenter().loadData(userId, nickName, source, isSelf);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        photoCaptureHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View vId) {
        // Throttles by the view's hashCode with a 1000 window, and rejected clicks are only
        // tracked.
        if (!Utils.isClickAllowed(vId.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(vId);
            return;
        }

        switch (vId.getId()) {
            case R.id.left:
            case R.id.center:
            case R.id.right:
            case R.id.read_more_tv:
            case R.id.go_to_vip:
                // For the book slots and read-more the tag holds the action path set during
                // binding; the three slots also log a tracked click with a position id taken from
                // that path.
                String path = (String) vId.getTag();
                int id = vId.getId();
                if (id == R.id.left || id == R.id.right || id == R.id.center) {
                    String trackPath = NdAction.getPositionId(path);
                    TrackPositionHelper2.trackClick(vId.getContext(), null, trackPath, SaConst.personRecentRead.id);
                }
                NdActionExecutor.from(PersonActivity.this).execute(path);
                break;
            // The share text is visible only on the user's own page, so this branch is reached
            // only there.
            case R.id.share_tv:
                PersonalShareActivity.start(this);//分享
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(vId);
    }

    /**
     * Only for the user's own page with a live session: userId is reset to the session uid and the
     * profile reloads; otherwise nothing happens.
     */
    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse data) {
        PersonalInfo.Presenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        if (isSelf) {
            UserSessionInfo userSessionInfo = SessionManage.sessionInfo;
            if (userSessionInfo != null) {
                userId = String.valueOf(userSessionInfo.getUid());
                presenter.loadData(userId, nickName, source, isSelf);
            }
        }
    }

    /**
     * One recent-book slot with its own image pullover; bind puts the book's href in the view tag,
     * which onClick executes.
     */
    public static class BookHolder {
        public View view;
        public StyleBookCoverView bookCover;

        public BookHolder(View view) {
            this.view = view;
            bookCover = (StyleBookCoverView) view.findViewById(R.id.bookCover);
            bookCover.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
        }

        public static View getView(BookHolder holder) {
            return holder.view;
        }

        public void bind(ProtocolData.RecentRead rr) {
            bookCover.setBookName(rr.bookName);
            bookCover.setImageUrl(rr.coverUrl);
            view.setTag(rr.href);
        }
    }
}
