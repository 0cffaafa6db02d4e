/*
 * Binds points tasks to rows. The task travels on the row's tag, so the one listener set through
 * setOnTaskClickListener can tell which task was tapped.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

/**
 * A list of points tasks: each row shows the task, its points and what a tap does (go, claim or
 * done); the tapped row's tag is its task.
 */
public class TaskAdapter extends AbstractAdapter<ProtocolData.JiFenTaskItem> {

    private View.OnClickListener onTaskClickListener;

    public TaskAdapter(Context context) {
        super(context, null);
    }

    public void setOnTaskClickListener(View.OnClickListener listener) {
        this.onTaskClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; every text, the tag and the listener are set again below,
            // so nothing from the previous task is left.
            convertView = inflate(R.layout.sign_task_item);
        }
        ProtocolData.JiFenTaskItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.task_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.task_points)).setText(context.getString(R.string.sign_task_points, item.jiFen));
        TextView action = convertView.findViewById(R.id.task_action);
        // Not finished shows go; finished and rewarded shows done; finished but unrewarded shows
        // claim, which is the case where SignPresenterImpl claims the reward.
        action.setText(!item.hasFinished ? R.string.sign_task_go : item.hasGetReward ? R.string.sign_task_done : R.string.sign_task_claim);
        convertView.setTag(item);
        convertView.setOnClickListener(onTaskClickListener);
        return convertView;
    }
}
