/*
 * Wraps the activity_test layout's view tree so callers reach 32 of its views through typed final
 * fields instead of repeated findViewById calls. Both inflate overloads inflate the layout and
 * hand the new root to bind. bind looks up each id in a fixed order below the root, stops at the
 * first id it cannot find, and otherwise builds the binding through the constructor. The root
 * itself must be a ScrollView, since bind casts it to that class. No state is shared between
 * instances; each call gives a new binding over whichever tree it was handed.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;

/**
 * Holds one reference per bound view. Every field is final and set once in the constructor, so a
 * binding keeps pointing at the same view objects for its whole life, even if those views are
 * later removed from the tree.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; getRoot and getRootView both return this same object.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText adId;

  /**
   * Bound from the add_shelf id. Several fields here carry names that differ from their ids
   * (adTypeSpinner from adtype, rollingText from rolling, sdkSpinner from sdk), so renaming an id
   * in the layout means changing the matching R.id line in bind, not the field.
   */
  @NonNull
  public final Button addShelfButton;

  /**
   * Typed as AppCompatSpinner, so the view under the adtype id must be that class or a subclass. A
   * view of another class there makes bind throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final AppCompatSpinner adTypeSpinner;

  @NonNull
  public final Button anrButton;

  @NonNull
  public final Button btnNdAction;

  @NonNull
  public final Button closeClearStorageButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button crashButton;

  /**
   * Bound by id like any other view: bind only requires that a view with the header id exists
   * below the root and is an AsyncViewStub. The same holds for personStub with person_stub.
   */
  @NonNull
  public final AsyncViewStub headerStub;

  @NonNull
  public final Button inflateButton;

  /**
   * ll_load and ll_load_1 are separate ids, each looked up on its own in bind. Swapping them in
   * the layout silently swaps which LinearLayout lands in llLoad and llLoad1.
   */
  @NonNull
  public final LinearLayout llLoad;

  @NonNull
  public final LinearLayout llLoad1;

  @NonNull
  public final LinearLayout llNdAction;

  @NonNull
  public final Button loadButton;

  @NonNull
  public final Button loadAdButton;

  @NonNull
  public final TextView msgStorageText;

  @NonNull
  public final Button openBookButton;

  @NonNull
  public final Button openClearStorageButton;

  @NonNull
  public final LinearLayout panelStorage;

  @NonNull
  public final AsyncViewStub personStub;

  @NonNull
  public final RollingTextView rollingText;

  @NonNull
  public final AppCompatSpinner sdkSpinner;

  @NonNull
  public final Button testAdDebugButton;

  @NonNull
  public final Button testIdleButton;

  @NonNull
  public final Button testStartActivityButton;

  @NonNull
  public final Button testStorageButton;

  @NonNull
  public final TextView testText;

  @NonNull
  public final EditText txtNdAction;

  @NonNull
  public final LinearLayout umpDeviceGroup;

  @NonNull
  public final TextView umpResetText;

  @NonNull
  public final EditText umpTestEt;

  @NonNull
  public final Button umpTestSaveButton;

  /**
   * Stores the given views as they are, without checking that they belong to one tree or match the
   * layout. bind is the path that guarantees this, so a caller building a binding by hand has to
   * ensure it itself.
   */
  public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull EditText adId,
      @NonNull Button addShelfButton, @NonNull AppCompatSpinner adTypeSpinner,
      @NonNull Button anrButton, @NonNull Button btnNdAction,
      @NonNull Button closeClearStorageButton, @NonNull FrameLayout container,
      @NonNull Button crashButton, @NonNull AsyncViewStub headerStub, @NonNull Button inflateButton,
      @NonNull LinearLayout llLoad, @NonNull LinearLayout llLoad1,
      @NonNull LinearLayout llNdAction, @NonNull Button loadButton, @NonNull Button loadAdButton,
      @NonNull TextView msgStorageText, @NonNull Button openBookButton,
      @NonNull Button openClearStorageButton, @NonNull LinearLayout panelStorage,
      @NonNull AsyncViewStub personStub, @NonNull RollingTextView rollingText,
      @NonNull AppCompatSpinner sdkSpinner, @NonNull Button testAdDebugButton,
      @NonNull Button testIdleButton, @NonNull Button testStartActivityButton,
      @NonNull Button testStorageButton, @NonNull TextView testText, @NonNull EditText txtNdAction,
      @NonNull LinearLayout umpDeviceGroup, @NonNull TextView umpResetText,
      @NonNull EditText umpTestEt, @NonNull Button umpTestSaveButton) {
    this.rootView = rootView;
    this.adId = adId;
    this.addShelfButton = addShelfButton;
    this.adTypeSpinner = adTypeSpinner;
    this.anrButton = anrButton;
    this.btnNdAction = btnNdAction;
    this.closeClearStorageButton = closeClearStorageButton;
    this.container = container;
    this.crashButton = crashButton;
    this.headerStub = headerStub;
    this.inflateButton = inflateButton;
    this.llLoad = llLoad;
    this.llLoad1 = llLoad1;
    this.llNdAction = llNdAction;
    this.loadButton = loadButton;
    this.loadAdButton = loadAdButton;
    this.msgStorageText = msgStorageText;
    this.openBookButton = openBookButton;
    this.openClearStorageButton = openClearStorageButton;
    this.panelStorage = panelStorage;
    this.personStub = personStub;
    this.rollingText = rollingText;
    this.sdkSpinner = sdkSpinner;
    this.testAdDebugButton = testAdDebugButton;
    this.testIdleButton = testIdleButton;
    this.testStartActivityButton = testStartActivityButton;
    this.testStorageButton = testStorageButton;
    this.testText = testText;
    this.txtNdAction = txtNdAction;
    this.umpDeviceGroup = umpDeviceGroup;
    this.umpResetText = umpResetText;
    this.umpTestEt = umpTestEt;
    this.umpTestSaveButton = umpTestSaveButton;
  }

  /**
   * Satisfies ViewBinding by returning the root as a plain View; getRootView below returns the
   * same object typed as ScrollView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout attributes
    // against, so the root comes back without layout params taken from the XML.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent may be true only with a non-null parent. The view is then added
   * through parent.addView, and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout's own root rather than
    // the parent. The parent still supplies layout params for that root. Attaching is done by hand
    // next, so bind receives the ScrollView itself.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the last child of parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the root has to be a ScrollView, or the cast before the constructor call
   * throws ClassCastException after all 32 lookups have succeeded.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The labeled block acts as a forward jump: a failed lookup leaves id holding the id that
    // failed, and the code after the block turns that id into the error. Only the first missing id
    // is reported; later ids are never checked.
    missingId: {
      id = R.id.ad_id;
      // findChildViewById searches the views below rootView, not rootView itself, and its result
      // is cast to the declared type on assignment. A view of the wrong class therefore throws
      // ClassCastException here rather than breaking out.
      EditText adId = ViewBindings.findChildViewById(rootView, id);
      if (adId == null) {
        break missingId;
      }

      id = R.id.add_shelf;
      Button addShelfButton = ViewBindings.findChildViewById(rootView, id);
      if (addShelfButton == null) {
        break missingId;
      }

      id = R.id.adtype;
      AppCompatSpinner adTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (adTypeSpinner == null) {
        break missingId;
      }

      id = R.id.anr;
      Button anrButton = ViewBindings.findChildViewById(rootView, id);
      if (anrButton == null) {
        break missingId;
      }

      id = R.id.btn_ndaction;
      Button btnNdAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNdAction == null) {
        break missingId;
      }

      id = R.id.close_clear_storage;
      Button closeClearStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeClearStorageButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.crash;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
      if (headerStub == null) {
        break missingId;
      }

      id = R.id.inflate;
      Button inflateButton = ViewBindings.findChildViewById(rootView, id);
      if (inflateButton == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = ViewBindings.findChildViewById(rootView, id);
      if (llLoad == null) {
        break missingId;
      }

      // For example, if the layout lacks ll_load_1, the lookups from ad_id through ll_load
      // succeed, id becomes R.id.ll_load_1, the null result breaks out, and the message names that
      // id.
      id = R.id.ll_load_1;
      LinearLayout llLoad1 = ViewBindings.findChildViewById(rootView, id);
      if (llLoad1 == null) {
        break missingId;
      }

      id = R.id.ll_ndaction;
      LinearLayout llNdAction = ViewBindings.findChildViewById(rootView, id);
      if (llNdAction == null) {
        break missingId;
      }

      id = R.id.load;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.loadad;
      Button loadAdButton = ViewBindings.findChildViewById(rootView, id);
      if (loadAdButton == null) {
        break missingId;
      }

      id = R.id.msg_storage;
      TextView msgStorageText = ViewBindings.findChildViewById(rootView, id);
      if (msgStorageText == null) {
        break missingId;
      }

      id = R.id.open_book;
      Button openBookButton = ViewBindings.findChildViewById(rootView, id);
      if (openBookButton == null) {
        break missingId;
      }

      id = R.id.open_clear_storage;
      Button openClearStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (openClearStorageButton == null) {
        break missingId;
      }

      id = R.id.panel_storage;
      LinearLayout panelStorage = ViewBindings.findChildViewById(rootView, id);
      if (panelStorage == null) {
        break missingId;
      }

      id = R.id.person_stub;
      AsyncViewStub personStub = ViewBindings.findChildViewById(rootView, id);
      if (personStub == null) {
        break missingId;
      }

      id = R.id.rolling;
      RollingTextView rollingText = ViewBindings.findChildViewById(rootView, id);
      if (rollingText == null) {
        break missingId;
      }

      id = R.id.sdk;
      AppCompatSpinner sdkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sdkSpinner == null) {
        break missingId;
      }

      id = R.id.test_ad_debug;
      Button testAdDebugButton = ViewBindings.findChildViewById(rootView, id);
      if (testAdDebugButton == null) {
        break missingId;
      }

      id = R.id.test_idle;
      Button testIdleButton = ViewBindings.findChildViewById(rootView, id);
      if (testIdleButton == null) {
        break missingId;
      }

      id = R.id.test_start_activity;
      Button testStartActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (testStartActivityButton == null) {
        break missingId;
      }

      id = R.id.test_storage;
      Button testStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (testStorageButton == null) {
        break missingId;
      }

      id = R.id.test_text;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.txt_ndaction;
      EditText txtNdAction = ViewBindings.findChildViewById(rootView, id);
      if (txtNdAction == null) {
        break missingId;
      }

      id = R.id.ump_device_group;
      LinearLayout umpDeviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (umpDeviceGroup == null) {
        break missingId;
      }

      id = R.id.ump_reset;
      TextView umpResetText = ViewBindings.findChildViewById(rootView, id);
      if (umpResetText == null) {
        break missingId;
      }

      id = R.id.ump_test_et;
      EditText umpTestEt = ViewBindings.findChildViewById(rootView, id);
      if (umpTestEt == null) {
        break missingId;
      }

      id = R.id.ump_test_save;
      Button umpTestSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (umpTestSaveButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to ScrollView here, after
      // all the child checks.
      return new ActivityTestBinding((ScrollView) rootView, adId, addShelfButton, adTypeSpinner,
          anrButton, btnNdAction, closeClearStorageButton, container, crashButton, headerStub,
          inflateButton, llLoad, llLoad1, llNdAction, loadButton, loadAdButton, msgStorageText,
          openBookButton, openClearStorageButton, panelStorage, personStub, rollingText, sdkSpinner,
          testAdDebugButton, testIdleButton, testStartActivityButton, testStorageButton, testText,
          txtNdAction, umpDeviceGroup, umpResetText, umpTestEt, umpTestSaveButton);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows something ending in id/ad_id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException, so code catching it must catch that
    // type. A view of the wrong class instead surfaces as ClassCastException from the lookups
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
