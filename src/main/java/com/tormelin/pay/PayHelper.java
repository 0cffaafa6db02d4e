package com.tormelin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.pay.sign.SignSubscribeActivity;

import java.util.HashMap;

/**
 * Opens the pay pages (with forResult, for a result under PAY_REQUEST_CODE) and checks a charge
 * with the server.
 */
public final class PayHelper {
    private static final int PAY_REQUEST_CODE = 99;

    /** After a charge the signed-in user's coins and VIP state are loaded again. */
    public static final PayUtils.PaySuccessListener defaultPayHandler = new PayUtils.PaySuccessListener() {
        @Override
        public void onSuccess() {
            AccountUtils.refreshUserInfo();
        }
    };

    /** The coin shop, for a user short of coins. */
    public static void startPay(Activity activity) {
        startRecharge(activity, false);
    }

    public static void startRecharge(Activity activity, boolean forResult) {
        toCoinShop(activity, forResult, new Bundle());
    }

    public static void toCoinShop(Activity activity, boolean forResult, Bundle bundle) {
        open(activity, CoinShopActivity.class, forResult, bundle);
    }

    /** The pay page of a recharge that names no item: the coin shop. */
    public static void openPayPage(Activity activity, boolean forResult, Bundle bundle) {
        toCoinShop(activity, forResult, bundle);
    }

    /** The check-in (sign) card page. */
    public static void toCheckIncard(Activity activity, boolean forResult, Bundle bundle) {
        open(activity, SignSubscribeActivity.class, forResult, bundle);
    }

    private static void open(Activity activity, Class<? extends Activity> page, boolean forResult, Bundle bundle) {
        if (Utils.isActivityDestroyed(activity)) {
            return;
        }
        Intent intent = new Intent(activity, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult) {
            activity.startActivityForResult(intent, PAY_REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Asks the server (200185, blocking) whether the charge went through. */
    public static ProtocolData.Response200185 checkChargeResult(PayUtils.ChargeSuccessResult result) {
        HashMap<String, Object> params = new HashMap<>();
        if (result != null && !TextUtils.isEmpty(result.customData)) {
            params.put("customData", result.customData);
        }
        HttpHelper.Builder<ProtocolData.Response200185> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response200185.class);
        builder.setUrl(new NetWriter().url(200185));
        builder.setParams(params);
        builder.setForcePull(true);
        builder.setSyncRequest(true);
        builder.setTag(200185);
        return builder.post();
    }
}
