/*
 * Shows and edits the signed-in user's account page: profile fields, avatar, gender, e-mail,
 * phone, linked social accounts and entries to payment, reward and ticket detail screens. Profile
 * values arrive first as intent extras in initData; later they are reloaded from
 * SessionManage.sessionInfo by refreshUserInfo or a password-reset result. updateView then copies
 * those fields into the views, and onResume updates the VIP badge, device row and phone from the
 * session. Clicks are dispatched by view id in onClick, which starts child activities whose
 * results return through onActivityResult. The avatar path runs gallery or camera, then the system
 * crop, then handleCropResult; the save button uploads through UploadUserData only when
 * isInfoChanged reports a change.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.PathStack;
import com.tormelin.changdulib.TestConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.Shape;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.BaseUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.integral.remark.goods.GoodsRemarkActivity;
import com.tormelin.mainutil.AccountEvent;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.devices.DeviceActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthListener;
import com.tormelin.share.ShareFactory;
import com.tormelin.test.TestActivity;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Map;

public class UserEditActivity extends BaseActivity implements View.OnClickListener, AccountEvent {
    /**
     * Extra keys shared with the child activities this screen starts (PersonalEditActivity,
     * MailBindingActivity, PhoneBindingActivity and others); the same key reads and writes values
     * in both directions, so a renamed key must match on both sides.
     */
    public static final String imgKey = "img";
    public static final String nameKey = "name";
    public static final String genderKey = "gender";
    public static final String birthdayKey = "birthday";
    public static final String cityKey = "city";
    public static final String provinceKey = "province";
    public static final String eMailKey = "eMail";
    public static final String userImgKey = "userImg";
    public static final String infoUrlKey = "infoUrl";
    public static final String viplvKey = "viplv";
    public static final String vipscoreKey = "vipscore";
    public static final String accountKey = "account";
    public static final String giftMoneyKey = "giftMoney";
    public static final String moneyKey = "money";
    public static final String facebookKey = "facebook";
    public static final String phoneKey = "phone";
    public static final String isAutoAccountKey = "isAutoAccount ";
    public static final String expLevelKey = "explv";
    public static final String expImgKey = "expImg";
    public static final String countryKey = "country";
    public static final String introduceKey = "introduce";

    public static final String emailBindStateKey = "EMAIL_BIND_STATE";
    public static final String changeAccountKey = "param_change_account";


    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct, including dialogRequestCode declared below.
     */
    public static final int REQUEST_GALLERY = 11;
    public static final int REQUEST_CAMERA = 12;
    public static final int REQUEST_CROP = 13;
    public static final int REQUEST_EDIT_NAME = 1;
    public static final int REQUEST_MAIL_BINDING = 1010;
    public static final int REQUEST_PHONE_BINDING = 1011;
    public static final int REQUEST_PROVINCE = 1012;
    public static final int REQUEST_RESET_PASSWORD = 1013;
    public static final int REQUEST_PERKS_CASH = 4081;
    public static final int REQUEST_SWITCH_ACCOUNT = 1100;

    public View changeHintView;
    public View changeView;
    public View bindView;

    public String account;

    public String email;
    public String phone;
    public String expImg;
    public String headUrl;

    public boolean emailBound;
    public boolean autoAccount;
    public int expLevel;

    public String userName;
    public String facebookId;
    /**
     * gender and genderSelected both start at -1; updateView clamps genderSelected into 0..2 and
     * copies it to gender. The PersonalEditActivity result then overwrites only gender, so
     * isInfoChanged can detect the difference.
     */
    public int gender = -1;
    public int genderSelected = -1;
    public int money;
    public int giftMoney;
    public int vipLevel;
    public int vipScore;
    public String infoUrl;

    /**
     * Birthday value handed to UploadUserData; updateView sets it from birthday after its range
     * check, and the profile-edit result sets both fields at once.
     */
    public String formattedBirthday;
    public String birthday;
    public String country;
    public String city;
    public String province;
    public String introduce;
    public final int modeGallery = 1;
    public final int modeCamera = 2;
    /**
     * Key text that none of the methods shown here reads.
     */
    public final String resultCodeKey = "resultState/code";
    /** 姓名 */
    public TextView nameHint;

    /** 用户名 */
    public TextView nameView;

    /** 账户 */
    public TextView accountView;

    public TextView nameLabel;

    public RelativeLayout exchangeRow;

    public RelativeLayout perksCashRow;
    public RelativeLayout personalAssetsRow;

    public RelativeLayout avatarRow;

    /** 姓名 */
    public View nameGenderRow;

    /** 头像 */
    public UserHeadView headView;

    // 性别
    public ImageView genderIcon;

    public TextView linkView;

    /** 信箱 */
    public ImageView emailIcon;
    public TextView emailView;

    public RelativeLayout messageRow;

    /** FaceBook */
    public TextView facebookView;

    /** 密碼重置 */
    public RelativeLayout passwordRow;
    public ImageView resetPasswordIcon;

    /** 0:无效 1:男 2:女 */
    public final int genderArrayRes = R.array.gender;

    public int genderIndex;

    /*
     * 0:无效 1:男 2:女
     */
    public int[] genderIcons = new int[]{0, R.drawable.sex_boy, R.drawable.sex_girl, 0};

     /*圖片的真實大小*/
    public Shape avatarShape;

    /*头像*/
    public Bitmap avatarBitmap;
    /**
     * Set by handleCropResult and reset by every reload from the session; isInfoChanged treats it
     * as a change even when name and gender are unchanged.
     */
    public boolean avatarChanged = false;

    public ScrollView scrollView;
    public NavigationBar navigationBar;

    public IDrawablePullover drawablePullover;
    /**
     * Empty intent passed to UploadUserData on save.
     */
    public Intent cropIntent;

    public LinearLayout galleryOption;
    public LinearLayout cameraOption;

    /**
     * Created by onCreateDialog case 2; the gallery and camera click cases dismiss it before
     * launching their picker.
     */
    public AlertDialog photoDialog;

    public TextView unusedTextView;

    /**
     * Request code for PersonalEditActivity; its result carries the edited profile back in the
     * same extra keys.
     */
    public final int dialogRequestCode = 1365;
    public TextView changeUserButton;

    public TextView phoneView;
    public ImageView phoneIcon;
    public RelativeLayout phoneRow;

    public RelativeLayout rewardRow;
    public TextView rewardView;
    public RelativeLayout paymentRow;
    public TextView paymentView;
    public RelativeLayout monticketRow;
    public TextView monticketView;
    public RelativeLayout deviceRow;

    public ImageView moreAvatarIcon;
    /**
     * Base URL for the personal-assets web page; an empty value makes that row show a "no feature"
     * toast.
     */
    public String personalAssetsUrl = PackCompatConfig.doToVipNdAction;

    /**
     * Binds every view and click listener and chooses row visibility from boolean resources. It
     * reads account and changeUserButton, so initData must run first, and it is only called
     * through initView, which reports any exception instead of crashing.
     */
    public final void initViews() {
        scrollView = (ScrollView) findViewById(R.id.edit_scrollview);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.l_main).setOnClickListener(this);

        navigationBar.setTitle(getResources().getString(R.string.account_label));
        // The test entry in the navigation bar appears only with the default flag or the enabled
        // test config.
        if (PackCompatConfig.defaultFlag || TestConfig.getInstance().isEnabled()) {
            navigationBar.setUpRightView(null, getString(R.string.test_label), null, R.color.btn_topbar_text_selector, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), TestActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 绑定FB账户
        View bindAccount = findViewById(R.id.rt_bind_fb);
        View dv_bind_account = findViewById(R.id.div_bind_fb);

        // 关联账户
        View linkAccount = findViewById(R.id.rt_link_account);
        View dv_link_account = findViewById(R.id.div_link_account);
        linkView = (TextView) findViewById(R.id.tv_link);

        linkAccount.setOnClickListener(this);
        bindAccount.setOnClickListener(this);

        // support_auth shows the link-account row instead of the Facebook-bind row; without it,
        // bindFaceBook alone decides the bind row.
        if (getResources().getBoolean(R.bool.support_auth)) {
            linkAccount.setVisibility(View.VISIBLE);
            dv_link_account.setVisibility(View.VISIBLE);
            bindAccount.setVisibility(View.GONE);
            dv_bind_account.setVisibility(View.GONE);
        } else {
            if (getResources().getBoolean(R.bool.bindFaceBook)) {
                bindAccount.setVisibility(View.VISIBLE);
                dv_bind_account.setVisibility(View.VISIBLE);
            } else {
                bindAccount.setVisibility(View.GONE);
                dv_bind_account.setVisibility(View.GONE);
            }
            linkAccount.setVisibility(View.GONE);
            dv_link_account.setVisibility(View.GONE);
        }

        // This check runs after the one above and sets the link row again, so show_app_link alone
        // finally decides its visibility whatever support_auth chose.
        if (ResourceExtractor.getBoolean(R.bool.show_app_link)) {
            linkAccount.setVisibility(View.VISIBLE);
            dv_link_account.setVisibility(View.VISIBLE);
        } else {
            linkAccount.setVisibility(View.GONE);
            dv_link_account.setVisibility(View.GONE);
        }

        paymentRow = (RelativeLayout) findViewById(R.id.et_payment_rt);

        paymentRow.setOnClickListener(this);

        monticketRow = (RelativeLayout) findViewById(R.id.et_monticket_rt);
        monticketRow.setOnClickListener(this);

        rewardRow = (RelativeLayout) findViewById(R.id.et_reward_rt);
        rewardRow.setOnClickListener(this);
        rewardRow.setVisibility(View.VISIBLE);

        deviceRow = (RelativeLayout) findViewById(R.id.rt_set_device);
        deviceRow.setOnClickListener(this);
        // The ticket row and its divider share one resource flag so they always appear or
        // disappear together.
        boolean show = ResourceExtractor.getBoolean(R.bool.is_need_show_present);
        monticketRow.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.dv_monticket_rt).setVisibility(show ? View.VISIBLE : View.GONE);

        avatarRow = (RelativeLayout) findViewById(R.id.et_avatar_rt);
        avatarRow.setOnClickListener(this);

        accountView = (TextView) findViewById(R.id.tv_account);
        accountView.setText(account);

        nameView = (TextView) findViewById(R.id.et_name);
        nameView.setOnClickListener(this);
        nameGenderRow = findViewById(R.id.name_gender);
        headView = (UserHeadView) findViewById(R.id.iv_change_head);
        genderIcon = (ImageView) findViewById(R.id.gender);

        emailView = (TextView) findViewById(R.id.tv_email);

        emailView.setOnClickListener(this);

        facebookView = (TextView) findViewById(R.id.tv_fb);
        facebookView.setOnClickListener(this);

        messageRow = (RelativeLayout) findViewById(R.id.rt_set_message);
        messageRow.setOnClickListener(this);

        passwordRow = (RelativeLayout) findViewById(R.id.rt_set_passward);
        passwordRow.setOnClickListener(this);

        emailIcon = (ImageView) findViewById(R.id.img_email);
        emailIcon.setOnClickListener(this);

        resetPasswordIcon = (ImageView) findViewById(R.id.img_reset_ps);
        resetPasswordIcon.setOnClickListener(this);

        paymentView = (TextView) findViewById(R.id.et_payment);
        paymentView.setOnClickListener(this);

        monticketView = (TextView) findViewById(R.id.et_monticket);

        monticketView.setOnClickListener(this);

        rewardView = (TextView) findViewById(R.id.et_reward);
        rewardView.setOnClickListener(this);

        headView.setOnClickListener(this);

        changeUserButton.setOnClickListener(this);

        moreAvatarIcon = (ImageView) findViewById(R.id.more_avatar);
        moreAvatarIcon.setOnClickListener(this);

        View chargeUnionView = findViewById(R.id.et_uni_charge);
        chargeUnionView.setVisibility(View.GONE);
        chargeUnionView.setOnClickListener(this);
        chargeUnionView.setOnClickListener(this);

        exchangeRow = (RelativeLayout) findViewById(R.id.rl_my_exchange);
        exchangeRow.setOnClickListener(this);

        perksCashRow = (RelativeLayout) findViewById(R.id.perks_cash);
        perksCashRow.setOnClickListener(this);

        // The Spain product flag hides perks-cash and personal-assets rows along with their
        // dividers.
        boolean isSpain = ResourceExtractor.getBoolean
                (R.bool.is_ereader_spain_product);
        perksCashRow.setVisibility(isSpain ? View.GONE : View.VISIBLE);
        findViewById(R.id.dv_perks_cash).setVisibility(isSpain ? View.GONE : View.VISIBLE);

        personalAssetsRow = (RelativeLayout) findViewById(R.id.personal_assets);
        personalAssetsRow.setOnClickListener(this);
        personalAssetsRow.setVisibility(isSpain ? View.GONE : View.VISIBLE);
        findViewById(R.id.dv_personal_assets).setVisibility(isSpain ? View.GONE : View.VISIBLE);

        phoneRow = (RelativeLayout) findViewById(R.id.rt_set_phone);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        phoneIcon = (ImageView) findViewById(R.id.img_phone);

        phoneRow.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);

        boolean showBindPhone = getResources().getBoolean(R.bool.show_bind_phone);
        phoneRow.setVisibility(showBindPhone ? View.VISIBLE : View.GONE);
        findViewById(R.id.divider_bind_phone).setVisibility(showBindPhone ? View.VISIBLE : View.GONE);
        // When both asset rows are hidden, their shared divider is hidden too so no stray line
        // remains.
        if (personalAssetsRow.getVisibility() == View.GONE &&
                perksCashRow.getVisibility() == View.GONE) {
            findViewById(R.id.div_p_p_d).setVisibility(View.GONE);
        }
    }

    /**
     * Copies profile values from the intent extras into fields; with no extras every field keeps
     * its default, and changeUserButton is looked up only in that case.
     */
    private void initData() {
        // Builds the 46 by 46 target size handleCropResult later uses when it scales the avatar.
        avatarShape = BitmapHelper.createShape(46, 46, 1);

        if (getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString(nameKey);
            // getInt returns 0 when the extra is missing, which updateView treats as no gender.
            genderSelected = getIntent().getExtras().getInt(genderKey);

            account = getIntent().getExtras().getString(accountKey);
            money = getIntent().getExtras().getInt(moneyKey);
            giftMoney = getIntent().getExtras().getInt(giftMoneyKey);

            vipScore = getIntent().getExtras().getInt(vipscoreKey);
            vipLevel = getIntent().getExtras().getInt(viplvKey);
            infoUrl = getIntent().getExtras().getString(infoUrlKey);
            email = getIntent().getExtras().getString(eMailKey);
            emailBound = getIntent().getExtras().getBoolean(emailBindStateKey);
            facebookId = getIntent().getExtras().getString(facebookKey);
            autoAccount = getIntent().getExtras().getBoolean(isAutoAccountKey);
            expLevel = getIntent().getExtras().getInt(expLevelKey);
            headUrl = getIntent().getExtras().getString(userImgKey);
            phone = getIntent().getExtras().getString(phoneKey);
            expImg = getIntent().getExtras().getString(expImgKey);

            province = getIntent().getExtras().getString(provinceKey);
            city = getIntent().getExtras().getString(cityKey);
            birthday = getIntent().getExtras().getString(birthdayKey);
            country = getIntent().getExtras().getString(countryKey);
            introduce = getIntent().getExtras().getString(introduceKey);
            changeUserButton = (TextView) findViewById(R.id.change_user);

        }
    }

    /**
     * Wraps initViews so a failure is reported to analytics with its stack trace and the current
     * path; views not yet assigned stay null, which is why later methods null-check several of
     * them.
     */
    private void initView() {
        try {
            initViews();
        } catch (Exception e) {
            AnalyticsSa.reportError("UserEditError",
                    Log.getStackTraceString(e),
                    PathStack.getCurrentPath(), null, null);
        }
    }

    /**
     * Order matters: the layout must be set before views are found, initData must fill fields
     * before initView reads them, and updateView then pushes the fields into the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);

        // Created before any click can start a save, since the save path hands it to
        // UploadUserData.
        cropIntent = new Intent();
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        initData();

        initView();
        updateView();

        initHintViews();

        // 接受同步消息
        AccountUtils.register(this);
        refreshLinkIcons();
    }

    /**
     * Shows either the "no link" text or the row of linked-platform icons, based on the open ids
     * in the current session; with no session nothing changes.
     */
    public final void refreshLinkIcons() {
        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo == null) {
            return;
        }
        // True only when Line, Twitter and Facebook ids are all empty; one non-empty id switches
        // to the icon row.
        boolean noLink = StringUtil.isEmpty(sessionInfo.lineOpenId) && StringUtil.isEmpty(sessionInfo.twitterOpenId) && StringUtil.isEmpty(sessionInfo.facebookOpenId);
        if (noLink) {
            findViewById(R.id.link_ll).setVisibility(View.GONE);
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.GONE);
            findViewById(R.id.link_ll).setVisibility(View.VISIBLE);

            // Entries pair by position with link_icons below: Twitter, Facebook, Line. Both arrays
            // must keep the same order and length.
            String[] status = {
                    sessionInfo.twitterOpenId,
                    sessionInfo.facebookOpenId,
                    sessionInfo.lineOpenId,
            };

            int[] link_icons = {R.id.link_tw, R.id.link_fb, R.id.link_line};
            for (int i = 0; i < status.length; i++) {
                ImageView iconView = (ImageView) findViewById(link_icons[i]);
                iconView.setVisibility(TextUtils.isEmpty(status[i]) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 绑定FaceBook
     */
    public final void bindFacebook() {
        // FB 授权登录
        ShareFactory.getShareApi(this).getPlatformInfo(this, 901, new AuthListener() {
            @Override
            public void onComplete(int type, int action, Map<String, String> data) {

                String name = data.get("name");
                String session = data.get("uid");
                // The token key differs between SDK responses, so accessToken is read first and
                // access_token is the fallback.
                String token = data.get("accessToken");
                if (StringUtil.isEmpty(token)) {
                    token = data.get("access_token");
                }

                NetWriter netWriter = new NetWriter();
                netWriter.append("OpenId", session);
                netWriter.append("Login", 0);
                netWriter.append("AccessToken", token);
                // NetWriter turns the appended parameters into the request URL for protocol 611.
                String url = netWriter.url(611);

                HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                builder.setDataClass(ProtocolData.BaseResponse.class);
                builder.setTag(611);
                builder.setUrl(url);
                // Forces a network fetch rather than any cached response for this bind request.
                builder.setForcePull(true);
                builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                        if (result == null) {
                            return;
                        }
                        // 10000 is the success code; any other state shows errMsg from the
                        // response.
                        if (result.resultState == 10000) { // 绑定成功
                            getFacebookView(UserEditActivity.this).setText(R.string.binded);
                            ToastHelper.showToast(R.string.usergrade_edit_seccess_facebook);
                        } else {
                            ToastHelper.showToast(result.errMsg);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                    }
                });
                builder.get();
            }

            @Override
            public void onError(int type, int action, Throwable throwable) {
                ToastHelper.showToast(type + getString(R.string.grant_failed) + throwable.getMessage());
            }

            @Override
            public void onCancel(int type, int action) {
                ToastHelper.showToast(R.string.grant_cancel);
            }
        });
    }

    /**
     * Static accessor used by anonymous callbacks to reach this activity's Facebook text view.
     */
    public static TextView getFacebookView(UserEditActivity editActivity) {
        return editActivity.facebookView;
    }

    private void updateEmailView() {
        if (null != emailView) {
            emailView.setText(StringUtil.isEmpty(email) ? "" : email + (emailBound ? "(" + ResourceExtractor.getString(R.string.binded) + ")" : "(" + ResourceExtractor.getString(R.string.usergrade_edit_none_email) + ")"));
        }
    }

    /**
     * 打开邮箱绑定
     */
    public final void openMailBinding() {
        if (emailBound) {
            //已绑定则不展示
            return;
        }
        Intent mailbind = new Intent(this, MailBindingActivity.class);
        mailbind.putExtra(eMailKey, email);
        startActivityForResult(mailbind, REQUEST_MAIL_BINDING);
    }

    /**
     * Binds the overlay shown when switching users without a bound phone or e-mail; its change and
     * bind buttons route through onClick.
     */
    public final void initHintViews() {
        changeHintView = findViewById(R.id.change_acount_hint);
        changeView = findViewById(R.id.change);
        bindView = findViewById(R.id.bind);

        changeHintView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        bindView.setOnClickListener(this);
    }

    public void showChangeHint() {
        changeHintView.setVisibility(View.VISIBLE);
    }

    public void hideChangeHint() {
        changeHintView.setVisibility(View.GONE);
    }

    /**
     * Back closes the hint overlay when it is visible, otherwise finishes; returning true in both
     * cases consumes the key. Menu is consumed only while the hint is visible and otherwise falls
     * through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (changeHintView != null && changeHintView.getVisibility() == View.VISIBLE) {
                    hideChangeHint();
                } else {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (changeHintView.getVisibility() == View.VISIBLE) {
                    hideChangeHint();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessor for the delayed scroll runnables, which reread the scroll view when they
     * run.
     */
    public static ScrollView getScrollView(UserEditActivity editActivity) {
        return editActivity.scrollView;
    }

    /**
     * Handles every child result. The share API sees each result first so its login flows can
     * finish; each case then checks for data before reading extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareFactory.getShareApi(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (data != null) {
                    // A picked gallery image goes to the system crop, whose bitmap returns under
                    // REQUEST_CROP.
                    cropImage(data.getData());
                }
                break;
            case REQUEST_CAMERA:
                // The camera wrote to a file named from ApplicationInit.timestamp in the pictures
                // directory; the same name is rebuilt here. A timestamp of 0 or a missing file
                // skips cropping.
                if (ApplicationInit.timestamp != 0) {
                    File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File image = new File(dir, ApplicationInit.timestamp + ".jpg");
                    if (image.exists()) {
                        cropImage(Uri.fromFile(image));
                    }
                }
                break;
            case REQUEST_CROP:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case REQUEST_EDIT_NAME:
                if (data != null) {
                    // Shows the returned name; userName is not changed here.
                    String name = data.getExtras().getString(nameKey);
                    nameView.setText(name);
                    nameView.requestLayout();
                }
                break;
            case REQUEST_MAIL_BINDING: {
                if (data != null) {
                    String sEmail = data.getExtras().getString(eMailKey);
                    // A null address leaves the current e-mail and its view untouched.
                    if (sEmail != null) {
                        email = sEmail;
                        updateEmailView();
                    }
                }
                break;
            }
            case REQUEST_PHONE_BINDING:
                if ((data != null)) {
                    // Reads the phone from the session rather than the returned intent; an empty
                    // value, or one equal to the not-set label, shows the not-set label.
                    if (!TextUtils.isEmpty(SessionManage.sessionInfo.phone)
                            && !SessionManage.sessionInfo.phone.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
                        phoneView.setText(SessionManage.sessionInfo.phone);
                    } else {
                        phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
                    }
                }
                break;
            case REQUEST_RESET_PASSWORD:
                if (data != null) {
                    // Reloads every profile field from the session, the same copying
                    // refreshUserInfo does, but without the cache clearing and link-icon refresh.
                    UserSessionInfo session = SessionManage.sessionInfo;

                    autoAccount = session.isAutoAccount();
                    account = session.getAccount();
                    userName = session.nickName;
                    genderSelected = session.getGender();
                    money = session.getMoney();
                    giftMoney = session.getGiftMoney();
                    vipScore = session.getVipScore();
                    vipLevel = session.getVipLevel();
                    infoUrl = session.getInfoUrl();
                    email = session.getEmail();
                    autoAccount = session.isAutoAccount();
                    expLevel = session.getExpLevel();
                    headUrl = Utils.stripTrailingParams(session.getHeadUrl());
                    phone = session.phone;
                    expImg = session.getExpImg();
                    province = session.getProvince();
                    city = session.getCity();
                    birthday = session.getBirthday();
                    country = session.getCountry();

                    // Reloading discards any unsaved avatar crop so a later save does not upload
                    // it.
                    avatarChanged = false;
                    facebookId = session.facebookOpenId;

                    loadHeadImage(headView, session.getHeadUrl());
                    updateView();
                    // The scroll is posted 300 ms later and rereads the view when it runs, so it
                    // acts on the laid-out page.
                    if (session.shouldScrollToTop()) {
                        View view = scrollView;
                        if (view != null) {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScrollView view = getScrollView(UserEditActivity.this);
                                    if (view != null) {
                                        scrollView.smoothScrollTo(0, 0);
                                    }
                                }
                            }, 300);
                        }
                    }
                }
                break;
            // Result of PersonalEditActivity; it replaces the head image, name, gender, birthday,
            // location and introduction with the edited values.
            case dialogRequestCode:
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    headUrl = extras.getString(imgKey);
                    headView.setHeadUrl(headUrl);

                    userName = extras.getString(nameKey);
                    nameView.setText(userName);
                    nameView.requestLayout();
                    nameGenderRow.requestLayout();

                    gender = extras.getInt(genderKey);

                    // Sets both birthday fields to the same edited value without the range check
                    // updateView applies.
                    formattedBirthday = birthday = extras.getString(birthdayKey);
                    province = extras.getString(provinceKey);
                    city = extras.getString(cityKey);
                    country = extras.getString(countryKey);
                    introduce = extras.getString(introduceKey);

                    try {
                        // An out-of-range gender such as 5 or -1 throws when indexing genderIcons;
                        // the catch falls back to entry 0, which clears the icon.
                        if (gender != 0) {
                            genderIndex = gender - 1;
                            genderIcon.setImageResource(genderIcons[gender]);
                        } else {
                            genderIcon.setImageResource(genderIcons[0]);
                        }
                    } catch (Throwable e) {
                        genderIcon.setImageResource(genderIcons[0]);
                    }
                }
                break;
            case REQUEST_SWITCH_ACCOUNT:
                // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK, so both outcomes reload
                // user info from the session.
                if (resultCode == 0 || resultCode == -1) {
                    refreshUserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins province and city with no separator, e.g. "A" and "B" give "AB".
     */
    public String getAddr() {
        String addr = province + city;
        getResources().getString(
                R.string.user_no_setting);
        return addr;
    }

    /**
     * Reads the bitmap the crop activity returned under "data", keeps the full one for upload and
     * shows a copy scaled to avatarShape. avatarChanged is set whenever the key exists, even if
     * the bitmap is null.
     */
    public final void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null && extras.containsKey("data")) {
            Bitmap newAvatar = (Bitmap) extras.getParcelable("data");
            if (newAvatar != null) {
                avatarBitmap = newAvatar;
                newAvatar = Bitmap.createScaledBitmap(newAvatar, avatarShape.width,
                        avatarShape.height, true);
                headView.setImageBitmap(newAvatar);
            }
            avatarChanged = true;
        }
    }

    /**
     * The result depends only on the name differing from userName, gender differing from
     * genderSelected, or a new avatar crop. Example: name "Ann" with userName "Ann" and gender 2
     * against genderSelected 1 returns true.
     */
    public final boolean isInfoChanged(String name, int gender, String province,
                                    String city, String birthday) {
        if (name.equals(userName) == false || genderSelected != gender
                || avatarChanged) {
            return true;
        }
        return false;
    }

    /**
     * Launches the system crop action for a square 360 by 360 image; return-data asks for the
     * bitmap in the result extras that handleCropResult reads. If no activity handles the action,
     * the exception is caught and a toast is shown.
     */
    public final void cropImage(Uri imageUri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.getMessage();
            ToastHelper.showToast(R.string.tip_no_gallery);
        }
    }

    /**
     * Dispatches every click by view id. Each exit path, including the early returns, calls
     * trackViewOnClick so analytics record the click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When Utils.isClickAllowed refuses this view's hash code with the 1000 argument, the
        // click is only tracked and no action runs.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Intent intent = null;

        switch (v.getId()) {

            case R.id.more_avatar:
            case R.id.et_avatar_rt:
                // Sends the full profile to PersonalEditActivity; its result comes back under
                // dialogRequestCode and is applied in onActivityResult.
                intent = new Intent(UserEditActivity.this, PersonalEditActivity.class);
                intent.putExtra(nameKey, userName);
                intent.putExtra(genderKey, gender);
                intent.putExtra(accountKey, account);
                intent.putExtra(infoUrlKey, infoUrl);
                intent.putExtra(infoUrlKey, infoUrl);
                intent.putExtra(vipscoreKey, vipScore);
                intent.putExtra(eMailKey, email);
                intent.putExtra(emailBindStateKey, emailBound);
                intent.putExtra(viplvKey, vipLevel);
                intent.putExtra(expLevelKey, expLevel);
                intent.putExtra(expImgKey, expImg);
                intent.putExtra(birthdayKey, birthday);
                intent.putExtra(countryKey, country);
                intent.putExtra(provinceKey, province);
                intent.putExtra(cityKey, city);
                intent.putExtra(userImgKey, headUrl);
                intent.putExtra(introduceKey, introduce);
                intent.putExtra(phoneKey, phone);
                startActivityForResult(intent, dialogRequestCode);
                break;

            case R.id.ly_from_gallery:
                if (photoDialog != null) {
                    photoDialog.dismiss();
                }

                try {
                    // Asks any gallery app to pick an image from external media; failure to start
                    // is caught and shown as a toast.
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                } catch (Exception e) {
                    e.getMessage();
                    ToastHelper.showToast(R.string.tip_no_gallery);
                }
                break;
            case R.id.ly_from_camera:
                if (photoDialog != null) {
                    photoDialog.dismiss();
                }

                try {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Continues only if some camera app can handle the capture intent.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // The file name comes from ApplicationInit.timestamp, which the
                        // REQUEST_CAMERA branch of onActivityResult uses to find the photo again.
                        photoFile = new File(dir, ApplicationInit.timestamp + ".jpg");

                        if (photoFile != null) {
                            // The file is shared through a FileProvider with authority package
                            // name plus ".fileprovider", and the write grant lets the camera app
                            // save into it.
                            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intent, REQUEST_CAMERA);
                        }
                    } else {
                        ToastHelper.showToast(R.string.tip_no_gallery);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    ToastHelper.showToast(R.string.tip_no_gallery);
                }

                break;
            case R.id.et_gender_rt:
            case R.id.sp_gender:
                // The dialog is not shown once the activity is finishing or destroyed.
                if (!isFinishing() && !isDestroyed())
                    showDialog(1);
                break;
            case R.id.more_gender:
                if (!isFinishing() && !isDestroyed())
                    showDialog(1);
                break;
            case R.id.et_monticket_rt:
            case R.id.et_monticket:
                // Without a session these detail rows send the user to account switching instead.
                if (SessionManage.hasSession()) {
                    MetaDetailHelper.toMetaDeatil(this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.ticket), null);
                } else {
                    intent = new Intent(this, SwitchAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.et_payment_rt:
            case R.id.et_payment:
                if (SessionManage.hasSession()) {
                    MetaDetailHelper.toMetaDeatil(this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.payment), null);
                } else {
                    intent = new Intent(this, SwitchAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.et_reward_rt:
            case R.id.et_reward:
                if (SessionManage.hasSession()) {
                    MetaDetailHelper.toMetaDeatil(this, MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.reward), null);
                } else {
                    intent = new Intent(this, SwitchAccountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_life_addr:
            case R.id.rt_life_addr:
                intent = new Intent(this, UserProvinceCicyActicivity.class);
                intent.putExtra(countryKey, country);
                intent.putExtra(provinceKey, this.province);
                intent.putExtra(cityKey, this.city);
                startActivityForResult(intent, REQUEST_PROVINCE);
                break;
            case R.id.iv_change_head:
                // With no head URL there is nothing to enlarge, so the click only gets tracked.
                if (TextUtils.isEmpty(headUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intent = new Intent(this, UserHeadActivity.class);
                intent.putExtra("head_url", headUrl);
                startActivity(intent);
                break;
            case R.id.img_email:
            case R.id.tv_email:
            case R.id.rt_set_message:
                openMailBinding();
                break;
            case R.id.img_phone:
            case R.id.tv_phone:
            case R.id.rt_set_phone:
                intent = new Intent(this, PhoneBindingActivity.class);
                // Passes the phone text as displayed, which may be the not-set label rather than a
                // number.
                intent.putExtra(phoneKey, phoneView.getText().toString().trim());
                intent.putExtra(accountKey, account);
                startActivityForResult(intent, REQUEST_PHONE_BINDING);
                break;
            case R.id.tv_fb:
            case R.id.rt_bind_fb:
                // 绑定facebook
                bindFacebook();
                break;
            case R.id.rt_set_passward:
            case R.id.img_reset_ps:
                intent = new Intent(this, ResetPasswardActivity.class);
                intent.putExtra(accountKey, account);
                intent.putExtra(isAutoAccountKey, autoAccount);
                startActivityForResult(intent, REQUEST_RESET_PASSWORD);
                break;
            case R.id.perks_cash:
                //礼品卡兑换
                intent = new Intent(this, CodeCheckActivity.class);
                startActivityForResult(intent, REQUEST_PERKS_CASH);
                break;
            case R.id.personal_assets:
                // An empty assets URL shows a no-feature toast and stops after tracking.
                if (TextUtils.isEmpty(personalAssetsUrl)) {
                    ToastHelper.showToast(getResources().getString(R.string.no_feature));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intent = new Intent(this, CDWebViewActivity.class);
                // Appends the current time as parameter t so every open requests a distinct URL.
                String url = personalAssetsUrl + "&t=" + System.currentTimeMillis();
                intent.putExtra("code_visit_url", url);
                startActivity(intent);
                break;
            case R.id.rt_link_account:
                BindAccountActivity.launch(UserEditActivity.this);
                break;
            case R.id.change_user:
                // Decides whether the account can be recovered after switching: the phone when
                // user_exit_check_phone is set, otherwise e-mail and Facebook id concatenated with
                // nulls treated as empty.
                String isUserNotLoginStr = "";
                if (getResources().getBoolean(R.bool.user_exit_check_phone)) {
                    isUserNotLoginStr = this.phone;
                } else {
                    isUserNotLoginStr =
                            (this.email == null ? "" : this.email) + (this.facebookId == null ? "" : this.facebookId);
                }
                // With nothing bound, the hint overlay is shown instead of leaving the account;
                // otherwise account switching starts and reports back under
                // REQUEST_SWITCH_ACCOUNT.
                if (TextUtils.isEmpty(isUserNotLoginStr)) {
                    showChangeHint();
                } else {
                    intent = new Intent(this, SwitchAccountActivity.class);
                    startActivityForResult(intent, REQUEST_SWITCH_ACCOUNT);
                }
                break;
            case R.id.rl_my_exchange:
                intent = new Intent(this, GoodsRemarkActivity.class);
                startActivity(intent);
                break;
            case R.id.change_acount_hint:
                hideChangeHint();
                break;
            case R.id.change:
                // The hint's switch button starts switching anyway and then hides the overlay.
                startActivityForResult(new Intent(this, SwitchAccountActivity.class), REQUEST_SWITCH_ACCOUNT);
                hideChangeHint();
                break;
            case R.id.bind:
                // The bind button prefers phone binding when that row is enabled and falls back to
                // e-mail binding; the overlay closes either way.
                if (getResources().getBoolean(R.bool.show_bind_phone)) {
                    intent = new Intent(this, PhoneBindingActivity.class);
                    intent.putExtra(accountKey, account);
                    intent.putExtra(phoneKey, phoneView.getText().toString().trim());
                    startActivity(intent);
                } else {
                    openMailBinding();
                }
                hideChangeHint();
                break;
            // Save action: hides the keyboard, rejects an empty trimmed name with a centered
            // toast, uploads changed data on the thread-pool executor, or just finishes when
            // nothing changed.
            case R.id.right_view:
                BaseUtils.hideKeyboard(UserEditActivity.this);
                String name = "";
                if (nameView != null && nameView.getText() != null && nameView.getText().toString() != null) {
                    name = nameView.getText().toString().trim();
                }
                if ("".equals(name)) {
                    ToastHelper.showToast(R.string.usergrade_edit_null_alert, Gravity.CENTER, 0);
                } else {
                    if (isInfoChanged(name, gender, province, city, birthday)) {
                        UploadUserData task = new UploadUserData(this, cropIntent,
                                avatarBitmap, name, gender, province, city,
                                formattedBirthday, country, true);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rt_set_device:
                DeviceActivity.start(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds dialog 1, the gender chooser, and dialog 2, the photo source picker; any other id
     * returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        View dialogViewPhoto;

        switch (id) {
            case 1:// 性别
                AlertDialog.Builder genderBuilder = new AlertDialog.Builder(this);
                genderBuilder.setTitle(mContext.getString(R.string.usergrade_edit_gender));
                // genderIndex preselects the current gender; choosing an item only dismisses the
                // dialog, and this listener writes no field.
                genderBuilder.setSingleChoiceItems(genderArrayRes, genderIndex, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                genderBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                dialog = genderBuilder.create();
                break;
            case 2:// 拍照或者从图库选图
                dialogViewPhoto = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
                galleryOption = (LinearLayout) dialogViewPhoto.findViewById(R.id.ly_from_gallery);
                cameraOption = (LinearLayout) dialogViewPhoto.findViewById(R.id.ly_from_camera);
                // These options are handled by onClick's gallery and camera cases, which dismiss
                // photoDialog before launching.
                galleryOption.setOnClickListener(this);
                cameraOption.setOnClickListener(this);

                AlertDialog.Builder photoBuilder = new AlertDialog.Builder(this);
                photoBuilder.setTitle(getString(R.string.usergrade_photo));
                photoBuilder.setView(dialogViewPhoto);
                photoBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                photoDialog = photoBuilder.create();
                // Touching outside the photo dialog does not close it; only cancel or an option
                // does.
                photoDialog.setCanceledOnTouchOutside(false);

                dialog = photoDialog;
                break;
            default:
                break;
        }

        return dialog;
    }

    /**
     * Account event callback; new user info from the server reloads the page from the session.
     */
    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse protocol) {
        refreshUserInfo();
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onAccountUpdated() {

    }

    /**
     * 刷新信息
     */
    public final void refreshUserInfo() {
        UserSessionInfo session = SessionManage.sessionInfo;

        // An empty previous account, as on first load without extras, never triggers cache
        // clearing.
        if (!TextUtils.isEmpty(account) && !account.equals(session.getAccount())) {
            // 账号发生变化时，这里应清理缓存
            FileUtil.clearCache();
        }

        account = session.getAccount();

        userName = session.nickName;
        genderSelected = session.getGender();

        money = session.getMoney();
        giftMoney = session.getGiftMoney();

        vipScore = session.getVipScore();
        vipLevel = session.getVipLevel();
        infoUrl = session.getInfoUrl();
        email = session.getEmail();
        autoAccount = session.isAutoAccount();
        expLevel = session.getExpLevel();
        // Head URL is stored with trailing parameters stripped by Utils.stripTrailingParams.
        headUrl = Utils.stripTrailingParams(session.getHeadUrl());
        phone = session.phone;
        expImg = session.getExpImg();

        province = session.getProvince();
        city = session.getCity();
        birthday = session.getBirthday();
        country = session.getCountry();

        avatarChanged = false;
        facebookId = session.facebookOpenId;

        loadHeadImage(headView, session.getHeadUrl());

        updateView();
        // Same delayed 300 ms scroll to the top as after a password reset, when the session asks
        // for it.
        if (session.shouldScrollToTop()) {
            View view = scrollView;
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScrollView view = getScrollView(UserEditActivity.this);
                        if (view != null) {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }, 300);
            }
        }
        refreshLinkIcons();
    }

    /**
     * Sets the head URL with trailing parameters stripped; nothing happens after onDestroy has
     * nulled drawablePullover or when the view is null.
     */
    public final void loadHeadImage(UserHeadView headImageView, String url) {
        if ((headImageView != null) && (drawablePullover != null)) {
            headImageView.setHeadUrl(Utils.stripTrailingParams(url));
        }
    }

    /**
     * Pushes the fields into the views: name with smiley spans, gender icon, e-mail, Facebook
     * state, head and VIP badge, phone, and the birthday check.
     */
    public final void updateView() {
        boolean hasText = false;

        if (nameView != null) {
            hasText = false;
            if (nameView.getText() != null) {
                hasText = !nameView.getText().toString().isEmpty();
            }
            nameView.setText(Smileyhelper.getInstance().toSpannableString(userName));
            // A relayout is requested only when the name view already held text before this
            // update.
            if (hasText) {
                nameView.requestLayout();
            }
        }
        // Gender outside 0..2 becomes 0, e.g. 3 or -1 shows no icon; gender 2 gives genderIndex 1
        // for the chooser.
        if (genderSelected > 2 || genderSelected < 0) {
            genderSelected = 0;
        }
        this.gender = genderSelected;
        if (genderIcon != null) {
            if (gender != 0) {
                genderIndex = gender - 1;
                genderIcon.setImageResource(genderIcons[gender]);
            } else {
                genderIcon.setImageResource(0);
            }
        }
        updateEmailView();
        if (facebookView != null) {
            if (!TextUtils.isEmpty(facebookId)) {
                facebookView.setText(getResources().getString(R.string.binded));
            } else {
                facebookView.setText(getResources().getString(R.string.usergrade_edit_none_email));
            }
        }
        if (headView != null) {
            headView.setHeadUrl(headUrl);
            // VIP badge comes from the session; with no session it is off with an empty icon.
            UserSessionInfo session = SessionManage.sessionInfo;
            headView.setVip(session != null && session.isVip, session == null ? "" : session.vipIcon);
        }
        if (phoneView != null) {
            if (TextUtils.isEmpty(phone)) {
                phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
            } else {
                phoneView.setText(phone);
            }
        }

        if (!TextUtils.isEmpty(birthday)) {
            try {
                // Removes dashes, spaces and colons and reads the digits as a number: "1885-03-02"
                // becomes 18850302, below 19000101, so birthday is replaced by "1990-01-01". A
                // value with other characters throws, is caught, and leaves formattedBirthday
                // unchanged.
                Long ldb = Long.valueOf(birthday.replaceAll("[-\\s:]", ""));
                if (ldb < Long.valueOf("1900-01-01".replaceAll("[-\\s:]", ""))) {
                    birthday = "1990-01-01";
                }
                formattedBirthday = birthday;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            formattedBirthday = birthday;
        }
    }

    /**
     * Unregisters account events, releases the image loader and recycles the kept avatar bitmap
     * before calling the base class.
     */
    @Override
    public void onDestroy() {
        AccountUtils.unregister(this);
        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();

            drawablePullover.destroy();
            drawablePullover = null;
        }

        if ((this.avatarBitmap != null) && (!this.avatarBitmap.isRecycled())) {
            this.avatarBitmap.recycle();
            this.avatarBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the session channel id is non-empty and equals either the app channel or the id
     * from Utils.getOrCreateUuid.
     */
    public boolean isChannelAccount() {
        UserSessionInfo session = SessionManage.sessionInfo;
        String channelId = session.channelId;
        return !TextUtils.isEmpty(channelId) &&
                (channelId.equals(ApplicationInit.getChannel())
                        || channelId.equals(Utils.getOrCreateUuid()));
    }

    /**
     * Refreshes session-backed views each time the screen returns, since child activities may
     * change VIP state or phone.
     */
    @Override
    public void onResume() {
        UserSessionInfo session = SessionManage.sessionInfo;
        headView.setVip(session != null && session.isVip, session == null ? "" : session.vipIcon);

        // The device row shows only for a VIP session whose account also passes isChannelAccount.
        deviceRow.setVisibility((session != null && session.isVip && isChannelAccount()) ? View.VISIBLE : View.GONE);
        // A phone equal to the not-set label counts as no phone, so the label is shown rather than
        // treated as a number.
        if ((session != null) && !TextUtils.isEmpty(session.phone)
                && !session.phone.equals(getResources().getString(R.string.usergrade_edit_none_email))) {
            phoneView.setText(session.phone);
        } else {
            phoneView.setText(getResources().getText(R.string.usergrade_edit_none_email));
        }

        super.onResume();
    }
}
