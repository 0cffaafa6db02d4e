/*
 * Turns the book_detail_reward_layout resource into a typed holder for its ConstraintLayout root
 * and the AutoScrollViewPager under id scroll. Either inflate overload builds the view tree and
 * passes it to bind, which looks up the pager and throws at once if it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class BookDetailRewardLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AutoScrollViewPager scrollPager;

    public BookDetailRewardLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AutoScrollViewPager scrollPager) {
        this.rootLayout = rootLayout;
        this.scrollPager = scrollPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing true would make the inflater return parent instead of the new root, so attaching
        // is done by addView below, which throws a NullPointerException if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(R.layout.book_detail_reward_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailRewardLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The field is named scrollPager, but the layout id is scroll.
            id = R.id.scroll;
            AutoScrollViewPager scrollPager = ViewBindings.findChildViewById(rootView, id);
            if (scrollPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the tree's root is not a ConstraintLayout.
            return new BookDetailRewardLayoutBinding((ConstraintLayout) rootView, scrollPager);
        }
        // getResourceName turns the numeric id back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
