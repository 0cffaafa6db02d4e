/*
 * Provides the shared base for VIP offer cards in the chapter pay view, holding a StoreSvipDto
 * bound through an async view stub. Data counts as valid only when it has a non-empty title.
 * Clicks are routed by view id and the style_click_wrap_data tag that subclasses store on their
 * views. Item clicks and exposure go to an optional VipItemClickListener, and countdown ticks and
 * ends are relayed to an optional outer countdown listener.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ChapterPayVipAbsViewHolder extends PayInfoAsyncViewStubHolder<StoreSvipDto> implements CountdownView.CountDownListener<CustomCountDowView>, View.OnClickListener {

    public boolean flag = false;
    /** The item's place in its list, for tracking. */
    public int itemPosition;

    public VipItemClickListener itemClickListener;

    /**
     * Outer listener that receives relayed countdown events; subclasses may also hand it to their
     * own countdown views.
     */
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;

    public ChapterPayVipAbsViewHolder(AsyncViewStub viewStub ) {
        this(viewStub, null);
    }

    public ChapterPayVipAbsViewHolder(AsyncViewStub viewStub, VipItemClickListener itemClickListener) {
        super(viewStub, 0);
        this.itemClickListener = itemClickListener;
        enableBindOnAttach();
    }

    /**
     * Subclasses must call this. Exposure reaches the listener only when the card is visible and
     * has data.
     */
    @Override
    @CallSuper
    public void onExposed() {
        if (!isVisible()) {
            return;
        }

        StoreSvipDto item = getData();

        if (item == null) {
            return;
        }
        if (this.itemClickListener != null) {
            itemClickListener.onItemExpose(this);
        }
    }

    @Override
    public boolean isDataValid(StoreSvipDto data) {
        // A DTO without a title is rejected as invalid data.
        return data != null && !StringUtil.isEmpty(data.title);
    }

    public void setCountDownListener(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
        this.countDownListener = countDownListener;
    }

    @Override
    public void onEnd(CustomCountDowView customCountDowView) {
        // The end of a countdown is relayed only while ActiveExposeHelper reports the item active,
        // whereas every interval tick below is relayed unconditionally.
        if (ActiveExposeHelper.isActive(this.getData())) {
            if (this.countDownListener != null) {
                this.countDownListener.onEnd(customCountDowView);
            }
        }
    }

    @Override
    public void onInterval(CustomCountDowView customCountDowView, long l) {
        if (countDownListener != null) {
            countDownListener.onInterval(customCountDowView, l);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeat click on the same view id within 1000 is dropped, but it is still reported to
        // click tracking before returning.
        if (!Utils.isClickAllowed(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object data = v.getTag(R.id.style_click_wrap_data);
        int id = v.getId();
        // The action and background ids trigger an item click only when the view's tag is a
        // StoreSvipDto; an untagged view does nothing.
        if (id == R.id.action ||
                id == R.id.bg) {
            if (data instanceof StoreSvipDto) {
                if (this.itemClickListener != null) {
                    itemClickListener.onItemClick(this);
                }
            }
        } else if (id == R.id.hint) {
            showTipPopup(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showTipPopup(View v) {
        if (v == null) {
            return;
        }
        Object data = v.getTag(R.id.style_click_wrap_data);
        // The hint's tag must be the rule text String. The popup is only built for an activity
        // that is neither finishing nor destroyed.
        if (data instanceof String) {
            String name = (String) data;
            Activity activity = AndroidCompatUtils.getActivity(v);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ArrowMessagePopupWindow arrowMessagePopupWindow = new ArrowMessagePopupWindow(activity, name, this.isDayMode());
                // The popup width comes from Utils.getWidthRatioPixels(270), and the popup is
                // placed 10dp below the view, with a 10dp arrow margin.
                arrowMessagePopupWindow.setWidth(Utils.getWidthRatioPixels(270.0F));
                arrowMessagePopupWindow.setAlpha(0);
                arrowMessagePopupWindow.setArrowMargin(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f));
                arrowMessagePopupWindow.show(v, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f));
            }
        }
    }

    public StoreSvipDto getData() {
        return getData2();
    }

    /** The item's button, tracked as the link element of link items. */
    public View getActionView() {
        // Returns null before the stub is inflated.
        View view = getView2();
        return view == null ? null : view.findViewById(R.id.action);
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemClickListener(VipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public interface VipItemClickListener {
        void onItemClick(ChapterPayVipAbsViewHolder holder);

        void onItemExpose(ChapterPayVipAbsViewHolder holder);
    }
}
