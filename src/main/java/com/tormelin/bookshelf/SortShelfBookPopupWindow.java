/*
 * Lets the user pick the shelf order and toggle folders-first in a bottom popup, storing both in
 * the default key-value storage under the two keys below. Every pick goes through choose, which
 * saves the order, refreshes the selection marks, tells the listener and closes the popup. The
 * folder toggle saves its flipped value first and then runs choose again with the stored order.
 * showChoice uses the binding, so it works only after the view holder has bound the layout.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.databinding.LayoutShelfSortBinding;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.storage.KVFactory;

/**
 * Chooses the shelf order (read time, time added or name) and whether folders come first. The
 * choice is stored at once and the listener told.
 */
public class SortShelfBookPopupWindow extends DownUpPopupWindow<AbsPopupWindow.ViewHolder> {
    public static final String KEY_SORT_TYPE = "shelf_sort_type";
    public static final String KEY_FOLDER_FIRST = "shelf_folder_first";
    /**
     * Stored sort order values; a missing key reads as SORT_READ_TIME.
     */
    public static final int SORT_READ_TIME = 0;
    public static final int SORT_ADD_TIME = 1;
    public static final int SORT_NAME = 2;

    public interface SortChangeListener {
        /**
         * folderFirst is 1 when folders come first and 0 otherwise, converted from the stored
         * boolean.
         */
        void onSortChanged(int sortType, int folderFirst);
    }

    private final SortChangeListener listener;
    private LayoutShelfSortBinding binding;

    public SortShelfBookPopupWindow(Context context, SortChangeListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_shelf_sort, null);
    }

    @Override
    public AbsPopupWindow.ViewHolder createViewHolder() {
        return new AbsPopupWindow.ViewHolder() {
            @Override
            public void bind(View rootView) {
                binding = LayoutShelfSortBinding.bind(rootView);
                binding.panelSortReadTime.setOnClickListener(v -> choose(SORT_READ_TIME));
                binding.panelSortLibTime.setOnClickListener(v -> choose(SORT_ADD_TIME));
                binding.panelSortFname.setOnClickListener(v -> choose(SORT_NAME));
                binding.panelFolderSite.setOnClickListener(v -> {
                    // Flips the stored flag, whose default is true. For example, with no flag
                    // stored and order 1 saved, this stores false and the listener gets (1, 0).
                    KVFactory.getDefault().putBoolean(KEY_FOLDER_FIRST, !KVFactory.getDefault().getBoolean(KEY_FOLDER_FIRST, true));
                    choose(KVFactory.getDefault().getInt(KEY_SORT_TYPE, SORT_READ_TIME));
                });
                showChoice();
            }
        };
    }

    private void showChoice() {
        int sortType = KVFactory.getDefault().getInt(KEY_SORT_TYPE, SORT_READ_TIME);
        binding.rdoReadTime.setSelected(sortType == SORT_READ_TIME);
        binding.rdoLibTime.setSelected(sortType == SORT_ADD_TIME);
        binding.rdoFname.setSelected(sortType == SORT_NAME);
        binding.chkFolderSite.setSelected(KVFactory.getDefault().getBoolean(KEY_FOLDER_FIRST, true));
    }

    private void choose(int sortType) {
        KVFactory.getDefault().putInt(KEY_SORT_TYPE, sortType);
        showChoice();
        if (listener != null) {
            listener.onSortChanged(sortType, KVFactory.getDefault().getBoolean(KEY_FOLDER_FIRST, true) ? 1 : 0);
        }
        // The popup closes after every choice, including the folder toggle.
        dismiss();
    }
}
