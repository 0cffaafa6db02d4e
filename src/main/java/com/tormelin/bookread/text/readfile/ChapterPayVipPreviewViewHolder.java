package com.tormelin.bookread.text.readfile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The VIP line of the pay wall (layout_chapter_pay_vip): what a VIP would get for this chapter (read it sooner,
 * for less), shown while the server sends a description.
 */
public class ChapterPayVipPreviewViewHolder extends PayInfoViewHolder<ProtocolData.SpeedDescriptionInfo> {

    public TextView vipText;
    public View vipTip;

    public ChapterPayVipPreviewViewHolder(ViewStub viewStub, int flag) {
        super(viewStub);
    }

    @Override
    public boolean matches(ProtocolData.SpeedDescriptionInfo info) {
        return info != null && !TextUtils.isEmpty(info.description);
    }

    @Override
    public void initView(View view) {
        vipText = findView(R.id.vip_text);
        vipTip = findView(R.id.vip_tip);
    }

    @Override
    public void bindData(View view, ProtocolData.SpeedDescriptionInfo info) {
        if (vipText != null) {
            vipText.setText(info.description);
        }
    }

    @Override
    public void onThemeChanged() {
        if (contentView != null) {
            ViewModeWorker.applyViewMode(contentView, isDayMode());
        }
    }
}
