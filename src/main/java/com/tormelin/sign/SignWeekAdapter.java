/*
 * Binds the sign-in week's day list to rows inflated from sign_week_item. Each DayHolder finds its
 * date and state text views once, when it is created, and bindData fills them from a DateInfo on
 * every bind.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * The days of the sign-in week: each shows whether it is signed, and the last whether its lottery
 * was drawn.
 */
public class SignWeekAdapter extends AbsRecycleViewAdapter<ProtocolData.DateInfo, SignWeekAdapter.DayHolder> {

    public SignWeekAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(inflateView(R.layout.sign_week_item, parent));
    }

    public class DayHolder extends AbsRecycleViewHolder<ProtocolData.DateInfo> {
        private final TextView dateText;
        private final TextView stateText;

        public DayHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            stateText = itemView.findViewById(R.id.state);
        }

        @Override
        public void bindData(ProtocolData.DateInfo data, int position) {
            dateText.setText(data.dateText);
            // The row's selected state follows hasSigned on every bind, so a recycled row drops
            // the previous day's state.
            itemView.setSelected(data.hasSigned);
            if (isLast(data)) {
                // The last day's text ignores hasSigned: a signed last day whose lottery is not
                // drawn still shows the draw text.
                stateText.setText(data.hasLottery ? R.string.sign_lottery_drawn : R.string.sign_lottery_draw);
            } else {
                stateText.setText(data.hasSigned ? R.string.sign_day_signed : R.string.sign_day_unsigned);
            }
        }
    }
}
