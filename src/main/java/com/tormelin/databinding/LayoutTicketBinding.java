/*
 * Wraps the ticket screen layout in one object that holds a typed reference to each of its views.
 * The two inflate methods build the view tree from R.layout.layout_ticket and pass its root to
 * bind. bind looks up each required view by id in a fixed order and builds the binding only if all
 * of them are found; otherwise it throws, naming the first id that is missing. All fields are
 * final and set once by the constructor, so a binding always points at the same views. rootView
 * and ticketMain are the same object, because the layout's root serves as both.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutTicketBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the view passed to bind; getRoot and getRootLayout both
   * return it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final TextView contentToAutor;

  @NonNull
  public final EditText editTextTicket;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout layoutCoinItem;

  @NonNull
  public final LinearLayout layoutTicketInput;

  @NonNull
  public final TextView needCoins;

  @NonNull
  public final LinearLayout noticketShowInfo;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final ScrollView panelRewardScroll;

  @NonNull
  public final TextView rewardNow;

  @NonNull
  public final TextView ticketAuthor;

  @NonNull
  public final EditText ticketContent;

  @NonNull
  public final TextView ticketCurrentCount;

  @NonNull
  public final TextView ticketCurrentCountToday;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is always the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout ticketMain;

  @NonNull
  public final TextView ticketMonthLeave;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final LinearLayout titlebar;

  @NonNull
  public final Button tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final Button tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  public LayoutTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecharge,
      @NonNull TextView contentToAutor, @NonNull EditText editTextTicket,
      @NonNull ImageView imgUser, @NonNull LinearLayout layoutCoinItem,
      @NonNull LinearLayout layoutTicketInput, @NonNull TextView needCoins,
      @NonNull LinearLayout noticketShowInfo, @NonNull LinearLayout panelContent,
      @NonNull ScrollView panelRewardScroll, @NonNull TextView rewardNow,
      @NonNull TextView ticketAuthor, @NonNull EditText ticketContent,
      @NonNull TextView ticketCurrentCount, @NonNull TextView ticketCurrentCountToday,
      @NonNull LinearLayout ticketMain, @NonNull TextView ticketMonthLeave,
      @NonNull TextView ticketTitle, @NonNull LinearLayout titlebar, @NonNull Button tvBack,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceLabel, @NonNull Button tvSend,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.contentToAutor = contentToAutor;
    this.editTextTicket = editTextTicket;
    this.imgUser = imgUser;
    this.layoutCoinItem = layoutCoinItem;
    this.layoutTicketInput = layoutTicketInput;
    this.needCoins = needCoins;
    this.noticketShowInfo = noticketShowInfo;
    this.panelContent = panelContent;
    this.panelRewardScroll = panelRewardScroll;
    this.rewardNow = rewardNow;
    this.ticketAuthor = ticketAuthor;
    this.ticketContent = ticketContent;
    this.ticketCurrentCount = ticketCurrentCount;
    this.ticketCurrentCountToday = ticketCurrentCountToday;
    this.ticketMain = ticketMain;
    this.ticketMonthLeave = ticketMonthLeave;
    this.ticketTitle = ticketTitle;
    this.titlebar = titlebar;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * Same object as getRoot, but typed as LinearLayout so callers can use layout methods without a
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
   * Passes no parent, so the root's layout_* attributes from the XML have no parent to turn them
   * into LayoutParams.
   */
  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand, so the parent is
    // only used to build the root's LayoutParams; if attachToParent is true while parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so if a required view is missing the exception is
    // thrown with the root already attached to the parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or one of the two casts below throws ClassCastException; each
   * child is found with ViewBindings.findChildViewById, and the order of the checks decides which
   * id is reported when several are missing.
   */
  @NonNull
  public static LayoutTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_recharge;
      // findChildViewById is generic, so a view with this id but of another type fails here with
      // ClassCastException rather than with the missing-view error.
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.content_to_autor;
      TextView contentToAutor = ViewBindings.findChildViewById(rootView, id);
      if (contentToAutor == null) {
        break missingId;
      }

      id = R.id.editText_ticket;
      EditText editTextTicket = ViewBindings.findChildViewById(rootView, id);
      if (editTextTicket == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_coin_item;
      LinearLayout layoutCoinItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinItem == null) {
        break missingId;
      }

      id = R.id.layout_ticket_input;
      LinearLayout layoutTicketInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketInput == null) {
        break missingId;
      }

      id = R.id.need_coins;
      TextView needCoins = ViewBindings.findChildViewById(rootView, id);
      if (needCoins == null) {
        break missingId;
      }

      id = R.id.noticket_show_info;
      LinearLayout noticketShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticketShowInfo == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_reward_scroll;
      ScrollView panelRewardScroll = ViewBindings.findChildViewById(rootView, id);
      if (panelRewardScroll == null) {
        break missingId;
      }

      id = R.id.reward_now;
      TextView rewardNow = ViewBindings.findChildViewById(rootView, id);
      if (rewardNow == null) {
        break missingId;
      }

      id = R.id.ticket_author;
      TextView ticketAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ticketAuthor == null) {
        break missingId;
      }

      id = R.id.ticket_content;
      EditText ticketContent = ViewBindings.findChildViewById(rootView, id);
      if (ticketContent == null) {
        break missingId;
      }

      id = R.id.ticket_currentCount;
      TextView ticketCurrentCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCurrentCount == null) {
        break missingId;
      }

      id = R.id.ticket_currentCount_today;
      TextView ticketCurrentCountToday = ViewBindings.findChildViewById(rootView, id);
      if (ticketCurrentCountToday == null) {
        break missingId;
      }

      // The root is cast only after the fifteen earlier lookups succeed. A root that is not a
      // LinearLayout therefore surfaces as a missing-id error if any of those views is absent, and
      // as ClassCastException only if all of them are present.
      LinearLayout ticketMain = (LinearLayout) rootView;

      id = R.id.ticket_monthLeave;
      TextView ticketMonthLeave = ViewBindings.findChildViewById(rootView, id);
      if (ticketMonthLeave == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      Button tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      Button tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded; the root is cast again here for
      // the rootView argument.
      return new LayoutTicketBinding((LinearLayout) rootView, btnRecharge, contentToAutor,
          editTextTicket, imgUser, layoutCoinItem, layoutTicketInput, needCoins, noticketShowInfo,
          panelContent, panelRewardScroll, rewardNow, ticketAuthor, ticketContent,
          ticketCurrentCount, ticketCurrentCountToday, ticketMain, ticketMonthLeave, ticketTitle,
          titlebar, tvBack, tvBalance, tvBalanceLabel, tvSend, tvTitle, tvUserName);
    }
    // id still holds the value set just before the failing lookup. For example, if tv_send alone
    // is absent, the name comes out in the package:id/tv_send form. An id that is not a known
    // resource would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that wants to catch this
    // case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
