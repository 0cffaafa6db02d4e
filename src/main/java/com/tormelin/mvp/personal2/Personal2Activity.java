package com.tormelin.mvp.personal2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.ApplicationInit;
import com.tormelin.ClassMarkers;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;
import com.tormelin.bookshelf.usergrade.MailBindingActivity;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.common.view.BookCoverBgFactory;
import com.tormelin.common.view.ImageSpanEx;
import com.tormelin.databinding.ActivityPersonNewLayoutBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollAdapter;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollIndicatorAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.SettingFirstPageActivity;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.update.UpdateHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ClassMarkers.TopActivity
@TrackExpose(pageId = "100225")
public class Personal2Activity extends BaseMvpActivity<Personal2.Presenter>
        implements Personal2.Viewer, View.OnClickListener, AccountEvent {

    public Runnable pendingResumeTask = null;
    public boolean initialized = false;
    public MenuAdapter menuAdapter;

    public ActivityPersonNewLayoutBinding binding;

    public AutoScrollAdapter autoScrollAdapter;
    public AutoScrollIndicatorAdapter indicatorAdapter;

    public final WizardHelper wizardHelper = new WizardHelper();

    public Personal2MenuItemViewHolder[] menuItemHolders;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (indicatorAdapter == null) {
                return;
            }
            int realPosition = position % indicatorAdapter.getItemCount();
            indicatorAdapter.setSelectPosition(realPosition);
            indicatorAdapter.notifyDataSetChanged();
            // 手动处理 ViewPager 当前页的曝光
            View itemView = binding.autoScrollViewPager.findViewWithTag(position);
            if (itemView == null)
                return;
            Object tag = itemView.getTag(R.id.style_view_holder);
            if (tag == null)
                return;
            if (tag instanceof AutoScrollAdapter.PageViewHolder) {
                ((AutoScrollAdapter.PageViewHolder) tag).expose();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public boolean resumeRefreshPending = false;

    @Override
    public void preInitContent(View contentView) {
        ActivityPersonNewLayoutBinding binding = ActivityPersonNewLayoutBinding.bind(contentView);
        initViews(binding);
        initNavigation(binding);
        contentView.setTag(R.id.style_view_holder, binding);
    }

    public final void initViews(ActivityPersonNewLayoutBinding binding) {
        if (binding == null) return;
        binding.bindPhoneGiftGroup.setVisibility(View.GONE);
        binding.bindEmailGiftGroup.setVisibility(View.GONE);
        binding.userName.setOnClickListener(this);
        binding.titleFreeCoins.setText(ResourceExtractor.getString(R.string.free_coins));
        binding.vipGroup.setVisibility(View.GONE);
        menuItemHolders = new Personal2MenuItemViewHolder[]{
                new Personal2MenuItemViewHolder(binding.menuTab1.rootView),
                new Personal2MenuItemViewHolder(binding.menuTab2.rootView),
                new Personal2MenuItemViewHolder(binding.menuTab3.rootView),
        };
        refreshUpdateRedDot(binding);
        binding.messageGroup.setOnClickListener(this);
        binding.settingImg.setOnClickListener(this);
        binding.personalInfoClick.setOnClickListener(this);

        binding.header.setOnClickListener(this);

        binding.toGiftDetailGroup.setOnClickListener(this);
        binding.goRecharge.setOnClickListener(this);
        binding.bannerView.setOnClickListener(this);
        binding.bindPhoneGiftGroup.setOnClickListener(this);
        binding.bindEmailGiftGroup.setOnClickListener(this);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    if (v.getTag() instanceof String) {
                        executeNdAction((String) v.getTag());
                    }

                    if (v.getTag(Personal2MenuItemViewHolder.TAG_NAVIGATION) instanceof ProtocolData.Response_1204_Navigation) {
                        if (v.getTag(Personal2MenuItemViewHolder.TAG_HOLDER) instanceof Personal2MenuItemViewHolder) {
                            Personal2MenuItemViewHolder viewHolder = (Personal2MenuItemViewHolder) v.getTag(Personal2MenuItemViewHolder.TAG_HOLDER);
                            ProtocolData.Response_1204_Navigation item = (ProtocolData.Response_1204_Navigation) v.getTag(Personal2MenuItemViewHolder.TAG_NAVIGATION);
                            item.isShowRed = 0;
                            viewHolder.refreshRedPoint(item);
                        }
                    }
                } catch (Throwable throwable) {
                    LogManager.logError(throwable);
                    AnalyticsSa.reportException(throwable);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        for (Personal2MenuItemViewHolder holder :
                menuItemHolders) {
            holder.contentView.setOnClickListener(clickListener);
        }

    }

    @Override
    public Personal2.Presenter createPresenter() {
        return new Personal2Presenter(this);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onDestroy() {
        AccountUtils.unregister(this);
        if (binding != null) {
            binding.autoScrollViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getParent() != null) {
            KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_personal);
        }
        reportTimingOnCreate(40000010L);
        if (menuAdapter != null && menuAdapter.getRealCount() > 0) {
            scheduleRecycleRefresh();
        }

        if (pendingResumeTask != null) {
            pendingResumeTask.run();
            pendingResumeTask = null;
        }
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        refreshUpdateRedDot(binding);
        loadUnreadMessageCount();

        if (resumeRefreshPending) {
            resumeRefreshPending = false;
            Personal2.Presenter presenter = getPresenter();
            if (presenter != null) {
                presenter.requestPersonalData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountUtils.register(this);

        inflateAsync(R.layout.activity_person_new_layout, null);
    }

    public final void scheduleRecycleRefresh() {
        if (binding != null) {
            delayWork(new Runnable() {
                @Override
                public void run() {
                    if (isActivityResumed()) {
                        AbsRecycleViewHelper.exposeVisibleItems(binding.menuList);
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onContentCreate(@NonNull View mainContentView) {
        Object tag = mainContentView.getTag(R.id.style_view_holder);
        if (tag instanceof ActivityPersonNewLayoutBinding) {
            this.binding = (ActivityPersonNewLayoutBinding) tag;
            getPresenter().requestPersonalData();
            loadUnreadMessageCount();
        }
    }

    public final void openEmailBinding() {
        String emailBoundNdAction = KVFactory.getDefault().getString("BIND_EMAIL_ACTION", "");
        if (!StringUtil.isEmpty(emailBoundNdAction)) {
            executeNdAction(emailBoundNdAction);
            return;
        }
        Intent intent = new Intent(getActivity(), MailBindingActivity.class);
        UserSessionInfo info = SessionManage.sessionInfo;
        if (info != null) {
            intent.putExtra("eMail", info.getEmail());
        }
        startActivityForResult(intent, 10001);
    }


    public final void openPhoneBinding() {
        UserSessionInfo info = SessionManage.sessionInfo;
        if (info == null)
            return;
        Intent intent = new Intent(getActivity(), PhoneBindingActivity.class);
        intent.putExtra("account", info.getAccount());
        intent.putExtra("phone", info.phone);
        startActivityForResult(intent, 372);
    }

    public final void openFreeCoinDetails() {
        String feeCointNdAction = KVFactory.getDefault().getString("FREE_COIN_ACTION", "");
        if (!StringUtil.isEmpty(feeCointNdAction)) {
            executeNdAction(feeCointNdAction);
            return;
        }
        startActivity(new Intent(getActivity(), GiftMoneyDetailsActivity.class));
    }

    public final void openMessageCenter() {
        if (!SessionManage.hasSession()) {
            startActivity(new Intent(getActivity(), SwitchAccountActivity.class));
            return;
        }
        Intent messageIntent = new Intent(getActivity(), MetaDetailActivity.class);
        UserSessionInfo info = SessionManage.sessionInfo;
        MetaDetailHelper.Entry entry = new MetaDetailHelper.Entry();
        entry.templet = MetaDetailHelper.Entry.Templet.auto;
        entry.code = "Message";
        entry.title = ResourceExtractor.getString(R.string.userCenter_message);
        entry.iconResURL = Utils.stripTrailingParams(info.getHeadUrl());
        messageIntent.putExtra("meta_data", entry);
        messageIntent.putExtra("isFriendModule", true);
        startActivity(messageIntent);
    }

    public final void openSettings() {
        startActivity(new Intent(getActivity(), SettingFirstPageActivity.class));
    }

    public final void openPersonalEdit() {
        PersonalEditActivity.start(this);
    }

    public final void refreshWhenVisible(boolean immediate) {
        if (isPaused() || !immediate) {
            resumeRefreshPending = true;
            return;
        }
        Personal2.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.requestPersonalData();
        }
    }

    @Override
    public void onLogout() {

    }

    public final void bindSvipInfo(ProtocolData.Response_1204 data) {
        if (binding == null)
            return;
        if (data.svipInfo != null) {
            binding.userLevelGroup.setVisibility(View.GONE);
            binding.weekReadTimeTv.setVisibility(View.GONE);
            binding.personalInfoClick.setVisibility(View.GONE);
            binding.svipGroup.setVisibility(View.VISIBLE);
            String expireTime = data.svipInfo.expireTime;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(expireTime)) {
                String time = Utils.formatDisplayDate(data.svipInfo.expireTime, false);
                spannableStringBuilder.append(FormatStringUtils.format(R.string.me_svip_expire, time));
            } else {
                spannableStringBuilder.append(data.svipInfo.title);
            }
            SpannableString spannableString = new SpannableString("<right_img>");
            Drawable drawable = getResources().getDrawable(R.drawable.personal_svip_arrow);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpanEx imageSpan = new ImageSpanEx(drawable, 0, 0);
            spannableString.setSpan(imageSpan, 0, 11, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(" ").append(spannableString);

            binding.svipTitle.setText(spannableStringBuilder);
            binding.svipTitle.setOnClickListener(v -> onSvipInfoClick(data, v));
            binding.svipIcon.setOnClickListener(v -> onSvipInfoClick(data, v));
        } else {
            binding.svipGroup.setVisibility(View.GONE);
        }
    }

    public final void initNavigation(ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;

        int navigationBarHeight = SmartBarUtils.getNavigationBarPaddingTop(this);
        binding.topBarGroup.setPadding(0, navigationBarHeight, 0, 0);
        binding.header.setRatio(1.2f);
        initDrawables(binding);
        menuAdapter = new MenuAdapter(this, 0);
        menuAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object item = v.getTag(R.id.style_click_wrap_data);
                if (item instanceof ProtocolData.Response_1204_Navigation) {
                    ProtocolData.Response_1204_Navigation navItem = (ProtocolData.Response_1204_Navigation) item;
                    sendPointReport(navItem.id);
                    executeNdAction(navItem.ndAction);
                    RecyclerView.ViewHolder holder = binding.menuList.findContainingViewHolder(v);
                    if (navItem.isShowRed == 1 && holder instanceof MenuAdapter.ViewHolder) {
                        navItem.isShowRed = 0;
                        ((MenuAdapter.ViewHolder) holder).bindData(navItem, holder.getAdapterPosition());
                        AccountUtils.notifyAccountChanged();
                    }
                    AnalyticsHelper.trackElement(v, SaConst.C0.id, navItem.sensorsData, false, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当recyclerView状态从滚动变为空闲时再刷新trace数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRecycleRefresh();
                }
            }
        });
        binding.menuList.setAdapter(menuAdapter);
        binding.menuList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                );
            }
        });
    }

    @SensorsDataInstrumented
    public final void onSvipInfoClick(ProtocolData.Response_1204 data, View v) {
        if (TextUtils.isEmpty(data.svipInfo.expireTime)) {
            executeNdAction(data.svipInfo.ndAction);
        } else {
            if (TextUtils.isEmpty(data.svipInfo.ruleText)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ArrowMessagePopupWindow arrowPopup = new ArrowMessagePopupWindow(binding.svipIcon.getContext(), data.svipInfo.ruleText.replace("\\n", "\n"), true);
            arrowPopup.setWidth(Utils.getWidthRatioPixels(270F));
            arrowPopup.setArrowOffset(Utils.getWidthRatioPixels(7F));
            arrowPopup.setAlpha(0);
            arrowPopup.show(binding.svipIcon, -binding.svipIcon.getWidth(), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3F));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showPersonalData(final ProtocolData.Response_1204 data) {
        if (!isActivityResumed()) {
            pendingResumeTask = new Runnable() {
                @Override
                public void run() {
                    bindResponse(data);
                }
            };
            return;
        }
        bindResponse(data);
    }

    public final void initDrawables(ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(this,
                new int[]{Color.parseColor("#fecf86"), Color.parseColor("#fef7aa")},
                GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 0);
        gradientDrawable.setCornerRadii(new float[]{
                Utils.dpToPx(6F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F),
                0, 0
        });
        binding.rechargeDis.setBackground(gradientDrawable);

        GradientDrawable messageCountDrawable = GradientDrawableFactory.create(this,
                Color.parseColor("#ff5959"),
                0, 0, new float[]{
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5F),
                });
        binding.messageCount.setBackground(messageCountDrawable);
    }

    public final void setReadTime(long time) {
        if (binding == null)
            return;
        int mins = (int) (time / 60);
        int sions = (int) (time % 60);
        binding.weekReadTimeTv.setVisibility(View.VISIBLE);
        binding.weekReadTimeTv.setText(FormatStringUtils.format(getResources().getString(R.string.msg_read_time), mins, sions));
    }

    public void bindResponse(ProtocolData.Response_1204 data) {
        if (binding == null)
            return;
        if (data == null)
            return;
        ProtocolData.Response_1204_UserInfo userInfo = data.userInfo;
        if (userInfo != null) {
            binding.header.setHeadUrl(userInfo.headImg);
            binding.header.setVip(true, userInfo.headFrameUrl);
            float scale = 1 / binding.header.ratio;
            binding.headerBg.setScaleX(scale);
            binding.headerBg.setScaleY(scale);
            if (TextUtils.isEmpty(userInfo.headFrameUrl)) {
                binding.header.setBorderWidth(Utils.dpToPxInt(2f));
                binding.header.setBorderColor(Color.WHITE);
            } else {
                binding.header.setBorderWidth(0);
                binding.header.setBorderColor(Color.TRANSPARENT);
            }
            binding.userName.setText(userInfo.nick);
            binding.vipTitleTv.setVisibility(userInfo.vipLv > 0 ? View.VISIBLE : View.GONE);
            binding.vipTitleTv.setText("VIP" + userInfo.vipLv);
            binding.expLevelView.rootView.setExpImgString(userInfo.expImg);
            if (TextUtils.isEmpty(userInfo.expImg) && userInfo.vipLv < 1) {
                binding.userLevelGroup.setVisibility(View.GONE);
            } else {
                binding.userLevelGroup.setVisibility(View.VISIBLE);
                binding.personalInfoClick.setVisibility(View.VISIBLE);
            }
            binding.coinTv.setText(String.valueOf(userInfo.coinsNum));
            binding.giftTv.setText(String.valueOf(userInfo.freeCoinsNum));
            binding.rechargeDis.setText(userInfo.tip);
            binding.rechargeDis.setVisibility(TextUtils.isEmpty(userInfo.tip) ? View.GONE : View.VISIBLE);
            binding.bindEmailGiftGroup.setVisibility(userInfo.isShowEmailBound ? View.VISIBLE : View.GONE);
            binding.bindPhoneGiftGroup.setVisibility(userInfo.isShowPhoneBound ? View.VISIBLE : View.GONE);
            setReadTime(userInfo.weekReadTime / 60);
        }
        ArrayList<CardModule> contentArray = data.cardModuleList;
        boolean hasContent = contentArray != null && !contentArray.isEmpty();
        binding.vipGroup.setVisibility(hasContent ? View.VISIBLE : View.GONE);

        if (hasContent) {
            if (autoScrollAdapter == null) {
                binding.autoScrollViewPager.setScrollInterval(5000);
                binding.autoScrollViewPager.setScrollVelocity(300);
                WeakReference<Personal2Activity> activityRef = new WeakReference<>(this);
                autoScrollAdapter = new AutoScrollAdapter(getContext(), new AutoScrollAdapter.CountEndListener() {
                    @Override
                    public void onCountEnd(boolean immediate) {
                        Personal2Activity activity = activityRef.get();
                        if (activity == null)
                            return;
                        activity.refreshWhenVisible(immediate);
                    }
                });
                binding.autoScrollViewPager.setAdapter(autoScrollAdapter);
                indicatorAdapter = new AutoScrollIndicatorAdapter(getContext());
                binding.personalAutoViewIndicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.personalAutoViewIndicator.addItemDecoration(new SimpleHGapItemDecorator(
                        0,
                        (int) ResourceExtractor.getDimension(R.dimen.personal_auto_view_indicator_item_margin),
                        0
                ));
                binding.personalAutoViewIndicator.setAdapter(indicatorAdapter);

                binding.autoScrollViewPager.addOnPageChangeListener(pageChangeListener);
            }
            List<CardModule> array = data.cardModuleList;
            boolean needLooping = array.size() > 1;
            autoScrollAdapter.setLooping(needLooping);
            autoScrollAdapter.setItems(array);

            binding.personalAutoViewIndicator.setVisibility(needLooping ? View.VISIBLE : View.GONE);
            indicatorAdapter.setDataArray(array);
            indicatorAdapter.setSelectPosition(0);
        }

        ArrayList<ProtocolData.Response_1204_Navigation> navigation = data.navigation;
        boolean hasNavigation = navigation != null && !navigation.isEmpty();
        if (hasNavigation) {
            int size = navigation.size();
            for (int i = 0; i < menuItemHolders.length; i++) {
                boolean isStart = i == 0;
                boolean isEnd = i == size - 1;
                menuItemHolders[i].bind(i < size ? navigation.get(i) : null, isStart ? 1 : isEnd ? 2 : 0);
            }
            binding.menuGroup.setVisibility(View.VISIBLE);
        } else {
            binding.menuGroup.setVisibility(View.GONE);
        }

        ArrayList<ProtocolData.Response_1204_Banners> banner = data.banners;
        boolean hasBanner = banner != null && !banner.isEmpty();
        showBanners(hasBanner ? banner.get(0) : null);

        ArrayList<ProtocolData.Response_1204_Navigation> processData = data.listNavigation;
        if (processData != null) {
            menuAdapter.setDataArray(processData);
        }
        menuAdapter.setSelectedPosition(data.redPointType);

        binding.settingNotify.setVisibility(UpdateHelper.hasNewVersion() ? View.VISIBLE : View.GONE);
        bindSvipInfo(data);

        if (!initialized) {
            initialized = true;
            scheduleRecycleRefresh();
        }
    }

    public final void refreshUpdateRedDot(ActivityPersonNewLayoutBinding binding) {
        if (binding == null)
            return;
        binding.settingNotify.setVisibility(UpdateHelper.hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    public final void loadUnreadMessageCount() {
        final WeakReference<Personal2Activity> activityRef = new WeakReference<>(this);
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final int unreadCount = MessageMetaDBHelper.countNoRead();
                FrameConst.runOnUiThread(activityRef.get(), new Runnable() {

                    @Override
                    public void run() {
                        Personal2Activity activity = activityRef.get();
                        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.setUnreadCount(unreadCount);
                    }
                });
            }
        });
    }

    public final void setUnreadCount(int count) {
        if (binding == null)
            return;
        if (count > 0) {
            count = Math.min(count, 99);
            binding.messageCount.setText(String.valueOf(count));
            binding.messageCount.setVisibility(View.VISIBLE);
        } else {
            binding.messageCount.setVisibility(View.GONE);
        }
    }

    public final void sendPointReport(long id) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("pointId", id);
        netWriter.append("Type", menuAdapter.getSelectedPosition());
        final String url = netWriter.url(1302);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setForcePull(true);
        builder.setUrl(url);
        builder.setTag(1302);
        builder.get();
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onAccountUpdated() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int viewId = v.getId();
        // 防止短时间多次响应
        if (!Utils.isClickAllowed(viewId, 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (viewId) {
            case R.id.header:
            case R.id.user_name:
            case R.id.personal_info_click:
                openPersonalEdit();
                break;
            case R.id.message_group:
                openMessageCenter();
                break;
            case R.id.setting_img:
                openSettings();
                break;
            case R.id.to_gift_detail_group:
                openFreeCoinDetails();
                break;
            case R.id.go_recharge:
                NdActionExecutor.from(getActivity()).gotoRecharge();
                break;
            case R.id.banner_view:
                if (v.getTag() instanceof ProtocolData.Response_1204_Banners) {
                    ProtocolData.Response_1204_Banners bannersData = (ProtocolData.Response_1204_Banners) v.getTag();
                    try {
                        executeNdAction(bannersData.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getPresenter().loadBanners();
                }
                break;
            case R.id.bind_phone_gift_group:
                openPhoneBinding();
                break;
            case R.id.bind_email_gift_group:
                openEmailBinding();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showBanners(ProtocolData.Response_1204_Banners response) {
        if (binding == null)
            return;
        boolean hasBanner = response != null && !StringUtil.isEmpty(response.img);
        binding.bannerView.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        if (hasBanner) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(response.img, BookCoverBgFactory.createCoverBg(), binding.bannerView);
            binding.bannerView.setTag(response);
        }
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        if (binding == null)
            return;
        UserSessionInfo info = SessionManage.sessionInfo;
        if (info != null) {
            binding.coinTv.setText(String.valueOf(info.getMoney()));
            binding.giftTv.setText(String.valueOf(info.getGiftMoney()));
        }
        getPresenter().requestPersonalData();
    }
}
