/*
 * Binds the layout_chapter_pay tree, whose root is a PayParaView holding four stubs: three
 * ViewStubs and one AsyncViewStub. bind finds each stub by id and throws on the first one absent.
 * It leaves the stubs uninflated, so the caller chooses which page style to expand. The root is
 * stored twice, as rootView and as paraView, and both point at the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayBinding implements ViewBinding {
  @NonNull
  public final PayParaView rootView;

  /**
   * A ViewStub replaces itself in its parent when inflated, so after that this field still points
   * at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub pageStyle1;

  @NonNull
  public final ViewStub pageStyle2;

  @NonNull
  public final ViewStub pageStyleD;

  @NonNull
  public final AsyncViewStub pageStyleSkip;

  @NonNull
  public final PayParaView paraView;

  public LayoutChapterPayBinding(@NonNull PayParaView rootView, @NonNull ViewStub pageStyle1,
      @NonNull ViewStub pageStyle2, @NonNull ViewStub pageStyleD,
      @NonNull AsyncViewStub pageStyleSkip, @NonNull PayParaView paraView) {
    this.rootView = rootView;
    this.pageStyle1 = pageStyle1;
    this.pageStyle2 = pageStyle2;
    this.pageStyleD = pageStyleD;
    this.pageStyleSkip = pageStyleSkip;
    this.paraView = paraView;
  }

  /**
   * Same object as getRoot and paraView, typed as PayParaView.
   */
  @NonNull
  public PayParaView getRootParaView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.page_style_1;
      ViewStub pageStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle1 == null) {
        break missingId;
      }

      id = R.id.page_style_2;
      ViewStub pageStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (pageStyle2 == null) {
        break missingId;
      }

      id = R.id.page_style_d;
      ViewStub pageStyleD = ViewBindings.findChildViewById(rootView, id);
      if (pageStyleD == null) {
        break missingId;
      }

      id = R.id.page_style_skip;
      AsyncViewStub pageStyleSkip = ViewBindings.findChildViewById(rootView, id);
      if (pageStyleSkip == null) {
        break missingId;
      }

      // The root itself serves as paraView, so no lookup can fail here. The cast requires the
      // layout root to be a PayParaView, or it throws ClassCastException.
      PayParaView paraView = (PayParaView) rootView;

      return new LayoutChapterPayBinding((PayParaView) rootView, pageStyle1, pageStyle2, pageStyleD,
          pageStyleSkip, paraView);
    }
    // Reached only when one of the four stub lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
