/*
 * Shows a centred popup that lists rule texts and has an exit button. The constructor takes the
 * view holder from the superclass, puts the given rules into an AddMoreRuleAdapter on the holder's
 * ListView, and makes the exit button dismiss the popup. The content comes from createContentView,
 * and the holder's bind looks up the list, the exit button and a background view that gets a
 * generated drawable.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.CenterPopupWindow;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.android.compat.CdViewCompat;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbstractAdapter2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ChapterAddMoreDialog extends CenterPopupWindow<ChapterAddMoreDialog.ViewHolder> {

    AddMoreRuleAdapter adapter;

    public ChapterAddMoreDialog(Context context, ArrayList<ProtocolData.RuleCommon> items) {
        super(context, null);

        // The holder's rules field is read right after super, so bind must have run on the content
        // view during the superclass constructor.
        ViewHolder holder = this.getViewHolder();
        adapter = new AddMoreRuleAdapter(context);
        // The items list is handed straight to the adapter; the activity opens this dialog only
        // when the list is non-empty.
        adapter.setDataArray(items);
        holder.rules.setAdapter(adapter);
        ViewHolder.getBtnExit(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ChapterAddMoreDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_add_more_tip, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    public boolean canAutoDismiss() {
        // Returns false from the canAutoDismiss override, while the exit button's click listener
        // always calls dismiss itself.
        return false;
    }

    public static class ViewHolder implements AbsPopupWindow.ViewHolder {
        ListView rules;
        private View btn_exit;
        private View bg;

        @Override
        public void bind(View rootView) {
            rules = rootView.findViewById(R.id.rules);
            btn_exit = rootView.findViewById(R.id.btn_exit);
            bg = rootView.findViewById(R.id.bg);
            // The background view gets a drawable from GradientDrawableFactory, with 16dp
            // converted to pixels as its last argument.
            CdViewCompat.setBackground(bg, GradientDrawableFactory.create(rootView.getContext(), -1, 0, 0, Utils.dpToPxInt(16.0F)));

        }

        /**
         * Lets the outer constructor reach the private exit button to attach its dismiss listener.
         */
        public static View getBtnExit(ViewHolder holder) {
            return holder.btn_exit;
        }
    }


    public class AddMoreRuleAdapter extends AbstractAdapter2<ProtocolData.RuleCommon, AddMoreRuleAdapter.ViewHolder> {

        public AddMoreRuleAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflate(R.layout.add_more_ruleitem));
        }

        public class ViewHolder extends AbstractAdapter2.ViewHolder<ProtocolData.RuleCommon> {
            TextView tv_content;

            public ViewHolder(View convertView) {
                super(convertView);
                tv_content = convertView.findViewById(R.id.tv_content);
            }

            @Override
            public void bindData(ProtocolData.RuleCommon data) {
                // Each row shows only the rule's ruleStr.
                tv_content.setText(data.ruleStr);
            }
        }
    }
}
