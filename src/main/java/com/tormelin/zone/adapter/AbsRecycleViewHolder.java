/*
 * Base view holder that remembers the item it was last bound to. Binding goes through doBind,
 * which stores the item, calls the subclass's bindData, and logs and reports any exception. It
 * also offers view lookup, the item view's day mode, whether the hosting BaseActivity is resumed,
 * and a hash-code tag check for skipping repeat binds.
 */
package com.tormelin.zone.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.R;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.DayModeHelper;

public abstract class AbsRecycleViewHolder<D> extends RecyclerView.ViewHolder {
	
    public static final String TAG = "RecycleViewHolder";

    private D data;

    public AbsRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public AbsRecycleViewHolder(View itemView, int flag) {
        super(itemView);
    }

    public void bindData(D data, int position, int realItemPosition) {
        // The default ignores realItemPosition; subclasses that need the looped position override
        // this.
        bindData(data, position);
    }

    public abstract void bindData(D data, int position);

    public boolean checkAndBindDataHashCode(int dataHashCode) {
        if (itemView == null) {
            return false;
        }

        if (dataHashCode == -1) {
            return false;
        }

        Object object = itemView.getTag(R.id.style_click_wrap_data_hash_code);
        // Compares with the hash stored by the previous call, then stores the new one, so two
        // calls with 42 return false and then true. A value of -1 returns false earlier and stores
        // nothing.
        boolean contain = (dataHashCode == ((object instanceof Integer)? (Integer) object: -1));
        itemView.setTag(R.id.style_click_wrap_data_hash_code, dataHashCode);
        return contain;
    }

    public void doBind(D data, int position) {
        doBind(data, position, position);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public D getData() {
        return data;
    }

    public boolean getDayMode() {
        return DayModeHelper.isViewDayMode(itemView);
    }

    public boolean isActivityResumed() {
        Activity activity = AndroidCompatUtils.getActivity(itemView);
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isActivityResumed();
        }
        // Also false when the view's activity is not a BaseActivity, including when none is found.
        return false;
    }

    public void rebindData() {
        bindData(data, getPosition());
    }

    public void setData(D data) {
        this.data = data;
    }

    public final void bindData(D item) {
        data = item;
        // Always binds with position 0.
        bindData(item, 0);
    }

    public final void doBind(D data, int position, int realItemPosition) {
        try {
            setData(data);
            bindData(data, position, realItemPosition);
        } catch (Exception ex) {
            LogManager.logError(ex);
            AnalyticsSa.reportException(ex);
        }
    }
}
