/*
 * Binds the detail_present_layout layout, a RelativeLayout, to typed fields for its children: a
 * ViewPager with a PagerIndicator, an EditText, two Buttons, a UserHeadView, a FrameLayout, a
 * ProgressBar, a nested LinearLayout and nine TextViews. bind resolves these eighteen required IDs
 * in a fixed order, reuses the root as contentLayout, and constructs the binding from twenty
 * views. Both inflate overloads end in bind. The first missing ID stops the process with a
 * NullPointerException that names its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.PagerIndicator;

/**
 * {@link ViewBinding} wrapper class for layout file detail_present_layout.xml.
 */
public final class DetailPresentLayoutBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final RelativeLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView chargeText;

  /**
   * Bound to the comfirm ID, spelled as it stands in the resources.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Bound to the et_num ID; the field name differs from the resource name, so search for et_num
   * when tracing this view in the layout.
   */
  @NonNull
  public final EditText numberInput;

  @NonNull
  public final PagerIndicator giftsIndicator;

  @NonNull
  public final ViewPager giftsWrapper;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final TextView idAdd;

  @NonNull
  public final TextView idNeed;

  @NonNull
  public final TextView idReduce;

  @NonNull
  public final TextView idSend;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView noticeWords;

  @NonNull
  public final TextView numTip;

  @NonNull
  public final TextView readRewardBalance;

  @NonNull
  public final FrameLayout recharge;

  @NonNull
  public final TextView rechargeText;

  /**
   * The same object as rootLayout, passed separately by bind, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Parameters are positional and nine of them share the TextView type, so callers must keep this
   * exact order; bind passes them in this order.
   */
  public DetailPresentLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button cancelButton, @NonNull TextView chargeText, @NonNull Button confirmButton,
      @NonNull EditText numberInput, @NonNull PagerIndicator giftsIndicator,
      @NonNull ViewPager giftsWrapper, @NonNull UserHeadView head, @NonNull TextView idAdd,
      @NonNull TextView idNeed, @NonNull TextView idReduce, @NonNull TextView idSend,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar loading,
      @NonNull TextView noticeWords, @NonNull TextView numTip, @NonNull TextView readRewardBalance,
      @NonNull FrameLayout recharge, @NonNull TextView rechargeText,
      @NonNull RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.chargeText = chargeText;
    this.confirmButton = confirmButton;
    this.numberInput = numberInput;
    this.giftsIndicator = giftsIndicator;
    this.giftsWrapper = giftsWrapper;
    this.head = head;
    this.idAdd = idAdd;
    this.idNeed = idNeed;
    this.idReduce = idReduce;
    this.idSend = idSend;
    this.mainLayout = mainLayout;
    this.loading = loading;
    this.noticeWords = noticeWords;
    this.numTip = numTip;
    this.readRewardBalance = readRewardBalance;
    this.recharge = recharge;
    this.rechargeText = rechargeText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailPresentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPresentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only to supply layout params; when attachToParent is
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.detail_present_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPresentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With eighteen lookups, only the first absent ID in this order is reported. For example, if
    // both head and loading are missing, the message names head and the IDs after it are not
    // checked.
    missingId: {
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.comfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.gifts_indic;
      PagerIndicator giftsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (giftsIndicator == null) {
        break missingId;
      }

      id = R.id.gifts_wrapper;
      // The variable type decides the cast, so a view of another class under this ID throws
      // ClassCastException at this assignment instead of taking the missing-ID path.
      ViewPager giftsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (giftsWrapper == null) {
        break missingId;
      }

      id = R.id.head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.id_add;
      TextView idAdd = ViewBindings.findChildViewById(rootView, id);
      if (idAdd == null) {
        break missingId;
      }

      id = R.id.id_need;
      TextView idNeed = ViewBindings.findChildViewById(rootView, id);
      if (idNeed == null) {
        break missingId;
      }

      id = R.id.id_reduce;
      TextView idReduce = ViewBindings.findChildViewById(rootView, id);
      if (idReduce == null) {
        break missingId;
      }

      id = R.id.id_send;
      TextView idSend = ViewBindings.findChildViewById(rootView, id);
      if (idSend == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.notice_words;
      TextView noticeWords = ViewBindings.findChildViewById(rootView, id);
      if (noticeWords == null) {
        break missingId;
      }

      id = R.id.num_tip;
      TextView numTip = ViewBindings.findChildViewById(rootView, id);
      if (numTip == null) {
        break missingId;
      }

      id = R.id.read_reward_balance;
      TextView readRewardBalance = ViewBindings.findChildViewById(rootView, id);
      if (readRewardBalance == null) {
        break missingId;
      }

      id = R.id.recharge;
      FrameLayout recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.recharge_txt;
      TextView rechargeText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeText == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step cannot trigger the break.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // rootView fills both the first and the last constructor slot, and both casts are unchecked,
      // so a root that is not a RelativeLayout throws ClassCastException.
      return new DetailPresentLayoutBinding((RelativeLayout) rootView, cancelButton, chargeText,
          confirmButton, numberInput, giftsIndicator, giftsWrapper, head, idAdd, idNeed, idReduce,
          idSend, mainLayout, loading, noticeWords, numTip, readRewardBalance, recharge,
          rechargeText, contentLayout);
    }
    // Builds the message from the resource name of whichever ID was assigned last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
