/*
 * Binds layout_book_store_s14_stub: a ConstraintLayout root with two NestedScrollableHost children
 * under the IDs id1 and id2, a RecyclerView under type and a ViewPager2 under type_pager. inflate
 * creates the tree and bind collects the four children in that order, so the first one absent is
 * the one named in the exception.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreS14StubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * host1 and host2 are found by the IDs id1 and id2, not by IDs matching the field names.
   */
  @NonNull
  public final NestedScrollableHost host1;

  @NonNull
  public final NestedScrollableHost host2;

  /**
   * typeList comes from the ID type, which LayoutBookStoreS14TypeItemBinding also looks up, there
   * as a TextView. Each binding searches only below its own root, so the shared ID does not clash.
   */
  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final ViewPager2 typePager;

  public LayoutBookStoreS14StubBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollableHost host1, @NonNull NestedScrollableHost host2,
      @NonNull RecyclerView typeList, @NonNull ViewPager2 typePager) {
    this.rootLayout = rootLayout;
    this.host1 = host1;
    this.host2 = host2;
    this.typeList = typeList;
    this.typePager = typePager;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent false, as the one-argument overload passes, inflates a
    // detached root. Passing a parent and true both sizes the root for that parent and adds it.
    View root = inflater.inflate(R.layout.layout_book_store_s14_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14StubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id1;
      NestedScrollableHost host1 = ViewBindings.findChildViewById(rootView, id);
      if (host1 == null) {
        break missingId;
      }

      id = R.id.id2;
      NestedScrollableHost host2 = ViewBindings.findChildViewById(rootView, id);
      if (host2 == null) {
        break missingId;
      }

      id = R.id.type;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.type_pager;
      ViewPager2 typePager = ViewBindings.findChildViewById(rootView, id);
      if (typePager == null) {
        break missingId;
      }

      // The root is cast and the binding built only after all four lookups succeed.
      return new LayoutBookStoreS14StubBinding((ConstraintLayout) rootView, host1, host2, typeList,
          typePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
