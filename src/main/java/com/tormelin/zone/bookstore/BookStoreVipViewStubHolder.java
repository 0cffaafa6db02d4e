/*
 * Binds the VIP block row: bindData2 fills the description, nickname, button label and frame image
 * from vipInfo, and the tap handler set once in initView reads the row bound at that moment. A tap
 * runs an action and then asks callBackListener to reload.
 */
package com.tormelin.zone.bookstore;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutPersonalVipViewBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;

/**
 * The VIP block of a channel: the VIP frame, the membership text and the entry button; a tap
 * opens the VIP page (the unpaid one for a user without one), and the channel reloads the block.
 */
public class BookStoreVipViewStubHolder extends AsyncViewStubHolder<BookStoreVipViewData> {

    public LayoutPersonalVipViewBinding binding;
    /**
     * Set through bindCallBackListener; without one a tap only runs the action.
     */
    public DtoFrameView.ViewHolderCallBackListener callBackListener;

    public BookStoreVipViewStubHolder(AsyncViewStub stub) {
        super(stub);
    }

    public void bindCallBackListener(DtoFrameView.ViewHolderCallBackListener listener) {
        callBackListener = listener;
    }

    @Override
    public boolean isDataValid(BookStoreVipViewData data) {
        // Rows without vipInfo are not valid; bindData2 reads vipInfo without a null check.
        return data != null && data.vipInfo != null;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutPersonalVipViewBinding.bind(view);
        view.setOnClickListener(v -> {
            BookStoreVipViewData data = getData2();
            if (data == null || data.vipInfo == null) {
                return;
            }
            UserBookStoreVipVo vip = data.vipInfo;
            // descNdaction wins whenever it is non-empty; otherwise textNdaction is run as it is,
            // even if that is empty too.
            ActionFactory.executeAction(v, TextUtils.isEmpty(vip.descNdaction) ? vip.textNdaction : vip.descNdaction);
            if (callBackListener != null) {
                // The reload is requested right after the action starts, not when it finishes.
                callBackListener.onReload();
            }
        });
    }

    @Override
    public void bindData2(View view, BookStoreVipViewData data) {
        UserBookStoreVipVo vip = data.vipInfo;
        binding.content.setText(vip.desc);
        binding.otherContent.setText(vip.nickName);
        binding.goText.setText(vip.text);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(vip.avatarFrame, binding.ivVipIcon);
    }
}
