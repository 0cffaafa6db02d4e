/*
 * Builds a confirm dialog from a 40048 lottery response. The public constructor inflates the
 * content view first and passes it to the private one, which hands it to the DialogViewUtil super
 * call and then fills its prize and address views. For goods that are sent, the address arrives
 * asynchronously from ExchangeDataHelper and is stored for the second button to pass on.
 */
package com.tormelin.sign;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.exchange.ExchangeDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.DialogViewUtil;

/**
 * Shows the prize that the week's lottery drew and, for goods that are sent, the saved address.
 * Redeeming hands the prize and that address to the activity, which is the OnConfirmListener.
 */
public class ExchangeConfirmDialog extends DialogViewUtil {

    public interface OnConfirmListener {
        void onExchangeConfirmed(ProtocolData.JiFenShopItem shopItem, AddressInfo address);
    }

    private AddressInfo address;

    public ExchangeConfirmDialog(Activity activity, ProtocolData.Response_40048 response) {
        this(activity, response.prize, View.inflate(activity, R.layout.sign_prize_confirm, null));
    }

    private ExchangeConfirmDialog(final Activity activity, final ProtocolData.JiFenShopItem prize, View content) {
        super(activity, R.string.sign_prize_title, content, R.string.cancel, R.string.exchange, null);
        ((TextView) content.findViewById(R.id.prize_name)).setText(prize.name);
        ((TextView) content.findViewById(R.id.prize_desc)).setText(prize.description);
        final TextView addressText = content.findViewById(R.id.prize_address);
        // A virtual prize hides the address row and never fetches an address, so it confirms with
        // a null address.
        addressText.setVisibility(prize.isVirtual() ? View.GONE : View.VISIBLE);
        if (!prize.isVirtual()) {
            new ExchangeDataHelper().fetchAddress(new ExchangeDataHelper.IAddressListener() {
                @Override
                public void onAddressLoaded(AddressInfo info) {
                    // Until this runs, or after an error, address is null, and a confirm passes
                    // null.
                    address = info;
                    addressText.setText(info.name + " " + info.phone + "\n" + info.address);
                }

                @Override
                public void onError(String errorMessage) {
                    // The error text takes the place of the address in the same row.
                    addressText.setText(errorMessage);
                }
            });
        }
        setListener(new ClickListenerInterface() {
            @Override
            public void doButton1(int id) {
            }

            @Override
            public void doButton2(int id) {
                // If the activity does not implement OnConfirmListener, the button does nothing.
                if (activity instanceof OnConfirmListener) {
                    ((OnConfirmListener) activity).onExchangeConfirmed(prize, address);
                }
            }
        });
    }
}
