/*
 * Builds book rows with a cover, a title, an optional subtitle icon, a star rating, stats, an
 * intro, and a right-hand slot that shows rightInfo text, a rightIcon, or a "more" view.
 * bindViewHolder reads the first dataList entry as a PortalItem_Style4. It uses the pre-parsed
 * texts of a PortalClientItem_style4 when it has one and parses the raw HTML fields otherwise; a
 * repeated bind of the same FormChild is skipped. bindRightInfo picks the right-hand view and tags
 * it with rightAction. actionClickListener then runs that action, sending "readuserdo" actions to
 * executeReadUserDo and all others to the generic executor. pressStateListener is attached to
 * roots that implement ILinearLayout.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.common.view.ILinearLayout;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.OnDispatchSetPressedListener;
import com.tormelin.common.view.SmartTextView;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.StyleItemHelper;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public class WinMixNewItemCreator extends WinMixItemCreator<WinMixNewItemCreator.ViewHolder> {
    /**
     * While false, pressStateListener returns at once and changes nothing.
     */
    public boolean pressable = false;
    /**
     * Square size for the subtitle icon. It stays 0 until the first createViewHolder reads it from
     * R.dimen.book_list_coin.
     */
    public int coinIconSize;

    public WinMixNewItemCreator() {
        super(R.layout.style_win_mix_special, 0);
    }

    @Override
    public ViewHolder createViewHolder(Context context, View rootView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.coverView = (StyleBookCoverView) rootView.findViewById(R.id.cover);
        viewHolder.subTitleIcon = (IconView) rootView.findViewById(R.id.subTitleIcon);
        viewHolder.titleView = (TextView) rootView.findViewById(R.id.title);
        viewHolder.starBar = (RatingBar) rootView.findViewById(R.id.star);
        viewHolder.starInfoView = (StriketTextView) rootView.findViewById(R.id.starInfo);
        viewHolder.rightInfoView = (TextView) rootView.findViewById(R.id.rightInfo);
        viewHolder.rightIconView = (IconView) rootView.findViewById(R.id.rightIcon);
        viewHolder.rightMoreView = rootView.findViewById(R.id.rightMore);
        viewHolder.introView = (com.tormelin.common.view.SmartTextView) rootView.findViewById(R.id.introduce);
        // rootView holds the R.id.bottom child, not the row root. The row root is kept in
        // itemView, which is what setupStyleItem receives.
        viewHolder.rootView = rootView.findViewById(R.id.bottom);
        viewHolder.coverView.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        viewHolder.coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        viewHolder.itemView = rootView;
        // Only roots that implement ILinearLayout report press dispatches to pressStateListener;
        // other roots get no press handling.
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }
        if (rootView instanceof ILinearLayout) {
            ((ILinearLayout) rootView).setOnDispatchSetPressedListener(pressStateListener);
        }

        // Re-read on every createViewHolder into a single field that all rows share.
        coinIconSize = (int) ResourceExtractor.getDimension(R.dimen.book_list_coin);

        return viewHolder;
    }

    public final void reset() {
    }


    @Override
    public void bindViewHolder(WinMixNewItemCreator.ViewHolder actualHolder, FormChild data, IDrawablePullover pullover, Context context) {
        // Identity check against the last bound FormChild; the same object bound again leaves the
        // row untouched.
        if (currentChild != data) {
            currentChild = data;
            // Assumes a non-empty dataList whose first entry is a PortalItem_Style4; anything else
            // throws.
            final ProtocolData.PortalItem_Style4 style4 = (ProtocolData.PortalItem_Style4) data.dataList.get(0);
            // Client items carry the texts already parsed (and the search key highlighted).
            PortalClientItem_style4 client = style4 instanceof PortalClientItem_style4 ? (PortalClientItem_style4) style4 : null;

            actualHolder.coverView.setDrawablePullover(pullover);
            actualHolder.coverView.setImageUrl(style4.img);
            actualHolder.titleView.setText(client != null ? client.title_ : style4.title);

            // The subtitle shows when either the icon or the text is non-empty. Example:
            // subTitleIcon "" with subTitle "x" makes it visible with an empty icon.
            boolean hasSubTitle = !TextUtils.isEmpty(style4.subTitleIcon) || !TextUtils.isEmpty(style4.subTitle);
            actualHolder.subTitleIcon.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
            if (hasSubTitle) {
                actualHolder.subTitleIcon.setDrawablePullover(pullover);
                actualHolder.subTitleIcon.setIconShape(coinIconSize, coinIconSize);
                actualHolder.subTitleIcon.setIcon(style4.subTitleIcon);
                actualHolder.subTitleIcon.setTextRight(client != null ? client.subTitle_ : Html.fromHtml(style4.subTitle));
            }

            // The bar is hidden when star is 0 or less, but the rating is set in either case.
            actualHolder.starBar.setVisibility(style4.star > 0 ? View.VISIBLE : View.GONE);
            actualHolder.starBar.setRating(style4.star);
            actualHolder.starInfoView.setText(client != null ? client.statInfo_ : Html.fromHtml(style4.statInfo));
            actualHolder.introView.setText(client != null ? client.introduce_ : Html.fromHtml(style4.introduce));

            // Runs before setupStyleItem, so the right-hand views are already chosen and tagged by
            // then.
            bindRightInfo(actualHolder, style4, pullover);
            StyleItemHelper.setupStyleItem(actualHolder.itemView, data, style4);
        }
    }

    public class ViewHolder implements IViewHolder {
        public View rootView;
        public StyleBookCoverView coverView;
        public IconView subTitleIcon;
        public TextView titleView;
        public RatingBar starBar;
        public StriketTextView starInfoView;
        public TextView rightInfoView;
        public IconView rightIconView;
        public SmartTextView introView;
        public StriketTextView oldPriceView;
        public View rightMoreView;
        public View itemView;
    }

    /**
     * Shows at most one right-hand view: rightInfo text wins over rightIcon, and the "more" view
     * appears only when neither is present. Example: empty rightInfo with a non-empty rightIcon
     * shows the icon and hides "more".
     */
    public final void bindRightInfo(final WinMixNewItemCreator.ViewHolder viewHolder, final ProtocolData.PortalItem_Style4 portalItem_style4, IDrawablePullover pullover) {
        View targetView = null;

        // Both views are hidden first so a recycled row never keeps the previous item's choice.
        viewHolder.rightInfoView.setVisibility(View.GONE);
        viewHolder.rightIconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(portalItem_style4.rightInfo)) {
            // The HTML text is built through asyncBuildAndSetText, while the view is made visible
            // right away.
            com.tormelin.utilfile.view.TextUtils.INSTANCE.asyncBuildAndSetText(viewHolder.rightInfoView, () -> getRightInfoText(portalItem_style4));
            viewHolder.rightInfoView.setVisibility(View.VISIBLE);
            targetView = viewHolder.rightInfoView;
        } else if (!TextUtils.isEmpty(portalItem_style4.rightIcon)) {
            viewHolder.rightIconView.setDrawablePullover(pullover);
            // The icon keeps its own size rather than a fixed square.
            viewHolder.rightIconView.setIconShape(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.rightIconView.setIcon(portalItem_style4.rightIcon);
            viewHolder.rightIconView.setVisibility(View.VISIBLE);
            targetView = viewHolder.rightIconView;
        }

        if (targetView != null) {
            // actionClickListener reads this tag back as a String action, so it must stay a
            // String.
            targetView.setTag(portalItem_style4.rightAction);
            targetView.setOnClickListener(actionClickListener);
        }

        // A row with neither rightInfo nor rightIcon shows rightMore and has no right-hand click
        // action.
        viewHolder.rightMoreView.setVisibility(targetView == null ? View.VISIBLE : View.GONE);
    }

    private static CharSequence getRightInfoText(ProtocolData.PortalItem_Style4 portalItem_style4) {
        return Html.fromHtml(portalItem_style4.rightInfo);
    }

    public View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // no action
        }
    };

    public View.OnClickListener rightActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                return;
            }
            String rightAction = ((ProtocolData.PortalItem_Style3) v.getTag()).rightAction;
            Activity activity = AndroidCompatUtils.getActivity(v);
            if (activity != null) {
                NdActionExecutor.from(activity).execute(null, rightAction, null, null);
            }
        }
    };

    public OnDispatchSetPressedListener pressStateListener = new OnDispatchSetPressedListener() {
        @Override
        public void onDispatchSetPressed(View v, boolean pressed) {
            // Regardless of the pressed value, visible right-hand views are set unpressed whenever
            // the row dispatches a press change.
            if (!pressable) {
                return;
            }

            if (v == null) {
                return;
            }
            setPressedIfVisible(v.findViewById(R.id.rightInfo), false);
            setPressedIfVisible(v.findViewById(R.id.rightIcon), false);
        }
    };

    /**
     * Null or non-visible views are skipped, so hidden slots are left alone.
     */
    private void setPressedIfVisible(View view, boolean pressed) {
        if (view == null) return;
        if (view.getVisibility() != View.VISIBLE) return;
        view.setPressed(pressed);
    }

    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int hashCode = v.hashCode();
            // Throttled per view by hash code with a window of 1000; repeated clicks inside it are
            // dropped.
            if (Utils.isClickAllowed(hashCode, 1000)) {
                String action = (String) v.getTag();
                // A null or empty action makes the click do nothing.
                if (StringUtil.isEmpty(action)) {
                    return;
                }

                // If no Activity is found for the view, the click does nothing.
                Activity activity = AndroidCompatUtils.getActivity(v);
                if (activity != null) {
                    NdAction.Entity entity = NdAction.Entity.parse(action, null);
                    // The action is parsed only to read its name; a null entity falls through to
                    // the generic executor.
                    if (entity != null && "readuserdo".equals(entity.getActionName())) {
                        // Both callbacks are empty, so the result of the readuserdo call is not
                        // handled here.
                        ReaduserdoNdAction.OnReadUserDoListener onReadUserDoListener = new ReaduserdoNdAction.OnReadUserDoListener() {
                            @Override
                            public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {

                            }

                            @Override
                            public void onReadUserDoFail(ProtocolData.Response_7001 response) {

                            }
                        };
                        // The raw action string is passed on as given, together with an empty
                        // string and a null argument.
                        NdActionExecutor.executeReadUserDo(activity, action, "", null, onReadUserDoListener);
                    } else {
                        NdActionExecutor.from(activity).execute(action);
                    }
                }
            }
        }
    };
}
