/*
 * Shows a form's PortalItem_Style13 entries as pages of a ViewPager2 and, when there are two or
 * more entries, scrolls through them on a timer. createViewHolder wires the pager to a
 * LinearScrollAdapter whose click listener sends the clicked entry's leftHref to the bound
 * FormChild's itemClickListener. bindViewHolder loads the entries, takes the orientation and
 * timing from the first entry, and starts the scroll chain. startAutoScroll posts a Runnable that
 * moves one page and then calls startAutoScroll again. The pending Runnable is kept as a tag under
 * R.id.scroll_view on the pager so a later start can cancel it.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.IconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class LinearScrollingItemCreator extends AbstractItemCreator<LinearScrollingItemCreator.ScrollHolder, FormChild> {

    private final static String LOG_TAG = LinearScrollingItemCreator.class.getName();

    /**
     * Shared by every holder this creator makes and set only when a holder gets a different
     * FormChild; the click listener reads this field, so clicks go through the itemClickListener
     * of the form bound most recently.
     */
    private FormChild currentData;

    public LinearScrollingItemCreator() {
        super(R.layout.style_linear_scroll);
    }

    @Override
    public ScrollHolder createViewHolder(Context context, View root) {
        ScrollHolder holder = new ScrollHolder();

        holder.pager = root.findViewById(R.id.scroll_view);

        holder.adapter = new LinearScrollAdapter(context);
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click that Utils.isClickAllowed rejects for this view's hash within the 1000
                // window is still reported to tracking, but the entry is not dispatched.
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The clicked entry is read back from the view tag; with no tag or no bound form
                // the click only reaches tracking.
                ProtocolData.PortalItem_Style13 item = (ProtocolData.PortalItem_Style13) v.getTag(R.id.style_click_wrap_data);
                if (item != null && currentData != null) {
                    currentData.itemClickListener.onItemClick(NdDataConst.FormStyle.LINEAR_SCROLLING, item.leftHref, v, null);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pager.setAdapter(holder.adapter);

        return holder;
    }

    @Override
    public void bindViewHolder(ScrollHolder holder, FormChild data, IDrawablePullover pullover, Context context) {
        // Rebinding the same FormChild instance skips the whole block, so the current page and the
        // running scroll chain are kept.
        if (holder.boundData != data) {
            holder.boundData = data;
            currentData = data;

            holder.adapter.setDataArray(currentData.dataList);
            // With zero or one entry the pager neither loops nor auto-scrolls.
            boolean unlimited =  data.dataList != null && data.dataList.size() > 1;
            holder.adapter.setUnlimited(unlimited);

            ProtocolData.PortalItem_Style13 portalItemStyle13 = null;
            // Only the first entry's animateType and animateTimer are used for the whole pager; an
            // animateType outside the four directions leaves the orientation unchanged.
            if (data.dataList != null && data.dataList.size() > 0) {
                portalItemStyle13 = (ProtocolData.PortalItem_Style13) data.dataList.get(0);
            }

            if (portalItemStyle13 != null) {
                int animateType = portalItemStyle13.animateType;
                if (animateType == NdDataConst.AnimateType.TO_LEFT.value || animateType == NdDataConst.AnimateType.TO_RIGHT.value) {
                    holder.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                } else if (animateType == NdDataConst.AnimateType.TO_BOTTOM.value || animateType == NdDataConst.AnimateType.TO_TOP.value) {
                    holder.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                }

                if (unlimited) {
                    // Jumps, without animation, to the adapter's item count divided by the number
                    // of entries; for example 400 pages over 4 entries starts at page 100, leaving
                    // room to scroll in both directions.
                    holder.pager.setCurrentItem(holder.adapter.getItemCount() / data.dataList.size(), false);
                    startAutoScroll(holder.pager, portalItemStyle13.animateType, portalItemStyle13.animateTimer );
                }
            }
        }
    }

    // Moves one page in the animation direction after animateTimer seconds, then schedules the next move.
    private void startAutoScroll(ViewPager2 vp_select, int animateType, int animateTimer) {

        // The chain stops here when the hosting activity is finishing; inside the task it also
        // stops once the pager has been collected or its adapter is empty.
        if (vp_select == null || AndroidCompatUtils.getActivity(vp_select).isFinishing())
            return;

        // Cancels the task posted by an earlier start, so rebinding the pager never leaves two
        // timers running on it.
        Object previous = vp_select.getTag(R.id.scroll_view);
        if (previous instanceof Runnable) {
            vp_select.removeCallbacks((Runnable) previous);
        }

        // The task holds the pager only weakly, so a queued task does not keep it alive.
        WeakReference<ViewPager2> reference = new WeakReference<>(vp_select);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ViewPager2 pager = (reference != null && reference.get() != null) ? reference.get() : null;
                if (pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() != 0) {
                    // TO_LEFT and TO_TOP step back one page and every other type steps forward,
                    // taken modulo the item count; for example, from page 5 of 8 the next page is
                    // 4 going back and 6 going forward.
                    pager.setCurrentItem((animateType == NdDataConst.AnimateType.TO_LEFT.value || animateType == NdDataConst.AnimateType.TO_TOP.value) ? (pager
                            .getCurrentItem() - 1) % pager.getAdapter().getItemCount() : (pager
                            .getCurrentItem() + 1) % pager.getAdapter().getItemCount(), true);
                    // Reschedules with the same type and timer, so the pager keeps moving until
                    // one of the checks above ends the chain.
                    startAutoScroll(pager, animateType, animateTimer);
                }
            }
        };
        vp_select.setTag(R.id.scroll_view, task);
        // animateTimer is in seconds; a value of 3 posts the task 3000 ms later.
        vp_select.postDelayed(task, animateTimer * 1000);
    }

    /**
     * Only inflates the row layout; holding the data list and binding rows are left to
     * AbsRecycleViewAdapter.
     */
    public static class LinearScrollAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style13, LinearScrollViewHolder> {
        public LinearScrollAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public LinearScrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_linear_scroll_item, parent, false);
            return new LinearScrollViewHolder(view);
        }
    }

    public static class LinearScrollViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style13> {
        IconView icon;
        TextView text;

        /**
         * Each row gets its own drawable pullover, and the icon is fixed to a 20 dp square.
         */
        public LinearScrollViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.icon);
            this.icon.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());

            int d = Utils.dpToPxInt(20.0f);
            this.icon.setIconShape(d, d);

            this.text = view.findViewById(R.id.text);
        }

        @Override
        public void bindData(ProtocolData.PortalItem_Style13 itemData, int position) {
            this.icon.setIcon(itemData.leftIcon);
            // leftIcon and left come straight from the entry, and left is parsed as HTML so its
            // markup shows as styled text.
            this.text.setText(Html.fromHtml(itemData.left));

        }
    }

    /**
     * Per-row state: the pager, its adapter, and the FormChild last bound, which bindViewHolder
     * compares to detect real data changes.
     */
    public class ScrollHolder implements IViewHolder {
        private ViewPager2 pager;

        private LinearScrollAdapter adapter;

        private FormChild boundData;
    }

    /**
     * Nothing is released here; the scroll chain ends through the checks in startAutoScroll.
     */
    @Override
    public void destroy() {

    }
}
