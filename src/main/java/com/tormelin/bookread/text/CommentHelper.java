/*
 * Builds paged comment-list request URLs and computes a three-column grid layout from screen
 * metrics. getDisplayInfo picks a row count that fits the usable height and packs the sizes into a
 * DisplayInfo, whose getPageSize gives the number of items per page.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.Shape;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.netreader.NetWriter;

public class CommentHelper {

    /**
     * Grid size for one page; getPageSize is rows times columns, for example 4 rows and 3 columns
     * give 12 items.
     */
    public static class DisplayInfo {
        public int rowsPerScreen;

        public int pageRows;
        public int columnCount;
        public int itemWidth;
        public int itemHeight;

        /**
         * Leaves itemWidth, itemHeight and rowsPerScreen at 0.
         */
        public DisplayInfo(int pageRows, int columnCount) {
            this.pageRows = pageRows;
            this.columnCount = columnCount;
        }

        /**
         * getDisplayInfo passes the per-row height it computes as rowsPerScreen.
         */
        public DisplayInfo(int pageRows, int columnCount, int itemWidth, int itemHeight, int rowsPerScreen) {
            this.pageRows = pageRows;
            this.columnCount = columnCount;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.rowsPerScreen = rowsPerScreen;
        }

        /**
         * @return the itemHeight
         */
        public int getItemHeight() {
            return itemHeight;
        }

        /**
         * @return the itemWidth
         */
        public int getItemWidth() {
            return itemWidth;
        }

        /**
         * @return the columnCount
         */
        public int getColumnCount() {
            return columnCount;
        }

        /**
         * @return the pageRows
         */
        public int getPageRows() {
            return pageRows;
        }

        public int getRowsPerScreen() {
            return rowsPerScreen;
        }

        public int getPageSize() {
            return pageRows * columnCount;
        }
    }

    /**
     * Command 40007; a pageSize of 0 sends an empty PageSize value, and an empty bookId sends
     * BookID 0.
     */
    public static String buildPagedUrl(int page, int pageSize, String bookId) {
        NetWriter netWriter = new NetWriter();

        netWriter.append("PageIndex", page);
        netWriter.append("PageSize", pageSize != 0 ? String.valueOf(pageSize) : "");

        if ((!TextUtils.isEmpty(bookId))) {
            netWriter.append("BookID", bookId);
        } else {
            netWriter.append("BookID", 0);
        }
        return netWriter.url(40007);
    }

    /**
     * Command 40026; only BookID is sent, with 0 for an empty id, and page and pageSize are not
     * used.
     */
    public static String buildBookUrl(int page, int pageSize, String bookId) {
        NetWriter netWriter = new NetWriter();
        if ((!TextUtils.isEmpty(bookId))) {
            netWriter.append("BookID", bookId);
        } else {
            netWriter.append("BookID", 0);
        }
        return netWriter.url(40026);
    }

    /**
     * Returns null for a null activity; otherwise the columns are fixed at 3 and itemWidth is a
     * third of the screen width.
     */
    public static DisplayInfo getDisplayInfo(Activity activity) {
        DisplayInfo info = null;
        if (activity != null) {
            DisplayMetrics dm = ApplicationInit.appContext.getResources().getDisplayMetrics();

            Shape shape = BitmapHelper.getShape(R.drawable.cover_background);
            int screenHeight = dm.heightPixels;

            // One specific device model loses 60 pixels of usable height before any row maths.
            if (Build.MODEL.equals("Kindle Fire")) {
                screenHeight -= 60;
            }

            int statusBarHeight = SmartBarUtils.getStatusBarHeight(activity);

            final int itemWidth = dm.widthPixels / 3;

            // 书高
            int bookHeight = shape.height;
            // 书名
            int bookNameHeight = (int) Utils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12);

            // Row height is 130sp on screens taller than 960 pixels, otherwise 135sp.
            final int mInitItemHeight = (int) (screenHeight > 960 ? Utils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 130) : Utils
                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, 135));

            int itemHeight = screenHeight - statusBarHeight;

            // 标题
            int titleHeight = (int) Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44);

            // 换一换
            int changeHeight = (int) Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50);

            // Rows that fit below a 44dp title and a 50dp bar, never fewer than 1, which also
            // keeps the division below from dividing by zero. At 1 pixel per dp and sp, a 1280 px
            // screen with a 40 px status bar has 1240 px usable, and (1240 - 94) / 130 gives 8
            // rows.
            int pageSize = Math.max(1, (itemHeight - titleHeight - changeHeight) / mInitItemHeight);

            // 标题
            titleHeight = (int) Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44);
            // 分页
            int pageHeight = (int) Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54);

            // Splits the height left after the title and a 54dp pager over those rows; in the same
            // example, (1240 - 98) / 8 gives 142.
            int realItemHeight = (itemHeight - titleHeight - pageHeight) / pageSize;

            info = new DisplayInfo(pageSize, 3, itemWidth, mInitItemHeight, realItemHeight);
        }
        return info;
    }
}
