package com.tormelin.zone.bookstore;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreHeaderBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;

/**
 * The header of a book list: its title, its button ("more", which opens the header's button
 * href unless a click listener is given) and a countdown to appCountDownEndTime.
 */
public class BookStoreHeaderHolder extends AsyncViewStubHolder<ProtocolData.BookListViewDto> implements View.OnClickListener {

    public LayoutBookStoreHeaderBinding binding;
    public final View.OnClickListener moreClickListener;
    public CountdownView.OnCountdownEndListener countdownEndListener;

    public BookStoreHeaderHolder(AsyncViewStub stub, View.OnClickListener moreClickListener) {
        super(stub);
        this.moreClickListener = moreClickListener;
    }

    /**
     * Told when the header's countdown ends (and of its ticks, for a CountDownListener).
     */
    public void setOnCountdownEndListener(CountdownView.OnCountdownEndListener listener) {
        this.countdownEndListener = listener;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutBookStoreHeaderBinding.bind(view);
        binding.moreView.setOnClickListener(this);
        binding.clickView.setOnClickListener(this);
    }

    @Override
    public void bindData2(View view, ProtocolData.BookListViewDto data) {
        ProtocolData.BookListHeaderInfoDto header = data == null ? null : data.header;
        if (header == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        binding.titleView.setText(header.title);

        boolean hasButton = !TextUtils.isEmpty(header.buttonText);
        binding.moreView.setText(header.buttonText);
        binding.moreView.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        binding.moreView.setTag(header);
        binding.clickView.setTag(header);

        long remain = header.appCountDownEndTime - System.currentTimeMillis();
        if (header.countDown > 0 && remain > 0) {
            binding.countView.setVisibility(View.VISIBLE);
            binding.countView.setOnCountdownListener(1000, new CountdownView.CountDownListener<CustomCountDowView>() {
                @Override
                public void onInterval(CustomCountDowView countView, long remainMillis) {
                    if (countdownEndListener instanceof CountdownView.CountDownListener) {
                        ((CountdownView.CountDownListener) countdownEndListener).onTick(countView, remainMillis);
                    }
                }

                @Override
                public void onEnd(CustomCountDowView countView) {
                    if (countdownEndListener != null) {
                        countdownEndListener.onEnd(countView);
                    }
                }
            });
            binding.countView.startCountdown(remain);
        } else {
            binding.countView.cancelTick();
            binding.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (moreClickListener != null) {
            moreClickListener.onClick(v);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ProtocolData.BookListHeaderInfoDto) {
            ActionFactory.executeAction(v, ((ProtocolData.BookListHeaderInfoDto) tag).buttonHref);
        }
    }
}
