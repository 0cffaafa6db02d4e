/*
 * Lazily inflates the move panel on the first setItems call, then fills its grid with destination
 * folders and shows or hides the root and up-level buttons. Each choice hides the panel and calls
 * the presenter's moveSelectedTo with a class. A new folder goes through UserEditNameActivity: its
 * result reaches onActivityResult, which the activity must forward, and createGroup then makes the
 * folder and moves the selection into it.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.UserEditNameActivity;
import com.tormelin.common.ToastHelper;
import com.tormelin.databinding.ShelfEditMainLayoutBinding;

import java.util.List;

/**
 * The move-to-folder panel of edit mode: the folders the selected items can go to, the shelf root,
 * the level above the open folder, or a new folder (its name comes from UserEditNameActivity).
 */
public class BookshelfEditHelper implements BookShelfRecyclerViewAdapter.OnItemClick, View.OnClickListener {
    /**
     * Request code that onActivityResult matches to the name screen's result.
     */
    public static final int REQUEST_FOLDER_NAME = 0x21;

    private final BookShelfActivity activity;
    private final ViewStub viewStub;
    private final BookShelfActivity.DisplayInfo displayInfo;
    private ShelfEditMainLayoutBinding binding;
    private BookShelfRecyclerViewAdapter adapter;

    public BookshelfEditHelper(BookShelfActivity activity, ViewStub viewStub, BookShelfActivity.DisplayInfo displayInfo) {
        this.activity = activity;
        this.viewStub = viewStub;
        this.displayInfo = displayInfo;
    }

    /** Shows the panel with the folders; the root and the level above only below the root. */
    public void setItems(List<BookShelfItem> folders, boolean isDefaultShelf) {
        // A ViewStub inflates only once, so the binding is made on the first call and reused after
        // that.
        if (binding == null) {
            binding = ShelfEditMainLayoutBinding.bind(viewStub.inflate());
            adapter = new BookShelfRecyclerViewAdapter(activity, displayInfo);
            adapter.setOnItemClickListener(this);
            binding.folderFileList.setLayoutManager(new GridLayoutManager(activity, displayInfo.columnCount));
            binding.folderFileList.setAdapter(adapter);
            binding.nav.addFolder.setText(R.string.shelf_new_folder);
            binding.nav.toHome.setText(R.string.BookShelfActivity);
            binding.nav.upLevel.setText(R.string.shelf_up_level);
            binding.nav.addFolder.setOnClickListener(this);
            binding.nav.toHome.setOnClickListener(this);
            binding.nav.upLevel.setOnClickListener(this);
            binding.empty.setOnClickListener(this);
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.nav.toHome.setVisibility(isDefaultShelf ? View.GONE : View.VISIBLE);
        binding.nav.upLevel.setVisibility(isDefaultShelf ? View.GONE : View.VISIBLE);
        // The no-book hint shows when there is no folder to move to.
        binding.noBook.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setNewData(folders);
        adapter.notifyDataSetChanged();
    }

    public void showMessage(String message) {
        ToastHelper.showToast(message);
    }

    private void hide() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    private void moveTo(String type) {
        hide();
        activity.getPresenter().moveSelectedTo(type);
    }

    @Override
    public void onItemClick(View v, BookShelfItem item) {
        moveTo(item.getSubBookClass());
    }

    @Override
    public void onClick(View v) {
        // binding is not null here, since the buttons only exist after setItems inflated the
        // panel.
        if (v == binding.nav.addFolder) {
            activity.startActivityForResult(new Intent(activity, UserEditNameActivity.class), REQUEST_FOLDER_NAME);
        } else if (v == binding.nav.toHome) {
            moveTo(BookShelfItemHelper.rootClass());
        } else if (v == binding.nav.upLevel) {
            // The level above the open class, cut at its last '/': "A/B" gives "A".
            String type = activity.shelfType;
            moveTo(type.substring(0, type.lastIndexOf('/')));
        } else {
            // Any other click, such as on the empty area, closes the panel without moving
            // anything.
            hide();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled name screen or missing data leaves the panel open.
        if (requestCode == REQUEST_FOLDER_NAME && resultCode == Activity.RESULT_OK && data != null) {
            hide();
            // The folder is made in the root class with the name from the "name" extra;
            // createGroup refuses an empty name.
            activity.getPresenter().createGroup(BookShelfItemHelper.rootClass(), data.getStringExtra("name"));
        }
    }
}
