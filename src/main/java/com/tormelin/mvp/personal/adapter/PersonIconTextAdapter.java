/*
 * Binds each button to a cell inflated from person_grid_item_icon_text, showing its title and the
 * image loaded into the icon. The item is stored under R.id.style_click_wrap_data, so a click
 * handler can read it back from the view.
 */
package com.tormelin.mvp.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.PersonGridItemIconTextBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

/**
 * The icon-and-text buttons of a user's page; each cell carries its button as tag.
 */
public class PersonIconTextAdapter extends AbstractAdapter<ProtocolData.BtnItem> {

    public PersonIconTextAdapter(Context context, List<ProtocolData.BtnItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.person_grid_item_icon_text);
        }
        PersonGridItemIconTextBinding binding = PersonGridItemIconTextBinding.bind(convertView);
        ProtocolData.BtnItem item = getItem(position);
        binding.text.setText(item.title);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.img, binding.icon);
        // The tag is set on every bind, so a recycled cell never keeps an earlier button.
        convertView.setTag(R.id.style_click_wrap_data, item);
        return convertView;
    }
}
