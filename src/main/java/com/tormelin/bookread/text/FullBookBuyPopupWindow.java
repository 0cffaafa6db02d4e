/*
 * Fills the binding from the signed-in session at once; with no session both balances count as 0,
 * so any positive price disables buying. Confirm runs the static buyFullBook request, which
 * FullBookBuyPopupWindow2 reuses as well. A successful purchase closes the popup and hands the
 * answer to operate, and onDismiss forwards each close to operate.dismiss.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.FullBookBuyLayoutBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

/**
 * Buys a whole book (a chapter list of charge type 3) at its price. With too few coins the
 * confirm button is off and the charge link opens the recharge page.
 */
public class FullBookBuyPopupWindow extends DownUpPopupWindow<FullBookBuyPopupWindow.ViewHolder> {

    /**
     * The protocol number of the whole-book purchase, used both as the URL action and as the
     * request tag.
     */
    public static final int ACTION_BUY_FULL_BOOK = 20003;

    public interface FullBuyOperate {
        void onBuySuccess(ProtocolData.BuyFullBookResponse response);

        void dismiss();
    }

    public static class ViewHolder implements AbsPopupWindow.ViewHolder {
        public FullBookBuyLayoutBinding binding;

        @Override
        public void bind(View view) {
            binding = FullBookBuyLayoutBinding.bind(view);
        }
    }

    public final String bookId;
    public final FullBuyOperate operate;

    public FullBookBuyPopupWindow(Activity activity, String bookId, String bookName, int price, FullBuyOperate operate) {
        super(activity, null);
        this.bookId = bookId;
        this.operate = operate;
        FullBookBuyLayoutBinding binding = getViewHolder().binding;
        UserSessionInfo user = SessionManage.sessionInfo;
        // Gift coins count toward the price: with 30 coins and 25 gift coins, a 50-coin book can
        // be bought.
        int money = user == null ? 0 : user.money, giftMoney = user == null ? 0 : user.giftMoney;
        if (user != null) {
            binding.head.setHeadUrl(user.userHeadImg);
        }
        binding.balance.setText(Html.fromHtml(ResourceExtractor.getString(R.string.coin_state_string, money, giftMoney)));
        binding.buyBook.setText(bookName);
        binding.currCount.setText(ResourceExtractor.getString(R.string.voice_buy_need_money, String.valueOf(price)));
        binding.comfirmBuy.setText(R.string.btn_buy_now);
        binding.chargeText.setText(R.string.charge_coin);
        boolean enough = money + giftMoney >= price;
        binding.comfirmBuy.setEnabled(enough);
        // The recharge link shows only while buying is off, so it never appears next to an enabled
        // confirm button.
        binding.chargeText.setVisibility(enough ? View.GONE : View.VISIBLE);
        binding.comfirmBuy.setOnClickListener(v -> buy());
        binding.chargeText.setOnClickListener(v -> {
            // Closes the popup before leaving for the recharge page.
            dismiss();
            ActionFactory.executeAction(activity, "ndaction:rechargecoin(pickchannel=1&bookid=" + bookId + ")");
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.full_book_buy_layout, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    public final void buy() {
        buyFullBook(bookId, response -> {
            // Closes the popup, then hands the purchase answer to operate.
            dismiss();
            operate.onBuySuccess(response);
        });
    }

    interface BuyCallback {
        void onBought(ProtocolData.BuyFullBookResponse response);
    }

    /** Buys the whole book (20003); onBought gets a successful answer, a failed one shows its message. */
    static void buyFullBook(String bookId, BuyCallback onBought) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        HttpHelper.Builder<ProtocolData.BuyFullBookResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.BuyFullBookResponse.class);
        builder.setUrl(writer.url(ACTION_BUY_FULL_BOOK));
        builder.setTag(ACTION_BUY_FULL_BOOK);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BuyFullBookResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BuyFullBookResponse response) {
                // Only resultState 10000 reaches onBought; otherwise the errMsg is toasted, or
                // null when no answer was parsed, and the caller's popup stays open.
                if (response != null && response.resultState == 10000) {
                    onBought.onBought(response);
                } else {
                    ToastHelper.showToast(response == null ? null : response.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                // A transport failure shows only the numeric error code.
                ToastHelper.showToast("errorCode:" + errorCode);
            }
        });
        builder.get();
    }

    @Override
    public void onDismiss() {
        // operate is called here and on a successful buy without a null check, so it must be
        // non-null.
        operate.dismiss();
    }
}
