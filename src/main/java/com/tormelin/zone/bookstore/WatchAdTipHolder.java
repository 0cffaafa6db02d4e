/*
 * A lazily inflated tip bubble that registers with StoreAdHeaderManager when constructed; it must
 * be unregistered with destroy. When the manager reports header data, onAdHeaderData stores the
 * sending view as anchor and passes the data to setData2. isDataValid rejects data without a
 * non-empty adFreeTip. bindData2 places the bubble below the anchor with its top arrow centred on
 * it, and handleTouchEvent hides it at the next press.
 */
package com.tormelin.zone.bookstore;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.bookstore.IStoreAdHeaderListener;
import com.tormelin.bookstore.StoreAdHeaderManager;
import com.tormelin.databinding.LayoutArrowMessageWithWidthBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

/**
 * The bubble that tells how ads win ad-free chapters: it opens under the view that asked
 * (StoreAdHeaderManager) and closes at the next touch.
 */
public class WatchAdTipHolder extends AsyncViewStubHolder<AdFreeListHeaderVo> implements IStoreAdHeaderListener {

    public LayoutArrowMessageWithWidthBinding binding;
    public ConstraintLayout rootLayout;
    public View anchor;

    public WatchAdTipHolder(AsyncViewStub stub) {
        super(stub);
        StoreAdHeaderManager.INSTANCE.addListener(this);
    }

    /**
     * The book detail page places the message its own way.
     */
    public boolean isBookDetailStyle() {
        return false;
    }

    public void adjustMessageLayout() {
    }

    @Override
    public void onAdHeaderData(@NonNull View view, @NonNull AdFreeListHeaderVo data) {
        anchor = view;
        setData2(data);
    }

    @Override
    public boolean isDataValid(AdFreeListHeaderVo data) {
        return data != null && data.adFreeTip != null && !data.adFreeTip.isEmpty();
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutArrowMessageWithWidthBinding.bind(view);
        rootLayout = binding.rootView;
        // Only the top arrow is used, since the bubble is placed below its anchor.
        binding.arrowDown.setVisibility(View.GONE);
        if (isBookDetailStyle()) {
            adjustMessageLayout();
        }
    }

    @Override
    public void bindData2(View view, AdFreeListHeaderVo data) {
        binding.message.setText(data.adFreeTip);
        // With no anchor or no View parent, the text is updated but the bubble keeps its earlier
        // position.
        if (anchor == null || !(view.getParent() instanceof View)) {
            return;
        }
        int[] at = new int[2];
        int[] parentAt = new int[2];
        anchor.getLocationInWindow(at);
        ((View) view.getParent()).getLocationInWindow(parentAt);
        // Both positions are window coordinates, so their difference is relative to the parent. An
        // anchor at y 300 with height 40, in a parent at y 100, gives translationY 240, just under
        // the anchor.
        view.setTranslationY(at[1] - parentAt[1] + anchor.getHeight());
        // Centres the arrow on the anchor. An anchor at x 200 with width 60, in a parent at x 0,
        // with an arrow 20 wide, gives 200 + 30 - 10 = 220.
        binding.arrowTop.setTranslationX(at[0] - parentAt[0] + anchor.getWidth() / 2f - binding.arrowTop.getWidth() / 2f);
    }

    /**
     * A touch while the bubble shows closes it and is used up.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (event == null || view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Every event is consumed while the bubble shows, but only ACTION_DOWN hides it and clears
        // data. After that the view is gone, so the rest of the gesture returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setVisibility(View.GONE);
            data = null;
        }
        return true;
    }

    public void destroy() {
        StoreAdHeaderManager.INSTANCE.removeListener(this);
    }
}
