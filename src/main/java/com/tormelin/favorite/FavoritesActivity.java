/*
 * A tabbed favorites screen: a row of category tabs in a RecyclerView grid switches which Label
 * fills a shared frame. The layout is inflated asynchronously. preInitContent binds it and stores
 * the binding as a view tag, and onContentCreate reads that tag into the binding field, or
 * finishes if it is missing, then opens the tab named by SHOW_VIEW_KEY. obtainLabel creates labels
 * lazily, one per tab, and caches them in labelMap by class. dispatchStatus sends lifecycle and
 * visibility changes to every cached label. Methods that touch views return early while binding is
 * null.
 */
package com.tormelin.favorite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.databinding.FavoritesLayoutBinding;
import com.tormelin.frame.Utils;
import com.tormelin.label.Label;
import com.tormelin.label.LabelFactory;
import com.tormelin.tracking.TrackExpose;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TrackExpose(pageId = "100377")
public class FavoritesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values serve as both tab positions and obtainLabel indices. Because only the first two
     * tab titles are kept, the collect and footmark tabs can be reached only through
     * SHOW_VIEW_KEY.
     */
    public static final int TAB_HISTORY = 0;
    public static final int TAB_BOOKMARK = 1;
    public static final int TAB_COLLECT = 2;
    public static final int TAB_FOOTMARK = 3;
    public static final String SHOW_VIEW_KEY = "show_view";
    public static final String FAVORITES_AMOUNT_KEY = "favorites_amount";
    public int currentPosition;
    public Label historyLabel;
    public Label bookMarkLabel;
    public Label collectLabel;
    public Label footMarkLabel;
    public Bundle extras;
    /**
     * Holds one label per class. A null from the factory is stored as well, and since get then
     * returns null, the next obtainLabel call tries to create it again.
     */
    public Map<Class<? extends Label>, Label> labelMap = new HashMap<Class<? extends Label>, Label>();

    /**
     * Remains null until onContentCreate assigns it; preInitContent works with a local variable of
     * the same name.
     */
    public FavoritesLayoutBinding binding;
    public StringCategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateAsync(R.layout.favorites_layout, null);
    }

    @Override
    public void preInitContent(View view) {
        // The binding is stored on the view so that onContentCreate can retrieve it.
        final FavoritesLayoutBinding binding = FavoritesLayoutBinding.bind(view);
        view.setTag(R.id.style_view_holder, binding);

        view.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);

        categoryAdapter = new StringCategoryAdapter(this, 0);
        binding.topTabs.setAdapter(categoryAdapter);
        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When isClickAllowed rejects the click, only the tracking call runs and the tab
                // does not change.
                if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The adapter's position tag drives both the highlighted tab and the label shown.
                int position = (int) v.getTag(R.id.style_click_position);
                selectCategory(position);
                showTab(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // The resource is a comma-separated list, and at most its first two entries are kept:
        // "A,B,C" gives [A, B], and the grid uses that count, 2, as its column number.
        String favoritesTabs = getResources().getString(R.string.label_history_bookmark);
        List<String> dateArray = Arrays.asList(favoritesTabs.split(","));
        dateArray = dateArray.subList(0, Math.min(2, dateArray.size()));
        categoryAdapter.setDataArray(dateArray);

        binding.topTabs.setLayoutManager(new GridLayoutManager(this, dateArray.size(), RecyclerView.VERTICAL, false));

        binding.newBack.setOnClickListener(this);
    }

    public final void selectCategory(int position) {
        // Before onContentCreate has set binding, this does nothing.
        if (binding == null) return;
        categoryAdapter.setSelectPosition(position);
        categoryAdapter.updateDataSetChange();
    }

    @Override
    public void onContentCreate(@NonNull View view) {
        Object tag = view.getTag(R.id.style_view_holder);
        if (tag instanceof FavoritesLayoutBinding) {
            binding = (FavoritesLayoutBinding) tag;
        } else {
            finish();
            return;
        }
        // The highlighted tab and the label shown both come from SHOW_VIEW_KEY and default to
        // history.
        selectCategory(getIntent().getIntExtra(FavoritesActivity.SHOW_VIEW_KEY, TAB_HISTORY));

        initSelectedView();
    }

    private void initSelectedView() {
        // Reads the same extra as onContentCreate, so the highlighted tab and the label stay in
        // step.
        int position = getIntent().getIntExtra(FavoritesActivity.SHOW_VIEW_KEY, TAB_HISTORY);
        showTab(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and consumes the key; any other key returns the superclass result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        if (!super.onKeyDown(keyCode, event)) {
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Labels are destroyed before the activity's own teardown runs.
        dispatchStatus(LabelStutas.Destroy);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchStatus(LabelStutas.Pause);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchStatus(LabelStutas.Resume);
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // Every cached label is refreshed, including hidden ones.
        Collection<Label> list = labelMap.values();
        for (Label l : list) {
            if (l != null)
                l.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchStatus(LabelStutas.Stop);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the history and bookmark labels take part in the menu, and a visible history label
        // takes precedence.
        if (historyLabel != null && historyLabel.isVisible()) {
            result = historyLabel.onOptionsItemSelected(item);
        } else if (bookMarkLabel != null && bookMarkLabel.isVisible()) {
            result = bookMarkLabel.onOptionsItemSelected(item);
        }

        boolean handled = result || super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared each time so that items from the previous tab do not remain.
        menu.clear();
        boolean result = false;
        if (historyLabel != null && historyLabel.isVisible()) {
            result = historyLabel.onPrepareOptionsMenu(menu);
        } else if (bookMarkLabel != null && bookMarkLabel.isVisible()) {
            result = bookMarkLabel.onPrepareOptionsMenu(menu);
        }
        return result || super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sends the same command to each non-null cached label; hide maps to setVisible(false), and
     * continue moves on to the next label.
     */
    public void dispatchStatus(LabelStutas status) {
        Collection<Label> list = labelMap.values();
        for (Label l : list) {
            if (l != null) {
                switch (status) {
                    case Destroy:
                        l.onDestroy();
                        continue;
                    case Pause:
                        l.onPause();
                        continue;
                    case Resume:
                        l.onResume();
                        continue;
                    case Stop:
                        l.onStop();
                        continue;
                    case finish:
                        l.finish();
                        continue;
                    case hide:
                        l.setVisible(false);
                        continue;
                    case show:
                        l.show();
                        continue;
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are throttled per view id with an 800 ms window.
        if (Utils.isClickAllowed(v.getId(), 800)) {
            if (v.getId() == R.id.new_back) {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void showTab(int index) {
        if (binding == null) return;
        // Hiding runs before obtainLabel, so a label created in this call is never hidden and is
        // only stored. A label that was already cached was just hidden and must be shown again.
        dispatchStatus(LabelStutas.hide);
        Label l = obtainLabel(index);
        switch (index) {
            case TAB_HISTORY:
                if (historyLabel == null) {
                    historyLabel = l;
                } else {
                    historyLabel.show();
                }
                break;
            case TAB_BOOKMARK:
                if (bookMarkLabel == null) {
                    bookMarkLabel = l;
                } else {
                    bookMarkLabel.show();
                }
                break;
            case TAB_COLLECT:
                if (collectLabel == null) {
                    collectLabel = l;
                } else {
                    collectLabel.show();
                }
                break;
            case TAB_FOOTMARK:
                if (footMarkLabel == null) {
                    footMarkLabel = l;
                } else {
                    footMarkLabel.show();
                }
                break;
        }
    }

    public Label obtainLabel(int index) {
        if (binding == null) return null;
        boolean hasInit = false;
        Label label = null;
        Class<? extends Label> labelClass = null;
        switch (index) {
            case TAB_HISTORY:
                labelClass = HistoryOnlineLabel.class;
                break;
            case TAB_BOOKMARK:
                labelClass = BookMarkMainLabel.class;
                break;
            case TAB_COLLECT:
                labelClass = CollectLabel.class;
                break;
            case TAB_FOOTMARK:
                labelClass = FootMarkLabel.class;
                break;
        }
        // Cached labels are reused across tab switches, so their state survives while the activity
        // lives.
        label = labelMap.get(labelClass);
        if (label == null) {
            label = LabelFactory.create(labelClass, this, getIntent().getExtras());
            labelMap.put(labelClass, label);
            hasInit = true;

        }
        if (label != null && label.getView() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The frame is emptied before adding, so it only ever holds the current tab's view.
            binding.frame.removeAllViews();
            binding.frame.addView(label.getView(), params);
        }
        // Only a newly created label is refreshed here; a cached one is shown again by showTab
        // instead.
        if (hasInit && label != null)
            label.refresh();
        return label;
    }

    /**
     * These are the commands dispatchStatus understands. This class sends Resume, Pause, Stop,
     * Destroy and hide.
     */
    public enum LabelStutas {
        Resume, Pause, Stop, Destroy, finish, hide, show
    }
}
