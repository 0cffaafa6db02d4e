/*
 * Binds the layout_book_store_h7 layout to typed fields. Either inflate overload builds the view
 * tree from that resource and passes its root to bind, which finds seven required children by id
 * and hands them, with the root, to the constructor. Every field is final and set once, so the
 * object never changes after bind returns. When any child is absent, bind throws instead of
 * returning a partly filled object. Code that already holds an inflated tree can call bind
 * directly and skip inflation.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.EndTextPanel;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

/**
 * Implements ViewBinding so that generic code can reach the root view through getRoot without
 * knowing this concrete class.
 */
public final class LayoutBookStoreH7Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bookIntroduce;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final ViewPager2 bookPagerList;

    @NonNull
    public final NestedScrollableHost bookPagerListParent;

    @NonNull
    public final TextView chapterName;

    @NonNull
    public final AsyncViewStub header;

    @NonNull
    public final EndTextPanel readTv;

    /**
     * Stores the views exactly as given. Only bind checks that they exist, so calling this
     * constructor directly skips that check.
     */
    public LayoutBookStoreH7Binding(@NonNull ConstraintLayout rootView, @NonNull TextView bookIntroduce,
                                    @NonNull TextView bookName, @NonNull ViewPager2 bookPagerList,
                                    @NonNull NestedScrollableHost bookPagerListParent,
                                    @NonNull TextView chapterName, @NonNull AsyncViewStub header,
                                    @NonNull EndTextPanel readTv) {
        this.rootView = rootView;
        this.bookIntroduce = bookIntroduce;
        this.bookName = bookName;
        this.bookPagerList = bookPagerList;
        this.bookPagerListParent = bookPagerListParent;
        this.chapterName = chapterName;
        this.header = header;
        this.readTv = readTv;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreH7Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreH7Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passes false even when the caller asked to attach. With true, inflate would return the
        // parent rather than the layout root, and bind would then search the wrong view. The
        // parent is still used here for layout params.
        View root = inflater.inflate(R.layout.layout_book_store_h7, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreH7Binding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // Each id is assigned before its lookup, so a break leaves id holding the first child not
        // found. For example, if book_name and read_tv are both missing, book_name is reported
        // because it is checked earlier.
        missingId: {
            id = R.id.book_introduce;
            TextView bookIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (bookIntroduce == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.book_pager_list;
            ViewPager2 bookPagerList = ViewBindings.findChildViewById(rootView, id);
            if (bookPagerList == null) {
                break missingId;
            }

            id = R.id.book_pager_list_parent;
            NestedScrollableHost bookPagerListParent = ViewBindings.findChildViewById(rootView, id);
            if (bookPagerListParent == null) {
                break missingId;
            }

            id = R.id.chapter_name;
            TextView chapterName = ViewBindings.findChildViewById(rootView, id);
            if (chapterName == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.read_tv;
            EndTextPanel readTv = ViewBindings.findChildViewById(rootView, id);
            if (readTv == null) {
                break missingId;
            }

            // The cast requires this layout's root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new LayoutBookStoreH7Binding((ConstraintLayout) rootView, bookIntroduce, bookName,
                    bookPagerList, bookPagerListParent, chapterName, header, readTv);
        }
        // getResourceName turns the numeric id back into its package-qualified name, so the
        // message names the view instead of printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
