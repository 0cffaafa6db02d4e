/*
 * Binds each asset item to a cell inflated from person_info_layout, with its title, a divider and
 * the item stored under R.id.style_click_wrap_data for click handling.
 */
package com.tormelin.mvp.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.databinding.PersonInfoLayoutBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

/**
 * The asset cells of a user's header (one per column, a divider between them); each cell carries
 * its item as tag.
 */
public class PersonalInfoAdapter extends AbstractAdapter<ProtocolData.UserAssetItem> {

    public PersonalInfoAdapter(Context context, List<ProtocolData.UserAssetItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.person_info_layout);
        }
        PersonInfoLayoutBinding binding = PersonInfoLayoutBinding.bind(convertView);
        ProtocolData.UserAssetItem item = getItem(position);
        binding.title.setText(item.title);
        // The divider follows every cell but the last: with 3 items, cells 0 and 1 show it.
        binding.line.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
        // Rewritten on every bind, so a recycled cell points to its current item.
        convertView.setTag(R.id.style_click_wrap_data, item);
        return convertView;
    }
}
