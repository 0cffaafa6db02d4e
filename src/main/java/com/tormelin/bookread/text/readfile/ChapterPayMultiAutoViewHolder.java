/*
 * Shows the auto-buy hint row with a checkbox for a HalfScreenStatus. bindData shows the remark
 * and checks the box when the stored auto-buy mode equals 1. Tapping the checkbox flips its
 * selected state and reports the click with the current chapter id. When the view is hosted in a
 * TextViewerActivity, the tap also calls openChapterMenu with the new state.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自动购买
 */
public class ChapterPayMultiAutoViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenStatus> implements View.OnClickListener {

    public TextView hintView;
    public ImageView checkView;

    public ChapterPayMultiAutoViewHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void initView(View view) {
        Context context = view.getContext();

        checkView = (ImageView) findView(R.id.img_mulity_check_hint);
        hintView = (TextView) findView(R.id.mulity_check_hint);

        // Only the checkbox image listens for clicks; the hint text and root do not.
        checkView.setOnClickListener(this);

        applyDayMode();
    }

    @Override
    public void bindData(View view, ProtocolData.HalfScreenStatus data) {
        hintView.setText(data.remark);

        // Any mode other than 1, such as 0, leaves the box unchecked; the mode is read on each
        // bind, not cached.
        int autoBuying = SettingContent.getInstance().getAutoBuyMode();
        // 选中
        checkView.setSelected(autoBuying == 1);
    }

    @Override
    public void onThemeChanged() {
        if (null == contentView) {
            return;
        }

        // applyViewMode gets !isDayMode(), so true here means night.
        ViewModeWorker.applyViewMode(contentView, !isDayMode());
        // The selector drawable is reloaded after the mode switch; the view's selected state still
        // chooses which image it shows.
        checkView.setImageDrawable(ContextCompat.getDrawable(checkView.getContext(), R.drawable.pay_view_checkbox_selector));
    }

    @Override
    public boolean matches(ProtocolData.HalfScreenStatus status) {
        // Example: status 2 returns false whatever the remark, and status 0 with an empty remark
        // also returns false.
        return status != null && status.status != 2 && !StringUtil.isEmpty(status.remark);
    }

    @Override
    public void expose() {
        if (!isExposable()) {
            return;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click key here is the view id, not the view's hash code.
        if (Utils.isClickAllowed(v.getId(), 1000)) {
            // 点击事件
            if (v.getId() == R.id.img_mulity_check_hint) {
                // This method only toggles the view; the next bindData sets the box again from the
                // stored auto-buy mode.
                boolean selected = !v.isSelected();
                v.setSelected(selected);

                BookChapterInfo info = getChapterInfo();
                // A null chapter info sends a null chapter id.
                AnalyticsHelper.trackClick(v, info, 0, null, null != info ? info.getChapterId() : null, SaConst.CHAPTER_PAY.id, false);

                Activity activity = AndroidCompatUtils.getActivity(v);

                // Outside a TextViewerActivity, the tap only changes the checkbox.
                if (activity instanceof TextViewerActivity) {
                    ((TextViewerActivity) activity).openChapterMenu(selected);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ChapterPayMultiAutoViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
