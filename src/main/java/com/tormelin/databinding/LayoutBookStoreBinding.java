package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.databinding.LayoutLoadingViewBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.BookStoreMainLayout;

public final class LayoutBookStoreBinding implements ViewBinding {
    @NonNull
    public final BookStoreMainLayout rootLayout;

    @NonNull
    public final AsyncViewStub arrowMessageGroupStub;

    @NonNull
    public final LinearLayout contentPartLayout;

    @NonNull
    public final TextView inputView;

    /**
     * Built by LayoutLoadingViewBinding.bind on the loading_view child, so it wraps that subtree
     * rather than a separately inflated one.
     */
    @NonNull
    public final LayoutLoadingViewBinding loadingViewBinding;

    @NonNull
    public final View paddingTopView;

    @NonNull
    public final FrameLayout pagerContainer;

    /**
     * Always the same object as rootLayout, since bind passes the cast root view for both.
     */
    @NonNull
    public final BookStoreMainLayout storeMainLayout;

    @NonNull
    public final ImageView searchEndIcon;

    @NonNull
    public final LinearLayout storeBarLayout;

    @NonNull
    public final LinearLayout storeNestBarLayout;

    @NonNull
    public final RecyclerView topTableGroupView;

    @NonNull
    public final ViewPager2 viewPager;

    public LayoutBookStoreBinding(@NonNull BookStoreMainLayout rootLayout,
            @NonNull AsyncViewStub arrowMessageGroupStub, @NonNull LinearLayout contentPartLayout,
            @NonNull TextView inputView, @NonNull LayoutLoadingViewBinding loadingViewBinding,
            @NonNull View paddingTopView, @NonNull FrameLayout pagerContainer,
            @NonNull BookStoreMainLayout storeMainLayout, @NonNull ImageView searchEndIcon,
            @NonNull LinearLayout storeBarLayout, @NonNull LinearLayout storeNestBarLayout,
            @NonNull RecyclerView topTableGroupView, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.arrowMessageGroupStub = arrowMessageGroupStub;
        this.contentPartLayout = contentPartLayout;
        this.inputView = inputView;
        this.loadingViewBinding = loadingViewBinding;
        this.paddingTopView = paddingTopView;
        this.pagerContainer = pagerContainer;
        this.storeMainLayout = storeMainLayout;
        this.searchEndIcon = searchEndIcon;
        this.storeBarLayout = storeBarLayout;
        this.storeNestBarLayout = storeNestBarLayout;
        this.topTableGroupView = topTableGroupView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public BookStoreMainLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * No parent is given, so the root neither receives parent layout params nor is attached.
     */
    @NonNull
    public static LayoutBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout root; a non-null
        // parent only provides layout params, and addView below does any attaching.
        View root = inflater.inflate(R.layout.layout_book_store, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each id is set before its lookup, so a break leaves id naming the first absent view: if
        // input is missing, id is R.id.input and nothing after it is built, including the loading
        // view binding.
        missingId: {
            id = R.id.arrow_message_group;
            AsyncViewStub arrowMessageGroupStub = ViewBindings.findChildViewById(rootView, id);
            if (arrowMessageGroupStub == null) {
                break missingId;
            }

            id = R.id.contentPart;
            LinearLayout contentPartLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentPartLayout == null) {
                break missingId;
            }

            id = R.id.input;
            TextView inputView = ViewBindings.findChildViewById(rootView, id);
            if (inputView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Runs only after loading_view was found, so the nested bind never receives null.
            LayoutLoadingViewBinding loadingViewBinding = LayoutLoadingViewBinding.bind(loadingView);

            id = R.id.paddingTopView;
            View paddingTopView = ViewBindings.findChildViewById(rootView, id);
            if (paddingTopView == null) {
                break missingId;
            }

            id = R.id.pager_container;
            FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagerContainer == null) {
                break missingId;
            }

            // The root is used directly rather than looked up, so this step cannot break; a root
            // that is not a BookStoreMainLayout throws a ClassCastException here, before
            // search_end is checked.
            BookStoreMainLayout storeMainLayout = (BookStoreMainLayout) rootView;

            id = R.id.search_end;
            ImageView searchEndIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchEndIcon == null) {
                break missingId;
            }

            id = R.id.storeBar;
            LinearLayout storeBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (storeBarLayout == null) {
                break missingId;
            }

            id = R.id.storeNestBar;
            LinearLayout storeNestBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (storeNestBarLayout == null) {
                break missingId;
            }

            id = R.id.top_table_group;
            RecyclerView topTableGroupView = ViewBindings.findChildViewById(rootView, id);
            if (topTableGroupView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // storeMainLayout fills both the rootLayout and storeMainLayout slots, so getRoot,
            // getRootLayout and the storeMainLayout field all refer to one view.
            return new LayoutBookStoreBinding(storeMainLayout, arrowMessageGroupStub,
                    contentPartLayout, inputView, loadingViewBinding, paddingTopView, pagerContainer,
                    storeMainLayout, searchEndIcon, storeBarLayout, storeNestBarLayout,
                    topTableGroupView, viewPager);
        }
        // Reached only by a break; id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
