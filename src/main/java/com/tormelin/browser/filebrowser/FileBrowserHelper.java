package com.tormelin.browser.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.ndb.ComicActivity;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedText;
import com.tormelin.browser.sort.ComparatorFileByPinyin;
import com.tormelin.common.ToastHelper;
import com.tormelin.frameutil.FormatStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists, searches and opens the book files on the device for the local library.
 */
public class FileBrowserHelper {
	/** The request under which an archive's contents are shown; the chosen entry comes back as the result. */
	public static final int REQUEST_ARCHIVE_ENTRY = 10010;
	/** The request under which a text book's chapters are listed; FileBrowser reads the chapter chosen. */
	public static final int REQUEST_CHAPTER = 989;
	/** Smallest size of a search match, by the index of search_file_size_tip. */
	private static final long[] MIN_SIZES = {0, 10 * 1024, 100 * 1024, 1024 * 1024};

	/** The book file opened last. */
	public static File currentFile;

	public final Activity activity;
	public volatile boolean cancelled;

	public FileBrowserHelper(Activity activity) {
		this.activity = activity;
	}

	public static FileBrowserHelper getInstance(Activity activity) {
		return new FileBrowserHelper(activity);
	}

	/** Whether the name ends with an extension of list_file (".txt", ".epub" ...). */
	public static boolean isBookFile(String name) {
		String lower = name.toLowerCase();
		String[] extensions = ApplicationInit.appContext.getResources().getStringArray(R.array.list_file);
		for (int i = 1; i < extensions.length; i++) {
			if (lower.endsWith(extensions[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The visible folders and book files in dir, in the order of search_file_sort_tip (0 name,
	 * 1 size, 2 date); with filesOnly no folders. Null when dir cannot be read.
	 */
	public File[] listFiles(File dir, int sortType, boolean filesOnly) {
		File[] children = dir.listFiles(file -> !file.isHidden()
				&& (file.isDirectory() ? !filesOnly : isBookFile(file.getName())));
		if (children == null) {
			return null;
		}
		if (sortType == 1) {
			Arrays.sort(children, (a, b) -> Long.compare(a.length(), b.length()));
		} else if (sortType == 2) {
			Arrays.sort(children, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		} else {
			Arrays.sort(children, new ComparatorFileByPinyin());
		}
		return children;
	}

	/**
	 * Book files under root whose names contain keyword, of the type at typeIndex of
	 * list_whole_search (0 any) and at least the size at sizeIndex of search_file_size_tip. Each
	 * folder entered and each match is told to info. cancelSearch stops it.
	 */
	public File[] searchFiles(File root, String keyword, int typeIndex, int sizeIndex, SearchFileResultInfo info) {
		cancelled = false;
		String extension = typeIndex > 0
				? "." + ApplicationInit.appContext.getResources().getStringArray(R.array.list_whole_search)[typeIndex].toLowerCase() : null;
		ArrayList<File> found = new ArrayList<>();
		search(root, keyword == null ? "" : keyword.toLowerCase(), extension, MIN_SIZES[sizeIndex], info, found);
		return found.toArray(new File[0]);
	}

	private void search(File dir, String keyword, String extension, long minSize, SearchFileResultInfo info, List<File> found) {
		info.setCurrentPath(dir.getAbsolutePath());
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (cancelled) {
				return;
			}
			if (child.isHidden()) {
				continue;
			}
			if (child.isDirectory()) {
				search(child, keyword, extension, minSize, info, found);
				continue;
			}
			String name = child.getName().toLowerCase();
			if (name.contains(keyword) && isBookFile(name) && (extension == null || name.endsWith(extension))
					&& child.length() >= minSize) {
				found.add(child);
				info.setCount(found.size());
			}
		}
	}

	public void cancelSearch() {
		cancelled = true;
	}

	public void openFile(File file) {
		openFile(file, null);
	}

	/**
	 * Comics open in the comic reader, zip and rar archives first show their contents, a text book
	 * of its own first lists its chapters (ChapterIdentify splits it), everything else opens in the
	 * text reader; url is the book's online address, when it has one. An empty file is not read.
	 */
	public void openFile(File file, String url) {
		currentFile = file;
		String name = file.getName().toLowerCase();
		if (file.length() == 0) {
			ToastHelper.showToast(FormatStringUtils.format(R.string.common_message_fileReadError, file.getAbsolutePath()));
		} else if (name.endsWith(".cbz") || name.endsWith(".cbr")) {
			Intent intent = new Intent(activity, ComicActivity.class);
			intent.setData(Uri.fromFile(file));
			activity.startActivity(intent);
		} else if (name.endsWith(".zip") || name.endsWith(".rar")) {
			Intent intent = new Intent(activity, CompressFileActivity.class);
			intent.putExtra("absolutePath", file.getAbsolutePath());
			intent.putExtra("key_primeval_url", url);
			activity.startActivityForResult(intent, REQUEST_ARCHIVE_ENTRY);
		} else if (name.endsWith(".txt") && url == null) {
			Intent intent = new Intent(activity, ChapterIdentify.class);
			intent.putExtra("absolutePath", file.getAbsolutePath());
			intent.putExtra("from", "FileBrowser");
			// Only FileBrowser reads the result; for any other caller the list opens the reader itself.
			if (activity instanceof FileBrowser) {
				activity.startActivityForResult(intent, REQUEST_CHAPTER);
			} else {
				activity.startActivity(intent);
			}
		} else {
			ReadBookIntent.Builder builder = new ReadBookIntent.Builder(activity);
			builder.filePath = file.getAbsolutePath();
			builder.primevalUrl = url;
			activity.startActivity(builder.build(activity));
		}
	}

	/** Puts a downloaded book on the shelf and opens it. */
	public void addFile(File file) {
		BookShelfItemHelper.addBook(file.getAbsolutePath());
		openFile(file);
	}

	/** The archive entry chosen from an archive opened by openFile opens in the text reader. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ARCHIVE_ENTRY && resultCode == Activity.RESULT_OK && data != null) {
			Intent intent = ReadBookIntent.create(null);
			intent.putExtras(data);
			intent.putExtra("sectOffset", 0);
			ApplicationInit.appContext.startActivity(intent);
		}
	}

	/** Splits the listing of dir into its book files and its folders. */
	public static void splitFiles(File dir, File[] listing, ArrayList<File> files, ArrayList<File> folders) {
		if (listing == null) {
			return;
		}
		for (File file : listing) {
			if (file.isDirectory()) {
				folders.add(file);
			} else if (file.getParentFile() == null || file.getParentFile().equals(dir)) {
				files.add(file);
			}
		}
	}

	/**
	 * Fills items with the folders; returns the name of the one that is selected (the folder
	 * that is or holds selected), "" when none is.
	 */
	public static String buildFolderItems(List<File> folders, ArrayList<BookLibraryIconifiedText> items, File selected, boolean sort) {
		return buildItems(folders, items, selected, sort);
	}

	/** Like buildFolderItems, for the book files. */
	public static String buildFileItems(List<File> files, ArrayList<BookLibraryIconifiedText> items, File selected, boolean sort) {
		return buildItems(files, items, selected, sort);
	}

	private static String buildItems(List<File> files, ArrayList<BookLibraryIconifiedText> items, File selected, boolean sort) {
		if (sort) {
			Collections.sort(files, new ComparatorFileByPinyin());
		}
		String selectedName = "";
		String selectedPath = selected == null ? null : selected.getAbsolutePath();
		for (File file : files) {
			items.add(new BookLibraryIconifiedText(file));
			String path = file.getAbsolutePath();
			if (selectedPath != null && (selectedPath.equals(path) || selectedPath.startsWith(path + File.separator))) {
				selectedName = file.getName();
			}
		}
		return selectedName;
	}

	/** Folders first, then files. */
	public static void mergeItems(ArrayList<BookLibraryIconifiedText> display, List<BookLibraryIconifiedText> files,
			List<BookLibraryIconifiedText> folders) {
		display.addAll(folders);
		display.addAll(files);
	}

	/** The position of the item named name, -1 when there is none. */
	public static int findPosition(List<BookLibraryIconifiedText> items, String name) {
		if (name == null) {
			return -1;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getFileName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
