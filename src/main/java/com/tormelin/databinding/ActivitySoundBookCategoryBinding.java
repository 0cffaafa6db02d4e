/*
 * Binds the sound book category layout, a FrameLayout root holding page buttons, a chapter list, a
 * picker, title views and a page navigation view. The inflate overloads create the tree from the
 * layout resource and pass its root to bind. bind looks up twelve children by id in a fixed order,
 * fails with a NullPointerException that names the first absent id, and otherwise builds the
 * binding. Two fields, rootView and rootView_, hold the same root object, and each cast of the
 * root throws ClassCastException if it is not a FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.PageNavigateView;

public final class ActivitySoundBookCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final Button btnPageNext;

  @NonNull
  public final Button btnPagePre;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final ListView chapterList;

  @NonNull
  public final TextView jiuTitle;

  @NonNull
  public final PageNavigateView layoutFloor;

  @NonNull
  public final LinearLayout mainGroup;

  @NonNull
  public final FrameLayout newTitle;

  @NonNull
  public final PickerView picker;

  /**
   * This is not a child lookup: bind fills it with the root itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final TextView textJump;

  public ActivitySoundBookCategoryBinding(@NonNull FrameLayout rootView, @NonNull Button btnJump,
      @NonNull Button btnPageNext, @NonNull Button btnPagePre,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull ListView chapterList, @NonNull TextView jiuTitle,
      @NonNull PageNavigateView layoutFloor, @NonNull LinearLayout mainGroup,
      @NonNull FrameLayout newTitle, @NonNull PickerView picker, @NonNull FrameLayout rootView_,
      @NonNull TextView textJump) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.chapterList = chapterList;
    this.jiuTitle = jiuTitle;
    this.layoutFloor = layoutFloor;
    this.mainGroup = mainGroup;
    this.newTitle = newTitle;
    this.picker = picker;
    this.rootView_ = rootView_;
    this.textJump = textJump;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the root typed as FrameLayout; getRoot returns the same instance as a plain View for
    // the ViewBinding interface.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout's own
    // FrameLayout root, which bind casts; attaching is then done by addView when requested, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sound_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundBookCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_jump;
      // findChildViewById searches only the root's descendants, not the root itself, so every id
      // looked up here must belong to a view inside the FrameLayout.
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

      id = R.id.jiu_title;
      TextView jiuTitle = ViewBindings.findChildViewById(rootView, id);
      if (jiuTitle == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      PageNavigateView layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.main_group;
      LinearLayout mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.new_title;
      FrameLayout newTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTitle == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The root is cast here, before the text_jump lookup, so a root that is not a FrameLayout
      // throws ClassCastException even when text_jump is also absent, and the missing-view message
      // is never reached.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      // The root is cast again for the first argument; both casts act on the same object, so
      // rootView and rootView_ end up referring to the same view.
      return new ActivitySoundBookCategoryBinding((FrameLayout) rootView, btnJump, btnPageNext,
          btnPagePre, changeChapterHint, changeChapterRl, chapterList, jiuTitle, layoutFloor,
          mainGroup, newTitle, picker, rootView_, textJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every lookup up to picker succeeds and text_jump is absent, id still holds
    // text_jump when the block is left, so that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
