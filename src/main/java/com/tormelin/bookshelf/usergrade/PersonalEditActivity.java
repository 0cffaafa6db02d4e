/*
 * Shows the signed-in user's profile (nickname, gender, avatar, birthday, life address,
 * introduction) and sends each edit to the server by running an UploadUserData2 task on the thread
 * pool, then calling setResult(RESULT_OK). onCreate copies the session fields and inflates the
 * layout asynchronously. onContentCreate binds the views, builds the date wheels, sets dataLoaded
 * and draws through refreshIfReady. Edits arrive from the gender dialog, the date wheels, the
 * photo helper, or onActivityResult from child screens. Account callbacks reload the fields when
 * user info arrives.
 */
package com.tormelin.bookshelf.usergrade;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PermissionResultListener;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.UserHeadView;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.location.Location;
import com.tormelin.location.LocationApi;
import com.tormelin.location.LocationCallBack;
import com.tormelin.location.LocationFactory;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.personal.PhotoCaptureHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.ShareFactory;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.wheel.widget.OnWheelChangedListener;
import com.tormelin.wheel.widget.WheelView;
import com.tormelin.wheel.widget.adapters.ArrayWheelAdapter;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.lang.ref.WeakReference;

// 页面埋点
@TrackExpose(pageId = "100229")
public class PersonalEditActivity extends BaseActivity implements View.OnClickListener, AccountEvent, OnWheelChangedListener {

    /**
     * Request code for the address screen; its result carries country, province and city extras
     * handled in onActivityResult.
     */
    public static final int REQUEST_PROVINCE = 1012;

    /**
     * Request code for the introduction editor, whose result returns the new text under
     * "PARA_DATA".
     */
    public static final int REQUEST_INTRODUCE = 1013;

    /**
     * Lower bound for vipLevel: refreshUserInfo shows the certified-grade icon only for levels
     * above this value.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_FIRST = CODE_NONE + 1;
    public static final int CODE_ONE = 1;
    public UserHeadView headView;

    public TextView nameText;
    public TextView genderText;
    public TextView locationText;
    public TextView introduceText;
    public TextView accountText;
    public TextView tipText;

    public View nameRow;
    public View genderRow;
    public View vipRow;
    public View introduceRow;
    public View locationLayout; // 位置信息布局
    public View avatarRow;

    public ImageView vipImage, levelIconE, levelIconF, levelIconG, levelIconH, levelIconI,
            levelIconJ, levelIconK, levelIconL, moreAvatarView;

    public TextView birthdayText;
    public TextView lifeAddrText;

    /**
     * Year wheel labels: 200 entries from 1900 to 2099, each with the localized year suffix, so a
     * wheel index is always year minus 1900.
     */
    public String[] yearItems;
    public String[] monthItems;
    /**
     * Day wheel labels, rebuilt by updateDayWheel to the length of the chosen month (28 to 31
     * entries); they start with 31.
     */
    public String[] dayItems;
    /**
     * Loaded from R.array.user_vip in loadSessionInfo and indexed by vipLevel; index 0 is never
     * shown because levels must be above CODE_NONE.
     */
    public String[] vipNames;    //grade data

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public Button timeConfirmButton; // time_confirm
    public Button timeCancelButton;// time_cancel
    public View timePanel; // wheel_time
    public View timeWheelPanel; // timeWheelPanel

    public IDrawablePullover drawablePullover;

    public LocationApi locationApi;

    /**
     * Set to true at the start of onContentCreate; until then the views are unbound, so
     * refreshIfReady and onUserInfoLoaded return without touching them.
     */
    public boolean dataLoaded;
    // 原生照片相机
    public PhotoCaptureHelper photoCaptureHelper;
    // 头像显示bitmap
    public Bitmap img;
    public String expImageUrl;

    /**
     * Passed to every setResult(RESULT_OK) after an upload; nothing here puts extras into it, so
     * the caller only learns that something changed.
     */
    public Intent resultIntent = new Intent();
    /**
     * Created in onCreate and handed to each UploadUserData2 task.
     */
    public Intent uploadIntent;

    public String nickname;   //nickname
    public String accountId;   //account
    public String headUrl;   //head
    public int vipLevel; // grade value
    public int expLevel;
    public String introduction;
    public String birthday;//birthday
    /**
     * Birthday as "yyyy-MM-dd" that the wheels start from and that uploads send; copied from
     * birthday in initBirthdayWheel and replaced when a date is confirmed.
     */
    public String pendingBirthday;//Birthday chosen
    public String country;
    public String province;//province
    public String city;//city
    /**
     * Gender code: 1 and 2 map to the first and second entries of R.array.gender; -1 means nothing
     * loaded yet, and any value outside 1..2 displays R.string.gender_1.
     */
    public int gender = -1; //  Gender
    /**
     * Gender sent with uploads; refreshUserInfo and the gender dialog keep it equal to gender.
     */
    public int pendingGender = -1;
    public boolean isRealNameChecked;
    public String extraInfo;
    public String vipTitle;
    public boolean isVerified;// Verify
    public String vipUrl;

    public int tabCount;

    public final int genderArrayId = R.array.gender; //gender id


    /**
     * Key read from the default key-value store to decide whether initViews shows the one-time
     * settings tip.
     */
    public static final String SETTING_CHANGE_KEY = "HAS_SHOW_SETTING_CHANGE_KEY";

    public final int itemCount = 2;

    public TextView secondaryText;

    public NavigationBar navigationBar;


    /**
     * Copies the cached profile fields into the views; it is reached only through refreshIfReady,
     * so the views exist. An empty nickname or introduction clears the text rather than leaving an
     * old value.
     */
    private void refreshUserInfo() {

        //Nickname
        if (!StringUtil.isEmpty(nickname)) {
            nameText.setText(nickname);
        } else {
            nameText.setText("");
        }

        //Introduction
        if (!StringUtil.isEmpty(introduction)) {
            introduceText.setText(introduction);
        } else {
            introduceText.setText("");
        }

        //Avatar
        accountText.setText(accountId);
        // The head frame and VIP flag come from the live session, not the cached fields, and are
        // skipped when there is no session.
        UserSessionInfo userSessionInfo = SessionManage.sessionInfo;
        if (null != userSessionInfo) {
            headView.setVip(userSessionInfo.isVip, userSessionInfo.headFrameUrl);
        }
        headView.setHeadUrl(headUrl);

        //Gender
        if (gender > 2 || gender <= 0) {
            // Unknown codes such as -1, 0 or 3 land here; for 1 the else branch shows array entry
            // 0, for 2 entry 1.
            genderText.setText(R.string.gender_1);
        } else {
            genderText.setText(getResources().getStringArray(R.array.gender)[gender - 1]);
        }
        // Resets the pending value so a later upload sends the gender just displayed.
        pendingGender = gender;

        //Grade icon
        vipStarView.setExpImgString(expImageUrl);
        // The experience icon is hidden unless expLevel is positive.
        vipStarView.setVisibility(expLevel > 0 ? View.VISIBLE : View.GONE);

        // Certified grade icon

        if (vipLevel > CODE_NONE && vipLevel < vipNames.length) {
            // Only levels 1 to vipNames.length - 1 have an icon; with five names, level 0 or 5
            // hides the view.
            loadImage(vipImage, vipNames[vipLevel]);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        //birth
        if (TextUtils.isEmpty(birthday)) {
            birthdayText.setText(R.string.user_no_setting);
        } else {
            // Strips dashes, spaces and colons and compares the digits as a number with 19000101.
            // "1899-12-31" gives 18991231, which is smaller, so "1990-01-01" is shown; "1985-06-15
            // 00:00:00" gives 19850615000000 and is kept.
            Long birthdayNumber = Long.valueOf(birthday.replaceAll("[-\\s:]", ""));
            Long foreDay = Long.valueOf("1900-01-01".replaceAll("[-\\s:]", ""));
            if (birthdayNumber < foreDay) {
                birthday = "1990-01-01";
            }
            birthdayText.setText(birthday);//birthday
        }

        // The "not set" text appears only when city, province and country are all empty; otherwise
        // province and city are joined with no separator and the country is left out.
        lifeAddrText.setText(TextUtils.isEmpty(city) && TextUtils.isEmpty(province) && TextUtils.isEmpty(country) ? getString(R.string.user_no_setting) : province + city);//city

    }

    /**
     * Binds the layout's views and routes row clicks to onClick. It must run after locationApi is
     * created, because the location row is hidden when no location API exists.
     */
    private void initViews() {

        // Title
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.personal_label));

        nameRow = (RelativeLayout) findViewById(R.id.et_name_rt);
        nameRow.setOnClickListener(this);
        genderRow = (RelativeLayout) findViewById(R.id.et_gender_rt);
        genderRow.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.et_name);
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        accountText = (TextView) findViewById(R.id.tv_account);
        genderText = (TextView) findViewById(R.id.sp_gender);
        headView = (UserHeadView) findViewById(R.id.iv_change_head);
        locationLayout = findViewById(R.id.ll_location);
        locationLayout.setVisibility(locationApi != null ? View.VISIBLE : View.GONE);

        locationText = (TextView) findViewById(R.id.tv_location);
        headView.setOnClickListener(this);
        genderText.setOnClickListener(this);
        vipRow = (RelativeLayout) findViewById(R.id.et_vip_rt);
        vipRow.setOnClickListener(this);

        introduceRow = findViewById(R.id.er_introduce);
        introduceRow.setOnClickListener(this);

        vipStarView = (ExpLevelView) findViewById(R.id.layout_vip_star);
        vipStarView.setImageSize(13);

        vipImage = (ImageView) findViewById(R.id.img_vip);

        // Taps on the background containers and the l_touch overlay close the date picker through
        // onClick.
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.l_main).setOnClickListener(this);
        findViewById(R.id.l_touch).setOnClickListener(this);

        View brithdayView = findViewById(R.id.rt_brithday);
        brithdayView.setOnClickListener(this);
        // The birthday and life-address rows are hidden whenever the
        // R.bool.is_ereader_spain_product flag is true.
        brithdayView.setVisibility(ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);// Spanish version does not exist

        birthdayText = (TextView) findViewById(R.id.tv_brithday);
        birthdayText.setOnClickListener(this);

        View lifeAddrView = findViewById(R.id.rt_life_addr);
        lifeAddrView.setOnClickListener(this);
        lifeAddrView.setVisibility(ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);// Spanish version does not exist

        lifeAddrText = (TextView) findViewById(R.id.tv_life_addr);

        moreAvatarView = (ImageView) findViewById(R.id.more_avatar);
        moreAvatarView.setOnClickListener(this);
        avatarRow = (RelativeLayout) findViewById(R.id.et_avatar_rt);
        avatarRow.setOnClickListener(this);

        findViewById(R.id.et_privacy).setOnClickListener(this);

        // The tip shows only when the default store holds 0 for the key; a missing key reads as -1
        // and shows nothing. The flag is written as 1 to the "setting" store before the tip
        // appears.
        if (KVFactory.getDefault().getInt(SETTING_CHANGE_KEY, -1) == 0) {
            KVFactory.get("setting").putInt(SETTING_CHANGE_KEY, 1);
            View tipGroup = find(R.id.setting_change_tip_group);
            tipGroup.setVisibility(View.VISIBLE);
            View okView = find(R.id.setting_change_btn_ok);
            // Light grey panel with 12 dp corners; the OK button below gets a transparent fill, a
            // 1 dp dark outline and 22 dp corners.
            tipGroup.setBackground(GradientDrawableFactory.create(this, Color.parseColor("#f7f7f7"), 0, 0, Utils.dpToPxCtx(12.0F)));

            GradientDrawable drawable = GradientDrawableFactory.create(this,
                    Color.TRANSPARENT, 0, 0,
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 22.0F));

            drawable.setStroke(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F), Color.parseColor("#333333"));
            okView.setBackground(drawable);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only hides the tip; the stored flag was already updated when it was shown.
                    tipGroup.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Launches the screen with no extras; all data comes from the current session.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalEditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A year or month change rebuilds the day list so February or a 30-day month cannot keep a day
     * that does not exist; moving the day wheel itself triggers nothing.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel == yearWheel) {
            updateDayWheel(false, true);
        } else if (wheel == monthWheel) {
            updateDayWheel(false, true);
        }

    }

    /**
     * Looks up the picker views inside the wheel_time panel, so it needs the inflated layout. The
     * confirm and cancel buttons share onClick with the rest of the screen.
     */
    public final void initTimeWheel() {
        timePanel = findViewById(R.id.wheel_time);
        timeWheelPanel = timePanel.findViewById(R.id.timeWheelPanel);
        yearWheel = (WheelView) timePanel.findViewById(R.id.id_year);
        monthWheel = (WheelView) timePanel.findViewById(R.id.id_month);
        dayWheel = (WheelView) timePanel.findViewById(R.id.id_day);
        timeConfirmButton = (Button) timePanel.findViewById(R.id.time_confirm);
        timeCancelButton = (Button) timePanel.findViewById(R.id.time_cancel);

        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        timeConfirmButton.setOnClickListener(this);
        timeCancelButton.setOnClickListener(this);

        // Fills the item arrays before the wheels read them.
        setupTimeWheel();
    }

    @Override
    public void onLogout() {

    }

    /**
     * Points the wheels at the saved birthday, or at 1 January 1900 with a full 31-day list when
     * none is saved. It runs at setup and each time the picker opens, so unconfirmed scrolling is
     * discarded.
     */
    public final void initBirthdayWheel() {
        pendingBirthday = birthday;

        if (!TextUtils.isEmpty(pendingBirthday)) {

            updateDayWheel(false, false);

        } else {

            setYearWheel(0);

            setMonthWheel(0);

            updateDayWheel(true, false);

        }
    }

    /**
     * Delegates to the photo helper; the captured image comes back through the callback built in
     * onCreate.
     */
    public void captureFromCamera() {
        if (photoCaptureHelper != null) {
            photoCaptureHelper.takePhoto();
        }
    }

    /**
     * Sends a forced GET to the URL built for 1101, tagged with the same number. A weak reference
     * keeps the pending request from holding the activity, and each callback checks it before
     * touching the screen.
     */
    public final void requestAccountDeletion() {

        WeakReference<PersonalEditActivity> weakActivity = new WeakReference<>(this);
        String url = UrlBuilder2.buildUrl(1101);

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setForcePull(true);
        builder.setTag(1101);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        // Any request error shows only its numeric code.
                        ToastHelper.showToast("errorCode:" + code);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                        // A null result is ignored; only resultState 10000 counts as success, and
                        // any other state shows the server's errMsg.
                        if (null != result) {
                            if (result.resultState == 10000) {
                                PersonalEditActivity activity = weakActivity.get();
                                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                    return;
                                }

                                // The logout follow-up is attached to dismissal, so it runs only
                                // after the user closes the popup.
                                CancellationAlertPopupWindow cancellationAlertPopupWindow = new CancellationAlertPopupWindow(activity);
                                cancellationAlertPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // 退出登录并返回新用户
                                        AccountUtils.refreshUserInfo(0L, new AccountEvent() {

                                            @Override
                                            public void onLogout() {

                                            }

                                            @Override
                                            public void onLogin() {

                                            }

                                            @Override
                                            public void onAccountUpdated() {

                                            }

                                            @Override
                                            public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
                                                // After AccountUtils.refreshUserInfo(0L, ...)
                                                // reports user info, the screen goes home if still
                                                // alive; the second refresh, toast and
                                                // notifyAccountChanged run even when the activity is
                                                // gone.
                                                PersonalEditActivity activity = weakActivity.get();
                                                if (!com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                                                    ActivityRouter.goHome(activity);
                                                }

                                                // 再次通知消息
                                                AccountUtils.refreshUserInfo();

                                                ToastHelper.showToast(R.string.after_logoff_new_visitor, Gravity.CENTER, 0);
                                                // 退出并登录后，要刷新个人中心页的数据
                                                AccountUtils.notifyAccountChanged();
                                            }
                                        });
                                    }
                                });
                                cancellationAlertPopupWindow.show();

                            } else {
                                ToastHelper.showToast(result.errMsg);
                            }
                        }
                    }
                });
        builder.get();
    }

    /**
     * Lists 31- and 30-day months; February follows the Gregorian rule, so 2024 gives 29, 1900
     * gives 28 (divisible by 100 but not 400) and 2000 gives 29. Any other month number, such as 0
     * or 13, returns 30.
     */
    public final int getDaysInMonth(int year, int month) {
        int days = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // The non-short-circuit | evaluates both tests but yields the same result as ||
                // here.
                if (year % 4 == 0 && (year % 100 != 0 | year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }

                break;
            default:
                break;
        }
        return days;
    }

    /**
     * Decodes the chosen image into img, which later uploads also pass and onDestroy recycles. The
     * stream is closed by try-with-resources; an exception before the task starts, such as an
     * unreadable URI, is only printed and nothing is uploaded.
     */
    public final void uploadAvatar(Uri data) {
        try (InputStream in = getContentResolver().openInputStream(data)) {
            img = BitmapFactory.decodeStream(in);
            new UploadUserData2(this, uploadIntent, img, nickname, pendingGender, province, city, pendingBirthday, country, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            setResult(RESULT_OK, resultIntent);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the panel is visible, so repeated calls from background taps and the back
     * key do nothing extra. The l_touch overlay is hidden together with both panels.
     */
    public final void hideTimePicker() {
        if (null != timePanel && timePanel.getVisibility() == View.VISIBLE) {
            findViewById(R.id.l_touch).setVisibility(View.GONE);
            timePanel.setVisibility(View.GONE);
            timeWheelPanel.setVisibility(View.GONE);

            Animation anim = AnimationUtils.loadAnimation(PersonalEditActivity.this, R.anim.hide_anim);
            anim.setDuration(300);
            timeWheelPanel.startAnimation(anim);
        }
    }

    /**
     * Refreshes the shown user information once the layout is ready.
     */
    public final void refreshIfReady() {
        // Called from onResume, onContentCreate and onUserInfoLoaded; before onContentCreate sets
        // dataLoaded the views are unbound, so it returns.
        if (!dataLoaded) {
            return;
        }

        refreshUserInfo();
    }

    /**
     * Copies profile fields from the session; with no session every field, including vipNames,
     * stays as it was. It touches no views, so onCreate can call it before the layout exists.
     */
    public final void loadSessionInfo() {
        UserSessionInfo info = SessionManage.sessionInfo;
        if (info == null) {
            return;
        }

        nickname = info.nickName;//nickname
        accountId = info.getAccount();//Account
        headUrl = info.getHeadUrl();//Head
        vipLevel = info.getVipLevel();
        expLevel = info.getExpLevel();// grade level
        expImageUrl = info.getExpImg();// grade logo
        vipUrl = info.getVipUrl();//vipurl
        province = info.getProvince();// province
        isRealNameChecked = info.isRealNameChecked();
        city = info.getCity();//city
        birthday = info.getBirthday();//birthday
        country = info.getCountry();//Country
        introduction = info.getIntroduce();
        extraInfo = info.extraInfo;
        // Grade names are reloaded from resources on each call, alongside the session data.
        vipNames = this.getResources().getStringArray(R.array.user_vip);
        vipTitle = info.getVipTitle();
        isVerified = info.isVerified();
        gender = info.getGender();//Gender
    }

    /**
     * Fills the year, month and day items of the wheels.
     */
    public final void initWheelItems() {
        // Index equals year - 1900, which updateDayWheel and setYearWheel rely on; for example
        // 1995 sits at index 95.
        yearItems = new String[200];

        int offset = 1900;
        for (int i = 0; i < yearItems.length; i++) {
            yearItems[i] = (i + offset) + mContext.getString(R.string.date_year);
        }

        monthItems = new String[12];
        for (int i = 0; i < monthItems.length; i++) {
            monthItems[i] = (i + 1) + mContext.getString(R.string.date_month);
        }

        dayItems = new String[31];
        for (int i = 0; i < dayItems.length; i++) {
            dayItems[i] = (i + 1) + mContext.getString(R.string.date_day);
        }

    }

    @Override
    public void onLogin() {
    }

    /**
     * Accepts a plain URL or one wrapped as an img tag: "<img src='a.png'/>" becomes "a.png". It
     * returns at once after onDestroy clears drawablePullover, and shows the view only when a
     * non-empty URL is loaded, so callers hide it otherwise.
     */
    public final void loadImage(ImageView userImage, String url) {
        if (drawablePullover == null) {
            return;
        }

        String asyncImageUrl = TextUtils.isEmpty(url) ? "" : url.replace("<img src='", "").replace("'/>", "");
        if (null != userImage && !TextUtils.isEmpty(asyncImageUrl)) {
            drawablePullover.pullForImageView(asyncImageUrl, userImage);
            userImage.setVisibility(View.VISIBLE);
        }
    }

    public final void setupTimeWheel() {
        initWheelItems();

        // Seven rows are visible on each wheel.
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        // initialize the date
        initBirthdayWheel();

    }

    /**
     * Preselects the first option only for gender 1; any other value, including -1, preselects the
     * second. Picking an item dismisses the dialog, sets both gender fields, the label, the
     * session and the "first_select_gender" entry in the default store, then uploads.
     */
    public final void showGenderDialog() {
        int select = 1 == gender ? 0 : 1;// 1:male2:female * dialog male0 female1
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.new_dialog);
            builder.setTitle(mContext.getString(R.string.usergrade_edit_gender));
            builder.setSingleChoiceItems(
                            R.array.gender,
                            select,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The whole update is skipped if the label view is not bound.
                                    if (null != genderText) {
                                        if (which == 0) {
                                            pendingGender = 1;
                                            gender = 1;
                                        } else {
                                            pendingGender = 2;
                                            gender = 2;
                                        }

                                        genderText.setText(getResources().getStringArray(R.array.gender)[which]);
                                        KVFactory.getDefault().putInt("first_select_gender", gender);
                                        UserSessionInfo info = SessionManage.sessionInfo;
                                        if (null != info) {
                                            info.setGender(gender);
                                        }

                                        // client send message data server
                                        new UploadUserData2(
                                                PersonalEditActivity.this,
                                                uploadIntent,
                                                img,
                                                nickname,
                                                pendingGender,
                                                province,
                                                city,
                                                pendingBirthday,
                                                country,
                                                null,
                                                false
                                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        setResult(RESULT_OK, resultIntent);
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }


                            }
                    )
                    .create().show();
        }
    }

    /**
     * Acts only while the panel is hidden, reloading the wheels from the saved birthday before a
     * 300 ms show animation. The l_touch overlay appears too, so taps outside the wheels reach
     * onClick and close the picker.
     */
    public final void showTimePicker() {
        if (null != timePanel && timePanel.getVisibility() == View.GONE) {
            initBirthdayWheel();
            findViewById(R.id.l_touch).setVisibility(View.VISIBLE);
            timePanel.setVisibility(View.VISIBLE);
            timeWheelPanel.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(PersonalEditActivity.this, R.anim.show_anim);
            anim.setDuration(300);
            timeWheelPanel.startAnimation(anim);
        }
    }

    /**
     * Experience-level view bound in initViews; refreshUserInfo sets its image and hides it for
     * levels of 0 or less.
     */
    public ExpLevelView vipStarView;

    /**
     * update on click date
     *
     * @param refreshAll  first
     * @param isOnclicked Dropdown box of clicks to refresh the list
     */
    public final void updateDayWheel(final boolean refreshAll, final boolean isOnclicked) {

        // With refreshAll, shows the current dayItems list unchanged and selects its first entry;
        // used when no birthday is saved.
        if (refreshAll) {

            dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));
            dayWheel.setCurrentItem(0);
            return;

        }
        // dropdown list selection
        if (isOnclicked) {

            // Reads the current wheel values by stripping the localized suffixes from their
            // labels, then rebuilds the day list for that year and month.
            String y = yearItems[yearWheel.getCurrentItem()].replace(mContext.getString(R.string.date_year), "");
            String m = monthItems[monthWheel.getCurrentItem()].replace(mContext.getString(R.string.date_month), "");
            String d = dayItems[dayWheel.getCurrentItem()].replace(mContext.getString(R.string.date_day), "");

            int days = getDaysInMonth(Integer.valueOf(y), Integer.valueOf(m));

            dayItems = null;

            dayItems = new String[days];

            for (int i = 0; i < dayItems.length; i++) {
                dayItems[i] = (i + 1) + mContext.getString(R.string.date_day);
            }

            dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));

            // Keeps the chosen day if it still fits, else jumps to the last day: the 31st moved to
            // February 2023 gives 28 days and selects index 27, the 28th.
            if (Integer.valueOf(d) < days) {
                dayWheel.setCurrentItem(Integer.valueOf(d) - 1);
            } else {
                dayWheel.setCurrentItem(days - 1);
            }

            return;
        }

        try {

            // Otherwise parses pendingBirthday as "yyyy-MM-dd". An empty, null or malformed value,
            // such as one without two dashes, throws; the exception is only printed and the update
            // stops there.
            String[] arrays = pendingBirthday.split("-");

            String year = arrays[0];
            String month = arrays[1];
            // Months below 10 lose their leading zero: "07" becomes "7".
            if (Integer.valueOf(month) < 10) {
                month = month.replace("0", "");
            }
            String day = arrays[2];

            int days = getDaysInMonth(Integer.valueOf(year), Integer.valueOf(month));

            dayItems = null;

            dayItems = new String[days];

            for (int i = 0; i < dayItems.length; i++) {

                dayItems[i] = (i + 1) + mContext.getString(R.string.date_day);

            }

            // Wheel indexes are zero-based: 1985-06-15 selects indexes 85, 5 and 14.
            setYearWheel(Integer.valueOf(year) - 1900);
            setMonthWheel(Integer.valueOf(month) - 1);

            dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dayItems));

            dayWheel.setCurrentItem(Integer.valueOf(day) - 1);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Rebinds the full twelve-month list and selects index, where 0 is January.
     */
    public final void setMonthWheel(int index) {

        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, monthItems));
        monthWheel.setCurrentItem(index);

    }

    /**
     * Rebinds the full year list and selects index, where 0 is 1900.
     */
    public final void setYearWheel(int index) {

        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, yearItems));
        yearWheel.setCurrentItem(index);

    }


    @Override
    public void onAccountUpdated() {

    }

    /**
     * Every result first goes to the share API and the photo helper, then the three profile
     * request codes are handled here. Each branch updates its field and label and may upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ShareFactory.getShareApi(this).onActivityResult(requestCode, resultCode, data);

        if (photoCaptureHelper != null)
            photoCaptureHelper.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {// handle result
            case 1:// nickname

                // Request code 1 is the nickname editor started from onClick; the new name is also
                // written to the session's nickName.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    nickname = extras.getString("name");
                    new UploadUserData2(
                            PersonalEditActivity.this,
                            uploadIntent,
                            img,
                            nickname,
                            pendingGender,
                            province,
                            city,
                            pendingBirthday,
                            country,
                            null,
                            false
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    setResult(RESULT_OK, resultIntent);

                    UserSessionInfo userSessionInfo = SessionManage.sessionInfo;
                    if (null != userSessionInfo) {
                        userSessionInfo.nickName = nickname;
                    }

                    if (null != nameText) {
                        nameText.setText(nickname);
                    }
                }

                break;
            case REQUEST_PROVINCE:// Province
                if (data != null) {
                    Bundle extras = data.getExtras();
                    country = extras.getString("country");
                    province = extras.getString("province");
                    city = extras.getString("city");

                    // Uploads only when country, province and city are all present, yet the label
                    // below is updated either way.
                    if (!(TextUtils.isEmpty(country) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city))) {
                        // client send message data server
                        new UploadUserData2(
                                PersonalEditActivity.this,
                                uploadIntent,
                                img,
                                nickname,
                                pendingGender,
                                province,
                                city,
                                pendingBirthday,
                                country,
                                null,
                                false
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        setResult(RESULT_OK, resultIntent);

                    }

                    if (null != lifeAddrText) {
                        lifeAddrText.setText(province + city);
                    }
                }
                break;
            case REQUEST_INTRODUCE:
                // Missing data or a null "PARA_DATA" leaves the introduction unchanged; returning
                // is enough because nothing follows the switch.
                if (data == null) {
                    return;
                }

                String value = data.getExtras().getString("PARA_DATA");
                if (null == value) {
                    return;
                }

                introduction = value;
                // The only upload that sends the introduction; every other call passes null in
                // that position.
                new UploadUserData2(
                        this,
                        uploadIntent,
                        img,
                        nickname,
                        pendingGender,
                        province,
                        city,
                        pendingBirthday,
                        country,
                        introduction,
                        false
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                setResult(RESULT_OK, resultIntent);

                if (null != introduceText) {
                    introduceText.setText(introduction);
                }

                break;
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Taps that Utils.isClickAllowed rejects for this view's hash within a window of 1000 are
        // dropped but still reported to the analytics tracker. Every other path also tracks the
        // click, including the early return for an empty avatar URL.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            //Date checkbox  cancel time
            case R.id.time_cancel:

                // Cancelling also resets the wheels to pendingBirthday, discarding the scroll.
                hideTimePicker();
                updateDayWheel(false, false);

                break;
            //Date checkbox  confirm
            case R.id.time_confirm:
                // Builds the date from the wheel labels and pads month and day: year 1995, month
                // 3, day 7 gives "1995-03-07".
                String y = yearItems[yearWheel.getCurrentItem()].replace(mContext.getString(R.string.date_year), "");

                String m = monthItems[monthWheel.getCurrentItem()].replace(mContext.getString(R.string.date_month), "");
                if (m.length() < 2) {
                    m = "0" + m;
                }

                String d = dayItems[dayWheel.getCurrentItem()].replace(mContext.getString(R.string.date_day), "");
                if (d.length() < 2) {
                    d = "0" + d;
                }

                pendingBirthday = y + "-" + m + "-" + d;

                birthdayText.setText(pendingBirthday);

                hideTimePicker();

                // Stored as the saved birthday so reopening the picker starts from it.
                birthday = pendingBirthday;

                // Sends the nickname as shown in the label rather than the nickname field.
                new UploadUserData2(
                        PersonalEditActivity.this,
                        uploadIntent,
                        img,
                        nameText.getText().toString(),
                        pendingGender,
                        province,
                        city,
                        pendingBirthday,
                        country,
                        null,
                        false
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                setResult(RESULT_OK, resultIntent);

                break;
            case R.id.main:
            case R.id.l_main:
            case R.id.l_touch:
                hideTimePicker();
                break;
            // Date show
            case R.id.tv_brithday:
            case R.id.rt_brithday:
                showTimePicker();
                break;
            // city
            case R.id.rt_life_addr:
                Intent intent = new Intent(PersonalEditActivity.this, UserProvinceCicyActicivity.class);
                intent.putExtra("country", country);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                startActivityForResult(intent, REQUEST_PROVINCE);
                break;

            //Avatar
            case R.id.iv_change_head:
                // Opening the full avatar view needs a URL; without one the tap is only tracked.
                if (TextUtils.isEmpty(headUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UserHeadActivity.start(this, headUrl);
                break;
            // modify avatar
            case R.id.more_avatar:
            case R.id.et_avatar_rt:
                if (!isFinishing() && !isDestroyed()) {
                    // Shows the photo-source dialog that onCreateDialog builds for id 2.
                    showDialog(2);
                }
                break;
            //gender
            case R.id.et_gender_rt:
            case R.id.sp_gender:
                // Errors while building the dialog are caught and printed so the click is still
                // tracked.
                try {
                    showGenderDialog();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // nickname
            case R.id.et_name_rt:
            case R.id.et_name:
                intent = new Intent(PersonalEditActivity.this, UserEditNameActivity.class);

                intent.putExtra("name", nickname);
                // Request code 1 matches the nickname case in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            // Profile
            case R.id.er_introduce:
                intent = new Intent(PersonalEditActivity.this, IntroduceEditActivity.class);
                intent.putExtra("PARA_DATA", introduction);
                startActivityForResult(intent, REQUEST_INTRODUCE);
                break;
            // vip navigate to webview to show ui
            case R.id.et_vip_rt:
                intent = new Intent(PersonalEditActivity.this, CDWebViewActivity.class);

                // Without a VIP URL the intent is built but never started.
                if (!TextUtils.isEmpty(vipUrl)) {
                    NetWriter netWriter = new NetWriter(vipUrl);
                    // The URL passes through NetWriter and its url() result is sent as
                    // "code_visit_url".
                    intent.putExtra("code_visit_url", netWriter.url());
                    startActivity(intent);
                }
                break;

            case R.id.et_privacy:
                startActivity(new Intent(v.getContext(), PrivateSettingActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onContentCreate(View container) {
        // Runs once the layout is inflated. dataLoaded is set first so refreshIfReady below fills
        // the views, locationApi is created before initViews reads it, and initTimeWheel needs the
        // bound views.
        dataLoaded = true;
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        locationApi = LocationFactory.create();

        initViews();

        initTimeWheel();

        refreshIfReady();

        if (null != locationApi) {
            locationApi.onCreate(this);

            // Location is requested only after both location permissions are granted; a denial
            // leaves the location label untouched.
            requestPermission(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, new PermissionResultListener() {
                @Override
                public void onDenied(String[] dPermissions) {

                }

                @Override
                public void onGranted(String[] gPermissions) {
                    // get location
                    locationApi.requestLocation(new LocationCallBack() {
                        @Override
                        public void onLocationResult(Location location) {
                            if (null == location) {
                                return;
                            }

                            // With a city name the label reads "city-district"; otherwise it falls
                            // back to "country - province".
                            if (!StringUtil.isEmpty(location.cityName)) {
                                locationText.setText(location.cityName + "-" + location.districtName);
                            } else {
                                locationText.setText(location.countryName + " - " + location.provinceName);
                            }

                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the photo helper, loads session fields and registers for account events before
        // starting asynchronous inflation, so onContentCreate finds the data ready.
        super.onCreate(savedInstanceState);

        WeakReference<PersonalEditActivity> weakActivity = new WeakReference<PersonalEditActivity>(this);

        // The capture callback holds the activity weakly and ignores a null result or a destroyed
        // activity.
        photoCaptureHelper = new PhotoCaptureHelper(this, card -> {

            if (null == card) {
                return;
            }

            PersonalEditActivity activity = weakActivity.get();
            if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                return;
            }

            //take photo
            activity.uploadAvatar(card);

        }, true);

        uploadIntent = new Intent();

        loadSessionInfo();

        // Matched by unregister in onDestroy; account events arrive through onUserInfoLoaded and
        // the empty overrides.
        AccountUtils.register(this);

        inflateAsync(R.layout.personal_edit_activity, null);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 2 builds a dialog, the photo-source chooser; any other id returns null.
        Dialog ret = null;
        switch (id) {
            case 2:
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_pick_photo, null);
                DialogViewUtil dialog = new DialogViewUtil(this, R.string.usergrade_photo, view, R.string.cancel, 0,
                        null);
                // Outside taps do not close it, so it is left by a choice or the cancel button.
                dialog.setCanceledOnTouchOutside(false);

                View galleryView = view.findViewById(R.id.ly_from_gallery);
                View cameraView = view.findViewById(R.id.ly_from_camera);

                galleryView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then asks the helper to pick from the gallery.
                        dialog.dismiss();
                        if (photoCaptureHelper != null)
                            photoCaptureHelper.pickPhoto();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                cameraView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {

                        // The camera opens only if permission is granted; the dialog is dismissed
                        // right after the request, without waiting for the answer.
                        requestPermission(new
                                        String[]{Manifest.permission.CAMERA},
                                new PermissionResultListener() {
                                    @Override
                                    public void onDenied(String[] dPermissions) {

                                    }

                                    @Override
                                    public void onGranted(String[] gPermissions) {
                                        captureFromCamera();
                                    }
                                });

                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                ret = dialog;
                break;
            default:
                break;
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        // Stops location, recycles the avatar bitmap, unregisters account events and releases the
        // image loader; setting drawablePullover to null makes any later loadImage call return
        // early.
        if (null != locationApi) {
            locationApi.onDestroy(this);
        }

        BitmapHelper.recycle(img);
        super.onDestroy();
        AccountUtils.unregister(this);
        if (null != drawablePullover) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the key: it closes an open date picker, else finishes the screen.
        // Menu only closes an open picker and otherwise falls through to default handling.
        switch (keyCode) {
            // Keys that may affect the display
            case KeyEvent.KEYCODE_BACK:
                if (timePanel != null && timePanel.getVisibility() == View.VISIBLE) {
                    hideTimePicker();
                } else {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (timePanel != null && timePanel.getVisibility() == View.VISIBLE) {
                    hideTimePicker();

                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Hands the bundle to the photo helper before the base class restores the activity state.
        if (photoCaptureHelper != null)
            photoCaptureHelper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Refreshes before super.onResume so fields changed meanwhile are redrawn; skipped until
        // the content exists.
        refreshIfReady();

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo helper writes its state into the same bundle before the base class saves.
        if (photoCaptureHelper != null)
            photoCaptureHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        // Ignores updates before the views exist. Otherwise queues a reload of session fields and
        // a redraw with workOnIdle, holding the activity weakly so the queued task stops if it is
        // gone.
        if (!dataLoaded) {
            return;
        }

        WeakReference<PersonalEditActivity> weakActivity = new WeakReference<PersonalEditActivity>(this);
        workOnIdle(new Runnable() {
            @Override
            public void run() {

                PersonalEditActivity activity = weakActivity.get();
                if (null == activity) {
                    return;
                }

                activity.loadSessionInfo();
                activity.refreshIfReady();
            }
        });


    }

}
