/*
 * Holds the shelf state for its viewer: the open class type, the loaded books, the current
 * selection, the edit flag and the last book found missing. Loads and changes run on the database
 * thread, and results come back through FrameConst.post and a WeakReference, so work for a
 * presenter already collected is skipped. reloadData snapshots type, then sorts and prepares the
 * items off the main thread; showBooks keeps them only if type has not changed meanwhile. Every
 * delete and move ends in afterChange, which leaves edit mode and reloads.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.DbMap;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.bookshelf.mvp.BookShelfPresenter;
import com.tormelin.bookshelf.mvp.BookShelfViewer;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.desk.entity.BookItem;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.home.CloudShelfCenter;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.personal.MetaDetailHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The shelf: the items of one shelf class (the root or an open folder) in the chosen order, the
 * edit mode with its selection, and the shelf-top offers (3525). Database work runs on the
 * database thread; the viewer is told on the main thread.
 */
public class BookShelfPresenterImpl extends BasePresenter<BookShelfViewer, IModel>
        implements BookShelfPresenter, BookShelfPresenter.SwitchBookInterface {

    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * Starts at the root class and changes when a folder is opened or left; each load reads it
     * when the load starts.
     */
    private String type = BookShelfItemHelper.rootClass();
    private final List<BookShelfItem> books = new ArrayList<>();
    /**
     * Items picked in edit mode; showBooks re-matches them by _id against newly loaded objects.
     */
    private final List<BookShelfItem> selectItems = new ArrayList<>();
    private boolean editMode;
    /** The book whose file was found missing when it was opened. */
    private BookShelfItem invalidItem;

    public BookShelfPresenterImpl(BookShelfViewer viewer) {
        super(viewer);
    }

    @Override
    public IModel createModel() {
        // No model: the presenter works with the database helpers directly.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests, the shelf-top request among them, before the base teardown.
        httpHelper.cancelAll();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        reloadData();
        requestShelfTop();
    }

    private void requestShelfTop() {
        final WeakReference<BookShelfPresenterImpl> ref = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.Response_3525> builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_3525.class);
        builder.setUrl(UrlBuilder2.buildUrl(3525));
        builder.setTag(3525);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3525>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3525 response) {
                BookShelfPresenterImpl presenter = ref.get();
                // Only a non-null response whose resultState is 10000 reaches a live viewer;
                // errors are ignored.
                if (presenter == null || presenter.getView() == null || response == null || response.resultState != 10000) {
                    return;
                }
                presenter.getView().onResponse3525(response);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
            }
        });
        builder.get();
    }

    @Override
    public void reloadData() {
        // Snapshot of type, so showBooks can tell whether another folder was opened while this
        // load ran.
        final String loadType = type;
        final WeakReference<BookShelfPresenterImpl> ref = new WeakReference<>(this);
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                List<BookShelfItem> items = AppDBHelper.getBookShelfItemDao().queryByClass(loadType);
                // createComparator reads the saved sort settings on every load, so a new choice
                // takes effect on the next reload.
                Collections.sort(items, createComparator());
                final ArrayList<BookShelfItem> prepared = BookShelfUtil.prepareItems(items, loadType);
                FrameConst.post(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenterImpl presenter = ref.get();
                        if (presenter != null) {
                            presenter.showBooks(prepared, loadType);
                        }
                    }
                });
            }
        });
    }

    /** The order chosen in the sort window, folders first or last as chosen. */
    private static Comparator<BookShelfItem> createComparator() {
        // Falls back to read-time order with folders first when nothing is saved.
        final int sortType = KVFactory.getDefault().getInt(SortShelfBookPopupWindow.KEY_SORT_TYPE, SortShelfBookPopupWindow.SORT_READ_TIME);
        final boolean folderFirst = KVFactory.getDefault().getBoolean(SortShelfBookPopupWindow.KEY_FOLDER_FIRST, true);
        return new Comparator<BookShelfItem>() {
            @Override
            public int compare(BookShelfItem a, BookShelfItem b) {
                // Folders and books are kept apart first. With folderFirst true, a folder compared
                // with a book returns -1, so the folder comes first; with false the signs swap.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() == folderFirst ? -1 : 1;
                }
                switch (sortType) {
                    case SortShelfBookPopupWindow.SORT_NAME:
                        // Names sort ascending, ignoring case; String.valueOf turns a null name
                        // into the text "null" instead of throwing.
                        return String.valueOf(a.fileName).compareToIgnoreCase(String.valueOf(b.fileName));
                    case SortShelfBookPopupWindow.SORT_ADD_TIME:
                        // Comparing b before a makes both time orders newest first: create times
                        // 200 and 100 put the 200 item ahead.
                        return Long.compare(b.createTime, a.createTime);
                    default:
                        return Long.compare(b.readTime, a.readTime);
                }
            }
        };
    }

    private void showBooks(List<BookShelfItem> items, String loadType) {
        // A load started for an earlier class is dropped.
        if (!loadType.equals(type)) {
            return;
        }
        List<BookShelfItem> selected = new ArrayList<>();
        // Selected items are looked up by _id, since the reload made new objects; selections no
        // longer on the shelf are left out.
        for (BookShelfItem item : items) {
            for (BookShelfItem old : selectItems) {
                if (old._id == item._id) {
                    selected.add(item);
                }
            }
        }
        books.clear();
        books.addAll(items);
        selectItems.clear();
        selectItems.addAll(selected);
        BookShelfViewer viewer = getView();
        if (viewer != null) {
            viewer.setSwitchBookInterface(this);
        }
        showCurrent();
    }

    private void showCurrent() {
        BookShelfViewer viewer = getView();
        if (viewer != null) {
            // The viewer gets copies, so its changes cannot reach these lists.
            viewer.updateShelfBooks(new ArrayList<>(books), new ArrayList<>(selectItems), type, editMode);
        }
    }

    /** Books on the shelf changed elsewhere: the cloud shelf has to learn them. */
    @Override
    public void onBooksChanged() {
        CloudShelfCenter.reset();
    }

    @Override
    public void syncAfterLogin() {
        CloudShelfCenter.reset();
        // The cloud shelf is reset before it syncs, then a full local reload and the viewer's own
        // resume refresh follow.
        CloudShelfCenter.sync();
        refresh();
        BookShelfViewer viewer = getView();
        if (viewer != null) {
            viewer.onResumeRefresh();
        }
    }

    /** Leaving the shelf ends edit mode. */
    @Override
    public void onPause() {
        if (editMode) {
            switchEditMode(false, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves edit mode, then climbs one folder level, and only at the root returns
        // false so the caller can handle it.
        if (editMode) {
            switchEditMode(false, null);
            return true;
        }
        if (!BookShelfItemHelper.isDefaultShelf(type)) {
            // Cutting at the last '/' goes up one level: a class "A/B" becomes "A".
            type = type.substring(0, type.lastIndexOf('/'));
            reloadData();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BookShelfItem item) {
        // In edit mode a tap only toggles the item in selectItems: a failed remove means it was
        // not selected, so it is added.
        if (editMode) {
            // The adapter has toggled its own selection already.
            if (!selectItems.remove(item)) {
                selectItems.add(item);
            }
            return;
        }
        if (item.isDirectory()) {
            type = item.getSubBookClass();
            reloadData();
            return;
        }
        BookShelfViewer viewer = getView();
        if (viewer == null) {
            return;
        }
        Context context = viewer.getContext();
        // An item without a bookId is a local file. If that file is missing, it is kept as
        // invalidItem for clearInvalidBooks, the viewer offers to delete it, and it is not marked
        // read.
        if (TextUtils.isEmpty(item.bookId)) {
            File file = new File(item.absolutePath);
            if (!file.exists()) {
                invalidItem = item;
                viewer.showDeleteOptions(item);
                return;
            }
            // currentItem is set before opening, both for a local file and for a book opened
            // through its action.
            BookShelfItemHelper.currentItem = item;
            FileBrowserHelper.getInstance((Activity) context).openFile(file);
        } else {
            BookShelfItemHelper.currentItem = item;
            ActionFactory.executeAction(context, new BookItem(item).getAction());
        }
        markRead(item);
    }

    private void markRead(final BookShelfItem item) {
        // The in-memory item gets the new read time at once; the row is written later on the
        // database thread.
        item.readTime = System.currentTimeMillis();
        // Opening a book clears its NEW flag.
        if (item.flag == ItemFlag.NEW) {
            item.flag = null;
        }
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                AppDBHelper.getBookShelfItemDao().update(item);
            }
        });
    }

    @Override
    public void onItemLongClick(BookShelfItem item) {
        if (!editMode) {
            // The long-pressed item becomes the first selection.
            switchEditMode(true, item);
        }
    }

    @Override
    public void switchEditMode(boolean editMode, BookShelfItem selectItem) {
        this.editMode = editMode;
        // Both entering and leaving edit mode start from an empty selection, plus the given item
        // if there is one.
        selectItems.clear();
        if (selectItem != null) {
            selectItems.add(selectItem);
        }
        showCurrent();
        BookShelfViewer viewer = getView();
        if (!editMode && viewer != null) {
            // Only leaving edit mode refreshes the parent tab.
            viewer.refreshParentTab();
        }
    }

    @Override
    public void selectAll() {
        // Works as a toggle: with 5 of 5 selected the selection is emptied, with 2 of 5 all 5 get
        // selected.
        boolean all = selectItems.size() == books.size();
        selectItems.clear();
        if (!all) {
            selectItems.addAll(books);
        }
        showCurrent();
    }

    @Override
    public void requestDelete() {
        BookShelfViewer viewer = getView();
        // Nothing is asked while the selection is empty.
        if (viewer != null && !selectItems.isEmpty()) {
            viewer.showDeleteDialog(new ArrayList<>(selectItems));
        }
    }

    @Override
    public void deleteSelectedBooks(boolean deleteFile) {
        // A copy, since the delete runs later on the database thread while the selection may still
        // change.
        deleteItems(new ArrayList<>(selectItems), deleteFile);
    }

    @Override
    public void clearInvalidBooks(boolean clearAll, boolean deleteFile) {
        List<BookShelfItem> items = new ArrayList<>();
        if (clearAll) {
            for (BookShelfItem item : books) {
                // With clearAll, every shown file without a bookId whose file is gone is picked;
                // otherwise only the item remembered by onItemClick.
                if (item.isFile() && TextUtils.isEmpty(item.bookId) && !new File(item.absolutePath).exists()) {
                    items.add(item);
                }
            }
        } else if (invalidItem != null) {
            items.add(invalidItem);
        }
        // Cleared in both cases, so a second call without clearAll deletes nothing.
        invalidItem = null;
        deleteItems(items, deleteFile);
    }

    /**
     * Deletes the items (a folder with everything in it) here and on the cloud shelf, and with
     * deleteFile the local files.
     */
    private void deleteItems(final List<BookShelfItem> items, final boolean deleteFile) {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
                for (BookShelfItem item : items) {
                    // A folder's children are released and deleted by its sub class before the
                    // folder row itself goes.
                    if (item.isDirectory()) {
                        for (BookShelfItem child : dao.queryByClass(item.getSubBookClass())) {
                            releaseItem(child, deleteFile);
                        }
                        dao.deleteByClass(item.getSubBookClass());
                    }
                    dao.deleteById(item._id);
                    releaseItem(item, deleteFile);
                }
                // Runs once after all items, even for an empty list.
                afterChange();
            }
        });
    }

    /** Takes a deleted item off the cloud shelf, or with deleteFile removes its local file. */
    private void releaseItem(BookShelfItem item, boolean deleteFile) {
        // Never both: an item with a bookId never has a file removed here, whatever deleteFile
        // says.
        if (!TextUtils.isEmpty(item.bookId)) {
            DbMap.setInShelf(item.bookId, false);
            // the cloud shelf lets the book go too, or the next sync brings it back
            MetaDetailHelper.removeFavorite(httpHelper, item.bookId, 0, null, 3004, null);
        } else if (deleteFile && item.absolutePath != null) {
            new File(item.absolutePath).delete();
        }
    }

    /** Leaves edit mode and shows the shelf again, from the database thread. */
    private void afterChange() {
        // Called on the database thread; the posted work runs on the main thread, where the viewer
        // is touched.
        final WeakReference<BookShelfPresenterImpl> ref = new WeakReference<>(this);
        FrameConst.post(new Runnable() {
            @Override
            public void run() {
                BookShelfPresenterImpl presenter = ref.get();
                if (presenter != null) {
                    // Leaving edit mode clears the selection first, so the reload has nothing to
                    // re-match.
                    presenter.switchEditMode(false, null);
                    presenter.reloadData();
                }
            }
        });
    }

    /** Shows every folder but the open one and the selected ones as a destination. */
    @Override
    public void moveToGroup() {
        if (selectItems.isEmpty()) {
            return;
        }
        // Snapshots, since type and selectItems may change before the database thread runs.
        final String currentType = type;
        final List<BookShelfItem> selected = new ArrayList<>(selectItems);
        final WeakReference<BookShelfPresenterImpl> ref = new WeakReference<>(this);
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final List<BookShelfItem> folders = new ArrayList<>();
                for (BookShelfItem item : AppDBHelper.getBookShelfItemDao().queryAll()) {
                    // A folder is skipped when marked deleted (delFlag not 0), when it is the
                    // folder now open, or when it is itself selected, so no folder is offered as
                    // its own target.
                    if (item.isDirectory() && item.delFlag == 0 && !item.getSubBookClass().equals(currentType) && !contains(selected, item)) {
                        folders.add(item);
                    }
                }
                FrameConst.post(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenterImpl presenter = ref.get();
                        if (presenter != null && presenter.getView() != null) {
                            presenter.getView().loadBooksAsync(folders, currentType);
                        }
                    }
                });
            }
        });
    }

    /**
     * Compares by _id, not by object, because the query returns new objects.
     */
    private static boolean contains(List<BookShelfItem> items, BookShelfItem item) {
        for (BookShelfItem i : items) {
            if (i._id == item._id) {
                return true;
            }
        }
        return false;
    }

    /** Makes a folder in class type and moves the selected books into it. */
    @Override
    public void createGroup(final String type, final String name) {
        // An empty name stops here with a message, and nothing is written.
        if (TextUtils.isEmpty(name)) {
            BookShelfViewer viewer = getView();
            if (viewer != null) {
                viewer.showEditMessage(ResourceExtractor.getString(R.string.usergrade_edit_null_alert));
            }
            return;
        }
        final WeakReference<BookShelfPresenterImpl> ref = new WeakReference<>(this);
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                final BookShelfItem folder = new BookShelfItem();
                folder.bookClass = type;
                // A name already taken in the class gets a number: a second "Novels" becomes
                // "Novels (1)".
                folder.fileName = BookShelfUtil.getUniqueName(type, name, null);
                folder.fileType = 1;
                folder.createTime = System.currentTimeMillis();
                // readTime equals createTime, so the new folder ranks as just read in read-time
                // order.
                folder.readTime = folder.createTime;
                // The id from insert is stored on the folder before the folder is used as the move
                // target.
                folder._id = AppDBHelper.getBookShelfItemDao().insert(folder);
                FrameConst.post(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenterImpl presenter = ref.get();
                        if (presenter != null) {
                            // The move runs on the main thread through moveSelectedTo, which
                            // copies the selection as it is at that moment.
                            presenter.moveSelectedTo(folder.getSubBookClass());
                        }
                    }
                });
            }
        });
    }

    /** Moves the selected books (not folders) into class type. */
    @Override
    public void moveSelectedTo(String type) {
        moveItems(new ArrayList<>(selectItems), type);
    }

    private void moveItems(final List<BookShelfItem> items, final String type) {
        AppDBHelper.runOnDbThread(new Runnable() {
            @Override
            public void run() {
                BookShelfItemDao dao = AppDBHelper.getBookShelfItemDao();
                for (BookShelfItem item : items) {
                    // Folders in the list are skipped; only books get the new class.
                    if (!item.isDirectory()) {
                        item.bookClass = type;
                        dao.update(item);
                    }
                }
                afterChange();
            }
        });
    }

    /** A book dropped on a folder goes into it. */
    @Override
    public void onSwitchBook(BookShelfItem from, BookShelfItem to) {
        // Dropping an item on itself or on a book does nothing; moveItems also skips the dropped
        // item if it is a folder.
        if (from != to && to.isDirectory()) {
            List<BookShelfItem> items = new ArrayList<>();
            items.add(from);
            moveItems(items, to.getSubBookClass());
        }
    }
}
