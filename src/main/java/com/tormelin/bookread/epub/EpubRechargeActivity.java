/*
 * Shows a dialog-style screen for buying or downloading one EPUB book, identified by the BookId
 * extra. onCreate binds the download service, and once it connects, loadRechargeInfo checks the
 * local download state and then asks the server (request 107) whether the book can be fetched
 * right away. If the reply has a URL, the download starts. Otherwise the recharge layout is
 * inflated and filled in, and the confirm button sends request 108 to buy. When a matching EPUB
 * download completes, the activity returns its absolute path as RESULT_OK and finishes.
 */
package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.database.DataBaseManager;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.CountHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

public class EpubRechargeActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_BOOK_ID = "BookId";
    public static final String EXTRA_FROM_ID = "from_id";
    public View mainLayout;
    /**
     * Reused by onTouchEvent for every hit test, so no Rect is allocated per touch.
     */
    public Rect localRect = new Rect();
    /**
     * Format string for the discounted price; loadRechargeInfo fills it with the price and parses
     * it as HTML.
     */
    public String priceFormat;
    public String bookId;
    public TextView chargeTextView;
    public TextView buyButton;

    public HttpHelper httpHelper;

    public TextView balanceView;

    public TextView memberView;

    public UserHeadView headView;

    public View confirmBuyButton;

    public TextView currentCountView;

    public TextView bookPriceView;

    public View specialDiscountView;

    /**
     * Null until the DownloadServiceConnection reports onConnected; launchEpubDownload calls
     * pauseTask on it.
     */
    public DownloadService downloadService = null;
    public ServiceConnection downloadServiceConnection = null;

    /**
     * Must run before bindDownloadService, because the connection callback starts network requests
     * that need bookId and httpHelper.
     */
    private void initData() {
        priceFormat = getString(R.string.book_price_format);

        Intent intent = getIntent();
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);

        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
    }

    /**
     * Every lookup here returns null until setContentView inflates epub_recharge, so this runs
     * from onContentChanged rather than onCreate.
     */
    private void bindViews() {
        headView = (UserHeadView) this.findViewById(R.id.head);
        buyButton = (TextView) this.findViewById(R.id.buy_book);
        bookPriceView = this.findViewById(R.id.book_price);
        currentCountView = (TextView) this.findViewById(R.id.curr_count);
        specialDiscountView = this.findViewById(R.id.special_discount);
        confirmBuyButton = this.findViewById(R.id.comfirm_buy);
        balanceView = (TextView) this.findViewById(R.id.balance);
        mainLayout = findViewById(R.id.ll_main);

        memberView = (TextView) this.findViewById(R.id.member);
        confirmBuyButton.setOnClickListener(this);
        memberView.setOnClickListener(this);
        chargeTextView = this.findViewById(R.id.charge_text);
        chargeTextView.setOnClickListener(this);
    }

    /**
     * Callers pass the server's book id, but the pause lookup uses the intent's bookId. Any
     * existing type-9 record is paused first, then a fresh DownloadData is queued through
     * NdActionExecutor.
     */
    public final void launchEpubDownload(String bookId, String bookName, String url) {
        DownloadData data = DataBaseManager.getInstance().queryDownloadData(9, this.bookId);
        if (data != null) {
            try {
                downloadService.pauseTask(data.getType(), data.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The waiting indicator stays up until onDownloadComplete_book sees the finished EPUB, or
        // until the user presses back.
        showWaiting(0);
        data = new DownloadData();
        data.url = url;
        data.name = bookName;
        // Saved where Utils.getBookFile looks for the bought copy: "<bookName>.epub" in storage.
        data.path = com.tormelin.changdulib.util.storage.StorageUtils.getAbsolutePath(bookName + ".epub");
        data.type = 9;
        // The same type 9 and flag value 0x10000100 are used when loadRechargeInfo reads the
        // download state, so both refer to the same record.
        data.setFlags(0x10000100);
        data.bookId = bookId;

        NdActionExecutor.download(this, data);
    }

    public final void bindDownloadService() {
        // The response requests are started only after the service connects, so a URL reply can
        // always reach a bound downloadService.
        this.downloadServiceConnection = new DownloadServiceConnection(0) {

            @Override
            public void onConnected() {
                downloadService = service;

                loadRechargeInfo();
            }

        };
        ServiceManager.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null,
                downloadServiceConnection, BIND_AUTO_CREATE, true);

    }

    /**
     * Buys the book with request 108. On success, an empty URL means the balance did not cover the
     * price and the recharge screen opens; a URL starts the download and shows a toast.
     */
    public final void requestBuy() {
        NetWriter writer = new NetWriter();
        writer.append("BookId", this.bookId);
        String url = writer.url(108);

        showWaiting(0);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setTag(108);
        builder.setUrl(url);
        builder.setDataClass(ProtocolData.Response_108.class);
        builder.setCallback(new HttpCallback<ProtocolData.Response_108>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_108 response_108) {
                        hideWaiting();

                        // A null response, for example one that failed to parse, does nothing
                        // beyond hiding the waiting indicator.
                        if (response_108 != null && response_108.resultState == 10000) {
                            if (TextUtils.isEmpty(response_108.url)) {
                                NdActionExecutor.from((Activity) mContext).gotoRecharge();
                            } else {
                                launchEpubDownload(response_108.bookId + "", response_108.bookName, response_108.url);
                                ToastHelper.showToast(R.string.download_epub_buy);

                                String modelId = CountHelper.modelId;
                                String codeId = CountHelper.codeId;

                            }
                        } else if (response_108 != null) {
                            ToastHelper.showToast(response_108.errMsg);
                        }

                    }

                    @Override
                    public void onError(int tag, @Nullable Throwable error) {
                        hideWaiting();
                    }
                });
        builder.get();
    }

    /**
     * Runs after the service connects and again after any RESULT_OK activity result. A download
     * state of 0, 1 or 3 ends the screen with a "book exists" toast; any other state queries
     * request 107.
     */
    public final void loadRechargeInfo() {
        int state = DataBaseManager.getInstance().getDownloadState(9, bookId, 0x10000100);
        if (state != 0 && state != 1 && state != 3) {

            showWaiting(0);

            NetWriter writer = new NetWriter();
            writer.append("BookId", bookId);
            String url = writer.url(107);

            HttpHelper.Builder builder = httpHelper.newBuilder();
            builder.setTag(1007);
            builder.setUrl(url);
            builder.setDataClass(ProtocolData.Response_107.class);
            builder.setCallback(new HttpCallback<ProtocolData.Response_107>() {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_107 response_107) {
                            hideWaiting();

                            if (response_107 != null && response_107.resultState == 10000) {
                                if (!TextUtils.isEmpty(response_107.url)) {
                                    launchEpubDownload(response_107.bookId + "", response_107.bookName, response_107.url);
                                } else {
                                    //进入充值流程
                                    setContentView(R.layout.epub_recharge);
                                    UserSessionInfo info = SessionManage.sessionInfo;
                                    // Falls back to an empty logo URL when there is no session;
                                    // the VIP frame is then left unset.
                                    String userLogo = "";
                                    if (null != info) {
                                        userLogo = info.getHeadUrl();
                                    }
                                    headView.setHeadUrl(userLogo);
                                    if (info != null) {
                                        headView.setVip(info.isVip, info.headFrameUrl);
                                    }
                                    buyButton.setText(response_107.bookName);
                                    // The discount layout applies when the discount price is
                                    // positive or the user is VIP. For example, with discoutPrice
                                    // 0 and isVip false, the discount views are hidden and the
                                    // plain price is shown.
                                    boolean isDiscount = response_107.discoutPrice > 0 || response_107.isVip;
                                    currentCountView.setText(getBalanceString(response_107.discoutPrice));
                                    balanceView.setText(getBalanceString(mContext, response_107.money));
                                    String specialDiscount = isDiscount ? getString(R.string.present_yuebi) : "";

                                    specialDiscountView.setVisibility(isDiscount ? View.VISIBLE : View.GONE);

                                    // Captured as an effectively final String so the text-building
                                    // lambda below can use it.
                                    String content = response_107.price + "";

                                    currentCountView.setVisibility(isDiscount ? View.VISIBLE : View.GONE);

                                    // The lambda returns either HTML parsed with FontCTagHandler
                                    // (discount case) or the plain price followed by the currency
                                    // unit string.
                                    com.tormelin.utilfile.view.TextUtils.INSTANCE.asyncBuildAndSetText(bookPriceView, () -> {
                                        if (isDiscount) {
                                            String sourceString = FormatStringUtils.format(priceFormat, content);
                                            return Html.fromHtml(sourceString, null, new FontCTagHandler());
                                        } else {
                                            return new StringBuilder(content).append(getString(R.string.present_yuebi)).toString();
                                        }
                                    });

                                    memberView.setText(response_107.vipPromptStr);

                                    if (!TextUtils.isEmpty(response_107.vipPromptStr)) {
                                        memberView.setVisibility(View.VISIBLE);
                                    } else {
                                        memberView.setVisibility(View.GONE);
                                    }

                                    // The tag is set only when a link exists, and onClick acts on
                                    // the member view only when the tag is non-null. Without a
                                    // link, the text is drawn in a plain color.
                                    if (!TextUtils.isEmpty(response_107.vipPromptLink)) {
                                        memberView.setTag(response_107.vipPromptLink);
                                        memberView.setTextColor(getResources().getColorStateList(R.color.btn_blue_color_sel_new));
                                    } else {
                                        memberView.setTextColor(getResources().getColor(R.color.uniform_text_2));
                                    }

                                }
                            } else {
                                // A null response shows no toast, but the screen still closes.
                                if (response_107 != null) {
                                    ToastHelper.showToast(response_107.errMsg);
                                }
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(int tag, @Nullable Throwable error) {
                            hideWaiting();
                        }
                    });
            builder.get();
        } else {
            ToastHelper.showToast(R.string.download_book_exists);
            finish();
        }
    }

    /**
     * Shortcut that uses this activity as the Context.
     */
    public CharSequence getBalanceString(int balance) {
        return getBalanceString(this, balance);
    }

    /**
     * Appends the currency unit string to the number and colors only the digits. For example,
     * balance 120 gives a span over indices 0 to 3 in uniform_text_5. INCLUSIVE_EXCLUSIVE means
     * text inserted at the start of the span takes the color, but text inserted at its end does
     * not.
     */
    public CharSequence getBalanceString(Context ctx, int balance) {
        String numStr = String.valueOf(balance);

        String text = new StringBuilder(numStr).append(ctx.getString(R.string.present_yuebi)).toString();

        SpannableString balanceStr = new SpannableString(text);
        balanceStr.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.uniform_text_5)), 0, numStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return balanceStr;
    }

    @Override
    public void onBackPressed() {
        hideWaiting();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The fullscreen flag is set before super.onCreate so the window already has it when the
        // base class sets itself up.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);

        initData();

        bindDownloadService();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time the content view changes, so views are re-bound after every
        // setContentView.
        bindViews();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.epub_download;
    }

    @Override
    public void doBackPressEvent() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click first passes Utils.isClickAllowed, keyed on this activity's hash code; if it
        // refuses, the click is ignored.
        if (Utils.isClickAllowed(hashCode(), 1000)) {
            if (v.getId() == R.id.comfirm_buy) {
                requestBuy();
            } else if (v.getId() == R.id.charge_text) {
                NdActionExecutor.from((Activity) mContext).gotoRecharge();
            } else if (v.getId() == R.id.member && memberView.getTag() != null) {
                executeNdAction((String) memberView.getTag());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, such as a return from recharge, reloads the state so the updated balance
        // or a now-available URL is shown.
        if (resultCode == RESULT_OK) {
            loadRechargeInfo();
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations, so this activity never animates its transitions.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds the service and cancels pending requests, so no callback touches this activity's
        // views after destruction.
        if (null != downloadServiceConnection) {
            ServiceManager.getInstance().unbindService(getApplication(), DownloadManagerService.class,
                    downloadServiceConnection);
        }
        if (null != httpHelper) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
    }

    @Override
    public void onDownloadComplete_book(DownloadData downloadData, String downUrl, boolean parsed) {
        super.onDownloadComplete_book(downloadData, downUrl, parsed);

        // Acts only when the download label is exactly "epub", the download has finished, and its
        // bookId matches the intent's book. Completions for other books only run the base
        // handling.
        if (downUrl != null && "epub".equals(downUrl) && downloadData.isComplete() && bookId.equals(downloadData.bookId)) {
            hideWaiting();
            Intent intent = new Intent();
            intent.putExtra("absolutePath", downloadData.getPath());
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mainLayout stays null until the recharge layout is inflated, so taps are not handled
        // before then.
        if (mainLayout != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mainLayout.getGlobalVisibleRect(localRect);
                // A touch released outside the visible bounds of the main panel closes the screen,
                // like tapping outside a dialog.
                if (!localRect.contains(Float.valueOf(event.getX()).intValue(), Float.valueOf(event.getY()).intValue())) {
                    finish();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
