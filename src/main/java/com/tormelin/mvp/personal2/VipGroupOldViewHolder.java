/*
 * Binds an older VIP card from the 1204 card info: icon, title, subtitle and a go button. initView
 * finds the views and listens only on the button. bindData stores the card's action string on that
 * button, and onClick reads it back and runs it when it is not empty. When an expiry time is
 * present, the subtitle is replaced by a "valid until" line.
 */
package com.tormelin.mvp.personal2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.ViewStubHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipGroupOldViewHolder extends ViewStubHolder<ProtocolData.Response_1204_CardInfo> implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView goButton;

    public VipGroupOldViewHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initView(View view) {
        iconView = view.findViewById(R.id.vip_icon);
        titleView = view.findViewById(R.id.vip_title);
        subTitleView = view.findViewById(R.id.vip_sub_title);
        goButton = view.findViewById(R.id.vip_go_tv);
        // Only the button gets the listener, which is why onClick checks for its id.
        goButton.setOnClickListener(this);
    }

    @Override
    public void bindData(View view, ProtocolData.Response_1204_CardInfo cardInfo) {
        titleView.setText(cardInfo.title);
        subTitleView.setText(cardInfo.subTitle);
        goButton.setText(cardInfo.btnName);
        // The action string is stored on the view so onClick can run it without keeping a
        // reference to the card.
        goButton.setTag(R.id.style_click_wrap_data, cardInfo.ndAction);
        // This overrides the subtitle set above. The label resource, a colon, and the formatted
        // expiry date are joined, giving something like label + ":" + formatted date.
        if (!TextUtils.isEmpty(cardInfo.expireTime)) {
            String expireString = ResourceExtractor.getString(R.string.bundle_detail_valid_until);
            StringBuilder sb = new StringBuilder(expireString);
            sb.append(":");
            sb.append(Utils.formatDisplayDate(cardInfo.expireTime, true));
            subTitleView.setText(sb.toString());
        }

        // A new loader is created on every bind. The icon URL goes through DensityUrl.append
        // before loading.
        IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        pullover.pullForImageView(DensityUrl.append(cardInfo.iconUrl), iconView);
    }

    public void expose() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_go_tv) {
            // The tag is set only in bindData, to the card's action, so it is null until the first
            // bind. The emptiness check then skips the action.
            String action = (String) v.getTag(R.id.style_click_wrap_data);
            if (!StringUtil.isEmpty(action)) {
                ActionFactory.executeAction(v, action);
            }
        }
        // Every click is tracked, whether or not an action ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
