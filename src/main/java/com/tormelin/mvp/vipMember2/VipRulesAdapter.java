/*
 * Binds each rule of the subscription reply into a vip2_rule_item row, putting its title and
 * content into the two text views; the adapter starts with no list.
 */
package com.tormelin.mvp.vipMember2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

/**
 * The rules of a subscription, each with its title and text.
 */
public class VipRulesAdapter extends AbstractAdapter<ProtocolData.Response_1030_Rule> {

    public VipRulesAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // RuleAdapter uses the same layout and hides its title; here the title stays visible
            // and is set on every bind.
            convertView = inflate(R.layout.vip2_rule_item);
        }
        ProtocolData.Response_1030_Rule rule = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(rule.title);
        ((TextView) convertView.findViewById(R.id.content)).setText(rule.content);
        return convertView;
    }
}
