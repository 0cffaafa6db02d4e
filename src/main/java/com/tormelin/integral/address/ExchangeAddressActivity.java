/*
 * Screen where the user edits a delivery name, phone number and address and sends them to the
 * server. onCreate binds the three fields and the save button, then loads the saved address
 * through ExchangeDataHelper, showing a waiting indicator until the load returns. One shared
 * TextWatcher enables the save button only while all three fields are non-empty. Saving sends the
 * values with message code 3513; when the response state is 10000, the entered values go back to
 * the caller as an AddressInfo extra under extraKey and the screen closes with RESULT_OK.
 */
package com.tormelin.integral.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.exchange.ExchangeDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExchangeAddressActivity extends BaseActivity {

    /**
     * Extra name under which the saved AddressInfo is returned to the caller of launchForResult.
     */
    public static String extraKey = "address";
    public ExchangeDataHelper dataHelper = new ExchangeDataHelper();

    public EditText addressEdit;
    public EditText nameEdit;
    public EditText phoneEdit;

    public TextView saveButton;

    private void initData(){
        // The indicator is hidden on both the loaded and the error path.
        showWaiting(0);
        dataHelper.fetchAddress(new ExchangeDataHelper.IAddressListener() {
            @Override
            public void onAddressLoaded(AddressInfo info) {
                // Setting the text fires the text watcher, so the save button state follows the
                // loaded values.
                nameEdit.setText(info.name);
                phoneEdit.setText(info.phone);
                addressEdit.setText(info.address);
                hideWaiting();
            }

            @Override
            public void onError(String msg) {
                hideWaiting();
                ToastHelper.showToast(msg);
            }
        });
    }

    private void initView(){
        disableFlingExit();
        addressEdit = findViewById(R.id.address);
        nameEdit = findViewById(R.id.addr_name);
        phoneEdit = findViewById(R.id.addr_phone);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitAddress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // One watcher serves all three fields, since it rereads every field on each change.
        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
    }

    public final void submitAddress() {
        // The three values become request parameters, and url(3513) builds the request address for
        // that message code.
        NetWriter sendAddressWriter = new NetWriter();

        String name = nameEdit.getText().toString();
        sendAddressWriter.append("SendName", name);
        String addr = addressEdit.getText().toString();
        sendAddressWriter.append("SendAddress", addr);
        String phone = phoneEdit.getText().toString();
        sendAddressWriter.append("SendPhone", phone);

        String url = sendAddressWriter.url(3513);

        // A copy of the submitted values is kept to hand back to the caller on success.
        AddressInfo info = new AddressInfo();
        info.phone = phone;
        info.name = name;
        info.address = addr;

        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(url);
        builder.setTag(3513);
        builder.setForcePull(Boolean.TRUE);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>(){

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                // A null result returns with no toast; otherwise the server message is shown
                // whatever the outcome.
                if(result == null){
                    return;
                }
                ToastHelper.showToast(result.errMsg);
                // Only state 10000 counts as saved; any other state leaves the screen open for
                // another try.
                if(result.resultState == 10000){
                    Intent intent = new Intent();
                    intent.putExtra(extraKey,info);
                    setResult(RESULT_OK,intent);

                    finish();
                }
            }

            @Override
            public void onError(int responseCode, @Nullable Throwable throwable) {
                // Request failures show a fixed message and keep the screen open.
                ToastHelper.showToast("Failed to save address");
            }
        });

        builder.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData so the load callback can fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_address_layout);
        initView();
        initData();
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nameEdit.getText().toString();
            String addr = addressEdit.getText().toString();
            String phone = phoneEdit.getText().toString();

            boolean enabled = true;
            // Any empty field disables the button and dims it to half opacity; e.g. a filled name
            // and address with an empty phone gives a disabled button at 0.5 alpha.
            if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(addr) || TextUtils.isEmpty(name)){
                enabled = false;
            }
            if(saveButton != null) {
                saveButton.setEnabled(enabled);
                saveButton.setAlpha(enabled ? 1.0f : 0.5f);
            }
        }
    };

    /**
     * The caller gets the AddressInfo under extraKey in onActivityResult for this requestCode.
     */
    public static void launchForResult(Activity activity,int requestCode){
        Intent intent = new Intent(activity, ExchangeAddressActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
}
