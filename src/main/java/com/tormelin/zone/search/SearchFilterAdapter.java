/*
 * Lists search filters from its own copy of the given list, so later changes to the caller's list
 * only show after setData is called again. Each row is a SearchFilterLayout, reused when the
 * recycled view is one and made new otherwise, then handed its filter.
 */
package com.tormelin.zone.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.zone.search.view.SearchFilterLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of the search filter page, one SearchFilterLayout each.
 */
public class SearchFilterAdapter extends BaseAdapter {

    public final Context context;
    public final List<NdSearchFilterData.SearchFilter> filters = new ArrayList<>();

    public SearchFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify; callers call notifyDataSetChanged afterwards.
     */
    public void setData(List<NdSearchFilterData.SearchFilter> list) {
        filters.clear();
        if (list != null) {
            filters.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public NdSearchFilterData.SearchFilter getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof check means a recycled view of any other kind is ignored rather than
        // cast.
        SearchFilterLayout layout = convertView instanceof SearchFilterLayout ? (SearchFilterLayout) convertView
                : new SearchFilterLayout(context);
        layout.setSearchFilter(getItem(position));
        return layout;
    }
}
