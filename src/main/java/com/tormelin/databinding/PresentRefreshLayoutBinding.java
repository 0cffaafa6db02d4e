/*
 * Binds the present_refresh_layout view tree to typed fields. inflate builds the views from the
 * layout resource and hands the root to bind. bind looks up eleven required child views by ID and
 * wraps them, together with the FrameLayout root, in one holder whose fields never change. Callers
 * can also inflate elsewhere and pass the root straight to bind. Either way a binding is returned
 * only when every lookup succeeds; otherwise bind throws and names the first ID it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class PresentRefreshLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; every other field is a view that bind found beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final GridView firstGrid;

  @NonNull
  public final ListView forthList;

  @NonNull
  public final TextView money1Text;

  @NonNull
  public final TextView money2Text;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout forthPanel;

  @NonNull
  public final Button rechargeButton;

  @NonNull
  public final RefreshGroup firstRefreshGroup;

  @NonNull
  public final RefreshGroup forthRefreshGroup;

  @NonNull
  public final TabGroup tabGroupView;

  /**
   * Stores the views as given, with no checks of its own; only the bind path guarantees that every
   * argument was found and is non-null.
   */
  public PresentRefreshLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinImage,
      @NonNull GridView firstGrid, @NonNull ListView forthList, @NonNull TextView money1Text,
      @NonNull TextView money2Text, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout forthPanel, @NonNull Button rechargeButton,
      @NonNull RefreshGroup firstRefreshGroup, @NonNull RefreshGroup forthRefreshGroup,
      @NonNull TabGroup tabGroupView) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.firstGrid = firstGrid;
    this.forthList = forthList;
    this.money1Text = money1Text;
    this.money2Text = money2Text;
    this.firstPanel = firstPanel;
    this.forthPanel = forthPanel;
    this.rechargeButton = rechargeButton;
    this.firstRefreshGroup = firstRefreshGroup;
    this.forthRefreshGroup = forthRefreshGroup;
    this.tabGroupView = tabGroupView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container from which to build layout
    // parameters for the root; the caller attaches it later with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the parent can supply layout parameters
    // while the add happens separately below; parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.present_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentRefreshLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the value set just before a failed lookup
    // survives the break and identifies the missing view.
    int id;
    missingId: {
      id = R.id.img_coin;
      // findChildViewById searches the views under rootView; a null result leaves the block at
      // once, so the later lookups are skipped.
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.lv_first;
      GridView firstGrid = ViewBindings.findChildViewById(rootView, id);
      if (firstGrid == null) {
        break missingId;
      }

      id = R.id.lv_forth;
      ListView forthList = ViewBindings.findChildViewById(rootView, id);
      if (forthList == null) {
        break missingId;
      }

      id = R.id.money_1;
      TextView money1Text = ViewBindings.findChildViewById(rootView, id);
      if (money1Text == null) {
        break missingId;
      }

      id = R.id.money_2;
      TextView money2Text = ViewBindings.findChildViewById(rootView, id);
      if (money2Text == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout forthPanel = ViewBindings.findChildViewById(rootView, id);
      if (forthPanel == null) {
        break missingId;
      }

      id = R.id.recharge;
      Button rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.rg_first;
      RefreshGroup firstRefreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstRefreshGroup == null) {
        break missingId;
      }

      id = R.id.rg_forth;
      RefreshGroup forthRefreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (forthRefreshGroup == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tabGroupView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException rather than the missing-ID error.
      return new PresentRefreshLayoutBinding((FrameLayout) rootView, coinImage, firstGrid, forthList,
          money1Text, money2Text, firstPanel, forthPanel, rechargeButton, firstRefreshGroup,
          forthRefreshGroup, tabGroupView);
    }
    // Reached only through a break. getResourceName turns the saved integer ID into its resource
    // name, so a missing lv_forth view is reported by name rather than by number. Because lookups
    // stop at the first failure, only one missing ID is ever reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
