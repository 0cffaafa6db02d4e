/*
 * Lets the user browse local storage folders in a list and, when a shelf item was passed in,
 * returns it as the activity result on exit. Folder listing runs on a worker thread that posts the
 * file array to BrowserHandler, whose processMessage rebuilds the display lists through
 * FileBrowserHelper and refreshes the title. Search mode instead starts a FileScanTask that reads
 * keyword, typeIndex and sizeIndex from this activity. The shared scanning flag is used by the
 * click listener, openItem, key handling and the worker, and blocks new navigation until a listing
 * arrives. The last folder is stored in onDestroy and restored in onCreate.
 */
package com.tormelin.browser.filebrowser;

import com.tormelin.mainutil.tutil.Conver;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedText;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedTextListAdapter;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.changdulib.constant.LibConstants;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.DataBaseManager;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.download.DownloadService;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.storage.KVFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FileImageBrowser extends BaseActivity {

	public static final String rootDir = StorageUtils.getDefaultPath();
	/**
	 * Top-level segment of the default path, cut at the second slash: for "/storage/emulated/0" it
	 * is "/storage". isAtRoot compares the current folder against it.
	 */
	private static final String rootPrefix = rootDir.substring(0,
			rootDir.indexOf("/", 1));

	public static final String PATH_EXTRA = "Path";
	private static final int MSG_RESUME_REFRESH = 7030; // 恢复刷新列表
	private static final int MSG_LIST_READY = 7040; // 列表数据准备完成
	private static final int MSG_SEARCH_DONE = 7050; // 查找完成
	/** 导入对话框 */
	private static final int DIALOG_IMPORT = 6030;
	/** 删除对话框 */
	private static final int DIALOG_DELETE = 6040;
	/** 文件类型对话框 */
	private static final int DIALOG_TYPE = 6050;
	/** 文件大小对话框 */
	private static final int DIALOG_SIZE = 6060;
	/** 排序对话框 */
	private static final int DIALOG_SORT = 6070;

	public static final String SKIN_DIR = "skin/";
	public static final String DOWNLOAD_DIR = "download/";
	public static final String TEMP_DIR = "temp/";
	/** 文件列表 */
	private ArrayList<ArrayList<BookLibraryIconifiedText>> groupedItems = new ArrayList<>();
	private ArrayList<BookLibraryIconifiedText> dirItems = new ArrayList<>();
	private ArrayList<BookLibraryIconifiedText> fileItems = new ArrayList<>();

	/** 在列表中显示的条目 */
	private ArrayList<BookLibraryIconifiedText> displayItems = new ArrayList<>();

	/** iconifiedText列表适配器 */
	private BookLibraryIconifiedTextListAdapter adapter;
	/** 当前浏览的目录 */
	private File currentDir;
	/** 前一个浏览的目录 */
	private File previousDir = null;
	/** 选定的列表项位置 */
	private int selectedPos = -1;
	/** 选定的文件名 */
	private ArrayList<String> selectedNames = new ArrayList<>();
	/** 文件扫描状态 */
	boolean scanning = false;
	private NavigationBar navBar;
	/**
	 * When the launching intent sets noBack, goBack finishes the activity instead of moving up a
	 * folder or leaving search mode.
	 */
	private boolean noBack = false;
	/** 搜索文件类型序号 */
	int typeIndex = 0;
	/** 搜索文件大小序号 */
	int sizeIndex = 0;
	/** 搜索关键字 */
	String keyword = "";
	/** 是否进入了搜索模式 */
	private boolean searchMode = false;

	/**
	 * Recreated and bound on each onResume and unbound in onPause; once connected, the service is
	 * kept in downloadTask.
	 */
	private DownloadServiceConnection downloadConnection;
	/** 是否已与下载服务绑定 */
	private boolean downloadBound;

	private Activity activity = this;

	private DownloadService downloadTask = null;
	/**
	 * Carries the latest listing or search result to updateTitle, which reads its length in search
	 * mode; set back to null after each list refresh.
	 */
	File[] results = null;

	String[] typeNames = null;
	private String[] sizeNames = null;

	/**
	 * Created by FileScanTask.onPreExecute and passed to the search, so paths and counts flow back
	 * through ScanProgressListener.
	 */
	SearchFileResultInfo scanProgress = null;
	EditText searchInput = null;
	private BookShelfItem bookItem;

	private TextView titleView = null;
	private TextView upButton = null;
	private ListView listView = null;
	private TextView typeLabel = null;
	private TextView sizeLabel = null;
	TextView pathText = null;
	TextView resultText = null;
	ProgressBar progressBar = null;
	FileBrowserHelper fileHelper;
	/**
	 * Created during construction on the main thread, so it delivers messages posted by worker
	 * threads to the main thread.
	 */
	BrowserHandler handler = new BrowserHandler(this);

	/**
	 * Copies the item's custom cover into the shelf item passed at launch; an empty value is still
	 * copied, but coverType changes to 6 only when the copied value is non-empty. Does nothing
	 * when no shelf item was passed.
	 */
	public void updateBookItem(BookShelfItem item) {
		if (null != bookItem) {
			// the picked image becomes the book's own cover
			if (!TextUtils
					.isEmpty(bookItem.customCover = item.customCover)) {
				bookItem.coverType = 6;

			}
		}
	}

	/** 消息处理 */
	static class BrowserHandler extends Handler {

		/**
		 * Weak, so a message still queued after the activity is gone does not keep it alive, and
		 * is dropped once the activity has been collected.
		 */
		private final WeakReference<FileImageBrowser> activityRef;

		public BrowserHandler(FileImageBrowser mActivity) {
			activityRef = new WeakReference<FileImageBrowser>(mActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != activityRef.get()) {
				activityRef.get().processMessage(msg);
			}
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// A listing or search is in flight; clicks are dropped until the result message clears
			// the flag.
			if (scanning) {
				return;
			}
			openItem(position);
		}
	};
	private DialogInterface.OnClickListener onBackClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Opens a folder by recording the old current folder as previousDir, then either listing it on
	 * a new thread or, in search mode, scanning it with FileScanTask without changing currentDir.
	 * A plain file only clears scanning. A null or missing path shows a toast and leaves scanning
	 * unchanged.
	 */
	private void navigateTo(final File dir) {
		// 文件或目录不存在
		if (null == dir || !dir.exists()) {
			ToastHelper.showToast(R.string.file_not_exist);
			return;
		}

		String filename = dir.getName().toLowerCase();
		if (dir.isDirectory()) {
			previousDir = currentDir;// 保存上一个目录
			if (!searchMode) {
				currentDir = dir; // 当前的目录
			}
			if (searchMode) {
				// 搜索
				new FileScanTask(this, dir)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								dir);
			} else {
				// The thread uses this local copy, so clearing the field in onDestroy does not
				// affect a listing already started.
				final FileBrowserHelper helper = fileHelper;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 耗时操作
						scanning = true;
						File[] listing = helper.listFiles(dir, 0, searchMode);
						// A null listing becomes an empty array, so the handler always receives an
						// array and shows an empty list.
						if (null == listing) {
							listing = new File[0];
						}
						// The list is rebuilt on the main thread in processMessage, which also
						// clears scanning.
						handler.obtainMessage(MSG_LIST_READY, listing).sendToTarget();
					}
				}).start();
			}
		} else {
			scanning = false;
		}
	}

	private View.OnClickListener navClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The navigation bar's left view saves the result and closes, and is not subject to
			// the click throttle below.
			if (null != navBar && (navBar.isLeftView(v))) {
				exitOrBack(true);
				return;
			}

			// Throttled through Utils.isClickAllowed with a 1000 ms window per view id.
			if (!Utils.isClickAllowed(v.getId(), 1000)) {
				return;
			}

			switch (v.getId()) {

			// The right-hand text is the up-level button that updateTitle shows or hides.
			case R.id.right_text:
				goBack();
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.ListScrollBar);
		setContentView(R.layout.lib_img_layout);

		fileHelper = FileBrowserHelper.getInstance(this);

		// 得到intent参数
		Bundle bundle = getIntent().getExtras();
		// Intent extras are noBack, a start path that is used only if it exists, and the shelf
		// item that later becomes the result.
		if (bundle != null) {
			noBack = bundle.getBoolean("noBack");
			String path = getIntent().getStringExtra(PATH_EXTRA);
			if (!TextUtils.isEmpty(path)) {
				File start = new File(path);
				if (start.exists()) {
					currentDir = start;
				}
			}
			bookItem = (BookShelfItem) getIntent().getExtras()
					.getSerializable("curBookShelfItem");
		}
		if (null == currentDir) { // 如果开始路径为空
			String path = StorageUtils.getDefaultPath();
			// The last browsed image folder is restored only when the default path is the app
			// folder under the storage root, and only if that folder still exists. Otherwise
			// browsing starts at the default path.
			if (path.equals(StorageUtils.rootPath
					+ LibConstants.getAppFolder())) {
				// 恢复上次浏览的图片目录
				String lastPath = KVFactory.getDefault().getString("last_imagePath", null);
				if (lastPath != null && new File(lastPath).exists()) {
					path = lastPath;
				}
				System.gc();
			}
			currentDir = new File(path);
		}
		Resources res = getResources();

		// 显示按钮文字
		titleView = (TextView) findViewById(R.id.left_text);
		upButton = (TextView) findViewById(R.id.right_text);
		listView = (ListView) findViewById(R.id.list);
		listView.setFastScrollEnabled(true);
		listView.setSelection(0);
		listView.setDivider(res.getDrawable(R.color.common_background));
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		listView.setFooterDividersEnabled(true);

		listView.setOnItemClickListener(itemClickListener);

		// 设置标题
		navBar = (NavigationBar) findViewById(R.id.navigationBar);
		navBar.setTitle(getString(R.string.local_directory_title));

		navBar.setUpLeftListener(navClickListener);

		upButton.setOnClickListener(navClickListener);

	}

	/**
	 * Exact match against the top-level segment, ignoring case: with rootPrefix "/storage", both
	 * "/STORAGE" and "/storage" match, but "/storage/emulated" does not.
	 */
	private boolean isAtRoot() {
		return currentDir.getAbsolutePath().equalsIgnoreCase(rootPrefix);
	}

	/** 点击返回或<b>返回</b>按钮处理 */
	private void exitOrBack(boolean save) {
		// save is true for the navigation bar's left button; the back key passes false and goes up
		// one level instead.
		if (save) {
			setResultItem();
			finish();
		} else {
			// 返回形式是返回
			goBack();
		}
	}

	/**
	 * 打开列表项
	 */
	private void openItem(int position) {
		if (scanning) { // 正在浏览过程中
			return;
		}
		// Set before navigateTo so a second click cannot start another listing; each branch below
		// either hands off to navigateTo or clears it again.
		scanning = true;// 其他的列表项都要等待处理完毕
		// 取该列表项的目录或文件路径
		File selected;
		// Search results hold full paths, while browse items hold names relative to currentDir.
		if (searchMode) {
			selected = new File(displayItems.get(position).getPath());
		} else {
			selected = new File(currentDir.getAbsolutePath() + "/"
					+ displayItems.get(position).getName());
		}
		// 路径存在
		if (selected.exists()) {
			// 保存浏览列表位置
			selectedPos = position;
			// 打开该路径目录或该文件
			navigateTo(selected);
		} else {
			// 不是根列表
			if (position > 0) {
				// The first row is excluded from the missing-file toast; both branches release
				// scanning.
				ToastHelper.showToast(R.string.file_not_exist);
				scanning = false;// 浏览完毕，等待用户处理
			} else {
				scanning = false;// 浏览完毕，等待用户处理
			}
		}
	}

	/** 设置浏览文件返回的返回值 */
	private void setResultItem() {
		// Without a shelf item no result is set, so the caller receives the default cancelled
		// result.
		if (null != bookItem) {
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("newItem", bookItem);
			i.putExtras(b);
			setResult(RESULT_OK, i);
		}
	}

	/** 更新标题栏显示文字 */
	private void updateTitle() {
		// In search mode the title shows the number of entries in results, which must be set
		// before this call. It also shows the chosen type name, or the generic file label when
		// typeIndex is 0.
		if (searchMode) {
			upButton.setVisibility(View.GONE);
			int N = results.length;
			if (N <= 0) {
				titleView.setText(getString(R.string.title_hint_result_none));
			} else {
				String typeString = typeIndex > 0 ? typeNames[typeIndex]
						: getString(R.string.file);
				titleView.setText(getString(R.string.title_hint_result,
						N, Conver.getInstance().convert(typeString)));
			}
		} else {
			String textfile_name = "";
			try {
				textfile_name = currentDir.getAbsolutePath();
				titleView.setText(Conver.getInstance().convert(textfile_name));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The up button is hidden at the top-level segment, where goBack finishes instead of
			// going higher.
			if (isAtRoot()) {
				upButton.setVisibility(View.GONE);
			} else {
				upButton.setVisibility(View.VISIBLE);
				upButton.setText(R.string.menu_up_level);
			}
		}
	}

	/** 列表表项处理 */
	private void refreshList(File[] pathNames) {
		if (null == selectedNames) {
			selectedNames = new ArrayList<String>();
			selectedNames.clear();
		}
		// 清空显示列表项
		dirItems.clear();
		// Cleared and refilled in place; the same displayItems list is handed to the adapter on
		// every refresh.
		fileItems.clear();
		groupedItems.clear();
		displayItems.clear();

		ArrayList<File> files = new ArrayList<File>();
		ArrayList<File> dirs = new ArrayList<File>();
		// 搜索结果按目录和文件分开
		if (searchMode) {
			// Search results may come from several folders, so they are split without reference to
			// currentDir.
			splitFiles(pathNames, files, dirs);
		} else {
			// 浏览会调用
			FileBrowserHelper.splitFiles(currentDir, pathNames, files, dirs);
		}

		// Both builders receive previousDir, and the names they return pick the row to select,
		// folder name first, then file name.
		String name = FileBrowserHelper.buildFolderItems(dirs, dirItems, previousDir, true);
		String fileName = FileBrowserHelper.buildFileItems(files, fileItems,
				previousDir, true);
		// 组合资源列表
		FileBrowserHelper.mergeItems(displayItems, fileItems, dirItems);
		// 如果指定了选中目录或文件，选择这个项
		String selectedName = name;
		if (TextUtils.isEmpty(selectedName)) {
			selectedName = !TextUtils.isEmpty(fileName) ? fileName : null;
		}
		// findPosition returns -1 when nothing matches, and the current selection is then left as
		// it is.
		int pos = FileBrowserHelper.findPosition(displayItems, selectedName);
		// 显示列表项
		if (null == adapter) {
			// The adapter is created on the first refresh and reused afterwards with
			// notifyDataSetChanged.
			adapter = new BookLibraryIconifiedTextListAdapter(this);
			adapter.setDataArray(displayItems);
			// 初始化列表
			listView.setAdapter(adapter);
		} else {
			adapter.setDataArray(displayItems);
			adapter.notifyDataSetChanged();
		}
		// 设置选定的项位置
		if (pos != -1) {
			selectedPos = pos;
			listView.setSelection(pos);
		}

	}

	/**
	 * Puts directories into dirs and everything else into files, keeping input order. Null or
	 * empty input, or a null output list, leaves both lists untouched.
	 */
	private void splitFiles(File[] pathNames, ArrayList<File> files,
			ArrayList<File> dirs) {
		if (pathNames != null && pathNames.length > 0) {
			if (files == null || dirs == null) {
				return;
			}
			for (File f : pathNames) {
				if (f.isDirectory()) {
					dirs.add(f);
				} else {
					files.add(f);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the managed dialogs by id. The type and size choices only store the chosen index and
	 * update the matching label, for the next FileScanTask to read. The sort choice reorders the
	 * adapter directly. An unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch (id) {

		case DIALOG_IMPORT:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.file_lib_import)
					.setMessage(
							getResources().getString(R.string.file_lib_import_hit))
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					})
					.setPositiveButton(R.string.common_btn_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			dialog = builder.create();
			break;

		case DIALOG_DELETE:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.delete_hint)
					.setMessage(getResources()
							.getString(R.string.hint_deletebook))
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					})
					.setPositiveButton(R.string.common_btn_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			dialog = builder.create();
			break;

		case DIALOG_TYPE:
			builder = new AlertDialog.Builder(this);
			// The trailing full-width colon is stripped so the shared label text can serve as a
			// dialog title.
			builder.setTitle(activity.getResources().getString(R.string.book_type_title)
					.replace("：", ""));
			builder.setSingleChoiceItems(R.array.list_image, typeIndex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							typeIndex = which;
							typeLabel.setText(typeNames[which]);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			break;

		case DIALOG_SIZE:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(activity.getResources().getString(R.string.book_size_title)
					.replace("：", ""));
			builder.setSingleChoiceItems(R.array.search_file_size_tip, sizeIndex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sizeIndex = which;
							sizeLabel.setText(sizeNames[which]);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			break;

		case DIALOG_SORT:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(activity.getResources().getString(R.string.book_sort_title));
			// -1 starts with no option checked, since no current sort order is kept in this class.
			builder.setSingleChoiceItems(R.array.search_file_sort_tip, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (null != adapter)
								adapter.sortBy(which);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog = builder.create();
			break;

		}
		return dialog;
	}

	/** 处理消息队列发过来的msg */
	private void processMessage(Message msg) {
		// Runs on the main thread. The resume message refreshes the title and re-lists currentDir,
		// or the storage root in search mode. The list-ready message carries the File[] from the
		// listing thread.
		switch (msg.what) {
		case MSG_RESUME_REFRESH:
			// 更新标题
			updateTitle();
			navigateTo(searchMode ? new File(StorageUtils.rootPath)
					: currentDir);
			break;

		case MSG_LIST_READY:
			// displayItems is null only after onDestroy, so a listing that arrives late is
			// dropped.
			if (null == displayItems) {
				break;
			}
			scanning = false;
			results = (File[]) msg.obj;
			refreshList(results); // 数据刷新列表
			updateTitle(); // 更新标题
			listView.setSelection(listView.getSelectedItemPosition());
			// Cleared once updateTitle has read its length.
			results = null;
			break;
		}
	}

	/** 返回上级处理 */
	private void goBack() {
		// Checks run in this order: noBack exits outright; search mode returns to the folder open
		// before the search; the top-level segment sets the result and exits; any other folder
		// with a parent goes up one level; a folder with no parent exits.
		if (noBack) {
			finish();
			return;
		}
		// 搜索模式下退出搜索，回到上一个目录
		if (searchMode) {
			searchMode = false;
			// previousDir is null if nothing has been navigated yet, and navigateTo then only
			// shows the not-found toast.
			navigateTo(previousDir);
			return;
		}
		// 不是根目录
		if (currentDir.getParent() != null) {
			// 已到根目录时返回结果并退出
			if (isAtRoot()) {
				setResultItem();
				finish();
			} else {
				navigateTo(currentDir.getParentFile());
			}
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The current folder is remembered for the next onCreate only under the same app-folder
		// condition used there. It is not stored when it lies inside the app folder on internal
		// storage, checked as a case-insensitive prefix.
		String path = StorageUtils.getDefaultPath();
		if (path.equals(StorageUtils.rootPath + LibConstants.getAppFolder())) {
			String file_name = currentDir.getAbsolutePath();
			if (!file_name.toLowerCase().startsWith(
					(StorageUtils.getInternalStoragePath() + LibConstants.getAppFolder())
							.toLowerCase())) {
				KVFactory.getDefault().putString("last_imagePath",
						file_name);
			}
		}

		// 列表适配器引用
		if (adapter != null) {
			adapter.release();
		}
		// 图标文件列表
		if (fileItems != null) {
			fileItems.clear();
		}
		// 图标目录列表
		if (dirItems != null) {
			dirItems.clear();
		}

		if (displayItems != null) {
			displayItems.clear();
			// Setting these to null makes a late list-ready message stop at its null check.
			displayItems = null;
		}
		if (groupedItems != null) {
			groupedItems.clear();
			groupedItems = null;
		}
		fileHelper = null;
		if (null != handler) {
			// Drops queued messages so none reach processMessage after teardown.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During a scan, every key, including back, only cancels the search and is consumed.
		if (scanning) {
			fileHelper.cancelSearch();
			return true;
		}
		// 用户按下BACK键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOrBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unbinds only if the bind in onResume succeeded; the last argument comes from the
		// database manager's keep-alive setting.
		if (downloadBound) {
			ServiceManager.getInstance().unbindService(
					getApplicationContext(),
					DownloadManagerService.class,
					this.downloadConnection,
                    !(DataBaseManager.getInstance().isKeepAlive()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// previousDir is set only by navigation, so nothing is restored on the first resume; after
		// that, the last opened row is reselected.
		if (null != previousDir) {
			listView.setSelection(selectedPos);
			listView.setOnItemClickListener(itemClickListener);
		}

		// In search mode the shown results stay as they are; outside it, the folder is re-listed
		// on every resume.
		if (!searchMode) {
			handler.sendEmptyMessage(MSG_RESUME_REFRESH);
		}

		// 恢复列表刷新
		if (adapter != null) {
			adapter.resume();
		}

		this.downloadConnection = new DownloadServiceConnection() {
			@Override
			public void onConnected() {
				super.onConnected();
				downloadTask = service;
			}
		};
		this.downloadBound = ServiceManager.getInstance().bindService(
				getApplicationContext(),
				DownloadManagerService.class, null, downloadConnection,
				Context.BIND_AUTO_CREATE, true);
		
		// While the shared isFromBrowser flag is set, the activity closes right after resuming.
		if (BaseActivity.isFromBrowser) {
			finish();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int pos = listView.getSelectedItemPosition();

		listView.setSelection(pos);

	}

}
