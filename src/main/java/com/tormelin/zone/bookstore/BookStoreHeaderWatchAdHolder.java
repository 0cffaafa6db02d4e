/*
 * Shows the watch-ad entry only for data with ad-free chapters, with its tip as subtitle; the
 * question mark hands the bound data and the clicked view to StoreAdHeaderManager.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.bookstore.StoreAdHeaderManager;
import com.tormelin.databinding.StoreHeaderWatchAdLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

/**
 * The watch-ad entry of a header: shown while ads can win ad-free chapters; its question mark
 * shows the ad-free tip (StoreAdHeaderManager).
 */
public class BookStoreHeaderWatchAdHolder extends AsyncViewStubHolder<AdFreeListHeaderVo> {

    public StoreHeaderWatchAdLayoutBinding binding;

    public BookStoreHeaderWatchAdHolder(AsyncViewStub stub) {
        super(stub);
    }

    @Override
    public void initView(@NonNull View view) {
        binding = StoreHeaderWatchAdLayoutBinding.bind(view);
        binding.watchAdAsk.setOnClickListener(v -> {
            // Read at click time, so it follows the latest bind; before any data a tap does
            // nothing.
            AdFreeListHeaderVo data = getData2();
            if (data != null) {
                StoreAdHeaderManager.INSTANCE.dispatchHeaderData(v, data);
            }
        });
    }

    @Override
    public boolean isDataValid(AdFreeListHeaderVo data) {
        // Valid only with data whose hasAdFreeNum is set; bindData2 reads data with no null check
        // of its own.
        return data != null && data.hasAdFreeNum;
    }

    @Override
    public void bindData2(View view, AdFreeListHeaderVo data) {
        binding.watchAdSubTitle.setText(data.adFreeTip);
    }
}
