/*
 * Lets the user pick a gift and a quantity and send it, showing author info, coin and point
 * balances and a list of earlier senders. The presenter loads the data and calls onDataLoaded,
 * which splits the gifts into pages of PAGE_SIZE for a ViewPager2 with a dot indicator and builds
 * the quantity list. The chosen gift is stored in every PagerData's selectedGift, and the chosen
 * quantity is the number adapter's selected item. Each change is passed to the presenter through
 * onSelectionChanged, and the presenter answers with setSendNumText and setSendButton. A sent gift
 * comes back through onGiftSent, which sets RESULT_OK and shows a success panel, with an SVGA
 * animation when the result carries an svgaUrl. A pay-success listener is registered in onCreate
 * and removed in onDestroy, and it sends the current selection after a payment.
 */
package com.tormelin.mvp.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.gift.adapter.GftNumAdapter;
import com.tormelin.mvp.gift.adapter.GiftNumData;
import com.tormelin.mvp.gift.adapter.GiftPagerAdapter;
import com.tormelin.mvp.gift.adapter.PagerData;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.utilfile.file.FileUtil;
import com.tormelin.welfare.dialog.DialogAnimHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.bookstore.CommonIndicatorAdapter;
import com.ralmetix.app.PayActivity;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@TrackExpose(pageId = "100500")
public class GiftSendActivity extends BaseMvpActivity<Gift.Presenter> implements Gift.Viewer ,View.OnClickListener {

    /**
     * Intent key under which launch stores the serial value; onCreate reads it back into the
     * serial field.
     */
    public static final String SERIAL_EXTRA = "serial";


    /**
     * Starts the screen for a result with the caller's request code; the book id and source go
     * under keys owned by CoinShopActivity and PayActivity, so other screens can read the same
     * extras.
     */
    public static void launch(Activity activity, String bookId, String source,String serial, int code) {
        Intent intent = new Intent(activity, GiftSendActivity.class);
        intent.putExtra(CoinShopActivity.BOOK_ID_KEY, bookId);
        intent.putExtra(PayActivity.PAGE_SOURCE_KEY, source);
        intent.putExtra(SERIAL_EXTRA, serial);
        activity.startActivityForResult(intent, code);
    }

    public GiftSendListHolder giftSendListHolder;
    /**
     * Created lazily on the first success display and reused; onDestroy releases it and sets it
     * back to null.
     */
    public GiftSuccessHolder successHolder;

    public GftNumAdapter giftNumAdapter;
    public GiftPagerAdapter giftPagerAdapter;

    public RoundedImageView authorHeader;
    public TextView authorName;
    public TextView authorFlag;
    public TextView authorSubTitle;
    public TextView balanceCoinNum;
    public TextView balancePointNum;
    public View closeView;
    public ViewPager2 giftPager;
    public View bottomBg;
    public View topBg;
    public View bottomTopBg;
    public TextView sendBtn;
    public TextView sendNumTv;
    public RecyclerView giftNumList;
    public ConstraintLayout inputGroup;
    public EditText inputNumEt;
    public TextView inputNumOk;

    /**
     * Created in initView only if still null; playSvgaEffect returns early when it is null, so no
     * animation is decoded without it.
     */
    public SVGAParser parser;

    /**
     * Mirrors the insufficient flag last given to setSendButton, and decides whether
     * refreshSendButton pulses the button or stops it.
     */
    public boolean needsRecharge;
    public String targetId;
    public String serial;

    public RecyclerView indicatorView;
    public CommonIndicatorAdapter<PagerData> indicatorAdapter;
    /**
     * The quantity presets from the response plus one trailing custom entry, rebuilt by
     * bindNumList; index 0 is the default quantity chosen whenever a gift changes.
     */
    public ArrayList<GiftNumData> giftNumDataList = new ArrayList<>();

    /**
     * Gifts per pager page. With 13 gifts bindGiftPages makes ceil(13/6) = 3 pages holding 6, 6
     * and 1.
     */
    public static int PAGE_SIZE = 6;

    /**
     * onChargeSuccess and onSuccess both end in the same send; onPayStart is ignored.
     */
    public PayUtils.PaySuccessListener listener = new PayUtils.PaySuccessListener() {
        @Override
        public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
            // 走到这一块说明支付成功，送礼
            successAction();
        }

        @Override
        public void onPayStart() {

        }

        @Override
        public void onSuccess() {
            successAction();
        }

        // Reads the book id from the Intent and the gift and quantity selected at the moment the
        // callback fires, then runs a SendGiftTask on the shared executor.
        private void successAction() {
            SendGiftTask task = new SendGiftTask(GiftSendActivity.this, getIntent().getStringExtra(CoinShopActivity.BOOK_ID_KEY), getSelectedGift(), getSelectedNum());
            task.executeOnExecutor(ExecutorUtil.getExecutor());
        }
    };

    /**
     * Must run after setContentView, because bindViews looks up the views and every step below
     * uses the fields it fills.
     */
    private void initView() {
        if (parser == null) {
            parser = new SVGAParser(this);
        }

        bindViews();
        closeView.setOnClickListener(this);
        sendNumTv.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        inputGroup.setOnClickListener(this);
        inputNumOk.setOnClickListener(this);
        topBg.setOnClickListener(this);

        indicatorAdapter = new CommonIndicatorAdapter<PagerData>(this, ResourceExtractor.getColor(R.color.uniform_button_normal),
                Color.parseColor("#80d5d5d5"), Utils.dpToPxInt(5), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5), Utils.dpToPxInt(5));

        // One dot per pager page; bindGiftPages later gives this adapter the same list it gives
        // the pager.
        indicatorView.setAdapter(indicatorAdapter);
        indicatorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Puts a 7dp horizontal gap between indicator dots.
        indicatorView.addItemDecoration(new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 7), 0));

        // Wraps the sent_list view; onDataLoaded hands it the response's record list.
        giftSendListHolder = new GiftSendListHolder(this, find(R.id.sended_list));

        giftPagerAdapter = new GiftPagerAdapter(this);
        giftPager.setAdapter(giftPagerAdapter);
        giftPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // Keeps the highlighted dot in step with the visible page, and redraws only when
        // setSelectItem reports that the selection actually changed.
        giftPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (indicatorAdapter == null) {
                    return;
                }
                PagerData item = indicatorAdapter.getItem(position);
                if (indicatorAdapter.setSelectItem(item)) {
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerViewHelper.setClipEnabled(giftPager, false, false);

        // Page 0 can stand for all pages because selectGift writes the same gift into every
        // PagerData. The check uses reference equality, so tapping the exact selected object
        // clears the selection.
        giftPagerAdapter.setItemClickListener6(new GiftPagerAdapter.OnItemClickListener() {
            @Override
            public void onGiftClick(ProtocolData.ResponseGift400101 data) {
                // clicking the already selected gift deselects it
                if (giftPagerAdapter.getItem(0).selectedGift == data) {
                    selectGift(null);
                } else {
                    selectGift(data);
                }
            }
        });

        giftNumAdapter = new GftNumAdapter(this, 0);
        giftNumList.setAdapter(giftNumAdapter);
        // Item views carry their GiftNumData in the style_click_wrap_data tag; a click whose tag
        // holds anything else is ignored.
        giftNumAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object data = v.getTag(R.id.style_click_wrap_data);
                if (data instanceof GiftNumData) {
                    onNumItemClick((GiftNumData) data);
                }
            }
        });

        // Builds the custom backgrounds once, the first time the main thread's queue goes idle;
        // returning false removes the handler, and a destroyed activity is skipped.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (com.tormelin.frame.Utils.isActivityDestroyed(GiftSendActivity.this)) {
                    return false;
                }
                int r = Utils.dpToPxInt(21);
                // Corner radii come as x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so the four leading 21dp values round only the top two corners.
                GradientDrawable d = GradientDrawableFactory.create(getContext(), Color.WHITE, 0, 0, new float[]{r, r, r, r, 0, 0, 0, 0});
                bottomBg.setBackground(d);

                r = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 21);
                d = GradientDrawableFactory.create(getContext(),
                        new int[]{Color.parseColor("#ffe8f2"), Color.WHITE},
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        0.5f, 0.5f, 0, 0, 0);
                // The gradient gets the same top-only 21dp rounding as the white bottom panel
                // beneath it.
                d.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0,});
                bottomTopBg.setBackground(d);

                d = GradientDrawableFactory.create(getContext(), Color.parseColor("#1afa7268"), 0, 0, com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 2));
                authorFlag.setBackground(d);

                r = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 23);
                d = GradientDrawableFactory.create(getContext(), Color.parseColor("#f2f1f1"), 0, 0, r);
                sendNumTv.setBackground(d);

                r = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 23);
                GradientDrawable d1 = GradientDrawableFactory.create(getContext(), Color.parseColor("#fb5a9c"), 0, 0, r);
                GradientDrawable d2 = GradientDrawableFactory.create(getContext(), Color.parseColor("#7dfb5a9c"), 0, 0, r);
                // StateListDrawable uses the first entry that matches: an enabled button gets d1.
                // A disabled button falls to the second entry, which matches any state set lacking
                // state_checkable.
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_enabled}, d1);
                drawable.addState(new int[]{-android.R.attr.state_checkable}, d2);
                sendBtn.setBackground(drawable);

                d = GradientDrawableFactory.create(getContext(), Color.WHITE, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4));
                inputNumEt.setBackground(d);

                d = GradientDrawableFactory.create(getContext(), Color.parseColor("#fb5a9c"), 0, 0, com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 4));
                inputNumOk.setBackground(d);
                return false;
            }
        });

        WeakReference<GiftSendActivity> wa = new WeakReference<>(this);
        // The callback reaches the activity only through a weak reference. When the button becomes
        // shown, the pulse is reapplied from needsRecharge; when it is hidden, its animation is
        // cleared.
        ViewShowingController controller = new ViewShowingController(sendBtn, new ViewShowingController.ViewShowingCallBack() {
            @Override
            public void onShowingChanged(boolean b) {
                GiftSendActivity a = wa.get();
                if (a == null) return;
                if (b) {
                    a.refreshSendButton();
                } else {
                    a.hideSendButtonAnim();
                }
            }
        });
    }

    @Override
    public void enterAnimation() {
        // Entry and exit both use the same fade-in and fade-out pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void setSendNumText(CharSequence text) {
        sendNumTv.setText(text);
    }

    @Override
    public void onGiftSent(GiftResultData data) {
        // The result is set before the success display starts, so the caller gets RESULT_OK even
        // if the user leaves during the animation.
        setResult(Activity.RESULT_OK);
        handleGiftResult(data);
    }

    /**
     * Forwards only complete selections: nothing reaches the presenter without a gift, or when the
     * quantity entry or its item is null.
     */
    public final void onSelectionChanged(ProtocolData.ResponseGift400101 gift, GiftNumData numData) {
        if (gift == null || numData == null || numData.item == null) {
            return;
        }
        getPresenter().updateSelection(gift, numData);
    }

    @Override
    public Gift.Presenter createPresenter() {
        // The presenter receives the launching Intent so it can read the extras itself.
        return new GiftPresenter(this, getIntent());
    }

    public final void handleGiftResult(GiftResultData data) {
        // Without an svgaUrl, the result is shown without animation. Otherwise the file is
        // fetched through SvgaCacheManager first, and the callback does nothing if the activity is
        // gone.
        if (TextUtils.isEmpty(data.svgaUrl)) {
            showSuccessWithoutSvga(data);
            return;
        }

        WeakReference<GiftSendActivity> wa = new WeakReference<>(this);

        SvgaCacheManager.getInstance().load(data.svgaUrl, new SvgaDownloadTask.DownloadListener() {
            @Override
            public void onDownloaded(String url, String filePath) {
                GiftSendActivity a = wa.get();
                if (a == null) return;
                a.playSvgaEffect(data, url, filePath);
            }
        });
    }

    /**
     * Must follow setContentView; the indicator and top background use findViewById, and the rest
     * use the find helper.
     */
    public final void bindViews() {
        authorHeader = find(R.id.author_header);
        authorName = find(R.id.author_name_tv);
        authorFlag = find(R.id.author_flag);
        authorSubTitle = find(R.id.author_sub_title);
        balanceCoinNum = find(R.id.balance_coin_num);
        balancePointNum = find(R.id.balance_point_num);
        closeView = find(R.id.close);
        giftPager = find(R.id.gift_pager);
        bottomBg = find(R.id.bottom_bg);
        bottomTopBg = find(R.id.bottom_top_bg);
        sendBtn = find(R.id.send_btn);
        sendNumTv = find(R.id.send_num);
        giftNumList = find(R.id.gift_num_list);
        inputGroup = find(R.id.input_group);
        inputNumEt = find(R.id.input_num_et);
        inputNumOk = find(R.id.input_num_ok);
        indicatorView = findViewById(R.id.gift_indicator);
        topBg = findViewById(R.id.top_bg);
    }

    /**
     * Any page would do because selectGift stores the same gift in all of them; the result is null
     * before pages are bound or when nothing is selected.
     */
    @Nullable
    public final ProtocolData.ResponseGift400101 getSelectedGift() {
        List<PagerData> pagerDataList = giftPagerAdapter.getItems();
        if (pagerDataList == null || pagerDataList.isEmpty()) return null;
        PagerData pagerData = pagerDataList.get(0);
        return pagerData.selectedGift;
    }

    /**
     * Returns the adapter's first selected item, or null when the adapter is not built yet or
     * nothing is selected.
     */
    public final GiftNumData getSelectedNum() {

        if (giftNumAdapter != null) {
            List<GiftNumData> selectItems = giftNumAdapter.getSelectItems();
            return selectItems == null || selectItems.isEmpty() ? null : selectItems.get(0);
        }

        return null;
    }

    /**
     * The presenter supplies both the label and whether the balance is too low; the flag is kept
     * so that refreshSendButton, also called when the button is shown again, can restore the
     * pulse.
     */
    @Override
    public void setSendButton(CharSequence text, boolean insufficient) {
        sendBtn.setText(text);
        needsRecharge = insufficient;
        refreshSendButton();
    }

    public final void refreshSendButton() {
        if (needsRecharge) {
            showSendAnim();
        } else {
            hideSendButtonAnim();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a touch outside the visible number list only closes the list
        if (giftNumList != null && giftNumList.isShown()) {
            // Compares the list's visible rectangle with the raw touch point, and returns true so
            // the tap that closes the list is not delivered to the view beneath it.
            Rect r = new Rect();
            giftNumList.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                hideNumList();
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Updates and redraws the number list first, then tells the presenter the new quantity
     * together with the current gift.
     */
    public final void selectNumData(GiftNumData numData) {
        giftNumAdapter.setSelectItem(numData);
        giftNumAdapter.notifyDataSetChanged();
        onSelectionChanged(getSelectedGift(), numData);
    }

    public final void sendGift() {
        // Either argument may be null here; the presenter receives them as they are.
        getPresenter().sendGift(getSelectedGift(), getSelectedNum());
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the success panel is showing (Back then hides it).
        if (successHolder != null && successHolder.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Pages are bound before quantities. On the first load selectGift still sees an empty quantity
     * list, so its onSelectionChanged call stops early, and bindNumList then supplies the first
     * preset and notifies the presenter. On a reload the old list is reset first and then
     * replaced.
     */
    @Override
    public void onDataLoaded(ProtocolData.Response400101 response) {
        if (response == null) {
            return;
        }
        if (giftSendListHolder != null) {
            giftSendListHolder.setRecords(response.recordList);
        }

        bindGiftPages(response);
        bindNumList(response);
        // Balances are shown as raw numbers via String.valueOf, with no formatting.
        balanceCoinNum.setText(String.valueOf(response.coinsBalance));
        balancePointNum.setText(String.valueOf(response.pointsBalance));
        ProtocolData.ResponseAuthorInfo400101 authorInfo = response.authorInfo;
        if (authorInfo != null) {
            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(authorInfo.img, R.drawable.default_avatar, authorHeader);
            authorName.setText(authorInfo.nick);
            authorFlag.setText(authorInfo.tag);
            authorSubTitle.setText(authorInfo.subTitle);
        }
    }

    @Override
    public void reloadData() {
        // Asks the presenter to fetch everything again; the answer arrives through onDataLoaded as
        // on first load.
        getPresenter().loadData();
    }

    /**
     * A null numList leaves the current list untouched; an empty one still yields the lone custom
     * entry.
     */
    public final void bindNumList(ProtocolData.Response400101 response) {
        if (response.numList == null) {
            return;
        }
        giftNumDataList.clear();
        GiftNumData currentData = null;
        for (ProtocolData.ResponseNum400101 n : response.numList) {
            GiftNumData data = new GiftNumData();
            data.item = n;
            giftNumDataList.add(data);
        }
        // trailing entry for a custom quantity
        GiftNumData data = new GiftNumData();
        data.type = GiftNumData.TYPE_CUSTOM;
        giftNumDataList.add(data);

        // Index 0 always exists because the custom entry was just appended. With three presets the
        // list has four entries, and the first preset becomes the default.
        currentData = giftNumDataList.get(0);
        giftNumAdapter.setDataArray(giftNumDataList);
        giftNumAdapter.setSelectItem(currentData);
        onSelectionChanged(getSelectedGift(), currentData);
    }

    public final void bindGiftPages(ProtocolData.Response400101 response) {
        if (response.giftList == null) {
            return;
        }
        int count = response.giftList.size();
        // The float division keeps a partial last page: 12 gifts give exactly 2 pages, 13 give 3,
        // and 0 gifts give none, which also hides the indicator.
        int pageCount = (int) Math.ceil((float) count / PAGE_SIZE);
        ArrayList<PagerData> pagerDatas = new ArrayList<>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            PagerData pagerData = new PagerData();
            pagerDatas.add(pagerData);
            int from = i * PAGE_SIZE;
            int to = Math.min(from + PAGE_SIZE, count);
            // subList is only a view of the response list, so each page gets its own copy of its
            // slice.
            pagerData.gifts = new ArrayList<>(response.giftList.subList(from, to));
        }

        // Read before setDataArray replaces the pages, since the new PagerData objects carry no
        // selection yet; the adapter's own selected page, when present, takes precedence below.
        ProtocolData.ResponseGift400101 selectedGift = getSelectedGift();
        int pageSize = pagerDatas.size();

        giftPagerAdapter.setDataArray(pagerDatas);
        indicatorAdapter.setDataArray(pagerDatas);
        indicatorView.setVisibility(pageSize > 1 ? View.VISIBLE : View.GONE);

        List<PagerData> listLong = giftPagerAdapter.getSelectItems();
        if (listLong != null && !listLong.isEmpty()) {
            PagerData data = listLong.get(0);
            selectedGift = data.selectedGift;
        }

        // keep the previous selection if still present, otherwise use the default gift
        for (ProtocolData.ResponseGift400101 g : response.giftList) {
            // Matching by giftId swaps the old selection for the instance in the new response.
            // With no prior selection, the first gift whose isDefault is 1 wins. If no gift
            // qualifies, the selection stays as it was, and that may be null.
            boolean condition = selectedGift == null ? (g.isDefault == 1) : selectedGift.giftId == g.giftId;
            if (condition) {
                selectedGift = g;
                break;
            }
        }
        if (selectedGift != null) {
            int toPage = 0;
            // Finds the page that holds the selected gift, falling back to page 0, and jumps there
            // without smooth scrolling.
            for (int i = 0; i < pageSize; i++) {
                PagerData pagerData = pagerDatas.get(i);
                if (pagerData.gifts.contains(selectedGift)) {
                    toPage = i;
                    break;
                }
            }
            giftPager.setCurrentItem(toPage, false);
        }
        // Runs even when the selection is null, which disables the send button and hides the
        // quantity control.
        selectGift(selectedGift);
    }

    public final void onNumItemClick(GiftNumData data) {
        if (data == null) {
            return;
        }
        // The list is closed before either branch, so the input box never opens on top of it.
        hideNumList();

        // Named entries select at once. Any other kind opens the input box for a custom
        // amount.
        if (data.type == GiftNumData.TYPE_NAMED_ITEM) {
            selectNumData(data);
        } else {
            showInputGroup();
        }
    }

    public final void onNumInputConfirmed() {

        // Blank input simply closes the box without a message.
        String text = inputNumEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            hideInputGroup();
            return;
        }

        int t = 0;
        try {
            // Text that is not a number, or too large for an int such as "99999999999", leaves t
            // at 0 and gets the first toast below.
            t = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // nothing to do
        }
        if (t <= 0) {
            ToastHelper.showToast(R.string.reward_quantity1);
            return;
        }

        // Valid custom amounts are 1 to 99. For example, "120" shows the second toast and leaves
        // the box open for another try.
        if (t > 99) {
            ToastHelper.showToast(R.string.reward_quantity2);
            return;
        }

        GiftNumData data = null;
        // Searches from the end because the custom entry is appended last by bindNumList; for "5"
        // that entry gets 5, becomes selected and the box closes.
        for (int i = giftNumDataList.size() - 1; i >= 0; --i) {
            GiftNumData item = giftNumDataList.get(i);
            if (item.type == GiftNumData.TYPE_CUSTOM) {
                item.setCustomNum(t);
                data = item;
                break;
            }
        }
        if (data != null) {
            selectNumData(data);
            hideInputGroup();
        }
    }

    /**
     * Stores the gift in every page so that page 0 can answer for all of them, resets every
     * quantity entry and falls back to the first one, so changing the gift always restarts the
     * quantity at the default.
     */
    public final void selectGift(ProtocolData.ResponseGift400101 gift) {

        List<PagerData> pagerDataList = giftPagerAdapter.getItems();
        for (PagerData p : pagerDataList) {
            p.selectedGift = gift;
        }
        for (GiftNumData d : giftNumDataList) {
            if (d != null) {
                d.reset();
            }
        }

        GiftNumData defaultNum = null;
        if (giftNumDataList != null && !giftNumDataList.isEmpty()) {
            defaultNum = giftNumDataList.get(0);
            giftNumAdapter.setSelectItem(defaultNum);
        }

        giftPagerAdapter.notifyDataSetChanged();

        // A non-null gift enables sending, and the quantity control is shown only for gifts marked
        // isMultiple. Null disables the button and resets its label to the submit text.
        if (gift != null) {
            sendBtn.setEnabled(true);
            if (gift.isMultiple) {
                sendNumTv.setVisibility(View.VISIBLE);
            } else {
                sendNumTv.setVisibility(View.GONE);
            }
        } else {
            sendNumTv.setVisibility(View.GONE);
            sendBtn.setText(R.string.submit);
            sendBtn.setEnabled(false);
        }

        // When the quantity list is still empty, defaultNum is null and onSelectionChanged returns
        // without telling the presenter.
        onSelectionChanged(gift, defaultNum);
    }

    private void closeActivity() {
        finish();
    }

    public final void hideNumList() {
        giftNumList.setVisibility(View.GONE);
    }

    public final void showNumList() {
        giftNumList.setVisibility(View.VISIBLE);
    }

    public final void hideInputGroup() {
        inputGroup.setVisibility(View.GONE);
        // Hiding the box also dismisses the keyboard that showInputGroup opened.
        com.tormelin.frame.Utils.hideSoftInput(inputNumEt);
    }

    public final void showInputGroup() {
        inputGroup.setVisibility(View.VISIBLE);
        // The field gets focus and is cleared before the keyboard is requested, so typing starts
        // fresh in the right field.
        inputNumEt.requestFocus();
        inputNumEt.setText("");
        com.tormelin.frame.Utils.showSoftInput(inputNumEt);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isClickAllowed rejects for this view id, with 1000 as the limit, are dropped
        // before any action.
        if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 1000)) {
            return;
        }

        switch (v.getId()) {
            case R.id.close:
            // Tapping the top background acts like the close button and finishes the screen.
            case R.id.top_bg:
                closeActivity();
                break;
            case R.id.send_num:
                showNumList();
                break;
            case R.id.input_group:
                // A tap on the input group itself, outside the child views that take clicks,
                // dismisses it.
                hideInputGroup();
                break;
            case R.id.input_num_ok:
                onNumInputConfirmed();
                break;
            case R.id.send_btn:
                sendGift();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout first, then initView, so the views exist. Loading starts only after the adapters
        // are ready for onDataLoaded, and the pay listener is added last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gift_send_layout);
        targetId = getIntent().getStringExtra(CoinShopActivity.BOOK_ID_KEY);
        this.serial = getIntent().getStringExtra(SERIAL_EXTRA);
        initView();
        getPresenter().loadData();
        PayUtils.addPaySuccessListener(listener);
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a late payment callback from starting a SendGiftTask for this
        // activity while it is being torn down.
        PayUtils.removePaySuccessListener(listener);

        if (giftSendListHolder != null) {
            giftSendListHolder.release();
        }
        if (successHolder != null) {
            successHolder.release();
            successHolder = null;
        }
        super.onDestroy();
    }

    public final void showSuccessWithoutSvga(GiftResultData data) {
        if (successHolder == null) {
            // The holder wraps the success stub view and is built once; the animated path shares
            // the same instance.
            successHolder = new GiftSuccessHolder(findViewById(R.id.gift_send_success_layout_stub));
        }

        successHolder.show(data);
    }

    /**
     * Everything, including opening the file, sits inside a catch of Throwable; any failure there
     * ends silently with no success display.
     */
    public final void playSvgaEffect(GiftResultData data, final String url, final String path) {

        try {
        // An empty path, or one that names a missing file, falls back to the plain result instead of parsing.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showSuccessWithoutSvga(data);
            return;
        }

        if (parser == null) return;
        WeakReference<GiftSendActivity> wa = new WeakReference<>(this);
        // The cache key is built from the URL, and the trailing arguments pass true so the parser
        // closes the stream, no play callback, and the URL's hash code as the alias.
        parser.decodeFromInputStream(new FileInputStream(path), SVGACache.buildCacheKey(url), new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                GiftSendActivity a = wa.get();
                if (a == null) return;

                // parsing failed: drop the downloaded file and show the plain result
                ExecutorUtil.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(path)) {
                            if (new File(path).exists()) {
                                // The delete runs on the shared executor so that file I/O stays
                                // off the main thread, while the fallback display below happens
                                // right away.
                                FileUtil.deleteFile(path);
                            }
                        }
                    }
                });

                a.showSuccessWithoutSvga(data);
            }

            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                GiftSendActivity a = wa.get();
                if (a == null) return;

                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                // The decoded animation is wrapped in a drawable and handed over through the weak
                // reference, so a collected activity gets nothing.
                a.showSuccessAnim(svgaDrawable, data);
            }
        }, true, null, String.valueOf(url.hashCode()));
        } catch (Throwable e) {
            // ignored
        }
    }

    public final void showSuccessAnim(Drawable drawable, GiftResultData data) {
        // Guards against arriving from the parser callback after the activity has finished or been
        // destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (successHolder == null) {
            successHolder = new GiftSuccessHolder(findViewById(R.id.gift_send_success_layout_stub));
        }

        successHolder.showWithAnim(drawable, data);
    }

    /**
     * Starts the pulse on the send button, used while the balance is reported as too low.
     */
    public final void showSendAnim() {
        if (sendBtn != null) {
            dialogAnimHelper.startPulse(sendBtn);
        }

    }

    /**
     * Initialized with the object, so it already exists when the ViewShowingController callback or
     * setSendButton first uses it.
     */
    public DialogAnimHelper dialogAnimHelper = new DialogAnimHelper();

    /**
     * Clears whatever animation the helper has placed on the send button, which stops the pulse
     * started by showSendAnim.
     */
    private void hideSendButtonAnim() {
        if (sendBtn != null) {
            dialogAnimHelper.clearViewAnimation(sendBtn);
        }
    }
}
