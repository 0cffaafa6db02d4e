/*
 * Binds the views of the act_setting_first_page_content_layout resource to final fields so callers
 * reach them without their own id lookups. Both inflate overloads end in bind, which looks up each
 * required id under the root in a fixed order. It wraps the eleven included item views in
 * SettingFirstPageItemLayoutBinding and hands everything to the constructor. The first id not
 * found stops the lookup and raises a NullPointerException naming that id, so a returned instance
 * has every field set. Instances hold no other state, and the fields refer to the same view
 * objects as the inflated tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActSettingFirstPageContentLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top view; bind casts it to ScrollView, so the layout's root element must
   * be one.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Held as a nested binding rather than a raw view: bind passes the found item view through
   * SettingFirstPageItemLayoutBinding.bind, and the other fields of that type are built the same
   * way.
   */
  @NonNull
  public final SettingFirstPageItemLayoutBinding aboutGroup;

  @NonNull
  public final ConstraintLayout accountConnectGroup;

  @NonNull
  public final LinearLayout accountConnectLinkLl;

  @NonNull
  public final ImageView accountConnectLinkLlRightArrow;

  @NonNull
  public final TextView accountConnectSubTitle;

  @NonNull
  public final TextView accountConnectTitle;

  @NonNull
  public final SettingFirstPageItemLayoutBinding accountSecurityGroup;

  @NonNull
  public final LinearLayout appSettingGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding clearCacheGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding emailGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding helpCallBackGroup;

  @NonNull
  public final ImageView linkFb;

  @NonNull
  public final ImageView linkGoogle;

  @NonNull
  public final ImageView linkLine;

  @NonNull
  public final ImageView linkTw;

  @NonNull
  public final SettingFirstPageItemLayoutBinding netcheckGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding notificationGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding phoneGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding readSettingGroup;

  @NonNull
  public final SettingFirstPageItemLayoutBinding resetPwdGroup;

  @NonNull
  public final TextView switchBtn;

  @NonNull
  public final SettingFirstPageItemLayoutBinding termsGroup;

  @NonNull
  public final LinearLayout userOpGroup;

  /**
   * Only stores its arguments and does no lookups or null checks, so the non-null promise on the
   * fields rests on callers such as bind.
   */
  public ActSettingFirstPageContentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SettingFirstPageItemLayoutBinding aboutGroup,
      @NonNull ConstraintLayout accountConnectGroup, @NonNull LinearLayout accountConnectLinkLl,
      @NonNull ImageView accountConnectLinkLlRightArrow,
      @NonNull TextView accountConnectSubTitle, @NonNull TextView accountConnectTitle,
      @NonNull SettingFirstPageItemLayoutBinding accountSecurityGroup,
      @NonNull LinearLayout appSettingGroup,
      @NonNull SettingFirstPageItemLayoutBinding clearCacheGroup,
      @NonNull SettingFirstPageItemLayoutBinding emailGroup,
      @NonNull SettingFirstPageItemLayoutBinding helpCallBackGroup, @NonNull ImageView linkFb,
      @NonNull ImageView linkGoogle, @NonNull ImageView linkLine, @NonNull ImageView linkTw,
      @NonNull SettingFirstPageItemLayoutBinding netcheckGroup,
      @NonNull SettingFirstPageItemLayoutBinding notificationGroup,
      @NonNull SettingFirstPageItemLayoutBinding phoneGroup,
      @NonNull SettingFirstPageItemLayoutBinding readSettingGroup,
      @NonNull SettingFirstPageItemLayoutBinding resetPwdGroup, @NonNull TextView switchBtn,
      @NonNull SettingFirstPageItemLayoutBinding termsGroup, @NonNull LinearLayout userOpGroup) {
    this.rootView = rootView;
    this.aboutGroup = aboutGroup;
    this.accountConnectGroup = accountConnectGroup;
    this.accountConnectLinkLl = accountConnectLinkLl;
    this.accountConnectLinkLlRightArrow = accountConnectLinkLlRightArrow;
    this.accountConnectSubTitle = accountConnectSubTitle;
    this.accountConnectTitle = accountConnectTitle;
    this.accountSecurityGroup = accountSecurityGroup;
    this.appSettingGroup = appSettingGroup;
    this.clearCacheGroup = clearCacheGroup;
    this.emailGroup = emailGroup;
    this.helpCallBackGroup = helpCallBackGroup;
    this.linkFb = linkFb;
    this.linkGoogle = linkGoogle;
    this.linkLine = linkLine;
    this.linkTw = linkTw;
    this.netcheckGroup = netcheckGroup;
    this.notificationGroup = notificationGroup;
    this.phoneGroup = phoneGroup;
    this.readSettingGroup = readSettingGroup;
    this.resetPwdGroup = resetPwdGroup;
    this.switchBtn = switchBtn;
    this.termsGroup = termsGroup;
    this.userOpGroup = userOpGroup;
  }

  /**
   * Returns the same ScrollView given to the constructor, typed more narrowly than the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActSettingFirstPageContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingFirstPageContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so it can build the
    // root's layout params, and attachment happens below by hand so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.act_setting_first_page_content_layout, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree matches this layout, not only on views from
   * inflate, and does not modify the view.
   */
  @NonNull
  public static ActSettingFirstPageContentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error path after
    // the block, and the block can only finish normally through its final return.
    missingId: {
      // id is assigned before each lookup so that, at a break, it still names the view that was
      // not found. Because the lookups run in this order, when two views are missing the earlier
      // one in this sequence is reported.
      id = R.id.about_group;
      View aboutGroup = ViewBindings.findChildViewById(rootView, id);
      if (aboutGroup == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing item view is reported by its own
      // id here rather than failing inside the nested bind.
      SettingFirstPageItemLayoutBinding binding_aboutGroup = SettingFirstPageItemLayoutBinding.bind(aboutGroup);

      id = R.id.account_connect_group;
      // The generic result of findChildViewById is assigned straight to the widget type, so a view
      // of another type under this id fails with ClassCastException at this assignment instead of
      // reaching the missing-view path.
      ConstraintLayout accountConnectGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectGroup == null) {
        break missingId;
      }

      id = R.id.account_connect_link_ll;
      LinearLayout accountConnectLinkLl = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectLinkLl == null) {
        break missingId;
      }

      id = R.id.account_connect_link_ll_right_arrow;
      ImageView accountConnectLinkLlRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectLinkLlRightArrow == null) {
        break missingId;
      }

      id = R.id.account_connect_sub_title;
      TextView accountConnectSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectSubTitle == null) {
        break missingId;
      }

      id = R.id.account_connect_title;
      TextView accountConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectTitle == null) {
        break missingId;
      }

      id = R.id.account_security_group;
      View accountSecurityGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_accountSecurityGroup = SettingFirstPageItemLayoutBinding.bind(accountSecurityGroup);

      id = R.id.app_setting_group;
      LinearLayout appSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (appSettingGroup == null) {
        break missingId;
      }

      id = R.id.clear_cache_group;
      View clearCacheGroup = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_clearCacheGroup = SettingFirstPageItemLayoutBinding.bind(clearCacheGroup);

      id = R.id.email_group;
      View emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_emailGroup = SettingFirstPageItemLayoutBinding.bind(emailGroup);

      id = R.id.help_call_back_group;
      View helpCallBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpCallBackGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_helpCallBackGroup = SettingFirstPageItemLayoutBinding.bind(helpCallBackGroup);

      id = R.id.link_fb;
      ImageView linkFb = ViewBindings.findChildViewById(rootView, id);
      if (linkFb == null) {
        break missingId;
      }

      id = R.id.link_google;
      ImageView linkGoogle = ViewBindings.findChildViewById(rootView, id);
      if (linkGoogle == null) {
        break missingId;
      }

      id = R.id.link_line;
      ImageView linkLine = ViewBindings.findChildViewById(rootView, id);
      if (linkLine == null) {
        break missingId;
      }

      id = R.id.link_tw;
      ImageView linkTw = ViewBindings.findChildViewById(rootView, id);
      if (linkTw == null) {
        break missingId;
      }

      id = R.id.netcheck_group;
      View netcheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (netcheckGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_netcheckGroup = SettingFirstPageItemLayoutBinding.bind(netcheckGroup);

      id = R.id.notification_group;
      View notificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_notificationGroup = SettingFirstPageItemLayoutBinding.bind(notificationGroup);

      id = R.id.phone_group;
      View phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_phoneGroup = SettingFirstPageItemLayoutBinding.bind(phoneGroup);

      id = R.id.read_setting_group;
      View readSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (readSettingGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_readSettingGroup = SettingFirstPageItemLayoutBinding.bind(readSettingGroup);

      id = R.id.reset_pwd_group;
      View resetPwdGroup = ViewBindings.findChildViewById(rootView, id);
      if (resetPwdGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_resetPwdGroup = SettingFirstPageItemLayoutBinding.bind(resetPwdGroup);

      id = R.id.switch_btn;
      TextView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.terms_group;
      View termsGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsGroup == null) {
        break missingId;
      }
      SettingFirstPageItemLayoutBinding binding_termsGroup = SettingFirstPageItemLayoutBinding.bind(termsGroup);

      id = R.id.user_op_group;
      LinearLayout userOpGroup = ViewBindings.findChildViewById(rootView, id);
      if (userOpGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException, not the
      // missing-view error, if the root is not a ScrollView.
      return new ActSettingFirstPageContentLayoutBinding((ScrollView) rootView, binding_aboutGroup,
          accountConnectGroup, accountConnectLinkLl, accountConnectLinkLlRightArrow,
          accountConnectSubTitle, accountConnectTitle, binding_accountSecurityGroup, appSettingGroup,
          binding_clearCacheGroup, binding_emailGroup, binding_helpCallBackGroup, linkFb, linkGoogle,
          linkLine, linkTw, binding_netcheckGroup, binding_notificationGroup, binding_phoneGroup,
          binding_readSettingGroup, binding_resetPwdGroup, switchBtn, binding_termsGroup,
          userOpGroup);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry; if the
    // first lookup failed, for example, the name ends in id/about_group.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing view, and nothing is returned in that case, so callers never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
