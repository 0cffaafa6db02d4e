/*
 * Binds the layout_chapter_sub_module_store_svip layout, which has a FrameLayout root and one
 * ViewStub child called svip. inflate creates the tree and bind resolves the stub by id, throwing
 * a NullPointerException that names it if it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterSubModuleStoreSvipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub svip;

  private LayoutChapterSubModuleStoreSvipBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub svip) {
    this.rootView = rootView;
    this.svip = svip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent. A true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_store_svip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleStoreSvipBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if replaces the labeled block the other bindings use.
    int id = R.id.svip;
    // Must run before the stub is inflated, because inflating a ViewStub removes it from the
    // hierarchy.
    ViewStub svip = ViewBindings.findChildViewById(rootView, id);
    if (svip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws a ClassCastException if the layout's root is not a FrameLayout.
    return new LayoutChapterSubModuleStoreSvipBinding((FrameLayout) rootView, svip);
  }
}
