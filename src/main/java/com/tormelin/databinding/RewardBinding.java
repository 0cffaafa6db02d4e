/*
 * Holds typed references to the views of the reward layout, so callers reach them without repeated
 * lookups. Callers either inflate the layout with one of the inflate overloads or pass an already
 * inflated tree to bind. The inflate overloads always inflate detached, attach afterwards if
 * asked, and then call bind. bind looks up every required child by id and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * filled. All fields are final and set once in the constructor. The single LinearLayout root is
 * exposed both as rootView (through getRoot) and as rootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RewardBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind stores the same object in rootLayout, and getRoot returns
     * this field.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnRecharge;

    @NonNull
    public final EditText editClearfocus;

    @NonNull
    public final EditText editCoin;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final ImageView imgUser;

    @NonNull
    public final LinearLayout layoutCoinInput;

    @NonNull
    public final LinearLayout layoutCoinItem;

    @NonNull
    public final LinearLayout layoutUserInfo;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout panelContent;

    @NonNull
    public final ScrollView panelRewardScroll;

    @NonNull
    public final LinearLayout relativeLayout1;

    /**
     * Filled by casting the root itself rather than by an id lookup, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView rewardTo;

    @NonNull
    public final LinearLayout titlebar;

    @NonNull
    public final Button tvBack;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBalanceLabel;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final Button tvSend;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    /**
     * Stores each view as given and checks nothing itself; bind is the path that verifies all
     * twenty-two looked-up children are non-null before calling this.
     */
    public RewardBinding(@NonNull LinearLayout rootView, @NonNull Button btnRecharge,
            @NonNull EditText editClearfocus,
            @NonNull EditText editCoin, @NonNull EditText editContent, @NonNull ImageView imgUser,
            @NonNull LinearLayout layoutCoinInput, @NonNull LinearLayout layoutCoinItem,
            @NonNull LinearLayout layoutUserInfo, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull LinearLayout panelContent,
            @NonNull ScrollView panelRewardScroll, @NonNull LinearLayout relativeLayout1,
            @NonNull LinearLayout rootLayout, @NonNull TextView rewardTo,
            @NonNull LinearLayout titlebar, @NonNull Button tvBack, @NonNull TextView tvBalance,
            @NonNull TextView tvBalanceLabel, @NonNull TextView tvBookName, @NonNull Button tvSend,
            @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnRecharge = btnRecharge;
        this.editClearfocus = editClearfocus;
        this.editCoin = editCoin;
        this.editContent = editContent;
        this.imgUser = imgUser;
        this.layoutCoinInput = layoutCoinInput;
        this.layoutCoinItem = layoutCoinItem;
        this.layoutUserInfo = layoutUserInfo;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.panelContent = panelContent;
        this.panelRewardScroll = panelRewardScroll;
        this.relativeLayout1 = relativeLayout1;
        this.rootLayout = rootLayout;
        this.rewardTo = rewardTo;
        this.titlebar = titlebar;
        this.tvBack = tvBack;
        this.tvBalance = tvBalance;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvBookName = tvBookName;
        this.tvSend = tvSend;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    /**
     * Returns the narrowed LinearLayout type, so callers of the ViewBinding contract need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot build layout params for the root, so the root's own
     * layout_ attributes from the XML are not applied.
     */
    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is then called on it;
     * otherwise parent only supplies layout params for the root.
     */
    @NonNull
    public static RewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward, parent, false);
        // Attaching here instead of passing true to the inflater keeps root equal to the layout's
        // own root view; with true, the inflater would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing child still throws even though the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any tree that has these ids, whether inflated here or elsewhere; the root must be a
     * LinearLayout, or the cast partway through throws ClassCastException.
     */
    @NonNull
    public static RewardBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // A null from any lookup breaks out of this block to the throw after it; control reaches
        // the return inside only when all twenty-two lookups succeed.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this order is reported.
            id = R.id.btn_recharge;
            // findChildViewById is generic, so a view with this id but of another class fails with
            // ClassCastException on assignment instead of breaking out.
            Button btnRecharge = ViewBindings.findChildViewById(rootView, id);
            if (btnRecharge == null) {
                break missingId;
            }

            id = R.id.edit_clearfocus;
            EditText editClearfocus = ViewBindings.findChildViewById(rootView, id);
            if (editClearfocus == null) {
                break missingId;
            }

            id = R.id.editText_coin;
            EditText editCoin = ViewBindings.findChildViewById(rootView, id);
            if (editCoin == null) {
                break missingId;
            }

            id = R.id.editText_content;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.img_user;
            ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
            if (imgUser == null) {
                break missingId;
            }

            id = R.id.layout_coin_input;
            LinearLayout layoutCoinInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoinInput == null) {
                break missingId;
            }

            id = R.id.layout_coin_item;
            LinearLayout layoutCoinItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoinItem == null) {
                break missingId;
            }

            id = R.id.layout_user_info;
            LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserInfo == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.panel_content;
            LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
            if (panelContent == null) {
                break missingId;
            }

            id = R.id.panel_reward_scroll;
            ScrollView panelRewardScroll = ViewBindings.findChildViewById(rootView, id);
            if (panelRewardScroll == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            LinearLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so a root that is not a LinearLayout
            // throws ClassCastException at this point, after the thirteen lookups above have
            // passed.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.reward_to;
            TextView rewardTo = ViewBindings.findChildViewById(rootView, id);
            if (rewardTo == null) {
                break missingId;
            }

            id = R.id.titlebar;
            LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = R.id.tv_back;
            Button tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tv_balance_label;
            TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceLabel == null) {
                break missingId;
            }

            id = R.id.tv_bookName;
            TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_send;
            Button tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_userName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root is cast again for the first slot; since rootLayout is the same object, both
            // fields refer to one view.
            return new RewardBinding((LinearLayout) rootView, btnRecharge, editClearfocus,
                editCoin, editContent, imgUser, layoutCoinInput, layoutCoinItem, layoutUserInfo,
                linearLayout2, linearLayout3, panelContent, panelRewardScroll, relativeLayout1,
                rootLayout, rewardTo, titlebar, tvBack, tvBalance, tvBalanceLabel, tvBookName,
                tvSend, tvTitle, tvUserName);
        }
        // id holds the last id assigned before the break, which is the one that failed; for
        // example, if tv_back is absent, every earlier lookup succeeded and the message names
        // tv_back's full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException reports a layout that lacks a required view, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
