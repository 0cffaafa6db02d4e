package com.tormelin.zone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.AbstractRootItemCreator;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.style.view.StyleLayout;
import com.tormelin.zone.style.view.SuperStyleView;
import com.tormelin.zone.style.view.form.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Rows of a style page. Each group of forms gives a header (when its shown form has a caption),
 * the rows of its shown form (a group whose shown form has no creator shows nothing) and, while the form has more records, a footer that loads them.
 * Each row view is made and bound by a creator of its kind (ItemType) of its own, which the StyleViewBuilder makes. layout is the page holding the list, or
 * null for the rows of a FormView.
 */
public class StyleAdapter extends BaseAdapter implements FormChild.ItemClickListener {
    public final Context context;
    public final StyleLayout layout;
    public IDrawablePullover drawablePullover;
    public SuperStyleView.OnStyleClickListener onStyleClickListener;
    public ArrayList<StyleHelper.StyleFromMeta> formMetas = new ArrayList<StyleHelper.StyleFromMeta>();
    public final ArrayList<Object> rows = new ArrayList<Object>();
    public final ArrayList<Integer> rowTypes = new ArrayList<Integer>();
    /** The creator of each row view: a creator binds one row (it keeps that row's child and listeners). */
    public final WeakHashMap<View, AbstractRootItemCreator<?>> creators = new WeakHashMap<View, AbstractRootItemCreator<?>>();
    public StyleViewBuilder styleViewBuilder = new StyleViewBuilder();
    public final IdentityHashMap<ProtocolData.PortalForm, StylePagination> paginations = new IdentityHashMap<>();
    public final RefreshEventHandler refreshEventHandler = new RefreshEventHandler(this);

    public StyleAdapter(Context context, StyleLayout layout) {
        this.context = context;
        this.layout = layout;
        RefreshEvent.addListener(refreshEventHandler);
    }

    /**
     * Rows made from now on use creators of builder.
     */
    public void setStyleViewBuilder(StyleViewBuilder builder) {
        styleViewBuilder = builder;
        creators.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<StyleHelper.StyleFromMeta> getFormMetas() {
        return formMetas;
    }

    public void setFormMetas(ArrayList<StyleHelper.StyleFromMeta> metas) {
        formMetas = metas == null ? new ArrayList<StyleHelper.StyleFromMeta>() : metas;
        paginations.clear();
        group();
    }

    /**
     * Builds the rows again from the groups, e.g. after another form of a group was chosen or a
     * page was added.
     */
    public void group() {
        rows.clear();
        rowTypes.clear();
        int size = formMetas.size();
        for (int i = 0; i < size; i++) {
            StyleHelper.StyleFromMeta meta = formMetas.get(i);
            ProtocolData.PortalForm form = meta.getForm(meta.currentIndex);
            if (OldFormFormator.getItemType(form) == ItemType.NONE) {
                continue;
            }
            int headerType = getHeaderType(meta, form);
            if (headerType != ItemType.NONE) {
                addRow(headerType, new FormGroup(meta, this));
            }
            addForm(form, i == size - 1);
            List<ProtocolData.PortalForm> subForms = form.subGroupIndex > 0 ? meta.getSubGroup(form.subGroupIndex) : null;
            if (subForms != null) {
                for (ProtocolData.PortalForm subForm : subForms) {
                    addForm(subForm, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getHeaderType(StyleHelper.StyleFromMeta meta, ProtocolData.PortalForm form) {
        if (TextUtils.isEmpty(form.caption)) {
            return ItemType.NONE;
        }
        if (meta.getForms().size() > 1 && form.captionType > 0) {
            return ItemType.GROUP_TAB;
        }
        return TextUtils.isEmpty(form.switchIcon) ? ItemType.GROUP : ItemType.GROUP_SPEC;
    }

    /**
     * Adds the rows of form. Within a layout, a form with more records gets a footer that loads
     * them; the footer of the last group does so by itself when it shows.
     */
    public void addForm(ProtocolData.PortalForm form, boolean last) {
        int type = OldFormFormator.getItemType(form);
        ArrayList<ProtocolData.PortalItem_BaseStyle> items = form.dataItemList;
        if (type == ItemType.NONE || items == null || items.isEmpty()) {
            return;
        }
        if (OldFormFormator.isRowPerItem(type)) {
            for (ProtocolData.PortalItem_BaseStyle item : items) {
                addRow(type, new FormChild(form, Collections.singletonList(item), this));
            }
        } else {
            addRow(type, new FormChild(form, items, this));
        }

        StylePagination pagination = paginations.get(form);
        if (pagination == null) {
            pagination = new StylePagination();
            pagination.pageIndex = 1;
            pagination.pageSize = items.size();
            pagination.recordNum = (int) form.recordCount;
            paginations.put(form, pagination);
        }
        if (layout != null && pagination.pageIndex * pagination.pageSize < pagination.recordNum) {
            FormFoot foot = new FormFoot();
            foot.portalForm = form;
            foot.autoLoad = last;
            foot.hostView = layout;
            foot.href = layout.getUrl();
            foot.moreObserver = layout.moreObserver;
            foot.pagination = pagination;
            foot.groupable = this;
            addRow(ItemType.FOOT, foot);
        }
    }

    public void addRow(int type, Object row) {
        rowTypes.add(type);
        rows.add(row);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.get(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractRootItemCreator<Object> creator = convertView == null ? null : (AbstractRootItemCreator<Object>) creators.get(convertView);
        if (creator == null) {
            creator = (AbstractRootItemCreator<Object>) styleViewBuilder.createCreator(rowTypes.get(position));
            convertView = null;
        }
        View view = creator.getView(context, drawablePullover, rows.get(position), convertView, parent);
        creators.put(view, creator);
        return view;
    }

    @Override
    public void onItemClick(NdDataConst.FormStyle style, String href, View view, Bundle extras) {
        if (onStyleClickListener != null) {
            onStyleClickListener.onStyleClick(style, href, view, extras);
        }
    }

    public void destroy() {
        RefreshEvent.removeListener(refreshEventHandler);
        styleViewBuilder.release();
    }

    /**
     * Comment items voted through their href (actionid 30002 to vote, 30003 to take it back).
     */
    public static boolean usesVoteAction(ProtocolData.PortalItem_Style9 item) {
        return item.href != null && (item.href.contains("actionid=30002") || item.href.contains("actionid=30003"));
    }

    /**
     * Comment items liked through their href (actionid 30015 to like, 30016 to take it back).
     */
    public static boolean usesLikeAction(ProtocolData.PortalItem_Style9 item) {
        return item.href != null && (item.href.contains("actionid=30015") || item.href.contains("actionid=30016"));
    }

    /**
     * Whether the item's own href toggles the vote, rather than one of its controls.
     */
    public static boolean isToggleVoteStyle(ProtocolData.PortalItem_Style9 item) {
        return usesVoteAction(item) || usesLikeAction(item);
    }
}
