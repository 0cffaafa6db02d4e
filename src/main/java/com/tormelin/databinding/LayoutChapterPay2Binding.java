/*
 * Binds the layout_chapter_pay_2 layout, whose root is a NewPayInfoView, to six typed child
 * references. Both inflate overloads build the tree and pass it to bind. bind searches for each ID
 * in declaration order and returns the binding, or throws a NullPointerException naming the first
 * ID it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.NewPayInfoView;

public final class LayoutChapterPay2Binding implements ViewBinding {
  @NonNull
  public final NewPayInfoView root;

  @NonNull
  public final View gapB;

  /**
   * A RecyclerView shows no items until it has both an adapter and a layout manager; this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView model;

  /**
   * After ViewStub.inflate() this field still refers to the detached stub, so the inflated panel
   * must be taken from that call's return value.
   */
  @NonNull
  public final ViewStub panelBalance;

  @NonNull
  public final ViewStub panelMultiAuto;

  @NonNull
  public final TextView thank;

  @NonNull
  public final TextView unlockHint;

  public LayoutChapterPay2Binding(@NonNull NewPayInfoView root, @NonNull View gapB,
      @NonNull RecyclerView model, @NonNull ViewStub panelBalance,
      @NonNull ViewStub panelMultiAuto, @NonNull TextView thank, @NonNull TextView unlockHint) {
    this.root = root;
    this.gapB = gapB;
    this.model = model;
    this.panelBalance = panelBalance;
    this.panelMultiAuto = panelMultiAuto;
    this.thank = thank;
    this.unlockHint = unlockHint;
  }

  @NonNull
  public NewPayInfoView getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View for the ViewBinding interface.
    return root;
  }

  @NonNull
  public static LayoutChapterPay2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // If both model and thank are missing, only model is reported, because it is looked up first.
    missingId: {
      id = R.id.gap_b;
      View gapB = ViewBindings.findChildViewById(rootView, id);
      if (gapB == null) {
        break missingId;
      }

      id = R.id.model;
      RecyclerView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      ViewStub panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_multi_auto;
      ViewStub panelMultiAuto = ViewBindings.findChildViewById(rootView, id);
      if (panelMultiAuto == null) {
        break missingId;
      }

      id = R.id.thank;
      TextView thank = ViewBindings.findChildViewById(rootView, id);
      if (thank == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The cast to NewPayInfoView happens only after all six children are found; a root of
      // another type with every ID present fails with ClassCastException.
      return new LayoutChapterPay2Binding((NewPayInfoView) rootView, gapB, model, panelBalance,
          panelMultiAuto, thank, unlockHint);
    }
    // id holds the failed lookup, e.g. "<package>:id/panel_multi_auto" when that stub is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view, not parent, is returned; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_chapter_pay_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
