/*
 * Lazily inflated from a ViewStub: initView creates the binding and wires close, then bindData
 * fills author, gift and points. show and showWithAnim set animDrawable before binding, because
 * bindData reads it to show or hide the animation view.
 */
package com.tormelin.mvp.gift;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.R;
import com.tormelin.bookshelf.ViewStubHolder;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.GiftSendSuccessLayoutBinding;

/**
 * The panel shown over the gift page after a gift is sent, with the gift's animation when there
 * is one; its close button and Back hide it.
 */
public class GiftSuccessHolder extends ViewStubHolder<GiftResultData> {
    public GiftSendSuccessLayoutBinding binding;
    public Drawable animDrawable;

    public GiftSuccessHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initView(View view) {
        binding = GiftSendSuccessLayoutBinding.bind(view);
        binding.successClose.setOnClickListener(v -> hide());
    }

    @Override
    public void bindData(View view, GiftResultData data) {
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.authorImg, R.drawable.default_avatar, binding.authorHeader);
        binding.authorName.setText(data.authorName);
        binding.authorWord.setText(data.authorWord);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.giftIcon, binding.giftIcon);
        // Example: a giftNum of 5 shows x5 and gainPoints 20 shows +20.
        binding.giftNum.setText("x" + data.giftNum);
        binding.gainPointNum.setText("+" + data.gainPoints);
        binding.svgaAnimImg.setImageDrawable(animDrawable);
        binding.svgaAnimImg.setVisibility(animDrawable == null ? View.GONE : View.VISIBLE);
    }

    public void showWithAnim(Drawable drawable, GiftResultData data) {
        animDrawable = drawable;
        bind(data);
    }

    /**
     * Clears any earlier animation so a plain result never shows the previous drawable.
     */
    public void show(GiftResultData data) {
        animDrawable = null;
        bind(data);
    }

    public boolean isShowing() {
        // False before the stub is inflated, since contentView is still null.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        // Before inflation there is nothing to hide.
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /** Back hides a shown panel instead of closing the page. */
    public boolean onBackPressed() {
        // Returns false when nothing is shown, leaving Back to the page.
        if (!isShowing()) return false;
        hide();
        return true;
    }

    @Override
    public void release() {
        // The binding is null before inflation, so only the field is cleared then.
        animDrawable = null;
        if (binding != null) {
            binding.svgaAnimImg.setImageDrawable(null);
        }
    }
}
