/*
 * Lets the user browse device storage, search it for book files, and import or delete them on the
 * bookshelf, in two tabs: a smart-import list run by SmartImportAdapter and a phone-path list run
 * by BookLibraryIconifiedTextListAdapter. Moving through folders goes through navigateTo, which
 * lists a directory on an AsyncTask, or builds the storage-roots list at once when the path is
 * empty. refreshFileList then rebuilds folderItems, fileItems and displayItems, and a
 * MSG_LIST_READY or MSG_SEARCH_DONE message through MyHandler applies them to the adapter on the
 * main thread. The shared fields busy, searching and currentPath tie the listeners, tasks and
 * handler together, and busy makes taps be ignored while a listing, open or search is running.
 * Searches run in FileSearchTask behind a searching panel, while imports and deletes run on their
 * own tasks and end with refreshBookshelfState re-reading the shelf paths from the database.
 */
package com.tormelin.browser.filebrowser;

import com.tormelin.mainutil.tutil.Conver;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.BookShelfItemHelper;
import com.tormelin.bookshelf.BookShelfUtil;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedText;
import com.tormelin.browser.iconifiedText.BookLibraryIconifiedTextListAdapter;
import com.tormelin.browser.iconifiedText.SmartImportAdapter;
import com.tormelin.changdulib.constant.LibConstants;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.PinnedHeaderListView;
import com.tormelin.common.view.TabGroup;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.database.BookShelfItemDB;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.storage.KVFactory;
import com.tormelin.utilfile.file.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Almost all state is in public fields because the anonymous listeners, the handler and the inner
 * search task all read and write it directly.
 */
public class FileBrowser extends BaseActivity {

	/**
	 * Ids given to showDialog and built in onCreateDialog. The platform calls onCreateDialog only
	 * the first time each id is shown and reuses that dialog afterwards.
	 */
	public static final int DIALOG_IMPORT = 6030;
	public static final int DIALOG_DELETE = 6040;
	public static final int DIALOG_FILE_TYPE = 6050;
	public static final int DIALOG_FILE_SIZE = 6060;
	public static final int DIALOG_SORT = 6070;

	public static final String SKIN_DIR_PREFIX = "skin/";

	public DownloadServiceConnection serviceConnection;
	public boolean serviceBound;

	public static final String DOWNLOAD_DIR = "download" + File.separator;
	
	public static final String TEMP_DIR = "temp" + File.separator;

	/**
	 * Handled in dispatchMessage. MSG_LIST_READY and MSG_SEARCH_DONE carry in msg.obj the Integer
	 * position that refreshFileList returned.
	 */
	public static final int MSG_REFRESH = 7030;
	public static final int MSG_LIST_READY = 7040;
	public static final int MSG_SEARCH_DONE = 7050;

	/** 搜索范围 * */
	public static final int SCOPE_ALL = 0;
	public static final int SCOPE_CURRENT = 1;
	public static final int SCOPE_CUSTOM = 2;

	/** 显示模式 * */
	public static final int MODE_PHONE = 1;
	/**
	 * These values match the tab indices, because tabChangeListener passes the index straight to
	 * setViewMode: tab 0 is smart import and tab 1 is the phone path.
	 */
	public static final int MODE_SMART = 0;

	/**
	 * Intent extra read in onCreate as the starting directory. If it is missing or empty,
	 * ROOT_PATH is used instead.
	 */
	public static final String EXTRA_PATH = "Path";

	/**
	 * Default value of currentPath, and the suffix isSystemFolder needs currentPath to end with.
	 */
	public static final String ROOT_PATH = StorageUtils.getDefaultPath();

	/** Storage folders (relative to the storage root) for temporary files, caches and downloads. */
	public static final String TEMP_PATH = "/temp/";
	public static final String cacheDir = "/cache/";
	public static final String storeCacheDir = "/cache/store/";
	public static final String downloadDir = "/download/";

	public final int initialMode = MODE_PHONE;

	public final int initialSortIndex = 0;
	/**
	 * Starts at -1, which matches neither mode, so the first setViewMode call always switches
	 * panels.
	 */
	public int viewMode = -1;

	public BookShelfItemDB bookShelfDb = DataBaseManager.getBookShelfDB();
	/**
	 * Stays null until loadBookshelfs or refreshBookshelfState fills it. collectBookItems gives it
	 * to the import filter as the paths to leave out.
	 */
	public HashSet<String> bookshelfPaths = null;

	// 存储根目录
	public String[] searchRoots;
	/**
	 * Set in onCreate and cleared to null in onDestroy, so any call that runs after destruction
	 * would find no helper.
	 */
	public FileBrowserHelper helper;
	// 当前的路径
	public String currentPath;

	public ArrayList<ArrayList<BookLibraryIconifiedText>> groupedItems = new ArrayList<ArrayList<BookLibraryIconifiedText>>();
	public ArrayList<BookLibraryIconifiedText> folderItems = new ArrayList<BookLibraryIconifiedText>();
	public ArrayList<BookLibraryIconifiedText> fileItems = new ArrayList<BookLibraryIconifiedText>();

	/**
	 * Folders and files are merged into this list on each refreshFileList. It is the same list
	 * object given to phoneAdapter, so click positions and longPressPosition index into it.
	 */
	public ArrayList<BookLibraryIconifiedText> displayItems = new ArrayList<BookLibraryIconifiedText>();
	public BookLibraryIconifiedTextListAdapter phoneAdapter;
	public ImportDirectoryFilter importFilter;

	/**
	 * Set by openItem and by refreshAdapter when it gets a real position. onResumeFromPause
	 * scrolls back to it.
	 */
	public int selectedPosition = -1;

	/**
	 * Sent as the fileList extra to the reader in onActivityResult. refreshFileList creates a new
	 * list if this one is null.
	 */
	public ArrayList<String> readFileList = new ArrayList<String>();

	/**
	 * True while a listing, file open or search is in progress. Item clicks and long presses are
	 * ignored, and onKeyDown cancels the helper's search instead of acting on the key.
	 */
	public boolean busy = false;

	/**
	 * Lets the anonymous classes reach the activity as a context.
	 */
	public Activity activity = this;
	public DownloadService downloadService = null;
	/**
	 * Holds the roots array, the last directory listing or the found files, until a list-ready or
	 * search-done message clears it. updateTitleHint reads its length while searching, so it must
	 * still be set at that point.
	 */
	public File[] searchResults = null;
	public String[] searchTypeNames = null;
	public String[] searchSizeNames = null;
	/**
	 * A new one is made in each FileSearchTask.onPreExecute, with an observer that republishes it
	 * as task progress.
	 */
	public SearchFileResultInfo searchResultInfo = null;
	public Animation showSearchingAnim = null;
	public Animation hideSearchingAnim = null;
	public Animation showSearchPanelAnim = null;
	public Animation hideSearchPanelAnim = null;
	/**
	 * True from MSG_SEARCH_DONE until handleBack. While true, the right view opens the sort dialog
	 * instead of the search panel.
	 */
	public boolean searchResultShown = false;
	/** 当前按下的位置 **/
	public int longPressPosition = 0;
	/** 返回时直接关闭 **/
	public boolean noBack = false;
	/** 搜索文件的类型索引 **/
	public int searchTypeIndex = 0;
	/** 搜索文件的大小索引 **/
	public int searchSizeIndex = 0;
	/** 搜索关键字 **/
	public String searchKeyword = "";
	/** 搜索中否 **/
	public boolean searching = false;

	/**
	 * These search views are looked up lazily in showSearchPanel and showSearchingPanel, and stay
	 * null until those run the first time.
	 */
	public View searchPanel = null;
	public View phoneView, smartView, resultPanel;
	public View searchingPanel = null;
	public View searchingPanelContent = null;
	public Button smartSearchBtn = null;
	public Button cancelBtn = null;
	public Button selectAllBtn = null;
	public Button deleteBtn = null;
	public Button importAllBtn = null;
	public Button smartSelectAllBtn = null;
	public Button smartDeleteBtn = null;
	public Button smartImportBtn = null;

	public PinnedHeaderListView smartList;
	public View smartProgress;
	public SmartImportAdapter smartAdapter;

	public EditText searchEdit = null;
	public TextView leftText = null;
	public TextView rightText = null;
	public NavigationBar navigationBar;
	public TextView rightView = null;
	public ListView listView = null;
	public TextView fileTypeTv = null;
	public TextView fileSizeTv = null;

	public TextView messageSearching = null;

	public TextView messageResult = null;

	public ProgressBar messageProgress = null;

	public View progressView = null;
	public TabGroup tabGroup;

	public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {
		@Override
		public void onTabChanged(TabGroup group, int newIndex) {
			// The tab index is used as the view mode; see MODE_SMART and MODE_PHONE.
			setViewMode(newIndex);
		}
	};

	/**
	 * Sets the header texts. While searching, the left text shows the result count, or a "none"
	 * hint when there are no results. Otherwise it shows the path title, and the right text shows
	 * "up" unless currentPath is empty (the roots list). Null views or a null searchResults raise
	 * a NullPointerException, which is logged here rather than thrown.
	 */
	private void updateTitleHint() {
		try {
			String title = null;
			if (searching) {
				rightText.setVisibility(View.GONE);
				// This needs searchResults to be set. dispatchMessage nulls it only after calling
				// this method.
				int count = searchResults.length;
				if (count <= 0) {
					leftText.setText(getString(R.string.title_hint_result_none));
				} else {
					String hintStr = getString(R.string.file);
					// A type index above 0 names the chosen type from searchTypeNames. Index 0
					// falls back to the generic file label, as in showSearchingPanel and
					// FileSearchTask.
					if (searchTypeIndex > 0) {
						hintStr = searchTypeNames[searchTypeIndex];
					}
					leftText.setText(FormatStringUtils.format(R.string.title_hint_result, count, Conver.getInstance().convert(hintStr)));
				}

			} else {
                try {
                    title = getTitleText();
                    title = Conver.getInstance().convert(title);
                    leftText.setText(title);
                } catch (Exception e) {
					e.printStackTrace();
                }

				try {
					if (StringUtil.isEmpty(currentPath)) {
						rightText.setVisibility(View.GONE);
					} else {
						rightText.setVisibility(View.VISIBLE);
						rightText.setText( R.string.menu_up_level);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * true gives the text label used for sorting once results are shown. false puts back the
	 * search icon background with empty text, the same state onCreate sets up.
	 */
	private void updateRightView(boolean isRightTxt) {
		if (isRightTxt) {
			rightView.setVisibility(View.VISIBLE);
			rightView.setText(getString(R.string.menu_sort1));
		} else {
			navigationBar.setUpRightViewBg(getDrawable(R.drawable.btn_shop_search_selector));
			rightView.setVisibility(View.VISIBLE);
			rightView.setText("");
		}
	}

	/**
	 * Runs on the main thread through MyHandler. MSG_REFRESH reloads the list: while searching it
	 * goes to StorageUtils.rootPath, otherwise to currentPath. The other two messages apply a list
	 * that refreshFileList has already built.
	 */
	private void dispatchMessage(Message msg) {
		int message = msg.what;
		switch (message) {
		case MSG_REFRESH:
			updateTitleHint();
			navigateTo(searching ? StorageUtils.rootPath : currentPath);
			break;
		case MSG_LIST_READY:
			// busy is cleared here, not when the task finishes, so taps stay blocked until the
			// adapter has the new items.
			busy = false;
			updateTitleHint();
			refreshAdapter((Integer) msg.obj);
			listView.setSelection(listView.getSelectedItemPosition());
			// Cleared only after updateTitleHint has read its length.
			searchResults = null;
			setListVisible(true);
			break;
		case MSG_SEARCH_DONE:
			// Results are shown in the phone list: the phone tab is selected, the tab bar is
			// hidden, and the right view becomes the sort button until handleBack undoes this.
			searchResultShown = true;
			updateRightView(true);

			tabGroup.setSelectedTabIndex(1);
			tabGroup.setVisibility(View.GONE);

			hideSearchingPanel();
			busy = false;
			updateTitleHint();
			refreshAdapter((Integer) msg.obj);
			listView.setSelection(listView.getSelectedItemPosition());
			searchResults = null;
			setListVisible(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the activity weakly, so queued messages do not keep a finished activity alive. A
	 * message that arrives after the activity has been collected is dropped.
	 */
	public static class MyHandler extends Handler {
		public final WeakReference<FileBrowser> activityRef;

		public MyHandler(FileBrowser instantce) {
			activityRef = new WeakReference<FileBrowser>(instantce);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null)
				activityRef.get().dispatchMessage(msg);
		}
	}

	public MyHandler handler = new MyHandler(this);

	/**
	 * 将搜索、搜索结果、返回按钮相应逻辑封装成一个方法
	 */
	public final void handleBack(boolean isForceBack) {
		// 判断是否已经打开搜索画面，无搜索画面
		if (searchResultShown || searching || (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE)) {
			// In any search state, back returns to browsing: the tab bar and search icon come
			// back, both search flags are reset and currentPath is reloaded. This happens whether
			// or not the back is forced.
			tabGroup.setVisibility(View.VISIBLE);

			if (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE) {
				hideSearchPanel();
			}

			updateRightView(false);
			// 返回显示刚刚搜索前的目录
			searchResultShown = false;
			searching = false;
			navigationBar.setTitle(getString(R.string.local_directory_title));
			navigateTo(currentPath);
			return;
		} else if (viewMode == MODE_PHONE) {
			// A forced back (the navigation bar's left button) closes the screen. The back key
			// goes up one folder, and goUp closes the screen once it is at the roots list or
			// noBack is set.
			if (isForceBack) {
				finish();
			} else {
				goUp();
			}
			return;
		}

		// In smart-import mode back always closes the screen.
		finish();
	}

	/**
	 * Opens the tapped smart-import entry through navigateTo, which lists a directory or hands a
	 * file to the helper. busy is set before navigating and is cleared by that path, or right here
	 * when the file is missing.
	 */
	public PinnedHeaderListView.OnItemClickListener smartItemClick = new PinnedHeaderListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int sectionIndex, int position, long id) {
			if (busy)
				return;

			busy = true;
			File file = null;
			if (smartAdapter != null) {
				BookLibraryIconifiedText object = smartAdapter.getItem(sectionIndex, position);

				if (object != null) {
					file = new File(object.getPath());
				}
			}

			if (file != null && file.exists()) {
				navigateTo(file.getAbsolutePath());
			} else {
				// A missing entry at position 0 just resets busy without a toast. Any other
				// missing entry shows the file-not-exist message.
				if (position > 0) {
					ToastHelper.showToast(R.string.file_not_exist);
					busy = false;
				} else {
					busy = false;
				}
			}
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
		}
	};

	public PinnedHeaderListView.OnItemLongClickListener smartItemLongClick = new PinnedHeaderListView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> adapter, View view, int section, int position, long id) {
			// Returns false, so long presses on the smart list are not consumed.
			return false;
		}

		@Override
		public boolean onSectionLongClick(AdapterView<?> adapter, View view, int section, long id) {
			return false;
		}
	};

	public AdapterView.OnItemClickListener phoneItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (busy) {
				return;
			}
			// openItem repeats the busy check and sets busy itself.
			openItem(position);
        }
    };

	public AdapterView.OnItemLongClickListener phoneItemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Returns true while busy, so the long press is consumed and no click follows it.
			if (busy) {
				return true;
			}

			File selectFile;
			// Search results hold full paths, so the item path is used as is. A directory listing
			// holds names relative to currentPath, so the path is built from currentPath and the
			// file name.
			if (searching) {
				selectFile = new File(displayItems.get(position).getPath());
			} else {
				selectFile = new File(currentPath + "/" + displayItems.get(position).getFileName());
			}
			// Only directories offer import. For a plain file this returns false, so the press is
			// not consumed.
			if (selectFile.isDirectory()) {
				if (!isFinishing() && !isDestroyed()) {
					showDialog(DIALOG_IMPORT);
				}
				// The dialog's confirm button reads this position later, after the user answers,
				// so setting it after showDialog still takes effect in time.
				longPressPosition = position;
				return true;
			}
			return false;
		}
	};

	public DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Shared by the cancel buttons of the choice dialogs.
			dialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so the inflated layout uses it.
		this.setTheme(R.style.ListScrollBar);
		setContentView(R.layout.lib_layout);

		// Storage roots are used for the empty-path listing, goUp, getTitleText and as the search
		// scope.
		searchRoots = StorageUtils.getStorageRoots(this);

		helper = FileBrowserHelper.getInstance(this);

		currentPath = ROOT_PATH;

		if (getIntent().getExtras() != null) {
			// 获取返回时是否直接关闭
			Bundle b = getIntent().getExtras();
			// When true, goUp closes the screen instead of moving up a folder.
			noBack = b.getBoolean("noBack");
			// 获取打开的文件路径
			String path = getIntent().getStringExtra(EXTRA_PATH);
			if (!TextUtils.isEmpty(path)) {
				currentPath = path;
			}

		}
		// The message is queued now but handled only after onCreate returns, by which time the
		// views below are bound. It starts the first listing of currentPath.
		handler.sendEmptyMessage(MSG_REFRESH);
		phoneView = findViewById(R.id.phone);
		smartView = findViewById(R.id.smart);
		resultPanel = findViewById(R.id.result_panel);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);

		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.local_directory_title));
		navigationBar.setUpLeftListener(clickListener);
		progressView = findViewById(R.id.progress);

		listView = (ListView) findViewById(R.id.list);
		listView.setFastScrollEnabled(true);
		listView.setSelection(0);
		listView.setDivider(getResources().getDrawable(R.color.common_background));
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		// 把 footer divider 修改为可用状态
		listView.setFooterDividersEnabled(true);
		listView.setOnItemClickListener(phoneItemClick);
		listView.setOnItemLongClickListener(phoneItemLongClick);

		// Starts in the same state as updateRightView(false): search icon with no text.
		navigationBar.setUpRightViewBg(getDrawable(R.drawable.btn_shop_search_selector));
		rightView = (TextView) findViewById(R.id.right_view);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("");

		rightView.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);

		selectAllBtn = (Button) findViewById(R.id.btn_select_all);
		deleteBtn = (Button) findViewById(R.id.btn_delete);
		importAllBtn = (Button) findViewById(R.id.btn_import_all);
		selectAllBtn.setOnClickListener(clickListener);
		deleteBtn.setOnClickListener(clickListener);
		importAllBtn.setOnClickListener(clickListener);

		smartSelectAllBtn = (Button) findViewById(R.id.btn_select_all_smart);
		smartDeleteBtn = (Button) findViewById(R.id.btn_delete_smart);
		smartImportBtn = (Button) findViewById(R.id.btn_import_all_smart);
		smartSelectAllBtn.setOnClickListener(clickListener);
		smartDeleteBtn.setOnClickListener(clickListener);
		smartImportBtn.setOnClickListener(clickListener);

		smartList = (PinnedHeaderListView) findViewById(R.id.list_smart);
		smartProgress = findViewById(R.id.progress_smart);
		smartList.setEmptyView(findViewById(R.id.smart_empty));

		// The smart adapter gets its own progress view and buttons, separate from the phone
		// list's.
		smartAdapter = new SmartImportAdapter(this);
		smartAdapter.setProgressView(smartProgress);
		smartAdapter.setButtons(smartSelectAllBtn, smartDeleteBtn, smartImportBtn);
		smartList.setAdapter(smartAdapter);
		smartList.setOnItemClickListener(smartItemClick);
		smartList.setOnItemLongClickListener(smartItemLongClick);

		tabGroup = (TabGroup) this.findViewById(R.id.tabGroup);
		tabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.filebrowser_tab_smartimport)),
						new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.filebrowser_tab_phonepath)));
		{
			tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
			tabGroup.setTabBackgroundResource(R.drawable.title_selector);
			tabGroup.setTabPadding(0, 0, 0, 0);
			tabGroup.setOnTabChangeListener(tabChangeListener);
			// Tab 0 is smart import, the same value as MODE_SMART.
			tabGroup.setSelectedTabIndex(0);
		}

	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The navigation bar's back button is handled before the click throttle, so it is
			// never held back.
			if (navigationBar != null && navigationBar.isLeftView(v)) {
				handleBack(true);
				return;
			}

			// Repeat clicks on the same view id are dropped by Utils.isClickAllowed, with 1000 as
			// the interval argument.
			if (!Utils.isClickAllowed(v.getId(), 1000)) {
				return;
			}

			switch (v.getId()) {
			case R.id.right_view:
				// Before any results are shown, the right view hides itself and opens the search
				// panel. After a search it opens the sort dialog.
				if (!searchResultShown) {
					v.setVisibility(View.GONE);
					showSearchPanel();
				} else if (!isFinishing() && !isDestroyed()) {
					showDialog(DIALOG_SORT);
				}
				break;
			case R.id.btn_select_all:
				if (phoneAdapter != null) {
					// Toggles: select mode 1 when not everything is selected, otherwise mode 2.
					if (!phoneAdapter.isAllSelected()) {
						phoneAdapter.setSelectMode(1);
					} else {
						phoneAdapter.setSelectMode(2);
					}
				}
				break;
			// One delete dialog serves both tabs. Its confirm button picks the phone or smart
			// adapter from viewMode.
			case R.id.btn_delete:
				if(!isFinishing()&&!isDestroyed()){
					showDialog(DIALOG_DELETE);
				}
				break;
			case R.id.btn_import_all:
				importSelectedItems();
				break;
			case R.id.file_type_tv:
				if(!isFinishing()&&!isDestroyed()){
					showDialog(DIALOG_FILE_TYPE);
				}
				break;
			case R.id.file_size_tv:
				if(!isFinishing()&&!isDestroyed()){
					showDialog(DIALOG_FILE_SIZE);
				}
				break;
			case R.id.cancel_btn:
				helper.cancelSearch();
				break;
			case R.id.smart_search_btn:
				startSearch();
				break;
			case R.id.right_text:
				goUp();
				break;
			case R.id.btn_import_all_smart:
				if (smartAdapter != null) {
					smartAdapter.importSelected();
				}
				break;
			case R.id.btn_select_all_smart:
				if (smartAdapter != null) {
					if (!smartAdapter.isAllSelected()) {
						smartAdapter.setSelectMode(1);
					} else {
						smartAdapter.setSelectMode(2);
					}
				}
				break;
			case R.id.btn_delete_smart:
				if(!isFinishing()&&!isDestroyed()){
					showDialog(DIALOG_DELETE);
				}
				break;
			default:
				break;
			}

		}
	};

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// cancelBtn is bound together with searchingPanel in showSearchingPanel, so it exists
		// whenever searchingPanel does.
		if(null != searchingPanel){
			
			if (searchingPanel.getVisibility() == View.VISIBLE) {
				int[] point = new int[2];
				cancelBtn.getLocationOnScreen(point);
	
				// 搜索中只有落在取消按钮范围内的事件才继续分发
				if (ev.getX() >= point[0] && ev.getX() <= (point[0] + cancelBtn.getWidth())
						&& ev.getY() >= point[1] && ev.getY() <= (point[1] + cancelBtn.getHeight())) {
						return super.dispatchTouchEvent(ev);
				}else{
					return true;
				}
				
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 获取ListView的上部图标及两侧图标
	 */
	public final void bindItemIcons(ArrayList<BookLibraryIconifiedText> iAryList) {

		// Each item loads its own icon with this activity as context. refreshFileList catches any
		// exception this throws.
		for (int i = 0, N = iAryList.size(); i < N; i++) {
			BookLibraryIconifiedText item = iAryList.get(i);
			item.loadIcon(this);
		}
	}

	public final void setListVisible(boolean visible) {
		// The progress view and the list are swapped, so only one of them is visible at a time.
		progressView.setVisibility(visible ? View.GONE : View.VISIBLE);
		listView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void showSearchPanel() {
		// On the first call the type and size names are loaded and the search views are bound.
		// Later calls reuse them.
		navigationBar.setTitle(getString(R.string.smart_search_label));
		if (searchPanel == null) {
			// 初始化搜索画面
			// 获取全搜索类型选项
			searchTypeNames = getResources().getStringArray(R.array.list_whole_search);
			// 获取搜索文件大小选项
			searchSizeNames = getResources().getStringArray(R.array.search_file_size_tip);
			searchPanel = findViewById(R.id.search_panel);
			searchEdit = (EditText) findViewById(R.id.search_content_tv);

			smartSearchBtn = (Button) findViewById(R.id.smart_search_btn);
			fileTypeTv = (TextView) findViewById(R.id.file_type_tv);
			fileSizeTv = (TextView) findViewById(R.id.file_size_tv);
			smartSearchBtn.setOnClickListener(clickListener);
			fileTypeTv.setOnClickListener(clickListener);
			fileSizeTv.setOnClickListener(clickListener);
		}

		// Created once. When the slide-in ends, the result panel behind it is hidden.
		if (showSearchPanelAnim == null) {
			showSearchPanelAnim = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
			showSearchPanelAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					resultPanel.setVisibility(View.GONE);
				}
			});
		}
		// Both indices index these arrays safely, because they are only set from choices in
		// dialogs built from the same array resources.
		fileTypeTv.setText(searchTypeNames[searchTypeIndex]);
		fileSizeTv.setText(searchSizeNames[searchSizeIndex]);
		searchPanel.setVisibility(View.VISIBLE);
		searchPanel.startAnimation(showSearchPanelAnim);
	}

	public final void hideSearchPanel() {
		// This needs searchPanel to have been bound by showSearchPanel. The result panel is shown
		// again as soon as the slide-out starts.
		if (hideSearchPanelAnim == null) {
			hideSearchPanelAnim = AnimationUtils.loadAnimation(activity, R.anim.out_to_right);
			hideSearchPanelAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					resultPanel.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		searchPanel.setVisibility(View.GONE);
		searchPanel.startAnimation(hideSearchPanelAnim);
	}

	public final void showSearchingPanel() {
		// Views are bound on the first call. The cancel button here is the only touch target
		// dispatchTouchEvent lets through while this panel is visible.
		if (searchingPanel == null) {
			searchingPanel = findViewById(R.id.searching_panel);
			searchingPanelContent = findViewById(R.id.searching_panel_content);
			messageSearching = (TextView) findViewById(R.id.message_searching);
			messageResult = (TextView) findViewById(R.id.message_result);
			messageProgress = (ProgressBar) findViewById(R.id.message_progress);
			cancelBtn = (Button) findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(clickListener);
		}

		if (showSearchingAnim == null) {
			showSearchingAnim = AnimationUtils.loadAnimation(activity,R.anim.show_jump_bottom_anim);
		}

		// The backdrop fades in over 400 ms while the content plays its own jump-in animation.
		Animation searchingAlphaAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		searchingAlphaAnim.setDuration(400);
		searchingPanel.startAnimation(searchingAlphaAnim);
		
		searchingPanel.setVisibility(View.VISIBLE);
		
		searchingPanelContent.startAnimation(showSearchingAnim);
		searchingPanelContent.setVisibility(View.VISIBLE);

		String downHint = getString(R.string.file);
		if (searchTypeIndex > 0) {
			downHint = searchTypeNames[searchTypeIndex];
		}

		// Resets the live result line to a count of 0 with the chosen type label, before the task
		// starts publishing counts.
		messageResult.setText(FormatStringUtils.format(R.string.title_hint_result, 0, downHint));
	}

	/**
	 * Reverses showSearchingPanel. When the 400 ms backdrop fade ends, hideSearchPanel runs and
	 * reveals the result panel behind it.
	 */
	public final void hideSearchingPanel() {
		if (hideSearchingAnim == null) {
			hideSearchingAnim = AnimationUtils.loadAnimation(activity, R.anim.hide_jump_bottom_anim);
		}
		
		searchingPanelContent.setVisibility(View.GONE);
		searchingPanelContent.startAnimation(hideSearchingAnim);

		Animation searchingAlphaAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		searchingAlphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideSearchPanel();
			}
		});
		searchingAlphaAnim.setDuration(400);
		searchingPanel.startAnimation(searchingAlphaAnim);
		searchingPanel.setVisibility(View.GONE);

	}

	// ///////////////////////////////////////////
	// S: 从文件列表中分类文件
	// ///////////////////////////////////////////
	public final int refreshFileList(File[] fileLists) {
		// Rebuilds the item lists for the given files and returns the position to select, or -1.
		// It runs on the main thread, after the listing and search tasks deliver their files, and
		// when the storage roots are listed.
		int top = -1;
		// Recreates the list if it is null, so onActivityResult always has a list to send.
		if (readFileList == null) {
			readFileList = new ArrayList<String>();
			readFileList.clear();
		}
		folderItems.clear();
		fileItems.clear();
		groupedItems.clear();
		displayItems.clear();
		ArrayList<File> allFileList = new ArrayList<File>();
		ArrayList<File> allFolderList = new ArrayList<File>();
		File current = new File(currentPath);
		// Search results are split with the local splitFiles. A directory listing goes through
		// FileBrowserHelper.splitFiles relative to currentPath.
		if (searching) {
			splitFiles(fileLists, allFileList, allFolderList);
		} else {
			FileBrowserHelper.splitFiles(new File(currentPath), fileLists, allFileList, allFolderList);
		}
		// The strings returned by the two build calls are used below to pick the row to select.
		String msg = FileBrowserHelper.buildFolderItems(allFolderList, folderItems, current, true);
		String fileMsg = FileBrowserHelper.buildFileItems(allFileList, fileItems, current, true);
		FileBrowserHelper.mergeItems(displayItems, fileItems, folderItems);
		try {
			bindItemIcons(displayItems);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The folder string wins. If it is empty, the file string is used, and if both are empty
		// findPosition receives null.
		if (TextUtils.isEmpty(msg)) {
			if (!TextUtils.isEmpty(fileMsg)) {
				msg = fileMsg;
			} else {
				msg = null;
			}
		}

		// refreshAdapter leaves the selection alone when this is -1.
		top = FileBrowserHelper.findPosition(displayItems, msg);

		return top;
	}

	public final void refreshAdapter(int top) {
		// The first call creates the adapter and attaches it. Later calls hand it the same
		// displayItems list again and notify it.
		if (phoneAdapter == null) {
			phoneAdapter = new BookLibraryIconifiedTextListAdapter(this);
			phoneAdapter.setButtons(selectAllBtn, deleteBtn, importAllBtn);
			phoneAdapter.setDataArray(displayItems);
			listView.setAdapter(phoneAdapter);
		} else {
			phoneAdapter.setDataArray(displayItems);
			phoneAdapter.notifyDataSetChanged();
		}
		phoneAdapter.updateButtonState();

		if (top != -1) {
			selectedPosition = top;
			listView.setSelection(selectedPosition);
		}
	}

	public final void splitFiles(File[] fileLists, ArrayList<File> fileList, ArrayList<File> folderList) {
		// A null or empty array, or a null target list, leaves both lists unchanged.
		if (fileLists != null && fileLists.length > 0 && fileList != null && folderList != null) {
			for (File f : fileLists) {
				if (f.isDirectory()) {
					folderList.add(f);
				} else {
					fileList.add(f);
				}
			}
		}
	}

	// ///////////////////////////////////////////
	// E: 从文件列表中分类文件
	// ///////////////////////////////////////////

	public final void navigateTo(String path) {
		// Cancelling the previous listing or search task stops its onPostExecute from running, so
		// a stale result cannot replace this one.
		if (searchTask != null) {
			searchTask.cancel(true);
		}

		// currentPath is set even when path is a file. The file branch below then replaces it with
		// the file's parent.
		currentPath = path;

		// An empty path with known roots lists the roots at once, without a task: two roots give a
		// two-entry array, which is shown through MSG_LIST_READY.
		if ((StringUtil.isEmpty(currentPath)) && searchRoots != null) {
			int rootsLen = searchRoots.length;
			searchResults = new File[rootsLen];

			for (int i = 0; i < rootsLen; i++) {
				searchResults[i] = new File(searchRoots[i]);
			}
			int top = refreshFileList(searchResults);
			handler.sendMessage(handler.obtainMessage(MSG_LIST_READY, top));
			return;
		}

		File file = new File(path);
		if (file.isDirectory()) {
			// The list is hidden behind the progress view until MSG_LIST_READY shows it again.
			setListVisible(false);

			searchTask = new AsyncTask<File, Void, File[]>() {

				@Override
				public File[] doInBackground(File... params) {
					busy = true;
					File[] files = helper.listFiles(params[0], 0, searching);
					// A null listing becomes an empty array, so the screen shows an empty folder.
					if (files == null) {
						files = new File[] {};
					}
					return files;
				}

				@Override
				public void onPostExecute(File[] result) {
					try {
						// This runs on the main thread, so the item lists are rebuilt there and
						// the chosen position travels in the message.
						searchResults = result;
						handler.sendMessage(handler.obtainMessage(MSG_LIST_READY, refreshFileList(result)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);

		} else {
			try {
				// A path that is not a directory is handed to the helper to open. currentPath
				// becomes its parent, so the list stays on the folder that holds it.
				helper.openFile(file);
				currentPath = file.getParentFile().getAbsolutePath();
				// The last path is saved only when the default path equals the app folder under
				// StorageUtils.rootPath. onDestroy uses the same check.
				if (StorageUtils.getDefaultPath().equals(StorageUtils.rootPath + LibConstants.getAppFolder())) {
					KVFactory.getDefault().putString("last_accessPath", currentPath);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// No task is started for a file, so busy is cleared here. For a directory,
			// MSG_LIST_READY clears it.
			busy = false;
		}
	}

	// ///////////////////////////////////////////
	// S:显示主面板
	// ///////////////////////////////////////////
	public final void setViewMode(int mode) {
		// Repeating the current mode does nothing. Each switch to smart mode calls onShow, and a
		// value that is neither mode changes viewMode but no panel.
		if (viewMode != mode) {
			viewMode = mode;
			if (mode == MODE_SMART) {
				phoneView.setVisibility(View.GONE);
				smartView.setVisibility(View.VISIBLE);
				smartAdapter.onShow();
			} else if (mode == MODE_PHONE) {
				phoneView.setVisibility(View.VISIBLE);
				smartView.setVisibility(View.GONE);
			}
		}
	}

	// ///////////////////////////////////////////
	// E:显示主面板
	// ///////////////////////////////////////////

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Applies the list's current selection again when focus changes.
		listView.setSelection(listView.getSelectedItemPosition());
	}


	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_IMPORT:
			AlertDialog.Builder adb1 = new AlertDialog.Builder(FileBrowser.this);
			adb1.setTitle( R.string.file_lib_import).setMessage(
							getResources().getString(R.string.file_lib_import_hit)).setNegativeButton( R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							}).setPositiveButton( R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Imports the directory that phoneItemLongClick saved in
							// longPressPosition.
							importItemAt(longPressPosition);
						}
					});
			dialog = adb1.create();
			break;
		case DIALOG_DELETE:
			AlertDialog.Builder adb2 = new AlertDialog.Builder(FileBrowser.this);
			adb2.setTitle( R.string.delete_hint).setMessage(
							getResources().getString( R.string.hint_deletebook)).setNegativeButton( R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							}).setPositiveButton( R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The delete acts on the selection of whichever tab is showing.
							if (viewMode == MODE_PHONE) {
								deleteSelectedItems();
							} else if (viewMode == MODE_SMART) {
								smartAdapter.deleteSelected();
							}
							dialog.dismiss();
						}
					});
			dialog = adb2.create();
			break;
		case DIALOG_FILE_TYPE:
			AlertDialog.Builder adbTpye = new AlertDialog.Builder(FileBrowser.this);
			// The title string has its full-width colon removed before use as a dialog title.
			String dialogTitle = activity.getResources().getString( R.string.book_type_title)
					.replace("：", "");
			adbTpye.setTitle(dialogTitle);

			adbTpye.setSingleChoiceItems( R.array.list_whole_search, searchTypeIndex,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The chosen index goes into searchTypeIndex for the next search and
							// updates the label on the search panel.
							searchTypeIndex = which;
							if (fileTypeTv != null) {
								fileTypeTv.setText(searchTypeNames[which]);
							}
							dialog.dismiss();
						}
					});

			adbTpye.setNegativeButton( R.string.cancel, dismissListener);

			return adbTpye.create();
		case DIALOG_FILE_SIZE:
			AlertDialog.Builder adbSize = new AlertDialog.Builder(FileBrowser.this);
			String dialogTitleSize = activity.getResources().getString( R.string.book_size_title)
					.replace("：", "");
			adbSize.setTitle(dialogTitleSize);
			adbSize.setSingleChoiceItems( R.array.search_file_size_tip,
					searchSizeIndex, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							searchSizeIndex = which;
							fileSizeTv.setText(searchSizeNames[which]);
							dialog.dismiss();
						}
					});
			adbSize.setNegativeButton( R.string.cancel, dismissListener);
			return adbSize.create();
		case DIALOG_SORT:
			AlertDialog.Builder adbSort = new AlertDialog.Builder(FileBrowser.this);
			String dialogTitleSort = activity.getResources().getString( R.string.book_sort_title);
			adbSort.setTitle(dialogTitleSort);
			// -1 means no entry starts checked. The choice is passed straight to
			// phoneAdapter.sortBy.
			adbSort.setSingleChoiceItems( R.array.search_file_sort_tip,
					-1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (phoneAdapter != null)
								phoneAdapter.sortBy(which);
							dialog.dismiss();
						}
					});
			adbSort.setNegativeButton( R.string.cancel, dismissListener);
			return adbSort.create();
		default:
			break;
		}
		// An unknown id returns null.
		return dialog;
	}

	public final boolean isSystemFolder(String name) {
		// Returns false anywhere except a folder whose path ends with ROOT_PATH. There, the listed
		// names match exactly and any name starting with "readme" matches in any case, so
		// "README.txt" gives true.
		if (!currentPath.endsWith(ROOT_PATH)) {
			return false;
		}

		if (name.equals("Images")) {
			return true;
		}

		if (name.equals("RSS")) {
			return true;
		}
		if (name.equals("TXT")) {
			return true;
		}

		if (name.equals("covers")) {
			return true;
		}
		if (name.equals("download")) {
			return true;
		}
		if (name.toLowerCase().startsWith("readme")) {
			return true;
		}
		return false;
	}

	public final boolean isPathEmpty() {
		return StringUtil.isEmpty(currentPath);
	}

	public synchronized void loadBookshelfs() {
		// Synchronized with getBookshelfs, so readers get the field as it stands after a complete
		// assignment.
		bookshelfPaths = bookShelfDb.getAllPaths();
	}

	public synchronized HashSet<String> getBookshelfs() {
		return bookshelfPaths;
	}

	/**
	 * Returns null for a path that does not exist. Otherwise the trimmed file name is made unique
	 * within bookClass through the bookshelf database, and fileType is 0 for a file and 1 for
	 * anything else.
	 */
	public final BookShelfItem createBookItem(String filePath, String bookClass) {
		File file = new File(filePath);
		BookShelfItem item = null;
		if (file.exists()) {
			String localFileName = BookShelfUtil.trimFileName(file.getName());

			String fileName = BookShelfUtil
					.getUniqueName(bookClass, localFileName, DataBaseManager.getBookShelfDB());
			item = new BookShelfItem(filePath);
			item.bookClass = bookClass;
			item.bookCover = BookShelfUtil.getCoverPath(item.absolutePath);
			item.flag = ItemFlag.NEW;
			item.createTime = System.currentTimeMillis();
			item.fileName = fileName;
			item.fileType = file.isFile() ? 0 : 1;
		}
		return item;
	}

	/**
	 * Same as createBookItem, but it keeps the trimmed name without checking it is unique within
	 * the class.
	 */
	public final BookShelfItem createFileItem(String filePath, String bookClass) {
		File file = new File(filePath);
		BookShelfItem item = null;
		if (file.exists()) {
			String localFileName = BookShelfUtil
					.trimFileName(file.getName());

			item = new BookShelfItem(filePath);
			item.bookClass = bookClass;
			item.bookCover = BookShelfUtil.getCoverPath(item.absolutePath);
			item.flag = ItemFlag.NEW;
			item.createTime = System.currentTimeMillis();
			item.fileName = localFileName;
			item.fileType = file.isFile() ? 0 : 1;
		}
		return item;
	}

	/**
	 * Walks a folder depth-first. A folder the filter leaves empty adds nothing. Otherwise the
	 * folder becomes a class item, each file goes under its sub-class, and each subfolder recurses
	 * under it. For A holding a.txt and B/b.txt this adds A, a.txt, B, b.txt, in that order. It
	 * runs on import tasks off the main thread.
	 */
	public final void collectBookItems(File file, String bookClass, ArrayList<BookShelfItem> fileItems) {
		if (importFilter == null)
			importFilter = new ImportDirectoryFilter();
		// Paths already on the shelf are given to the filter, so they are left out of the listing.
		importFilter.setExcludedPaths(bookshelfPaths);

		File[] files = FileUtil.listFiles(file, importFilter, false);
		if (files == null || files.length == 0)
			return;

		BookShelfItem item = createBookItem(file.getAbsolutePath(), bookClass);
		if (item != null) {
			fileItems.add(item);
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f.isFile()) {
					fileItems.add(createFileItem(f.getAbsolutePath(), item.getSubBookClass()));
				} else {
					collectBookItems(f, item.getSubBookClass(), fileItems);
				}
			}
		}
	}

	public void importItem(final BookLibraryIconifiedText item) {
		// An item already marked imported is not imported again; a toast reports it instead.
		if (item.imported) {
			ToastHelper.showToast( R.string.class_been_imported);
			return;
		}

		showWaiting( R.string.import_display, true);

		// Walks and saves in the background. onPostExecute then refreshes the imported flags and
		// shows the import toast, which also hides the waiting view.
		new AsyncTask() {

			@Override
			public Object doInBackground(Object[] params) {
				String filePath = item.getPath();
				ArrayList<BookShelfItem> fileItems = new ArrayList<BookShelfItem>();
				collectBookItems(new File(filePath), SystemConst.rootBookClass,
						fileItems);
				BookShelfItemHelper.addItems(fileItems);
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);

				refreshBookshelfState();
				showImportResult(1);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * busy is set and cleared around a call that only starts the import task, so it blocks other
	 * taps only for that moment.
	 */
	public final void importItemAt(int postion) {
		if (busy) {
			return;
		}
		busy = true;
		importItem(phoneAdapter.getItem(postion));
		busy = false;

	}

	/**
	 * Sets busy before navigating. navigateTo clears it for a file, and MSG_LIST_READY clears it
	 * for a directory.
	 */
	public final void openItem(int position) {
		if (busy) {
			return;
		}
		busy = true;
		File file = new File(displayItems.get(position).getPath());
		if (file.exists()) {
			selectedPosition = position;
			navigateTo(file.getAbsolutePath());
		} else if (position > 0) {
			ToastHelper.showToast(R.string.file_not_exist);
			busy = false;
		} else {
			busy = false;
		}
	}

	/**
	 * The selection is captured before the task starts. The background step deletes the shelf rows
	 * for the paths first and then the files themselves. The main thread then drops those items
	 * from the adapter data and shows the delete toast.
	 */
	public void deleteSelectedItems() {
		showWaiting( R.string.filedeleteprogresslabel, true);
		final List<BookLibraryIconifiedText> items = phoneAdapter.getSelectItems();
		new AsyncTask() {

			@Override
			public Object doInBackground(Object[] params) {
				if (items.size() > 0) {
					ArrayList<String> filePaths = new ArrayList<String>();
					for (BookLibraryIconifiedText item : items) {
						filePaths.add(item.getPath());
					}
					deleteBooks(filePaths);

					for (BookLibraryIconifiedText item : items) {
						FileUtil.deleteFile(item.getPath());
					}
				}
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				phoneAdapter.getData().removeAll(items);
				phoneAdapter.clearSelectItem();
				showImportResult(0);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 把选定图书添加至书架
	 */
	public void importSelectedItems() {
		// showImportResult is called from the background thread and moves its own work to the UI
		// thread. With nothing selected no toast is shown, and onPostExecute still hides the
		// waiting view.
		showWaiting( R.string.import_display, true);
		final List<BookLibraryIconifiedText> items = phoneAdapter.getSelectItems();
		new AsyncTask() {

			@Override
			public Object doInBackground(Object[] params) {
				if (items.size() > 0) {
					ArrayList<String> filePaths = new ArrayList<String>();
					for (BookLibraryIconifiedText item : items) {
						filePaths.add(item.getPath());
					}
					BookShelfItemHelper.importPaths(filePaths);
					items.clear();
					showImportResult(1);
				}
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				hideWaiting();
				phoneAdapter.clearSelectItem();
				refreshBookshelfState();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Can be called from any thread, because the work is posted to the UI thread. 0 shows the
	 * delete message and 1 the import message. Both adapters are refreshed, the smart one only
	 * once it has loaded.
	 */
	public void showImportResult(final int result) {
		((BaseActivity)mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((BaseActivity) mContext).hideWaiting();
				switch (result) {
				case 0:
					ToastHelper.showToast( R.string.common_message_deleteSusscess);
					break;
				case 1:
					ToastHelper.showToast( R.string.import_complete);
					break;
				default:
					break;
				}
				if (phoneAdapter != null) {
					phoneAdapter.updateButtonState();
					phoneAdapter.notifyDataSetChanged();
				}
				if (smartAdapter != null && smartAdapter.isLoaded()) {
					smartAdapter.refreshImportState();
					smartAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Synchronized on the activity, like loadBookshelfs and getBookshelfs.
	 */
	public synchronized void deleteBooks(ArrayList<String> filePaths) {
		bookShelfDb.deleteByPaths(filePaths);
	}

	public void refreshBookshelfState() {
		// The database is read off the main thread. The result is applied on the UI thread, which
		// marks each displayed item imported if its path is on the shelf.
		ExecutorUtil.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final HashSet<String> paths = bookShelfDb.getAllPaths();
				// If the screen is closing, nothing is posted back to the UI thread.
				if (isDestroyed() || isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The screen can close after the check above; its lists are gone then.
						if (isDestroyed()) {
							return;
						}
						bookshelfPaths = paths;
						for (final BookLibraryIconifiedText item : displayItems) {
							item.imported = bookshelfPaths.contains(item.getPath());
						}
						if (phoneAdapter != null) {
							phoneAdapter.updateButtonState();
							phoneAdapter.notifyDataSetChanged();
						}

						if (smartAdapter != null && smartAdapter.isLoaded()) {
							smartAdapter.refreshImportState();
							smartAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	/**
	 * 返回上一级目录
	 */
	public final void goUp() {
		// noBack closes the screen at once. While searching, going up just leaves the search and
		// reloads currentPath.
		if (noBack) {
			finish();
			return;
		}
		if (searching) {
			searching = false;
			navigateTo(currentPath);
			return;
		}
        if (StringUtil.isEmpty(currentPath)) {
			finish();
		} else {
			// At a storage root (matched ignoring case) the path becomes empty, which brings up
			// the roots list.
			if (searchRoots != null) {
				for (String root : searchRoots) {
					if (currentPath.equalsIgnoreCase(root)) {
						currentPath = "";
						break;
					}
				}
			}

            if (!StringUtil.isEmpty(currentPath)) {
				int start = 0;
				// Otherwise the last segment is cut off: "/storage/emulated/0/Books" becomes
				// "/storage/emulated/0".
				int end = currentPath.lastIndexOf("/");
				currentPath = currentPath.substring(start, end);
			}
			navigateTo(currentPath);
		}
	}

	/**
	 * Holds whichever listing or search task is current. navigateTo, startSearch and onDestroy
	 * cancel it.
	 */
	public AsyncTask searchTask;

	/**
	 * Progress counts 100 units for each direct child of every search root. The bar's position
	 * comes from which child the scan is inside, plus a counter for events within that child.
	 */
	public class FileSearchTask extends AsyncTask<File, SearchFileResultInfo, Pair<Integer, Integer>> {
		/**
		 * oldProgress is the last value shown on the bar. A new value is applied only if it is not
		 * lower.
		 */
		public int currentProgress = 0, oldProgress = 0;

		/**
		 * Grows by one each time computeProgress matches a child, and is reset when progress jumps
		 * by more than 100.
		 */
		public int progressOffset = 0;
		public int totalProgress = 0;
		public final String searchKeyword;
		public final String[] searchRoot;

		public FileSearchTask(String searchKeyword, String[] searchRoot) {
			super();
			this.searchKeyword = searchKeyword;
			this.searchRoot = searchRoot;
		}

		public String[] roots = null;
		public String hintStr = null;
		public DataSetObserver observer;
		private File[] foundFiles;

		@Override
		public void onPreExecute() {
			busy = true;
			observer = new DataSetObserver() {

				@Override
				public void onChanged() {
					publishProgress(searchResultInfo);
				}
			};
			// The observer republishes this shared info object, so every change the helper reports
			// reaches onProgressUpdate on the main thread.
			searchResultInfo = new SearchFileResultInfo(observer);
			ArrayList<String> arylis = new ArrayList<String>();
			if (searchRoot != null) {
				for (String search : searchRoot) {
					File f = new File(search);
					final File[] files = f.listFiles();
					if (files == null) {
						continue;
					}
					for (File a : files) {
						arylis.add(a.getAbsolutePath());
					}
				}
			}
			// 选中的盘符及子目录的个数
			totalProgress = arylis.size() * 100;
			roots = new String[totalProgress / 100];

			for (int i = 0, size = roots.length; i < size; i++) {
				roots[i] = arylis.get(i);
			}

			if (searchTypeIndex > 0) {
				hintStr = searchTypeNames[searchTypeIndex];
			} else {
				hintStr = getString(R.string.file);
			}

			// messageProgress exists here, because startSearch shows the searching panel before it
			// starts this task.
			messageProgress.setMax(totalProgress);
		}

		@Override
		public Pair<Integer, Integer> doInBackground(File... params) {
			try {
				// Waits 100 ms before scanning. If cancel(true) interrupts the sleep, the
				// exception is swallowed and scanning goes on.
				Thread.sleep(100);
			} catch (Exception e) {
				e.getMessage();
			}
			ArrayList<File> resultList = new ArrayList<File>();

			// Each root is searched with the keyword, type and size choices captured for this
			// search. Results are joined in root order.
			for (String search : searchRoot) {
				File[] files = helper.searchFiles(new File(search), searchKeyword, searchTypeIndex,
						searchSizeIndex, searchResultInfo);
				for (File f : files) {
					resultList.add(f);
				}
			}
			File[] fileArray = new File[resultList.size()];
			for (int i = 0, size = fileArray.length; i < size; i++) {
				fileArray[i] = resultList.get(i);
			}
			foundFiles = fileArray;

			// The Pair carries the result count; the list is rebuilt on the main thread in
			// onPostExecute, which finds the position to select there.
			return new Pair<Integer, Integer>(fileArray.length, -1);
		}

		@Override
		public void onProgressUpdate(SearchFileResultInfo... progress) {
			if (progress == null || progress.length <= 0)
				return;

			// Progress events update the bar and the current path text. Any other event updates
			// the live result count.
			if (progress[0].isProgress()) {
				currentProgress = computeProgress(progress[0].getCurrentPath());

				// The bar only moves forward and stops short of the last 100 units. With a total
				// of 500, a move from 150 to 250 is shown, but 450 is not; only onPostExecute
				// fills the bar.
				if (oldProgress <= currentProgress
						&& currentProgress < (totalProgress - 100)) {
					if (currentProgress - oldProgress > 100)
						progressOffset = 0;

					oldProgress = currentProgress;
					messageProgress.setProgress(oldProgress);
				}

				messageSearching.setText(progress[0].getCurrentPath());
			} else {
				messageResult.setText(FormatStringUtils.format(R.string.title_hint_result,
						(progress[0].getCount()), hintStr));
			}
		}

		/**
		 * 根据文件名计算进度条
		 */
		public final int computeProgress(String progressFileName) {
			int progress = 0;
			if (TextUtils.isEmpty(progressFileName) || roots == null)
				return progress;

			if (progressFileName.equals(roots[0]))
				return 100;

			for (int i = 1, N = roots.length; i < N; i++) {
				if (progressFileName.startsWith(roots[i])) {
					progressOffset++;
					return (progressOffset + (i * 100));
				}
			}
			return roots.length * 100 + progressOffset;
		}

		@Override
		public void onPostExecute(Pair<Integer, Integer> result) {
			// The bar is filled and the final count is shown. The found files then become the list
			// on the main thread, and MSG_SEARCH_DONE carries the position to select.
			if (result != null) {
				if (roots != null && messageProgress != null)
					messageProgress.setProgress(roots.length * 100);
				messageResult.setText(FormatStringUtils.format(R.string.title_hint_result,
						(result.first), hintStr));
				searchResults = foundFiles;
				handler.sendMessage(handler.obtainMessage(MSG_SEARCH_DONE, refreshFileList(foundFiles)));
			}
		}
	}

	public final void startSearch() {
		// searching is set before the panel is shown and the task started, so handlers already see
		// search mode.
		searching = true;
		showSearchingPanel();

		if (searchTask != null) {
			searchTask.cancel(true);
		}

		// The trimmed keyword is passed to the task, so later edits to the text box do not change
		// a search that is already running.
		searchKeyword = searchEdit.getText().toString().trim();
		// The File array argument is empty; doInBackground reads searchRoot instead.
		searchTask = new FileSearchTask(searchKeyword, searchRoots)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[] {});
	}

	/**
	 * An empty path gives the SD-card label alone. Otherwise the label is followed by the path
	 * from the matching root's last segment onward: root "/storage/emulated/0" and path
	 * "/storage/emulated/0/Books" give the label plus "0/Books".
	 */
	public final String getTitleText() {
		String title = getString(R.string.SD_card_string);
		if (StringUtil.isEmpty(currentPath)) {
			return title;
		}

		if (searchRoots != null) {
			for (String searchRoot : searchRoots) {
				int leftPathPos = searchRoot.lastIndexOf("/") + 1;
				if (currentPath.startsWith(searchRoot)) {
					return new StringBuilder().append(title)
							.append(currentPath.substring(leftPathPos)).toString();
				}
			}
		}

		return title;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onResumeFromPause() {
		super.onResumeFromPause();
		// The roots list keeps its own position, so the selection is restored only inside a
		// folder.
		if (!StringUtil.isEmpty(currentPath)) {
			listView.setSelection(selectedPosition);
		}
		// Outside a search the list is reloaded, so files added or removed while paused show up.
		if (!searching) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
		refreshBookshelfState();

		// A new connection is made on every resume and unbound in onPause. onConnected saves the
		// connected service for the screen.
		serviceConnection = new DownloadServiceConnection() {

			@Override
			public void onConnected() {
				downloadService = service;
			}
		};
		serviceBound =ServiceManager.getInstance().bindService(FileBrowser.this.getApplicationContext(),
				DownloadManagerService.class, null, serviceConnection,
				Context.BIND_AUTO_CREATE, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unbinds only if the bind in onResumeFromPause succeeded.
		if(serviceBound)ServiceManager.getInstance().unbindService(FileBrowser.this.getApplicationContext(), DownloadManagerService.class,
				serviceConnection);
	}

	@Override
	public void onDestroy() {
		// The running task and the helper's scan under it are stopped first so they cannot post
		// into cleared lists; pending handler messages are removed for the same reason.
		if (searchTask != null) {
			helper.cancelSearch();
			searchTask.cancel(true);
			searchTask = null;
		}

		// Saves the last path under the same condition as navigateTo.
		if (StorageUtils.getDefaultPath().equals(StorageUtils.rootPath + LibConstants.getAppFolder())) {
			KVFactory.getDefault().putString("last_accessPath", currentPath);
		}
		
		if (null != fileItems) {
			fileItems.clear();
		}
        if (folderItems != null) {
            folderItems.clear();
        }
        if (displayItems != null) {
            displayItems.clear();
            // displayItems is set to null here, so the UI-thread step in refreshBookshelfState
            // checks isDestroyed before it reads the list.
            displayItems = null;
        }
        if (groupedItems != null) {
            groupedItems.clear();
            groupedItems = null;
		}
		
		if (smartAdapter != null) {
			smartAdapter.destroy();
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		helper = null;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While busy, any key cancels the helper's search and is consumed, back included.
		if (busy) {
			helper.cancelSearch();
			return true;
		}
		// Back goes through handleBack without forcing, so in phone mode it moves up one folder.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For these request and result codes, the returned extras plus readFileList are forwarded
		// to the reader. The second result code also adds the from and autosplit extras.
		if (requestCode == 989) {
			if (resultCode == 45) {
				Bundle bundle = data.getExtras();
				bundle.putStringArrayList("fileList", readFileList);
				ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
				Intent intent = builder.build(builder.context);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (resultCode == 82) {
				Bundle bundle = data.getExtras();
				bundle.putStringArrayList("fileList", readFileList);
				bundle.putString("from", "filebrowser");
				bundle.putString("autosplitstring", "autosplit");
				ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
				Intent intent = builder.build(builder.context);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else if (requestCode == 10010) {
			// Only a successful result starts the reader, with the returned data and a section
			// offset of 0.
			if (resultCode == Activity.RESULT_OK) {
				ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
				Intent intent = builder.build(builder.context);
				intent.putExtras(data);
				intent.putExtra("from", "filebrowser");
				intent.putExtra("sectOffset", 0);
				startActivity(intent);
			}
        }
    }

}
