/*
 * Binds the textbrowser layout: a FrameLayout root whose children include a TextDraw, banner and
 * spacer views, a LinearLayout, a FrameLayout, and many ViewStub and AsyncViewStub placeholders.
 * inflate creates the view tree and hands it to bind. bind looks up each required child by id in a
 * fixed order, then either builds the binding from the results or throws, naming the first absent
 * id. Every field is final, so the binding keeps the references from the moment bind ran and never
 * resolves them again.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerBannerLayout;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class TextbrowserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub arrowMessageGroup;

  @NonNull
  public final AsyncViewStub bannerAdPanel;

  @NonNull
  public final TextViewerBannerLayout bannerPart;

  @NonNull
  public final SpaceView btnRealVoice;

  @NonNull
  public final LinearLayout btnRight;

  /**
   * Same object as rootView. bind assigns the cast root here instead of looking up a child, so
   * content and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * A standard ViewStub removes itself from its parent when inflated. After that, this field and
   * the other ViewStub fields still point at the detached stub, so inflated content has to be
   * taken from the return value of inflate().
   */
  @NonNull
  public final ViewStub menuStub;

  @NonNull
  public final SpaceView paddingTopPart;

  @NonNull
  public final FrameLayout pageAttachGroup;

  @NonNull
  public final ViewStub panelCardLimitFree;

  @NonNull
  public final AsyncViewStub panelReadSpecialTaskStub;

  @NonNull
  public final AsyncViewStub panelReadTaskStub;

  @NonNull
  public final ViewStub panelSettingStub;

  @NonNull
  public final AsyncViewStub popReadTask;

  @NonNull
  public final StateBannerView stateBanner;

  @NonNull
  public final ViewStub stubListenSetting;

  @NonNull
  public final TextDraw textDraw;

  @NonNull
  public final AsyncViewStub thirdPayGuideStub;

  @NonNull
  public final ViewStub toolBottomStub;

  @NonNull
  public final ViewStub toolTopStub;

  @NonNull
  public final ViewStub watchAdToastSub;

  public TextbrowserBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub arrowMessageGroup, @NonNull AsyncViewStub bannerAdPanel,
      @NonNull TextViewerBannerLayout bannerPart, @NonNull SpaceView btnRealVoice,
      @NonNull LinearLayout btnRight, @NonNull FrameLayout content, @NonNull ViewStub menuStub,
      @NonNull SpaceView paddingTopPart, @NonNull FrameLayout pageAttachGroup,
      @NonNull ViewStub panelCardLimitFree, @NonNull AsyncViewStub panelReadSpecialTaskStub,
      @NonNull AsyncViewStub panelReadTaskStub, @NonNull ViewStub panelSettingStub,
      @NonNull AsyncViewStub popReadTask, @NonNull StateBannerView stateBanner,
      @NonNull ViewStub stubListenSetting, @NonNull TextDraw textDraw,
      @NonNull AsyncViewStub thirdPayGuideStub, @NonNull ViewStub toolBottomStub,
      @NonNull ViewStub toolTopStub, @NonNull ViewStub watchAdToastSub) {
    this.rootView = rootView;
    this.arrowMessageGroup = arrowMessageGroup;
    this.bannerAdPanel = bannerAdPanel;
    this.bannerPart = bannerPart;
    this.btnRealVoice = btnRealVoice;
    this.btnRight = btnRight;
    this.content = content;
    this.menuStub = menuStub;
    this.paddingTopPart = paddingTopPart;
    this.pageAttachGroup = pageAttachGroup;
    this.panelCardLimitFree = panelCardLimitFree;
    this.panelReadSpecialTaskStub = panelReadSpecialTaskStub;
    this.panelReadTaskStub = panelReadTaskStub;
    this.panelSettingStub = panelSettingStub;
    this.popReadTask = popReadTask;
    this.stateBanner = stateBanner;
    this.stubListenSetting = stubListenSetting;
    this.textDraw = textDraw;
    this.thirdPayGuideStub = thirdPayGuideStub;
    this.toolBottomStub = toolBottomStub;
    this.toolTopStub = toolTopStub;
    this.watchAdToastSub = watchAdToastSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML produce no layout params
    // until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes the parent create the root's layout params
    // without attaching it. The explicit addView then attaches it, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.textbrowser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so when a lookup breaks out, the code after
    // the block knows which view was missing.
    int id;
    // Labelled block used as a single failure exit. Each null lookup breaks out and skips the
    // constructor call, while success leaves through the return at its end.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both arrow_message_group and
      // text_draw are absent, only arrow_message_group is reported.
      id = R.id.arrow_message_group;
      // findChildViewById searches beneath rootView's children. The assignment casts the result to
      // the declared type, so a view with this id but a different class throws ClassCastException
      // instead of breaking out.
      AsyncViewStub arrowMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (arrowMessageGroup == null) {
        break missingId;
      }

      id = R.id.banner_ad_panel;
      AsyncViewStub bannerAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdPanel == null) {
        break missingId;
      }

      id = R.id.banner_part;
      TextViewerBannerLayout bannerPart = ViewBindings.findChildViewById(rootView, id);
      if (bannerPart == null) {
        break missingId;
      }

      id = R.id.btn_real_voice;
      SpaceView btnRealVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnRealVoice == null) {
        break missingId;
      }

      id = R.id.btn_right;
      LinearLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // No lookup for content. The root itself is used, and this cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.menu_stub;
      ViewStub menuStub = ViewBindings.findChildViewById(rootView, id);
      if (menuStub == null) {
        break missingId;
      }

      id = R.id.padding_top_part;
      SpaceView paddingTopPart = ViewBindings.findChildViewById(rootView, id);
      if (paddingTopPart == null) {
        break missingId;
      }

      id = R.id.page_attach_group;
      FrameLayout pageAttachGroup = ViewBindings.findChildViewById(rootView, id);
      if (pageAttachGroup == null) {
        break missingId;
      }

      id = R.id.panel_card_limit_free;
      ViewStub panelCardLimitFree = ViewBindings.findChildViewById(rootView, id);
      if (panelCardLimitFree == null) {
        break missingId;
      }

      id = R.id.panel_read_special_task_stub;
      AsyncViewStub panelReadSpecialTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadSpecialTaskStub == null) {
        break missingId;
      }

      id = R.id.panel_read_task_stub;
      AsyncViewStub panelReadTaskStub = ViewBindings.findChildViewById(rootView, id);
      if (panelReadTaskStub == null) {
        break missingId;
      }

      id = R.id.panel_setting_stub;
      ViewStub panelSettingStub = ViewBindings.findChildViewById(rootView, id);
      if (panelSettingStub == null) {
        break missingId;
      }

      id = R.id.pop_read_task;
      AsyncViewStub popReadTask = ViewBindings.findChildViewById(rootView, id);
      if (popReadTask == null) {
        break missingId;
      }

      id = R.id.state_banner;
      StateBannerView stateBanner = ViewBindings.findChildViewById(rootView, id);
      if (stateBanner == null) {
        break missingId;
      }

      id = R.id.stub_listen_setting;
      ViewStub stubListenSetting = ViewBindings.findChildViewById(rootView, id);
      if (stubListenSetting == null) {
        break missingId;
      }

      id = R.id.text_draw;
      TextDraw textDraw = ViewBindings.findChildViewById(rootView, id);
      if (textDraw == null) {
        break missingId;
      }

      id = R.id.third_pay_guide_stub;
      AsyncViewStub thirdPayGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayGuideStub == null) {
        break missingId;
      }

      id = R.id.tool_bottom_stub;
      ViewStub toolBottomStub = ViewBindings.findChildViewById(rootView, id);
      if (toolBottomStub == null) {
        break missingId;
      }

      id = R.id.tool_top_stub;
      ViewStub toolTopStub = ViewBindings.findChildViewById(rootView, id);
      if (toolTopStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_toast_sub;
      ViewStub watchAdToastSub = ViewBindings.findChildViewById(rootView, id);
      if (watchAdToastSub == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed. rootView fills both the root slot and, through
      // content, a second field, giving 21 child fields.
      return new TextbrowserBinding((FrameLayout) rootView, arrowMessageGroup, bannerAdPanel,
          bannerPart, btnRealVoice, btnRight, content, menuStub, paddingTopPart, pageAttachGroup,
          panelCardLimitFree, panelReadSpecialTaskStub, panelReadTaskStub, panelSettingStub,
          popReadTask, stateBanner, stubListenSetting, textDraw, thirdPayGuideStub, toolBottomStub,
          toolTopStub, watchAdToastSub);
    }
    // Example: if text_draw is absent, id still holds R.id.text_draw. The exception message then
    // ends with that id's resource name in package:id/text_draw form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
