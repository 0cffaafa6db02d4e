/*
 * Adapts BookStoreFrame tabs into a row of tab labels with a selection indicator. On each bind,
 * the base adapter's selection decides text size, bold text, selected state and whether the
 * indicator shows. The channel's VIP flag and the adapter-wide immersive flag together choose one
 * of four text color selectors and one of two indicator backgrounds. setImmersive rebinds every
 * item, but only when the flag actually changes. The nested ViewHolder puts the tab title into the
 * text view.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.view.PagerTabIndicator;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.BookStoreFrame;

import java.util.List;

public class BookStoreTabItemAdapter extends AbsRecycleViewAdapter<BookStoreFrame,BookStoreTabItemAdapter.ViewHolder> {
    /**
     * Shared by all items. It switches text colors to the immersive selectors and clears the
     * indicator's selected state.
     */
    public boolean immersive;

    public BookStoreTabItemAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the index of the first selected item within the items list. It returns -1 when
     * nothing is selected, and also when indexOf does not find that item.
     */
    @Override
    public int getSelectPosition() {
        List<BookStoreFrame> selectItems = getSelectItems();
        if (!selectItems.isEmpty()) {
            PagerTabIndicator.PagerTab pagerTab = selectItems.get(0);
            return getItems().indexOf(pagerTab);
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BookStoreFrame item, int position,int pickInState) {
        // Base binding runs first. The styling below then overrides the text size, colors and
        // state for the current selection.
        super.onBindViewHolder(holder,item, position,pickInState);

        boolean isSelect = isSelected(item);

        float textSize;

        if (isSelect) {
            //选中
            textSize = ResourceExtractor.getDimension(R.dimen.book_store_tab_text_size_selected);
        } else {
            textSize = ResourceExtractor.getDimension(R.dimen.book_store_tab_text_size);
        }
        // The dimension is applied in pixel units, so the value from getDimension is not scaled a
        // second time.
        holder.tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.stateView.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        // The background is only changed for the selected tab, because the indicator is GONE on
        // every other tab.
        if (isSelect) {
            holder.stateView.setBackgroundResource(item.channel.isVIP ? R.drawable.store_tab_state_vip_bg : R.drawable.store_tab_state_bg);
        }
        int tabTextColorRes;
        // Four cases. Immersive plus VIP uses the immersive VIP selector, immersive alone uses the
        // immersive selector, and otherwise the plain VIP selector or plain selector is used.
        if (immersive) {
            tabTextColorRes = item.channel.isVIP? R.color.store_tab_text_immersive_vip_selector : R.color.store_tab_text_immersive_selector;
        } else  {
            tabTextColorRes = item.channel.isVIP? R.color.store_tab_text_vip_selector : R.color.store_tab_text_selector;
        }
        holder.tabView.setTextColor(ResourceExtractor.getColorStateList(tabTextColorRes));

        // The selected state is what the color state list reacts to, so this must agree with
        // isSelect.
        holder.tabView.setSelected(isSelect);
        holder.tabView.getPaint().setFakeBoldText(isSelect);
        // The indicator's selected state follows only the immersive flag, not whether this tab is
        // selected.
        holder.stateView.setSelected(!immersive);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int pickInState) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_book_store_tab_item, parent,false));
    }

    /**
     * Skipping the refresh when nothing changed avoids rebinding every tab.
     */
    public void setImmersive(boolean immersive) {
        if (this.immersive != immersive) {
            this.immersive = immersive;
            updateDataSetChange();
        }
    }

    public BookStoreTabItemAdapter(Context context, int mode) {
        super(context);
    }

    /**
     * Binds only the tab title; size, color and state are set by the adapter's onBindViewHolder.
     */
    public static class ViewHolder extends AbsRecycleViewHolder<PagerTabIndicator.PagerTab> {

        public TextView tabView;

        public View stateView;

        public ViewHolder(View view) {
            super(view, 0);
            tabView = view.findViewById(R.id.tab);
            stateView = view.findViewById(R.id.state);
        }

        @Override
        public void bindData(PagerTabIndicator.PagerTab item, int position) {
            tabView.setText(item.title);
        }
    }
}
