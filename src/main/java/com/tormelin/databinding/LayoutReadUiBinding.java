/*
 * Binds the LinearLayout root of layout_read_ui to typed references for twenty-nine named
 * descendants. These are text views, image views, plain views, a NavigationBar and two
 * ConstraintLayout Guidelines. The tree comes either from inflate, which builds it from the layout
 * and passes it on, or from an existing root given to bind. bind looks up every id in a fixed
 * order and throws a NullPointerException naming the first one missing, so an instance returned by
 * bind has all twenty-nine references set. The constructor, the field list and the lookups all use
 * the same order.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutReadUiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView chapterNameCheckbox;

  /**
   * Held as a plain View, so bind accepts any view class under chapter_name_control. The same is
   * true of every field typed View in this class, while the fields with a narrower type demand
   * that type.
   */
  @NonNull
  public final View chapterNameControl;

  @NonNull
  public final View chapterNameLine;

  @NonNull
  public final TextView chapterNameTitle;

  /**
   * A Guideline is matched by id like any other descendant. If the view under left_line has
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final View mainTopView;

  /**
   * The custom NavigationBar type is enforced the same way, through the cast on assignment in
   * bind.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView readDetail;

  @NonNull
  public final ImageView readDetailCheckbox;

  @NonNull
  public final View readDetailControl;

  @NonNull
  public final View readDetailLine;

  @NonNull
  public final TextView readDetailSubTitle;

  @NonNull
  public final TextView readDetailTitle;

  @NonNull
  public final View readGestureControl;

  @NonNull
  public final TextView readGestureTitle;

  @NonNull
  public final View readRightSideControl;

  @NonNull
  public final TextView readRightSideTitle;

  @NonNull
  public final ImageView readUiPhone;

  /**
   * Named like readGestureControl and readGestureTitle, but its id starts with right_. Its lookup
   * therefore runs after read_ui_phone and not next to them, which changes which gap is reported
   * first.
   */
  @NonNull
  public final ImageView rightGestureCheckbox;

  /**
   * The second Guideline. Like leftLine, it must really be a Guideline or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final ImageView rightSide;

  @NonNull
  public final ImageView rightSideCheckbox;

  @NonNull
  public final View rightSideLine;

  @NonNull
  public final ImageView screenCheckbox;

  @NonNull
  public final View screenControl;

  @NonNull
  public final View screenLine;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final ImageView stateBar;

  /**
   * Takes the root plus twenty-nine views in the same order as the field declarations and the
   * lookups in bind. Many arguments share the types View, ImageView or TextView, so swapping two
   * positions of the same type still compiles and binds the wrong views.
   */
  public LayoutReadUiBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterName,
      @NonNull ImageView chapterNameCheckbox, @NonNull View chapterNameControl,
      @NonNull View chapterNameLine, @NonNull TextView chapterNameTitle,
      @NonNull Guideline leftLine, @NonNull View mainTopView, @NonNull NavigationBar navigationBar,
      @NonNull ImageView readDetail, @NonNull ImageView readDetailCheckbox,
      @NonNull View readDetailControl, @NonNull View readDetailLine,
      @NonNull TextView readDetailSubTitle, @NonNull TextView readDetailTitle,
      @NonNull View readGestureControl, @NonNull TextView readGestureTitle,
      @NonNull View readRightSideControl, @NonNull TextView readRightSideTitle,
      @NonNull ImageView readUiPhone, @NonNull ImageView rightGestureCheckbox,
      @NonNull Guideline rightLine, @NonNull ImageView rightSide,
      @NonNull ImageView rightSideCheckbox, @NonNull View rightSideLine,
      @NonNull ImageView screenCheckbox, @NonNull View screenControl, @NonNull View screenLine,
      @NonNull TextView screenTitle, @NonNull ImageView stateBar) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterNameCheckbox = chapterNameCheckbox;
    this.chapterNameControl = chapterNameControl;
    this.chapterNameLine = chapterNameLine;
    this.chapterNameTitle = chapterNameTitle;
    this.leftLine = leftLine;
    this.mainTopView = mainTopView;
    this.navigationBar = navigationBar;
    this.readDetail = readDetail;
    this.readDetailCheckbox = readDetailCheckbox;
    this.readDetailControl = readDetailControl;
    this.readDetailLine = readDetailLine;
    this.readDetailSubTitle = readDetailSubTitle;
    this.readDetailTitle = readDetailTitle;
    this.readGestureControl = readGestureControl;
    this.readGestureTitle = readGestureTitle;
    this.readRightSideControl = readRightSideControl;
    this.readRightSideTitle = readRightSideTitle;
    this.readUiPhone = readUiPhone;
    this.rightGestureCheckbox = rightGestureCheckbox;
    this.rightLine = rightLine;
    this.rightSide = rightSide;
    this.rightSideCheckbox = rightSideCheckbox;
    this.rightSideLine = rightSideLine;
    this.screenCheckbox = screenCheckbox;
    this.screenControl = screenControl;
    this.screenLine = screenLine;
    this.screenTitle = screenTitle;
    this.stateBar = stateBar;
  }

  /**
   * Same object as getRoot, typed as LinearLayout so callers can use its layout methods without a
   * cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-based layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutReadUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. The root is added to it afterwards
   * when attachToParent is true, and true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutReadUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadUiBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before searching. A null result breaks out with id naming the
    // missing view and skips all later lookups. Because twenty-nine ids are checked in a fixed
    // order, only the earliest gap is reported: if both navigationBar and state_bar were absent,
    // the message would name navigationBar.
    missingId: {
      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapter_name_checkbox;
      ImageView chapterNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameCheckbox == null) {
        break missingId;
      }

      id = R.id.chapter_name_control;
      View chapterNameControl = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameControl == null) {
        break missingId;
      }

      id = R.id.chapter_name_line;
      View chapterNameLine = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameLine == null) {
        break missingId;
      }

      id = R.id.chapter_name_title;
      TextView chapterNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameTitle == null) {
        break missingId;
      }

      // Guideline lookups use the same generic search as ordinary views. The Guideline type is
      // applied only by the assignment, not by the search.
      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.main_top_view;
      View mainTopView = ViewBindings.findChildViewById(rootView, id);
      if (mainTopView == null) {
        break missingId;
      }

      // This is the only camel-case id in the layout; every other id here is snake_case.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.read_detail;
      ImageView readDetail = ViewBindings.findChildViewById(rootView, id);
      if (readDetail == null) {
        break missingId;
      }

      id = R.id.read_detail_checkbox;
      ImageView readDetailCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (readDetailCheckbox == null) {
        break missingId;
      }

      id = R.id.read_detail_control;
      View readDetailControl = ViewBindings.findChildViewById(rootView, id);
      if (readDetailControl == null) {
        break missingId;
      }

      id = R.id.read_detail_line;
      View readDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (readDetailLine == null) {
        break missingId;
      }

      id = R.id.read_detail_sub_title;
      TextView readDetailSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (readDetailSubTitle == null) {
        break missingId;
      }

      id = R.id.read_detail_title;
      TextView readDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (readDetailTitle == null) {
        break missingId;
      }

      id = R.id.read_gesture_control;
      View readGestureControl = ViewBindings.findChildViewById(rootView, id);
      if (readGestureControl == null) {
        break missingId;
      }

      id = R.id.read_gesture_title;
      TextView readGestureTitle = ViewBindings.findChildViewById(rootView, id);
      if (readGestureTitle == null) {
        break missingId;
      }

      id = R.id.read_right_side_control;
      View readRightSideControl = ViewBindings.findChildViewById(rootView, id);
      if (readRightSideControl == null) {
        break missingId;
      }

      id = R.id.read_right_side_title;
      TextView readRightSideTitle = ViewBindings.findChildViewById(rootView, id);
      if (readRightSideTitle == null) {
        break missingId;
      }

      // An ImageView under read_ui_phone is required like the rest. A missing one stops bind here,
      // before right_gesture_checkbox and the ids after it are checked.
      id = R.id.read_ui_phone;
      ImageView readUiPhone = ViewBindings.findChildViewById(rootView, id);
      if (readUiPhone == null) {
        break missingId;
      }

      id = R.id.right_gesture_checkbox;
      ImageView rightGestureCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rightGestureCheckbox == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_side;
      ImageView rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.right_side_checkbox;
      ImageView rightSideCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rightSideCheckbox == null) {
        break missingId;
      }

      id = R.id.right_side_line;
      View rightSideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightSideLine == null) {
        break missingId;
      }

      id = R.id.screen_checkbox;
      ImageView screenCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (screenCheckbox == null) {
        break missingId;
      }

      id = R.id.screen_control;
      View screenControl = ViewBindings.findChildViewById(rootView, id);
      if (screenControl == null) {
        break missingId;
      }

      id = R.id.screen_line;
      View screenLine = ViewBindings.findChildViewById(rootView, id);
      if (screenLine == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all twenty-nine ids were found
      // with the expected types.
      id = R.id.state_bar;
      ImageView stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of layout_read_ui is not a
      // LinearLayout. The arguments follow the constructor order exactly.
      return new LayoutReadUiBinding((LinearLayout) rootView, chapterName, chapterNameCheckbox,
          chapterNameControl, chapterNameLine, chapterNameTitle, leftLine, mainTopView,
          navigationBar, readDetail, readDetailCheckbox, readDetailControl, readDetailLine,
          readDetailSubTitle, readDetailTitle, readGestureControl, readGestureTitle,
          readRightSideControl, readRightSideTitle, readUiPhone, rightGestureCheckbox, rightLine,
          rightSide, rightSideCheckbox, rightSideLine, screenCheckbox, screenControl, screenLine,
          screenTitle, stateBar);
    }
    // Reached only by a break. getResourceName turns the saved id into its full name, so a missing
    // state_bar produces a message ending in id/state_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
