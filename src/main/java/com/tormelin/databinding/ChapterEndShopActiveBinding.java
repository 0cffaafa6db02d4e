/*
 * Binds the chapter-end shop panel, whose root is a ShopDataParaView, to typed fields for its
 * texts, divider, two LinearLayout panels and three product slots. Each slot uses the shared item
 * layout, so bind finds the slot's root by ID and hands it to
 * ChapterEndShopActiveItemBinding.bind, nesting one item binding per slot. inflate creates the
 * tree and defers to bind. A lookup here that finds nothing ends in a NullPointerException naming
 * the missing ID, and a failure inside a nested bind propagates unchanged with its own message.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ShopDataParaView;

public final class ChapterEndShopActiveBinding implements ViewBinding {
  @NonNull
  public final ShopDataParaView rootView;

  @NonNull
  public final View divider;

  /**
   * The three slots are full item bindings rather than views; each one's getRoot gives the view
   * that bind found under item_0, item_1 or item_2.
   */
  @NonNull
  public final ChapterEndShopActiveItemBinding item0;

  @NonNull
  public final ChapterEndShopActiveItemBinding item1;

  @NonNull
  public final ChapterEndShopActiveItemBinding item2;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout panelActive;

  @NonNull
  public final LinearLayout panelActiveGoods;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView viewMore;

  public ChapterEndShopActiveBinding(@NonNull ShopDataParaView rootView, @NonNull View divider,
      @NonNull ChapterEndShopActiveItemBinding item0, @NonNull ChapterEndShopActiveItemBinding item1,
      @NonNull ChapterEndShopActiveItemBinding item2, @NonNull TextView name,
      @NonNull LinearLayout panelActive, @NonNull LinearLayout panelActiveGoods,
      @NonNull TextView subTitle, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.divider = divider;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.name = name;
    this.panelActive = panelActive;
    this.panelActiveGoods = panelActiveGoods;
    this.subTitle = subTitle;
    this.viewMore = viewMore;
  }

  @NonNull
  public ShopDataParaView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterEndShopActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterEndShopActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the panel root, which
    // is the view bind casts to ShopDataParaView.
    View root = inflater.inflate(R.layout.chapter_end_shop_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterEndShopActiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_0;
      // The slot root is fetched as a plain View and null-checked before binding, so a missing
      // slot is reported here as item_0 rather than as a failure inside the nested bind.
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // The slot is bound at once, so a slot with incomplete children throws from the nested bind
      // before any later outer ID is checked; if item_0 lacks its cover and name is also absent,
      // the cover is the one reported.
      ChapterEndShopActiveItemBinding binding_item0 = ChapterEndShopActiveItemBinding.bind(item0);

      id = R.id.item_1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ChapterEndShopActiveItemBinding binding_item1 = ChapterEndShopActiveItemBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ChapterEndShopActiveItemBinding binding_item2 = ChapterEndShopActiveItemBinding.bind(item2);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.panel_active;
      LinearLayout panelActive = ViewBindings.findChildViewById(rootView, id);
      if (panelActive == null) {
        break missingId;
      }

      id = R.id.panel_active_goods;
      LinearLayout panelActiveGoods = ViewBindings.findChildViewById(rootView, id);
      if (panelActiveGoods == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a root that is not a
      // ShopDataParaView fails here with ClassCastException rather than a missing-view error.
      return new ChapterEndShopActiveBinding((ShopDataParaView) rootView, divider, binding_item0,
          binding_item1, binding_item2, name, panelActive, panelActiveGoods, subTitle, viewMore);
    }
    // For a failed outer lookup, id holds that outer ID; a failure inside a nested bind never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
