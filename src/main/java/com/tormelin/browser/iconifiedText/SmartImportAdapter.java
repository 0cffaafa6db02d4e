/*
 * Scans the browser's search roots once on a background AsyncTask and groups the files it finds by
 * upper-cased extension, in the order each type is first seen. The groups are then flattened into
 * list positions, where each section takes one header row followed by its items. onShow starts the
 * scan, onPostExecute fills sectionNames and sections at matching indexes on the UI thread, and
 * destroy stops a scan that is still running. Ticks live on the items; an item can be ticked only
 * while it is not imported.
 */
package com.tormelin.browser.iconifiedText;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.browser.filebrowser.SearchFileResultInfo;
import com.tormelin.common.view.PinnedHeaderListView;
import com.tormelin.database.DataBaseManager;
import com.tormelin.net.utils.ExecutorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Smart import: every book file found on the device's storage, in one section per file type. A
 * section's header row comes before its items; ticked items can be imported or deleted.
 */
public class SmartImportAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
	public final FileBrowser browser;
	public final ArrayList<String> sectionNames = new ArrayList<>();
	public final ArrayList<List<BookLibraryIconifiedText>> sections = new ArrayList<>();
	public View progressView;
	public Button selectAllButton, deleteButton, importButton;
	/**
	 * Non-null only while a scan runs; together with loaded, it keeps onShow from starting a
	 * second scan.
	 */
	public AsyncTask<Void, Void, Map<String, List<BookLibraryIconifiedText>>> scanTask;
	/**
	 * Kept so that destroy can stop its search.
	 */
	public FileBrowserHelper scanner;
	public boolean loaded;

	public SmartImportAdapter(FileBrowser browser) {
		this.browser = browser;
	}

	public void setProgressView(View progressView) {
		this.progressView = progressView;
	}

	public void setButtons(Button selectAll, Button delete, Button importAll) {
		selectAllButton = selectAll;
		deleteButton = delete;
		importButton = importAll;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** The first showing scans the storage roots in the background. */
	public void onShow() {
		if (loaded || scanTask != null) {
			return;
		}
		// setProgressView must have been called before the first onShow.
		progressView.setVisibility(View.VISIBLE);
		scanner = FileBrowserHelper.getInstance(browser);
		scanTask = new AsyncTask<Void, Void, Map<String, List<BookLibraryIconifiedText>>>() {
			@Override
			protected Map<String, List<BookLibraryIconifiedText>> doInBackground(Void... params) {
				Map<String, List<BookLibraryIconifiedText>> byType = new LinkedHashMap<>();
				// The shelf paths are read once, so items are compared against the shelf as it was
				// when the scan began.
				HashSet<String> shelf = DataBaseManager.getBookShelfDB().getAllPaths();
				for (String root : browser.searchRoots) {
					// The progress info gets an observer that does nothing, so search progress is
					// not shown here.
					for (File file : scanner.searchFiles(new File(root), "", 0, 0, new SearchFileResultInfo(new DataSetObserver() {
					}))) {
						BookLibraryIconifiedText item = new BookLibraryIconifiedText(file);
						item.loadIcon(browser);
						item.imported = shelf.contains(item.getPath());
						// Keying by getType gives one section per extension, such as "TXT" or
						// "EPUB". The LinkedHashMap keeps sections in the order their first file
						// was found.
						List<BookLibraryIconifiedText> list = byType.get(item.getType());
						if (list == null) {
							list = new ArrayList<>();
							byType.put(item.getType(), list);
						}
						list.add(item);
					}
				}
				return byType;
			}

			@Override
			protected void onPostExecute(Map<String, List<BookLibraryIconifiedText>> byType) {
				// Clearing scanTask and setting loaded make every later onShow return at once.
				scanTask = null;
				loaded = true;
				progressView.setVisibility(View.GONE);
				// Both lists are cleared and refilled together so that index i in sectionNames
				// always names section i, which the position math relies on.
				sectionNames.clear();
				sections.clear();
				for (Map.Entry<String, List<BookLibraryIconifiedText>> entry : byType.entrySet()) {
					sectionNames.add(entry.getKey());
					sections.add(entry.getValue());
				}
				updateButtonState();
				notifyDataSetChanged();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void destroy() {
		if (scanTask != null) {
			// An AsyncTask that is cancelled does not run onPostExecute, so loaded stays false and
			// a later onShow scans again.
			scanner.cancelSearch();
			scanTask.cancel(true);
			scanTask = null;
		}
	}

	/** Marks the items that are on the shelf now (from FileBrowser's shelf paths). */
	public void refreshImportState() {
		// If getBookshelfs returns null, every item counts as not imported. Items that are now
		// imported lose their tick, so they drop out of the selection.
		HashSet<String> shelf = browser.getBookshelfs();
		for (List<BookLibraryIconifiedText> section : sections) {
			for (BookLibraryIconifiedText item : section) {
				item.imported = shelf != null && shelf.contains(item.getPath());
				if (item.imported) {
					item.selected = false;
				}
			}
		}
		updateButtonState();
	}

	public BookLibraryIconifiedText getItem(int section, int position) {
		// Returns null for a section or position past the end instead of throwing.
		return section < sections.size() && position < sections.get(section).size() ? sections.get(section).get(position) : null;
	}

	public List<BookLibraryIconifiedText> getSelectItems() {
		ArrayList<BookLibraryIconifiedText> selected = new ArrayList<>();
		for (List<BookLibraryIconifiedText> section : sections) {
			for (BookLibraryIconifiedText item : section) {
				if (item.selected && !item.imported) {
					selected.add(item);
				}
			}
		}
		return selected;
	}

	/**
	 * Returns false when no item can be ticked, so an empty or fully imported list never shows
	 * select-all as on.
	 */
	public boolean isAllSelected() {
		boolean any = false;
		for (List<BookLibraryIconifiedText> section : sections) {
			for (BookLibraryIconifiedText item : section) {
				if (!item.imported) {
					any = true;
					if (!item.selected) {
						return false;
					}
				}
			}
		}
		return any;
	}

	/** 1 ticks every file not on the shelf, 2 clears the ticks. */
	public void setSelectMode(int mode) {
		for (List<BookLibraryIconifiedText> section : sections) {
			for (BookLibraryIconifiedText item : section) {
				item.selected = mode == BookLibraryIconifiedTextListAdapter.SELECT_ALL && !item.imported;
			}
		}
		updateButtonState();
		notifyDataSetChanged();
	}

	public void updateButtonState() {
		boolean any = !getSelectItems().isEmpty();
		deleteButton.setEnabled(any);
		importButton.setEnabled(any);
		selectAllButton.setSelected(isAllSelected());
	}

	/** Puts the ticked files on the shelf. */
	public void importSelected() {
		final List<BookLibraryIconifiedText> items = getSelectItems();
		if (items.isEmpty()) {
			return;
		}
		browser.showWaiting(R.string.import_display, true);
		// Each book is added in turn on the shared executor, then the browser reloads its shelf
		// paths before the result is shown.
		ExecutorUtil.getExecutor().execute(() -> {
			for (BookLibraryIconifiedText item : items) {
				BookShelfItemHelper.addBook(item.getPath(), false);
			}
			browser.loadBookshelfs();
			browser.showImportResult(1);
		});
	}

	/** Deletes the ticked files, and their shelf entries, from the device. */
	public void deleteSelected() {
		final List<BookLibraryIconifiedText> items = getSelectItems();
		if (items.isEmpty()) {
			return;
		}
		browser.showWaiting(R.string.filedeleteprogresslabel, true);
		ExecutorUtil.getExecutor().execute(() -> {
			// Shelf entries are removed through deleteBooks before the files themselves are
			// deleted from storage.
			ArrayList<String> paths = new ArrayList<>();
			for (BookLibraryIconifiedText item : items) {
				paths.add(item.getPath());
			}
			browser.deleteBooks(paths);
			for (BookLibraryIconifiedText item : items) {
				item.file.delete();
			}
			// The section lists are changed only on the UI thread, where the adapter reads them. A
			// section left empty still keeps its header row.
			browser.runOnUiThread(() -> {
				for (List<BookLibraryIconifiedText> section : sections) {
					section.removeAll(items);
				}
				browser.showImportResult(0);
			});
		});
	}

	// The rows: each section's header, then its items.

	public boolean isSectionHeader(int position) {
		// Each section is a block of its items plus one header, and offset 0 in a block is its
		// header. With sections of 3 and 2 items, rows 0 and 4 are headers, 1–3 and 5–6 are items.
		for (List<BookLibraryIconifiedText> section : sections) {
			if (position == 0) {
				return true;
			}
			position -= section.size() + 1;
			if (position < 0) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns the block that contains position. A position past the end falls to the last section,
	 * or -1 when there are no sections.
	 */
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sections.size(); i++) {
			position -= sections.get(i).size() + 1;
			if (position < 0) {
				return i;
			}
		}
		return sections.size() - 1;
	}

	/** The item's place in its section (-1 for the header row). */
	public int getPositionInSectionForPosition(int position) {
		// Within a block of n items, offsets 0..n map to -1..n-1. With sections of 3 and 2, row 5
		// fails 5 ≤ 3, becomes 1 after subtracting 4, and gives index 0 in section 1.
		for (List<BookLibraryIconifiedText> section : sections) {
			if (position <= section.size()) {
				return position - 1;
			}
			position -= section.size() + 1;
		}
		return -1;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (List<BookLibraryIconifiedText> section : sections) {
			// Each section adds one header row, so sections of 3 and 2 items give 7 rows.
			count += section.size() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int section = getSectionForPosition(position);
		// Header rows return the section name as a String and item rows return the item; getView
		// casts to match.
		return isSectionHeader(position) ? sectionNames.get(section) : getItem(section, getPositionInSectionForPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Headers are type 0 and items type 1, so a recycled row always has the layout its type
		// inflated.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(browser);
		if (isSectionHeader(position)) {
			View view = convertView != null ? convertView : inflater.inflate(R.layout.smart_import_header_item, parent, false);
			int section = getSectionForPosition(position);
			((TextView) view.findViewById(R.id.textItem)).setText(sectionNames.get(section) + " (" + sections.get(section).size() + ")");
			return view;
		}
		View view = convertView != null ? convertView : inflater.inflate(R.layout.file_list_item, parent, false);
		final BookLibraryIconifiedText item = (BookLibraryIconifiedText) getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		((TextView) view.findViewById(R.id.file_type)).setText(item.getType());
		((TextView) view.findViewById(R.id.discript)).setText(item.file.getParent());
		((ImageView) view.findViewById(R.id.file_icon)).setImageDrawable(item.icon);
		// Items come from many folders, so the description shows each file's parent path. There is
		// no drill-in arrow, and the tick box is hidden for imported items.
		view.findViewById(R.id.more_file).setVisibility(View.GONE);
		view.findViewById(R.id.checkIcon).setVisibility(item.imported ? View.VISIBLE : View.GONE);
		View check = view.findViewById(R.id.check);
		check.setVisibility(item.imported ? View.GONE : View.VISIBLE);
		check.setSelected(item.selected);
		check.setOnClickListener(v -> {
			item.selected = !item.selected;
			v.setSelected(item.selected);
			updateButtonState();
		});
		return view;
	}
}
