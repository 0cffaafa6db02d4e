/*
 * Backs a bookshelf grid in a RecyclerView. Each BookShelfItem is mapped to a view type, and
 * onCreateViewHolder wraps an ad, temp or book holder in an AsyncRecycleViewHolder2 sized from the
 * shared DisplayInfo. Binding stores the item and the wrapper holder as view tags. onClick reads
 * the item from a separate click-data tag, toggles edit-mode selection, refreshes the tapped
 * cell's delete marker through the stored holder, then forwards the tap to the registered
 * OnItemClick. BookViewHolder fills each book cell, highlightPosition hides one cell, and
 * notifyItemChangedByDownloadId rebinds a single row found by its download id.
 */
package com.tormelin.bookshelf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.BookType;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookShelfRecyclerViewAdapter extends AbsRecycleViewAdapter<BookShelfItem, AsyncRecycleViewHolder2<BookShelfItem, BookShelfRecyclerViewAdapter.ViewHolder>> implements View.OnClickListener {

    /**
     * Adapter position whose cell is bound INVISIBLE, or -1 for none. It is read only in
     * onBindViewHolder, so a new value shows only once that cell is rebound.
     */
    public int highlightPosition = -1;
    /**
     * Read in onCreateViewHolder when a book cell is created, so holders created before
     * setOnLongClickListener keep the listener they were given.
     */
    public View.OnLongClickListener onLongClickListener;
    public final BookShelfActivity.DisplayInfo displayInfo;
    public OnItemClick onItemClickListener;

    public BookShelfRecyclerViewAdapter(BookShelfActivity context, BookShelfActivity.DisplayInfo displayInfo) {
        super(context);
        this.displayInfo = displayInfo;
        // Stable ids let RecyclerView keep views matched to items across notify calls.
        // RecyclerView refuses this change once the adapter has registered observers, so it is set
        // in the constructor, before attachment.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        BookShelfItem bookShelfItem = getItem(position);
        // A null item maps to -1, the same value as RecyclerView.NO_ID. Any other item uses its
        // _id, which must be unique across the list for stable ids to hold.
        return bookShelfItem == null ? -1L : bookShelfItem._id;
    }

    @Override
    public int getItemViewType(int position) {
        BookShelfItem data = getItem(position);
        int type = (data != null ? data.resType : 0);
        // resType 0 and null items are reported as type 5, and any other resType passes through.
        // onCreateViewHolder picks the ad or temp layout only for SHELF_AD and SHELF_TEMP and
        // sends every other type to the book layout.
        return type == 0 ? 5 : type;
    }

    @Override
    public void onBindViewHolder(AsyncRecycleViewHolder2<BookShelfItem, BookShelfRecyclerViewAdapter.ViewHolder> holder, BookShelfItem data, int position, int viewType) {
        super.onBindViewHolder(holder, data, position, viewType);
        // The default tag holds the bound item. The style_view_holder tag holds the wrapper so
        // onClick can reach the inner ViewHolder without a rebind.
        holder.itemView.setTag(data);
        holder.itemView.setTag(R.id.style_view_holder, holder);
        // Ads are always shown and ignore highlightPosition. Other items are shown only if they
        // have a file name or absolute path and are not at highlightPosition. For example, an item
        // with a fileName at position 3 is hidden while highlightPosition is 3. INVISIBLE keeps
        // the cell's space, so the grid does not shift.
        boolean showView = (data != null && (data.resType == BookType.SHELF_AD)) || (data != null && (!StringUtil.isEmpty(data.fileName) || !StringUtil.isEmpty(data.absolutePath))
                && highlightPosition != position);
        holder.itemView.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When Utils.isClickAllowed rejects the click for this view id with 300, nothing else
        // runs. The auto-track click call is still made, so every return path reports the click.
        if (!Utils.isClickAllowed(v.getId(), 300)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The item comes from the click-data tag, not from the default tag set in
        // onBindViewHolder. A view without a BookShelfItem there gets only the tracking call.
        Object tag = v.getTag(R.id.style_click_wrap_data);
        if (tag instanceof BookShelfItem) {
            BookShelfItem item = (BookShelfItem) tag;
            if (isEdit()) {
                boolean selected = isSelected(item);
                if (selected) {
                    removeSelectedItem(item);
                } else {
                    addSelectedItem(item);
                }
                // Only the tapped cell's delete marker is refreshed, with no notifyItemChanged. If
                // the wrapper holds something other than a ViewHolder, the cast throws. The
                // exception is logged and reported, and the listener call below still runs.
                Object o = v.getTag(R.id.style_view_holder);
                if (o instanceof AsyncRecycleViewHolder2) {
                    try {
                        ViewHolder holder = (ViewHolder) ((AsyncRecycleViewHolder2) o).getHolder();
                        holder.updateSelectState(item);
                    } catch (Throwable e) {
                        LogManager.logError(e);
                        AnalyticsSa.reportException(e);
                    }

                }
            }

            // The field is read once into a local, so the null check and the call use the same
            // listener. It is called in and out of edit mode, after selection has been toggled.
            OnItemClick onItemClickListener = this.onItemClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<BookShelfItem, BookShelfRecyclerViewAdapter.ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad cells get no click listeners. Temp cells get only the click listener. Book cells get
        // the long-click listener, have highlight turned off and get the click listener. Every
        // cell is coverWidth wide and itemHeight high.
        AsyncRecycleViewHolder2 viewHolder;
        if (viewType == BookType.SHELF_AD) {
            viewHolder = new AsyncRecycleViewHolder2(context, R.layout.shelf_advertise_layout, displayInfo.coverWidth, displayInfo.itemHeight, false, new BookShelfAdViewHolder(this, displayInfo));
        } else if (viewType == BookType.SHELF_TEMP) {
            viewHolder = new AsyncRecycleViewHolder2(context, R.layout.shelf_temp_layout, displayInfo.coverWidth, displayInfo.itemHeight, false, new BookShelfTempViewHolder(this, displayInfo));
            viewHolder.itemView.setOnClickListener(this);
        } else {
            viewHolder = new AsyncRecycleViewHolder2(context, R.layout.shelf_book_layout, displayInfo.coverWidth, displayInfo.itemHeight, false, new BookViewHolder(this));
            viewHolder.itemView.setOnLongClickListener(onLongClickListener);
            viewHolder.setHighlight(false, false);
            viewHolder.itemView.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Scans linearly and notifies only the first item whose downloadId equals the argument. Items
     * with a null downloadId never match, and nothing happens when there is no match.
     */
    public void notifyItemChangedByDownloadId(String downloadId) {
        if (null == downloadId) {
            return;
        }

        List<BookShelfItem> bookshelfItems = getItems();
        int position = -1;
        for (int i = 0; i < bookshelfItems.size(); i++) {
            BookShelfItem item = bookshelfItems.get(i);
            if (item != null && downloadId.equals(item.downloadId)) {
                position = i;
                break;
            }
        }

        if (-1 != position) {
            notifyItemChanged(position);
        }
    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Base for every shelf cell holder. It keeps the adapter so subclasses can ask it for edit
     * mode and selection state while binding.
     */
    public static abstract class ViewHolder extends AsyncRecyclerViewStubHolder<BookShelfItem> {

        public BookShelfRecyclerViewAdapter adapter2;

        public ViewHolder(BookShelfRecyclerViewAdapter adapter2) {
            super(0);
            this.adapter2 = adapter2;
        }

        /**
         * Called from onClick after a selection toggle. Holders without a delete marker leave this
         * empty.
         */
        public void updateSelectState(BookShelfItem fileTxt) {
            /* no op */
        }

        @Override
        @CallSuper
        public void initView(@NonNull View container) {
            /* no op */
        }
    }

    public static class BookViewHolder extends ViewHolder {

        public View coverBackground;
        public BookShelfImageView coverView;
        public TextView supportDesView;
        public TextView progressView;
        public TextView nameView;
        public TextView hintView;
        public View deleteView;
        public ImageView downloadStateIcon;
        public TextView downloadText;
        public View downloadView;
        public ImageView leftIcon;
        public ImageView gameIcon;
        public ConnerMarkView cornerMarkView;

        public BookViewHolder(BookShelfRecyclerViewAdapter adapter) {
            super(adapter);
            this.enableBindOnAttach();
        }

        @Override
        public void updateSelectState(BookShelfItem item) {
            // deleteView stays null until initView runs, so a toggle before then changes nothing
            // on screen.
            View deleteView = this.deleteView;
            if (null == deleteView) {
                return;
            }

            // The marker shows only in edit mode, and its selected state mirrors the adapter's
            // selection set.
            deleteView.setVisibility(adapter2.isEdit() ? View.VISIBLE : View.GONE);
            deleteView.setSelected(adapter2.isSelected(item));
        }

        @Override
        public void bindData2(View root, BookShelfItem item) {
            if (null == item) {
                return;
            }

            TrackPositionHelper2.bindTrackInfo(root, String.valueOf(item.bookId), SaConst.SHELF_BOOK.id);

            if (!TextUtils.isEmpty(item.supportDes)) {
                supportDesView.setText(item.supportDes);
                supportDesView.setVisibility(View.VISIBLE);
            } else {
                supportDesView.setVisibility(View.GONE);
            }

            // Progress is shown only when a chapter has been read and the chapter count is known.
            // The text is 1-based: index 4 of 20 chapters gives "5/20".
            boolean showProgressView = item.lastReadChapterIndex >= 0 && item.chapterNum > 0;
            progressView.setVisibility(showProgressView ? View.VISIBLE : View.GONE);
            if (showProgressView) {
                String progressText = (item.lastReadChapterIndex + 1) + "/" + item.chapterNum;
                progressView.setText(progressText);
            }

            // The image resource is cleared to 0 in the else branch, so a recycled view does not
            // keep the game badge from a previous item.
            boolean isGame = item.isAbsolutePath("/" + SystemConst.gameClass);
            if (isGame) {
                gameIcon.setImageResource(R.drawable.shelf_game_icon);
                gameIcon.setVisibility(View.VISIBLE);
            } else {
                gameIcon.setImageResource(0);
                gameIcon.setVisibility(View.GONE);
            }

            if (item.resType == BookType.XMLY) {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(R.drawable.xmly_shelf_mask);
            } else {
                leftIcon.setVisibility(View.GONE);
            }

            coverView.setCurrentBookShelfItem(item);

            // File items with a path show a display name derived from that path. Everything else
            // shows fileName as is.
            if (item.isFile() && !StringUtil.isEmpty(item.absolutePath)) {
                nameView.setText(BookShelfUtil.getFileDisplayName(item.absolutePath));
            } else {
                nameView.setText(item.fileName);
            }

            int unReadCount = item.updateCount;
            hintView.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
            // The count is capped in text only: 150 gives "99+" and 7 gives "7". The text is set
            // even when the hint is hidden because the count is zero or less.
            String unReadCountText = unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
            hintView.setText(unReadCountText);

            updateDownloadState(item);
            updateSelectState(item);

            cornerMarkView.applyMarkStyle(item.cornerMarkText, item.cornerMarkForeColor, item.cornerMarkBackColor, item.cornerBgUrl, 1f, item.cornerMarkType, null);
        }

        public final void updateDownloadState(BookShelfItem item) {
            if (null == downloadView || null == downloadText) {
                return;
            }

            boolean isEmpty = StringUtil.isEmpty(item.downloadId);
            downloadView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (isEmpty) {
                return;
            }

            // A progress of zero or less shows empty text, and 45 gives "45%". Every icon is reset
            // on each call, so recycled views do not keep a stale state.
            String progress = item.downLoadProgress <= 0 ? "" : item.downLoadProgress + "%";
            downloadText.setText(progress);
            // States 1 and any unlisted value use the downloading icon, 0 uses paused and 3 uses
            // waiting. State 5 keeps the downloading icon and replaces the percentage text with
            // the error label.
            switch (item.downLoadState) {
                case 1:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
                    break;

                case 0:
                    downloadStateIcon.setImageResource(R.drawable.download_state_paused);
                    break;

                case 3:
                    downloadStateIcon.setImageResource(R.drawable.download_state_waiting);
                    break;

                case 5:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
                    downloadText.setText(R.string.label_download_error);
                    break;

                default:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
                    break;
            }
        }

        @Override
        public void onExposed() {
            // Reports an exposure for the bound book, passing the shelf extra data's analytics
            // map, or null when there is no extra data.
            BookShelfItem bookShelfItem = this.getData2();
            if (null == bookShelfItem) return;
            AnalyticsHelper.trackBookEvent(getView2(), bookShelfItem.bookId,
                    (null == bookShelfItem.shelfExtraData ? null : bookShelfItem.shelfExtraData.sensorsData),
                    SaConst.SHELF_BOOK.id, true, null);
        }

        @Override
        public void initView(@NonNull View container) {
            coverBackground = container.findViewById(R.id.book_cover_bg);
            coverView = container.findViewById(R.id.shelf_cover);
            coverView.setCornerRadius(ResourceExtractor.getDimension(R.dimen.book_cover_corner_large));
            supportDesView = container.findViewById(R.id.supportDes);
            nameView = container.findViewById(R.id.book_name);
            hintView = container.findViewById(R.id.hint_tip);
            deleteView = container.findViewById(R.id.shelf_delete);
            gameIcon = container.findViewById(R.id.game);
            downloadStateIcon = container.findViewById(R.id.img_download_state);
            downloadText = container.findViewById(R.id.shelf_download_textview);
            downloadView = container.findViewById(R.id.shelf_book_item_download);
            leftIcon = container.findViewById(R.id.left_icon);

            cornerMarkView = container.findViewById(R.id.corner);

            // The progress bar starts hidden. bindData2 shows it only when progress data is
            // present.
            progressView = container.findViewById(R.id.progress);
            progressView.setVisibility(View.GONE);
            float r = ResourceExtractor.getDimension(R.dimen.book_cover_corner_large);
            // The background fades from transparent at the top to translucent black at the bottom,
            // so the progress text stays readable over any cover.
            GradientDrawable gd = GradientDrawableFactory.create(progressView.getContext(),
                    new int[]{Color.TRANSPARENT, Color.parseColor("#B3000000")}, GradientDrawable.Orientation.TOP_BOTTOM);
            // The radii are pairs for top-left, top-right, bottom-right and bottom-left. Only the
            // bottom corners are rounded, by the same radius as the cover, so the bar fits the
            // cover's lower edge.
            gd.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
            progressView.setBackground(gd);
        }
    }

    /**
     * Called for every accepted tap on a cell whose click-data tag holds a BookShelfItem.
     */
    public interface OnItemClick {
        void onItemClick(View v, BookShelfItem item);
    }
}
