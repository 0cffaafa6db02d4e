/*
 * Shows the chapter list of a UMD book as an Android screen and opens the chosen chapter in a text
 * reader or a comic viewer. onCreate parses the file named by the "absolutePath" extra into
 * umdFile and into the static chapters and chapterOffsets. It then posts a message whose handler
 * maps the intent's character offset to a chapter index and scrolls the list to that chapter. The
 * list is paged with a page size of Integer.MAX_VALUE, so page numbers, row positions and chapter
 * indices are converted through that constant. The static lookups read the static arrays, so they
 * reflect whichever book was loaded last.
 */
package com.tormelin.bookread.umd;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;


import com.tormelin.R;
import com.tormelin.bookread.ndb.ComicActivity;
import com.tormelin.bookread.text.ReadBookIntent;
import com.tormelin.browser.iconifiedText.IconifiedText;
import com.tormelin.browser.iconifiedText.IconifiedTextListAdapter;
import com.tormelin.changdulib.parser.umd.ChapterCollection;
import com.tormelin.changdulib.parser.umd.ReadUMD;
import com.tormelin.changdulib.parser.umd.UMDFile;
import com.tormelin.changdulib.parser.umd.UMDLoading;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.History;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UMDContents extends ContentActivity {

	public static final int TYPE_TEXT = 1;
	public static final int TYPE_COMIC = 2;
	public static final int REQUEST_READ_CHAPTER = 1001;
	/**
	 * Equals 1000; a reader returning this result makes onActivityResult jump the list to the
	 * chapter holding the offsets sent back.
	 */
	public static final int RESULT_SEEK_OFFSET = REQUEST_READ_CHAPTER - 1;
	public static int RESULT_BACK_TO_LIST = 3;
	
	/**
	 * Shared by all instances and by the static lookups; initData sets both to null before each
	 * parse, so a failed load keeps no chapters from an earlier book.
	 */
	public static ChapterCollection chapters;
	public static int[] chapterOffsets;
	public boolean reserved;
	public final String coversPath = "/covers/";
	public int fileType = 0;
	public UMDFile umdFile = new UMDFile();
	public String filePath = null;
	public boolean noChapters = false;
	public int lastSelectedPage = -1;
	public View contentView = null;
	public boolean returnResultOnPick = false;
	public String bookName = null;
	public String source = null;
	public boolean pendingRedraw = false;
	public IconifiedTextListAdapter chapterAdapter = null;
	public int chapterCount = 0;
	public int currentPage = 1;
	/**
	 * Row within initialPage to highlight; seekToOffset sets both, and refreshChapterList applies
	 * the highlight only while currentPage equals initialPage.
	 */
	public int pendingOffsetInPage = -1;
	public int initialPage = -1;
	
	/**
	 * Built when the activity is created, so its messages run on that thread's looper after the
	 * current lifecycle callback returns.
	 */
	public MyHandler handler = new MyHandler(this);

	public static class MyHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a finished activity alive; once it is
		 * cleared the message does nothing.
		 */
		public final WeakReference<UMDContents> ui;

		public MyHandler(UMDContents contents) {
			ui = new WeakReference<UMDContents>(contents);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (ui.get() != null) {
				restorePosition(ui.get());
			}
		}
	}

	public static void restorePosition(UMDContents contents) {
		contents.seekToIntentPosition();
	}

	private void updatePageIndicator(int currentPage) {
		// The remainder is zero only for an empty list or one exactly Integer.MAX_VALUE long; then
		// the total is the quotient and the label is set here too. Otherwise the total is quotient
		// plus one, e.g. 12 chapters give 0 + 1 = 1 page.
		if(umdFile.getChapters().size() % Integer.MAX_VALUE == 0){
			updatePageInfo(currentPage, umdFile.getChapters().size() / Integer.MAX_VALUE);
			pageNumberText.setText(currentPage + "/"
					+ umdFile.getChapters().size() / Integer.MAX_VALUE);
		}else{
			updatePageInfo(currentPage, umdFile.getChapters().size() / Integer.MAX_VALUE + 1);
		}		
	}

    public static String getChapterName(long charOffset) {
        String chapterName = "";
        // Looks up the exact offset with no shift; returns "" when no offsets are loaded, the
        // index is past the chapter list, or reading the name throws.
        int currentChapterIdx = findChapterIndex(charOffset, 0);
		if (currentChapterIdx != -1) {
			try {
				if (currentChapterIdx < chapters.size()) {
					chapterName = chapters.get(currentChapterIdx).getName();
				}
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
        return chapterName;
    }
    
	private void seekToIntentPosition() {
		// The int "offset" extra is added to the long "totalOffset" before lookup. With no offsets
		// loaded the index is -1, which seekToOffset turns into page 1 with row -1.
		int chapterIndex = findChapterIndex(getIntent().getLongExtra(
				"totalOffset", 0), getIntent().getIntExtra("offset", 0));
		seekToOffset(chapterIndex);
	}

	private void initData() {
		Bundle param = this.getIntent().getExtras();
		filePath = param.getString("absolutePath");
		source = param.getString("from");

        chapterOffsets = null;
        chapters = null;
        try {
            // Any exception here is swallowed, e.g. a name without a dot after the last slash
            // makes substring throw before parsing, leaving fileType 0 and both static arrays
            // null.
            new UMDLoading(filePath).load();
            bookName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
            fileType = ReadUMD.parse(filePath, umdFile);
            chapterOffsets = umdFile.chapterOffsets;
            chapters = umdFile.getChapters();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    
	/**
	 * Adds the second argument to the offset, then returns the last chapter whose start is at or
	 * below it, assuming chapterOffsets ascend. With offsets {0, 100, 250}: 150 gives 1, 100 gives
	 * 1 by the exact match, 300 gives 2 via the last-index branch, and a negative value gives 0.
	 * For a non-empty array the loop returns by its last index at the latest, so -1 comes only
	 * from missing or empty offsets.
	 */
	public static int findChapterIndex(long charOffset, int directionDeterminer) {
		long detectedCharOffset = charOffset + directionDeterminer;
		int prevChapterIdx;
		if (chapterOffsets == null || chapterOffsets.length == 0) {
			return -1;
		} else {
			prevChapterIdx = chapterOffsets.length - 1;
			for (int idx = 0; idx < chapterOffsets.length; ++idx) {
				if (detectedCharOffset <= chapterOffsets[idx]) {
					if (detectedCharOffset == chapterOffsets[idx] || idx == 0) {
						return idx;
					} else {
						return idx - 1;
					}
				} else if (idx == prevChapterIdx
						&& detectedCharOffset >= chapterOffsets[prevChapterIdx]) {
					return prevChapterIdx;
				}
			}
			if (directionDeterminer == 1
					&& detectedCharOffset >= chapterOffsets[prevChapterIdx]) {
				return prevChapterIdx;
			}
		}
		return -1;
	}
    
    /**
     * The mode is used both as the shift passed to findChapterIndex and as the switch key. With
     * offsets {0, 100, 250} and offset 150: mode 1 looks up 151, gets chapter 1 and returns 0, the
     * previous chapter's start; mode 2 looks up 152 and returns 250, the next one's start.
     */
    public static int getAdjacentChapterOffset(long charOffset, int initialChapIdx) {
        int chapterIndex = -1;
        int chapterOffset = -1;
        chapterIndex = findChapterIndex(charOffset, initialChapIdx);
        if (chapterIndex == -1) {
            return -1;
        }
        // Returns -1 for the first chapter in mode 1, for the last chapter in mode 2, and for any
        // other mode.
        switch (initialChapIdx) {
            case 1:
                if (chapterIndex > 0) {
        	        chapterOffset = chapterOffsets[chapterIndex - 1];
                } else {
                    chapterOffset = -1;
                }
                break;
            case 2:
                if (chapterIndex < chapterOffsets.length) {
                    if (chapterIndex + 1 < chapterOffsets.length) {
                        chapterOffset = chapterOffsets[chapterIndex + 1];
                    } else {
                        chapterOffset = -1;
                    }
                } else {
                    chapterOffset = -1;
                }
                break;
            case 3:
            default:
                chapterOffset = -1;
                break;
        }
        if (chapterOffset != -1) {
            return chapterOffset;
        } else {
            return -1;
        }
    }
	@Override
	public void onBackClick() {
		finish();
	}
	
	@Override
	public Bundle getIntentExtras(){
		// "bookName" carries the file path and type is always 1; absent extras are stored as null,
		// or -1 for chapterIndex.
		Bundle param = new Bundle();
		int type = 1;
		String path = getIntent().getStringExtra("absolutePath");
		String bookID = getIntent().getStringExtra("bookID");
		String url = getIntent().getStringExtra("key_primeval_url");
		int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
		String chapterName = getIntent().getStringExtra("chapterName");
		
		param.putInt("type", type);
		param.putString("bookName", path);
		param.putString("bookID", bookID);
		param.putString("url", url);
		param.putInt("chapterIndex", chapterIndex);
		param.putString("chapterName", chapterName);

		return param;
	}
	
	@Override
	public Bundle getLaunchExtras() {
		Bundle b = new Bundle();
		int fileType = 1;
		String filePath = getIntent().getStringExtra("absolutePath");
		String bookID = getIntent().getStringExtra("bookID");
		String url = getIntent().getStringExtra("key_primeval_url");
		int chapterIndex = getIntent().getIntExtra("chapterIndex", -1);
		String chapterName = getIntent().getStringExtra("chapterName");
		
		// Without a file path the bundle gets type 0 and the "booknoteids" extra as bookName, and
		// no other keys.
		if (!TextUtils.isEmpty(filePath)) {
			fileType = 1;
			b.putInt("type", fileType);
			b.putString("bookName", filePath);
			b.putString("bookID", bookID);
			b.putString("url", url);
			b.putInt("chapterIndex", chapterIndex);
			b.putString("chapterName", chapterName);
		} else {
			fileType = 0;
			b.putInt("type", fileType);
			filePath = getIntent().getStringExtra("booknoteids");
			b.putString("bookName", filePath);
		}
		return b;
	}

	@Override
	public void initContentViews() {
		super.initContentViews();
	}

	@Override
	public void onContentItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The highlight is updated before dispatch, so it changes even when fileType is neither
		// known type and nothing is opened.
		chapterAdapter.setSelectedPosition(position);
        chapterAdapter.notifyDataSetChanged();
		if(fileType == TYPE_TEXT) {
			if (returnResultOnPick) {
				setResult(RESULT_BACK_TO_LIST);
			} else {
				ReadBookIntent.Builder builder = new ReadBookIntent.Builder(UMDContents.this);
				Intent intent = builder.build(builder.context);
				Bundle bundle = new Bundle();
				// The absolute index is the page start plus the row, which on page 1 is just
				// position. With noChapters the only row is the placeholder, so reading starts at
				// location 0.
				if (!noChapters) {
					bundle.putLong(
							"file_location",
							umdFile.getChapterOffset((currentPage - 1)
									* Integer.MAX_VALUE + position));
				} else {
					bundle.putLong("file_location", 0);
				}
				bundle.putString("absolutePath", filePath);
				bundle.putInt("chapterIndex",
						(currentPage - 1) * Integer.MAX_VALUE + position);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_READ_CHAPTER);
			}
		    // Runs after either branch, so the list closes both after starting the reader and
		    // after returning RESULT_BACK_TO_LIST.
		    finish();
        }
		// Comic books ignore the row and open the whole file, and the list stays open.
		if (fileType == TYPE_COMIC) {
		    Intent intent = new Intent();
		    intent = new Intent(getBaseContext(), ComicActivity.class);
		    intent.setData(Uri.fromFile(new File(filePath)));
		    startActivityForResult(intent, REQUEST_READ_CHAPTER);
		}
		
	}

	@Override
	public void onContentItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return;
	}

	@Override
	public void onContentShown() {
		return;
	}

    @Override
    public boolean handleBackKey() {
    	return false;
    }

	@Override
	public void onPageDetached() {
		// Posting instead of seeking directly defers the seek until onCreate has returned.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onPageJump(String str) {
		// An empty string is ignored, a non-number jumps to the last page, and the result is
		// clamped to between 1 and the last page, e.g. with 12 chapters any input of 1 or more
		// becomes 1.
		if (str.equals("")) {
			return;
		}
		int targetPage = 1;
		try {
			targetPage = Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			targetPage = umdFile.getChapters().size() / Integer.MAX_VALUE + 1;
			ex.getMessage();
		}
		if(targetPage <= 0){
			targetPage = 1;
		}else if(targetPage >= umdFile.getChapters().size() / Integer.MAX_VALUE + 1){
			if(umdFile.getChapters().size() % Integer.MAX_VALUE == 0){
				targetPage = umdFile.getChapters().size() / Integer.MAX_VALUE;
			}else{
				targetPage = umdFile.getChapters().size() / Integer.MAX_VALUE + 1;
			}
		}
		goToPage(targetPage);
	}

	@Override
	public void onNextPageClick(View view) {
		// Going past the last page wraps to page 1.
		if (currentPage * Integer.MAX_VALUE < umdFile.getChapters().size()) {
			currentPage += 1;
			updatePageIndicator(currentPage);
			refreshChapterList();
		} else {
			currentPage = 1;
			updatePageIndicator(currentPage);
			refreshChapterList();
		}
	}

	@Override
	public void onPrevPageClick(View view) {
		if (currentPage > 1) {
			currentPage -= 1;
			updatePageIndicator(currentPage);
			refreshChapterList();
		} else {
			// Going before page 1 wraps to quotient plus one, e.g. page 1 for 12 chapters or for
			// none.
			currentPage = umdFile.getChapters().size() / Integer.MAX_VALUE + 1;
			updatePageIndicator(currentPage);
			refreshChapterList();
		}
	}

	public final boolean handleFileBrowserOpen() {
		// Acts only when opened from the file browser; a text book skips the list and goes
		// straight to the reader at the position saved in History.
		if ((source != null) && source.equals("FileBrowser")) {	
			if (fileType == TYPE_TEXT) {
				History history = DataBaseManager.getInstance().getHistory(filePath);
				long position = 0;
				int sectOffset = 0;
				int actualOffset = 0;
				// Without saved history the reader starts at location 0 with both offsets 0.
				if (history != null) {
					position = history.getMarkExcursion();
					sectOffset = history.getSectOffset();
					actualOffset = history.getOffset();
				}
				ReadBookIntent.Builder builder = new ReadBookIntent.Builder(this);
				Intent intent = builder.build(builder.context);
				intent.putExtra("from", "FileBrowser");
				intent.putExtra("absolutePath",
						filePath);
				intent.putExtra("file_location", position);
				intent.putExtra("sectOffset", sectOffset);
				intent.putExtra("actualOffset", actualOffset);
				startActivityForResult(intent, REQUEST_READ_CHAPTER);
				return true;
			}else if(fileType == TYPE_COMIC){
				Intent intent = new Intent();
			    intent = new Intent(getBaseContext(), ComicActivity.class);
			    intent.setData(Uri.fromFile(new File(filePath)));
			    startActivity(intent);
			    finish();
			}
		}

		return false;
	}

	public void goToPage(int targetPage) {
		if(targetPage <= 0){
			targetPage = 1;
		}
		// Same clamp as onPageJump, so direct callers also stay within page range.
		if(targetPage >= umdFile.getChapters().size() / Integer.MAX_VALUE + 1){
			if(umdFile.getChapters().size() % Integer.MAX_VALUE == 0){
				targetPage = umdFile.getChapters().size() / Integer.MAX_VALUE;
			}else{
				targetPage = umdFile.getChapters().size() / Integer.MAX_VALUE + 1;
			}
		}
		// Skips the rebuild when the page does not change, keeping the current adapter and its
		// highlight.
		if(targetPage == currentPage){
			return;
		}
		currentPage = targetPage;
		updatePageIndicator(targetPage);
		refreshChapterList();
	}

	public final void refreshChapterList() {
		if(chapters == null){
			return;
		}
		chapterCount = chapters.size();
		List<IconifiedText> allChapters = new ArrayList<IconifiedText>();
		// Collects at most one page of names, starting at that page's first chapter and stopping
		// at the end of the list.
		int index1 = (currentPage - 1) * Integer.MAX_VALUE;
		int index2 = 0;
		if (!chapters.isEmpty()) {
			while (index2 < Integer.MAX_VALUE && index1 + 1 <= chapterCount) {
				allChapters.add(new IconifiedText(chapters.get(index1++).getName(),null));
				++index2;
			}
		} else {
			noChapters = true;
			allChapters.add(new IconifiedText(UMDContents.this.getString(R.string.no_chapter), null));
		}
		// A new adapter is made on each refresh, so the selection must be set again below.
		chapterAdapter = new IconifiedTextListAdapter(this);
		chapterAdapter.setData(allChapters);
		contentList.setAdapter(chapterAdapter);
		if (currentPage == initialPage) {
			chapterAdapter.setSelectedPosition(pendingOffsetInPage);
		}
	}

	public final void seekToOffset(int chapterIndex) {
		// Splits the absolute index into a page and a row, e.g. index 5 gives page 1 and row 5;
		// these mark the page refreshChapterList should highlight.
		currentPage = chapterIndex / Integer.MAX_VALUE + 1;
		initialPage = currentPage;
		pendingOffsetInPage = chapterIndex % Integer.MAX_VALUE;
		updatePageIndicator(currentPage);
		refreshChapterList();
		if (currentPage == initialPage) {
			// Scrolls to the chapter's row and focuses the list so the chosen chapter is visible.
			contentList.setSelection(pendingOffsetInPage);
			contentList.requestFocus();
		}
		selectContentTab(0);
		setLoadState(0);
		// The paging bar is shown only when the book has more chapters than one page holds.
		if (umdFile.getChapterCount() > Integer.MAX_VALUE) {
			floorLayout.setVisibility(View.VISIBLE);
		} else {
			floorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			case REQUEST_READ_CHAPTER:
				// The returned "totalOffset" plus "offset" picks the chapter to show; any other
				// result closes this screen.
				if (resultCode == RESULT_SEEK_OFFSET) {
					int chapterIndex = findChapterIndex(data.getLongExtra(
							"totalOffset", 0), data.getIntExtra("offset", 0));
					seekToOffset(chapterIndex);
				}else {
					finish();
				}
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.ListScrollBar);
		initData();
		// Loading must finish first so the posted seek finds the parsed chapter offsets.
		onPageDetached();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops a pending seek so it cannot run after the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
