/*
 * Binds the 29 child views of the layout_chapter_end_charge_coin layout, whose root is a
 * ConstraintLayout, to typed final fields. A caller either inflates the layout through one of the
 * inflate overloads or hands an existing tree to bind, and both paths end in bind. bind searches
 * for each ID in the order the fields are declared and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find. The class keeps no state beyond
 * these references and does not touch text, visibility or listeners.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterEndChargeCoinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView add2;

  /**
   * A ConstraintLayout Barrier draws nothing; it sits at the outermost edge of the views it
   * references, so any view constrained to it moves when one of those views grows, shrinks or
   * changes visibility.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final TextView extraConner;

  @NonNull
  public final TextView freeCard;

  @NonNull
  public final TextView freeCard2;

  /**
   * A ConstraintLayout Group pushes its own visibility onto every view it references whenever
   * layout is updated, so hiding a referenced view one by one can be undone the next time the
   * group's visibility is applied.
   */
  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final TextView freeCardText;

  @NonNull
  public final TextView freeCardText2;

  @NonNull
  public final TextView gift;

  /**
   * Behaves like freeCardGroup, with the views this group references in the layout.
   */
  @NonNull
  public final Group giftGroup;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SpaceView iconStraightDown;

  @NonNull
  public final SpaceView nightMask;

  @NonNull
  public final TextView originPrice;

  /**
   * bind's search reaches into nested layouts such as this one, not just the root's direct
   * children, because each child's findViewById searches its own subtree.
   */
  @NonNull
  public final ConstraintLayout panelContent;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final LinearLayout panelSingleValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView textStraightDown;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters are positional and many share a type, such as the TextViews, so passing two of them
   * in swapped order still compiles and silently gives each field the other's view; bind passes
   * them in declaration order.
   */
  public LayoutChapterEndChargeCoinBinding(@NonNull ConstraintLayout root, @NonNull ImageView add,
      @NonNull ImageView add2, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull TextView coin, @NonNull TextView coinText, @NonNull CustomCountDowView countDownView,
      @NonNull TextView extraConner, @NonNull TextView freeCard, @NonNull TextView freeCard2,
      @NonNull Group freeCardGroup, @NonNull TextView freeCardText,
      @NonNull TextView freeCardText2, @NonNull TextView gift, @NonNull Group giftGroup,
      @NonNull TextView giftText, @NonNull LinearLayout groupCorner, @NonNull ImageView icon,
      @NonNull SpaceView iconStraightDown, @NonNull SpaceView nightMask,
      @NonNull TextView originPrice, @NonNull ConstraintLayout panelContent,
      @NonNull ConstraintLayout panelPrice, @NonNull LinearLayout panelSingleValue,
      @NonNull TextView price, @NonNull TextView specialCorner,
      @NonNull TextView textStraightDown, @NonNull TextView value, @NonNull TextView valueText) {
    // Nothing is checked here; @NonNull is only an annotation, so a direct caller can build a
    // binding holding null references that bind would have refused.
    this.root = root;
    this.add = add;
    this.add2 = add2;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.coin = coin;
    this.coinText = coinText;
    this.countDownView = countDownView;
    this.extraConner = extraConner;
    this.freeCard = freeCard;
    this.freeCard2 = freeCard2;
    this.freeCardGroup = freeCardGroup;
    this.freeCardText = freeCardText;
    this.freeCardText2 = freeCardText2;
    this.gift = gift;
    this.giftGroup = giftGroup;
    this.giftText = giftText;
    this.groupCorner = groupCorner;
    this.icon = icon;
    this.iconStraightDown = iconStraightDown;
    this.nightMask = nightMask;
    this.originPrice = originPrice;
    this.panelContent = panelContent;
    this.panelPrice = panelPrice;
    this.panelSingleValue = panelSingleValue;
    this.price = price;
    this.specialCorner = specialCorner;
    this.textStraightDown = textStraightDown;
    this.value = value;
    this.valueText = valueText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View for the ViewBinding interface.
    return root;
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // With 29 lookups, only one missing view is reported per call: if both icon and valueText are
    // absent, the error names icon, and valueText shows up only once icon is restored.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add2;
      ImageView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.extra_conner;
      TextView extraConner = ViewBindings.findChildViewById(rootView, id);
      if (extraConner == null) {
        break missingId;
      }

      id = R.id.free_card;
      TextView freeCard = ViewBindings.findChildViewById(rootView, id);
      if (freeCard == null) {
        break missingId;
      }

      id = R.id.free_card2;
      TextView freeCard2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCard2 == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      Group freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }

      id = R.id.free_card_text;
      TextView freeCardText = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText == null) {
        break missingId;
      }

      id = R.id.free_card_text2;
      TextView freeCardText2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText2 == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_straight_down;
      SpaceView iconStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (iconStraightDown == null) {
        break missingId;
      }

      id = R.id.night_mask;
      SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.panel_single_value;
      LinearLayout panelSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (panelSingleValue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.text_straight_down;
      TextView textStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (textStraightDown == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // but holds all 29 IDs fails with ClassCastException instead of the missing-view error.
      return new LayoutChapterEndChargeCoinBinding((ConstraintLayout) rootView, add, add2, barrier,
          barrier2, coin, coinText, countDownView, extraConner, freeCard, freeCard2, freeCardGroup,
          freeCardText, freeCardText2, gift, giftGroup, giftText, groupCorner, icon,
          iconStraightDown, nightMask, originPrice, panelContent, panelPrice, panelSingleValue,
          price, specialCorner, textStraightDown, value, valueText);
    }
    // id was last set before the failed lookup, so getResourceName yields the full name of that
    // view, e.g. "<package>:id/count_down_view" when count_down_view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterEndChargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself while still building
    // layout params that fit parent; the optional attach happens separately below.
    View root = inflater.inflate(R.layout.layout_chapter_end_charge_coin, parent, false);
    // Passing true with a null parent fails at this addView call, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
