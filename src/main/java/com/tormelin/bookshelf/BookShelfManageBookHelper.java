/*
 * Drives the edit-mode action bar of the shelf. The presenter's selection counts come in through
 * updateSelectState and are kept in two fields, then turned into button states once the panel's
 * views exist. Clicks are forwarded to the BookShelfManage listener. Entering edit mode hands TRUE
 * to the stub holder; leaving hands it null and sets the content's bottom padding back to 0.
 */
package com.tormelin.bookshelf;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

import java.util.List;

/**
 * The bottom panel of the shelf's edit mode (select all, move, delete). While it shows, the shelf
 * content gets its height as bottom padding so that the last row stays reachable.
 */
public class BookShelfManageBookHelper extends AsyncViewStubHolder<Boolean> implements View.OnClickListener {

    public interface BookShelfManage {
        void onSelectAll();

        void onDelete();

        void onMove();
    }

    private final View content;
    private final BookShelfManage listener;
    private View selectAllView;
    private View moveView;
    private View deleteView;
    /**
     * Cached counts, so that a panel inflated after the last update still shows the right state in
     * bindData2.
     */
    private int selectCount;
    private int itemCount;

    public BookShelfManageBookHelper(AsyncViewStub viewStub, View content, BookShelfManage listener) {
        super(viewStub);
        this.content = content;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        setData2(editMode ? Boolean.TRUE : null);
        if (!editMode) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), 0);
        }
    }

    public void updateSelectState(List<BookShelfItem> selectItems, List<BookShelfItem> items) {
        selectCount = selectItems == null ? 0 : selectItems.size();
        itemCount = items == null ? 0 : items.size();
        // Before inflation the views are still null, so the stored counts are only applied once
        // the panel is bound.
        if (isInflated()) {
            showState();
        }
    }

    private void showState() {
        // Selected only when every item is selected and there is at least one: 0 of 0 leaves it
        // off, 3 of 3 turns it on.
        selectAllView.setSelected(itemCount > 0 && selectCount == itemCount);
        moveView.setEnabled(selectCount > 0);
        deleteView.setEnabled(selectCount > 0);
    }

    @Override
    public void initView(@NonNull View view) {
        selectAllView = view.findViewById(R.id.select_all);
        moveView = view.findViewById(R.id.move);
        deleteView = view.findViewById(R.id.delete);
        selectAllView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void bindData2(final View view, Boolean data) {
        showState();
        // Posted so that the panel's height is read after it has been laid out; read at once, it
        // could still be 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), view.getHeight());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_all) {
            listener.onSelectAll();
        } else if (id == R.id.move) {
            listener.onMove();
        } else if (id == R.id.delete) {
            listener.onDelete();
        }
    }
}
