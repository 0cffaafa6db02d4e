/*
 * The caller first fetches the offer with loadBuyInfo and passes the parsed 40122 answer to the
 * constructor, which fills prices and balances from that answer rather than from the session. The
 * main button's text and click action are decided once: buy when coins plus gift coins reach the
 * price, otherwise recharge through the given action handler. A purchase reuses
 * FullBookBuyPopupWindow.buyFullBook, and on success the popup closes and asks the reader to
 * refresh instead of calling anyone back.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.databinding.FullBookBuyLayout2Binding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * The whole-book offer of a page (protocol 40122): price, the balance, and buy (as
 * FullBookBuyPopupWindow buys) or, with too few coins, recharge.
 */
public class FullBookBuyPopupWindow2 extends DownUpPopupWindow<FullBookBuyPopupWindow2.ViewHolder> {

    public static final int ACTION_BUY_INFO = 40122;

    public static class ViewHolder implements AbsPopupWindow.ViewHolder {
        public FullBookBuyLayout2Binding binding;

        @Override
        public void bind(View view) {
            binding = FullBookBuyLayout2Binding.bind(view);
        }
    }

    /**
     * Only sends the request; the callback gets the raw answer and must check resultState itself
     * before building the window.
     */
    public static void loadBuyInfo(String bookId, HttpCallback<ProtocolData.Response_40122> callback) {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        HttpHelper.Builder<ProtocolData.Response_40122> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40122.class);
        builder.setUrl(writer.url(ACTION_BUY_INFO));
        builder.setTag(ACTION_BUY_INFO);
        builder.setForcePull(true);
        builder.setCallback(callback);
        builder.get();
    }

    public final String bookId;

    /**
     * data must be non-null, since its fields are read without checks.
     */
    public FullBookBuyPopupWindow2(Activity activity, String bookId, ProtocolData.Response_40122 data, NdActionHandler handler) {
        super(activity, null);
        this.bookId = bookId;
        FullBookBuyLayout2Binding binding = getViewHolder().binding;
        binding.title.setText(data.title);
        binding.newPrice.setText(ResourceExtractor.getString(R.string.voice_buy_need_money, String.valueOf(data.price)));
        // The old price shows only when it exceeds the current one, for example 100 over 80; an
        // equal or lower old price is hidden.
        boolean off = data.originalPrice > data.price;
        binding.oldPrice.setVisibility(off ? View.VISIBLE : View.GONE);
        binding.oldPrice.setText(String.valueOf(data.originalPrice));
        // Strike-through is added to the existing paint flags rather than replacing them.
        binding.oldPrice.setPaintFlags(binding.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.discount.setVisibility(TextUtils.isEmpty(data.discount) ? View.GONE : View.VISIBLE);
        binding.discount.setText(data.discount);
        binding.tip.setVisibility(TextUtils.isEmpty(data.tip) ? View.GONE : View.VISIBLE);
        binding.tip.setText(data.tip);
        binding.titleBalance.setText(R.string.usergrade_my_overage);
        binding.coins.setText(data.money + ResourceExtractor.getString(R.string.coins));
        binding.gifts.setText(data.giftMoney + " " + ResourceExtractor.getString(R.string.free_coins));
        // For example, 40 coins and 15 gift coins meet a price of 55, so the main button buys.
        boolean enough = data.money + data.giftMoney >= data.price;
        binding.action.setText(enough ? R.string.btn_buy_now : R.string.charge_coin);
        binding.charge.setText(R.string.charge_coin);
        // The extra charge link shows only when the main button already buys; when coins fall
        // short, the main button itself recharges.
        binding.charge.setVisibility(enough ? View.VISIBLE : View.GONE);
        View.OnClickListener charge = v -> {
            dismiss();
            // Runs the recharge action through the handler the caller passed in.
            ActionFactory.executeAction(activity, "ndaction:rechargecoin(pickchannel=1&bookid=" + bookId + ")", handler);
        };
        binding.action.setOnClickListener(enough ? v -> buy() : charge);
        binding.charge.setOnClickListener(charge);
        binding.close.setOnClickListener(v -> dismiss());
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.full_book_buy_layout_2, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    public final void buy() {
        FullBookBuyPopupWindow.buyFullBook(bookId, response -> {
            dismiss();
            // The reader learns of the purchase through BookReadReceiver.notifyRefresh rather than
            // through a callback.
            BookReadReceiver.notifyRefresh();
        });
    }
}
