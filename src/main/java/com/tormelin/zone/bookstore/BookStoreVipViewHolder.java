/*
 * Shows the VIP section of the book store and asks for a reload when the section's status is 1 but
 * the session user is not VIP, at most once every 60 seconds. bindData hands the data to the stub
 * holder, which also receives the same callback listener as the row. Each exposure schedules
 * refreshIfNeeded one second later through a weak reference.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.lang.ref.WeakReference;

public class BookStoreVipViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreVipViewData> {

    public BookStoreVipViewStubHolder viewStubHolder;

    public BookStoreVipViewHolder(Context context) {
        super(context, R.layout.layout_book_store_vip_layout);
        viewStubHolder = new BookStoreVipViewStubHolder((AsyncViewStub) findViewById(R.id.content));
    }

    /**
     * Starting at 0 makes the first check pass, since the current time is far beyond 60 000 ms.
     */
    public long lastRefreshTime = 0L;
    /**
     * Static, so every instance shares the same interval.
     */
    public static long refreshIntervalMs = 60_000L;

    @Override
    public void setCallBackListener(DtoFrameView.ViewHolderCallBackListener callBackListener) {
        super.setCallBackListener(callBackListener);
        if (viewStubHolder != null) {
            // The stub holder gets the same listener, so actions from inside it reach the same
            // handler as the row's.
            viewStubHolder.bindCallBackListener(callBackListener);
        }
    }

    @Override
    public void bindData(BookStoreVipViewData data, int position) {
        if (data == null) {
            return;
        }
        viewStubHolder.setData2(data);
    }

    public final void refreshIfNeeded() {
        BookStoreVipViewData data = getData();

        if (data == null) {
            return;
        }

        if (data.vipInfo == null) {
            return;
        }

        // Only a vipInfo status of 1 can trigger a refresh.
        if (data.vipInfo.status != 1) {
            return;
        }

        UserSessionInfo sessionInfo = SessionManage.sessionInfo;

        long delta = System.currentTimeMillis() - lastRefreshTime;

        // With the last refresh at 100 000 ms, a check at 130 000 ms gives a delta of 30 000 and
        // does nothing, while a check at 170 000 ms gives 70 000 and reloads. A null session never
        // reloads.
        if (sessionInfo != null && !sessionInfo.isVip && delta > refreshIntervalMs) {
            // The time is recorded even when callBackListener is null, which still delays the next
            // attempt by the full interval.
            lastRefreshTime = System.currentTimeMillis();
            if (callBackListener != null)
                callBackListener.onReload();
        }
    }

    @Override
    public void expose() {
        if (viewStubHolder != null) {
            viewStubHolder.expose();
        }

        // The delayed task holds only a weak reference, so a pending post does not keep the holder
        // alive.
        WeakReference<BookStoreVipViewHolder> reference = new WeakReference<>(this);

        // Waits one second after exposure before checking whether a refresh is due.
        FrameConst.postDelayed(itemView, () -> {
            refreshFromReference(reference);
        }, 1000L);
    }

    /**
     * A static method, so the posted lambda captures only the weak reference and not the holder
     * itself.
     */
    public static void refreshFromReference(WeakReference<BookStoreVipViewHolder> reference) {
        BookStoreVipViewHolder holder = reference.get();
        if (holder == null) {
            return;
        }
        holder.refreshIfNeeded();
    }
}
