/*
 * Binds the layout_shell layout, whose root is a DrawerLayout, to three FrameLayout containers, a
 * RecyclerView, a plain View and four AsyncViewStub placeholders. bind treats the root itself as
 * the drawer instead of searching for it. It then resolves nine child IDs in order and throws a
 * NullPointerException naming the first one that is absent. inflate creates the tree unattached,
 * adds it to the parent on request and delegates to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutShellBinding implements ViewBinding {
  /**
   * rootView and drawerLayout hold the same DrawerLayout object, because bind passes the root for
   * both.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout menu;

  @NonNull
  public final AsyncViewStub menuPartStub;

  @NonNull
  public final FrameLayout panelMain;

  @NonNull
  public final FrameLayout panelShell;

  @NonNull
  public final AsyncViewStub shelfCommonMenu;

  @NonNull
  public final RecyclerView tabs;

  /**
   * tabsBg is typed as a plain View, so a view of any class with this ID is accepted.
   */
  @NonNull
  public final View tabsBg;

  @NonNull
  public final AsyncViewStub viewStubChanduActivity;

  @NonNull
  public final AsyncViewStub viewStubLastRead;

  /**
   * The constructor stores its arguments unchecked. It does not require rootView and drawerLayout
   * to be the same object, although bind always passes the same one.
   */
  public LayoutShellBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout menu, @NonNull AsyncViewStub menuPartStub,
      @NonNull FrameLayout panelMain, @NonNull FrameLayout panelShell,
      @NonNull AsyncViewStub shelfCommonMenu, @NonNull RecyclerView tabs, @NonNull View tabsBg,
      @NonNull AsyncViewStub viewStubChanduActivity, @NonNull AsyncViewStub viewStubLastRead) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.menu = menu;
    this.menuPartStub = menuPartStub;
    this.panelMain = panelMain;
    this.panelShell = panelShell;
    this.shelfCommonMenu = shelfCommonMenu;
    this.tabs = tabs;
    this.tabsBg = tabsBg;
    this.viewStubChanduActivity = viewStubChanduActivity;
    this.viewStubLastRead = viewStubLastRead;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind receives the DrawerLayout root itself.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The drawer is the root itself, not a child, so it is cast rather than looked up;
      // findChildViewById searches only below the root and would not find it. Unlike the other
      // bindings, the cast happens before any lookup, so a root that is not a DrawerLayout fails
      // at once with a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The lookups stop at the first null. For example, if panel_main and tabs are both absent,
      // the exception names panel_main.
      id = R.id.menu;
      FrameLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_part_stub;
      AsyncViewStub menuPartStub = ViewBindings.findChildViewById(rootView, id);
      if (menuPartStub == null) {
        break missingId;
      }

      id = R.id.panel_main;
      FrameLayout panelMain = ViewBindings.findChildViewById(rootView, id);
      if (panelMain == null) {
        break missingId;
      }

      id = R.id.panel_shell;
      FrameLayout panelShell = ViewBindings.findChildViewById(rootView, id);
      if (panelShell == null) {
        break missingId;
      }

      id = R.id.shelf_common_menu;
      AsyncViewStub shelfCommonMenu = ViewBindings.findChildViewById(rootView, id);
      if (shelfCommonMenu == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecyclerView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_bg;
      View tabsBg = ViewBindings.findChildViewById(rootView, id);
      if (tabsBg == null) {
        break missingId;
      }

      id = R.id.view_stub_chandu_activity;
      AsyncViewStub viewStubChanduActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewStubChanduActivity == null) {
        break missingId;
      }

      id = R.id.view_stub_last_read;
      AsyncViewStub viewStubLastRead = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLastRead == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so getRoot and drawerLayout
      // return the same instance.
      return new LayoutShellBinding((DrawerLayout) rootView, drawerLayout, menu, menuPartStub,
          panelMain, panelShell, shelfCommonMenu, tabs, tabsBg, viewStubChanduActivity,
          viewStubLastRead);
    }
    // id was assigned just before the break that led here, so the message names the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
