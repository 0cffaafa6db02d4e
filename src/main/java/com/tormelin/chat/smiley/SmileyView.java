/*
 * Shows a tabbed smiley picker for an EditText. It has a ViewPager of grid pages for each tab, a
 * row of page indicator images, and tab icons for tab 0 (imgHistory) and tab 1 (imgNormal).
 * setParam must run once after construction, because it binds the EditText, paste filter and text
 * watcher, then looks up the views and sizes the per-tab arrays that the adapter and listeners
 * index. Tapping a smiley inserts it, deletes a character or does nothing, and records the smiley
 * in history on a background executor. Switching tabs rebuilds every page and restores the page
 * last shown on that tab.
 */
package com.tormelin.chat.smiley;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.changdulib.LogManager;
import com.tormelin.chat.MyPasteListener;
import com.tormelin.database.DataBaseManager;
import com.tormelin.database.HistoryDB;
import com.tormelin.frame.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SmileyView extends LinearLayout {
    public Context context;
    public ViewPager viewPager;
    public EditText editText;
    public MyPasteListener pasteListener;
    public LayoutInflater inflater;

    // 表情历史记录最大条数
    public static final int MAX_HISTORY_SIZE = 24;
    // 当前选项卡
    public int currentTab;
    /**
     * Tab icons are kept in tabIds order, so a tab's index here matches its index in the icon
     * arrays and the per-tab arrays.
     */
    public ArrayList<ImageView> tabViews;
    public int[] tabIds = {R.id.imgHistory, R.id.imgNormal};
    public int[] tabSelectedIcons = {R.drawable.smiley_history_press, R.drawable.smiley_tip_select};
    public int[] tabNormalIcons = {R.drawable.smiley_history, R.drawable.smiley_tip_normal_2};
    public LinearLayout nodeContainer;

    /**
     * pageCount counts tabs, not pages, and sizes the per-tab arrays below. pageIndexes holds each
     * tab's last shown page, and nodeCounts holds its page count.
     */
    public int pageCount;
    public int[] pageIndexes;
    public int[] nodeCounts;
    public int[] columnCounts;
    public int[] rowCounts;
    /**
     * True while selectTab moves the pager itself, so onPageSelected does not store that move as
     * the tab's remembered page.
     */
    public boolean switching;

    /**
     * -1 means no length limit.
     */
    public int maxLength = -1;

    public SmileyView(Context context) {
        super(context);
        tabViews = new ArrayList<>();
        currentTab = 0;
        switching = false;

        initView(context);
    }

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabViews = new ArrayList<>();
        currentTab = 0;
        switching = false;
        initView(context);
    }

    public SmileyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabViews = new ArrayList<>();
        currentTab = 0;
        switching = false;
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.smiley_dialog, this, true);

    }

    /**
     * The pager adapter inflates pages with the inflater set here, and bindEditText reuses the
     * paste listener created here, so this must run before either one is used.
     */
    public void setParam(EditText editext) {
        editText = editext;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.editText.addTextChangedListener(this.textWatcher);
        this.pasteListener = new MyPasteListener(context);
        this.editText.setFilters(new InputFilter[]{pasteListener});

        initViews();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setShow(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);

        }
    }

    /**
     * Every tab gets 21 smileys per page in 7 columns. Its page count is the list size divided by
     * 21, rounded up: 45 smileys give 2 full pages plus 3 left over, so 3 pages. A null list
     * counts as empty and gives zero pages.
     */
    public final void initCounts() {
        for (int i = 0; i < pageCount; i++) {
            rowCounts[i] = 21;
            columnCounts[i] = 7;

            List<Smiley> sys = Smileyhelper.getInstance().getSmileyList(i);
            int size = 0;
            if (sys != null) {
                size = sys.size();
            }

            nodeCounts[i] = size / rowCounts[i] + (size % rowCounts[i] == 0 ? 0 : 1);
        }
    }

    /**
     * The arrays must exist before initCounts fills them.
     */
    public final void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        nodeContainer = (LinearLayout) this.findViewById(R.id.llNode);

        pageCount = tabIds.length;
        for (int i = 0; i < pageCount; i++) {
            addTab(tabIds[i]);
        }

        pageIndexes = new int[pageCount];
        nodeCounts = new int[pageCount];
        columnCounts = new int[pageCount];
        rowCounts = new int[pageCount];

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        initCounts();
    }

    public final void addTab(int id) {
        ImageView imgTab = (ImageView) this.findViewById(id);
        imgTab.setOnClickListener(tabClickListener);
        tabViews.add(imgTab);
    }

    public void selectTab(int tab) {
        if (currentTab == tab) {
            return;
        }

        // 记住旧选项卡的索引
        pageIndexes[currentTab] = viewPager.getCurrentItem();

        currentTab = tab;
        for (int i = 0; i < pageCount; i++) {
            ImageView imgTab = tabViews.get(i);
            if (i == currentTab) {
                imgTab.setBackgroundResource(R.drawable.smiley_select);
                imgTab.setImageResource(tabSelectedIcons[i]);
            } else {
                imgTab.setBackgroundResource(0);
                imgTab.setImageResource(tabNormalIcons[i]);
            }
        }

        // Only tab 0 is recounted here, because item clicks can add history entries and refresh
        // the helper after initCounts ran.
        if (currentTab == 0) {
            List<Smiley> sys = Smileyhelper.getInstance().getSmileyList(currentTab);
            int size = 0;
            if (sys != null) {
                size = sys.size();
            }
            nodeCounts[currentTab] = size / rowCounts[currentTab] + (size % rowCounts[currentTab] == 0 ? 0 : 1);
        }

        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged discards every page and
        // instantiateItem builds new ones for currentTab. The flag keeps onPageSelected from
        // overwriting the saved index during setCurrentItem. The reset afterwards covers the case
        // where no page change fires.
        switching = true;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pageIndexes[currentTab], false);

        updateNodes();
        switching = false;
    }

    /**
     * Logs exceptions from selectTab instead of letting them reach the click handler.
     */
    public void selectTabSafely(int tab) {
        try {
            selectTab(tab);
        } catch (Exception e) {
            LogManager.logError(e);
        }
    }

    /**
     * Shows one indicator per page of the current tab, highlights the remembered page and hides
     * the rest. nodeContainer must hold at least as many children as the tab has pages, because
     * the loop casts and uses each child.
     */
    public final void updateNodes() {
        int nodeCount = nodeContainer.getChildCount();
        int pageCount = nodeCounts[currentTab];
        for (int i = 0; i < pageCount; i++) {
            ImageView imgNode = (ImageView) nodeContainer.getChildAt(i);
            imgNode.setVisibility(View.VISIBLE);
            if (i == pageIndexes[currentTab]) {
                imgNode.setImageResource(R.drawable.smiley_node_select);
            } else {
                imgNode.setImageResource(R.drawable.smiley_node_normal);
            }
        }
        for (int i = pageCount; i < nodeCount; i++) {
            View imgNode = nodeContainer.getChildAt(i);
            imgNode.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the function row; passing true leaves its visibility unchanged.
     */
    public void setIsShowSmileyFunc(boolean isShow) {
        LinearLayout v = (LinearLayout) findViewById(R.id.llFunction);
        if (!isShow) {
            v.setVisibility(GONE);
        }
    }


    public void setMaxLength(int length) {
        maxLength = length;
    }

    public void hideTab(int index) {
        tabViews.get(index).setVisibility(GONE);
    }


    /**
     * Moves the text watcher from the previous EditText to the new one and reuses the paste
     * listener from setParam, so setParam must have run first.
     */
    public void bindEditText(EditText editText) {
        if (this.editText != null) {
            this.editText.removeTextChangedListener(textWatcher);
        }

        this.editText = editText;
        this.editText.addTextChangedListener(textWatcher);
        this.editText.setFilters(new InputFilter[]{pasteListener});
    }

    public OnClickListener tabClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Clicks that Utils.isClickAllowed rejects for this view are dropped, though they are
            // still passed to the tracking helper.
            if (!Utils.isClickAllowed(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            int tab = tabViews.indexOf(view);
            selectTabSafely(tab);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int page) {
            // A page change caused by selectTab only clears the flag, while a swipe records the
            // new page for the current tab.
            if (switching) {
                switching = false;
            } else {
                pageIndexes[currentTab] = page;
            }

            updateNodes();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a grid whose adapter shows the current tab's smileys for this position.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.smiley_grid, null);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setNumColumns(columnCounts[currentTab]);

            SmileyAdapter sa = new SmileyAdapter(context, currentTab);
            sa.page = position;

            gridView.setAdapter(sa);
            gridView.setOnItemClickListener(itemClickListener);

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return nodeCounts[currentTab];
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    };

    /**
     * 表情图标每一个点击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Order matters: an empty-tip smiley acts as backspace before the length check, so
            // deleting still works when the text is at its limit.
            Smiley smiley = (Smiley) ((SmileyAdapter) parent.getAdapter()).getItem(position);

            // 空表情直接删除一个字符
            if (sendBackspace(smiley)) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            if (exceedsMaxLength(smiley)) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            // The smiley's value is looked up as a drawable name in the app package. getIdentifier
            // returns 0 when no such drawable exists, and then the image path is tried. A smiley
            // with neither a drawable nor an image path inserts nothing.
            ApplicationInfo info = context.getApplicationInfo();
            int res = context.getResources().getIdentifier(smiley.value, "drawable",
                    info.packageName);
            if (res != 0) {
                Smileyhelper.getInstance().insertSmileyResource(smiley, res, editText);
                if (!TextUtils.isEmpty(smiley.value)) {
                    // History is written off the UI thread, stamped with the current time and
                    // passed MAX_HISTORY_SIZE as the limit. The helper is refreshed only when
                    // addHistory reports true.
                    ExecutorUtil.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            smiley.time = System.currentTimeMillis();
                            DataBaseManager.getHistoryDB();
                            if (HistoryDB.addHistory(smiley, MAX_HISTORY_SIZE)) {
                                Smileyhelper.getInstance().refresh();
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(smiley.imagePath)) {
                Smileyhelper.getInstance().insertSmileyImage(smiley, editText);
                if (!TextUtils.isEmpty(smiley.value)) {
                    ExecutorUtil.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            smiley.time = System.currentTimeMillis();
                            DataBaseManager.getHistoryDB();
                            if (HistoryDB.addHistory(smiley, MAX_HISTORY_SIZE)) {
                                Smileyhelper.getInstance().refresh();
                            }
                        }
                    });
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * 文本内容改变监听器
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flags are updated before setText because setText runs this watcher again. With
            // converted set, the nested call skips conversion and does not loop.
            if (pasteListener.isPasted() && !pasteListener.isConverted()) {
                SpannableString str = Smileyhelper.getInstance().toSpannableString(s.toString());
                pasteListener.setPasted(false);
                pasteListener.setConverted(true);
                editText.setText(str);
            }

            // 设置光标位置
            int cursor = Math.min(pasteListener.getCursor(), editText.getText().length());
            editText.setSelection(cursor); // 设置光标位置
        }
    };

    /**
     * Sends a DEL key down and up to the EditText, deleting like the keyboard's backspace, and
     * returns true so the caller stops.
     */
    public final boolean sendBackspace(Smiley smiley) {
        // 如果是空表情则直接删除一个字符
        if (TextUtils.isEmpty(smiley.tip)) {
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

            editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);

            return true;
        }
        return false;
    }

    /**
     * The smiley counts as its tip in brackets, which is the tip length plus 2. With maxLength
     * 100, 95 characters already typed and tip "smile", 95 + 7 = 102 exceeds the limit, so the
     * smiley is refused.
     */
    public final boolean exceedsMaxLength(Smiley smiley) {
        // 限制消息达到最大长度
        if (maxLength == -1) {
            return false;
        }

        String text = "[" + smiley.tip + "]";
        int len = editText.getText().length();
        if (len + text.length() > maxLength) {
            return true;
        }

        return false;
    }
}
