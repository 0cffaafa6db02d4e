/*
 * Binds a list of BookLibraryIconifiedText items to file_list_item rows, keeping each tick on the
 * item itself so ticks survive sorting and row recycling. An item can be ticked only when it is a
 * file that is not imported. getSelectItems, isAllSelected and setSelectMode all apply that rule,
 * and updateButtonState derives the three buttons' states from them after every tick change. Each
 * button may be null and is checked before use; release sets them back to null along with the
 * data.
 */
package com.tormelin.browser.iconifiedText;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.browser.sort.ComparatorFileByPinyin;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The phone-path list of the local library (file_list_item rows). Book files that are not on the
 * shelf yet can be ticked; the select-all, delete and import buttons follow the ticks.
 */
public class BookLibraryIconifiedTextListAdapter extends BaseAdapter {
	/**
	 * Values for setSelectMode; any value other than SELECT_ALL clears every tick.
	 */
	public static final int SELECT_ALL = 1;
	public static final int SELECT_NONE = 2;

	public final Context context;
	/**
	 * Replaced wholesale by setDataArray and release; getCount treats a null list as empty.
	 */
	public ArrayList<BookLibraryIconifiedText> data = new ArrayList<>();
	public Button selectAllButton, deleteButton, importButton;

	public BookLibraryIconifiedTextListAdapter(Context context) {
		this.context = context;
	}

	public void setButtons(Button selectAll, Button delete, Button importAll) {
		selectAllButton = selectAll;
		deleteButton = delete;
		importButton = importAll;
	}

	public void setDataArray(ArrayList<BookLibraryIconifiedText> data) {
		this.data = data;
	}

	public ArrayList<BookLibraryIconifiedText> getData() {
		return data;
	}

	/** The page comes back: the rows are drawn again (the files may have changed meanwhile). */
	public void resume() {
		notifyDataSetChanged();
	}

	/** The page goes: the rows and their icons are dropped. */
	public void release() {
		data = new ArrayList<>();
		selectAllButton = deleteButton = importButton = null;
	}

	private static boolean selectable(BookLibraryIconifiedText item) {
		return !item.isDirectory() && !item.imported;
	}

	/**
	 * Checks selectable again, so an item that was ticked and has since been marked imported is
	 * left out.
	 */
	public List<BookLibraryIconifiedText> getSelectItems() {
		ArrayList<BookLibraryIconifiedText> selected = new ArrayList<>();
		for (BookLibraryIconifiedText item : data) {
			if (item.selected && selectable(item)) {
				selected.add(item);
			}
		}
		return selected;
	}

	public void clearSelectItem() {
		setSelectMode(SELECT_NONE);
	}

	/**
	 * Returns false when nothing is selectable, so an empty or fully imported list never shows
	 * select-all as on. With two importable files and one ticked, the loop stops at the unticked
	 * one and returns false.
	 */
	public boolean isAllSelected() {
		boolean any = false;
		for (BookLibraryIconifiedText item : data) {
			if (selectable(item)) {
				any = true;
				if (!item.selected) {
					return false;
				}
			}
		}
		return any;
	}

	/** SELECT_ALL ticks every book file that can be imported, SELECT_NONE clears the ticks. */
	public void setSelectMode(int mode) {
		for (BookLibraryIconifiedText item : data) {
			item.selected = mode == SELECT_ALL && selectable(item);
		}
		updateButtonState();
		notifyDataSetChanged();
	}

	public void updateButtonState() {
		// Delete and import are enabled only while at least one selectable item is ticked, and the
		// select-all button's selected state mirrors isAllSelected.
		boolean any = !getSelectItems().isEmpty();
		if (deleteButton != null) {
			deleteButton.setEnabled(any);
		}
		if (importButton != null) {
			importButton.setEnabled(any);
		}
		if (selectAllButton != null) {
			selectAllButton.setSelected(isAllSelected());
		}
	}

	/** 0 by name, 1 by size, 2 by date (newest first); folders stay before files. */
	public void sortBy(final int which) {
		final ComparatorFileByPinyin byName = new ComparatorFileByPinyin();
		// Folders come before files whatever the key. Within each group, 1 orders by size
		// ascending, 2 by date, and any other value falls back to the pinyin name order.
		Collections.sort(data, (a, b) -> {
			if (a.isDirectory() != b.isDirectory()) {
				return a.isDirectory() ? -1 : 1;
			}
			if (which == 1) {
				return Long.compare(a.file.length(), b.file.length());
			}
			if (which == 2) {
				return Long.compare(b.file.lastModified(), a.file.lastModified());
			}
			return byName.compare(a, b);
		});
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public BookLibraryIconifiedText getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every widget below is set again on each call, so
		// nothing carries over from the row's previous item.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
		final BookLibraryIconifiedText item = getItem(position);
		((TextView) view.findViewById(R.id.name)).setText(item.getName());
		((TextView) view.findViewById(R.id.file_type)).setText(item.getType());
		((ImageView) view.findViewById(R.id.file_icon)).setImageDrawable(item.icon);
		TextView description = view.findViewById(R.id.discript);
		// Folders get an empty description. Files show their short size, two spaces, then the date
		// in the default locale format.
		description.setText(item.isDirectory() ? "" : Formatter.formatShortFileSize(context, item.file.length())
				+ "  " + DateFormat.getDateInstance().format(new Date(item.file.lastModified())));
		// The more arrow shows for folders only, and checkIcon marks items that are already
		// imported.
		view.findViewById(R.id.more_file).setVisibility(item.isDirectory() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkIcon).setVisibility(item.imported ? View.VISIBLE : View.GONE);
		View check = view.findViewById(R.id.check);
		check.setVisibility(selectable(item) ? View.VISIBLE : View.GONE);
		check.setSelected(item.selected);
		// The listener is set anew on each bind so that it captures this row's current item;
		// flipping the item and the view together keeps them in step without a full redraw.
		check.setOnClickListener(v -> {
			item.selected = !item.selected;
			v.setSelected(item.selected);
			updateButtonState();
		});
		return view;
	}
}
