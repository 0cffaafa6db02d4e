/*
 * Wraps one inflated ximalaya_book_contents layout, holding its root FrameLayout and ten child
 * views. These include the project widgets NavigationBar, PickerView and PageNavigateView
 * alongside platform buttons, layouts and a ListView. Both inflate methods build the view tree and
 * pass it to bind, which resolves each child by id before constructing the holder, so a returned
 * instance has every field filled. If any id is absent, binding stops at the first absent one and
 * throws rather than returning a partial object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.PageNavigateView;

public final class XimalayaBookContentsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final Button btnPageNext;

  @NonNull
  public final Button btnPagePre;

  /**
   * A FrameLayout child found by its own id, distinct from rootView even though both share a type.
   */
  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final ListView chapterList;

  @NonNull
  public final PageNavigateView layoutFloor;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView textJump;

  /**
   * Assigns each argument unchecked; only bind guarantees the arguments are non-null views found
   * under one root.
   */
  public XimalayaBookContentsBinding(@NonNull FrameLayout rootView, @NonNull Button btnJump,
      @NonNull Button btnPageNext, @NonNull Button btnPagePre,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull ListView chapterList, @NonNull PageNavigateView layoutFloor,
      @NonNull NavigationBar navigationBar, @NonNull PickerView picker, @NonNull TextView textJump) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.chapterList = chapterList;
    this.layoutFloor = layoutFloor;
    this.navigationBar = navigationBar;
    this.picker = picker;
    this.textJump = textJump;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which leaves placement of getRoot to the
   * caller.
   */
  @NonNull
  public static XimalayaBookContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XimalayaBookContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and then adds the root explicitly. A
    // null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.ximalaya_book_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup so that it always names the view being searched for. A
   * null result breaks out of the labeled block with that id intact for the error message.
   */
  @NonNull
  public static XimalayaBookContentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_jump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.btn_page_next;
      Button btnPageNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPageNext == null) {
        break missingId;
      }

      id = R.id.btn_page_pre;
      Button btnPagePre = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePre == null) {
        break missingId;
      }

      id = R.id.change_chapter_hint;
      FrameLayout changeChapterHint = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterHint == null) {
        break missingId;
      }

      id = R.id.change_chapter_rl;
      RelativeLayout changeChapterRl = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterRl == null) {
        break missingId;
      }

      id = R.id.chapterList;
      ListView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      // The declared type of each local fixes the generic return of findChildViewById. If the view
      // under layout_floor is not a PageNavigateView, the assignment fails with ClassCastException
      // instead of the missing-view error.
      PageNavigateView layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten children have been found.
      return new XimalayaBookContentsBinding((FrameLayout) rootView, btnJump, btnPageNext,
          btnPagePre, changeChapterHint, changeChapterRl, chapterList, layoutFloor, navigationBar,
          picker, textJump);
    }
    // Converts the numeric id into its resource name so the exception identifies which layout
    // element was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
