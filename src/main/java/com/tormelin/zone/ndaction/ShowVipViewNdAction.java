/*
 * Handles "showvippayview": it shows a waiting indicator, requests command 10301 with action 12
 * through HttpHelper, and on a good reply shows the returned VIP items in a dialog. The optional
 * "selectIndex" parameter picks which item the list scrolls to. Both onPulled and onError clear
 * the indicator. onPulled sends a resultState of 10000 through handleVipResponse to onVipPayResult
 * and shows errMsg otherwise, while onError shows the message for the error code.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utils.dialog.DialogViewUtil;
import com.tormelin.vip.view.VipPayViewHolder;

public class ShowVipViewNdAction extends NdAction {

    public ShowVipViewNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showWaiting(0);
        }

        // A missing or non-numeric selectIndex makes Integer.valueOf throw, and the catch keeps
        // the default of 0.
        int selectIndex = 0;
        try {
            selectIndex = Integer.valueOf(entity.getParameter("selectIndex"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        int regCmd = 12;
        NetWriter netWriter = new NetWriter();
        // NetWriter builds the request URL from the "action" value 12 and command 10301.
        netWriter.append("action", regCmd);

        int cmd = 10301;
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        String url = netWriter.url(cmd);
        // Copied into an effectively final local so that the anonymous callback can capture it.
        int finalSelectIndex = selectIndex;
        builder.setDataClass(ProtocolData.Response_10301.class);
        builder.setTag(cmd);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_10301>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_10301 response) {
                if (activity instanceof com.tormelin.BaseActivity) {
                    ((com.tormelin.BaseActivity) activity).hideWaiting();
                }

                if (10000 == response.resultState) {
                    handleVipResponse(ShowVipViewNdAction.this, activity, response, finalSelectIndex, entity);
                } else {
                    if (activity instanceof com.tormelin.BaseActivity) {
                        ((com.tormelin.BaseActivity) activity).showMessage(response.errMsg);
                    }
                }
            }

            @Override
            public void onError(int errCode, @Nullable Throwable throwable) {
                if (activity instanceof com.tormelin.BaseActivity) {
                    ((com.tormelin.BaseActivity) activity).hideWaiting();
                    ((com.tormelin.BaseActivity) activity).showErrorMessage(errCode);
                }
            }
        });
        // get() starts the request, and execute returns 0 whatever the request's outcome.
        builder.get();

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return execute(null, entity, handler);
    }

    /**
     * Static bridge that forwards to the given action's onVipPayResult.
     */
    public static void handleVipResponse(ShowVipViewNdAction thiz, Activity activity, ProtocolData.Response_10301 response, int selectIndex, Entity entity) {
        thiz.onVipPayResult(activity, response, selectIndex, entity);
    }

    /**
     * Shows the VIP offers of the answer in the VIP pay view, the offer at selectIndex scrolled
     * into sight.
     */
    public final void onVipPayResult(Activity activity, ProtocolData.Response_10301 response, int selectIndex, Entity entity) {
        // Does nothing, and shows no dialog, when the activity is gone or the reply has no items.
        if (Utils.isActivityDestroyed(activity) || response.items == null || response.items.isEmpty()) {
            return;
        }
        View view = View.inflate(activity, R.layout.layout_vip_pays, null);
        VipPayViewHolder holder = new VipPayViewHolder(view);
        holder.bind(response.items);
        // Clamps selectIndex into 0 to size - 1, e.g. with 3 items, 5 becomes 2 and -1 becomes 0.
        holder.getRecyclerView().scrollToPosition(Math.max(0, Math.min(selectIndex, response.items.size() - 1)));
        DialogViewUtil dialog = new DialogViewUtil(activity, 0, view, 0, 0, null);
        dialog.setCloseButtonVisible(true);
        dialog.show();
    }

    @Override
    public String getActionName() {
        return "showvippayview";
    }
}
