/*
 * Binds the views of the activity_qa_config_main_layout layout to typed final fields, so callers
 * reach each widget without doing their own id lookups. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up all 26 child views by id and builds the object only once every
 * one is found. The first absent id ends the search with a NullPointerException that names it.
 * After construction the fields never change, and getRoot returns the LinearLayout that the other
 * views sit under.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * Holds one reference per widget: 16 TextView fields, two AppCompatSpinner fields, six
 * SwitchCompat fields, one Guideline and one NavigationBar, plus the root.
 */
public final class ActivityQaConfigMainLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it is given to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView adSourceTest;

  @NonNull
  public final TextView adSuccessText;

  @NonNull
  public final TextView allSwitch;

  @NonNull
  public final TextView anrTest;

  @NonNull
  public final TextView crashTest;

  @NonNull
  public final TextView envBtnSave;

  @NonNull
  public final AppCompatSpinner envSpinner;

  @NonNull
  public final TextView envText;

  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView netRetryText;

  @NonNull
  public final TextView packText;

  @NonNull
  public final TextView pageJump;

  @NonNull
  public final TextView preLoadLogText;

  @NonNull
  public final TextView readScreenShotText;

  @NonNull
  public final TextView reportBtnSave;

  @NonNull
  public final AppCompatSpinner reportEnvSpinner;

  @NonNull
  public final TextView reportEnvText;

  @NonNull
  public final TextView requestLogText;

  @NonNull
  public final TextView restartApp;

  /**
   * First of six SwitchCompat fields, scAdSuccess through scRequestLog, each resolved in bind from
   * an id with the sc_ prefix.
   */
  @NonNull
  public final SwitchCompat scAdSuccess;

  @NonNull
  public final SwitchCompat scNetRetry;

  @NonNull
  public final SwitchCompat scPack;

  @NonNull
  public final SwitchCompat scPreLoadLog;

  @NonNull
  public final SwitchCompat scReadScreenShot;

  @NonNull
  public final SwitchCompat scRequestLog;

  public ActivityQaConfigMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adSourceTest, @NonNull TextView adSuccessText, @NonNull TextView allSwitch,
      @NonNull TextView anrTest, @NonNull TextView crashTest, @NonNull TextView envBtnSave,
      @NonNull AppCompatSpinner envSpinner, @NonNull TextView envText,
      @NonNull Guideline middleLine, @NonNull NavigationBar navigationBar,
      @NonNull TextView netRetryText, @NonNull TextView packText, @NonNull TextView pageJump,
      @NonNull TextView preLoadLogText, @NonNull TextView readScreenShotText,
      @NonNull TextView reportBtnSave, @NonNull AppCompatSpinner reportEnvSpinner,
      @NonNull TextView reportEnvText, @NonNull TextView requestLogText,
      @NonNull TextView restartApp, @NonNull SwitchCompat scAdSuccess,
      @NonNull SwitchCompat scNetRetry, @NonNull SwitchCompat scPack,
      @NonNull SwitchCompat scPreLoadLog, @NonNull SwitchCompat scReadScreenShot,
      @NonNull SwitchCompat scRequestLog) {
    this.rootView = rootView;
    this.adSourceTest = adSourceTest;
    this.adSuccessText = adSuccessText;
    this.allSwitch = allSwitch;
    this.anrTest = anrTest;
    this.crashTest = crashTest;
    this.envBtnSave = envBtnSave;
    this.envSpinner = envSpinner;
    this.envText = envText;
    this.middleLine = middleLine;
    this.navigationBar = navigationBar;
    this.netRetryText = netRetryText;
    this.packText = packText;
    this.pageJump = pageJump;
    this.preLoadLogText = preLoadLogText;
    this.readScreenShotText = readScreenShotText;
    this.reportBtnSave = reportBtnSave;
    this.reportEnvSpinner = reportEnvSpinner;
    this.reportEnvText = reportEnvText;
    this.requestLogText = requestLogText;
    this.restartApp = restartApp;
    this.scAdSuccess = scAdSuccess;
    this.scNetRetry = scNetRetry;
    this.scPack = scPack;
    this.scPreLoadLog = scPreLoadLog;
    this.scReadScreenShot = scReadScreenShot;
    this.scRequestLog = scRequestLog;
  }

  /**
   * Returns the same LinearLayout given to the constructor, so a caller can place the whole tree
   * at once, for example with Activity.setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container and the caller attaches it later.
   */
  @NonNull
  public static ActivityQaConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaConfigMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment stays false, so the inflater can build the root's
    // layout parameters from the parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_qa_config_main_layout, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException; with false the parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the root has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate; it never inflates anything
   * itself.
   */
  @NonNull
  public static ActivityQaConfigMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the error path with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, only the first one
      // reached is reported; with both env_spinner and sc_pack absent, the message names
      // env_spinner.
      id = R.id.ad_source_test;
      // findChildViewById has a generic return type, so a view that exists under this id but is
      // not a TextView fails at this assignment with a ClassCastException instead of being
      // reported as missing.
      TextView adSourceTest = ViewBindings.findChildViewById(rootView, id);
      if (adSourceTest == null) {
        break missingId;
      }

      id = R.id.ad_success_text;
      TextView adSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (adSuccessText == null) {
        break missingId;
      }

      id = R.id.all_switch;
      TextView allSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allSwitch == null) {
        break missingId;
      }

      id = R.id.anr_test;
      TextView anrTest = ViewBindings.findChildViewById(rootView, id);
      if (anrTest == null) {
        break missingId;
      }

      id = R.id.crash_test;
      TextView crashTest = ViewBindings.findChildViewById(rootView, id);
      if (crashTest == null) {
        break missingId;
      }

      id = R.id.env_btn_save;
      TextView envBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (envBtnSave == null) {
        break missingId;
      }

      id = R.id.env_spinner;
      AppCompatSpinner envSpinner = ViewBindings.findChildViewById(rootView, id);
      if (envSpinner == null) {
        break missingId;
      }

      id = R.id.env_text;
      TextView envText = ViewBindings.findChildViewById(rootView, id);
      if (envText == null) {
        break missingId;
      }

      id = R.id.middle_line;
      Guideline middleLine = ViewBindings.findChildViewById(rootView, id);
      // The Guideline is required like every other view here, so removing it from the layout makes
      // bind throw.
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.net_retry_text;
      TextView netRetryText = ViewBindings.findChildViewById(rootView, id);
      if (netRetryText == null) {
        break missingId;
      }

      id = R.id.pack_text;
      TextView packText = ViewBindings.findChildViewById(rootView, id);
      if (packText == null) {
        break missingId;
      }

      id = R.id.page_jump;
      TextView pageJump = ViewBindings.findChildViewById(rootView, id);
      if (pageJump == null) {
        break missingId;
      }

      id = R.id.pre_load_log_text;
      TextView preLoadLogText = ViewBindings.findChildViewById(rootView, id);
      if (preLoadLogText == null) {
        break missingId;
      }

      id = R.id.read_screen_shot_text;
      TextView readScreenShotText = ViewBindings.findChildViewById(rootView, id);
      if (readScreenShotText == null) {
        break missingId;
      }

      id = R.id.report_btn_save;
      TextView reportBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnSave == null) {
        break missingId;
      }

      id = R.id.report_env_spinner;
      AppCompatSpinner reportEnvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reportEnvSpinner == null) {
        break missingId;
      }

      id = R.id.report_env_text;
      TextView reportEnvText = ViewBindings.findChildViewById(rootView, id);
      if (reportEnvText == null) {
        break missingId;
      }

      id = R.id.request_log_text;
      TextView requestLogText = ViewBindings.findChildViewById(rootView, id);
      if (requestLogText == null) {
        break missingId;
      }

      id = R.id.restart_app;
      TextView restartApp = ViewBindings.findChildViewById(rootView, id);
      if (restartApp == null) {
        break missingId;
      }

      id = R.id.sc_ad_success;
      SwitchCompat scAdSuccess = ViewBindings.findChildViewById(rootView, id);
      if (scAdSuccess == null) {
        break missingId;
      }

      id = R.id.sc_net_retry;
      SwitchCompat scNetRetry = ViewBindings.findChildViewById(rootView, id);
      if (scNetRetry == null) {
        break missingId;
      }

      id = R.id.sc_pack;
      SwitchCompat scPack = ViewBindings.findChildViewById(rootView, id);
      if (scPack == null) {
        break missingId;
      }

      id = R.id.sc_pre_load_log;
      SwitchCompat scPreLoadLog = ViewBindings.findChildViewById(rootView, id);
      if (scPreLoadLog == null) {
        break missingId;
      }

      id = R.id.sc_read_screen_shot;
      SwitchCompat scReadScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (scReadScreenShot == null) {
        break missingId;
      }

      id = R.id.sc_request_log;
      SwitchCompat scRequestLog = ViewBindings.findChildViewById(rootView, id);
      if (scRequestLog == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast throws a ClassCastException if the
      // root is any view type other than LinearLayout.
      return new ActivityQaConfigMainLayoutBinding((LinearLayout) rootView, adSourceTest,
          adSuccessText, allSwitch, anrTest, crashTest, envBtnSave, envSpinner, envText,
          middleLine, navigationBar, netRetryText, packText, pageJump, preLoadLogText,
          readScreenShotText, reportBtnSave, reportEnvSpinner, reportEnvText, requestLogText,
          restartApp, scAdSuccess, scNetRetry, scPack, scPreLoadLog, scReadScreenShot, scRequestLog);
    }
    // The name has the form package:type/entry, for example com.tormelin:id/env_spinner when the
    // spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure reaches callers of inflate or bind as an unchecked exception, and no binding
    // object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
