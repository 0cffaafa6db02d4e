package com.tormelin.browser.iconifiedText;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tormelin.R;

import java.io.File;

/**
 * One folder or book file in the local library list.
 */
public class BookLibraryIconifiedText {
	public final File file;
	/** Whether the book (or folder) is already on the shelf. */
	public boolean imported;
	public boolean selected;
	public Drawable icon;

	public BookLibraryIconifiedText(File file) {
		this.file = file;
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	public String getFileName() {
		return file.getName();
	}

	/** The name shown: a file's name without its extension. */
	public String getName() {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return file.isDirectory() || dot <= 0 ? name : name.substring(0, dot);
	}

	/** "TXT" for a .txt file, "" for a folder. */
	public String getType() {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return file.isDirectory() || dot < 0 ? "" : name.substring(dot + 1).toUpperCase();
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	public void loadIcon(Context context) {
		icon = context.getResources().getDrawable(isDirectory() ? R.drawable.book_list_shelf : R.drawable.bookcover_0);
	}
}
