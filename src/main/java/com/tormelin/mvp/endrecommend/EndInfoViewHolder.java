/*
 * Binds a 145 response into the end-of-book head once the stub's view exists. initView creates the
 * binding that bindData2 then fills, and both entries pass their links to execute, which needs the
 * holder's activity.
 */
package com.tormelin.mvp.endrecommend;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.databinding.TextBrowserRecommendEndInfoBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionExecutor;

/**
 * The head of the end-of-book page: how the book ends, and entries to comment on it and to send
 * a gift.
 */
public class EndInfoViewHolder extends AsyncViewStubHolder<ProtocolData.Response145> {
    public TextBrowserRecommendEndInfoBinding binding;

    public EndInfoViewHolder(AsyncViewStub viewStub) {
        super(viewStub);
        enableBindOnAttach();
    }

    @Override
    public void initView(@NonNull View view) {
        binding = TextBrowserRecommendEndInfoBinding.bind(view);
    }

    @Override
    public void bindData2(View view, ProtocolData.Response145 data) {
        binding.endingDesc.setText(data.endingDesc);
        binding.commentText.setText(data.commentText);
        binding.presentText.setText(data.presentText);
        // An empty commentHref hides the whole comment panel, and an empty presentHref hides the
        // gift entry; their click listeners are still set.
        binding.panelComment.setVisibility(TextUtils.isEmpty(data.commentHref) ? View.GONE : View.VISIBLE);
        binding.presentText.setVisibility(TextUtils.isEmpty(data.presentHref) ? View.GONE : View.VISIBLE);
        binding.panelComment.setOnClickListener(v -> execute(data.commentHref));
        binding.presentText.setOnClickListener(v -> execute(data.presentHref));
    }

    /**
     * Does nothing while getActivity16 returns null, so a tap before the holder has an activity is
     * dropped.
     */
    public final void execute(String href) {
        if (getActivity16() != null) {
            NdActionExecutor.from(getActivity16()).execute(href);
        }
    }
}
