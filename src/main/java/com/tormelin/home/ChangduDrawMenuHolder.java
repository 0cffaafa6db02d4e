/*
 * Drives the side drawer menu from an async view stub. It holds a DrawerMenuData of user info and
 * topic data, creates the bindings in initView and redraws the header and topic list in bindData2.
 * The two pieces arrive separately through setUserInfo and setTopics: the first arrival creates
 * the data object and hands it to setData2, and later arrivals patch one field and refresh only
 * that part. isDataValid stays false until loadContent sets contentLoaded and rebinds. Every
 * update method returns early while menuBinding is null, and session-based values are read from
 * the static SessionManage.sessionInfo.
 */
package com.tormelin.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.databinding.LayoutShellMenuBinding;
import com.tormelin.databinding.LayoutShellMenuHeaderBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.newmenu.HeadGridLinearLayout;
import com.tormelin.home.newmenu.HeadMenuLinearLayout;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 侧滑菜单页
 */
public class ChangduDrawMenuHolder extends AsyncViewStubHolder<ChangduDrawMenuHolder.DrawerMenuData> implements View.OnClickListener, HeadGridLinearLayout.OnGridClickListener {

    /**
     * Receives forwarded clicks; onClick and onMenuItemClick drop events when it is null.
     */
    public final DrawMenuListener listener;
    /**
     * Both bindings are assigned together in initView; a null menuBinding is the guard every
     * update method checks before touching either one.
     */
    public LayoutShellMenuBinding menuBinding;
    public LayoutShellMenuHeaderBinding headerBinding;

    /**
     * Set only by loadContent and never cleared here; isDataValid needs it as well as non-null
     * data.
     */
    public boolean contentLoaded = false; // 数据已经拉取完成
    /**
     * Holds the two independently arriving parts of the drawer content; either field may be null
     * when only one of setUserInfo or setTopics has run.
     */
    public static class DrawerMenuData {
        public ProtocolData.GetUserInfoResponse userInfo;

        public ProtocolData.TopicQuickResponse topicData;
    }

    /**
     * 监听接口.
     */
    public interface DrawMenuListener {

        /**
         * Called for clicks on the avatar, the name and the name tip alike.
         */
        void onAvatarClick(View view);
        void onChangduCoinClick(View view);
        void onGiftCoinClick(View view);
        void onPhoneBindClick(View view);
        void onRechargeClick(View view);
        void onSignClick(View view);
        void onSettingClick(View view);
        void onChangduToPersonClick(View view);

        /**
         * Receives the menu value reported by the head grid through onMenuItemClick.
         */
        void onGridItemClick(int menu);
    }

    public ChangduDrawMenuHolder(AsyncViewStub viewStub, DrawMenuListener listener) {
        super(viewStub);
        enableBindOnAttach();
        this.listener = listener;
    }

    @Override
    public boolean isDataValid(DrawerMenuData data) {
        // Example: setUserInfo before loadContent leaves data non-null but contentLoaded false, so
        // this still returns false.
        return null != data && contentLoaded;
    }

    public void loadContent() {
        // Repeated calls are no-ops, so this path triggers rebind at most once.
        if (contentLoaded) {
            return;
        }
        // Raised before rebind so that any validity check made during that rebind already passes.
        contentLoaded = true;
        rebind();
    }

    public void setNickName(String nickName) {
        if (menuBinding == null) {
            return;
        }

        // The guard checks menuBinding but writes through headerBinding; both are assigned in the
        // same initView call.
        headerBinding.name.setText(nickName);
    }

    public void updateSessionCounts() {
        if (menuBinding == null) {
            return;
        }
        // With no session the coin labels keep whatever text they had.
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo == null) {
            return;
        }
        // Money and gift money are shown as plain decimal strings.
        headerBinding.changduCoinTextview.setText(String.valueOf(sessionInfo.getMoney()));
        headerBinding.giftCoinTextview.setText(String.valueOf(sessionInfo.getGiftMoney()));
    }

    public void updateBindPhone() {
        if (menuBinding == null) {
            return;
        }
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo == null) {
            return;
        }
        // Passes the raw mobile, the bound mobile and the bound flag from the same session
        // snapshot.
        updateBindPhoneTip(sessionInfo.realMobile, sessionInfo.getBindMobile(), sessionInfo.isBindMobile());
    }

    /**
     * Sets the phone-bind icon's visibility from the three arguments and the show_slide_bind_phone
     * resource flag.
     */
    public final void updateBindPhoneTip(final String realMobile, final String bindMobile, final boolean bindMobile1) {
        if (menuBinding == null) {
            return;
        }
        boolean bindFlag = false;
        // 是否展示拖动手机号
        boolean slideFlag = ResourceExtractor.getBoolean(R.bool.show_slide_bind_phone);
        ImageView iveMobileBind = headerBinding.ivPhoneBind;
        // Cases in order: empty realMobile with the slide flag shows the icon; otherwise a
        // non-empty bindMobile with bindMobile1 true hides it; otherwise the slide flag alone
        // hides it; anything else shows it. Example: empty realMobile, slide flag false,
        // bindMobile "x", bindMobile1 false falls through every branch, so the icon is shown.
        if (TextUtils.isEmpty(realMobile) && slideFlag) { // 带滑动条的展示
            iveMobileBind.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bindMobile) && bindMobile1) {
            bindFlag = true;
        } else if (slideFlag) {
            bindFlag = true; //带滑动条的展示
        }

        // The first branch leaves bindFlag false, so this else sets VISIBLE again, matching what
        // that branch already set.
        if (bindFlag) {
            iveMobileBind.setVisibility(View.GONE);
        } else {
            iveMobileBind.setVisibility(View.VISIBLE);
        }
    }

    public void setNewerRecharge(boolean newPerson) {
        if (menuBinding == null) {
            return;
        }
        // Exactly one of the regular recharge group and the newcomer recharge image is visible at
        // a time.
        headerBinding.groupRecharge.setVisibility(newPerson ? View.GONE : View.VISIBLE);
        headerBinding.newerRecharge.setVisibility(newPerson ? View.VISIBLE : View.GONE);
        if (newPerson) {
            headerBinding.newerRecharge.setImageResource(R.drawable.icon_newer_recharge);
        }
    }

    public void updateSignIcon() {
        if (menuBinding == null) {
            return;
        }
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        // A missing session counts as not signed, so the unsigned selector is used.
        boolean signed = sessionInfo != null && sessionInfo.signed;
        if (!signed) {
            headerBinding.signButton.setBackgroundResource(R.drawable.menu_header_unsign_icon_selector);
        } else {
            headerBinding.signButton.setBackgroundResource(R.drawable.menu_header_signed_icon_selector);

        }
    }

    // 头部header的红点回调
    public void setCommentRedDot(boolean commentRedDot, int type) {
        if (menuBinding == null) {
            return;
        }
        // Delegates to the head grid; updateUserInfo calls this with type 4 for unread comments.
        menuBinding.headGridLinearLayout.setItemChecked(commentRedDot, type);
    }

    public void updateHead(ProtocolData.GetUserInfoResponse userInfo) {
        if (menuBinding == null) {
            return;
        }
        if(userInfo == null){
            return;
        }
        setHeadImage(userInfo.userHeadImg, userInfo.isVip, userInfo.headFrameUrl);
        // Stores the avatar action on the view under the style_click_wrap_data key; onClick
        // forwards only the view, so whoever handles that click can read the action from the view.
        headerBinding.avatar.setTag(R.id.style_click_wrap_data, userInfo.avatarNdAction);
    }


    public void setHeadImage(String headImage, boolean isVip, String userFaceImgEffect) {
        if (menuBinding == null) {
            return;
        }
        // Trailing parameters are stripped before the URL reaches the avatar view.
        headImage = Utils.stripTrailingParams(headImage);
        headerBinding.avatar.setHeadUrl(headImage);
        headerBinding.avatar.setVip(isVip, userFaceImgEffect);
    }

    public void setTopics(ProtocolData.TopicQuickResponse topicData) {
        // With no data yet, a fresh DrawerMenuData holding only topics goes to setData2; its
        // userInfo stays null until setUserInfo fills that same object.
        if (data == null) {
            DrawerMenuData menuData = new DrawerMenuData();
            menuData.topicData = topicData;
            setData2(menuData);
        } else {
            // Once data exists, only the topic field is patched and only the topic list is
            // redrawn, without a full bind.
            data.topicData = topicData;
            updateTopics(topicData);
        }
    }

    public void setUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        // Mirrors setTopics: the first arrival creates the data object, and later ones update the
        // field and redraw the user section.
        if (data == null) {
            DrawerMenuData menuData = new DrawerMenuData();
            menuData.userInfo = userInfo;
            setData2(menuData);
        } else {
            data.userInfo = userInfo;
            updateUserInfo(userInfo);
        }
    }

    @Override
    public void initView(View view) {
        view.getContext();

        // Bindings are created first because every update method treats a null menuBinding as not
        // yet inflated.
        menuBinding = LayoutShellMenuBinding.bind(view);
        headerBinding = menuBinding.menuHeader;
        headerBinding.avatar.setBorderWidth(Utils.dpToPxCtx(1.0f));
        headerBinding.avatar.setBorderColor(Color.WHITE);
        // All header click targets share this holder as listener; onClick tells them apart by view
        // id.
        headerBinding.avatar.setOnClickListener(this);
        headerBinding.name.setOnClickListener(this);
        headerBinding.tvNameTip.setOnClickListener(this);
        headerBinding.ivPhoneBind.setOnClickListener(this);
        headerBinding.changduCoinGroup.setOnClickListener(this);
        headerBinding.giftCoinGroup.setOnClickListener(this);
        headerBinding.ivChangduToPerson.setOnClickListener(this);
        headerBinding.rlChargeArea.setOnClickListener(this);
        headerBinding.newerRecharge.setOnClickListener(this);
        headerBinding.rlSignArea.setOnClickListener(this);
        // The topic list starts empty until updateTopics supplies items.
        menuBinding.menuTopic.clearItems();
        menuBinding.headGridLinearLayout.setGridClickListener(this);
        menuBinding.menuTopic.setOnClickListener(this);
        View headerLl = headerBinding.getRoot();
        CdViewCompat.setBackground(headerLl, ResourceExtractor.getDrawable(R.drawable.touxiang_bg));
        // Only the top padding changes, to the value SmartBarUtils returns for this context; the
        // other three sides keep their layout values.
        headerLl.setPadding(headerLl.getPaddingLeft(), SmartBarUtils.getNavigationBarPaddingTop(headerLl.getContext()), headerLl.getPaddingRight(),
                headerLl.getPaddingBottom());
        // The shortcut icon is shown and given its image only when TestConfig is enabled.
        boolean mycenterSet = TestConfig.getInstance().isEnabled();
        headerBinding.ivChangduToPerson.setVisibility(mycenterSet ? View.VISIBLE : View.GONE);
        if(mycenterSet) headerBinding.ivChangduToPerson.setImageResource(R.drawable.person);
        boolean isStoryProduct = ResourceExtractor.getBoolean(R.bool.is_stories_product);
        // Each label is wrapped in its own try, so a failure on the first still lets the second be
        // set; on story products the trailing drawable is 0, meaning none.
        try {
            headerBinding.changduCoinTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, isStoryProduct ? 0 : R.drawable.back_icon, 0);
        } catch (Throwable e) {
            LogManager.logError(e);
        }
        try {
            headerBinding.giftCoinTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, isStoryProduct ? 0 : R.drawable.back_icon, 0);
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        // Starts hidden; updateLoginIcon shows it when there is no session.
        headerBinding.loginShow.setVisibility(View.GONE);
    }

    public final void updateUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        if (menuBinding == null) {
            return;
        }
        // Only a non-null response whose resultState equals 10000 counts as logged in; any other
        // code is handled like a missing response.
        boolean login = userInfo != null && userInfo.resultState == 10000;
        if (login) {
            updateHead(userInfo);

            setCommentRedDot(userInfo.unReadComment > 0, 4);

            updateExpLevel(userInfo.expLv, userInfo.expImg);

            updateLoginIcon();

            // The nickname is converted to a spannable by Smileyhelper before display.
            headerBinding.name.setText(Smileyhelper.getInstance().toSpannableString(userInfo.nickName));
        } else {
            // The logged-out path only resets the avatar; the name, exp level and red dot keep
            // their earlier state.
            headerBinding.avatar.setHeadResource(R.drawable.default_big_avatar);
        }
        headerBinding.tvNameTip.setVisibility(!login ? View.VISIBLE : View.GONE);
        headerBinding.userPanel.setVisibility(login ? View.VISIBLE : View.GONE);

        // Runs for both states; a null response shows the regular recharge group.
        setNewerRecharge(userInfo != null && userInfo.showNewPeople);
    }

    public final void updateExpLevel(int exeLv, String expImg) {
        if (menuBinding == null) {
            return;
        }
        final ExpLevelView expLevelView = headerBinding.expLevelView.getRoot();
        // Zero or negative levels hide the view; bindData2 passes 0 when there is no session.
        if (exeLv > 0) {
            expLevelView.setVisibility(View.VISIBLE);
            expLevelView.setExpImgString(expImg);
        } else {
            expLevelView.setVisibility(View.GONE);
        }
    }

    public final void updateLoginIcon() {
        if (menuBinding == null) {
            return;
        }
        boolean loginShow = false;
        // The login badge depends only on whether a session exists, not on the user info.
        if (SessionManage.sessionInfo == null) {
            loginShow = true;
        }
        headerBinding.loginShow.setVisibility(loginShow ? View.VISIBLE : View.GONE);
        if (loginShow) {
            headerBinding.loginShow.setImageResource(R.drawable.login_show);
        }
    }

    @Override
    public void onMenuItemClick(int menu) {
        if (listener == null) {
            return;
        }
        listener.onGridItemClick(menu);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path, including the early returns, ends in trackViewOnClick, so each click is
        // reported to the Sensors tracker.
        if (data == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();

        // Repeat clicks on the same id are dropped when Utils.isClickAllowed rejects them under
        // its 800 threshold.
        if (!Utils.isClickAllowed(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (id) {
            case R.id.avatar:
            case R.id.name:
            case R.id.tv_name_tip:
                listener.onAvatarClick(v);
                break;
            case R.id.changdu_coin_group:
                listener.onChangduCoinClick(v);
                break;
            case R.id.gift_coin_group:
                listener.onGiftCoinClick(v);
                break;
            case R.id.iv_phone_bind:
                listener.onPhoneBindClick(v);
                break;
            case R.id.rl_sign_area: {
                // Sign and recharge clicks are tracked as side-menu elements, with actionId 13 and
                // 12 respectively, before the listener runs.
                TrackExtraData trackData = new TrackExtraData.Builder().extraData;
                trackData.actionId = 13;
                AnalyticsHelper.trackElement(v, SaConst.SIDE_MENU.id, null, false, trackData);
                listener.onSignClick(v);
                break;
            }
            case R.id.newer_recharge:
            case R.id.rl_charge_area: {
                TrackExtraData trackData = new TrackExtraData.Builder().extraData;
                trackData.actionId = 12;
                AnalyticsHelper.trackElement(v, SaConst.SIDE_MENU.id, null, false, trackData);
                listener.onRechargeClick(v);
                break;
            }
            case R.id.setting:
                listener.onSettingClick(v);
                break;
            case R.id.iv_changdu_to_person:
                listener.onChangduToPersonClick(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void updateTopics(ProtocolData.TopicQuickResponse topicData) {
        if (menuBinding == null) {
            return;
        }
        // A null response, a null list and an empty list are handled alike: the menu is cleared.
        boolean hasData = null != topicData && topicData.topics != null && !topicData.topics.isEmpty();

        HeadMenuLinearLayout menu = menuBinding.menuTopic;
        if (hasData) {
            menu.updateItems(topicData.topics);
        } else {
            menu.clearItems();
        }

        // The divider height is reset after both updating and clearing.
        menu.setMenuLVDividerHeight();
    }

    @Override
    public void bindData2(View view, DrawerMenuData data) {
        if (menuBinding == null) {
            return;
        }
        // data is dereferenced without a check, while data.userInfo may be null, which
        // updateUserInfo renders as logged out.
        ProtocolData.GetUserInfoResponse userInfo = data.userInfo;
        updateUserInfo(userInfo);
        // 更新绑定手机号的显示状态
        updateBindPhone();

        ProtocolData.TopicQuickResponse topicData = data.topicData;
        updateTopics(topicData);

        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        // Runs after updateUserInfo, so the session's exp level replaces the one set from
        // userInfo; with no session it becomes 0 and the view is hidden.
        updateExpLevel(sessionInfo == null ? 0 : sessionInfo.getExpLevel(), sessionInfo == null ? "" : sessionInfo.getExpImg());

        updateLoginIcon();

        //设置畅读币和常读币
        updateSessionCounts();

        // 设置签到的显示状态
        updateSignIcon();
    }
}
