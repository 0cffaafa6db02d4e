/*
 * Order confirmation screen for exchanging a shop item for credit. onCreate builds the views,
 * fetches the saved address through ExchangeDataHelper and asks the presenter to load the item
 * whose id came in the intent; the presenter then calls back into showExchangeInfo and
 * showExchangeSuccess. The address field holds the last fetched address and gates submission,
 * which proceeds only when name, phone and address are all non-empty. Editing the address opens
 * ExchangeAddressActivity under requestCode, and a successful return reloads it.
 */
package com.tormelin.integral.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.integral.exchange.ExchangeDataHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.DialogUtil;
import com.tormelin.widgets.GradientDrawableFactory;

/**
 * 确认订单页
 */
public class ExchangeOrderActivity extends BaseMvpActivity<ExchangeOrderPresenter> implements ExchangeOrderViewer, View.OnClickListener {
    /**
     * Intent key for the item id; onCreate reads it with 0 as the default when absent.
     */
    public static final String EXTRA_ID = "PARA_ID";

    public ExchangeDataHelper exchangeDataHelper = new ExchangeDataHelper();

    /**
     * Request code for the address editor; onActivityResult reloads the address only for this
     * code.
     */
    public final int requestCode = 88;
    public TextView addAddressButton;
    public View panelAdjust;
    public View panelAddress;
    public TextView creditText;
    public TextView countText;
    public TextView totalCreditText;
    public View exchangeButton;
    public TextView nameText;
    public TextView addressNameText;
    public TextView phoneText;
    public TextView addressText;
    public ImageView coverImage;
    public TextView editNumText;
    public View reduceButton;
    public View addButton;
    /**
     * Last address from fetchAddress; null until it arrives, so tapping exchange before then shows
     * the address-needed message.
     */
    public AddressInfo address;

    /**
     * Only the item id travels in the intent; the screen loads the full item itself. The caller's
     * requestCode identifies the result, which is RESULT_OK after a successful exchange.
     */
    public static void start(Activity activity, ProtocolData.Response_3523 item, int requestCode) {
        Intent intent = new Intent(activity, ExchangeOrderActivity.class);
        intent.putExtra(EXTRA_ID, item.id);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        disableFlingExit();
        addressNameText = (TextView) findViewById(R.id.address_name);
        panelAdjust = findViewById(R.id.panel_adjust);
        ViewCompat.setBackground(panelAdjust, GradientDrawableFactory.create(ExchangeOrderActivity.this, 0, Color.parseColor("#e5e5e5"),
                Utils.dpToPxCtx(0.5f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0f)));
        phoneText = (TextView) findViewById(R.id.phone);
        addressText = (TextView) findViewById(R.id.address);
        addAddressButton = (TextView) findViewById(R.id.add_address);
        addAddressButton.setOnClickListener(this);
        panelAddress = findViewById(R.id.panel_address);
        panelAddress.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.name);
        countText = (TextView) findViewById(R.id.count);
        creditText = (TextView) findViewById(R.id.credit);
        totalCreditText = (TextView) findViewById(R.id.total_credit);
        exchangeButton = findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.cover);
        editNumText = (TextView) findViewById(R.id.edit_num);
        reduceButton = findViewById(R.id.reduce);
        addButton = findViewById(R.id.add);
        addButton.setClickable(false);
        reduceButton.setClickable(false);
    }

    private void initData() {
    }

    /**
     * Fetches the address asynchronously; on success stores it and redraws the address panel, on
     * error shows the message as a toast.
     */
    public final void loadAddress() {
        exchangeDataHelper.fetchAddress(new ExchangeDataHelper.IAddressListener() {
            @Override
            public void onAddressLoaded(AddressInfo addressInfo) {
                ExchangeOrderActivity exchangeOrderActivity = ExchangeOrderActivity.this;
                exchangeOrderActivity.address = addressInfo;
                exchangeOrderActivity.showAddress(addressInfo);
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast(error);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_order);
        initView();
        initData();
        // Both loads start here, and each one updates only its own views, so the order in which
        // they finish does not matter.
        loadAddress();
        getPresenter().loadItem(getIntent().getIntExtra(EXTRA_ID, 0));
    }

    /**
     * A complete address shows the filled panel and hides the add button; an incomplete or null
     * one does the reverse and leaves the old panel text in place.
     */
    public void showAddress(AddressInfo addressInfo) {
        boolean hasCompleteAddress = isAddressComplete(addressInfo);
        addAddressButton.setVisibility(hasCompleteAddress ? View.GONE : View.VISIBLE);
        panelAddress.setVisibility(hasCompleteAddress ? View.VISIBLE : View.GONE);
        if (hasCompleteAddress) {
            addressNameText.setText(addressInfo.name);
            phoneText.setText(addressInfo.phone);
            addressText.setText(addressInfo.address);
        }
    }

    @Override
    public ExchangeOrderPresenter createPresenter() {
        return new ExchangeOrderPresenterImpl(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == this.requestCode) {
            loadAddress();
        }
    }

    /**
     * True only when the address is non-null and its address, phone and name are all non-empty.
     */
    public boolean isAddressComplete(AddressInfo addressInfo) {
        return addressInfo != null && !StringUtil.isEmpty(addressInfo.address) && !StringUtil.isEmpty(addressInfo.phone) &&
                !StringUtil.isEmpty(addressInfo.name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the filled panel or the add button both open the address editor.
            case R.id.panel_address:
            case R.id.add_address:
                ExchangeAddressActivity.launchForResult(this, requestCode);
                break;
            case R.id.exchange:
                if (!isAddressComplete(address)) {//未填写收货地址
                    showStringMessage(R.string.address_needed);
                    break;
                }
                // The presenter ignores this until the item has loaded.
                getPresenter().submitExchange();
                break;
            case R.id.add:
                getPresenter().increaseQuantity();
                break;
            case R.id.reduce:
                getPresenter().decreaseQuantity();
                break;
        }
    }


    @Override
    public void showExchangeInfo(ProtocolData.Response_3523 item, int quantity) {
        if (item == null) return;
        // The first image entry becomes the cover, so the response is expected to carry at least
        // one image.
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.response_3523_ImgItems.get(0).response_3523_Img, coverImage);
        nameText.setText(item.name);
        creditText.setText(String.valueOf(item.needJiFen));
        editNumText.setText(String.valueOf(quantity));
        countText.setText("x" + quantity);
        // Total is cost times quantity, e.g. 30 credits with quantity 2 shows 60, and the count
        // reads x2.
        totalCreditText.setText(String.valueOf(item.needJiFen * quantity));
    }

    @Override
    public void showExchangeSuccess() {
        // Both choices report RESULT_OK to the caller and close the screen; the view choice also
        // runs the action that opens the user's exchange list.
        DialogUtil dialogUtil = new DialogUtil(ExchangeOrderActivity.this, 0, R.string.dui_success, R.string.continue_exchange, R.string.view_exchange);
        dialogUtil.listener = new DialogUtil.ClickListenerInterface() {
            @Override
            public void doButton1() {
                // 继续兑换
                dialogUtil.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void doButton2() {
                // 查看兑换
                dialogUtil.dismiss();
                setResult(RESULT_OK);
                executeNdAction("ndaction:tomyexchange()");
                finish();
            }
        };
        // The dialog is not shown once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            dialogUtil.show();
        }
    }

}
