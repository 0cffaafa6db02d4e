package com.tormelin.bookread.text.rewards;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.databinding.LayoutLimitCardFreeFloatBinding;
import com.tormelin.netprotocol.data.BuyNowEntranceVo;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.setting.SettingContent;

/**
 * The limit-free card bubble at the side of the reader (panel_card_limit_free,
 * layout_limit_card_free_float). It offers the card of the pay wall, or the buy-now entrance of a
 * locked chapter, while the chapter shown is locked; a tap asks the host to open the offer.
 * The host hides it while another floating offer shows ({@link #setCanShow}).
 */
public class LimitFreeCardViewHolder {

    public interface LimitCardCallBack {
        void onCardClick();
    }

    public final ViewStub viewStub;
    public final LimitCardCallBack callBack;
    public LayoutLimitCardFreeFloatBinding binding;
    public CardFreeBearLimit card;
    public BuyNowEntranceVo buyNowEntrance;
    public BookChapterInfo chapterInfo;
    public boolean canShow = true;

    public LimitFreeCardViewHolder(ViewStub viewStub, LimitCardCallBack callBack) {
        this.viewStub = viewStub;
        this.callBack = callBack;
    }

    /** The card the pay wall offers; null takes the bubble's card away. */
    public void bindData(CardFreeBearLimit card) {
        this.card = card;
        refresh();
    }

    /** The buy-now entrance of the chapter shown; null when there is none. */
    public void bindBuyNowEntrance(BuyNowEntranceVo entrance) {
        this.buyNowEntrance = entrance;
        refresh();
    }

    /** The chapter shown changed. */
    public void bindChapter(BookChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
        updateVisibility();
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public boolean hasOffer() {
        return card != null || (buyNowEntrance != null && !TextUtils.isEmpty(buyNowEntrance.entranceTitle));
    }

    public void updateVisibility() {
        boolean show = canShow && hasOffer() && chapterInfo != null && chapterInfo.isLocked();
        if (!show) {
            if (binding != null) {
                binding.getRoot().setVisibility(View.GONE);
            }
            return;
        }
        if (ensureView()) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    public void onNightModeChanged() {
        if (binding != null) {
            applyTheme();
        }
    }

    public void destroy() {
        card = null;
        buyNowEntrance = null;
        chapterInfo = null;
        if (binding != null) {
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    private void refresh() {
        if (binding != null) {
            bindViews();
        }
        updateVisibility();
    }

    private boolean ensureView() {
        if (binding != null) {
            return true;
        }
        if (viewStub == null || viewStub.getParent() == null) {
            return false;
        }
        View view = viewStub.inflate();
        binding = LayoutLimitCardFreeFloatBinding.bind(view);
        view.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onCardClick();
            }
        });
        bindViews();
        applyTheme();
        return true;
    }

    private void bindViews() {
        String tip;
        String time;
        if (card != null) {
            tip = !TextUtils.isEmpty(card.tip) ? card.tip : card.btnTitle;
            time = card.timesTitle;
        } else if (buyNowEntrance != null) {
            tip = buyNowEntrance.entranceTitle;
            time = buyNowEntrance.entranceSubTitle;
        } else {
            tip = null;
            time = null;
        }
        binding.tipText.setText(tip);
        binding.timeText.setText(time);
        binding.countingGroup.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    private void applyTheme() {
        boolean night = SettingContent.getInstance().isNightMode();
        binding.cardIcon.setImageResource(night ? R.drawable.icon_free_card_charge_night : R.drawable.icon_free_card_charge);
        binding.getRoot().setAlpha(night ? 0.7f : 1f);
    }
}
