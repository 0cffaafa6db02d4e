/*
 * Handles the "viewbookinfoaction" action. It lowercases the action URL, strips its wrapper and
 * reads type, bookid, select and booktype as query parameters. Type 1 opens the reward list, with
 * select=1 and booktype=1 passed as flags. Type 0 opens the gift list, with the book id and book
 * type in the intent's extras. Other numeric types do nothing but still return 0; a missing type
 * returns -1.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;


import com.tormelin.zone.GiftListActivity;
import com.tormelin.zone.RewardListActivity;

/**
 * 查看书籍打赏列表或者礼物列表
 */

public class ViewBookInfoAction extends NdAction {
    /**
     * These are compile-time constant fields, which is what lets the switch below use them as case
     * labels; typeOther has no case, so type 2 launches nothing.
     */
    public final int typeReward = 1;
    public final int typeGift = 0;
    public final int typeOther = 2;

    public ViewBookInfoAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "viewbookinfoaction";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        if (entity == null) {
            return -1;
        }

        // Lowercasing the whole URL makes parameter names case-insensitive, and it also lowercases
        // the bookid value.
        String text = entity.getUrl().toLowerCase();

        String infoUrl;

        if (text.indexOf("ndaction:viewbookinfoaction(") == 0) {
            text = text.replace("ndaction:viewbookinfoaction(", "");
        }

        // Example: "ndaction:viewbookinfoaction(type=1&bookid=42&select=1)" becomes
        // "type=1&bookid=42&select=1", which opens the reward list for 42 with dictionary set to
        // true.
        if (text.indexOf(")") == text.length() - 1) {
            text = text.substring(0, text.length() - 1);
        }
        infoUrl = "http://www.baidu.com?" + text;
        Uri uri = Uri.parse(infoUrl);
        String type = uri.getQueryParameter("type");
        String bookid = uri.getQueryParameter("bookid");
        String select = uri.getQueryParameter("select");
        // Each flag is true only for the exact value "1"; a missing or empty parameter counts as
        // false.
        boolean dictionary = !TextUtils.isEmpty(select) ? select.equals("1") : false;
        String bookType = uri.getQueryParameter("booktype");
        boolean mRealBook = !TextUtils.isEmpty(bookType) ? bookType.equals("1") : false;
        // The type is checked only after all other parameters are parsed, and a missing type gives
        // -1.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);
        bundle.putString("PARA_BOOK_TYPE", bookType);
        intent.putExtras(bundle);
        // A type that is not a number makes Integer.valueOf throw NumberFormatException out of
        // execute.
        switch (Integer.valueOf(type)) {
            case typeReward:
                RewardListActivity.launchWithOptions(getActivity(),bookid, dictionary, mRealBook);
                break;
            // The intent and bundle prepared above are used only on this branch; the reward branch
            // passes its values as arguments.
            case typeGift:
                intent.setClass(getActivity(), GiftListActivity.class);
                getActivity().startActivity(intent);
                break;
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
