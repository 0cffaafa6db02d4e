/*
 * Drives the unlock part of a chapter pay wall. bindData fills it from a WrapData only when the
 * data has button text, and taps go to an UnlockScreenListener. The auto-unlock check is the
 * shared state: bindData shows and preselects it, its panel toggles it, and onClick reads it into
 * pendingUnlock, which resetState clears when the view is reused. Two watch-ad holders found
 * through ViewStubs are made in initView and get the pay paragraph and ad info on every bind,
 * along with theme, expose and release calls.
 */
package com.tormelin.bookread.text.readfile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.ExposeCallBack;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;

import java.util.List;

/**
 * The unlock part of the pay wall when the balance is enough (pay_view_unlock_part): the unlock
 * button, the "unlock the next chapters automatically" check, the offers to unlock several
 * chapters at once, and the watch-ad buttons.
 */
public class PayInfoUnlockPartHolder extends PayInfoViewHolder<PayInfoUnlockPartHolder.WrapData> implements View.OnClickListener {

    /** What the unlock part shows; the pay view fills one and binds it on each chapter. */
    public static class WrapData {
        public boolean showRecommend;
        public List<MulityWMLInfo> wmlInfoList;
        public String buttonText;
        public ProtocolData.VipDto vipItem;
        public boolean showFullBuy;
        public AdmobAdDto20018 adInfo;
        public boolean showAutoBuyNext;
        public DiscountCardInfoDto discountCard;
    }

    /** What the pay view hears from the unlock part. */
    public interface UnlockScreenListener {
        /** The unlock button was tapped; ads tells whether the next chapters unlock by themselves. */
        void onUnlockClick(View view, boolean ads);

        /**
         * Called after each toggle of the auto-unlock check, which has already flipped by then.
         */
        default void onAutoUnlockClick() {
        }

        default void onWmlInfoShow(MulityWMLInfo wmlInfo) {
        }

        /**
         * Called only for enabled offers tapped in the grid.
         */
        default void onWmlInfoClick(MulityWMLInfo wmlInfo) {
        }

        default void stopWaiting() {
        }
    }

    /**
     * May be null; every call through it is checked first.
     */
    public final UnlockScreenListener listener;
    public TextView unlockView;
    public ImageView checkImage;
    public TextView checkHint;
    public View checkPanel;
    public AbsListView batchGrid;
    public MulityWMLInfoAdapter wmlAdapter;
    public WatchMultiAdNewPartHolder watchAdHolder;
    public WatchAdPartUnEnableHolder watchAdUnEnableHolder;
    /** Whether the last unlock asked for the next chapters to unlock by themselves. */
    public boolean pendingUnlock;

    public PayInfoUnlockPartHolder(ViewStub viewStub, UnlockScreenListener listener) {
        super(viewStub);
        this.listener = listener;
    }

    @Override
    public boolean matches(WrapData data) {
        // A null or empty buttonText hides the whole part, because the base bindData hides the
        // part when matches fails.
        return data != null && !TextUtils.isEmpty(data.buttonText);
    }

    @Override
    public void initView(View view) {
        unlockView = findView(R.id.unlock);
        checkImage = findView(R.id.img_check_hint);
        checkHint = findView(R.id.check_hint);
        checkPanel = findView(R.id.panel_check_hint);
        batchGrid = findView(R.id.batch_grid);
        if (unlockView != null) {
            unlockView.setOnClickListener(this);
        }
        // The panel takes the tap when the layout has one, so the whole row toggles; otherwise the
        // image itself does. Toggling only flips the selected state, and onClick reads it later.
        View toggle = checkPanel != null ? checkPanel : checkImage;
        if (toggle != null) {
            toggle.setOnClickListener(v -> {
                if (checkImage != null) {
                    checkImage.setSelected(!checkImage.isSelected());
                }
                if (listener != null) {
                    listener.onAutoUnlockClick();
                }
            });
        }
        if (batchGrid != null) {
            // The adapter reports each offer shown through this callback, which passes it on to
            // the listener.
            wmlAdapter = new MulityWMLInfoAdapter(view.getContext(), new ExposeCallBack<MulityWMLInfo>() {
                @Override
                public void onExpose(View v, MulityWMLInfo info) {
                    if (listener != null) {
                        listener.onWmlInfoShow(info);
                    }
                }
            });
            wmlAdapter.setItemClickListener(v -> {
                // getPositionForView gives a negative position for a view not in the grid, and the
                // bounds check also covers an adapter whose data changed after the row was drawn.
                int position = batchGrid.getPositionForView(v);
                if (position < 0 || position >= wmlAdapter.getCount()) {
                    return;
                }
                MulityWMLInfo info = wmlAdapter.getItem(position);
                if (info != null && info.isEnable() && listener != null) {
                    listener.onWmlInfoClick(info);
                }
            });
            batchGrid.setAdapter(wmlAdapter);
        }
        View adStub = findView(R.id.panel_watch_ads_new);
        // A holder is made only when the id finds a ViewStub, and it is given no listener.
        if (adStub instanceof ViewStub) {
            watchAdHolder = new WatchMultiAdNewPartHolder((ViewStub) adStub, null);
        }
        View unEnableStub = findView(R.id.panel_watch_ads_un_enable_stub);
        if (unEnableStub instanceof ViewStub) {
            watchAdUnEnableHolder = new WatchAdPartUnEnableHolder((ViewStub) unEnableStub, null);
        }
    }

    @Override
    public void bindData(View view, WrapData data) {
        if (unlockView != null) {
            unlockView.setText(data.buttonText);
        }
        // Showing the check also preselects it, so each bind starts with auto-unlock on when
        // offered and off when hidden.
        boolean autoNext = data.showAutoBuyNext;
        if (checkPanel != null) {
            checkPanel.setVisibility(autoNext ? View.VISIBLE : View.GONE);
        }
        if (checkImage != null) {
            checkImage.setVisibility(autoNext ? View.VISIBLE : View.GONE);
            checkImage.setSelected(autoNext);
        }
        if (checkHint != null) {
            checkHint.setVisibility(autoNext ? View.VISIBLE : View.GONE);
        }
        // A null or empty list hides the grid, though the adapter still receives the list as
        // given.
        boolean hasOffers = data.wmlInfoList != null && !data.wmlInfoList.isEmpty();
        if (batchGrid != null) {
            batchGrid.setVisibility(hasOffers ? View.VISIBLE : View.GONE);
            if (wmlAdapter != null) {
                wmlAdapter.setDataArray(data.wmlInfoList);
            }
        }
        // Both ad holders are bound with the same ad info after they learn the pay paragraph.
        if (watchAdHolder != null) {
            watchAdHolder.setParagraph(paragraph);
            watchAdHolder.bindData(data.adInfo);
        }
        if (watchAdUnEnableHolder != null) {
            watchAdUnEnableHolder.setParagraph(paragraph);
            watchAdUnEnableHolder.bindData(data.adInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // When this check fails, neither pendingUnlock nor the listener is touched.
        if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            return;
        }
        // Auto-unlock counts only when the check is visible and selected, so a hidden check gives
        // false whatever its selected state.
        boolean autoNext = checkImage != null && checkImage.getVisibility() == View.VISIBLE && checkImage.isSelected();
        pendingUnlock = autoNext;
        if (listener != null) {
            listener.onUnlockClick(v, autoNext);
        }
    }

    public boolean isPendingUnlock() {
        return pendingUnlock;
    }

    /**
     * Only pendingUnlock is reset here; the check's selection is set again by the next bindData.
     */
    @Override
    public void resetState() {
        pendingUnlock = false;
    }

    /**
     * Restyles the part, then both ad holders, then has the offer rows drawn again for the current
     * mode.
     */
    @Override
    public void onThemeChanged() {
        if (contentView != null) {
            ViewModeWorker.applyViewMode(contentView, isDayMode());
        }
        if (watchAdHolder != null) {
            watchAdHolder.applyDayMode();
        }
        if (watchAdUnEnableHolder != null) {
            watchAdUnEnableHolder.applyDayMode();
        }
        if (wmlAdapter != null) {
            wmlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the watch-ad holder reports exposure here; offers report theirs through the adapter's
     * callback.
     */
    @Override
    public void expose() {
        if (watchAdHolder != null) {
            watchAdHolder.expose();
        }
    }

    /**
     * Releases the watch-ad holder and tells the listener to stop waiting, even when the part
     * never showed.
     */
    @Override
    public void release() {
        if (watchAdHolder != null) {
            watchAdHolder.release();
        }
        if (listener != null) {
            listener.stopWaiting();
        }
    }
}
