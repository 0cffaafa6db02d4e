/*
 * Base holder for an asynchronously inflated pay view. bindData2 unpacks a CoinShopData bundle and
 * passes its three parts to onPayDataBound, which subclasses override. It also listens to a
 * CountDownWorker: each tick goes to countDownViewHolder as whole seconds, and completion asks
 * payInterface to reload pay data. Both callbacks do nothing until the stub is inflated, and skip
 * silently while the needed field is null. PayInterFce lists the user actions the hosting screen
 * must handle.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.analytics.SaConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.CountDownWorkerListener;

public class BasePayViewHolder extends AsyncViewStubHolder<BasePayViewHolder.CoinShopData> implements CountDownWorkerListener {
    public Context context;
    public CountDownWorker countDownWorker;
    public PayInterFce payInterface;
    public CountDownViewHolder countDownViewHolder;

    public BasePayViewHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initView(@NonNull View headView) {
    }

    @Override
    public void bindData2(View convertView, CoinShopData data) {
        // The bundle is not null-checked, so data itself must be non-null; any of its three fields
        // may still be null.
        onPayDataBound(data.response, data.chargeItem, data.thirdPayInfo);
    }

    /**
     * Hook for subclasses; the base version ignores the data.
     */
    public void onPayDataBound(ProtocolData.Response_3707 response, ChargeItem_3707 selectItem, ThirdPayInfo thirdPayInfo) {
    }

    @Override
    public void onDestroy() {

    }

    public void onResultReceived(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTick(long remainingTimeMillis) {
        // Ticks can arrive before async inflation finishes, and there is no view to update yet.
        if (!isInflated()) {
            return;
        }
        if (countDownViewHolder != null) {
            // Integer division drops the remainder, so 5999 ms shows as 5 seconds.
            countDownViewHolder.updateCountDown(remainingTimeMillis / 1000);
        }
    }

    @Override
    public void onComplete() {
        // Without an inflated view, completion does not trigger a refresh either.
        if (!isInflated()) {
            return;
        }
        if (payInterface != null) {
            payInterface.onPaySuccessRefresh();
        }
    }

    public interface PayInterFce {
        void onChargeItemClicked(ChargeItem_3707 chargeItem_3707, SaConst.Element element);

        void onBonusClicked(ChargeBonus bonusData, CardInfo simpleCardInfo,
                            SaConst.Element element);

        void onPayClicked();

        void onVoucherClicked();

        void onPaySuccessRefresh();

        void onPayInfoChanged(ThirdPayInfo thirdPayInfo);

        void onSvipClicked(StoreSvipDto dto, SaConst.Element element);

        void onPriceTextBound(TextView tv);
    }

    /**
     * Carrier for one bind pass, filled by the activity's showPayPage and handed to setData2.
     */
    public static class CoinShopData {
        public ProtocolData.Response_3707 response;
        public ChargeItem_3707 chargeItem;
        public ThirdPayInfo thirdPayInfo;
    }
}
