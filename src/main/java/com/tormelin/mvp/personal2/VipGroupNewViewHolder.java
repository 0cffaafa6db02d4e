/*
 * Binds a coin-pack card that is inflated from a ViewStub, using NewCardInfo. initView finds the
 * views, strikes through the original price, and registers the root for clicks and this holder for
 * countdown events. The fields stay null until it runs, so bindData depends on it having run
 * first. bindData fills the texts, sets up the countdown through ActiveExposeHelper, and tags
 * views with the card, which onClick later reads back to run the card's action. When the countdown
 * ends, the owner is told whether the card is still active.
 */
package com.tormelin.mvp.personal2;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.EventReporter;
import com.tormelin.bookshelf.ViewStubHolder;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.personal2.autoscroll.AutoScrollAdapter;
import com.tormelin.netprotocol.data.NewCardInfo;
import com.tormelin.utils.ActiveExposeHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VipGroupNewViewHolder extends ViewStubHolder<NewCardInfo> implements View.OnClickListener, CountdownView.CountDownListener<CustomCountDowView> {

    public TextView goButton;
    public TextView coinsText;
    public TextView originalCoinsText;
    public TextView percentText;
    public TextView msgText;
    public View goBackground;
    public CustomCountDowView countDownView;
    /**
     * May be null; onEnd checks it before calling.
     */
    public final AutoScrollAdapter.CountEndListener countEndListener;

    public VipGroupNewViewHolder(ViewStub viewStub, AutoScrollAdapter.CountEndListener countEndListener) {
        super(viewStub);
        this.countEndListener = countEndListener;
    }

    @Override
    public void bindData(View view, NewCardInfo cardInfo) {
        coinsText.setText(String.valueOf(cardInfo.total));

        msgText.setText(cardInfo.title);

        originalCoinsText.setText(String.valueOf(cardInfo.totalOrigin));
        // The original price is hidden when it is 0 or equal to the current total. For example,
        // total 100 with origin 100 hides it, while total 100 with origin 150 shows 150 struck
        // through.
        originalCoinsText.setVisibility(cardInfo.totalOrigin == 0 || cardInfo.totalOrigin == cardInfo.total ? View.GONE : View.VISIBLE);

        goButton.setText(cardInfo.btnName);

        // With no bonus proportion, the percent view is hidden and keeps its old text rather than
        // being cleared.
        boolean isEmpty = StringUtil.isEmpty(cardInfo.bonusProportion);
        percentText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            percentText.setText(cardInfo.bonusProportion);
        }

        // Binds the countdown and reports exposure. The countdown's end later arrives in onEnd
        // through the listener set in initView.
        ActiveExposeHelper.bindCountdown(cardInfo, countDownView);
        ActiveExposeHelper.expose(cardInfo, countDownView);

        // 绑定事件数据
        goButton.setTag(R.id.style_click_wrap_data, cardInfo);
        // All three views carry the same card, but onClick reads only goButton's tag, whichever
        // view was clicked.
        view.setTag(R.id.style_click_wrap_data, cardInfo);
        countDownView.setTag(R.id.style_click_wrap_data, cardInfo);
    }

    @Override
    public void onInterval(CustomCountDowView view, long time) {

    }

    @Override
    public void onEnd(CustomCountDowView view) {
        if (countEndListener != null) {
            // The owner learns only whether the bound card is still active, as judged by
            // ActiveExposeHelper, not which card ended.
            countEndListener.onCountEnd(ActiveExposeHelper.isActive(getData()));
        }
    }

    public void expose() {
        EventReporter.INSTANCE.reportTypeExposure(contentView, "阅币福利包");
    }

    @Override
    public void initView(View view) {
        countDownView = view.findViewById(R.id.count_down);
        goButton = view.findViewById(R.id.txt_go);
        coinsText = view.findViewById(R.id.txt_coins);
        originalCoinsText = view.findViewById(R.id.txt_coins_origin);
        percentText = view.findViewById(R.id.txt_percent);
        msgText = view.findViewById(R.id.txt_msg);
        goBackground = view.findViewById(R.id.bg_txt_go);
        // OR-ing in the flag keeps the paint's existing flags and adds the strike-through.
        originalCoinsText.getPaint().setFlags(originalCoinsText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        view.setOnClickListener(this);
        // The holder gets countdown callbacks with a 1000 argument. onInterval ignores them, and
        // only onEnd acts.
        countDownView.setOnCountdownListener(1000, this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View v) {
        // A second click on the same view id within 1000 ms is rejected. It is still passed to
        // click tracking before returning.
        if (!Utils.isClickAllowed(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Object tag = goButton.getTag(R.id.style_click_wrap_data);
        // Before the first bind there is no tag, so the click runs no action and sends no report.
        if (tag instanceof NewCardInfo) {
            NewCardInfo info = (NewCardInfo) tag;
            ActionFactory.executeAction(v, info.ndAction);
            EventReporter.INSTANCE.reportTypeClick(this.contentView, "阅币福利包");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
