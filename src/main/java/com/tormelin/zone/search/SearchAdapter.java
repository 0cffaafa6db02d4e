/*
 * Builds the search suggestion list from two lists: the shelf books in extraData come first, then
 * the SearchData rows. A position is mapped into the second list by subtracting extraData's size.
 * Each row takes one of four view types, so a recycled view is only handed back for a row of the
 * same kind. The keyword, set separately, colours its first match in words, book titles and shelf
 * book names. The setters replace the lists without calling notifyDataSetChanged, so callers must
 * call it; showMore and the shelf delete confirmation notify by themselves.
 */
package com.tormelin.zone.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows under the search box: history and related words (the keyword marked), book rows, group
 * titles, the clear-history and more rows; before them the shelf books given as extra data, whose
 * delete button asks for a confirmation that removes the row.
 */
public class SearchAdapter extends BaseAdapter {

    /**
     * Values 0 to 3 match getViewTypeCount of 4; every SearchData type other than group and book,
     * clear-history and more included, uses VIEW_WORD.
     */
    private static final int VIEW_WORD = 0, VIEW_GROUP = 1, VIEW_BOOK = 2, VIEW_SHELF = 3;

    public final Context context;
    /**
     * Final lists filled in place by the setters, so the adapter never holds the caller's list.
     */
    public final List<SearchData> data = new ArrayList<>();
    public final List<BookShelfItem> extraData = new ArrayList<>();
    public String keyword;
    /**
     * Told when a shelf row's delete button is pressed and when its confirmation removes the row;
     * may be null.
     */
    public SearchActivity.OnIsDelPress onIsDelPress;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setExtraData(List<BookShelfItem> books) {
        extraData.clear();
        if (books != null) {
            extraData.addAll(books);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setOnIsDelPress(SearchActivity.OnIsDelPress listener) {
        onIsDelPress = listener;
    }

    /**
     * The more row gives way to the rows it stood for.
     */
    @SuppressWarnings("unchecked")
    public void showMore() {
        // Only the first TYPE_MORE row is expanded, and its data is taken as the List<SearchData>
        // that SearchHelper.buildDisplayList stores; e.g. [a, b, MORE([c, d])] becomes [a, b, c,
        // d].
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type == SearchData.TYPE_MORE) {
                List<SearchData> rest = (List<SearchData>) data.remove(i).data;
                data.addAll(i, rest);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return extraData.size() + data.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: with 2 shelf books, position 1 is extraData[1] and position 2 is data[0].
        return position < extraData.size() ? extraData.get(position) : data.get(position - extraData.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < extraData.size()) {
            return VIEW_SHELF;
        }
        int type = data.get(position - extraData.size()).type;
        // Relate, history, clear-history and more rows share the word layout and are told apart in
        // getView by item.type.
        return type == SearchData.TYPE_GROUP ? VIEW_GROUP : type == SearchData.TYPE_BOOK ? VIEW_BOOK : VIEW_WORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_SHELF) {
            // A recycled shelf view carries its holder as its tag, so the holder and its looked-up
            // views are reused.
            BookShelfHolder holder = convertView == null ? new BookShelfHolder(inflate(R.layout.search_data_layout_book_shelf, parent)) : (BookShelfHolder) convertView.getTag();
            holder.bind(extraData.get(position));
            return holder.contentView;
        }
        SearchData item = data.get(position - extraData.size());
        if (viewType == VIEW_GROUP) {
            // The list only gives back a convert view of the same type, so it is reused without a
            // check.
            View view = convertView == null ? inflate(R.layout.search_data_layout_group, parent) : convertView;
            ((TextView) view.findViewById(R.id.group_title)).setText(item.text);
            return view;
        }
        if (viewType == VIEW_BOOK) {
            View view = convertView == null ? inflate(R.layout.search_data_layout_book_store, parent) : convertView;
            // SearchHelper.buildRelateData makes book rows only from PortalItem_Style4 items,
            // which this cast relies on.
            ProtocolData.PortalItem_Style4 book = (ProtocolData.PortalItem_Style4) item.data;
            ((TextView) view.findViewById(R.id.title)).setText(mark(book.title));
            ((TextView) view.findViewById(R.id.introduce)).setText(book.introduce);
            return view;
        }
        View view = convertView == null ? inflate(R.layout.search_data_layout_history, parent) : convertView;
        ImageView icon = view.findViewById(R.id.icon);
        TextView text = view.findViewById(R.id.text);
        // All word-like rows share one layout, so each branch sets both the icon and the text,
        // overwriting whatever a recycled view showed.
        switch (item.type) {
            case SearchData.TYPE_CLEAR_HISTORY:
                icon.setImageResource(R.drawable.icon_menu_delete);
                text.setText(R.string.delete);
                break;
            case SearchData.TYPE_MORE:
                icon.setImageResource(R.drawable.icon_search);
                text.setText(R.string.style_load_more);
                break;
            case SearchData.TYPE_RELATE:
                icon.setImageResource(R.drawable.search_word);
                // Relate rows carry no text; the word is the item's left field, falling back to
                // the row's text when data is not a PortalItem_Style3.
                text.setText(mark(item.data instanceof ProtocolData.PortalItem_Style3 ? ((ProtocolData.PortalItem_Style3) item.data).left : String.valueOf(item.text)));
                break;
            default:
                icon.setImageResource(R.drawable.icon_search);
                text.setText(mark(item.text == null ? null : item.text.toString()));
                break;
        }
        return view;
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot false: the list attaches the row itself, and parent only supplies layout
        // params.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * The text with the keyword in it coloured.
     */
    private CharSequence mark(String text) {
        // Empty text or no keyword returns the text unchanged, which may be null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // Case-insensitive and first match only; e.g. keyword "Sea" in "deep sea" starts at 5 and
        // colours characters 5 up to 8.
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ResourceExtractor.getColor(R.color.uniform_red)), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * A shelf book row: its delete button opens a confirmation, which removes the row.
     */
    public class BookShelfHolder {
        public final View contentView;
        public final TextView title, author, deleteConfirm;
        public final View deleteButton;
        public BookShelfItem book;

        public BookShelfHolder(View view) {
            contentView = view;
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.author);
            deleteButton = view.findViewById(R.id.btn_delete);
            deleteConfirm = view.findViewById(R.id.deleteConfirm);
            deleteConfirm.setText(R.string.delete);
            // Pressing delete swaps the button for the confirmation, and the listener gets the
            // holder so it can close it from outside.
            deleteButton.setOnClickListener(v -> {
                deleteButton.setVisibility(View.GONE);
                deleteConfirm.setVisibility(View.VISIBLE);
                if (onIsDelPress != null) {
                    onIsDelPress.onHolderSelected(this);
                }
            });
            // Confirming removes the bound book object from extraData and refreshes, so every
            // later row moves up by one position.
            deleteConfirm.setOnClickListener(v -> {
                close();
                extraData.remove(book);
                notifyDataSetChanged();
                if (onIsDelPress != null) {
                    onIsDelPress.onHolderDeselected(this);
                }
            });
            // Stored as the view's tag so getView can fetch the holder from a recycled view.
            view.setTag(this);
        }

        public void bind(BookShelfItem item) {
            book = item;
            title.setText(mark(item.fileName));
            author.setText(item.bookAuthor);
            // A recycled row may still show an open confirmation from another book; binding resets
            // it.
            close();
        }

        public void close() {
            deleteConfirm.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
