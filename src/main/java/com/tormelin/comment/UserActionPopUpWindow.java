/*
 * Shows a horizontal popup menu of UserAction entries. The constructor reads
 * getViewHolder().adapter right after super returns, so the base class must already have created
 * the holder and called bind by then. Clicking an item dismisses the popup, takes the UserAction
 * from the item's tag and passes it to the OnActionClickListener if one was given. Each item's
 * background rounds the outer corners of the strip, so only the first and last items differ from
 * the middle ones.
 */
package com.tormelin.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.personal.adapter.RecycleViewDivider;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserActionPopUpWindow extends AbsPopupWindow<UserActionPopUpWindow.UserActionViewHolder> {

    public UserActionPopUpWindow(Context context, List<UserAction> actions, OnActionClickListener actionClickListener) {
        super(context, null);
        getViewHolder().adapter.setDataArray(actions);
        // The popup is dismissed before the callback, so the listener can open other UI without
        // this popup still showing.
        getViewHolder().adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                UserAction actionData = (UserAction) v.getTag(R.id.style_click_wrap_data);
                if (actionClickListener != null)
                    actionClickListener.onAction(actionData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.popup_user_action, null);
    }

    @Override
    public UserActionViewHolder createViewHolder() {
        return new UserActionViewHolder();
    }

    @Override
    public int getAnimationStyle() {
        return R.style.popwin_anim_style;
    }

    @Override
    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static final class UserActionViewHolder implements AbsPopupWindow.ViewHolder {
        public RecyclerView actionsView;
        public UserActionAdapter adapter;

        @Override
        public void bind(View rootView) {
            Context context = rootView.getContext();
            this.actionsView = rootView.findViewById(R.id.actions);
            // Default item params are overridden so that items wrap their width and fill the
            // strip's height. This keeps every action the same height in the horizontal row.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
                }
            };
            // Items are separated by a 0.5dp divider inset by a 4dp margin.
            RecycleViewDivider divider = new RecycleViewDivider(context, 1, Utils.dpToPx(0.5f), Color.parseColor("#000000"));
            divider.margin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f);
            this.actionsView.addItemDecoration(divider);
            actionsView.setLayoutManager(layoutManager);
            this.adapter = new UserActionAdapter(context);
            actionsView.setAdapter(adapter);
        }
    }

    public static class UserActionAdapter extends AbsRecycleViewAdapter<UserAction, UserActionHolder> {

        public UserActionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public UserActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserActionHolder(inflateView(R.layout.list_item_user_action), this);
        }
    }

    public static class UserActionHolder extends AbsRecycleViewHolder<UserAction> {
        public ImageView iconView;
        public TextView textView;
        public AbsRecycleViewAdapter adapter;
        public Drawable firstBackground;
        public Drawable lastBackground;
        public Drawable middleBackground;

        public UserActionHolder(View itemView, AbsRecycleViewAdapter adapter) {
            super(itemView, 0);
            iconView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.text);
            this.adapter = adapter;
            Context context = itemView.getContext();
            float r = Utils.dpToPx(5f);
            // The two radius arrays each hold eight values. In GradientDrawable corner-radii order
            // (top-left, top-right, bottom-right, bottom-left), first rounds only the left corners
            // and last rounds only the right corners.
            float[] first = {
                    r, r, 0, 0, 0, 0, r, r
            };
            float[] last = {
                    0, 0, r, r, r, r, 0, 0
            };
            int normalColor = Color.parseColor("#373d40");
            int pressedColor = Color.parseColor("#4c5154");
            // Each background is a selector that pairs the normal color with the pressed color for
            // the same corner shape.
            GradientDrawable firstNormalDrawable = GradientDrawableFactory.create(context, normalColor, 0, 0, first);
            firstBackground = GradientDrawableFactory.createSelector(firstNormalDrawable, GradientDrawableFactory.create(context, pressedColor, 0, 0, first));
            GradientDrawable lastNormalDrawable = GradientDrawableFactory.create(context, normalColor, 0, 0, last);
            lastBackground = GradientDrawableFactory.createSelector(lastNormalDrawable, GradientDrawableFactory.create(context, pressedColor, 0, 0, last));
            GradientDrawable middleNormalDrawable = GradientDrawableFactory.create(context, normalColor, 0, 0, 0);
            middleBackground = GradientDrawableFactory.createSelector(middleNormalDrawable, GradientDrawableFactory.create(context, pressedColor, 0, 0, 0));
        }

        @Override
        public void bindData(UserAction data, int position) {
            iconView.setImageResource(data.iconRes);
            textView.setText(data.text);
            // isFirst comes from the position, while isLast asks the adapter about the data item.
            boolean isLast = adapter.isLast(data);
            boolean isFirst = position == 0;
            final Drawable background;
            // A single action is checked first and gets the square middle background, even though
            // it is both first and last. With three actions, position 0 gets the first background,
            // 1 the middle and 2 the last.
            if (adapter.getItemCount() == 1) {
                background = middleBackground;
            } else if (isFirst) {
                background = firstBackground;
            } else if (isLast) {
                background = lastBackground;
            } else
                background = middleBackground;
            ViewCompat.setBackground(itemView, background);
        }

    }

    /**
     * Receives the chosen UserAction after the popup has been dismissed.
     */
    public interface OnActionClickListener {
        void onAction(UserAction data);
    }


}
