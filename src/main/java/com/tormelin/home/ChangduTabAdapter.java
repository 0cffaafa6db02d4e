/*
 * Feeds tab items to a RecyclerView and chooses, per item, between a regular tab and an activity
 * tab. A regular tab has an icon, text, a red dot and a tip bubble, while an activity tab shows a
 * remote image. Each view holder is an AsyncRecycleViewHolder2 wrapping a stub holder whose
 * initView runs on inflation and whose bindData2 fills views from a TabData. Items are matched by
 * their id field; setRedDot, setRedLanguageDot and setTip change matching items in place and
 * request a refresh only when a value actually changed. Selection state lives in the base adapter
 * and is read by each regular holder during binding.
 */
package com.tormelin.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdutab.ChangduTabBubbleAnimHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.ItemChangduTabBinding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.ndaction.NdAction;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ChangduTabAdapter extends AbsRecycleViewAdapter<ChangduTabAdapter.TabData, AsyncRecycleViewHolder2<ChangduTabAdapter.TabData, AsyncRecyclerViewStubHolder<ChangduTabAdapter.TabData>>> {
    /**
     * These values are stored in TabData.viewType and returned as-is by getItemViewType.
     */
    public static final int VIEW_TYPE_NORMAL = 0;//正常类
    public static final int VIEW_TYPE_ACTIVITY = 1;// 活动类

    public ChangduTabAdapter(Context context) {
        super(context);
    }

    public ChangduTabAdapter(Context context, int flag) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base view type.
        TabData tabData = getItem(position);
        if (tabData != null) {
            return tabData.viewType;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<TabData, AsyncRecyclerViewStubHolder<TabData>> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AsyncRecycleViewHolder2<ChangduTabAdapter.TabData, AsyncRecyclerViewStubHolder<TabData>> viewHolder;

        // Activity tabs get a fixed 74dp width, and regular tabs fill the parent's width; both are
        // 66dp tall.
        if (ChangduTabAdapter.VIEW_TYPE_ACTIVITY == viewType) {
            ActViewHolder newActHolder = new ActViewHolder();
            viewHolder = new AsyncRecycleViewHolder2(context, R.layout.item_activity_changdu_tab, Utils.dpToPxCtx(74f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 66f), false, newActHolder);
        } else {
            ChangduTabAdapter.ViewHolder newHolder = new ChangduTabAdapter.ViewHolder(this);
            viewHolder = new AsyncRecycleViewHolder2(context, R.layout.item_changdu_tab, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPxCtx(66f), false, newHolder);
        }
        viewHolder.setHighlight(false, false);
        return viewHolder;
    }

    /**
     * Shows one remote image per activity item and reports exposure tracking.
     */
    public static class ActViewHolder extends AsyncRecyclerViewStubHolder<ChangduTabAdapter.TabData> {

        public ImageView iconView;

        public ActViewHolder() {
            super(0);
        }

        public ActViewHolder(ChangduTabAdapter adapter) {
            super(0);
        }

        @Override
        public void bindData2(View view, TabData data) {
            // The URL is cached in the view's tag, so rebinding the same item does not request the
            // image again; a new or changed URL triggers a load, while a null URL on a fresh view
            // matches the empty tag and loads nothing.
            if (!Objects.equals(iconView.getTag(R.id.style_click_wrap_data), data.imgUrl)) {
                iconView.setTag(R.id.style_click_wrap_data, data.imgUrl);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.imgUrl, iconView);
            }

        }

        @Override
        public void onExposed() {
            // On exposure, the item's sensorsData is attached to the icon view, and an operation
            // event for the href's position id is tracked with the same sensorsData.
            ChangduTabAdapter.TabData data = getData2();
            if (data != null) {
                TrackPositionHelper2.setViewSensorsData(iconView, data.sensorsData, SaConst.TAB_ACTIVITY.id);
                String ndAction = NdAction.getPositionId(data.href);
                TrackExtraData trackExtraData = new TrackExtraData.Builder().extraData;
                trackExtraData.sensorsData = data.sensorsData;
                TrackPositionHelper2.trackOperation(getContext2(), ndAction, SaConst.TAB_ACTIVITY.id, true, trackExtraData);
            }
        }

        @Override
        public void initView(@NonNull View view) {
            iconView = view.findViewById(R.id.icon);
        }
    }

    /**
     * Regular tab holder; it keeps the adapter so it can ask whether its item is selected.
     */
    public static class ViewHolder extends AsyncRecyclerViewStubHolder<ChangduTabAdapter.TabData> {

        public ItemChangduTabBinding binding;
        public ChangduTabAdapter tabAdapter;
        public ChangduTabBubbleAnimHelper bubbleAnim;

        public ViewHolder(ChangduTabAdapter adapter) {
            super(0);
            tabAdapter = adapter;
        }

        @Override
        public void bindData2(View view, ChangduTabAdapter.TabData data) {
            // Binding is skipped when initView failed and left binding null.
            if (null == binding)
                return;
            // The holder's position is stored on the root view under the style_click_position key.
            binding.getRoot().setTag(R.id.style_click_position, position);

            boolean emptlText = StringUtil.isEmpty(data.text);
            binding.text.setVisibility(emptlText ? View.GONE : View.VISIBLE);
            if (!emptlText)
                binding.text.setText(data.text);
            binding.icon.setImageDrawable(ResourceExtractor.getDrawable(data.drawableId));
            // Icon and text share the adapter's selection state, so their selectors switch
            // together.
            boolean selectItem = tabAdapter.isSelected(data);
            binding.icon.setSelected(selectItem);
            binding.text.setSelected(selectItem);

            // A tip string takes precedence over the red dot: with a tip the dot is hidden even
            // when isShowRed is true, and without one the bubble animation stops and the dot
            // follows isShowRed.
            if (TextUtils.isEmpty(data.tipStr)) {
                binding.readPoint.setVisibility(data.isShowRed() ? View.VISIBLE : View.GONE);
                binding.topRightTip.setVisibility(View.GONE);
                if (bubbleAnim != null) {
                    bubbleAnim.hideAndStop();
                }
            } else {
                if (bubbleAnim != null) {
                    bubbleAnim.startIfShown();
                }
                binding.topRightTip.setVisibility(View.VISIBLE);
                binding.topRightTip.setText(data.tipStr);
                binding.readPoint.setVisibility(View.GONE);
            }
        }

        @Override
        public void initView(@NonNull View view) {
            // Everything runs in one try block, so a failure can leave later fields null, binding
            // included; the error is logged and reported.
            try {
                binding = ItemChangduTabBinding.bind(view);
                // The red dot gets a generated background with a white 1dp border; the colour and
                // a 4dp size are passed to GradientDrawableFactory.
                ViewCompat.setBackground(binding.readPoint,
                        GradientDrawableFactory.create(view.getContext(), Color.parseColor("#ff5959"), Color.WHITE, Utils.dpToPxCtx(1.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f))
                );

                bubbleAnim = new ChangduTabBubbleAnimHelper(binding.topRightTip);

                binding.text.setTextColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.tab_title_state_list));
            } catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }
        }
    }


    /**
     * Mutable per-tab state; the adapter's setters change these fields in place.
     */
    public static class TabData implements Serializable {
        public int id;
        @DrawableRes
        public int drawableId;
        public String text;
        public boolean showRed;
        public boolean showRedLanguage;
        public String tipStr;
        public String imgUrl;
        public String href;
        /**
         * Defaults to the regular layout.
         */
        public int viewType = VIEW_TYPE_NORMAL;
        public String sensorsData;

        /**
         * Either flag alone shows the dot; setRedDot controls one flag and setRedLanguageDot the
         * other.
         */
        public boolean isShowRed() {
            return showRedLanguage || showRed;
        }
    }

    public void setRedDot(int id, boolean red) {
        // Every item with a matching id is updated, and a refresh is requested for each changed
        // item rather than once per call.
        for (TabData data : getItems()) {
            if (data.id != id) {
                continue;
            }
            if (data.showRed != red) {
                data.showRed = red;
                updateDataSetChange();
            }
        }
    }

    /**
     * Only the first matching item is selected.
     */
    public void selectById(@IdRes int id) {
        for (ChangduTabAdapter.TabData data : getItems()) {
            if (data.id == id) {
                setSelectItem(data);
                break;
            }
        }
    }

    public void setRedLanguageDot(int id, boolean red) {
        for (TabData data : getItems()) {
            if (data.id != id) {
                continue;
            }
            if (data.showRedLanguage != red) {
                data.showRedLanguage = red;
                updateDataSetChange();
            }
        }
    }


    public void setTip(int id, String tip, boolean red) {
        for (TabData data : getItems()) {
            if (data.id != id) {
                continue;
            }
            // A changed tip or a changed red flag triggers a refresh, and both fields are written
            // together. Example: the same tip with showRed false and red true still writes both
            // fields and refreshes.
            if (!Objects.equals(tip, data.tipStr) || data.showRed != red) {
                data.tipStr = tip;
                data.showRed = red;
                updateDataSetChange();
            }
        }
    }

    @Override
    public void setDataArray(List<ChangduTabAdapter.TabData> items) {
        super.setDataArray(items);
    }
}
