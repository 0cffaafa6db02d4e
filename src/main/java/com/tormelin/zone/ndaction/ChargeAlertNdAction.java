/*
 * Shows a purchase prompt dialog chosen by the "type" parameter, with its content taken from the
 * "data" parameter. Both values are URL-decoded first. When the host is an AppCompatActivity, each
 * type follows its own path: type 3 parses data into a VIP item, types 1 and 2 pass the raw data
 * on, and types 4 and 5 pull an "Item" JSON string out of data and parse it. Type 4 builds its
 * dialog through a nested creator that is handed to DialogFragmentHelper.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.BookChapterInfoProviderHelper;
import com.tormelin.bookread.text.rewards.LimitFreeCardAdRewardDialog;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frameutil.ActivityHelper;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pop.ChargeAlertVipItem;
import com.tormelin.shelfpop.ChargeAlertVipData;
import com.tormelin.shelfpop.ShelfCardDialog;
import com.tormelin.shelfpop.ShelfCoinDialog;
import com.tormelin.shelfpop.ShelfPopVipDialog;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * <p>
 * <p>
 * ndaction:chargealert(type=3&data={服务器返回的 data})
 * type: 1 -书币
 * 2 - 会员卡
 * 3 - 会员
 * 4 - 限免卡弹框
 * 5 - 广告减免卡激励视频弹框
 * data: 服务器返回数据
 */
public class ChargeAlertNdAction extends NdAction {

    public ChargeAlertNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "chargealert";
    }

    /**
     * Type codes are compared with equalsIgnoreCase against the decoded type; a type that matches
     * none of them shows nothing and still returns 0.
     */
    public static final String coinType = "1";

    public static final String cardType = "2";

    public static final String vipType = "3";

    public static final String freeCardType = "4";

    public static final String adRewardType = "5";

    /**
     * Key inside the data JSON whose string value holds the payload for types 4 and 5.
     */
    public static final String itemKey = "Item";

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {
        // A null entity skips everything and returns 0.
        if (entity != null) {
            String data = "";
            String type = "";
            try {
                // Any exception while decoding either parameter ends the call with -1 before any
                // dialog is considered.
                data = URLDecoder.decode(entity.getParameter("data"),"UTF-8");
                type = URLDecoder.decode(entity.getParameter("type"),"UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();

                return -1;
            }

            Activity activity = getActivity();
            AppCompatActivity compatActivity = ActivityHelper.toAppCompatActivity(activity);
            // If ActivityHelper gives no AppCompatActivity, no dialog is shown and the call
            // returns 0.
            if (compatActivity != null) {
                // An empty data or type value also shows nothing.
                if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(type)) {
                    if(type.equalsIgnoreCase(vipType)){
                        try {
                            ChargeAlertVipData vipData = JSON.parseObject(data, ChargeAlertVipData.class);
                            StoreSvipDto item = vipData.getItem();
                            if (item != null) {
                                // The item's activeData is built from the item itself before the
                                // dialog receives it; a null item is passed on without it.
                                item.activeData = new ActiveData(item);
                            }

                            ShelfPopVipDialog.show(
                                    compatActivity,
                                    new ChargeAlertVipItem(vipData),
                                    actionHandler,
                                    null,
                                    BookChapterInfoProviderHelper.getChapterInfo(activity));
                        } catch (Throwable throwable) {
                            // Parsing or dialog errors here are only logged, so the call still
                            // returns 0.
                            LogManager.logError(throwable);
                        }
                    } else if (type.equalsIgnoreCase(coinType)){
                        // The coin and card dialogs get the decoded data string and type without
                        // any parsing here.
                        ShelfCoinDialog.show(
                                compatActivity,
                                data,
                                type,
                                actionHandler
                        );
                    }else if (type.equalsIgnoreCase(cardType)) {
                        ShelfCardDialog.show(
                                compatActivity,
                                data,
                                type,
                                actionHandler);
                    } else if (type.equalsIgnoreCase(adRewardType)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getString throws when the "Item" key is absent, which lands in the
                            // catch below; an empty item string shows nothing.
                            String item = jsonObject.getString(itemKey);
                            if (!TextUtils.isEmpty(item)) {
                                LimitFreeCardAdReductionVo adVo = JSON.parseObject(item, LimitFreeCardAdReductionVo.class);
                                LimitFreeCardAdRewardDialog.show8(compatActivity, adVo, null);
                            }
                        } catch (Exception e) {
                            LogManager.logError(e);
                            // Unlike the type 4 branch, failures here are also reported to
                            // analytics.
                            AnalyticsSa.reportException(e);
                        }
                    } else if (type.equalsIgnoreCase(freeCardType)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String item = jsonObject.getString(itemKey);
                            if (!TextUtils.isEmpty(item)) {
                                CardFreeBearLimit cardFreeBearLimit = JSON.parseObject(item, CardFreeBearLimit.class);
                                // DialogFragmentHelper receives the creator rather than a built
                                // dialog, with "LimitFreeCardDialog" as the tag.
                                DialogFragmentHelper.show(compatActivity, new CardFreeBearLimitShelfDialogFragmentCreator(cardFreeBearLimit), "LimitFreeCardDialog");
                            }
                        } catch (Exception e) {
                            LogManager.logError(e);
                        }
                    }
                }
            }
        }


        return 0;
    }

    /**
     * Builds a LimitFreeCardDialog for the parsed limit data: a ViewHolder made from the given
     * activity gets the limit-free card element and the data, then is attached to the dialog.
     */
    static class CardFreeBearLimitShelfDialogFragmentCreator implements DialogFragmentHelper.DialogFragmentCreator {

        /**
         * Parsed payload kept from construction until create runs.
         */
        CardFreeBearLimit mCardFreeBearLimit;

        public CardFreeBearLimitShelfDialogFragmentCreator(CardFreeBearLimit cardFreeBearLimit) {
            this.mCardFreeBearLimit = cardFreeBearLimit;
        }

        @Nullable
        @Override
        public DialogFragment create(@Nullable FragmentActivity fragmentActivity) {
            LimitFreeCardDialog dialog = new LimitFreeCardDialog();
            LimitFreeCardDialog.ViewHolder mViewHolder = new LimitFreeCardDialog.ViewHolder(fragmentActivity);
            mViewHolder.element = SaConst.ELEMENT_LIMIT_FREE_CARD;
            mViewHolder.setData2(mCardFreeBearLimit);
            dialog.viewHolder = mViewHolder;
            return dialog;
        }
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        return execute(null, extras, actionHandler);
    }
}
