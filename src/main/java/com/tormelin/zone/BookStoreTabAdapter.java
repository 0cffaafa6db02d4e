/*
 * Pages a pager with BookStoreLayout views. createView builds each layout with the style builder
 * and both listeners held at that moment, so those setters must run before pages are created to
 * take effect. bindView fills a layout from the first item of the page's item list, reading
 * marginTop at bind time. It then posts the deferred data to run after the bind returns.
 */
package com.tormelin.zone;

import android.content.Context;
import android.view.View;

import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.style.StyleUrlHelper;
import com.tormelin.zone.style.view.SuperStyleView;

import java.util.List;

public class BookStoreTabAdapter extends AbsPagerAdapter<BookStoreTabItem>
{
    private int marginTop;
    private SuperStyleView.OnStyleClickListener styleClickListener;
    private BookStoreLayout.OnBookStoreListener onBookStoreListener;
    private StyleUrlHelper styleViewBuilder;

    @Override
    protected void bindView(View view, List<BookStoreTabItem> items, int position)
    {
        view.setTag(Integer.valueOf(position));
        // Only the first entry of the page's list is used, so each page list must be non-empty or
        // get throws.
        final BookStoreTabItem item = items.get(0);
        final BookStoreLayout layout = (BookStoreLayout) view;
        layout.setStyleData(item.getStyleData());
        layout.setMarginTopBaseOnData(marginTop);
        layout.setStyleLayoutPositionTag(item.positionTag);
        // Posting applies the deferred data on a later turn of the view's message queue, after the
        // style data and margin above are already set.
        layout.post(new Runnable()
        {

            @Override
            public void run()
            {
                layout.applyDeferredData(item.getDeferredData());
            }

        });
    }

    @Override
    protected View createView(Context context)
    {
        BookStoreLayout layout = new BookStoreLayout(context);
        // Values are copied in only at creation; calling the adapter's setters later leaves
        // existing pages unchanged.
        layout.setmStyleViewBuilder(styleViewBuilder);
        layout.setOnStyleClickListener(styleClickListener);
        layout.setOnBookStoreListener(onBookStoreListener);
        return layout;
    }

    public BookStoreTabAdapter(Context context)
    {
    }

    public BookStoreTabItem getItem(int position)
    {
        // Follows the same first-entry rule as bindView and casts the result to BookStoreTabItem.
        return (BookStoreTabItem) getPageItems(position).get(0);
    }

    public void setMarginTop(int marginTop)
    {
        this.marginTop = marginTop;
    }

    public void setOnBookStoreListener(BookStoreLayout.OnBookStoreListener listener)
    {
        onBookStoreListener = listener;
    }

    public void setStyleClickListener(SuperStyleView.OnStyleClickListener clickListener)
    {
        styleClickListener = clickListener;
    }

    public void setStyleViewBuilder(StyleUrlHelper styleViewBuilder)
    {
        this.styleViewBuilder = styleViewBuilder;
    }
}
