/*
 * Shows the tasks of one newcomer day, reusing row views. The action text comes from two flags: an
 * unfinished task gets sign_task_go, a finished and rewarded one gets sign_task_done, and a
 * finished but unrewarded one gets sign_task_claim.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

/**
 * The tasks of a newcomer day: each shows the task, its points and whether it is to do, to claim or
 * done.
 */
public class WelfareTaskItemAdapter extends AbstractAdapter<ProtocolData.JiFenTaskItem> {

    public WelfareTaskItemAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no view is recycled. No holder is kept, so findViewById
            // runs on every bind.
            convertView = inflate(R.layout.sign_task_item);
        }
        ProtocolData.JiFenTaskItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.task_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.task_points)).setText(context.getString(R.string.sign_task_points, item.jiFen));
        ((TextView) convertView.findViewById(R.id.task_action)).setText(!item.hasFinished ? R.string.sign_task_go
                : item.hasGetReward ? R.string.sign_task_done : R.string.sign_task_claim);
        return convertView;
    }
}
