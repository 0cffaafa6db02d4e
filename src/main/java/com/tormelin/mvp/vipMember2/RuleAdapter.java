/*
 * Shows each rule string in a vip2_rule_item row with the title hidden, so only the content text
 * appears.
 */
package com.tormelin.mvp.vipMember2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

/**
 * The rules of an offer, one text each.
 */
public class RuleAdapter extends AbstractAdapter<String> {

    public RuleAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.vip2_rule_item);
            // The title is hidden only when the row is first inflated; recycled rows come from
            // this adapter and are already hidden.
            convertView.findViewById(R.id.title).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(getItem(position));
        return convertView;
    }
}
