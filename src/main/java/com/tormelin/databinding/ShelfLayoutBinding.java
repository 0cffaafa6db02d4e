/*
 * Collects the views of the shelf_layout resource under a FrameLayout root: a background image, a
 * drag layer, a scroll container, a RecyclerView, a rounded image and seven placeholder stubs.
 * Three of the stubs are platform ViewStubs and four are AsyncViewStubs. inflate creates the tree
 * and passes its root to bind, which finds each child by id in order. bind throws a
 * NullPointerException naming the first id it cannot find. Because bind requires every stub to be
 * present, it must run on a tree whose ViewStubs have not yet been inflated.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfRecyclerView;
import com.tormelin.bookshelf.ShelfNestedScrollView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ShelfLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bookshelfBg;

  /**
   * AbsoluteLayout places its children at explicit x and y offsets rather than by relative rules.
   */
  @NonNull
  public final AbsoluteLayout layoutDrag;

  @NonNull
  public final AsyncViewStub navigationBar;

  /**
   * A platform ViewStub: calling inflate replaces it in its parent with the inflated layout. After
   * that, this field still points to the detached stub, and a second inflate throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub noBookIcon;

  @NonNull
  public final AsyncViewStub shelfCommonMenu;

  @NonNull
  public final ShelfNestedScrollView shelfContent;

  /**
   * The same ViewStub rule applies here. After inflating, use the view returned by inflate, or
   * look it up by id, instead of this field.
   */
  @NonNull
  public final ViewStub shelfEditMainViewStub;

  @NonNull
  public final AsyncViewStub shelfEditPanel;

  @NonNull
  public final BookShelfRecyclerView shelfList;

  @NonNull
  public final AsyncViewStub signPanelStub;

  @NonNull
  public final RoundedImageView snap;

  @NonNull
  public final ViewStub vipDeviceTipStub;

  /**
   * Stores each reference as passed, without checks; bind is the path that ensures none is
   * missing.
   */
  public ShelfLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookshelfBg,
      @NonNull AbsoluteLayout layoutDrag, @NonNull AsyncViewStub navigationBar,
      @NonNull ViewStub noBookIcon, @NonNull AsyncViewStub shelfCommonMenu,
      @NonNull ShelfNestedScrollView shelfContent, @NonNull ViewStub shelfEditMainViewStub,
      @NonNull AsyncViewStub shelfEditPanel, @NonNull BookShelfRecyclerView shelfList,
      @NonNull AsyncViewStub signPanelStub, @NonNull RoundedImageView snap,
      @NonNull ViewStub vipDeviceTipStub) {
    this.rootView = rootView;
    this.bookshelfBg = bookshelfBg;
    this.layoutDrag = layoutDrag;
    this.navigationBar = navigationBar;
    this.noBookIcon = noBookIcon;
    this.shelfCommonMenu = shelfCommonMenu;
    this.shelfContent = shelfContent;
    this.shelfEditMainViewStub = shelfEditMainViewStub;
    this.shelfEditPanel = shelfEditPanel;
    this.shelfList = shelfList;
    this.signPanelStub = signPanelStub;
    this.snap = snap;
    this.vipDeviceTipStub = vipDeviceTipStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's FrameLayout root for bind; attaching
    // is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves id on the missing view. A ViewStub
    // that has already been inflated has left the tree, so binding such a tree stops at that stub
    // and reports its id.
    missingId: {
      id = R.id.bookshelf_bg;
      ImageView bookshelfBg = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfBg == null) {
        break missingId;
      }

      id = R.id.layout_drag;
      AbsoluteLayout layoutDrag = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrag == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      AsyncViewStub navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_book_icon;
      ViewStub noBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (noBookIcon == null) {
        break missingId;
      }

      id = R.id.shelf_common_menu;
      AsyncViewStub shelfCommonMenu = ViewBindings.findChildViewById(rootView, id);
      if (shelfCommonMenu == null) {
        break missingId;
      }

      id = R.id.shelf_content;
      ShelfNestedScrollView shelfContent = ViewBindings.findChildViewById(rootView, id);
      if (shelfContent == null) {
        break missingId;
      }

      id = R.id.shelf_edit_main_view_stub;
      ViewStub shelfEditMainViewStub = ViewBindings.findChildViewById(rootView, id);
      if (shelfEditMainViewStub == null) {
        break missingId;
      }

      id = R.id.shelf_edit_panel;
      AsyncViewStub shelfEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (shelfEditPanel == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      BookShelfRecyclerView shelfList = ViewBindings.findChildViewById(rootView, id);
      if (shelfList == null) {
        break missingId;
      }

      id = R.id.sign_panel_stub;
      AsyncViewStub signPanelStub = ViewBindings.findChildViewById(rootView, id);
      if (signPanelStub == null) {
        break missingId;
      }

      id = R.id.snap;
      RoundedImageView snap = ViewBindings.findChildViewById(rootView, id);
      if (snap == null) {
        break missingId;
      }

      id = R.id.vip_device_tip_stub;
      ViewStub vipDeviceTipStub = ViewBindings.findChildViewById(rootView, id);
      if (vipDeviceTipStub == null) {
        break missingId;
      }

      // The cast of the root runs last; a root that is not a FrameLayout raises ClassCastException
      // here, not the missing-view error.
      return new ShelfLayoutBinding((FrameLayout) rootView, bookshelfBg, layoutDrag, navigationBar,
          noBookIcon, shelfCommonMenu, shelfContent, shelfEditMainViewStub, shelfEditPanel,
          shelfList, signPanelStub, snap, vipDeviceTipStub);
    }
    // The numeric id is turned into its full resource name so that the exception says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
