/*
 * Abstract base for book store rows built on an async view stub. Once the stub inflates, initView
 * binds the layout and wires a header whose clicks forward the tagged book list to
 * callBackListener. It then sets the book list's side margins and hands the binding to the
 * subclass through onViewBound. bindData2 and onExposed return early until the binding exists, and
 * subclasses that override them must call super.
 */
package com.tormelin.zone.bookstore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AsyncViewStubForStoreHolder3<D extends BookStoreData1> extends AsyncViewStubHolder<D> {
    /**
     * May be null, in which case header clicks do nothing beyond click tracking.
     */
    public DtoFrameView.ViewHolderCallBackListener callBackListener;
    public LayoutBookStoreDefault1Binding binding;
    public BookStoreHeaderHolder headerHolder;

    @CallSuper
    @Override
    public void onExposed() {
        if (binding == null) {
            return;
        }
        if (headerHolder != null) {
            headerHolder.expose();
        }
        AbsRecycleViewHelper.exposeVisibleItems(binding.booksView);
    }

    public AsyncViewStubForStoreHolder3(AsyncViewStub viewStub) {
        super(viewStub);
        enableBindOnAttach();
    }

    @Override
    public final void initView(@NonNull View parentView) {
        binding = LayoutBookStoreDefault1Binding.bind(parentView);

        // A header click reads a BookListViewDto from the clicked view's style_click_wrap_data tag
        // and passes it to loadBookList. If the tag is missing, only the click is tracked.
        headerHolder = new BookStoreHeaderHolder(binding.headerStub, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ProtocolData.BookListViewDto rankInfoDto = (ProtocolData.BookListViewDto) v.getTag(R.id.style_click_wrap_data);
                if (rankInfoDto == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (callBackListener != null) {
                    callBackListener.loadBookList(rankInfoDto);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        {   // reset 左右边距
            // Applied only when the list's layout params carry margins; both sides get the same
            // 15dp converted to pixels.
            ViewGroup.LayoutParams booksLP = binding.booksView.getLayoutParams();
            if (booksLP instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) booksLP).leftMargin
                        = ((ViewGroup.MarginLayoutParams) booksLP).rightMargin
                        = Utils.dpToPxCtx(15.0f);
            }
        }

        // custom bind
        onViewBound(binding);
    }

    /**
     * Called last in initView, after the header and margins are set up, so subclasses receive a
     * fully prepared binding.
     */
    public abstract void onViewBound(LayoutBookStoreDefault1Binding binding);

    @CallSuper
    @Override
    public void bindData2(View view, D data) {
        if (binding == null) {
            return;
        }

        if (data == null) {
            return;
        }

        if (headerHolder != null) {
            // Only the header is bound here; subclasses bind the rest after calling super.
            headerHolder.setData2(data.bookList);
        }

    }


    public void setCallBackListener(DtoFrameView.ViewHolderCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
